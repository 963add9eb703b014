/*
 * Positions 0 to size-1 show the pictures in data, and position size is the add cell, so count is
 * size+1. setData swaps the list and refreshes the grid. Taps on a picture go to
 * OnItemClickListener and taps on the add cell go to OnAddMediaListener.
 */
package com.bratabex.jby.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratabex.jby.R;
import com.bumptech.glide.Glide;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked pictures, followed by an "add" cell that asks the listener to open the picker.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ADD = 0;
    private static final int TYPE_MEDIA = 1;

    private final OnAddMediaListener onAddMediaListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts empty, so before setData the grid shows only the add cell.
     */
    private List<MediaEntity> data = new ArrayList<>();

    public interface OnAddMediaListener {
        void onaddMedia();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public MediaAdapter(OnAddMediaListener onAddMediaListener) {
        this.onAddMediaListener = onAddMediaListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the list itself; changes made through it need a notify to appear.
     */
    public List<MediaEntity> getData() {
        return data;
    }

    public void setData(List<MediaEntity> data) {
        // null is replaced by an empty list, leaving only the add cell.
        this.data = data == null ? new ArrayList<MediaEntity>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 pictures, positions 0 to 2 are media and 3 is the add cell.
        return position == data.size() ? TYPE_ADD : TYPE_MEDIA;
    }

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == TYPE_ADD ? R.layout.media_add_item : R.layout.media_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add listener comes from the constructor and is called without a null
                    // check, so it must be given.
                    onAddMediaListener.onaddMedia();
                }
            });
            return;
        }
        ImageView image = holder.itemView.findViewById(R.id.media_img);
        Glide.with(image.getContext()).load(data.get(position).getLocalPath()).into(image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the position at click time, not at bind time, so
                    // the index stays correct after items move.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }
}
