/*
 * Shows coupons in a RecyclerView, one card per CouponModel.DataBean in the list passed in.
 * getItemViewType picks the placeholder type for an empty list and the card type otherwise, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder writes the type, amount,
 * threshold, name and validity into each card, wires its use button to open GoodsTypeActivity, and
 * tags the row with its position. The adapter then forwards row clicks with that position to the
 * registered OnitemClickListener.
 */
package com.bratabex.jby.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.model.CouponModel;
import com.bratabex.jby.view.GoodsTypeActivity;

import java.util.List;

public class PublicCouponAdapter extends RecyclerView.Adapter implements  View.OnClickListener {
    public static final int VIEW_TYPE_EMPTY = 0; // 数据为空
    public static final int VIEW_TYPE_ITEM = 1; // 有数据
    /**
     * Kept by reference; its size drives getItemCount and getItemViewType.
     */
    private List<CouponModel.DataBean> couponVoListBeans;
    /**
     * Used to start GoodsTypeActivity from a card's use button.
     */
    private Context context;

    public PublicCouponAdapter(Context context,List<CouponModel.DataBean> couponVoListBeans) {
        this.context = context;
        this.couponVoListBeans = couponVoListBeans;

    }

    /*定义接口*/
    private PublicCouponAdapter.OnitemClickListener onitemClickListener=null;


    /*设置点击事件*/
    public void setOnitemClickListener(PublicCouponAdapter.OnitemClickListener onitemClickListener) {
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
                return new RecyclerView.ViewHolder(emptyView){};
            /*有数据的布局*/
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycoupon_data, parent, false);
                PublicCouponAdapter.BodyViewHolder bodyViewHolder = new PublicCouponAdapter.BodyViewHolder(view);
                // Row clicks go to this adapter's onClick, which reads the position tag set during
                // binding.
                view.setOnClickListener(this);
                 return bodyViewHolder;

        }

    }

    /**
     * The validity text cuts the start and end dates at their first space and joins them with a
     * dash, so a value made of a date, a space and a time keeps only the date. Each date string
     * must contain a space, because indexOf would return -1 and substring(0, -1) throws.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        /*正常的布局*/
        if (holder instanceof PublicCouponAdapter.BodyViewHolder) {
            // A coupon_type of 0 shows the fixed amount with a ¥ prefix, so a type_money of 20
            // becomes ¥20. A type of 1 shows the discount followed by 折, so 8 becomes 8折. Any
            // other type leaves the type and amount text as an earlier bind set them.
            if ( couponVoListBeans.get(position).getCoupon_type() == 0) { //满减券
                ((PublicCouponAdapter.BodyViewHolder) holder).type.setText("满减券");
                ((PublicCouponAdapter.BodyViewHolder) holder).Couponamount_tv.setText("¥"+couponVoListBeans.get(position).getType_money());
            }
            if ( couponVoListBeans.get(position).getCoupon_type() == 1) { //折扣券
                ((PublicCouponAdapter.BodyViewHolder) holder).type.setText("折扣券");
                ((PublicCouponAdapter.BodyViewHolder) holder).Couponamount_tv.setText(couponVoListBeans.get(position).getDiscount()+"折");

            }
            ((PublicCouponAdapter.BodyViewHolder) holder).PreferentialPremises_tv.setText("满"+couponVoListBeans.get(position).getMin_goods_amount()+"可用");
            ((PublicCouponAdapter.BodyViewHolder) holder).Use_btn.setVisibility(View.VISIBLE);
            ((PublicCouponAdapter.BodyViewHolder) holder).Termvalidity_tv.setText(couponVoListBeans.get(position).getName());//优惠券名称
             // 格式化日期 去掉时间
            ((PublicCouponAdapter.BodyViewHolder) holder).name.setText(couponVoListBeans.get(position).getUse_start_date().substring(0,couponVoListBeans.get(position).getUse_start_date().indexOf(" "))
                    + "-" +
                    couponVoListBeans.get(position).getUse_end_date().substring(0,couponVoListBeans.get(position).getUse_end_date().indexOf(" ")));
            //去使用按钮
            ((PublicCouponAdapter.BodyViewHolder) holder).Use_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent carries no extras, so GoodsTypeActivity opens the same way from
                    // every coupon.
                    Intent intent = new Intent(context, GoodsTypeActivity.class);

                    context.startActivity(intent);
                }
            });
        }
        // Set for every holder, including the placeholder, and read back by onClick.
        holder.itemView.setTag(position);
    }
    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list gives 0 rows.
        if (couponVoListBeans.size()==0){
            return 0;
        }
        return couponVoListBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // VIEW_TYPE_EMPTY only when the list is empty.
        if (couponVoListBeans.size()==0){
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }
    /**
     * Caches the card views from mycoupon_data.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder{
        private TextView Couponamount_tv;//优惠券金额
        private TextView PreferentialPremises_tv;//满减优惠条件
        private  TextView Termvalidity_tv;//优惠券名称
        private TextView type;//类型
        private Button Use_btn;//去使用按钮
        private TextView name;//有效期
        public BodyViewHolder(View itemView) {
            super(itemView);
            Couponamount_tv=(TextView) itemView.findViewById(R.id.Couponamount_tv);
            PreferentialPremises_tv=(TextView) itemView.findViewById(R.id.PreferentialPremises_tv);
            Termvalidity_tv=(TextView) itemView.findViewById(R.id.Termvalidity_tv);
            type=(TextView) itemView.findViewById(R.id.type);
            Use_btn=(Button) itemView.findViewById(R.id.Use_btn);
            name=(TextView) itemView.findViewById(R.id.name);
        }
    }

    @Override
    public void onClick(View v) {
        // The cast expects the tag to hold the Integer set in onBindViewHolder.
        if (onitemClickListener!=null){
            onitemClickListener.onItemClick(v, (int) v.getTag());
        }

    }
}
