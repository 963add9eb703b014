/*
 * Shows a product's attribute options in ArActivity, each with its image, market price and
 * specification value, and highlights the option at thisPosition. The selection index is held here
 * and read on every bind, so after setThisPosition the rows must be rebound for the highlight to
 * move. Row taps go through onClick, which forwards the position stored in the view tag to the
 * listener set by setOnitemClickListener. An empty list shows one placeholder row instead.
 */
package com.bratabex.jby.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bratabex.jby.R;
import com.bratabex.jby.model.GoodsDetailModel;
import com.bratabex.jby.view.ArActivity;

import java.util.List;

public class ArShopAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    private ArActivity activity;
    private OnItemClickListener itemClickListener = null;
    private List<GoodsDetailModel.DataBeanX.Attra> model;
    /**
     * Index of the highlighted option. It starts at 0, so the first option is highlighted until
     * setThisPosition is called.
     */
    private int thisPosition;

    public int getthisPosition(){
        return thisPosition;
    }

    /**
     * Only stores the index; nothing is redrawn until the adapter is notified.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public ArShopAdapter(ArActivity activity, List<GoodsDetailModel.DataBeanX.Attra> model){
        this.activity = activity;
        this.model = model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_view_tab, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ar_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder){
            // Glide loads the option image asynchronously. The price that follows is ¥ plus the
            // raw value, without the two-decimal formatting ActiveGoodsAdapter uses.
            Glide.with(activity).load(model.get(position).getList_pic_url()).into(( ( ViewHolder ) holder ).list_pic_url);
            ( ( ViewHolder ) holder ).market_price.setText("¥"+model.get(position).getMarket_price());
            ( ( ViewHolder ) holder ).goods.setText(model.get(position).getGoods_speci_value());
            // The selected index is compared on every bind, so a recycled row gets the plain
            // background back once it no longer holds the selection.
            if(position == getthisPosition()){
                ( ( ViewHolder ) holder ).item_ar.setBackgroundColor(Color.parseColor("#f2f2f2"));
                ( ( ViewHolder ) holder ).item_ar.setBackground(activity.getDrawable(R.drawable.ar_background_select));
            }else{
                ( ( ViewHolder ) holder ).item_ar.setBackgroundColor(Color.parseColor("#ffffff"));
                ( ( ViewHolder ) holder ).item_ar.setBackground(activity.getDrawable(R.drawable.ar_background));
            }

        }
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // An empty option list gives one placeholder row, and getItemViewType applies the same
        // size test so the two stay in step.
        if ( model.size() == 0 ){
            return 1;
        }
        return model.size();
    }
    @Override
    public int getItemViewType(int position) {
        if(model.size()==0){
            return VIEW_TYPE_EMPTY; //显示空视图
        }else{
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set; the tag holds the position stored at bind
        // time.
        if( itemClickListener != null)
            itemClickListener.onItemClick( v, ( int ) v.getTag() );
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int postion);
    }
    //点击的方法
    public void setOnitemClickListener(OnItemClickListener onitemClickListener){
        this.itemClickListener = onitemClickListener;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView list_pic_url;
        private TextView market_price, goods;
        private RelativeLayout item_ar;
        public ViewHolder(View itemView) {
            super(itemView);
            list_pic_url = itemView.findViewById(R.id.img_ar);
            market_price = itemView.findViewById(R.id.price_tv_ar);
            goods = itemView.findViewById(R.id.goods);
            item_ar = itemView.findViewById(R.id.item_ar);
        }
    }

}
