/*
 * Shows the appointment orders held in a SubscribeModel in a RecyclerView, or one placeholder row
 * when the order list is empty. For each order row, onBindViewHolder turns the numeric status into
 * a label and sets which buttons show. It also wires three buttons: one posts a reminder request
 * and calls back the owning fragment on success, one signs in to the help-desk chat and opens the
 * chat screen, and one fetches a position and shows it on a Baidu map in a dialog. Row taps reach
 * the adapter's own onClick, which reads the position stored as the row's tag and passes it to the
 * listener set through setOnitemClickListener. The model and fragment given to the constructor are
 * read on every bind and in every network callback.
 */
package com.bratabex.jby.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.OptAddressModel;
import com.bratabex.jby.model.SubscribeModel;
import com.bratabex.jby.model.Upload;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.ChatAc;
import com.bratabex.jby.view.MakeapPointmentFragment;
import com.bratabex.jby.view.MeFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter itself is the click listener for every order row view built in onCreateViewHolder.
 */
public class MakeapPointmentAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Kept as the given reference and read on every bind, so changes to its list show once
     * RecyclerView is notified and rebinds.
     */
    private SubscribeModel model;
    /**
     * Supplies the Activity for toasts, token lookup and dialogs, the resources for button
     * colours, startActivity for the chat screen, and succeed() after a reminder.
     */
    private MakeapPointmentFragment fragment;

    public MakeapPointmentAdapter(MakeapPointmentFragment fragment, SubscribeModel model) {
        this.fragment = fragment;
        this.model = model;
    }


    //空布局
    public static final int VIEW_TYPE_EMPTY = 0;

    //正常布局
    public static final int VIEW_TYPE_ITEM = 1;


    /**
     * Looks up the row's views once so each bind only sets them; contact_btn is found under the id
     * contact_bt.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private TextView orderNo, optometryStatus, userName, addr, doorTime, sysUserName;
        private Button cuidan_btn, contact_btn, address_opt_list;

        public BodyViewHolder(View itemView) {
            super(itemView);
            orderNo = itemView.findViewById(R.id.orderNo);
            optometryStatus = itemView.findViewById(R.id.optometryStatus);
            userName = itemView.findViewById(R.id.userName);
            addr = itemView.findViewById(R.id.addr);
            doorTime = itemView.findViewById(R.id.doorTime);
            sysUserName = itemView.findViewById(R.id.sysUserName);
            cuidan_btn = itemView.findViewById(R.id.cuidan_btn);
            contact_btn = itemView.findViewById(R.id.contact_bt);
            address_opt_list = itemView.findViewById(R.id.address_opt_list);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
        // placeholder layout has no views to hold.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_tab, parent, false);
            viewHolder = new RecyclerView.ViewHolder(view) {
            };
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_data, parent, false);
            viewHolder = new BodyViewHolder(view);
            // Only order rows get the click listener, so the placeholder row never reaches
            // onClick.
            view.setOnClickListener(this);
        }
        return viewHolder;
    }

    /**
     * Stays null until setOnitemClickListener is called, and taps before then are ignored.
     */
    private OnitemClickListener onitemClickListener = null;

    /**
     * Shared by all rows: each map dialog that opens replaces these with its own map view and map.
     */
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BodyViewHolder) {
            // Only order rows reach here, and they exist only when the list is non-empty, so
            // position always indexes into model.getData().
            BodyViewHolder holder1 = (BodyViewHolder) holder;
            holder1.orderNo.setText(model.getData().get(position).getOrderNo());
            // A reused row starts from the layout's buttons, so only this order's status changes them.
            holder1.cuidan_btn.setVisibility(View.VISIBLE);
            holder1.address_opt_list.setVisibility(View.GONE);
            // Status 1 shows "待分配" and hides the reminder button, 2 keeps it shown, 3 also shows
            // the map button, and 4 and 5 change only the label.
            if (model.getData().get(position).getOptometryStatus() == 1) {
                holder1.optometryStatus.setText("待分配");
                holder1.cuidan_btn.setVisibility(View.GONE);
            }

            if (model.getData().get(position).getOptometryStatus() == 2) {
                holder1.optometryStatus.setText("待上门");
                holder1.cuidan_btn.setVisibility(View.VISIBLE);
            }

            if (model.getData().get(position).getOptometryStatus() == 3) {
                holder1.optometryStatus.setText("上门中");
                holder1.address_opt_list.setVisibility(View.VISIBLE);
            }
            if (model.getData().get(position).getOptometryStatus() == 4) {
                holder1.optometryStatus.setText("已完成");

            }
            if (model.getData().get(position).getOptometryStatus() == 5) {
                holder1.optometryStatus.setText("已取消");
            }
            holder1.userName.setText("客户姓名：" + model.getData().get(position).getBookingName());
            holder1.addr.setText("客户地址：" + model.getData().get(position).getProvince() + model.getData().get(position).getCity() + model.getData().get(position).getDistrict()
                    + model.getData().get(position).getAddr());
            holder1.doorTime.setText("服务时间：" + model.getData().get(position).getBookingTime());
            if (Utils.isEmpty(model.getData().get(position).getUserName())) {
                holder1.sysUserName.setText("验光师：暂无");
            } else {
                holder1.sysUserName.setText("验光师：" + model.getData().get(position).getSysUserName());
            }
            // A null or "0" flag gives a white, clickable "催单" button. "1" gives a grey "已催单"
            // button that cannot be clicked.
            if (model.getData().get(position).getIsReminder() == null || model.getData().get(position).getIsReminder().equals("0")) {
                holder1.cuidan_btn.setText("催单");
                holder1.cuidan_btn.setClickable(true);
                holder1.cuidan_btn.setBackgroundColor(fragment.getResources().getColor(R.color.white));
            } else if (model.getData().get(position).getIsReminder().equals("1")) {
                holder1.cuidan_btn.setClickable(false);
                holder1.cuidan_btn.setText("已催单");
                holder1.cuidan_btn.setBackgroundColor(fragment.getResources().getColor(R.color.zhihui));
            }
            // The listener captures the position of this bind and reads that order's id only when
            // tapped.
            holder1.cuidan_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("id", model.getData().get(position).getId());
                        MediaType JSON = MediaType.parse("application/json");
                        RequestBody requestBody = RequestBody.create(JSON, json.toString());
                        // Sends the token saved under "token" with a JSON body such as {"id": 12},
                        // and the call runs asynchronously through Retrofit's enqueue.
                        HttpHelper.getInstance().create(JBYService.class).reminder(Utils.getShared2(fragment.getActivity(), "token"), requestBody).enqueue(new Callback<Upload>() {
                            @Override
                            public void onResponse(Call<Upload> call, Response<Upload> response) {
                                // A missing body shows the failure toast, errno 0 calls
                                // fragment.succeed(), and any other errno shows nothing.
                                if (response.body() == null) {
                                    Toast.makeText(fragment.getActivity(), "催单失败", Toast.LENGTH_LONG).show();
                                } else if (response.body().getErrno() == 0) {
                                    fragment.succeed();
                                }
                            }

                            @Override
                            public void onFailure(Call<Upload> call, Throwable t) {
                                Toast.makeText(fragment.getActivity(), "催单失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (Exception e) {
                        // Errors while building or enqueuing the request are only logged, so a tap
                        // that fails here gives the user no feedback.
                        e.printStackTrace();
                    }
                }
            });
            // Setting the listener made the button clickable again; an order already reminded stays unclickable.
            if ("1".equals(model.getData().get(position).getIsReminder())) {
                holder1.cuidan_btn.setClickable(false);
            }

            holder1.contact_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The saved userId is passed as both name and password. The chat screen is
                    // started straight after, without waiting for the login callback.
                    ChatClient.getInstance().login(Utils.getShared2(fragment.getActivity(), "userId"), (Utils.getShared2(fragment.getActivity(), "userId")), new MeFragment.HXCallback());
                    Intent intent = new IntentBuilder(fragment.getActivity())
                            .setTargetClass(ChatAc.class)
                            .setTitleName("客服")
                            .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                            .build();
                    fragment.startActivity(intent);
                }
            });

            holder1.address_opt_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject json = new JSONObject();
                    try {
                        // Unlike the reminder request, the id is sent here as a string, for
                        // example {"id": "12"}.
                        json.put("id", String.valueOf(model.getData().get(position).getId()));
                        MediaType JSON = MediaType.parse("application/json");
                        RequestBody requestBody = RequestBody.create(JSON, json.toString());
                        HttpHelper.getInstance().create(JBYService.class).position(Utils.getShared2(fragment.getActivity(), "token"), requestBody).enqueue(new Callback<OptAddressModel>() {
                            @Override
                            public void onResponse(Call<OptAddressModel> call, Response<OptAddressModel> response) {
                                // No position yet (no coordinates) shows no map, as a failed call does.
                                if (response.body() != null && response.body().getData() != null) {
                                    // The dialog opens only for errno 0 with both coordinate
                                    // strings non-empty, and any other reply leaves the screen as
                                    // it was.
                                    if (response.body().getErrno() == 0 && Utils.isNotEmpty(response.body().getData().getLongi()) && Utils.isNotEmpty(response.body().getData().getLat())) {
                                        String longi = response.body().getData().getLongi();
                                        String lat = response.body().getData().getLat();
                                        // Coordinates arrive as strings. LatLng takes latitude
                                        // first, so the parsed values are passed as (latitude,
                                        // longitude).
                                        double longitude = Double.parseDouble(longi);
                                        double latitude = Double.parseDouble(lat);
                                        final Dialog Wdialog = new Dialog(fragment.getActivity(), R.style.dialog_pay_theme);
                                        View view1 = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_baidumap, null);
                                        mMapView = view1.findViewById(R.id.mapview);
                                        // The dialog fills the width and is fixed at 1000 pixels
                                        // high.
                                        Wdialog.setContentView(view1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
                                        Wdialog.show();
                                        // Centres the map on the position first, then drops the
                                        // icondw marker on the same point.
                                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
                                        mMapView.getMap().setMapStatus(msu);
                                        mBaiduMap = mMapView.getMap();
                                        // 定义Maker坐标点
                                        LatLng point = new LatLng(latitude, longitude);
                                        // 构建Marker图标
                                        BitmapDescriptor bitmap = BitmapDescriptorFactory
                                                .fromResource(R.mipmap.icondw);
                                        // 构建MarkerOption，用于在地图上添加Marker
                                        MarkerOptions option = new MarkerOptions()
                                                .position(point)
                                                .icon(bitmap);
                                        // 在地图上添加Marker，并显示
                                        mBaiduMap.addOverlay(option);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<OptAddressModel> call, Throwable t) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Every row is tagged with the position it was bound at, placeholder included, and onClick
        // reads that tag back.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Zero orders give a count of 1 so the placeholder can show: 0 orders give 1, 5 orders
        // give 5.
        return model.getData().size() == 0 ?  1 : model.getData().size() ;
    }

    @Override
    public void onClick(View view) {
        if (onitemClickListener != null) {
            // The cast holds because onBindViewHolder tags every row with an Integer position.
            onitemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public void setOnitemClickListener(OnitemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }

    public interface OnitemClickListener {
        void onItemClick(View view, int postion);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the whole list, not the position: an empty list makes its single row
        // VIEW_TYPE_EMPTY, and otherwise every row is VIEW_TYPE_ITEM.
        return model.getData().size() == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }
}
