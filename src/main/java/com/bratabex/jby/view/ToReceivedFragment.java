/*
 * Shows the orders whose status code is "300" as a list, one row per order with a line for each of
 * its goods. onCreateView inflates the layout, finds the ListView, sends the list request, wires
 * item clicks, and only then marks the fragment prepared and calls lazyLoad, which sends the
 * request again when the page is visible. init enqueues the Retrofit call, and on errno 0 it
 * replaces mListData and attaches a new ListAdapter. The row buttons either open another screen
 * with the order id, or post a cancel or confirm request and call init again on success. mListData
 * is shared state: item clicks and every adapter method index it by position, so it must match
 * what the ListView is showing.
 */
package com.bratabex.jby.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.OrderListModel;
import com.bratabex.jby.model.OrderStatusModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A lazily loading page: lazyLoad and the isVisible flag it checks come from LazyFragment.
 */
public class ToReceivedFragment extends LazyFragment {


    private ListAdapter mListAdapter;
    private ListView mListView;
    /**
     * Starts empty and is replaced as a whole by each successful response, not appended to;
     * positions from the ListView index straight into it.
     */
    private List<OrderListModel.DataBeanX.Data> mListData = new ArrayList<OrderListModel.DataBeanX.Data>();
    /**
     * Keeps a model that holds only the data part of the latest successful response.
     */
    private OrderListModel orderListModel;

    //    订单状态码
    private String orderStatus;

    /**
     * Becomes true only at the end of onCreateView, once mListView exists, so a lazyLoad triggered
     * by a visibility change before then sends no request.
     */
    private boolean isPrepared = false;

    /**
     * Root view kept so initUi can look up the ListView in it.
     */
    public View view;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.toreceive, container, false);
        ButterKnife.bind(this, view);
        initUi();
        init();
        initEvent();
        // initUi has to run before init and initEvent, since both use mListView; isPrepared is set
        // last so lazyLoad can't run early.
        isPrepared = true;
        // If the page is already visible, this sends a second list request on top of the one init
        // just sent.
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Loads only after onCreateView has run and only while the page is visible. Otherwise it
        // returns without a request.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            init();
        }

    }

    private void initEvent() {

        // The clicked position indexes mListData, and the order id is passed to the detail screen
        // as a String extra named "orderId".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", String.valueOf(mListData.get(position).getId()));
                startActivity(intent);

            }
        });


    }

    private void initUi() {
        mListView = (ListView) view.findViewById(R.id.allOrder_listView);
    }


    /**
     * Also serves as the refresh after a successful cancel or confirm; each call builds a new
     * service and sends a new request.
     */
    private void init() {
        orderStatus = "300";
        final JBYService service = HttpHelper.getInstance().create(JBYService.class);
        // The value stored under the "token" key, read with Utils.getShared2, is sent with the
        // request.
        String accessToken = Utils.getShared2(getActivity(), "token");

        Call<OrderListModel> call = service.orderList(accessToken, orderStatus);
        call.enqueue(new Callback<OrderListModel>() {
            @Override
            public void onResponse(Call<OrderListModel> call, Response<OrderListModel> response) {
                // A null body or null data is ignored. errno 0 replaces the list. errno 1 shows
                // the server message. Any other errno leaves the screen unchanged.
                if (response.body() != null) {

                    OrderListModel listModel = response.body();
                    if (listModel.getData() != null) {
                        if (response.body().getErrno() == 0) {
                            orderListModel = new OrderListModel();
                            orderListModel.setData(listModel.getData());
                            mListData = orderListModel.getData().getData();
                            // The response can arrive after the fragment has detached, when
                            // getActivity returns null. The data field is still replaced, but no
                            // adapter is built.
                            if (getActivity() != null) {
                                mListAdapter = new ListAdapter(getActivity(), mListData);
                                mListView.setAdapter(mListAdapter);
                            }
                        }
                        if (response.body().getErrno() == 1 && getActivity() != null) {
                            Toast.makeText(getActivity(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            }

            // Network failures are dropped silently, so the list keeps whatever it showed before.
            @Override
            public void onFailure(Call<OrderListModel> call, Throwable t) {

            }
        });

    }

    /**
     * Builds one row per order. Its own list field is stored, but the count and the rows read the
     * fragment's mListData, which init sets to the same list it passes in here.
     */
    private class ListAdapter extends BaseAdapter implements View.OnClickListener {

        private LayoutInflater mInflater;

        private List<OrderListModel.DataBeanX.Data> list;


        private ListAdapter(Context context, List<OrderListModel.DataBeanX.Data> list) {
            this.list = list;
            mInflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, not the order id.
            return position;
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * A fresh row is inflated on every call instead of reusing convertView. Because of this,
         * goods_desc starts empty each time, and the goods lines added below are not stacked onto
         * a recycled row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.order_data, null);


            viewHolder.order_sn = (TextView) convertView.findViewById(R.id.order_sn);
            viewHolder.order_status_text = (TextView) convertView.findViewById(R.id.order_status_text);
            viewHolder.button1 = (Button) convertView.findViewById(R.id.button1);
            viewHolder.button2 = (Button) convertView.findViewById(R.id.button2);
            viewHolder.button3 = (Button) convertView.findViewById(R.id.button3);
            viewHolder.button4 = (Button) convertView.findViewById(R.id.button4);
            viewHolder.button5 = (Button) convertView.findViewById(R.id.button5);
            viewHolder.button6 = (Button) convertView.findViewById(R.id.button6);
            viewHolder.button7 = (Button) convertView.findViewById(R.id.button7);
            viewHolder.button8 = (Button) convertView.findViewById(R.id.button8);
            viewHolder.button0 = (Button) convertView.findViewById(R.id.button0);
            viewHolder.goods_desc = (LinearLayout) convertView.findViewById(R.id.goods_desc);

            viewHolder.order_sn.setText(mListData.get(position).getOrder_sn());
            convertView.setTag(viewHolder);
            viewHolder.order_status_text.setText(mListData.get(position).getOrder_status_text());



            // Inflates one settlement_data view per goods item and appends it to goods_desc. An
            // order with three goods gets three lines, and one with an empty goods list gets none.
            for (int i = 0; i < mListData.get(position).getOrderGoodsList().size(); i++) {

                View view = View.inflate(getActivity(), R.layout.settlement_data, null);
                ImageView list_pic_url = (ImageView) view.findViewById(R.id.list_pic_url);
                TextView goods_config = (TextView) view.findViewById(R.id.goods_config);
                TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
                TextView market_price = (TextView) view.findViewById(R.id.market_price);
                TextView quantity = (TextView) view.findViewById(R.id.quantity);
                Glide.with(getActivity()).load(mListData.get(position).getOrderGoodsList().get(i).getList_pic_url()).into(list_pic_url);
                goods_name.setText(mListData.get(position).getOrderGoodsList().get(i).getGoods_name());
                // With both spec value and lens name present, two lines are shown, each with its
                // price. With a spec value but no lens name, only the first line is shown. In
                // every other case the text is made INVISIBLE, so it still takes up its space in
                // the layout.
                if (Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value()) &&
                        Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getLens_name())) {
                    goods_config.setText("镜架：" + mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value()
                            + "¥" + mListData.get(position).getOrderGoodsList().get(i).getGoods_price()
                            + "\n" + "镜片：" + mListData.get(position).getOrderGoodsList().get(i).getLens_name()
                            + "¥" + mListData.get(position).getOrderGoodsList().get(i).getLens_price());

                } else if (Utils.isEmpty(mListData.get(position).getOrderGoodsList().get(i).getLens_name()) &&
                        Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value())) {
                    goods_config.setText("镜架：" + mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value());
                } else {
                    goods_config.setVisibility(View.INVISIBLE);
                }

                // The "0.00" pattern always gives two decimals: 12.5 shows as "¥12.50" and 3 as
                // "¥3.00".
                market_price.setText("¥" + new DecimalFormat("0.00").format(mListData.get(position).getOrderGoodsList().get(i).getRetail_price()));
                // Shows the count with an "X" prefix, so a number of 2 reads "X2".
                quantity.setText("X" + mListData.get(position).getOrderGoodsList().get(i).getNumber());
                viewHolder.goods_desc.addView(view);
            }

            // Button visibility is set only for status 300. Rows with any other status keep
            // whatever visibility the order_data layout gives the buttons.
            if (mListData.get(position).getOrder_status() == 300) {
                viewHolder.button0.setVisibility(View.GONE);
                viewHolder.button3.setVisibility(View.VISIBLE);
                viewHolder.button5.setVisibility(View.VISIBLE);
                viewHolder.button6.setVisibility(View.VISIBLE);
                viewHolder.button1.setVisibility(View.GONE);
                viewHolder.button2.setVisibility(View.GONE);
                viewHolder.button4.setVisibility(View.GONE);
                viewHolder.button7.setVisibility(View.GONE);
                viewHolder.button8.setVisibility(View.GONE);
            }

            // The order id is captured when the row is built and stored in a field of the
            // listener, so the click sends the id of this row's order.
            viewHolder.button3.setOnClickListener(new View.OnClickListener() {
                String orderid = String.valueOf(mListData.get(position).getId());

                @Override
                public void onClick(View arg0) {

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("orderId", orderid);
                        jsonObject.put("refundReason", "");

                        // Sends the two fields as a JSON body through OkHttp 3's create(MediaType,
                        // String), together with the token under the "token" key.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

                        JBYService service = HttpHelper.getInstance().create(JBYService.class);
                        Call<OrderStatusModel> call = service.orderCancel(Utils.getShared2(getActivity(), "token"), body);
                        call.enqueue(new Callback<OrderStatusModel>() {
                            @Override
                            public void onResponse(Call<OrderStatusModel> call, Response<OrderStatusModel> response) {

                                if (response.body() != null && getActivity() != null) {
                                    if (response.body().getErrno() == 0) {
                                        Toast.makeText(getActivity(), response.body().getData(), Toast.LENGTH_SHORT).show();
                                        // Reloading through init replaces mListData and the
                                        // adapter, so the row disappears once the server no longer
                                        // reports the order with status 300.
                                        init();
                                    } else {
                                        Toast.makeText(getActivity(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                                    }


                                }
                            }

                            @Override
                            public void onFailure(Call<OrderStatusModel> call, Throwable t) {

                            }
                        });
                    } catch (Exception e) {
                        // Any exception thrown while building or enqueueing the request is only
                        // printed; the click then has no visible effect.
                        e.printStackTrace();
                    }


                }

            });
            // Opens WuliuActivity with this row's order id as the "orderId" extra. The id is read
            // from mListData when clicked, not when the row is built.
            viewHolder.button5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent(getActivity(), WuliuActivity.class);
                    intent.putExtra("orderId", String.valueOf(mListData.get(position).getId()));
                    startActivity(intent);
                }

            });

            // Works like the cancel button but sends only orderId, posts it to confirmOrder, and
            // reloads the list on errno 0.
            viewHolder.button6.setOnClickListener(new View.OnClickListener() {
                String orderid = String.valueOf(mListData.get(position).getId());

                @Override
                public void onClick(View arg0) {

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("orderId", orderid);

                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

                        JBYService service = HttpHelper.getInstance().create(JBYService.class);
                        Call<OrderStatusModel> call = service.confirmOrder(Utils.getShared2(getActivity(), "token"), body);
                        call.enqueue(new Callback<OrderStatusModel>() {
                            @Override
                            public void onResponse(Call<OrderStatusModel> call, Response<OrderStatusModel> response) {

                                if (response.body() != null && getActivity() != null) {
                                    if (response.body().getErrno() == 0) {
                                        Toast.makeText(getActivity(), response.body().getData(), Toast.LENGTH_SHORT).show();
                                        init();
                                    } else {
                                        Toast.makeText(getActivity(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                                    }


                                }
                            }

                            @Override
                            public void onFailure(Call<OrderStatusModel> call, Throwable t) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            });
            return convertView;
        }

        /**
         * Holds the row's views for a single getView call; a new holder is created for every row
         * that is built.
         */
        private final class ViewHolder {
            TextView order_sn;
            TextView order_status_text;
            Button button0;

            Button button1;
            Button button2;
            Button button3;
            Button button4;
            Button button5;
            Button button6;
            Button button7;
            Button button8;
            LinearLayout goods_desc;

        }
    }
}
