/*
 * Drives a RecyclerView of discount records that reports a fixed 20 rows, all of VIEW_TYPE_ITEM,
 * inflated from discountrecord_data. Binding only stores each row's position as its tag. The row's
 * three TextViews are looked up but not filled here, so the layout's own content shows. Row taps
 * go to the adapter's onClick, which passes the tagged position to an optional
 * OnitemClickListener.
 */
package com.bratabex.jby.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.view.DiscountRecordActivity;

public class DiscountRecordAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    private DiscountRecordActivity activity;


    public DiscountRecordAdapter(DiscountRecordActivity activity) {

        this.activity = activity;


    }

    private OnitemClickListener onitemClickListener = null;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_tab, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.
                    from(parent.getContext()).inflate(R.layout.discountrecord_data, parent, false);
            BodyViewHolder holder = new BodyViewHolder(view);
            // Each item row has the adapter as its click listener, which routes taps to onClick.
            view.setOnClickListener(this);
            return holder;


        }


    }


    /**
     * The cast holds because getItemViewType never returns VIEW_TYPE_EMPTY, so every holder here
     * is a BodyViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((BodyViewHolder) holder).itemView.setTag(position);


    }

    @Override
    public void onClick(View v) {
        // Ignored until a listener is set; the Integer cast reads the tag stored in
        // onBindViewHolder.
        if (onitemClickListener != null) {
            onitemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnitemClickListener(OnitemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }

    public interface OnitemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {

        // The count does not depend on any data; the activity passed in is held but not read.
        return 20;
    }

    @Override
    public int getItemViewType(int position) {


        return VIEW_TYPE_ITEM;


    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private TextView Amount_tv, time_tv, Stateart_tv;

        public BodyViewHolder(View view) {
            super(view);
            Stateart_tv = view.findViewById(R.id.Stateart_tv);
            time_tv = view.findViewById(R.id.time_tv);
            Amount_tv = view.findViewById(R.id.Amount_tv);

        }


    }
}
