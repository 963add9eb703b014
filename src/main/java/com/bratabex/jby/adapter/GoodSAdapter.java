/*
 * Lists a GoodSModel's goods as rows of image, name and price, and falls back to one
 * empty_view_tab row when model.getData().getList() is empty. getItemCount and getItemViewType
 * read the size of that same list. In the empty case this gives exactly one VIEW_TYPE_EMPTY row,
 * which binding leaves unfilled except for its tag. Body rows are clicked through the adapter's
 * onClick, which passes the bound position to a listener registered with setOnitemClickListener.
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
import com.bratabex.jby.R;
import com.bratabex.jby.model.GoodSModel;
import com.bratabex.jby.view.GoodSActivity;

public class GoodSAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;


    private GoodSActivity activity;
    private GoodSModel model;

    public GoodSAdapter(GoodSActivity activity, GoodSModel model) {

        this.activity = activity;
        this.model = model;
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
                    from(parent.getContext()).inflate(R.layout.activegoods_data_xml, parent, false);
            BodyViewHolder holder = new BodyViewHolder(view);
            // Only body rows get the adapter as their click listener, so the placeholder never
            // reports a click.
            view.setOnClickListener(this);
            return holder;


        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof BodyViewHolder) {

            // Glide fetches list_pic_url into the recycled ImageView. The price gets a ¥ prefix,
            // so a retail price of 59 shows as "¥59".
            Glide.with(activity).load(model.getData().getList().get(position).getList_pic_url()).into(((BodyViewHolder) holder).prodouct_img);
            ((BodyViewHolder) holder).prodouct_name.setText(model.getData().getList().get(position).getName());
            ((BodyViewHolder) holder).prodouct_price.setText("¥" + model.getData().getList().get(position).getRetail_price());

        }

        // The tag holds the row position, which onClick later casts back to Integer.
        holder.itemView.setTag(position);


    }


    @Override
    public int getItemCount() {

        // 0 goods give 1 placeholder row; 5 goods give 5 rows.
        if (model.getData().getList().size() == 0) {
            return 1;
        } else {
            return model.getData().getList().size();
        }
    }

    @Override
    public void onClick(View v) {
        if (onitemClickListener != null) {
            // Skipped when no listener has been set.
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
    public int getItemViewType(int position) {


        if (model.getData().getList().size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }


    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private ImageView prodouct_img;
        private TextView prodouct_name, prodouct_price;

        public BodyViewHolder(View view) {
            super(view);
            prodouct_img = view.findViewById(R.id.prodouct_img);
            prodouct_name = view.findViewById(R.id.prodouct_name);
            prodouct_price = view.findViewById(R.id.prodouct_price);

        }


    }
}
