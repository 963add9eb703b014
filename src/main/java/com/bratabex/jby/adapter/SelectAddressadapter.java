/*
 * Lists shipping addresses from an AddressModel for selection, with one radio button per row and a
 * single placeholder row when there are none. The index of the selected row is kept in
 * layoutPosition. Tapping a row records its index, redraws every row so that only that row's radio
 * button is checked, and reports the row's tagged position to the OnitemClickListener.
 * getItemCount and getItemViewType both test the list size to switch to the placeholder.
 */
package com.bratabex.jby.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.model.AddressModel;
import com.bratabex.jby.view.SelectAddressActivity;

public class SelectAddressadapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final int VIEW_TYPE_EMPTY = 0; // 数据为空
    public static final int VIEW_TYPE_ITEM = 1; // 有数据
    /**
     * Index of the selected row; it starts at 0, so the first address is checked before any tap.
     */
    private int layoutPosition;
    private SelectAddressActivity activity;
    private AddressModel model;

    public SelectAddressadapter(SelectAddressActivity activity, AddressModel model) {
        this.activity = activity;
        this.model = model;
    }


    /*定义接口*/
    private OnitemClickListener onitemClickListener = null;


    /*设置点击事件*/
    public void setOnitemClickListener(OnitemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }

    /*点击事件的接口*/
    public interface OnitemClickListener {
        void onItemClick(View view, int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            /*空的布局*/
            case VIEW_TYPE_EMPTY:
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_tab, parent, false);
                return new RecyclerView.ViewHolder(emptyView) {
                };
            /*有数据的布局*/
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_data_data_yanguang, parent, false);
                BodyViewHolder bodyViewHolder = new BodyViewHolder(view);
                // For address rows, this listener is replaced by the one installed in
                // onBindViewHolder.
                view.setOnClickListener(this);
                return bodyViewHolder;

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        /*正常的布局*/
        if (viewHolder instanceof BodyViewHolder) {
            ((BodyViewHolder) viewHolder).userName.setText(model.getData().get(position).getUserName());//收货人
            ((BodyViewHolder) viewHolder).address.setText(model.getData().get(position).getProvinceName() + model.getData().get(position).getCityName() + model.getData().get(position).getCountyName() + model.getData().get(position).getDetailInfo());//所在地区+详细地址
            // Each bind installs a fresh listener that replaces the adapter-wide one, so address
            // taps take this path instead of onClick.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The layout position is read at tap time, so it matches where the row is
                    // shown at that moment.
                    layoutPosition = viewHolder.getLayoutPosition();
                    // A full refresh rebinds every row, which unchecks the previously selected
                    // radio button and checks this one.
                    notifyDataSetChanged();//刷新界面
                    onitemClickListener.onItemClick(viewHolder.itemView, (int) viewHolder.itemView.getTag());

                }
            });
            // Both states are set because holders are reused. With layoutPosition 2, rows 0, 1 and
            // 3 are unchecked and row 2 is checked.
            if (position == layoutPosition) {
                ((BodyViewHolder) viewHolder).isDefault.setChecked(true);
            } else {
                ((BodyViewHolder) viewHolder).isDefault.setChecked(false);
            }
        }
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder is shown.
        if (model.getData().size() == 0) {
            return 1;
        }
        return model.getData().size();
    }

    @Override
    public int getItemViewType(int position) {
        if (model.getData().size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Holds the name, address and radio button views of address_data_data_yanguang.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private TextView userName, address, label;
        private RadioButton isDefault;

        public BodyViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.userName);
            address = (TextView) itemView.findViewById(R.id.address);
            isDefault = (RadioButton) itemView.findViewById(R.id.isDefault);
        }
    }

    @Override
    public void onClick(View view) {
        if (onitemClickListener != null) {
            onitemClickListener.onItemClick(view, (int) view.getTag());
        }

    }

}
