// Stand-in for lzy NineGridView (jeasonlzy/NineGridView), which no registry serves: the adapter
// whose taps open a picture full size; here a tap shows the big picture in a plain dialog.
package com.lzy.ninegrid.preview;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Dialog dialog = new Dialog(context);
        ImageView big = new ImageView(context);
        dialog.setContentView(big);
        Glide.with(context).load(imageInfo.get(index).bigImageUrl).into(big);
        dialog.show();
    }
}
