/*
 * Reads hotList from indexModel on every call, so changes in the model show after a notify. An
 * empty hotList makes getItemCount 1 and gives every position the empty view type. Item rows carry
 * their position in the tag, which onClick passes to OnitemClickListener.
 */
package com.bratabex.jby.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bratabex.jby.R;
import com.bratabex.jby.model.IndexModel;
import com.bratabex.jby.view.HomeFragment;

import java.text.DecimalFormat;

/**
 * Lists the goods in indexModel's hotList inside HomeFragment: image, name and price. An empty
 * hotList shows one empty row.
 */
public class HotCommoditiesAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    private HomeFragment homeFragment;
    private IndexModel indexModel;
    private OnitemClickListener onitemClickListener = null;

    public HotCommoditiesAdapter(HomeFragment homeFragment, IndexModel indexModel) {
        this.homeFragment = homeFragment;
        this.indexModel = indexModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty row gets no click listener.
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_tab, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activegoods_data_xml, parent, false);
        view.setOnClickListener(this);
        return new BodyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BodyViewHolder) {
            // Only reached when hotList is non-empty, so position indexes it directly.
            IndexModel.GoodsBean goods = indexModel.getData().getHotList().get(position);
            Glide.with(homeFragment.getContext()).load(goods.getList_pic_url()).into(((BodyViewHolder) holder).prodouct_img);
            ((BodyViewHolder) holder).prodouct_img2.setVisibility(goods.getGoods_number() == 0 ? View.VISIBLE : View.GONE);
            ((BodyViewHolder) holder).prodouct_name.setText(goods.getName());
            ((BodyViewHolder) holder).prodouct_price.setText("¥" + new DecimalFormat("0.00").format(goods.getRetail_price()));
        }
        // Set for both view types, but only item rows have a click listener that reads it.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // indexModel's data and hotList must be non-null here and in getItemViewType.
        if (indexModel.getData().getHotList().size() == 0) {
            return 1;
        }
        return indexModel.getData().getHotList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by the whole list's size, not by position.
        return indexModel.getData().getHotList().size() == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    @Override
    public void onClick(View v) {
        if (onitemClickListener != null) {
            onitemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnitemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnitemClickListener(OnitemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private ImageView prodouct_img, prodouct_img2;
        private TextView prodouct_name, prodouct_price;

        public BodyViewHolder(View itemView) {
            super(itemView);
            prodouct_img = itemView.findViewById(R.id.prodouct_img);
            prodouct_img2 = itemView.findViewById(R.id.prodouct_img2);
            prodouct_name = itemView.findViewById(R.id.prodouct_name);
            prodouct_price = itemView.findViewById(R.id.prodouct_price);
        }
    }
}
