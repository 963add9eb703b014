/*
 * Shows collected products as rows of name, retail price and a picture loaded with Glide, each
 * with a check box whose visibility follows the activity's isiblecheck flag. Ticking or unticking
 * a box updates two pieces of state together: the state map of ticked positions, which restores
 * ticks when rows are rebound, and the collectIds string, which is passed to Utils.setShare2 after
 * every change. Row taps go through onClick, which reads back the position stored as the row's tag
 * in onBindViewHolder and forwards it to the registered OnitemClickListener.
 */
package com.bratabex.jby.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bratabex.jby.R;
import com.bratabex.jby.model.CollectDetailModel;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.MyCollectionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCollectionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	/**
	 * Read on every bind for isiblecheck and used as the Glide context and the Utils.setShare2
	 * argument; a change to isiblecheck shows only once rows are rebound.
	 */
	private MyCollectionActivity activity;

	private String isStock=null;

	private List<CollectDetailModel.DataBean> model =new ArrayList<>();
	/**
	 * Keeps the caller's list itself rather than a copy, so rows follow later changes to that list
	 * once the adapter is notified.
	 */
	public MyCollectionAdapter(MyCollectionActivity activity, List<CollectDetailModel.DataBean> model) {
		this.activity = activity;
		this.model = model;
	}
	/**
	 * Ids of ticked rows in tick order, each followed by a comma; ticking ids 3 then 5 gives
	 * "3,5,".
	 */
	private String collectIds ="";

	/**
	 * Keys are adapter positions, not product ids, so ticks stay on positions if items are removed
	 * or reordered; only keys that are present count as ticked.
	 */
	HashMap<Integer,Boolean> state = new HashMap<Integer,Boolean>();
	private MyCollectionAdapter.OnitemClickListener onitemClickListener = null;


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
			view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycollection_data, parent, false);
			MyCollectionAdapter.BodyViewHolder viewHolder = new MyCollectionAdapter.BodyViewHolder(view1);
			view1.setOnClickListener(this);
			return viewHolder;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof MyCollectionAdapter.BodyViewHolder) {
			final MyCollectionAdapter.BodyViewHolder bodyHolder = (MyCollectionAdapter.BodyViewHolder) holder;
			bodyHolder.sku_name.setText(model.get(position).getName());
			bodyHolder.sku_Price.setText(model.get(position).getRetail_price());
			Glide.with(activity).load(model.get(position).getList_pic_url()).into(bodyHolder.prodouct_img);

			if (activity.isiblecheck) {
				bodyHolder.collect_checkbox.setVisibility(View.VISIBLE);
			} else {
				bodyHolder.collect_checkbox.setVisibility(View.GONE);
			}
			// A reused row shows this position's tick; the old listener is dropped first, so
			// restoring the tick changes no ids.
			bodyHolder.collect_checkbox.setOnCheckedChangeListener(null);
			bodyHolder.collect_checkbox.setChecked(state.containsKey(position));
			// The listener captures this bind's position. Unchecking removes the whole entry "id," from
			// collectIds.
			bodyHolder.collect_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						state.put(position, isChecked);
						collectIds = collectIds + model.get(position).getId() + ",";

						Utils.setShare2(activity,"collectIds",collectIds);
					} else {
						state.remove(position);
						// With collectIds "3,5," and id 3, ",3,5," becomes ",5," and dropping the
						// leading comma leaves "5,"; the added leading comma lets the first id
						// match like any other.
						collectIds = ("," + collectIds).replace("," + model.get(position).getId() + ",", ",").substring(1);

						Utils.setShare2(activity,"collectIds",collectIds);
					}

				}

			});
		}
		// onClick casts this tag back to the position, so every row must carry it.
		holder.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		// An empty list yields zero rows.
		if (model.size()==0){
			return 0;
		}else {
			return model.size();
		}

	}

	@Override
	public int getItemViewType(int position) {
		if (model.size()==0){
			return VIEW_TYPE_EMPTY;
		}else {
			return VIEW_TYPE_ITEM;
		}
	}
	public class BodyViewHolder extends RecyclerView.ViewHolder {
		private ImageView prodouct_img;
		private TextView sku_name;
		private TextView sku_Price;

		private CheckBox collect_checkbox;

		public BodyViewHolder(View view) {
			super(view);
			prodouct_img = (ImageView) view.findViewById(R.id.prodouct_img);
			sku_name = (TextView) view.findViewById(R.id.sku_name);
			sku_Price = (TextView) view.findViewById(R.id.sku_Price);

			collect_checkbox = (CheckBox) view.findViewById(R.id.collect_checkbox);
		}
	}

	@Override
	public void onClick(View view) {
		// Taps are ignored until setOnitemClickListener has been called.
		if (onitemClickListener != null) {
			onitemClickListener.onItemClick(view, (int) view.getTag());
		}
	}
	public interface OnitemClickListener {
		void onItemClick(View view, int position);
	}
	public void setOnitemClickListener(MyCollectionAdapter.OnitemClickListener onitemClickListener) {
		this.onitemClickListener = onitemClickListener;
	}
}
