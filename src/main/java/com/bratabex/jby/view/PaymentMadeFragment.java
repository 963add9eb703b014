/*
 * Shows the user's orders with status "0" in a list and lets them cancel or pay for each one. init
 * fetches the orders and rebuilds ListAdapter over the fragment's mListData. A row's cancel button
 * posts a cancel request and reloads the list. Its pay button opens a popup whose radio group sets
 * paytype. The popup's confirm button calls showpaytype, which uses the shared orderId either to
 * run an Alipay PayTask on a worker thread, whose result comes back through mHandler, or to send a
 * WeChat PayReq.
 */
package com.bratabex.jby.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.hyphenate.util.DensityUtil;
import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.AliPayOrderStr;
import com.bratabex.jby.model.OrderListModel;
import com.bratabex.jby.model.OrderStatusModel;
import com.bratabex.jby.model.WeiXinOrder;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A lazily loading fragment: lazyLoad does work only once the view is built and the inherited
 * isVisible flag is true, so the list request never runs against a null mListView.
 */
public class PaymentMadeFragment extends LazyFragment {
    public FragmentActivity mContext;
    public View view;
    private ListAdapter mListAdapter;
    /**
     * Becomes true only at the end of onCreateView, after mListView has been looked up, and is the
     * first guard in lazyLoad.
     */
    private boolean isPrepared = false;
    /**
     * Replaced as a whole by each successful init response; the adapter and the item click
     * listener both index into it directly, so a position always refers to the list that is
     * current when the row is drawn or clicked.
     */
    private List<OrderListModel.DataBeanX.Data> mListData = new ArrayList<>();
    private OrderListModel orderListModel;
    private Button paybtn;
    /**
     * Written by a row's pay button before the popup opens and read later by showpaytype, so the
     * order being paid is whichever row's pay button was tapped last.
     */
    private String orderId;
    private ListView mListView;
    /**
     * Defaults to 2, so tapping the popup's pay button without touching the radio group takes the
     * Alipay path; being a field, the last choice also carries over into the next popup.
     */
    private int paytype = 2;//微信支付为1，支付宝为2
    /**
     * Set on the main thread before the pay thread starts, then read inside that thread by payV2.
     */
    private String orderInfo;
    /**
     * Used as the Message.what value, so mHandler can tell a pay result (1) from an auth result
     * (2).
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private String orderStatus;
    private RadioGroup radio_popupwindow;
    private TextView price_id;


    public PaymentMadeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initUi must find mListView before init's callback can set an adapter
        // on it, and initEvent must have it to attach the click listener.
        view = inflater.inflate(R.layout.payment, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        initUi();
        init();
        initEvent();
        // When the fragment is already visible, lazyLoad calls init again here, so creation then
        // starts the order request twice.
        isPrepared = true;
        lazyLoad();

        return view;
    }

    @Override
    protected void lazyLoad() {
        // Either guard failing skips the reload; otherwise the list is fetched again each time
        // lazyLoad is triggered.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            init();
        }
    }


    private void initEvent() {

        // Opens OrderDetailActivity for the tapped row, passing the numeric id converted to a
        // String under the "orderId" extra.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", String.valueOf(mListData.get(i).getId()));
                startActivity(intent);
            }
        });
    }


    public void aa() {
        System.out.println("use a ");
    }


    private void initUi() {

        mListView = view.findViewById(R.id.allOrder_listView);
    }

    public void init() {
        // "0" is the status filter sent with the request, so only orders in that status are listed
        // here.
        orderStatus = "0";
        // The token saved in shared preferences under "token" authenticates the request; the
        // callback runs later, after this method has returned.
        HttpHelper.getInstance().create(JBYService.class).orderList(Utils.getShared2(mContext, "token"), orderStatus).enqueue(new Callback<OrderListModel>() {
            @Override
            public void onResponse(Call<OrderListModel> call, Response<OrderListModel> response) {
                // An empty body or missing data leaves the current list and adapter untouched.
                if (response.body() == null || response.body().getData() == null) {

                } else {
                    // errno 0 means success: the data is copied into a new model, mListData is
                    // swapped, and a new adapter is set; this is skipped if the fragment has lost
                    // its activity by then.
                    if (response.body().getErrno() == 0) {
                        orderListModel = new OrderListModel();
                        orderListModel.setData(response.body().getData());
                        mListData = orderListModel.getData().getData();
                        if (getActivity()!=null){
                        mListAdapter = new ListAdapter(getActivity(), mListData);
                        mListView.setAdapter(mListAdapter);
                    }
                    }
                    // Only errno 1 shows the server's message; any other non-zero errno is dropped
                    // silently, and so are network failures in onFailure.
                    if (response.body().getErrno() == 1 && getActivity() != null) {
                        Toast.makeText(getActivity(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<OrderListModel> call, Throwable t) {

            }
        });
    }

    /**
     * Builds one row per order: it lists the order's goods and wires each row's cancel button
     * (button1) and pay button (button2) to server calls and payment SDKs.
     */
    private class ListAdapter extends BaseAdapter implements View.OnClickListener {
        private List<OrderListModel.DataBeanX.Data> list;
        private LayoutInflater mInflater;

        private ListAdapter(Context context, List<OrderListModel.DataBeanX.Data> list) {
            mInflater = LayoutInflater.from(getActivity());
            this.list = list;
        }


        @Override
        public int getCount() {
            // Counts and returns items from the fragment's mListData rather than the list passed
            // to the constructor; init sets both from the same object, so they agree.
            return mListData.size();
        }

        @Override
        public Object getItem(int i) {
            return mListData.get(i);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }


        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // A new row is inflated on every call and convertView is ignored, so goods_desc always
            // starts empty and the goods loop below never appends to a recycled row.
            ViewHolder holder = new ViewHolder();
            view = LayoutInflater.from(getActivity()).inflate(R.layout.order_data, null);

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
            // Adds one settlement_data sub-view to goods_desc for each goods entry, so an order
            // with three goods shows three lines.
            for (int i = 0; i < mListData.get(position).getOrderGoodsList().size(); i++) {
                View inflate1 = View.inflate(getActivity(), R.layout.settlement_data, null);
                ImageView list_pic_url = inflate1.findViewById(R.id.list_pic_url);
                TextView goods_config = inflate1.findViewById(R.id.goods_config);
                TextView goods_name = inflate1.findViewById(R.id.goods_name);
                TextView market_price = inflate1.findViewById(R.id.market_price);
                TextView quantity = inflate1.findViewById(R.id.quantity);

                Glide.with(getActivity()).load(mListData.get(position).getOrderGoodsList().get(i).getList_pic_url()).into(list_pic_url);

                goods_name.setText(mListData.get(position).getOrderGoodsList().get(i).getGoods_name());

                // Three cases. With both a spec value and a lens name, two lines are shown, e.g.
                // spec "A", price 199, lens "B", lens price 100 gives "镜架：A¥199\n镜片：B¥100". With a
                // spec value and no lens, only the frame line is shown. Otherwise the text is
                // hidden but keeps its space.
                if (Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value()) && Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getLens_name())) {
                    goods_config.setText("镜架：" + mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value() + "¥" + mListData.get(position).getOrderGoodsList().get(i).getGoods_price() + "\n" + "镜片：" + mListData.get(position).getOrderGoodsList().get(i).getLens_name() + "¥" + mListData.get(position).getOrderGoodsList().get(i).getLens_price());
                } else if (Utils.isEmpty(mListData.get(position).getOrderGoodsList().get(i).getLens_name()) && Utils.isNotEmpty(mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value())) {
                    goods_config.setText("镜架：" + mListData.get(position).getOrderGoodsList().get(i).getGoods_specifition_name_value());
                } else {
                    goods_config.setVisibility(View.INVISIBLE);
                }

                // "0.00" always prints two decimals, so a retail price of 12.5 shows as "¥12.50".
                DecimalFormat df2 = new DecimalFormat("0.00");

                market_price.setText("¥" + df2.format(mListData.get(position).getOrderGoodsList().get(i).getRetail_price()));

                // Shows the quantity prefixed with "X", e.g. "X2" for two pieces.
                quantity.setText("X" + mListData.get(position).getOrderGoodsList().get(i).getNumber());

                holder.goods_desc.addView(inflate1);
            }


            // For status 0 only the cancel and pay buttons are visible; button0 stays INVISIBLE
            // and so keeps its space, while the rest collapse. Other statuses keep the layout's
            // own visibility.
            if (mListData.get(position).getOrder_status() == 0) {
                holder.button0.setVisibility(View.INVISIBLE);
                holder.button1.setVisibility(View.VISIBLE);
                holder.button2.setVisibility(View.VISIBLE);
                holder.button3.setVisibility(View.GONE);
                holder.button4.setVisibility(View.GONE);
                holder.button5.setVisibility(View.GONE);
                holder.button6.setVisibility(View.GONE);
                holder.button7.setVisibility(View.GONE);
                holder.button8.setVisibility(View.GONE);
            }
            // The order id is captured once, when the listener is created, so the cancel request
            // targets the order this row showed at drawing time.
            holder.button1.setOnClickListener(new View.OnClickListener() {
                String orderid = String.valueOf(mListData.get(position).getId());

                @Override
                public void onClick(View view) {

                    JSONObject json = new JSONObject();
                    // The refund reason is always sent empty, giving a body like
                    // {"orderId":"15","refundReason":""}.
                    String reason = "";
                    try {
                        json.put("orderId", orderid);
                        json.put("refundReason", reason);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
                        HttpHelper.getInstance().create(JBYService.class).orderCancel(Utils.getShared2(getActivity(), "token"), requestBody).enqueue(new Callback<OrderStatusModel>() {
                            @Override
                            public void onResponse(Call<OrderStatusModel> call, Response<OrderStatusModel> response) {
                                // Dropped when the fragment is detached before the answer comes.
                                if (response.body() == null || getActivity() == null) {

                                } else {
                                    // On errno 0 the server's data string is shown as the message,
                                    // and init reloads the list so it matches the server's new
                                    // state.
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
                        // Catches the JSONException that JSONObject.put declares; the request is
                        // then never sent.
                        e.printStackTrace();
                    }
                }
            });


            holder.button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored in the field rather than in a local, because showpaytype runs later
                    // from the popup's button and reads it from there.
                    orderId = String.valueOf(mListData.get(position).getId());

                    final View inflate = View.inflate(getActivity(), R.layout.payxml, null);
                    paybtn = (Button) inflate.findViewById(R.id.paybtn);
                    radio_popupwindow = inflate.findViewById(R.id.radio_popupwindow);
                    // Only the rdwx and rdzfb ids change paytype, to 1 and 2 respectively; any
                    // other checked id leaves it as it was.
                    radio_popupwindow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            switch (checkedId) {
                                case R.id.rdwx:
                                    paytype = 1;
                                    break;
                                case R.id.rdzfb:
                                    paytype = 2;
                                    break;
                            }
                        }
                    });
                    price_id = (TextView) inflate.findViewById(R.id.price_id);

                    // Shows the amount the order is paid with.
                    price_id.setText("¥" + mListData.get(position).getActual_price());

                    // Created 300dp high and focusable; the height is then reset to WRAP_CONTENT,
                    // so the content decides the final size.
                    final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 300), true);

                    popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置边缘点击消失

                    popupWindow.setAnimationStyle(R.style.AnimBottom); //设置动画

                    // Here view is the clicked pay button; it supplies the window token used to
                    // anchor the popup at the bottom of the screen.
                    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    // Dims the activity window to alpha 0.2 while the popup shows; the dismiss
                    // listener sets it back to 1, however the popup is closed.
                    darkenBackground(0.2f);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            darkenBackground(1f);
                        }
                    });

                    paybtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismissing first also restores the window alpha through the dismiss
                            // listener, before the payment request starts.
                            popupWindow.dismiss();
                            showpaytype();
                        }
                    });
                }
            });
            return view;
        }

        /**
         * Sends the payment request chosen by paytype for the order in orderId. The two checks are
         * separate ifs, but paytype is only ever 1 or 2, so just one branch runs.
         */
        private void showpaytype() {

            if (paytype == 2) {
                HttpHelper.getInstance().create(JBYService.class).alipayOrderStr(Utils.getShared2(getActivity(), "token"), orderId).enqueue(new Callback<AliPayOrderStr>() {
                    @Override
                    public void onResponse(Call<AliPayOrderStr> call, Response<AliPayOrderStr> response) {
                        // This response reports failure through getError, not getErrno; null data
                        // or a non-zero error skips payment with no message.
                        if (response.body() == null || response.body().getData() == null || response.body().getError() != 0) {

                        } else {
                            orderInfo = response.body().getData();

                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // payV2 blocks until the Alipay flow ends, which is why it
                                    // runs on its own thread. Its result map is wrapped in a
                                    // Message and sent to mHandler, so the toasts and init run
                                    // back on the main thread.
                                    PayTask alipay = new PayTask(getActivity());
                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }

                    @Override
                    public void onFailure(Call<AliPayOrderStr> call, Throwable t) {
                        // A failed Alipay order request reloads the list instead of paying.
                        init();
                    }
                });
            }
            if (paytype == 1) {
                HttpHelper.getInstance().create(JBYService.class).prepay(Utils.getShared2(getActivity(), "token"), orderId).enqueue(new Callback<WeiXinOrder>() {
                    @Override
                    public void onResponse(Call<WeiXinOrder> call, Response<WeiXinOrder> response) {
                        if (response.body() == null || response.body().getData() == null || response.body().getErrno() != 0) {

                        } else {
                            // The WeChat result is not received in this class, so the screen name
                            // and order id are saved to shared preferences under "fragmentAt" and
                            // "orderId" to keep that context.
                            Utils.setShare2(getActivity(), "fragmentAt", "PaymadeFragment");
                            Utils.setShare2(getActivity(), "orderId", orderId);

                            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");

                            PayReq request = new PayReq();

                            // Each PayReq field is copied one for one from the prepay data, and
                            // the request is sent as is.
                            request.appId = response.body().getData().getAppid();
                            request.partnerId = response.body().getData().getPartnerid();
                            request.prepayId = response.body().getData().getPrepayid();

                            request.nonceStr = response.body().getData().getNoncestr();
                            request.timeStamp = response.body().getData().getTimestamp();
                            request.packageValue = response.body().getData().getPackageX();
                            request.sign = response.body().getData().getSign();

                            // Hands the request to the WeChat app; nothing after this line waits
                            // for the outcome.
                            api.sendReq(request);
                        }
                    }

                    @Override
                    public void onFailure(Call<WeiXinOrder> call, Throwable t) {

                    }
                });
            }
        }

        /**
         * Created with the no-argument constructor while the adapter is built on the main thread,
         * so its messages are handled on that thread's looper.
         */
        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler() {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();

                        // Only a resultStatus of exactly "9000" shows "支付成功"; any other value
                        // shows "支付失败". Both paths call init so the list reflects the server's new
                        // state.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                            init();
                        } else {

                            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                            init();

                        }
                        break;
                    }
                    // The status check alone is not enough here: the auth case also needs the
                    // result code "200".
                    case SDK_AUTH_FLAG: {
                        @SuppressWarnings("unchecked")
                        AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();

                        // resultStatus 为“9000”且result_code 为“200”则代表授权成功
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            Toast.makeText(getActivity(),
                                    "授权成功", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他状态值则为授权失败
                            Toast.makeText(getActivity(),
                                    "授权失败", Toast.LENGTH_SHORT).show();

                        }
                        break;
                    }
                    default:
                        break;
                }
            }


        };

        /**
         * Sets the activity window's alpha and adds FLAG_DIM_BEHIND. Passing 1f undoes the dimming
         * through alpha only; the flag stays set.
         */
        private void darkenBackground(float bgcolor) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = bgcolor;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().getWindow().setAttributes(lp);
        }

        /**
         * Satisfies the View.OnClickListener interface; the real click handling is in the
         * anonymous listeners set in getView.
         */
        @Override
        public void onClick(View v) {
            return;
        }

        /**
         * Holds the views looked up for one row while getView fills it in; it is set as the row's
         * tag.
         */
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
