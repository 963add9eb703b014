/*
 * Lets the user request an SMS code for a phone number saved earlier in shared preferences, submit
 * that code, and open SuccessBindPhone on success. onCreate binds the views, creates a 60-second
 * countdown and wires the clicks. init then reads the passed UserVo, the stored number and the
 * "sign" value that chooses which request the next button sends. With sign "mefrgment" the code
 * goes to bindMobile; with "home" it goes to appUserLogin along with the serialized user object,
 * and both branches store the number under "mobile" on success.
 */
package com.bratabex.jby.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.SmsModel;
import com.bratabex.jby.model.UpdateSmsModel;
import com.bratabex.jby.model.WeiXinModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsMobileActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.achieve_code_tv)
    TextView achieve_code_tv;
    @BindView(R.id.next_bt)
    Button next_bt;
    @BindView(R.id.text_tv)
    TextView text_tv;
    /**
     * phone is the number shown in the prompt and submitted, read from the preference key
     * "MobilePhoneActivity"; sign selects the submit branch in onClick and needs to be non-null by
     * then, since equals is called on it.
     */
    private String phone, sign;
    private Context context;
    /**
     * Shared by the send-code tap, which starts it, and onDestroy, which cancels it.
     */
    private TimeCount time;   //设置时间
    /**
     * Replaced in init by the intent's "UserVo" extra; only the "home" branch uses it, sending it
     * as JSON under "userInfo".
     */
    private WeiXinModel.DataBeanX.UserVo UserVo = new WeiXinModel.DataBeanX.UserVo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_mobile);
        context = this;
        ButterKnife.bind(this);
        // A 60 000 ms span with a 1 000 ms tick, so the label counts down from about 59 seconds
        // before onFinish restores it.
        time = new TimeCount(60000, 1000);


        initEvent();
        init();
    }

    private void init() {
        UserVo = (WeiXinModel.DataBeanX.UserVo) getIntent().getSerializableExtra("UserVo");
        phone = Utils.getShared2(getApplicationContext(), "MobilePhoneActivity");
        text_tv.setText("请输入" + phone + "接收的短信验证码");
        sign = Utils.getShared2(getApplicationContext(), "sign");
    }

    private void initEvent() {
        achieve_code_tv.setOnClickListener(this);
        next_bt.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The countdown starts before the request is enqueued, so the send view is locked for the
        // full minute even if the request fails.
        if (v == achieve_code_tv) {  // 获取验证码
            time.start();
            // The token and number go to the Sms endpoint; the call runs asynchronously and its
            // callbacks post toasts through the activity context.
            final Call<SmsModel> message = HttpHelper.getInstance().create(JBYService.class).Sms(Utils.getShared2(this, "token"), phone);
            message.enqueue(new Callback<SmsModel>() {
                @Override
                public void onResponse(Call<SmsModel> call, Response<SmsModel> response) {
                    // Retrofit gives a null body for non-2xx responses, and such responses end
                    // here without any toast.
                    if (response.body() == null) {
                        return;
                    }
                    // errno 0 means success, and the data field is shown as the message; any other
                    // errno shows errmsg instead.
                    if (response.body().getErrno() == 0){
                        Toast.makeText(SmsMobileActivity.this.context, response.body().getData(), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(SmsMobileActivity.this.context, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SmsModel> call, Throwable t) {
                    Toast.makeText(SmsMobileActivity.this.context,"短信已达上限",Toast.LENGTH_SHORT).show();
                }
            });

        }

        if (v == next_bt) {  //修改手机号码
            // Only a non-empty code triggers a request; otherwise the final else asks the user to
            // enter the code.
            if (Utils.isNotEmpty(phone_edit.getText().toString())) {
                // Any sign value other than the two strings matched below sends nothing.
                if (sign.equals("mefrgment")) {
                    JSONObject jsonParamsmessage = new JSONObject();
                    try {
                        jsonParamsmessage.put("mobile", phone);
                        jsonParamsmessage.put("mobile_code", phone_edit.getText().toString());
                        // The token goes into the JSON body as well as being passed as the call's
                        // first argument.
                        jsonParamsmessage.put("X-Nideshop-Token", Utils.getShared2(context,"token"));

                        // The body is sent as raw application/json text taken from the JSONObject.
                        RequestBody phone_body = RequestBody.create(MediaType.parse("application/json"), jsonParamsmessage.toString());
                        final Call<UpdateSmsModel> updateSmsModelCall = HttpHelper.getInstance().create(JBYService.class).bindMobile(Utils.getShared2(getApplicationContext(), "token"), phone_body);

                        updateSmsModelCall.enqueue(new Callback<UpdateSmsModel>() {
                            @Override
                            public void onResponse(Call<UpdateSmsModel> call, Response<UpdateSmsModel> response) {
                                // An empty body returns silently.
                                if (response.body()==null){
                                    return;
                                }
                                // On errno 0 the new number is saved under "mobile" before
                                // SuccessBindPhone opens; this activity is not finished, so it
                                // stays on the back stack.
                                if (response.body().getErrno()==0) {
                                    Toast.makeText(SmsMobileActivity.this.context, response.body().getData(), Toast.LENGTH_SHORT).show();
                                    Utils.setShare2(SmsMobileActivity.this.context, "mobile", phone);
                                    Intent intent = new Intent(getApplicationContext(), SuccessBindPhone.class);
                                    startActivity(intent);
                                }else {
                                    Toast.makeText(SmsMobileActivity.this.context, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<UpdateSmsModel> call, Throwable t) {

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (sign.equals("home")) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("mobile", phone);
                        jsonObject.put("mobile_code", phone_edit.getText().toString());
                        // Gson turns UserVo into a string, so userInfo travels as a JSON string
                        // nested inside the outer JSON object.
                        jsonObject.put("userInfo", new Gson().toJson(UserVo));
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                        Call<WeiXinModel> weiXinModelCall = HttpHelper.getInstance().create(JBYService.class).appUserLogin(Utils.getShared2(getApplicationContext(), "token"), body);
                        weiXinModelCall.enqueue(new Callback<WeiXinModel>() {
                            @Override
                            public void onResponse(Call<WeiXinModel> call, Response<WeiXinModel> response) {
                                if (response.body() == null) {
                                    return;
                                }
                                // Navigation needs both non-null data and errno 0; null data shows
                                // msg, while non-null data with a non-zero errno shows nothing.
                                if (response.body().getData() != null ) {
                                    if (response.body().getErrno() == 0){
                                        Utils.setShare2(SmsMobileActivity.this.context, "mobile", phone);
                                        Intent intent = new Intent(getApplicationContext(), SuccessBindPhone.class);
                                        startActivity(intent);
                                    }

                                } else {
                                    Toast.makeText(getApplicationContext(), response.body().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<WeiXinModel> call, Throwable t) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            } else {
                Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            }
        }

        if (v == iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise keep updating this screen's views after it is gone.
        time.cancel();
        super.onDestroy();
    }

    /**
     * Declared as an inner class so it can reach achieve_code_tv. onTick disables clicks again on
     * every tick, and onFinish re-enables them once the minute has passed.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            achieve_code_tv.setClickable(false);
            // Integer division drops the fraction, so 42 500 ms left shows 42.
            achieve_code_tv.setText("(" + millisUntilFinished / 1000 + ")秒后可重新发送");
        }

        @Override
        public void onFinish() {
            achieve_code_tv.setText("重新获取验证码");
            achieve_code_tv.setClickable(true);
        }
    }
}
