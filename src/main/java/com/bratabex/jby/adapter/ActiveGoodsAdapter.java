/*
 * Shows the goods in the model's hdList as RecyclerView rows, or one placeholder row when that
 * list is empty. getItemCount and getItemViewType both test the list size, so onCreateViewHolder
 * inflates the placeholder layout for type 0 and the goods layout for type 1, and onBindViewHolder
 * fills only goods rows. Each goods row gets this adapter as its click listener. onBindViewHolder
 * stores the row's position as the view tag, and onClick hands that tag to the listener given
 * through setOnitemClickListener. The model is read on every bind, so changes to hdList show only
 * after the RecyclerView is told to rebind.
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
import com.bratabex.jby.model.IndexModel;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.HomeFragment;

import java.text.DecimalFormat;

/**
 * The adapter is its own click listener for goods rows, so one handler serves every row; the
 * tapped row is identified by the view tag, not by a captured position.
 */
public class ActiveGoodsAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Type 0 is the placeholder row used when hdList is empty; every goods row uses type 1.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    private HomeFragment homeFragment;
    private IndexModel indexModel;

    public ActiveGoodsAdapter(HomeFragment homeFragment, IndexModel indexModel){
        this.homeFragment = homeFragment;
        this.indexModel = indexModel;
    }

    /**
     * Stays null until setOnitemClickListener is called, and until then onClick ignores taps.
     */
    private OnitemClickListener onitemClickListener = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_view_tab, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activegoods_data_xml, parent, false);
        BodyViewHolder holder = new BodyViewHolder(view);
        // Only goods rows get the click listener, so the placeholder row never reports a tap.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof BodyViewHolder){
            // Glide loads the image asynchronously, so the picture may appear after the rest of
            // the row is already filled in.
            Glide.with(homeFragment.getContext()).load(indexModel.getData().getHdList().get(position).getList_pic_url()).into(((BodyViewHolder) holder).prodouct_img);
            // Only a stock count of exactly 0 shows the prodouct_img2 overlay and raises it above
            // the product image; any other count hides it again on a reused row.
            if(indexModel.getData().getHdList().get(position).getGoods_number()==0){
                ((BodyViewHolder) holder).prodouct_img2.setVisibility(View.VISIBLE);
                ((BodyViewHolder) holder).prodouct_img2.bringToFront();
            }else {
                ((BodyViewHolder) holder).prodouct_img2.setVisibility(View.GONE);
            }
            ((BodyViewHolder) holder).prodouct_name.setText(indexModel.getData().getHdList().get(position).getName());
            ((BodyViewHolder) holder).prodouct_price.setText("¥"+new DecimalFormat("0.00").format(indexModel.getData().getHdList().get(position).getRetail_price()));
            // is_new == 1 attaches a "NEW" corner label to labview at LEFT_TOP, with a distance of
            // 3. A reused row first drops the label of the goods it showed before.
            for(int i=((BodyViewHolder) holder).labview.getChildCount()-1;i>=0;i--){
                // Walking from the last child backwards keeps the remaining indexes valid, because
                // removeViewAt shifts later children down by one.
                if(((BodyViewHolder) holder).labview.getChildAt(i) instanceof LabelView){
                    ((BodyViewHolder) holder).labview.removeViewAt(i);
                }
            }
            if(indexModel.getData().getHdList().get(position).getIs_new()==1){
                LabelView labelView = new LabelView(homeFragment.getContext());
                labelView.setBackgroundColor(homeFragment.getResources().getColor(R.color.colorPrimary));
                labelView.setTargetView(((BodyViewHolder) holder).labview, 3, LabelView.Gravity.LEFT_TOP);
                labelView.setTextColor(homeFragment.getResources().getColor(R.color.white));
                labelView.setTextSize(8);
                labelView.setText("NEW");
            }
            // is_hd == 1 shows textview_jxlx on top. Any other value makes it INVISIBLE rather
            // than GONE, so it keeps its space and the row layout does not shift.
            if(indexModel.getData().getHdList().get(position).getIs_hd()==1){
                ((BodyViewHolder) holder).textview_jxlx.setVisibility(View.VISIBLE);
                ((BodyViewHolder) holder).textview_jxlx.bringToFront();
            }else {
                ((BodyViewHolder) holder).textview_jxlx.setVisibility(View.INVISIBLE);
            }
            // label is a comma-separated string, and at most the first four entries become tag
            // views. "a,b,c,d,e" shows a, b, c and d. "a,b," splits into 2 entries, because split
            // drops trailing empty strings. A reused row first drops the tags it showed before.
            ((BodyViewHolder) holder).labview_lin.removeAllViews();
            if(Utils.isNotEmpty(indexModel.getData().getHdList().get(position).getLabel())){
                String s = indexModel.getData().getHdList().get(position).getLabel();
                String[] label = s.split(",");
                // Both branches build identical tag views and differ only in how many: 4 when
                // there are more than four entries, otherwise every entry. Three entries give
                // three tags, and exactly four entries go through the second branch.
                if(label.length>4){
                    for(int i=0;i<4;i++){
                        TextView lava = new TextView(homeFragment.getContext());
                        lava.setBackground(homeFragment.getActivity().getResources().getDrawable(R.drawable.textview_border));
                        // setPadding and setMargins take raw pixels, while setTextSize(10) is in
                        // scaled pixels.
                        lava.setPadding(10,3,10,3);
                        lava.setTextSize(10);
                        lava.setTextColor(Color.parseColor("#ff6600"));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // A 10 pixel right margin separates each tag from the one after it in
                        // labview_lin.
                        layoutParams.setMargins(0, 0, 10, 0);
                        lava.setLayoutParams(layoutParams);
                        lava.setText(label[i]);
                        ((BodyViewHolder) holder).labview_lin.addView(lava);
                    }
                }else {
                    for(int i=0;i<label.length;i++){
                        TextView lava = new TextView(homeFragment.getContext());
                        lava.setBackground(homeFragment.getActivity().getResources().getDrawable(R.drawable.textview_border));
                        lava.setPadding(10,3,10,3);
                        lava.setTextSize(10);
                        lava.setTextColor(Color.parseColor("#ff6600"));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, 10, 0);
                        lava.setLayoutParams(layoutParams);
                        lava.setText(label[i]);
                        ((BodyViewHolder) holder).labview_lin.addView(lava);
                    }
                }

            }

        }
        // The tag is reset on every bind, so a recycled row reports its current position, and
        // onClick unboxes it as an int.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // An empty hdList gives the one empty row.
        if(indexModel.getData().getHdList().size()==0){
            return 1;
        }
        return indexModel.getData().getHdList().size();
    }
    @Override
    public int getItemViewType(int position) {
        // This test must agree with getItemCount, because the single row counted for an empty list
        // has to be the placeholder type.
        if(indexModel.getData().getHdList().size()==0){
            return VIEW_TYPE_EMPTY; //显示空视图
        }else{
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public void onClick(View v) {
        // The cast relies on onBindViewHolder having set the tag, which RecyclerView does before a
        // row is shown.
        if(onitemClickListener!=null){
            onitemClickListener.onItemClick(v, (int)v.getTag());
        }
    }
    //点击
    public interface OnitemClickListener{
        /**
         * Receives the tapped row view and the position that was stored in its tag.
         */
        void onItemClick(View view, int postion);
    }
    //点击的方法
    public void setOnitemClickListener(OnitemClickListener onitemClickListener){
        this.onitemClickListener = onitemClickListener;
    }
    /**
     * Looks up the goods row's child views once per inflated layout, so binding avoids repeated
     * findViewById calls.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder{
        private ImageView prodouct_img,prodouct_img2;
        private TextView prodouct_name,prodouct_price,textview_jxlx;
        private RelativeLayout labview;
        private LinearLayout labview_lin;
        public BodyViewHolder(View itemView) {
            super(itemView);
            prodouct_img = itemView.findViewById(R.id.prodouct_img);
            prodouct_name = itemView.findViewById(R.id.prodouct_name);
            prodouct_price = itemView.findViewById(R.id.prodouct_price);
            labview = itemView.findViewById(R.id.labview);
            labview_lin = itemView.findViewById(R.id.labview_lin);
            textview_jxlx = itemView.findViewById(R.id.textview_jxlx);
            prodouct_img2 = itemView.findViewById(R.id.prodouct_img2);
        }
    }

}
