/*
 * Shows the orders that the server returns for the status filter "101", one row per order with a
 * line for each of its goods. onCreateView inflates the layout, finds the list view, sends the
 * request, wires row clicks, then sets isPrepared and calls lazyLoad, which sends the same request
 * again only while the fragment is visible. Each successful response replaces mListData and
 * installs a new ListAdapter. The adapter reads the fragment's mListData directly, so rows always
 * follow the list from the last accepted response. Tapping a row opens OrderDetailActivity, and a
 * row's button8 opens ApplySaleFragment, both with the order id as the string extra "orderId".
 */
package com.bratabex.jby.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

public class HasFinishFragment extends LazyFragment {

    /**
     * Root of the inflated layout; initUi searches inside it, so it must be assigned before initUi
     * runs.
     */
    public View view;
    /**
     * Overwritten with "101" on every init call and sent as the status argument of the request.
     */
    private String orderStatus;
    public FragmentActivity mContext;
    private ListView mListView;
    /**
     * Stays false until onCreateView has created the views, so a lazyLoad call arriving earlier
     * returns without touching the still-null mListView.
     */
    private boolean isPrepared = false;
    private ListAdapter mListAdapter;
    private OrderListModel orderListModel;

    /**
     * Starts empty, so getCount gives 0 until a response arrives; each successful response swaps
     * in a new list rather than adding to this one.
     */
    private List<OrderListModel.DataBeanX.Data> mListData = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_has_finish_fragment, container, false);
        ButterKnife.bind(this, view);

        // Captured before init, which passes it to Utils.getShared2 with the key "token" to build
        // the request.
        mContext = getActivity();
        initUi();
        init();
        initEvent();
        // Set before lazyLoad so the check there passes; when the fragment is visible this issues
        // a second request right after the one from init.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible)
            return;
        init();
    }

    private void initEvent() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parentView, View childView,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // position indexes mListData, the same list the adapter counts, so the clicked row
                // and the id match; the id is sent as a string.
                intent.putExtra("orderId",String.valueOf(mListData.get(position).getId()));
                startActivity(intent);
            }
        });
    }

    private void initUi() {
        mListView = view.findViewById(R.id.allOrder_listView);
    }

    /**
     * 订单列表网络请求
     */
    public void init() {
        //请求网络数据
        orderStatus = "101";
        // enqueue returns at once; the list is filled only later, when the callback runs.
        HttpHelper.getInstance().create(JBYService.class).orderList(Utils.getShared2(mContext, "token"), orderStatus).enqueue(new Callback<OrderListModel>() {
            @Override
            public void onResponse(Call<OrderListModel> call, Response<OrderListModel> response) {

                // A response with no body or no data is ignored and the list keeps what it showed
                // before.
                if (response.body() != null && response.body().getData() != null) {
                    // errno 0 is treated as success: the inner data list becomes mListData before
                    // any adapter exists for it.
                    if (response.body().getErrno() == 0) {
                        orderListModel = new OrderListModel();
                        orderListModel.setData(response.body().getData());
                        mListData = orderListModel.getData().getData();
                        // The fragment may have been detached by the time the response arrives;
                        // getActivity is then null and no adapter is set, although mListData has
                        // already been replaced.
                        if (getActivity() != null) {
                            mListAdapter = new ListAdapter(getActivity(), mListData);
                            mListView.setAdapter(mListAdapter);
                        }
                    }

                    // errno 1 shows the server's message as a toast; any other nonzero errno is
                    // dropped without feedback.
                    if (response.body().getErrno() == 1 && getActivity() != null) {
                        Toast.makeText(getActivity(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Network failures leave the list as it was and show nothing.
            @Override
            public void onFailure(Call<OrderListModel> call, Throwable t) {

            }
        });
    }

    /**
     * Row adapter for the order list; it stores the list it is given but counts and reads rows
     * from the fragment's mListData.
     */
    private final class ListAdapter extends BaseAdapter implements View.OnClickListener {

        private List<OrderListModel.DataBeanX.Data> list;
        private LayoutInflater mInflater;

        private ListAdapter(Context context, List<OrderListModel.DataBeanX.Data> list) {
            this.list = list;
            mInflater = LayoutInflater.from(getActivity());
        }

        public int getCount() {

            return mListData.size();
        }

        public Object getItem(int i) {

            return mListData.get(i);
        }

        public long getItemId(int i) {

            // The row position doubles as the item id.
            return i;
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * Every call inflates a new row and ignores convertView, so goods views appended to
         * goods_desc never pile up on a reused row.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder2;

            holder2 = new ViewHolder();
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.order_data, null);
            holder2.order_sn = convertView.findViewById(R.id.order_sn);
            holder2.order_status_text = convertView.findViewById(R.id.order_status_text);
            holder2.button1 = convertView.findViewById(R.id.button1);
            holder2.button2 = convertView.findViewById(R.id.button2);
            holder2.button3 = convertView.findViewById(R.id.button3);
            holder2.button4 = convertView.findViewById(R.id.button4);
            holder2.button5 = convertView.findViewById(R.id.button5);
            holder2.button6 = convertView.findViewById(R.id.button6);
            holder2.button7 = convertView.findViewById(R.id.button7);
            holder2.button8 = convertView.findViewById(R.id.button8);
            holder2.button0 = convertView.findViewById(R.id.button0);
            holder2.goods_desc = convertView.findViewById(R.id.goods_desc);
            holder2.order_sn.setText(mListData.get(position).getOrder_sn());
            convertView.setTag(holder2);


            // Of the nine buttons only button8 is shown; button6 and button7 are INVISIBLE and
            // keep their space, while the others are GONE and take none.
            holder2.button1.setVisibility(View.GONE);
            holder2.button2.setVisibility(View.GONE);
            holder2.button3.setVisibility(View.GONE);
            holder2.button4.setVisibility(View.GONE);
            holder2.button5.setVisibility(View.GONE);
            holder2.button6.setVisibility(View.INVISIBLE);
            holder2.button7.setVisibility(View.INVISIBLE);
            holder2.button8.setVisibility(View.VISIBLE);
            holder2.button0.setVisibility(View.GONE);

            holder2.goods_desc = convertView.findViewById(R.id.goods_desc);
            holder2.order_status_text.setText(mListData.get(position).getOrder_status_text());


            // Appends one settlement_data view per goods item to goods_desc; an order with no
            // goods leaves that area empty.
            for (int i = 0; i < mListData.get(position).getOrderGoodsList().size(); i++) {
                View view = View.inflate(getActivity(), R.layout.settlement_data, null);
                ImageView list_pic_url = view.findViewById(R.id.list_pic_url);
                TextView goods_config = view.findViewById(R.id.goods_config);
                TextView goods_name = view.findViewById(R.id.goods_name);
                TextView market_price = view.findViewById(R.id.market_price);
                TextView quantity = view.findViewById(R.id.quantity);

                Glide.with(getActivity()).load(mListData.get(position).getOrderGoodsList().get(i).getList_pic_url()).into(list_pic_url);
                goods_name.setText(mListData.get(position).getOrderGoodsList().get(i).getGoods_name());
                // Three cases: with both a specification and a lens name, two lines are shown,
                // e.g. spec "A" priced 10 and lens "B" priced 5 give "镜架：A¥10" and "镜片：B¥5"; with
                // only a specification, just the frame line; otherwise the text view is hidden but
                // keeps its space.
                if (Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value()) && Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getLens_name())) {
                    goods_config.setText("镜架：" + mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value() + "\u00A5" + mListData.get(position).getOrderGoodsList().get(i).getGoods_price()
                            +"\n镜片："+mListData.get(position).getOrderGoodsList().get(i).getLens_name()+"\u00A5"+mListData.get(position).getOrderGoodsList().get(i).getLens_price()
                    );
                } else if (Utils.isEmpty(mListData.get(position).getOrderGoodsList().get(i).getLens_name()) && Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value())) {
                    goods_config.setText("镜架：" + mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value() );
                }else{
                    goods_config.setVisibility(View.INVISIBLE);
                }
                // The "0.00" pattern always gives two decimals, e.g. 12.5 becomes "¥12.50" and 3
                // becomes "¥3.00".
                market_price.setText("\u00A5" + new DecimalFormat("0.00").format(mListData.get(position).getOrderGoodsList().get(i).getRetail_price()));
                // Quantity is prefixed with "X", e.g. 2 shows as "X2".
                quantity.setText("X" + mListData.get(position).getOrderGoodsList().get(i).getNumber());

                holder2.goods_desc.addView(view);
            }

            // position is final and captured, so each row's button opens after-sale with that
            // row's own order id.
            holder2.button8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ApplySaleFragment.class);
                    intent.putExtra("orderId",String.valueOf(mListData.get(position).getId()));
                    startActivity(intent);
                }
            });

            return convertView;
        }

        private final class ViewHolder {
            TextView order_sn;
            TextView order_status_text;
            Button button1;
            Button button2;
            Button button3;
            Button button4;
            Button button5;
            Button button6;
            Button button7;
            Button button8;
            Button button0;
            LinearLayout goods_desc;
        }
    }
}
