/*
 * Binds one row per attribute, rebuilding its radio buttons on each bind. The selected array is
 * the state that all rows share. carried enables a value only when some stock entry has it at the
 * same index as the row, so attribute order must match the order of each stock's goodsInfo.
 */
package com.bratabex.jby.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.model.GoodsDetailModel;
import com.bratabex.jby.service.SKUInterface;
import com.bratabex.jby.tools.FNRadioGroup;
import com.bratabex.jby.view.CommodityDetailsActivity;

import java.util.Arrays;
import java.util.List;

/**
 * The SKU picker of a goods detail: one row per attribute (name plus its values, one choice per
 * row). After each pick it hands the values chosen so far, in attribute order with "" for a row
 * not chosen yet, to SKUInterface.selectedAttribute. Values that no product carries are
 * disabled.
 */
public class GoodsAttrsAdapter extends RecyclerView.Adapter<GoodsAttrsAdapter.RowHolder> {

    private final CommodityDetailsActivity activity;
    private final List<GoodsDetailModel.DataBeanX.GoodsAttrsBean.AttributesBean> attributes;
    private final List<GoodsDetailModel.DataBeanX.GoodsAttrsBean.StockGoodsBean> stockGoods;
    /**
     * selected[i] is the value picked in row i, or "" when nothing is picked; its length is fixed
     * at attributes.size() by the constructor.
     */
    private final String[] selected;
    private SKUInterface skuInterface;

    public GoodsAttrsAdapter(CommodityDetailsActivity activity,
                             List<GoodsDetailModel.DataBeanX.GoodsAttrsBean.AttributesBean> attributes,
                             List<GoodsDetailModel.DataBeanX.GoodsAttrsBean.StockGoodsBean> stockGoods) {
        this.activity = activity;
        this.attributes = attributes;
        this.stockGoods = stockGoods;
        selected = new String[attributes.size()];
        Arrays.fill(selected, "");
    }

    public void setSKUInterface(SKUInterface skuInterface) {
        this.skuInterface = skuInterface;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goodsdetails_spec, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        // A final copy of the position for the click listener.
        final int row = position;
        GoodsDetailModel.DataBeanX.GoodsAttrsBean.AttributesBean attribute = attributes.get(row);
        holder.name.setText(attribute.getTabName());
        // Holders are recycled, so the old buttons are cleared before this row's values are added.
        holder.group.removeAllViews();
        // Each value button is a fifth of the display width and 100 px high.
        int width = activity.getWindowManager().getDefaultDisplay().getWidth() / 5;
        for (int i = 0; i < attribute.getAttributesItem().size(); i++) {
            final String value = attribute.getAttributesItem().get(i);
            RadioButton button = new RadioButton(activity);
            // Ids run from 1 to n within the row, so the third value gets id 3.
            button.setId(i + 1);
            button.setText(value);
            button.setTextSize(12);
            button.setGravity(Gravity.CENTER);
            button.setButtonDrawable(null);
            button.setTextColor(activity.getResources().getColorStateList(R.drawable.selectcolor_text));
            button.setBackground(activity.getResources().getDrawable(R.drawable.selectivecolor));
            // Enabled state depends only on this row's value, not on the picks in other rows.
            button.setEnabled(carried(row, value));
            // Restores the pick from selected when a recycled row is bound again.
            button.setChecked(value.equals(selected[row]));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, 100);
            params.setMargins(0, 10, 10, 0);
            holder.group.addView(button, params);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With two rows, picking "Red" in row 0 hands ["Red", ""] over; the clone
                    // keeps later picks from changing an array already handed to the listener.
                    selected[row] = value;
                    if (skuInterface != null) {
                        skuInterface.selectedAttribute(selected.clone());
                    }
                }
            });
        }
    }

    /** Whether some product carries this value in this row. */
    private boolean carried(int row, String value) {
        // Scans every stock entry and compares goodsInfo at index row; entries with fewer
        // attributes than row+1 are skipped.
        for (GoodsDetailModel.DataBeanX.GoodsAttrsBean.StockGoodsBean stock : stockGoods) {
            if (row < stock.getGoodsInfo().size() && value.equals(stock.getGoodsInfo().get(row).getTabValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return attributes.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final FNRadioGroup group;

        RowHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            group = view.findViewById(R.id.select_color_group);
        }
    }
}
