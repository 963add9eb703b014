/*
 * Lists the comments on a goods detail screen from a list of CommentBean, using the same
 * empty-placeholder scheme: an empty list reports one row of VIEW_TYPE_EMPTY, otherwise there is
 * one BodyViewHolder row per comment. Binding fills avatar, nickname, content and time, then
 * attaches a PictureAdapter to the row's GridView. setGridViewHeightByChildren then fixes the
 * grid's height from the measured size of its first cell.
 */
package com.bratabex.jby.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bratabex.jby.R;
import com.bratabex.jby.model.GoodsDetailModel;
import com.bratabex.jby.view.CommodityDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    /**
     * Held by reference and read by index on every bind and count, so positions map directly onto
     * this list.
     */
    private List<GoodsDetailModel.DataBeanX.CommentBean> model;
    private CommodityDetailsActivity activity;
    private List<String> data = new ArrayList<>();


    public CommentAdapter(CommodityDetailsActivity activity, List<GoodsDetailModel.DataBeanX.CommentBean> commentBeanList) {
        this.activity = activity;
        this.model = commentBeanList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_tab, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.
                    from(parent.getContext()).inflate(R.layout.comment_item, parent, false);
            return new BodyViewHolder(view);

        }


    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof BodyViewHolder) {

            // Glide loads the commenter's avatar asynchronously into the recycled ImageView.
            Glide.with(activity).load(model.get(position).getAvatar()).into(((BodyViewHolder) holder).head_img);

            ((BodyViewHolder) holder).name.setText(model.get(position).getNickname());

            ((BodyViewHolder) holder).word.setText(model.get(position).getContent());

            ((BodyViewHolder) holder).date.setText(model.get(position).getAdd_time());


            // Each bind builds a new PictureAdapter from the comment's picture list. The height
            // fix below must run after setAdapter, because it reads the adapter back from the
            // grid.
            PictureAdapter adapter = new PictureAdapter(activity, model.get(position).getPic_list());
            ((BodyViewHolder) holder).picture.setAdapter(adapter);


            setGridViewHeightByChildren(((BodyViewHolder) holder).picture);
        }

        holder.itemView.setTag(position);


    }

    /**
     * 给GridView数据重新计算高度
     */
    private void setGridViewHeightByChildren(GridView gridView) {
        // 获取gridView的adapter
        ListAdapter adapter = gridView.getAdapter();
        // With no adapter there is nothing to measure, so the grid keeps its current layout
        // height.
        if (adapter == null) {
            return;
        }
        // Only cell 0 is created and measured, so every cell is taken to be as tall as the first.
        // measure(0, 0) passes unspecified specs, so the cell reports its natural size.
        View listItem = adapter.getView(0, null, gridView);
        listItem.measure(0, 0); // 计算子项View 的宽高
        // The height is fixed at two rows whatever the picture count: a first cell measuring 150
        // px gives a grid 300 px tall for one picture or for six.
        int allHeight = listItem.getMeasuredHeight() * 2; // 按两行子项的高度计算
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = allHeight;
        // 设置GridView的上下左右外边距
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        // The cast above requires the grid's parent to supply margin-capable layout params; the
        // margins are 10 px on all four sides.
        marginLayoutParams.setMargins(10, 10, 10, 10);
        // 重新设置GridView的布局参数
        gridView.setLayoutParams(layoutParams);
    }


    @Override
    public int getItemCount() {

        // Same empty rule as the other lists: 0 comments give 1 placeholder row, otherwise one row
        // per comment.
        if (model.size() == 0) {
            return 1;
        } else {
            return model.size();
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (model.size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }


    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private ImageView head_img;
        private TextView name, word, date;
        private GridView picture;


        public BodyViewHolder(View view) {
            super(view);
            head_img = view.findViewById(R.id.head_img);
            name = view.findViewById(R.id.name);
            word = view.findViewById(R.id.word);
            picture = view.findViewById(R.id.picture);
            date = view.findViewById(R.id.date);

        }


    }
}
