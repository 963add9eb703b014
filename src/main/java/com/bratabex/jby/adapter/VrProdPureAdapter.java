/*
 * Shows a product list from a ProdModel as cards, or a single placeholder row when the list has no
 * items. getItemCount and getItemViewType both check whether the data list is empty, so an empty
 * list gives exactly one row of the placeholder type. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the card and stores the row position as the item view's tag.
 * The adapter is also the click listener for every card, so onClick reads that tag and passes it
 * to the registered OnitemClickListener.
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
import com.bratabex.jby.view.VrProdPureDetauk;

import java.text.DecimalFormat;

/**
 * Implements OnClickListener itself, so this one instance handles clicks for every card view
 * created in onCreateViewHolder.
 */
public class VrProdPureAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    /**
     * Stays null until setOnitemClickListener is called, and onClick checks for null, so card
     * clicks before registration are silently ignored.
     */
    private OnitemClickListener onitemClickListener = null;
    private VrProdPureDetauk activity;
    /**
     * Read again on every count, type and bind call, so it is not copied here; when its data list
     * is empty the adapter switches to placeholder mode.
     */
    private ProdModel prodModel;

    public VrProdPureAdapter(VrProdPureDetauk activity, ProdModel prodmodel)
    {
        this.activity = activity;
        this.prodModel = prodmodel;
    }

    public void setOnitemClickListener(OnitemClickListener listener) {
        this.onitemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only reached when getItemViewType reported an empty data list.
        if (viewType == VIEW_TYPE_EMPTY)
        {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empy_product_data, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is enough for the
            // placeholder, which has no fields to bind.
            RecyclerView.ViewHolder emptyViewHolder = new RecyclerView.ViewHolder(emptyView){};
            return emptyViewHolder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_data_xml, parent, false);
        BodyViewHolder bvh = new BodyViewHolder(view);
        // Only card views get the click listener, so the placeholder row never triggers
        // onItemClick.
        view.setOnClickListener(this);
        return bvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The placeholder holder skips all field binding and only receives the position tag below.
        if (holder instanceof BodyViewHolder) {
            // Binding appends label TextViews to labview_lin and never removes them, so recycling
            // a holder for another position would carry over earlier chips and overlays.
            holder.setIsRecyclable(false);
            // has_ar 0 hides the AR badge and 1 shows it on top; any other value leaves the
            // visibility set in the layout.
            if(prodModel.getData().get(position).getHas_ar()==0)
            {
                ((BodyViewHolder) holder).imageview_ar.setVisibility(View.GONE);
            }else if(prodModel.getData().get(position).getHas_ar()==1){
                ((BodyViewHolder) holder).imageview_ar.bringToFront();
                ((BodyViewHolder) holder).imageview_ar.setVisibility(View.VISIBLE);
            }
            // Glide loads the image asynchronously and ties the request to the activity's
            // lifecycle.
            Glide.with(activity).load(prodModel.getData().get(position).getList_pic_url()).into(((BodyViewHolder) holder).prodouct_img);
            // A goods_number of 0 shows the overlay image; for other values its visibility is left
            // as the layout defines it.
            if(prodModel.getData().get(position).getGoods_number()==0){
                ((BodyViewHolder) holder).prodouct_img2.setVisibility(View.VISIBLE);
                ((BodyViewHolder) holder).prodouct_img2.bringToFront();
            }
            ((BodyViewHolder) holder).prodouct_name.setText(prodModel.getData().get(position).getName());
            // "0.00" always gives two decimals, so a retail price of 12.5 shows as "¥12.50".
            DecimalFormat df = new DecimalFormat("0.00");
            ((BodyViewHolder) holder).prodouct_price.setText("¥" + df.format(prodModel.getData().get(position).getRetail_price()));
            // Only is_hot == 1 attaches a "HOT" corner label to labview.
            if (prodModel.getData().get(position).getIs_hot() == 1) {
                LabelView labelView = new LabelView(activity);
                labelView.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
                labelView.setTargetView(((BodyViewHolder) holder).labview, 3, LabelView.Gravity.LEFT_TOP);
                labelView.setTextColor(activity.getResources().getColor(R.color.white));
                labelView.setTextSize(8f);
                labelView.setText("HOT");
            }
            // INVISIBLE rather than GONE keeps the badge's space, so card layout does not shift
            // between new and not-new items.
            if(prodModel.getData().get(position).getIs_new()==1){
                ((BodyViewHolder) holder).textview_jxlx.setVisibility(View.VISIBLE);
                ((BodyViewHolder) holder).textview_jxlx.bringToFront();
            }else{
                ((BodyViewHolder) holder).textview_jxlx.setVisibility(View.INVISIBLE);
            }
            // The label is a comma-separated string; at most four chips are shown, so "a,b,c,d,e"
            // yields chips a, b, c and d.
            if (Utils.isNotEmpty(prodModel.getData().get(position).getLabel())) {
                String[] proLabel = prodModel.getData().get(position).getLabel().split(",");
                // Both branches build identical chips and differ only in count, which is
                // min(length, 4).
                if (proLabel.length > 4) {
                    for (int i = 0; i < 4; i++) {
                        TextView textView = new TextView(activity.getApplicationContext());
                        textView.setBackground(activity.getApplicationContext().getResources().getDrawable(R.drawable.textview_border));
                        textView.setPadding(10, 3, 10, 3);
                        textView.setTextSize(10);
                        textView.setTextColor(Color.parseColor("#ff6600"));
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        llp.setMargins(0, 0, 10, 0);
                        textView.setLayoutParams(llp);
                        textView.setText(proLabel[i]);
                        ((BodyViewHolder) holder).labview_lin.addView(textView);
                    }
                } else {
                    for (int i = 0; i < proLabel.length; i++) {
                        TextView textView = new TextView(activity.getApplicationContext());
                        textView.setBackground(activity.getApplicationContext().getResources().getDrawable(R.drawable.textview_border));
                        textView.setPadding(10, 3, 10, 3);
                        textView.setTextSize(10);
                        textView.setTextColor(Color.parseColor("#ff6600"));
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        llp.setMargins(0, 0, 10, 0);
                        textView.setLayoutParams(llp);
                        textView.setText(proLabel[i]);
                        ((BodyViewHolder) holder).labview_lin.addView(textView);
                    }
                }
            }
        }
        // Set for both holder types; onClick casts this tag back to int, so it must stay an
        // Integer.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Returning 1 for an empty list makes room for the placeholder row.
        if (prodModel.getData().size() == 0)
        {
            return 1;
        }
        return prodModel.getData().size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the only position is 0, and it gets the placeholder type.
        if (prodModel.getData().size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }


    @Override
    public void onClick(View view) {
        if (this.onitemClickListener != null) {
            // 注意这里使用getTag方法获取数据
            this.onitemClickListener.onItemClick(view, (int)view.getTag());
        }
    }


    public interface OnitemClickListener {
        // 参数（当前单击的View，单击的位置）
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the card's child views once per inflated view, so binding does not call
     * findViewById again.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder {

        private ImageView prodouct_img;
        private TextView prodouct_name;
        private TextView prodouct_price;
        private RelativeLayout labview;
        private LinearLayout labview_lin;
        private TextView textview_jxlx;
        private ImageView imageview_ar;
        private ImageView prodouct_img2;

        /**
         * The ids must exist in product_data_xml, because only that layout is wrapped in this
         * holder.
         */
        public BodyViewHolder(View itemView) {
            super(itemView);
            prodouct_img = itemView.findViewById(R.id.prodouct_img);
            prodouct_name = itemView.findViewById(R.id.prodouct_name);
            prodouct_price = itemView.findViewById(R.id.prodouct_price);
            labview = itemView.findViewById(R.id.labview);
            labview_lin = itemView.findViewById(R.id.labview_lin);
            textview_jxlx = itemView.findViewById(R.id.textview_jxlx);
            imageview_ar = itemView.findViewById(R.id.imageview_ar);
            prodouct_img2 = itemView.findViewById(R.id.prodouct_img2);
        }
    }
}
