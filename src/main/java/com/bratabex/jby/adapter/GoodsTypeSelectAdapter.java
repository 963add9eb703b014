/*
 * Shows each sub-category's name as a row. Bind stores the row's position in the view's tag, and a
 * single adapter-level onClick reads that tag and forwards it to OnitemClickListener.
 */
package com.bratabex.jby.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.model.goodsCurrentModel;
import com.bratabex.jby.view.GoodsTypeActivity;

import java.util.List;

/**
 * The sub-categories of one group on the category screen, one tappable name each.
 */
public class GoodsTypeSelectAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private GoodsTypeActivity activity;
    private List<goodsCurrentModel.DataBean.SubCategoryListBean> subCategoryList;
    private OnitemClickListener onitemClickListener = null;

    public GoodsTypeSelectAdapter(GoodsTypeActivity activity, List<goodsCurrentModel.DataBean.SubCategoryListBean> subCategoryList) {
        this.activity = activity;
        this.subCategoryList = subCategoryList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.goodstype_select_data, parent, false);
        // The listener is set once when the view is created; bind refreshes the tag, so a recycled
        // view reports its current position.
        view.setOnClickListener(this);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(subCategoryList.get(position).getName());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return subCategoryList.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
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
}
