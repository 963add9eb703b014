/*
 * Feeds a RecyclerView with product cards built from the data list inside a ProdModel, or with one
 * placeholder row when that list is empty. getItemCount and getItemViewType both read the list
 * size, so an empty list yields a single VIEW_TYPE_EMPTY row and onCreateViewHolder inflates the
 * empty layout for it. For product rows, onBindViewHolder fills the image, name, price, badges and
 * tag chips, then stores the position as the row's tag. The adapter is the click listener of every
 * product row and passes that tag to the registered OnitemClickListener.
 */
package com.bratabex.jby.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lid.lib.LabelView;
import com.bratabex.jby.R;
import com.bratabex.jby.model.ProdModel;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.ProdPureDetauk;

import java.text.DecimalFormat;

public class ProdPureAdapter extends RecyclerView.Adapter implements  View.OnClickListener{
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any value
     * other than VIEW_TYPE_EMPTY falls through to the product layout.
     */
    public static final int VIEW_TYPE_EMPTY = 0; // 数据为空
    public static final int VIEW_TYPE_ITEM = 1; // 有数据
    /**
     * Serves as the Glide lifecycle owner, the context for the label views created while binding,
     * and the source of resource colors.
     */
    private  ProdPureDetauk activity;
    /**
     * Read on every call rather than cached, so getItemCount, getItemViewType and onBindViewHolder
     * all work from the same list.
     */
    private ProdModel prodModel;

    /*构造方法*/
    public ProdPureAdapter(ProdPureDetauk activity, ProdModel prodModel) {
        this.activity=activity;
        this.prodModel=prodModel;
    }



    /*定义接口*/
    private OnitemClickListener onitemClickListener=null;


    /*设置点击事件*/
    public void setOnitemClickListener(OnitemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }

    /*点击事件的接口*/
    public interface OnitemClickListener {
        /**
         * position is the adapter position stored as the row's tag during the last bind.
         */
        void onItemClick(View view, int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The placeholder gets an anonymous ViewHolder with no fields and no click listener, so
        // tapping it does nothing.
        switch (viewType) {
            /*空的布局*/
            case VIEW_TYPE_EMPTY:
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empy_product_data, parent, false);
                return new RecyclerView.ViewHolder(emptyView){};
            /*有数据的布局*/
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_data_xml, parent, false);
                BodyViewHolder bodyViewHolder = new BodyViewHolder(view);
                // The adapter handles the click, not the holder; it relies on onBindViewHolder
                // having set the position tag on this same view.
                view.setOnClickListener(this);
                return bodyViewHolder;

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        /*正常的布局*/
        if (holder instanceof ProdPureAdapter.BodyViewHolder) {
            ((ProdPureAdapter.BodyViewHolder) holder).setIsRecyclable(false);
             // A has_ar of 0 hides the AR marker and 1 shows it above its siblings; any other
             // value leaves the marker as the layout declared it.
             if(prodModel.getData().get(position).getHas_ar()==0)
             {
                 ((BodyViewHolder) holder).imageview_ar.setVisibility(View.GONE);
             }
             else if(prodModel.getData().get(position).getHas_ar()==1)
            {
                ((BodyViewHolder) holder).imageview_ar.bringToFront();//在最上层显示
                ((BodyViewHolder) holder).imageview_ar.setVisibility(View.VISIBLE);

            }
            // Glide loads the list picture asynchronously, tied to the activity's lifecycle.
            Glide.with(activity).load(prodModel.getData().get(position).getList_pic_url()).into(((BodyViewHolder) holder).prodouct_img);
            // A goods_number of 0 reveals the sold-out overlay and raises it above the product
            // image.
            if(prodModel.getData().get(position).getGoods_number()==0)
            {
                ((BodyViewHolder) holder).prodouct_img2.setVisibility(View.VISIBLE);
                ((BodyViewHolder) holder).prodouct_img2.bringToFront();
            }
            ((BodyViewHolder) holder).prodouct_name.setText(prodModel.getData().get(position).getName());
            // The pattern forces two decimals, so a retail price of 12.5 displays as ¥12.50 and 3
            // as ¥3.00.
            DecimalFormat df1 = new DecimalFormat("0.00"); //将价格格式定义为0.00格式
            ((BodyViewHolder) holder).prodouct_price.setText("¥"+df1.format(prodModel.getData().get(position).getRetail_price()));
            // Hot products get a LabelView attached to the labview container at the top-left
            // corner, with the primary color and white text of size 8.
            if (prodModel.getData().get(position).getIs_hot() == 1){
                    LabelView labview = new LabelView(activity);
                    labview.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                    labview.setTargetView(((BodyViewHolder) holder).labview, 3, LabelView.Gravity.LEFT_TOP);
                    labview.setTextColor(activity.getResources().getColor(R.color.white));
                     labview.setTextSize(8);
                   labview.setText("HOT");

            }
            // New products show the textview_jxlx marker. Otherwise it is INVISIBLE rather than
            // GONE, so it still reserves its space in the layout.
            if ( prodModel.getData().get(position).getIs_new() == 1){
              ((BodyViewHolder) holder).textview_jxlx.setVisibility(View.VISIBLE);
              ((BodyViewHolder) holder).textview_jxlx.bringToFront();

            }
            else { ((BodyViewHolder) holder).textview_jxlx.setVisibility(View.INVISIBLE);}


            // The label field holds a comma-separated list. Each entry becomes a bordered orange
            // TextView appended to labview_lin, with a 10-pixel right margin between chips.
            if (Utils.isNotEmpty(prodModel.getData().get(position).getLabel())) {
                String[] listlit=  prodModel.getData().get(position).getLabel().split(",");
                // At most four chips are shown: "a,b,c,d,e" splits into five parts, so only a to d
                // are added, while four or fewer parts are all added.
                if(listlit.length>4) {
                    for (int i = 0; i < 4; i++) {
                        TextView textView = new TextView(activity.getApplicationContext());
                        textView.setBackground(activity.getApplicationContext().getResources().getDrawable(R.drawable.textview_border));
                        textView.setPadding(10, 3, 10, 3);
                        textView.setTextSize(10);
                        textView.setTextColor(Color.parseColor("#ff6600"));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, 10, 0);
                        textView.setLayoutParams(layoutParams);
                        textView.setText(listlit[i]);
                        ((BodyViewHolder) holder).labview_lin.addView(textView);
                    }
                }
                else {
                    // Same chip styling as the branch above, applied to every part.
                    for (int i = 0; i < listlit.length; i++) {
                        TextView textView = new TextView(activity.getApplicationContext());
                        textView.setBackground(activity.getApplicationContext().getResources().getDrawable(R.drawable.textview_border));
                        textView.setPadding(10, 3, 10, 3);
                        textView.setTextSize(10);
                        textView.setTextColor(Color.parseColor("#ff6600"));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, 10, 0);
                        textView.setLayoutParams(layoutParams);
                        textView.setText(listlit[i]);
                        ((BodyViewHolder) holder).labview_lin.addView(textView);
                    }
                }}

        }holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the VIEW_TYPE_EMPTY placeholder appears;
        // otherwise the count is the list size.
        if(prodModel.getData().size()==0){
            return 1;
        }
        return prodModel.getData().size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the default id, so the adapter supplies no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is VIEW_TYPE_ITEM while the list has data; only the single row of an empty
        // list is VIEW_TYPE_EMPTY.
        if(prodModel.getData().size()==0){
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }
    /**
     * Holds the views of product_data_xml, looked up once per holder so binding does not search
     * the view tree again.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder{
        private ImageView prodouct_img;//商品图片
        private TextView prodouct_name, prodouct_price,textview_jxlx;//商品名称、价格、新品标识
        private RelativeLayout labview;//热销标签
        /**
         * Container that receives the tag chips built in onBindViewHolder.
         */
        private LinearLayout labview_lin;
        private ImageView imageview_ar;//ar标识
        private ImageView prodouct_img2;//售完图片
        public BodyViewHolder(View itemView) {
            super(itemView);
            prodouct_img=(ImageView)itemView.findViewById(R.id.prodouct_img);
            prodouct_name=(TextView) itemView.findViewById(R.id.prodouct_name);
            prodouct_price=(TextView) itemView.findViewById(R.id.prodouct_price);
            labview = (RelativeLayout) itemView.findViewById(R.id.labview);
            labview_lin = (LinearLayout) itemView.findViewById(R.id.labview_lin);
            textview_jxlx = (TextView) itemView.findViewById(R.id.textview_jxlx);
            imageview_ar=(ImageView)itemView.findViewById(R.id.imageview_ar);
            prodouct_img2=(ImageView)itemView.findViewById(R.id.prodouct_img2);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag was set from the bound position, so the int cast yields the index into the
        // model's list.
        if (onitemClickListener!=null){
            onitemClickListener.onItemClick(v, (int) v.getTag());
        }

    }
    }
