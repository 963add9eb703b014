/*
 * Lists one comment's pictures for a grid. getView reuses a convertView that is already an
 * ImageView, sizes it as a square from R.dimen.detail_picture, and loads the picture with Glide
 * only when the position lies within the list.
 */
package com.bratabex.jby.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bratabex.jby.R;
import com.bratabex.jby.model.GoodsDetailModel;
import com.bratabex.jby.view.CommodityDetailsActivity;

import java.util.List;

/**
 * The pictures of one comment on the goods detail, as grid cells. CommentAdapter measures cell 0
 * to size the grid, also when the comment has no picture, so a cell can be made for any position.
 */
public class PictureAdapter extends BaseAdapter {

    private final CommodityDetailsActivity activity;
    private final List<GoodsDetailModel.DataBeanX.CommentBean.PicListBean> pictures;

    public PictureAdapter(CommodityDetailsActivity activity, List<GoodsDetailModel.DataBeanX.CommentBean.PicListBean> pictures) {
        this.activity = activity;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView that is not an ImageView is ignored and a new one is made.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        int size = activity.getResources().getDimensionPixelSize(R.dimen.detail_picture);
        // Square cell, size by size pixels, with the same height set as a minimum.
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setMinimumHeight(size);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundResource(R.drawable.detail_picture);
        // For a position past the end, such as 0 on an empty list, the cell keeps its size and
        // background but loads no image.
        if (position < pictures.size()) {
            Glide.with(activity).load(pictures.get(position).getPic_url()).into(image);
        }
        return image;
    }
}
