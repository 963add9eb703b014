/*
 * Fetches the user's orders with status code "301" from JBYService, sending a token read from
 * shared storage, and shows them in a ListView through an inner BaseAdapter. onCreateView inflates
 * the layout, finds the list, sends the request, attaches the item click listener, marks the
 * fragment prepared and calls lazyLoad, which sends the same request again when the page is
 * visible. Each successful response replaces mListData and installs a new adapter. The adapter,
 * the item click listener and the row buttons all index the fragment's current mListData, so they
 * stay aligned with whatever the latest response delivered.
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
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToEvaluatedFragment extends LazyFragment {

    private ListView mListView;
    private ListAdapter mListAdapter;
    /**
     * Replaced as a whole on each successful response rather than filled in place, so holders of
     * the old reference keep the old list.
     */
    private List<OrderListModel.DataBeanX.Data> mListData = new ArrayList<>();
    private OrderListModel orderListModel;
    private String orderStatus;
    public View view;
    /**
     * Becomes true only after the views are bound, so lazyLoad triggered earlier by visibility
     * changes does nothing until mListView exists.
     */
    private boolean isPrepared = false;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.toevaluate, container, false);
        ButterKnife.bind(this, view);
        initUi();
        // When the page is already visible, the lazyLoad call below issues a second identical
        // request right after this one; whichever response arrives last sets the shown adapter.
        init();
        initEvent();
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the view is prepared, and only while the page is visible.
        if (!isPrepared || !isVisible) {
            return;
        }else {
            init();
        }
    }

    private void initEvent() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // The position from the list view indexes mListData directly, and the numeric id
                // is sent as a String extra under "orderId".
                intent.putExtra("orderId", String.valueOf(mListData.get(position).getId()));
                startActivity(intent);
            }
        });
    }

    private void initUi() {
        mListView = (ListView) view.findViewById(R.id.allOrder_listView);
    }

    private void init() {
        orderStatus = "301";
        HttpHelper.getInstance().create(JBYService.class)
                .orderList(Utils.getShared2(getActivity(), "token"), orderStatus)
                .enqueue(new Callback<OrderListModel>() {
                    @Override
                    public void onResponse(Call<OrderListModel> call, Response<OrderListModel> response) {
                        // Both the body and its data are checked before errno is read, so a
                        // response without a body or without data is silently ignored.
                        if(response.body() !=null && response.body().getData() !=null){
                            if(response.body().getErrno() == 0){
                                // A fresh model holds only the data part of the response; its
                                // inner list becomes mListData, which is what the adapter and the
                                // click handlers read.
                                orderListModel = new OrderListModel();
                                orderListModel.setData(response.body().getData());
                                mListData = orderListModel.getData().getData();
                                // The callback can run after the fragment is detached; then
                                // getActivity is null, no adapter is built, but mListData has
                                // still been replaced.
                                if (getActivity() != null) {
                                    mListAdapter = new ListAdapter(getActivity(),mListData);
                                    mListView.setAdapter(mListAdapter);
                                }
                            }
                            // Only errno 1 shows the server message, and only while the fragment
                            // is attached. Any other nonzero code is dropped without feedback.
                            if(response.body().getErrno() ==1 && getActivity() != null){
                                Toast.makeText(getActivity(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Network failures are ignored, so the list keeps whatever adapter it had
                    // before.
                    @Override
                    public void onFailure(Call<OrderListModel> call, Throwable t) {

                    }
                });
    }

    private class ListAdapter extends BaseAdapter implements View.OnClickListener {
        private List<OrderListModel.DataBeanX.Data> list;
        private LayoutInflater mInflater;

        private ListAdapter(Context context, List<OrderListModel.DataBeanX.Data> list) {
            // The inflater comes from the hosting activity, so this must run while the fragment is
            // attached, as the caller ensures.
            mInflater = LayoutInflater.from(getActivity());
            this.list = list;
        }

        @Override
        public int getCount() {
            // Size and items are taken from the fragment's current mListData rather than from the
            // list field set in the constructor.
            return mListData.size();
        }

        @Override
        public Object getItem(int i) {
            return mListData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Every call inflates a fresh row and holder without reusing convertView, so
            // goods_desc starts empty and the goods loop below never appends to rows left from an
            // earlier bind.
            ViewHolder holder = new ViewHolder();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.order_data, null);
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
            holder.order_sn.setText(mListData.get(position).getOrder_sn());
            holder.goods_desc = (LinearLayout) view.findViewById(R.id.goods_desc);
            view.setTag(holder);
            holder.order_status_text.setText(mListData.get(position).getOrder_status_text());
            // One settlement_data view is built per goods item of this order and appended to
            // goods_desc, so an order with three items shows three stacked goods rows.
            for (int i = 0; i < mListData.get(position).getOrderGoodsList().size(); i++) {
                View view2 = View.inflate(getActivity(), R.layout.settlement_data, null);
                ImageView list_pic_url = (ImageView) view2.findViewById(R.id.list_pic_url);
                TextView goods_config = (TextView) view2.findViewById(R.id.goods_config);
                TextView goods_name = (TextView) view2.findViewById(R.id.goods_name);
                TextView market_price = (TextView) view2.findViewById(R.id.market_price);
                TextView quantity = (TextView) view2.findViewById(R.id.quantity);
                Glide.with(getActivity()).load(mListData.get(position).getOrderGoodsList().get(i).getList_pic_url()).into(list_pic_url);
                goods_name.setText(mListData.get(position).getOrderGoodsList().get(i).getGoods_name());
                // Three cases: specification and lens name both non-empty give two labelled lines
                // with their prices; an empty lens name with a non-empty specification gives only
                // the first line; any other combination hides the text.
                if (Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value())
                        && Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getLens_name())) {
                    goods_config.setText("镜架：" + mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value() + "¥" + mListData.get(position).getOrderGoodsList().get(i).getGoods_price() + "\n" + "镜片：" + mListData.get(position).getOrderGoodsList().get(i).getLens_name() + "¥" + mListData.get(position).getOrderGoodsList().get(i).getLens_price());
                } else if (Utils.isEmpty(mListData.get(position).getOrderGoodsList().get(i).getLens_name())
                        && Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value())) {
                    goods_config.setText("镜架：" + mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value());
                } else {
                    // INVISIBLE rather than GONE keeps the space of the hidden text in the goods
                    // row.
                    goods_config.setVisibility(View.INVISIBLE);
                }
                // The "0.00" pattern always gives two decimals, so a retail price of 12.5 is shown
                // as "¥12.50".
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String countPrice = decimalFormat.format(mListData.get(position).getOrderGoodsList().get(i).getRetail_price());
                market_price.setText("¥" + countPrice);
                // The quantity is shown with an "X" prefix, for example "X2" for two units.
                quantity.setText("X" + mListData.get(position).getOrderGoodsList().get(i).getNumber());
                holder.goods_desc.addView(view2);
            }

            // Only rows whose status equals 301 get this button set: button7 and button8 shown,
            // button5 hidden but still taking space, the rest removed. Rows with any other status
            // keep the visibilities from the layout.
            if (mListData.get(position).getOrder_status() == 301) {
                holder.button0.setVisibility(View.GONE);
                holder.button7.setVisibility(View.VISIBLE);
                holder.button1.setVisibility(View.GONE);
                holder.button2.setVisibility(View.GONE);
                holder.button3.setVisibility(View.GONE);
                holder.button4.setVisibility(View.GONE);
                holder.button5.setVisibility(View.INVISIBLE);
                holder.button6.setVisibility(View.GONE);
                holder.button8.setVisibility(View.VISIBLE);
            }

            // Only the first goods item's details go to the comment screen, so this handler
            // expects the order to contain at least one item; the order id and that item's id are
            // passed as Strings.
            holder.button7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    // The position is captured when the row is bound, while mListData is read at
                    // click time, so the handler acts on the current list.
                    intent.putExtra("order_sn", mListData.get(position).getOrder_sn());
                    intent.putExtra("list_pic_url", mListData.get(position).getOrderGoodsList().get(0).getList_pic_url());
                    intent.putExtra("goods_name", mListData.get(position).getOrderGoodsList().get(0).getGoods_name());
                    intent.putExtra("goods_config", mListData.get(position).getOrderGoodsList().get(0).getGoods_specifition_name_value());
                    intent.putExtra("goods_price", String.valueOf(mListData.get(position).getOrderGoodsList().get(0).getGoods_price()));
                    intent.putExtra("quantity", String.valueOf(mListData.get(position).getOrderGoodsList().get(0).getNumber()));
                    intent.putExtra("orderId", String.valueOf(mListData.get(position).getId()));
                    intent.putExtra("valueId", String.valueOf(mListData.get(position).getOrderGoodsList().get(0).getId()));
                    startActivity(intent);
                }
            });
            // Passes only the order id, as a String under "orderId", matching the extra sent to
            // the detail screen.
            holder.button8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(),ApplySaleFragment.class);
                    intent.putExtra("orderId",String.valueOf(mListData.get(position).getId()));
                    startActivity(intent);
                }
            });
            return view;
        }


        /**
         * Groups the child views that getView looks up for one row; the row stores it as its tag.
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

        @Override
        public void onClick(View view) {

        }
    }
}
