// Stand-in for lzy NineGridView (jeasonlzy/NineGridView), which no registry serves: up to nine
// thumbnails in rows of three (a single one at the set size), loaded with Glide. Only the members
// the app calls.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

public class NineGridView extends LinearLayout {

    private static final int MAX = 9;
    private static final int COLUMNS = 3;
    private int singleImageSize = 250;
    private NineGridViewAdapter adapter;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSingleImageSize(int size) {
        singleImageSize = size;
        if (adapter != null) {
            build();
        }
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        build();
    }

    private void build() {
        removeAllViews();
        final List<ImageInfo> infos = adapter.getImageInfo();
        // Pictures past the ninth are dropped, with no "+N" mark on the last one as the library
        // draws.
        int count = Math.min(infos.size(), MAX);
        setVisibility(count == 0 ? GONE : VISIBLE);
        int cell = count == 1 ? singleImageSize : getResources().getDisplayMetrics().widthPixels / 4;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(cell, cell);
            lp.setMargins(4, 4, 4, 4);
            row.addView(image, lp);
            // Loads thumbnails with Glide directly, where the library draws them through the
            // loader given to NineGridView.setImageLoader.
            Glide.with(getContext()).load(infos.get(i).thumbnailUrl).into(image);
            final int index = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
        }
    }
}
