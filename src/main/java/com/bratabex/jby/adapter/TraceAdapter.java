/*
 * Supplies a BaseAdapter list of shipment tracking entries, drawing the first entry as the latest
 * step and the rest as earlier ones. getItemViewType returns TYPE_TOP for position 0 and
 * TYPE_NORMAL otherwise, and getView uses it to pick the colors, dot shape and line visibility
 * before writing each entry's time and status. Row views are reused through a ViewHolder stored as
 * each view's tag.
 */
package com.bratabex.jby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.model.KuaidiModel;

import java.util.List;

public class TraceAdapter extends BaseAdapter {
    /**
     * Holds the looked-up views of one logistics_recycle_item row and is stored as that row's tag.
     */
    public class ViewHolder {
        public TextView tvAcceptStation;
        public TextView tvAcceptTime;
        public TextView tv_new;//最新物流
        public TextView tvDot;
        public TextView tvTopLine;
    }
    /*顶部（最新）的布局*/
    private final static int TYPE_TOP = 0;
    /*正常的布局*/
    private final static int TYPE_NORMAL = 1;
    private Context context;
    /**
     * Index 0 gets the highlighted latest style, so the order of this list decides which entry is
     * marked newest.
     */
    private List<KuaidiModel.DataBean.ShipList.Data> model;

    public TraceAdapter(Context context, List<KuaidiModel.DataBean.ShipList.Data> model) {
        this.model = model;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One row per entry, so an empty list shows no rows.
        return model.size();
    }

    @Override
    public Object getItem(int position) {
        return model.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    /*获取item类型：0-头，1-普通*/
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A reused view already carries its ViewHolder tag, so findViewById runs only when a view
        // is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.logistics_recycle_item, parent, false);

            holder.tvAcceptTime = (TextView) convertView.findViewById(R.id.tvAcceptTime);
            holder.tvAcceptStation = (TextView) convertView.findViewById(R.id.tvAcceptStation);
            holder.tvTopLine = (TextView) convertView.findViewById(R.id.tvTopLine);
            holder.tvDot = (TextView) convertView.findViewById(R.id.tvDot);
            holder.tv_new = (TextView) convertView.findViewById(R.id.tv_new);
            convertView.setTag(holder);
        }
        // Both branches set every styled property, so a reused view that was once the top row is
        // fully reset when it shows another position.
        if (getItemViewType(position) == TYPE_TOP) {
            // The top row hides the line above its dot, since nothing comes before it, and shows
            // the latest marker.
            holder.tvTopLine.setVisibility(View.INVISIBLE);
            holder.tv_new.setVisibility(View.VISIBLE);
            holder.tvAcceptTime.setTextColor(context.getResources().getColor(R.color.red));
            holder.tvAcceptStation.setTextColor(context.getResources().getColor(R.color.red));
            holder.tvDot.setBackgroundResource(R.drawable.logistics_shape_circle_red);
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            holder.tvTopLine.setVisibility(View.VISIBLE);
            holder.tv_new.setVisibility(View.GONE);
            // 0xff999999 is an opaque gray in ARGB.
            holder.tvAcceptTime.setTextColor(0xff999999);
            holder.tvAcceptStation.setTextColor(0xff999999);
            holder.tvDot.setBackgroundResource(R.drawable.shape_circle_logistics_gray);
        }
        // Time and status are written for every row, whatever its type.
        holder.tvAcceptTime.setText(model.get(position).getTime());
        holder.tvAcceptStation.setText(model.get(position).getStatus());
        return convertView;
    }
}
