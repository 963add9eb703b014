/*
 * Lists subcategories as radio-button rows for choosing one filter value, with an extra first row
 * named 全部 that the constructor inserts into the caller's list. Tapping a row's button records its
 * position in index, stores its parent_id to id pair in the cates map taken from
 * activity.getSelectCates(), and rebinds all rows so that only the row at index stays checked. The
 * text view on row 2 flips hid, which decides by a full rebind whether rows past position 2 are
 * shown or collapsed. Taps on the whole row also reach onClick through the position tag and the
 * registered OnitemClickListener.
 */
package com.bratabex.jby.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.model.goodsCurrentModel;
import com.bratabex.jby.view.ProdPureDetauk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopUpSelectAdapter extends RecyclerView.Adapter implements View.OnClickListener{
	private ProdPureDetauk activity;
	private boolean onBind;

	private List<goodsCurrentModel.DataBean.SubCategoryListBean> subCategoryListBeans = new ArrayList<>();

	public PopUpSelectAdapter(ProdPureDetauk activity, List<goodsCurrentModel.DataBean.SubCategoryListBean> subCategoryListBeans) {
		this.activity = activity;
		this.subCategoryListBeans = subCategoryListBeans;
		// Field initializers run before this body, so the map created at the cates declaration is
		// replaced here by the activity's map, and selections written to cates land in that map.
		cates=activity.getSelectCates();
		goodsCurrentModel.DataBean.SubCategoryListBean subCategoryListBean = new goodsCurrentModel.DataBean.SubCategoryListBean();
		subCategoryListBean.setName("全部");

		// With an empty list the added entry gets no parent_id or id and becomes the only row.
		if (this.subCategoryListBeans.size()!=0){
			subCategoryListBean.setParent_id(this.subCategoryListBeans.get(0).getParent_id());
			subCategoryListBean.setId("0");
		}

		// Inserting at 0 shifts every real subcategory down one position and changes the caller's
		// list itself.
		this.subCategoryListBeans.add(0,subCategoryListBean);
	}
	/**
	 * Position of the checked row; starts at 0, the added entry.
	 */
	private int index = 0 ;
	private Map<String ,String> cates = new HashMap<>();
	/**
	 * 1 shows every row and 0 hides rows after position 2; with the added entry plus five
	 * subcategories, hid 0 leaves rows 0 to 2 visible and rows 3 to 5 GONE.
	 */
	private int hid = 1;
	public static final int VIEW_TYPE_EMPTY = 0;
	public static final int VIEW_TYPE_ITEM = 1;
	private PopUpSelectAdapter.OnitemClickListener onitemClickListener = null;

	public interface OnitemClickListener {
		void onItemClick(View view, int position);
	}
	@Override
	public void onClick(View view) {
		if (onitemClickListener != null) {
			onitemClickListener.onItemClick(view, (int) view.getTag());
		}
	}
	public void setOnitemClickListener(PopUpSelectAdapter.OnitemClickListener onitemClickListener) {
		this.onitemClickListener = onitemClickListener;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view1;
		if (viewType == VIEW_TYPE_EMPTY){
			view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_tab, parent, false);
			return new RecyclerView.ViewHolder(view1) {
			};
		}else {
			view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.prodstylew_select_data, parent, false);
			PopUpSelectAdapter.BodyViewHolder viewHolder = new PopUpSelectAdapter.BodyViewHolder(view1);
			view1.setOnClickListener(this);
			return viewHolder;
		}
	}
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		if (viewHolder instanceof BodyViewHolder) {
			final BodyViewHolder bodyHolder = (BodyViewHolder) viewHolder;
			bodyHolder.name.setText(subCategoryListBeans.get(position).getName());

			if (position == 0){
				bodyHolder.name.setChecked(true);

			}
			// Only row 2 shows the expand/collapse text; rows 0 and 1 keep its space, later rows drop it.
			if (position == 2){
				bodyHolder.textView.setVisibility(View.VISIBLE);
			}
			if (position == 1||position == 0){
				bodyHolder.textView.setVisibility(View.INVISIBLE);
			}
			if (position >2){
				bodyHolder.textView.setVisibility(View.GONE);
			}
			// Visibility is set on every bind because a reused holder may still carry GONE from an
			// earlier row.
			if (hid == 1||position <= 2){
				bodyHolder.name.setVisibility(View.VISIBLE);
			}
			if (hid == 0&&position >2){
				bodyHolder.name.setVisibility(View.GONE);
			}
			if (position >2){
				if (hid ==0){
					bodyHolder.name.setVisibility(View.GONE);
				}
				if (hid == 1){
					bodyHolder.name.setVisibility(View.VISIBLE);
				}
			}

			bodyHolder.textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Each tap flips hid and rebinds every row so the visibility checks above take
					// effect.
					if (hid == 0){
						hid =1;
						bodyHolder.textView.setText("全部");
						notifyDataSetChanged();
					}else {
						hid = 0;
						bodyHolder.textView.setText("全部");
						notifyDataSetChanged();
					}

				}
			});
			bodyHolder.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped row's check state is not set here but by the rebind that follows,
					// through the index check below.
					index = position;
					String parent_id  = subCategoryListBeans.get(position).getParent_id();
					String id = subCategoryListBeans.get(position).getId();
					cates.put(parent_id,id);
					notifyDataSetChanged();
				}

			});
			// The check state comes from index alone on each bind, so at most one row is shown
			// checked after a rebind.
			if (index == position){
				bodyHolder.name.setChecked(true);
			}else {
				bodyHolder.name.setChecked(false);
			}

		}

		// onClick casts this tag back to the position for the listener.
		viewHolder.itemView.setTag(position);
	}
	@Override
	public int getItemCount() {
		if (subCategoryListBeans.size()==0){
			return 0;
		}else {
			return subCategoryListBeans.size();
		}

	}

	@Override
	public int getItemViewType(int position) {
		// Always the item type, so this adapter never requests the empty layout from
		// onCreateViewHolder.
		return VIEW_TYPE_ITEM;
	}


	public class BodyViewHolder extends RecyclerView.ViewHolder {
		private RadioButton name;
		private TextView textView;
		public BodyViewHolder(View view) {
			super(view);
			name = (RadioButton) view.findViewById(R.id.name);
			textView = view.findViewById(R.id.all);
		}
	}
}
