/*
 * Lists the user's orders fetched with status 201 and lets the user open, cancel or remind each
 * one. onCreateView finds the list view, starts the asynchronous load in init() and attaches the
 * item-click handler. The Retrofit callback later replaces mListData and sets a fresh ListAdapter.
 * Each row is built from the fragment's mListData and shows the order number, the status text, one
 * nested row per goods item, and action buttons chosen by order status. The cancel and remind
 * buttons post JSON bodies with the saved token, and on errno 0 they call init() again so the list
 * reloads from the server.
 */
package com.bratabex.jby.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class ToShippedFragment extends Fragment {
    /**
     * Root layout kept in a field so initUi() can look up the list view after onCreateView
     * inflates it.
     */
    public View view;
    private OrderListModel orderListModel;
    private ListView mListView;
    /**
     * Orders shown in the list. It starts empty and is replaced, not appended to, by each
     * successful load; the adapter reads counts and rows straight from this field.
     */
    private List<OrderListModel.DataBeanX.Data> mListData = new ArrayList<>();
    private    ListAdapter mListAdapter;
    /**
     * Status code sent with the list request; init() sets it to "201" before each call.
     */
    private String orderStatus;
    private boolean isPrepared = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.toship, container, false);
        ButterKnife.bind(this, view);
        // initUi() must run first, because init() and initEvent() both use mListView, which is
        // null until it is looked up.
        initUi();
        init();
        initEvent();
        return view;
    }

    private void initEvent() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mListData directly, which matches the adapter since it
                // also reads mListData; the order id is passed as a String extra named "orderId".
                Intent intent=new Intent(getActivity(),OrderDetailActivity.class);
                intent.putExtra("orderId",String.valueOf(mListData.get(position).getId()));
                startActivity(intent);
            }
        });
    }

    private void initUi() {
        mListView = (ListView) view.findViewById(R.id.allOrder_listView);
    }

    private void init() {
        orderStatus = "201";
        // Requests orders with the token stored under "token" and status 201. The call is
        // asynchronous, so the list stays empty until onResponse sets an adapter.
        HttpHelper.getInstance().create(JBYService.class).orderList(Utils.getShared2(getActivity(),"token"),orderStatus).enqueue(new Callback<OrderListModel>() {
            @Override
            public void onResponse(Call<OrderListModel> call, Response<OrderListModel> response) {
            // Nothing changes unless there is a body and a data object: errno 0 loads the list,
            // errno 1 shows the server message, and other errno values are ignored.
            if (response.body()!=null){
                if (response.body().getData() != null) {
                    if (response.body().getErrno() == 0) {
                        // The data is wrapped in a new model, and its inner list becomes
                        // mListData, replacing any earlier rows.
                        orderListModel = new OrderListModel();
                        orderListModel.setData(response.body().getData());
                        mListData = orderListModel.getData().getData();
                        // A response can arrive after the fragment is detached; getActivity() is
                        // then null and no adapter is built.
                        if (getActivity() != null) {
                            mListAdapter = new ListAdapter(getActivity(), mListData);
                            mListView.setAdapter(mListAdapter);
                        }
                    }
                    // errno 1 shows the server's errmsg as a short toast, unless the fragment
                    // is detached by then.
                    if (response.body().getErrno() == 1 && getActivity() != null) {
                        Toast.makeText(getActivity(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
                    }

                }
            }
            }

            // A failed call leaves the current list as it was and shows nothing.
            @Override
            public void onFailure(Call<OrderListModel> call, Throwable t) {

            }
        });
    }

    /**
     * Adapter for the order rows; it builds each row from scratch and wires its cancel and remind
     * buttons to server calls.
     */
    private class ListAdapter extends BaseAdapter implements View.OnClickListener {
        private List<OrderListModel.DataBeanX.Data> list;
        private LayoutInflater mInflater;

        private ListAdapter(Context context, List<OrderListModel.DataBeanX.Data> list) {
            // The context parameter is overwritten with getActivity() before the inflater is made,
            // so the inflater always uses the host activity.
            context=getActivity();
            this.list = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Counts the fragment's mListData rather than the list field; both point to the same
            // list when init() creates the adapter.
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, not order ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder and row view are made on every call and convertView is not reused, so
            // goods rows added to goods_desc never pile up from an earlier bind.
            ListAdapter.ViewHolder holder = new ViewHolder();

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_data,null);
            holder.order_sn = (TextView) view.findViewById(R.id.order_sn);
            holder.order_status_text = (TextView) view.findViewById(R.id.order_status_text);
            holder.button1 = (Button) view.findViewById(R.id.button1);
            holder.button2 = (Button) view.findViewById(R.id.button2);
            holder.button3 = (Button) view.findViewById(R.id.button3);
            holder.button4 = (Button) view.findViewById(R.id.button4);
            holder.button5 = (Button) view.findViewById(R.id.button5);
            holder.button6 = (Button) view.findViewById(R.id.button6);
            holder.button7 = (Button) view.findViewById(R.id.button7);
            holder.button8 = (Button) view.findViewById(R.id.button8);
            holder.button0 = (Button) view.findViewById(R.id.button0);
            holder.goods_desc = (LinearLayout) view.findViewById(R.id.goods_desc);
            holder.order_sn.setText(mListData.get(position).getOrder_sn());
            view.setTag(holder);
            holder.order_status_text.setText(mListData.get(position).getOrder_status_text());
            // One settlement_data row per goods item is appended to goods_desc; an order with no
            // goods shows no nested rows.
            for(int i=0;i<mListData.get(position).getOrderGoodsList().size();i++) {
                View itemlayout= View.inflate(getActivity(), R.layout.settlement_data,null);
                ImageView goods_pic=(ImageView) itemlayout.findViewById(R.id.list_pic_url);
                TextView goods_config=(TextView) itemlayout.findViewById(R.id.goods_config);
                TextView goods_name=(TextView) itemlayout.findViewById(R.id.goods_name);
                TextView market_price=(TextView) itemlayout.findViewById(R.id.market_price);
                TextView quantity=(TextView) itemlayout.findViewById(R.id.quantity);
                Glide.with(getActivity()).load(mListData.get(position).getOrderGoodsList().get(i).getList_pic_url()).into(goods_pic);
                goods_name.setText(mListData.get(position).getOrderGoodsList().get(i).getGoods_name());
                // Config text has three cases. With both spec and lens set, it shows two lines:
                // the frame spec with the goods price, then the lens name with the lens price.
                // With only the spec set, it shows the first line alone. Any other case hides the
                // view with INVISIBLE, so it still takes its space.
                if(Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value())&& Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getLens_name())){
                    goods_config.setText("镜架："+mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value()+"¥"+mListData.get(position).getOrderGoodsList().get(i).getGoods_price()+"\n镜片："+mListData.get(position).getOrderGoodsList().get(i).getLens_name()+"¥"+mListData.get(position).getOrderGoodsList().get(i).getLens_price());
                }else if(Utils.isEmpty(mListData.get(position).getOrderGoodsList().get(i).getLens_name())&&Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value())){
                    goods_config.setText("镜架："+mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value());
                }else {
                    goods_config.setVisibility(View.INVISIBLE);
                }
                // Retail price always shows two decimals; for example, 12.5 becomes ¥12.50 and 8
                // becomes ¥8.00.
                market_price.setText("¥"+new DecimalFormat("0.00").format(mListData.get(position).getOrderGoodsList().get(i).getRetail_price()));
                quantity.setText("X"+mListData.get(position).getOrderGoodsList().get(i).getNumber());
                holder.goods_desc.addView(itemlayout);
            }
            // An order with is_reminder 1 gets a disabled remind button, drawn at alpha 80 out of
            // 255.
            if(mListData.get(position).getIs_reminder()==1){
                holder.button4.setEnabled(false);
                holder.button4.getBackground().setAlpha(80);
            }
            // Status 201 shows button3 and button4 and hides the rest; button1 is INVISIBLE rather
            // than GONE, so it keeps its place in the layout.
            if (mListData.get(position).getOrder_status() == 201) {
                holder.button0.setVisibility(View.GONE);
                holder.button3.setVisibility(View.VISIBLE);
                holder.button4.setVisibility(View.VISIBLE);
                holder.button1.setVisibility(View.INVISIBLE);
                holder.button2.setVisibility(View.GONE);
                holder.button5.setVisibility(View.GONE);
                holder.button6.setVisibility(View.GONE);
                holder.button7.setVisibility(View.GONE);
                holder.button8.setVisibility(View.GONE);
            }
            // Status 202 shows only button3, while button0 and button1 stay INVISIBLE to hold
            // their space; other statuses keep the layout's own visibility.
            if (mListData.get(position).getOrder_status() == 202) {
                holder.button0.setVisibility(View.INVISIBLE);
                holder.button3.setVisibility(View.VISIBLE);
                holder.button4.setVisibility(View.GONE);
                holder.button1.setVisibility(View.INVISIBLE);
                holder.button2.setVisibility(View.GONE);
                holder.button5.setVisibility(View.GONE);
                holder.button6.setVisibility(View.GONE);
                holder.button7.setVisibility(View.GONE);
                holder.button8.setVisibility(View.GONE);
            }
            // The position is copied to a final local so the anonymous listeners below can capture
            // it.
            final int finalPosition = position;
            holder.button3.setOnClickListener(new View.OnClickListener() {
            // The order id is read when the row is built, so a click sends the id of the order
            // this row showed even if mListData is replaced later.
            String orderid=String.valueOf(mListData.get(finalPosition).getId());

                @Override
                public void onClick(View v) {
                    // Cancel posts {"orderId": id, "refundReason": ""} as application/json,
                    // together with the saved token.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("orderId", orderid);
                        object.put("refundReason","");
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), String.valueOf(object));
                        HttpHelper.getInstance().create(JBYService.class).orderCancel(Utils.getShared2(getActivity(),"token"),body).enqueue(new Callback<OrderStatusModel>() {
                            @Override
                            public void onResponse(Call<OrderStatusModel> call, Response<OrderStatusModel> response) {
                        // An answer that comes after the fragment is detached is dropped.
                        if (response.body()!=null && getActivity()!=null){
                            // On errno 0 the server's data string is toasted and init() reloads
                            // the list, so the order drops out if the server no longer returns it
                            // under status 201.
                            if(response.body().getErrno()==0){
                                Toast.makeText(getActivity(),response.body().getData(),Toast.LENGTH_SHORT).show();
                                init();
                            }else {
                                Toast.makeText(getActivity(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                            }

                            @Override
                            public void onFailure(Call<OrderStatusModel> call, Throwable t) {

                            }
                        });
                    } catch (Exception e) {
                        // JSONObject.put can throw JSONException, which this catch covers; no
                        // request is sent in that case.
                        e.printStackTrace();
                    }
                }
            });
            holder.button4.setOnClickListener(new View.OnClickListener() {
                String orderid=String.valueOf(mListData.get(finalPosition).getId());

                @Override
                public void onClick(View v) {
                    JSONObject object = new JSONObject();
                    try {
                        // Remind posts only the order id as its JSON body.
                        object.put("orderId", orderid);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), String.valueOf(object));
                        HttpHelper.getInstance().create(JBYService.class).orderRemind(Utils.getShared2(getActivity(),"token"),body).enqueue(new Callback<OrderStatusModel>() {
                            @Override
                            public void onResponse(Call<OrderStatusModel> call, Response<OrderStatusModel> response) {
                    if (response.body()!=null && getActivity()!=null){
                        // Success reloads the list through init(), so the rebuilt row reads the
                        // updated is_reminder value if the server has set it.
                        if(response.body().getErrno()==0){
                            Toast.makeText(getActivity(),response.body().getData(),Toast.LENGTH_SHORT).show();
                            init();
                        }else {
                            Toast.makeText(getActivity(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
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

            return view;
    }

        @Override
        public void onClick(View view) {

        }

    /**
     * Holder stored as the row's tag; getView fills a fresh one per call and never reads it back.
     */
    private final class ViewHolder{
        TextView order_sn;
        TextView order_status_text;
        Button button0,button1,button2,button3,button4,button5,button6,button7,button8;
        LinearLayout goods_desc;
        }
    }
}
