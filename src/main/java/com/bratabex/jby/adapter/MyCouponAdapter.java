/*
 * Builds a list of coupon rows whose size does not depend on any data: getItemCount always reports
 * twenty and every position uses the mycoupon_data layout. onBindViewHolder tags each row with its
 * position, and a tap on a row reaches onClick, which casts that tag back to a position for the
 * registered OnitemClickListener.
 */
package com.bratabex.jby.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.view.MyCouponActivity;

public class MyCouponAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	private MyCouponActivity activity;


	public MyCouponAdapter(MyCouponActivity activity) {
		this.activity = activity;
	}
	private MyCouponAdapter.OnitemClickListener onitemClickListener = null;


	/**
	 * 判断是否有数据
	 */
	public static final int VIEW_TYPE_EMPTY = 0;
	public static final int VIEW_TYPE_ITEM = 1;
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view1;
		if (viewType == VIEW_TYPE_EMPTY){
			view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_tab, parent, false);
			return new RecyclerView.ViewHolder(view1) {
			};
		}else {
			view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycoupon_data, parent, false);
			MyCouponAdapter.BodyViewHolder viewHolder = new MyCouponAdapter.BodyViewHolder(view1);
			// The adapter handles taps on the whole row; the use button gets no listener here.
			view1.setOnClickListener(this);
			return viewHolder;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		((MyCouponAdapter.BodyViewHolder) holder).itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		// The activity is the only thing the adapter is given, so the count is fixed.
		return 20;
	}

	@Override
	public int getItemViewType(int position) {
		return VIEW_TYPE_ITEM;
	}
	public class BodyViewHolder extends RecyclerView.ViewHolder {
		private Button Use_btn;

		private TextView Couponamount_tv;
		private TextView PreferentialPremises_tv;
		private TextView Termvalidity_tv;

		public BodyViewHolder(View view) {
			super(view);
			Couponamount_tv = (TextView) view.findViewById(R.id.Couponamount_tv);
			PreferentialPremises_tv = (TextView) view.findViewById(R.id.PreferentialPremises_tv);
			Termvalidity_tv = (TextView) view.findViewById(R.id.Termvalidity_tv);
			Use_btn = (Button) view.findViewById(R.id.Use_btn);
		}
	}

	@Override
	public void onClick(View view) {
		// Without a registered listener, row taps do nothing.
		if (onitemClickListener != null) {
			onitemClickListener.onItemClick(view, (int) view.getTag());
		}
	}
	public interface OnitemClickListener {
		void onItemClick(View view, int position);
	}
	public void setOnitemClickListener(MyCouponAdapter.OnitemClickListener onitemClickListener) {
		this.onitemClickListener = onitemClickListener;
	}
}
