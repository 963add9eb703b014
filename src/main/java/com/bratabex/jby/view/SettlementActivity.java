/*
 * Shows the checkout screen for an order of a given type, then submits the order and starts
 * payment. Each onResume calls checkout, which asks the server for the priced order and fills in
 * the address, coupon and goods rows. It also records the server's checked address id, which the
 * pay button later sends when it submits the order. A successful submit calls showpaytype, which
 * uses the radio-selected paytype to fetch either an Alipay order string or WeChat prepay fields.
 * The Alipay string is paid on a worker thread, and the result is posted back to a Handler. Coupon
 * choice travels through MyApplication: its id and istype flag decide which checkout call onResume
 * makes, and they are cleared on submit and on leaving.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.hmy.popwindow.PopWindow;
import com.bratabex.jby.MainActivity;
import com.bratabex.jby.MyApplication;
import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.AliPayOrderStr;
import com.bratabex.jby.model.OrderSumitModel;
import com.bratabex.jby.model.SettlemnetModel;
import com.bratabex.jby.model.WeiXinOrder;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 结算页面
 */

public class SettlementActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * ButterKnife.bind in onCreate fills these views, so they are null before that call and again
     * after the binding's unbind.
     */
    @BindView(R.id.address_lin)
    LinearLayout addressLin;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.telNumber)
    TextView telNumber;
    @BindView(R.id.detailInfo)
    TextView detailInfo;
    @BindView(R.id.goodsTotalPrice)
    TextView goodsTotalPrice;
    @BindView(R.id.pay)
    Button pay;
    @BindView(R.id.goods_desc)
    LinearLayout goods_desc;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.fapiao_rel)
    RelativeLayout fapiaoRel;
    @BindView(R.id.fapiao_text)
    TextView fapiaoText;
    @BindView(R.id.Coupon_tv)
    TextView Coupon_tv;
    /**
     * Holds the data of the last checkout that returned errno 0; each later successful checkout
     * replaces it.
     */
    private SettlemnetModel settlemnetModel;
    /**
     * The submitted order from the pay button's reply; showpaytype reads the order id from it, so
     * it must be set before showpaytype runs.
     */
    private OrderSumitModel model;
    /**
     * Value of the "type" extra; it is sent to checkout and submit and forwarded to the address
     * and invoice screens.
     */
    private String type;
    /**
     * From the "addressid" extra, 0 when absent; checkout sends it as a string, e.g. 0 becomes
     * "0".
     */
    private int checkoutAddressId;
    private String orderid;
    /**
     * Id of the address the server reports as checked in the latest checkout; it stays null until
     * a checkout succeeds, and the pay button sends it as addressId.
     */
    private String addressId;
    /**
     * From the "invoiceType" extra, default 2; only 0 and 1 change the invoice label, and the
     * value is forwarded unchanged to the address and invoice screens.
     */
    private int invoiceType;
    /**
     * Coupons from the last checkout that had no checked coupon and a non-empty list; this is what
     * CouponActivity receives. It starts as an empty ArrayList, so the coupon click always has a
     * list to put in the Bundle.
     */
    private List<SettlemnetModel.DataBean.CouponVoListBean> couponVoListBeans = new ArrayList<>();

    /**
     * Binds views, wires clicks and reads the launch extras; no request is made here, because
     * onResume runs next and performs the first checkout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settlement);
        ButterKnife.bind(this);
        RadioGroup radiogp = (RadioGroup) findViewById(R.id.radiogp);
        iv_back.setOnClickListener(this);
        pay.setOnClickListener(this);
        Coupon_tv.setOnClickListener(this);
        fapiaoRel.setOnClickListener(this);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Saves type under "typed" so that onResume can check out with it again once a coupon has
        // been picked.
        Utils.setShare2(getApplicationContext(), "typed", type);
        invoiceType = intent.getIntExtra("invoiceType", 2);
        checkoutAddressId = intent.getIntExtra("addressid", 0);
        addressLin.setOnClickListener(this);
        // Maps the checked button to paytype: rdwx gives 1, the prepay path in showpaytype, and
        // rdzfb gives 2, the Alipay path. Other ids leave paytype unchanged, so its default of 2
        // holds until the user picks.
        radiogp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rdwx:
                        paytype = 1;
                        break;
                    case R.id.rdzfb:
                        paytype = 2;
                        break;
                    default:
                        break;

                }
            }
        });
        // Any other invoiceType, including the default 2, leaves the label as the layout sets it.
        if (invoiceType == 0) {
            fapiaoText.setText("个人");
        } else if (invoiceType == 1) {
            fapiaoText.setText("企业");
        }

    }

    /**
     * Set from the submitted order at the start of showpaytype; the payment callbacks pass it to
     * OrderDetailActivity.
     */
    private String orderId;

    /**
     * Requests the priced checkout for the saved token, coupon id, type and checkoutAddressId,
     * then redraws the screen from the reply. A reply with no body or a non-zero errno changes
     * nothing on screen, and a network failure only shows its message as a toast.
     */
    private void checkout(String type, String couponId, String s) {
        String adressId = String.valueOf(checkoutAddressId);
        Log.e("TAG", "checkout: " + couponId + "----" + adressId);
        HttpHelper.getInstance().create(JBYService.class).checkout(Utils.getShared2(getApplicationContext(), "token"),
                couponId, type, adressId).enqueue(new Callback<SettlemnetModel>() {
            @Override
            public void onResponse(Call<SettlemnetModel> call, Response<SettlemnetModel> response) {
                if (response.body() != null && response.body().getErrno() == 0) {
                    settlemnetModel = new SettlemnetModel();
                    settlemnetModel.setData(response.body().getData());
                    // Formats to two decimals, e.g. an actual price of 12.5 shows as ¥12.50.
                    goodsTotalPrice.setText("¥" + new DecimalFormat("0.00").format(settlemnetModel.getData().getActualPrice()));
                    // Kept for the pay button, which sends it as addressId in the submit body.
                    addressId = String.valueOf(settlemnetModel.getData().getCheckedAddress().getId());

                    // A checked coupon takes priority over the list. Only when none is checked
                    // does the list size decide whether the coupon entry is enabled; with a
                    // checked coupon, the entry keeps its previous enabled state.
                    SettlemnetModel.DataBean.CheckData checkedCoupon = settlemnetModel.getData().getCheckedCoupon();
                    if (checkedCoupon != null) {
                        Coupon_tv.setText(settlemnetModel.getData().getCheckedCoupon().getName());
                    } else {
                        if (settlemnetModel.getData().getCouponVoList().size() == 0) {
                            Coupon_tv.setText("暂无可用优惠券");
                            Coupon_tv.setEnabled(false);
                        } else {
                            Coupon_tv.setText("选择优惠券");
                            Coupon_tv.setEnabled(true);
                            couponVoListBeans = settlemnetModel.getData().getCouponVoList();
                        }
                    }

                    // A null user name on the checked address is treated as having no address, and
                    // the rows prompt the user to add one.
                    if (settlemnetModel.getData().getCheckedAddress().getUserName() == null) {
                        userName.setText("暂无可用地址");
                        telNumber.setText("");
                        detailInfo.setText("请点击添加");
                    } else {
                        userName.setText(settlemnetModel.getData().getCheckedAddress().getUserName());
                        telNumber.setText(settlemnetModel.getData().getCheckedAddress().getTelNumber());
                        detailInfo.setText(settlemnetModel.getData().getCheckedAddress().getFull_region() + settlemnetModel.getData().getCheckedAddress().getDetailInfo());
                    }
                    // Cleared first, because checkout runs on every onResume and would otherwise
                    // stack duplicate goods rows.
                    goods_desc.removeAllViews();
                    // Inflates one settlement_data row per checked goods item, in the order the
                    // server lists them.
                    for (int i = 0; i < settlemnetModel.getData().getCheckedGoodsList().size(); i++) {
                        View view = View.inflate(getApplicationContext(), R.layout.settlement_data, null);
                        ImageView list_pic_url = view.findViewById(R.id.list_pic_url);
                        TextView goods_config = view.findViewById(R.id.goods_config);
                        TextView goods_name = view.findViewById(R.id.goods_name);
                        TextView lens_config = view.findViewById(R.id.lens_config);
                        TextView allTotal = view.findViewById(R.id.market_price);
                        TextView number = view.findViewById(R.id.quantity);
                        // Glide loads the item picture asynchronously into the row's image view,
                        // using the application context.
                        Glide.with(getApplicationContext()).load(settlemnetModel.getData().getCheckedGoodsList().get(i).getList_pic_url()).into(list_pic_url);
                        goods_name.setText(settlemnetModel.getData().getCheckedGoodsList().get(i).getGoods_name());
                        goods_config.setText(settlemnetModel.getData().getCheckedGoodsList().get(i).getGoods_specifition_name_value() + "   ¥" + new DecimalFormat("0.00").format(settlemnetModel.getData().getCheckedGoodsList().get(i).getRetail_price()));
                        // Line total is retail price times quantity, e.g. 19.9 × 3 shows ¥59.70.
                        allTotal.setText("总计:¥" + new DecimalFormat("0.00").format(settlemnetModel.getData().getCheckedGoodsList().get(i).getRetail_price() * settlemnetModel.getData().getCheckedGoodsList().get(i).getNumber()));
                        number.setText("X" + settlemnetModel.getData().getCheckedGoodsList().get(i).getNumber());
                        // Rows without a lens name hide the lens line but keep its space, because
                        // INVISIBLE still takes up layout room where GONE would not.
                        if (settlemnetModel.getData().getCheckedGoodsList().get(i).getLens_name()==null){
                            lens_config.setVisibility(View.INVISIBLE);
                        }else {
                            lens_config.setText(settlemnetModel.getData().getCheckedGoodsList().get(i).getLens_name() + "   ¥" + settlemnetModel.getData().getCheckedGoodsList().get(i).getLens_price());
                        }
                        goods_desc.addView(view);
                    }
                }

            }

            @Override
            public void onFailure(Call<SettlemnetModel> call, Throwable t) {
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Dispatches by comparing the clicked view with each bound field, so only the views given this
     * listener in onCreate reach a branch.
     */
    @Override
    public void onClick(View view) {
        // Builds the submit body from MyApplication's selected coupon id, type, an empty
        // postscript and the checkout's addressId, then posts it as JSON with the saved token.
        if (view == pay) {
            MyApplication myApplication = (MyApplication) getApplication();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("couponId", myApplication.getId());
                jsonObject.put("type", type);
                jsonObject.put("postscript", "");
                jsonObject.put("addressId", addressId);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                HttpHelper.getInstance().create(JBYService.class).submit(Utils.getShared2(getApplicationContext(), "token"), requestBody).enqueue(new Callback<OrderSumitModel>() {
                    @Override
                    public void onResponse(Call<OrderSumitModel> call, Response<OrderSumitModel> response) {
                        // A body with data and errno 0 means the order was created, so payment
                        // starts and the shared coupon state is reset. A non-zero errno is shown
                        // as a prompt to choose an address, and a body without data changes
                        // nothing.
                        if (response.body() != null && response.body().getData() != null) {
                            if (response.body().getErrno() == 0) {
                                model = new OrderSumitModel();
                                model.setData(response.body().getData());
                                orderid = String.valueOf(model.getData().getOrderInfo().getId());
                                Log.e("TAG", "onResponse: " + orderid);
                                // Must come after model is set, because showpaytype reads the
                                // order id from it.
                                showpaytype();
                                MyApplication myApplication = (MyApplication) getApplication();
                                myApplication.setIstype(false);
                                myApplication.setCoupName(null);
                                myApplication.setId(null);
                            } else {
                                Toast.makeText(getApplicationContext(), "请选择地址后提交", Toast.LENGTH_SHORT).show();
                            }

                        }

                    }

                    @Override
                    public void onFailure(Call<OrderSumitModel> call, Throwable t) {
                        // A network failure on submit shows a toast and opens MainActivity with
                        // the extra grxx set to 3.
                        Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("grxx",3);
                        startActivity(intent);

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Opens the coupon picker with the last offered list. The cast to Serializable works for
        // the initial ArrayList and for any list type that implements it.
        if (view == Coupon_tv) {
            Intent intent = new Intent(this, CouponActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("couponVoListBeans", (Serializable) couponVoListBeans);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        if (view == addressLin) {
            Intent intent = new Intent(SettlementActivity.this, AddressData.class);
            intent.putExtra("type", type);
            intent.putExtra("backState", "SettlementActivity");
            intent.putExtra("invoiceType", invoiceType);
            startActivity(intent);
        }
        // The back arrow and system back both clear the shared coupon name and id before
        // finishing, so a later checkout is not sent this screen's coupon.
        if (view == iv_back) {
            MyApplication myApplication = (MyApplication) getApplication();
            myApplication.setCoupName(null);
            myApplication.setId(null);
            finish();
        }
        // Opens the invoice screen with the same values this screen reads from its own extras,
        // except that type goes under "typed".
        if (view == fapiaoRel) {
            Intent intent = new Intent(this, InvoiceActivity.class);
            intent.putExtra("typed", type);
            intent.putExtra("invoiceType", invoiceType);
            intent.putExtra("addressid", checkoutAddressId);
            startActivity(intent);
        }

    }

    /**
     * Does the same cleanup as the back arrow.
     */
    @Override
    public void onBackPressed() {
        MyApplication myApplication = (MyApplication) getApplication();
        myApplication.setCoupName(null);
        myApplication.setId(null);
        finish();
    }

    /**
     * Checks out again on every return to this screen, so choices made in the coupon, address or
     * invoice screens show up here. If MyApplication's istype flag is set, the type saved under
     * "typed" and the selected coupon id are used; otherwise the activity's own type is used with
     * an empty coupon id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication myApplication = (MyApplication) getApplication();
        if (myApplication.isIstype()) {
            // The empty third argument is passed through to checkout, which does not send it.
            checkout(Utils.getShared2(getApplicationContext(), "typed"), myApplication.getId(), "");
        }else {
            checkout(type, "", "");
        }
    }

    /**
     * The order string from the server; the payment thread reads it after onResponse stores it.
     */
    private String orderInfo;

    /**
     * Starts payment for the submitted order according to paytype. The two branches never both
     * run, because paytype only ever holds 1 or 2.
     */
    private void showpaytype() {
        orderId = String.valueOf(model.getData().getOrderInfo().getId());
        if (paytype == 2) {
            // Fetches a signed order string for orderId with the saved token and pays with it only
            // when the body has data and error is 0.
            HttpHelper.getInstance().create(JBYService.class).alipayOrderStr(Utils.getShared2(getApplicationContext(), "token"), orderId).enqueue(new Callback<AliPayOrderStr>() {
                @Override
                public void onResponse(Call<AliPayOrderStr> call, Response<AliPayOrderStr> response) {
                    if (response.body() != null && response.body().getData() != null && response.body().getError() == 0) {
                        orderInfo = response.body().getData();
                        // payV2 waits until the payment finishes, so it runs on a new thread and
                        // hands its result map to mHandler with what set to SDK_PAY_FLAG.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {

                                PayTask alipay = new PayTask(SettlementActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }


                }

                // This field is initialised when the callback object is created inside
                // showpaytype, which runs from the submit reply on the main thread. The
                // no-argument Handler therefore binds to the main looper, and handleMessage can
                // start activities and show toasts.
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
                                    // Success and failure both open OrderDetailActivity for
                                    // orderId with back_state "0"; only the toast differs.
                                    Toast.makeText(SettlementActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(SettlementActivity.this, OrderDetailActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("back_state", "0");
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(SettlementActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(SettlementActivity.this, OrderDetailActivity.class);
                                    intent.putExtra("orderId", orderId);
                                    intent.putExtra("back_state", "0");
                                    startActivity(intent);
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
                                    Toast.makeText(SettlementActivity.this,
                                            "授权成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    // 其他状态值则为授权失败
                                    Toast.makeText(SettlementActivity.this,
                                            "授权失败", Toast.LENGTH_SHORT).show();

                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                };

                // When the order-string request fails, the user goes straight to the order
                // details, without a back_state extra.
                @Override
                public void onFailure(Call<AliPayOrderStr> call, Throwable t) {
                    Intent intent = new Intent(SettlementActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
            });
        }
        if (paytype == 1) {
            // Requests prepay fields for orderId. On errno 0 it saves "fragmentAt" and "orderId"
            // to shared storage before sending the PayReq, because sendReq returns no payment
            // result to this callback.
            HttpHelper.getInstance().create(JBYService.class).prepay(Utils.getShared2(getApplicationContext(), "token"), orderId).enqueue(new Callback<WeiXinOrder>() {
                @Override
                public void onResponse(Call<WeiXinOrder> call, Response<WeiXinOrder> response) {
                    if (response.body() != null && response.body().getData() != null && response.body().getErrno() == 0) {

                        Utils.setShare2(getApplicationContext(), "fragmentAt", "settlement");
                        Utils.setShare2(getApplicationContext(), "orderId", orderId);
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
                        PayReq payReq = new PayReq();
                        // Each PayReq field is copied as-is from the server's prepay data; the
                        // request goes out only after all seven are set.
                        payReq.appId = response.body().getData().getAppid();
                        payReq.partnerId = response.body().getData().getPartnerid();
                        payReq.prepayId = response.body().getData().getPrepayid();
                        payReq.nonceStr = response.body().getData().getNoncestr();
                        payReq.timeStamp = response.body().getData().getTimestamp();
                        payReq.packageValue = response.body().getData().getPackageX();
                        payReq.sign = response.body().getData().getSign();
                        iwxapi.sendReq(payReq);
                    }
                }

                @Override
                public void onFailure(Call<WeiXinOrder> call, Throwable t) {
                    // When the prepay request fails, order details open with back_state "0".
                    Intent intent = new Intent(SettlementActivity.this, OrderDetailActivity.class);
                    intent.putExtra("back_state", "0");
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Message codes that the payment thread and mHandler both use for handleMessage's switch.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Starts at 2, so payment takes the Alipay path unless rdwx is checked.
     */
    private int paytype = 2;
    private PopWindow popWindow;
    private View customView;
}
