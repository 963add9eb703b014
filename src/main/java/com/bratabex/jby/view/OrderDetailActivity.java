/*
 * Shows one order fetched from the server and offers the actions its status allows. onCreate reads
 * the order id and a back mode from the Intent and calls orderDetail. When a detail response
 * succeeds, orderDetail stores it in model, fills the text fields via addNum, builds the goods
 * list, and shows or hides buttons by order_status. It then wires each button. Cancel, refund,
 * remind and confirm post a JSON body with the order id and reload the details on errno 0; the pay
 * button opens a bottom popup whose choice showpaytype turns into an Alipay or WeChat payment.
 * model stays null until the first successful response, and addNum and every button listener are
 * only set up after it arrives.
 */
package com.bratabex.jby.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.hyphenate.util.DensityUtil;
import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.AliPayOrderStr;
import com.bratabex.jby.model.OrderDetailModel;
import com.bratabex.jby.model.OrderStatusModel;
import com.bratabex.jby.model.WeiXinOrder;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utility;
import com.bratabex.jby.tools.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.state_img)
    ImageView stateImg;
    @BindView(R.id.wuliu_tv)
    TextView wuliu_tv;// 物流信息
    /**
     * Rebuilt on every successful detail response, so it always wraps the goods list of the latest
     * model.
     */
    private ListAdapter mListAdapter;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.telNumber)
    TextView telNumber;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.orderPrice)
    TextView orderPrice;
    /**
     * Bound to the yishiPrice view; addNum writes the coupon amount here with a leading minus
     * sign.
     */
    @BindView(R.id.yishiPrice)
    TextView couponPrice;
    @BindView(R.id.actualPrice)
    TextView actualPrice;
    @BindView(R.id.order_status_text)
    TextView orderStatusText;

    /**
     * No click listener is set for this button; the status switch only hides it (INVISIBLE for
     * status 0 and 202, GONE for 101).
     */
    @BindView(R.id.button0)
    Button button0;
    @BindView(R.id.button1)
    Button button1; // 取消订单
    @BindView(R.id.button2)
    Button button2; // 付款
    @BindView(R.id.button3)
    Button button3; // 申请退款
    @BindView(R.id.button4)
    Button button4; // 提醒
    @BindView(R.id.button5)
    Button button5; //查看物流
    @BindView(R.id.button6)
    Button button6; //确认收货
    /**
     * Made visible only for order status 301; its listener is set further down with the other
     * buttons.
     */
    @BindView(R.id.button7)
    Button button7;
    @BindView(R.id.button8)
    Button button8; //申请售后

    @BindView(R.id.orderSn)
    TextView orderSn;
    @BindView(R.id.addTime)
    TextView addTime;
    /**
     * Intent extra that decides what leaving the screen does: empty finishes, "0" starts
     * MainActivity with grxx 3, and any other value makes the back arrow do nothing.
     */
    private String back_state;

    /**
     * Intent extra used for the first detail request, both payment requests and the after-sale
     * screen; reloads after a button action use the id read from model instead.
     */
    private String orderId;
    /**
     * Null until the first response that has data and errno 0; each later successful response
     * replaces it with a new object holding only that response's data.
     */
    private OrderDetailModel model;

    /**
     * Order string returned by the server for Alipay, written in the response callback and then
     * read by the background pay thread.
     */
    private String orderInfo;

    /**
     * Value put in Message.what by the pay thread so the handler knows the message carries a
     * payment result map.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Message code the handler treats as an authorization result, checked against both a status
     * and a result code.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * The three popup views below are looked up again from a freshly inflated layout each time the
     * pay popup opens.
     */
    private TextView price_id;
    private RadioGroup radio_popupwindow;
    private Button paybtn;
    /**
     * 2 means Alipay and 1 means WeChat; it starts at 2 and is changed only by the popup's radio
     * group, so it is not reset when the popup is opened again and keeps the last choice made.
     */
    private int paytype = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout must be set before ButterKnife.bind, which looks the views up in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_view);
        ButterKnife.bind(this);

        orderId = getIntent().getStringExtra("orderId");
        back_state = getIntent().getStringExtra("back_state");
        // The request is asynchronous, so until it answers the screen shows only what the layout
        // itself contains and no action buttons have listeners.
        orderDetail(orderId);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same branching as onBackPressed: empty back_state closes the screen, while "0"
                // opens MainActivity on the grxx 3 view without finishing this activity.
                if (Utils.isEmpty(back_state)) {
                    finish();
                } else if (back_state.equals("0")) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("grxx",3);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and already closes the activity, so for back_state "0"
        // MainActivity is started while this screen is on its way out.
        super.onBackPressed();
        if (Utils.isEmpty(back_state)) {
            finish();
        } else if (back_state.equals("0")) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("grxx",3);
            startActivity(intent);
        }
    }

    //添加数据方法
    private void addNum() {
        // Called only from the successful detail response, after model has been set; it reads
        // everything from the order info of that response.
        name.setText(model.getData().getOrderInfo().getConsignee());
        telNumber.setText(model.getData().getOrderInfo().getMobile());
        address.setText(model.getData().getOrderInfo().getAddress());
        // Prices always get two decimals, e.g. an order price of 12.5 shows as ¥12.50 and a coupon
        // of 3 as -¥3.00.
        orderPrice.setText("¥" + new DecimalFormat("0.00").format(model.getData().getOrderInfo().getOrder_price()));
        couponPrice.setText("-¥" + new DecimalFormat("0.00").format(model.getData().getOrderInfo().getCoupon_price()));
        actualPrice.setText("¥" + new DecimalFormat("0.00").format(model.getData().getOrderInfo().getActual_price()));
        // Appending an empty string turns order_sn into text whatever its type is, so setText
        // receives a String.
        orderSn.setText(model.getData().getOrderInfo().getOrder_sn() + "");
        addTime.setText(model.getData().getOrderInfo().getAdd_time());
    }

    private void orderDetail(final String orderId) {
        // The stored "token" value goes with every request in this class; the callback runs on the
        // main thread, so it can touch views directly.
        HttpHelper.getInstance().create(JBYService.class)
                .orderDetail(Utils.getShared2(getApplicationContext(), "token"), orderId).enqueue(new retrofit2.Callback<OrderDetailModel>() {
            @Override
            public void onResponse(Call<OrderDetailModel> call, Response<OrderDetailModel> response) {
                // Nothing changes on screen if the body is missing, data is null or errno is not
                // 0; only a transport failure reaches onFailure and shows a toast.
                if (response.body() != null) {
                    if (response.body().getData() != null && response.body().getErrno() == 0) {
                        // Only the data part of the body is copied, so error fields of the
                        // response are not kept in model.
                        model = new OrderDetailModel();
                        model.setData(response.body().getData());
                        addNum();
                        // An order already reminded gets a disabled remind button whose background
                        // is drawn with alpha 80 out of 255.
                        if(response.body().getData().getOrderInfo().getIs_reminder()==1) {
                            button4.setEnabled(false);
                            button4.getBackground().setAlpha(80);
                        }

                        //网络请求之后来设置listview的高度，每项数目不同，高低不同
                        //添加数据源
                        mListAdapter = new ListAdapter(getApplicationContext(), model.getData().getOrderGoods());
                        listview.setAdapter(mListAdapter);
                        Utility.setListViewHeightBasedOnChildren(listview);
                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                final String ss = String.valueOf(model.getData().getOrderGoods().get(i).getGoods_id());
                                Intent intent = new Intent(getApplicationContext(), CommodityDetailsActivity.class);
                                intent.putExtra("goodsId", String.valueOf(model.getData().getOrderGoods().get(i).getGoods_id()));
                                // Passed as is to the goods screen, which decides what this
                                // back_type means.
                                intent.putExtra("back_type", "collect");
                                startActivity(intent);
                            }
                        });
                        orderStatusText.setText(model.getData().getOrderInfo().getOrder_status_text());
                        // A null shipping list shows the placeholder text; otherwise only the
                        // status of the first entry is shown.
                        if (model.getData().getShippingList() == null) {
                            wuliu_tv.setText("暂无物流信息");
                        } else {
                            wuliu_tv.setText(model.getData().getShippingList().getList().get(0).getStatus());
                        }
                        // A branch changes only the buttons it names, so the rest keep the state
                        // the layout or an earlier refresh gave them; for example, after a reload
                        // from status 0 to 201, buttons 0 and 2 keep their earlier visibility.
                        if(model.getData().getOrderInfo().getOrder_status()==0){
                            button0.setVisibility(View.INVISIBLE);
                            button1.setVisibility(View.VISIBLE);
                            button2.setVisibility(View.VISIBLE);
                        }else if(model.getData().getOrderInfo().getOrder_status()==201){
                            button3.setVisibility(View.VISIBLE);
                            button4.setVisibility(View.VISIBLE);
                            button1.setVisibility(View.INVISIBLE);
                        }else if(model.getData().getOrderInfo().getOrder_status()==202){
                            button0.setVisibility(View.INVISIBLE);
                            button3.setVisibility(View.VISIBLE);
                            button1.setVisibility(View.INVISIBLE);
                        }else if(model.getData().getOrderInfo().getOrder_status()==300){
                            button3.setVisibility(View.VISIBLE);
                            button5.setVisibility(View.VISIBLE);
                            button6.setVisibility(View.VISIBLE);
                        }else if(model.getData().getOrderInfo().getOrder_status()==301){
                            button7.setVisibility(View.VISIBLE);
                            button5.setVisibility(View.INVISIBLE);
                            button8.setVisibility(View.VISIBLE);
                        }else if(model.getData().getOrderInfo().getOrder_status()==302||model.getData().getOrderInfo().getOrder_status()==200){

                        }else if(model.getData().getOrderInfo().getOrder_status()==101){
                            // GONE rather than INVISIBLE, so for status 101 the buttons also stop
                            // taking up space in the layout.
                            button0.setVisibility(View.GONE);
                            button1.setVisibility(View.GONE);
                            button2.setVisibility(View.GONE);
                            button3.setVisibility(View.GONE);
                            button4.setVisibility(View.GONE);
                            button5.setVisibility(View.GONE);
                            button6.setVisibility(View.GONE);
                            button7.setVisibility(View.GONE);
                            button8.setVisibility(View.GONE);
                        }else if(model.getData().getOrderInfo().getOrder_status()==401){

                        }else if(model.getData().getOrderInfo().getOrder_status()==402){

                        }else if(model.getData().getOrderInfo().getOrder_status()==500){

                        }else if(model.getData().getOrderInfo().getOrder_status()==503){
                            button1.setVisibility(View.INVISIBLE);
                            button2.setVisibility(View.INVISIBLE);
                            button8.setVisibility(View.VISIBLE);
                        }
                        // Refund sends the same orderCancel request as the cancel button, with an
                        // empty refundReason.
                        button3.setOnClickListener(new View.OnClickListener() {
                            // Initialized when this listener is created, so the id comes from the
                            // model of the response that set the listener, not from a later one.
                            final String orderid = String.valueOf(model.getData().getOrderInfo().getId());

                            @Override
                            public void onClick(View view) {
                                JSONObject paramObject = new JSONObject();
                                try {
                                    paramObject.put("orderId",orderid);
                                    paramObject.put("refundReason","");
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json")
                                            , paramObject.toString());
                                    HttpHelper.getInstance().create(JBYService.class)
                                            .orderCancel(Utils.getShared2(getApplicationContext(), "token"),requestBody)
                                            .enqueue(new retrofit2.Callback<OrderStatusModel>() {
                                                @Override
                                                public void onResponse(Call<OrderStatusModel> call, Response<OrderStatusModel> response) {
                                                    // A body with null data shows no toast at all, even
                                                    // when errno reports an error; only a non-null data
                                                    // reaches the errno check.
                                                    if (response.body() != null && response.body().getData()!=null) {
                                                        if (response.body().getErrno()==0) {
                                                            Toast.makeText(getApplicationContext(),response.body().getData(),Toast.LENGTH_SHORT).show();
                                                            // The reload runs this whole method again and sets
                                                            // fresh listeners on all the buttons, replacing this
                                                            // one.
                                                            orderDetail(orderid);   // 再次刷新数据
                                                        } else {
                                                            Toast.makeText(getApplicationContext(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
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
                        // Confirm receipt: posts only the order id to confirmOrder and reloads on
                        // success so the new status drives the buttons.
                        button6.setOnClickListener(new View.OnClickListener() {
                            final String orderid = String.valueOf(model.getData().getOrderInfo().getId());

                            @Override
                            public void onClick(View view) {
                                JSONObject paramObject = new JSONObject();
                                try {
                                    paramObject.put("orderId",orderid);
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json")
                                            , paramObject.toString());
                                    HttpHelper.getInstance().create(JBYService.class)
                                            .confirmOrder(Utils.getShared2(getApplicationContext(), "token"),requestBody)
                                            .enqueue(new retrofit2.Callback<OrderStatusModel>() {
                                                @Override
                                                public void onResponse(Call<OrderStatusModel> call, Response<OrderStatusModel> response) {
                                                    if (response.body() != null && response.body().getData()!=null) {
                                                        if (response.body().getErrno()==0) {
                                                            Toast.makeText(getApplicationContext(),response.body().getData(),Toast.LENGTH_SHORT).show();
                                                            orderDetail(orderid);   // 再次刷新数据
                                                        } else {
                                                            Toast.makeText(getApplicationContext(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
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
                        // Cancel order: identical body and endpoint to the refund button, an order
                        // id plus an empty refundReason.
                        button1.setOnClickListener(new View.OnClickListener() {
                            final String orderid = String.valueOf(model.getData().getOrderInfo().getId());
                            @Override
                            public void onClick(View view) {
                                JSONObject paramObject = new JSONObject();
                                try {
                                    paramObject.put("orderId",orderid);
                                    paramObject.put("refundReason","");
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json")
                                            , paramObject.toString());
                                    HttpHelper.getInstance().create(JBYService.class)
                                            .orderCancel(Utils.getShared2(getApplicationContext(), "token"),requestBody)
                                            .enqueue(new retrofit2.Callback<OrderStatusModel>() {
                                                @Override
                                                public void onResponse(Call<OrderStatusModel> call, Response<OrderStatusModel> response) {
                                                    if (response.body() != null && response.body().getData()!=null) {
                                                        if (response.body().getErrno()==0) {
                                                            Toast.makeText(getApplicationContext(),response.body().getData(),Toast.LENGTH_SHORT).show();
                                                            orderDetail(orderid);   // 再次刷新数据
                                                        } else {
                                                            Toast.makeText(getApplicationContext(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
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
                        // Remind: on success the reload will find is_reminder set to 1 and disable
                        // this button.
                        button4.setOnClickListener(new View.OnClickListener() {
                            final String orderid = String.valueOf(model.getData().getOrderInfo().getId());
                            @Override
                            public void onClick(View view) {
                                JSONObject paramObject = new JSONObject();
                                try {
                                    paramObject.put("orderId",orderid);
                                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json")
                                            , paramObject.toString());
                                    HttpHelper.getInstance().create(JBYService.class)
                                            .orderRemind(Utils.getShared2(getApplicationContext(), "token"),requestBody)
                                            .enqueue(new retrofit2.Callback<OrderStatusModel>() {
                                                @Override
                                                public void onResponse(Call<OrderStatusModel> call, Response<OrderStatusModel> response) {
                                                    if (response.body() != null && response.body().getData()!=null) {
                                                        if (response.body().getErrno()==0) {
                                                            Toast.makeText(getApplicationContext(),response.body().getData(),Toast.LENGTH_SHORT).show();
                                                            orderDetail(orderid);   // 再次刷新数据
                                                        } else {
                                                            Toast.makeText(getApplicationContext(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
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
                        // Unlike the buttons above, the logistics button reads the order id from
                        // model at click time rather than capturing it when the listener is
                        // created.
                        button5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getApplicationContext(), WuliuActivity.class);
                                intent.putExtra("orderId", String.valueOf(model.getData().getOrderInfo().getId()));
                                startActivity(intent);
                            }
                        });
                        // Each tap inflates a new popup layout, so the radio group, price text and
                        // pay button fields point at the newest popup.
                        button2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                final View contentView = View.inflate(getApplicationContext(), R.layout.payxml, null);
                                paybtn = (Button) contentView.findViewById(R.id.paybtn);
                                radio_popupwindow = (RadioGroup) contentView.findViewById(R.id.radio_popupwindow);
                                radio_popupwindow.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        switch (checkedId) {
                                            case R.id.rdzfb:
                                                paytype = 2;
                                                break;
                                            case R.id.rdwx:
                                                paytype = 1;
                                                break;
                                        }
                                    }
                                });
                                price_id = (TextView) contentView.findViewById(R.id.price_id);
                                // Shown without formatting, so an actual price of 12.5 appears as
                                // 12.5, not 12.50 as in addNum.
                                price_id.setText(String.valueOf(model.getData().getOrderInfo().getActual_price()));
                                // The 300dp height given here is replaced by WRAP_CONTENT two
                                // lines below, so the popup's own content decides its height.
                                final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                                        DensityUtil.dip2px(getApplicationContext(), 300.0F), true);

                                popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                                popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                                popupWindow.setFocusable(true);
                                // A non-null background lets the popup be dismissed by an outside
                                // touch or the back key; a transparent one keeps it invisible.
                                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                popupWindow.setAnimationStyle(R.style.AnimBottom);
                                // Anchored to the tapped button's window and placed at the bottom
                                // with no offset.
                                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                                // Window alpha drops to 0.2 while the popup is up; the dismiss
                                // listener below puts it back to 1 however the popup is closed.
                                darkenBackground(0.2f);
                                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        darkenBackground(1f);
                                    }
                                });
                                //为按钮绑定事件处理
                                paybtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dismissing first fires onDismiss and restores the window
                                        // before the payment flow starts; showpaytype reads
                                        // paytype as the radio group last set it.
                                        popupWindow.dismiss();
                                        showpaytype();
                                    }
                                });
                            }
                        });
                        // 评价 (status 301) opens the comment screen for the first goods line.
                        button7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OrderDetailModel.OrderGoods goods = model.getData().getOrderGoods().get(0);
                                Intent intent = new Intent(OrderDetailActivity.this, CommentActivity.class);
                                // All extras are Strings: price and quantity go through
                                // String.valueOf, and valueId is the id of the first goods line,
                                // not of the order.
                                intent.putExtra("order_sn", model.getData().getOrderInfo().getOrder_sn());
                                intent.putExtra("list_pic_url", goods.getList_pic_url());
                                intent.putExtra("goods_name", goods.getGoods_name());
                                intent.putExtra("goods_config", goods.getGoods_specifition_name_value());
                                intent.putExtra("goods_price", String.valueOf(goods.getGoods_price()));
                                intent.putExtra("quantity", String.valueOf(goods.getNumber()));
                                intent.putExtra("orderId", String.valueOf(model.getData().getOrderInfo().getId()));
                                intent.putExtra("valueId", String.valueOf(goods.getId()));
                                startActivity(intent);
                            }
                        });
                        button8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(OrderDetailActivity.this, ApplySaleFragment.class);
                                // Uses the id from the Intent, not the one in model, and starts
                                // the target class as an activity.
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderDetailModel> call, Throwable t) {
                // Only the throwable message is shown; the screen keeps whatever it showed before
                // and nothing retries.
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void darkenBackground(float bgcolor) {
        // Changes the alpha of this activity's whole window: 0.2 while the pay popup is open and 1
        // to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        // The dim flag is added on every call, including the restoring one, and no code here
        // removes it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Two separate ifs on paytype; since paytype is only ever set to 1 or 2, exactly one of them
     * runs per call.
     */
    private void showpaytype() {
        // paytype 2 为支付宝付款，1 为微信付款
        if (paytype == 2) {
            HttpHelper.getInstance().create(JBYService.class)
                    .alipayOrderStr(Utils.getShared2(getApplicationContext(), "token"),orderId).enqueue(new retrofit2.Callback<AliPayOrderStr>() {
                @Override
                public void onResponse(Call<AliPayOrderStr> call, Response<AliPayOrderStr> response) {
                    // This response type is checked with getError rather than getErrno; any other
                    // outcome does nothing, while a transport failure reloads the details.
                    if (response.body() != null && response.body().getData() != null && response.body().getError() == 0) {
                        orderInfo = response.body().getData();
                        /**
                         * 完整的符合支付宝参数规范的订单信息
                         */
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the Alipay flow ends, so it runs on a new
                                // thread and its result is passed back through a Message instead
                                // of being handled here.
                                PayTask alipay = new PayTask(OrderDetailActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // Goes to mHandler, created when this callback object was built
                                // during showpaytype on the main thread, so handleMessage runs on
                                // the main thread and may show toasts.
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }

                // A Handler made without a Looper binds to the thread that builds it, here the
                // main thread that called showpaytype.
                private Handler mHandler = new Handler() {
                    @SuppressWarnings("unused")
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case SDK_PAY_FLAG: {
                                @SuppressWarnings("unchecked")
                                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                                String resultInfo = payResult.getResult();
                                String resultStatus = payResult.getResultStatus();
                                // 判断resultStatus 为9000则代表支付成功
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    Toast.makeText(OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    // Both success and failure reload the order, so the status and
                                    // buttons come from the server rather than from the SDK's
                                    // answer.
                                    orderDetail(orderId);
                                } else {
                                    Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                    orderDetail(orderId);
                                }
                                break;
                            }
                            case SDK_AUTH_FLAG: {
                                @SuppressWarnings("unchecked")
                                AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                                String resultStatus = authResult.getResultStatus();

                                // 判断resultStatus 为“9000”且result_code
                                // 为“200”则代表授权成功
                                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                                    Toast.makeText(OrderDetailActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    // 其他状态值则为授权失败
                                    Toast.makeText(OrderDetailActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }

                    ;
                };

                @Override
                public void onFailure(Call<AliPayOrderStr> call, Throwable t) {
                    // A failed request for the order string reloads the details with no message,
                    // leaving the buttons as the server reports.
                    orderDetail(orderId);
                }
            });
        }


        if (paytype == 1) {
            // The server returns signed WeChat parameters; each one is copied unchanged into the
            // PayReq fields below.
            HttpHelper.getInstance().create(JBYService.class)
                    .prepay(Utils.getShared2(getApplicationContext(), "token"),orderId).enqueue(new retrofit2.Callback<WeiXinOrder>() {
                @Override
                public void onResponse(Call<WeiXinOrder> call, Response<WeiXinOrder> response) {
                    if (response.body() != null && response.body().getData() != null) {
                        if (response.body().getErrno() == 0) {
                            // The WeChat SDK reports the outcome to a separate callback activity,
                            // not to this one, so these two values are saved before the request is
                            // sent.
                            Utils.setShare2(getApplicationContext(), "fragmentAt", "orderDetail");
                            Utils.setShare2(getApplicationContext(), "orderId", orderId);
                            IWXAPI msgAPI;
                            // A new API object is created for each payment with the given app id;
                            // sendReq hands the request to the WeChat app, and this screen is not
                            // reloaded here.
                            msgAPI = WXAPIFactory.createWXAPI(OrderDetailActivity.this, "YOUR_WECHAT_APP_ID");
                            PayReq request = new PayReq();
                            request.appId = response.body().getData().getAppid();
                            request.partnerId = response.body().getData().getPartnerid();
                            request.prepayId = response.body().getData().getPrepayid();
                            request.nonceStr = response.body().getData().getNoncestr();
                            request.timeStamp = response.body().getData().getTimestamp();
                            request.packageValue = response.body().getData().getPackageX();
                            request.sign = response.body().getData().getSign();
                            msgAPI.sendReq(request);
                        }
                    }
                }

                @Override
                public void onFailure(Call<WeiXinOrder> call, Throwable t) {
                }
            });
        }
    }


    /*
     *
     * 自定义适配器
     */
    private class ListAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * Built from the application context; getView makes its own local inflater instead of
         * using this one.
         */
        private LayoutInflater mInflater;
        /**
         * The same list object as model.getData().getOrderGoods(), which is why the item click
         * handler can index it with the row position.
         */
        private List<OrderDetailModel.OrderGoods> model;

        private ListAdapter(Context context, List<OrderDetailModel.OrderGoods> model) {
            mInflater = LayoutInflater.from(context.getApplicationContext());  // 得到一个LayoutInflater对象用来导入布局
            this.model = model;
        }

        @Override
        public int getCount() {
            return model.size();
        }

        @Override
        public Object getItem(int i) {
            return model.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is simply the position, so it carries no meaning beyond the row index.
            return i;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // 显示所需的数据
            OrderDetailActivity.ListAdapter.ViewHolder holder = new OrderDetailActivity.ListAdapter.ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(getApplicationContext());

            // With a null parent the row's root layout_ attributes are not applied, and the
            // ListView gives the row its own layout params.
            convertView = mInflater.inflate(R.layout.orderdetail_data, null);

            holder.listPicUrl = (ImageView) convertView.findViewById(R.id.list_pic_url);
            holder.goodsConfig = (TextView) convertView.findViewById(R.id.goods_config);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.market_price);
            holder.quantity = (TextView) convertView.findViewById(R.id.quantity);
            convertView.setTag(holder);

            // Glide loads the picture asynchronously and puts it into the row's image view when it
            // is ready.
            Glide.with(getApplicationContext())
                    .load(model.get(pos).getList_pic_url())
                    .into(holder.listPicUrl);
            holder.goodsName.setText(model.get(pos).getGoods_name());
            // Spec and lens both present give two lines, 镜架：spec¥goods price and then 镜片：lens¥lens
            // price; a spec with no lens gives the frame line only; any other case hides the view
            // but keeps its space.
            if (Utils.isNotEmpty(model.get(pos).getGoods_specifition_name_value()) && Utils.isNotEmpty(model.get(pos).getLens_name())) {
                holder.goodsConfig.setText("镜架：" + model.get(pos).getGoods_specifition_name_value()
                        + "¥" + model.get(pos).getGoods_price() +
                        "\n镜片：" + model.get(pos).getLens_name() + "¥" + model.get(pos).getLens_price());
            } else if (Utils.isEmpty(model.get(pos).getLens_name()) && Utils.isNotEmpty(model.get(pos).getGoods_specifition_name_value())) {
                holder.goodsConfig.setText("镜架：" + model.get(pos).getGoods_specifition_name_value());
            } else {
                holder.goodsConfig.setVisibility(View.INVISIBLE);
            }


            // Retail price is always shown with two decimals, e.g. 99 becomes ¥99.00, while the
            // prices in the config line are appended as they are.
            holder.marketPrice.setText("¥" + new DecimalFormat("0.00").format(model.get(pos).getRetail_price()));
            // Quantity is prefixed with X, e.g. 2 shows as X2.
            holder.quantity.setText("X" + model.get(pos).getNumber());
            // The optometry block is looked up and shown only for goods that carry optometry data;
            // for other rows it keeps the visibility declared in the layout.
            if (model.get(pos).getOptometry() != null) {
                holder.yanguang_lin = (LinearLayout) convertView.findViewById(R.id.yanguang_lin);
                holder.yanguang_lin.setVisibility(View.VISIBLE);
                holder.bookingName = (TextView) convertView.findViewById(R.id.bookingName);
                holder.rightSph = (TextView) convertView.findViewById(R.id.rightSph);
                holder.rightCyl = (TextView) convertView.findViewById(R.id.rightCyl);
                holder.rightAx = (TextView) convertView.findViewById(R.id.rightAx);
                holder.rightJz = (TextView) convertView.findViewById(R.id.rightJz);
                holder.rightD = (TextView) convertView.findViewById(R.id.rightD);
                holder.leftSph = (TextView) convertView.findViewById(R.id.leftSph);
                holder.leftCyl = (TextView) convertView.findViewById(R.id.leftCyl);
                holder.leftAx = (TextView) convertView.findViewById(R.id.leftAx);
                holder.leftJz = (TextView) convertView.findViewById(R.id.leftJz);
                holder.leftD = (TextView) convertView.findViewById(R.id.leftD);
                holder.ipd = (TextView) convertView.findViewById(R.id.ipd);

                holder.bookingName.setText("姓名：" + model.get(pos).getOptometry().getBookingName());
                holder.rightSph.setText("球镜:" + model.get(pos).getOptometry().getRightSph());
                holder.rightCyl.setText("柱镜:" + model.get(pos).getOptometry().getRightCyl());
                holder.rightAx.setText("轴向:" + model.get(pos).getOptometry().getRightAx());
                holder.rightJz.setText("矫正视力:" + model.get(pos).getOptometry().getRightJz());
                holder.rightD.setText("下加光:" + model.get(pos).getOptometry().getRightD());
                holder.leftSph.setText("球镜:" + model.get(pos).getOptometry().getLeftSph());
                holder.leftCyl.setText("柱镜:" + model.get(pos).getOptometry().getLeftCyl());
                holder.leftAx.setText("轴向:" + model.get(pos).getOptometry().getLeftAx());
                holder.leftJz.setText("矫正视力:" + model.get(pos).getOptometry().getLeftJz());
                holder.leftD.setText("下加光:" + model.get(pos).getOptometry().getLeftD());
                holder.ipd.setText("瞳距:" + model.get(pos).getOptometry().getIpd());
            }

            // 返回界面展示
            return convertView;
        }

        /**
         * Holds the views of one row; since getView never reads the tag back, each holder is used
         * only during the getView call that made it.
         */
        public final class ViewHolder {
            ImageView listPicUrl;
            TextView goodsConfig;
            TextView goodsName;
            TextView marketPrice;
            TextView quantity;
            LinearLayout yanguang_lin;
            TextView bookingName;
            TextView rightSph;
            TextView rightCyl;
            TextView rightAx;
            TextView rightJz;
            TextView rightD;
            TextView leftSph;
            TextView leftCyl;
            TextView leftAx;
            TextView leftJz;
            TextView leftD;
            TextView ipd;
        }

        @Override
        public void onClick(View view) {

        }
    }
}
