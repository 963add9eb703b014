/*
 * Feeds a RecyclerView of comments from a CommentListModel, and shows one placeholder row from the
 * empty_view_tab layout when the model's data list is empty. getItemCount and getItemViewType both
 * read the size of that same list. An empty list therefore yields exactly one row of
 * VIEW_TYPE_EMPTY, which onCreateViewHolder inflates as a bare holder and onBindViewHolder only
 * tags. A non-empty list gets one BodyViewHolder per comment, filled with avatar, nickname, text,
 * time and an image grid.
 */
package com.bratabex.jby.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.bratabex.jby.R;
import com.bratabex.jby.model.CommentListModel;
import com.bratabex.jby.view.CommentListActivity;

import java.util.ArrayList;

public class ComListAdapter extends RecyclerView.Adapter {

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    private CommentListActivity activity;
    /**
     * Read on every bind and count query rather than copied, so changes to its data list show only
     * after the adapter is notified.
     */
    private CommentListModel model;


    public ComListAdapter(CommentListActivity activity, CommentListModel model) {
        this.activity = activity;
        this.model = model;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_tab, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.
                    from(parent.getContext()).inflate(R.layout.com_list_item, parent, false);
            return new BodyViewHolder(view);

        }


    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof BodyViewHolder) {
            // Glide loads the avatar URL asynchronously into the recycled ImageView, tied to the
            // activity's lifecycle.
            Glide.with(activity).load(model.getData().get(position).getAvatar()).into(((BodyViewHolder) holder).head_img);

            ((BodyViewHolder) holder).name.setText(model.getData().get(position).getNickname());

            ((BodyViewHolder) holder).word.setText(model.getData().get(position).getContent());

            ((BodyViewHolder) holder).date.setText(model.getData().get(position).getAdd_time());


//            将图片转换成NineGridView所需的数据格式
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();

            // The null check sits in the loop condition, so a comment with no picture list gives
            // an empty grid. Each picture URL serves as both thumbnail and large image; for
            // example, two pictures give two ImageInfo entries.
            for (int i = 0; model.getData().get(position).getPic_list() != null && i < model.getData().get(position).getPic_list().size(); i++) {
                if (model.getData().get(position).getPic_list() != null) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(model.getData().get(position).getPic_list().get(i).getPic_url());
                    info.setBigImageUrl(model.getData().get(position).getPic_list().get(i).getPic_url());
                    imageInfo.add(info);
                }

            }
            ((BodyViewHolder) holder).nineGridView.setAdapter(new NineGridViewClickAdapter(activity, imageInfo));
            ((BodyViewHolder) holder).nineGridView.setSingleImageSize(150);


        }

        // The position tag is stored on every row, including the empty placeholder.
        holder.itemView.setTag(position);


    }


    @Override
    public int getItemCount() {

        // Returning 1 for an empty list reserves a row for the placeholder: 0 comments give 1 row,
        // 3 comments give 3 rows.
        if (model.getData().size() == 0) {
            return 1;
        } else {
            return model.getData().size();
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (model.getData().size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }


    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private ImageView head_img;
        private TextView name, word, date;
        private NineGridView nineGridView;

        public BodyViewHolder(View view) {
            super(view);
            head_img = view.findViewById(R.id.head_img);
            name = view.findViewById(R.id.name);
            word = view.findViewById(R.id.word);
            date = view.findViewById(R.id.date);
            nineGridView = view.findViewById(R.id.nineView);

        }


    }
}
