/*
 * Shows coupons from the settlement data as selectable rows, with one placeholder row from
 * empty_view_tab when the list is empty. Each coupon row gets a type label and amount, a minimum
 * spend, a validity range and a name. Its Use button stores a flag and the chosen coupon's id and
 * name on MyApplication, then finishes CouponActivity, so the selection leaves through shared
 * application state. Tapping elsewhere on a row goes through the adapter's own onClick, which
 * reads the position tag set in onBindViewHolder and passes it to an optional OnitemClickListener.
 */
package com.bratabex.jby.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bratabex.jby.MyApplication;
import com.bratabex.jby.R;
import com.bratabex.jby.model.SettlemnetModel;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.CouponActivity;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    private CouponActivity activity;
    private List<SettlemnetModel.DataBean.CouponVoListBean> couponVoListBeans;

    public CouponAdapter(CouponActivity activity, List<SettlemnetModel.DataBean.CouponVoListBean> list) {

        this.activity = activity;
        couponVoListBeans = list;

    }

    /**
     * Null until setOnitemClickListener is called; until then, row taps are ignored.
     */
    private OnitemClickListener onitemClickListener = null;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_tab, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        } else {

            View view = LayoutInflater.
                    from(parent.getContext()).inflate(R.layout.mycoupon_data, parent, false);
            BodyViewHolder holder = new BodyViewHolder(view);
            // The adapter itself listens on each body row. The empty placeholder gets no listener,
            // so it never raises item clicks.
            view.setOnClickListener(this);
            return holder;


        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof BodyViewHolder) {
//            1-折扣券，0-满减券
            if (couponVoListBeans.get(position).getCoupon_type() == 0) {
                ((BodyViewHolder) holder).type.setText("满减券");
                ((BodyViewHolder) holder).Couponamount_tv.setText("¥" + couponVoListBeans.get(position).getType_money());

            }
            // Type 0 shows a ¥ amount and type 1 shows the discount followed by 折; for example, a
            // discount of 8 shows "8折". Any other type value sets neither text.
            if (couponVoListBeans.get(position).getCoupon_type() == 1) {
                ((BodyViewHolder) holder).type.setText("折扣券");
                ((BodyViewHolder) holder).Couponamount_tv.setText(couponVoListBeans.get(position).getDiscount() + "折");
            }

            ((BodyViewHolder) holder).PreferentialPremises_tv.setText("满" + couponVoListBeans.get(position).getMin_goods_amount() + "可用");

            ((BodyViewHolder) holder).Termvalidity_tv.setText(Utils.stampToDate1(couponVoListBeans.get(position).getUse_start_date()) + "-"
                    + Utils.stampToDate1(couponVoListBeans.get(position).getUse_end_date()));

            ((BodyViewHolder) holder).name.setText(couponVoListBeans.get(position).getName());

            ((BodyViewHolder) holder).Use_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the position captured at bind time. It sets istype to true and stores
                    // the id and name as strings before finish() closes the coupon screen.
                    MyApplication application = (MyApplication) activity.getApplication();
                    application.setIstype(true);
                    application.setId(String.valueOf(couponVoListBeans.get(position).getId()));
                    application.setCoupName(String.valueOf(couponVoListBeans.get(position).getName()));
                    activity.finish();
                }
            });


        }

        // onClick reads this tag back as an Integer to report which row was tapped.
        holder.itemView.setTag(position);


    }


    @Override
    public int getItemCount() {

        // An empty list reports one row so the placeholder shows; otherwise there is one row per
        // coupon.
        if (couponVoListBeans.size() == 0) {
            return 1;
        } else {
            return couponVoListBeans.size();
        }

    }

    @Override
    public int getItemViewType(int position) {


        if (couponVoListBeans.size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }


    }

    @Override
    public void onClick(View v) {
        // Does nothing when no listener is registered; the Integer cast recovers the position
        // stored at bind time.
        if (onitemClickListener != null) {
            onitemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnitemClickListener(OnitemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }

    /**
     * Callback for whole-row taps; it receives the tapped row view and its bound position.
     */
    public interface OnitemClickListener {
        void onItemClick(View view, int position);
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private TextView Couponamount_tv;
        private TextView PreferentialPremises_tv;
        private TextView Termvalidity_tv;
        private TextView type;
        private Button Use_btn;
        private TextView name;


        public BodyViewHolder(View view) {
            super(view);

            Couponamount_tv = view.findViewById(R.id.Couponamount_tv);
            PreferentialPremises_tv = view.findViewById(R.id.PreferentialPremises_tv);
            Termvalidity_tv = view.findViewById(R.id.Termvalidity_tv);
            type = view.findViewById(R.id.type);
            Use_btn = view.findViewById(R.id.Use_btn);
            name = view.findViewById(R.id.name);

        }


    }
}
