/*
 * Lets the user enter a phone number, checks it with the server's verifyMobile call, and on
 * success opens SmsMobileActivity with the same UserVo this screen was started with. onCreate
 * reads the shared "sign" value and, from it, records under "back_mobile_success" where a later
 * screen should return. The same sign decides what the back arrow does. The country label, next
 * button and back arrow share one onClick, which tells them apart by comparing view references.
 * ButterKnife must bind before initEvent, or the listeners would be set on null fields.
 */
package com.bratabex.jby.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.Upload;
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

public class MobliePhoneAcitivity extends AppCompatActivity  implements View.OnClickListener{
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.next_bt)
    Button next_bt;
    @BindView(R.id.phone_edit)
    EditText phone_edit;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Replaced in onCreate by the "UserVo" intent extra, so it is null whenever the launching
     * intent carried no such extra.
     */
    private WeiXinModel.DataBeanX.UserVo UserVo=new WeiXinModel.DataBeanX.UserVo();
    private String sign;
    private  String phone;
    private  String token;
    private  Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobliephone_xml);
        // Kept so the Retrofit callback, an anonymous inner class, has a Context for building the
        // next Intent.
        context=this;
        token=Utils.getShared2(getApplicationContext(),"token");
        UserVo= (WeiXinModel.DataBeanX.UserVo) getIntent().getSerializableExtra("UserVo");
        sign=Utils.getShared2(getApplicationContext(),"sign");
        // "home" maps to "loginhome" and "mefrgment" to "mainhome"; any other sign leaves
        // "back_mobile_success" as it was.
        if(sign.equals("home")){
            Utils.setShare2(getApplicationContext(),"back_mobile_success","loginhome");
        }else  if(sign.equals("mefrgment")){
            Utils.setShare2(getApplicationContext(),"back_mobile_success","mainhome");
        }
        // Runs after setContentView, because binding looks the views up in the content just set.
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        country.setOnClickListener(this);
        next_bt.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==country){
            // The picked item only changes the label's text; the verify request sends just the
            // number, so the country never reaches the server.
            final OptionPicker picker = new OptionPicker(this, new String[]{
                    "中国大陆",  "日本", "中国台湾", "新加坡"
            });
            picker.setCanceledOnTouchOutside(false);
            picker.setDividerRatio(0.0F);
            picker.setShadowColor(Color.GREEN, 40);
            // The wheel always opens on the first entry, whatever the label currently shows.
            picker.setSelectedIndex(0);
            picker.setCycleDisable(true);
            picker.setCancelText("取消");
            picker.setSubmitText("确定");
            picker.setSubmitTextColor(Color.GREEN);
            picker.setTextSize(21);
            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int index, String item) {
                    country.setText(item);
                }
            });
            picker.show();
        }
        if(v==next_bt){
            // Saved in a field so the callback stores the number that was sent, even if the text
            // box is edited while the request is in flight.
            phone=phone_edit.getText().toString();
            if(Utils.isNotEmpty(phone)){
                JSONObject params=new JSONObject();
                try {
                    params.put("mobile",phone);
                    // The body is a one-key JSON object, for example {"mobile":"12345"} when the
                    // box holds 12345.
                    RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),params.toString());
                    // The token is read again from shared storage here rather than taken from the
                    // token field, and is passed as the first argument of verifyMobile.
                    HttpHelper.getInstance().create(JBYService.class).verifyMobile(Utils.getShared2(getApplicationContext(),"token"), requestBody).enqueue(new Callback<Upload>() {
                        @Override
                        public void onResponse(Call<Upload> call, Response<Upload> response) {
                            // Only errno 0 moves on. The number is stored under
                            // "MobilePhoneActivity" before SmsMobileActivity starts. Any other
                            // errno shows the server's errmsg and stays on this screen; an HTTP
                            // error does the same as a failed request.
                            if (response.body()==null){
                                Toast.makeText(getApplicationContext(),"绑定失败",Toast.LENGTH_SHORT).show();
                            }else if (response.body().getErrno()==0){
                                Intent intent=new Intent(context,SmsMobileActivity.class);
                                Utils.setShare2(getApplicationContext(),"MobilePhoneActivity",phone);
                                Bundle bundle=new Bundle();
                                // Forwarded unchanged, so a null UserVo also reaches
                                // SmsMobileActivity as null.
                                bundle.putSerializable("UserVo",UserVo);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else {
                                Toast.makeText(getApplicationContext(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Upload> call, Throwable t) {
                            Toast.makeText(getApplicationContext(),"绑定失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                Toast.makeText(context,"请输入手机号",Toast.LENGTH_SHORT).show();
            }
        }
        if(v==iv_back){
            //区分这个activity是从哪里打开的：mefrgment 就返回，home 就跳到登录首页
            if(sign.equals("mefrgment")){
                finish();
            }else  if(sign.equals("home")){
                if(Utils.isNotEmpty(sign)){
                    // This activity is not finished, so it stays on the back stack beneath
                    // LoginHomeActivity; with any sign other than the two handled here, the arrow
                    // does nothing.
                    Intent intent=new Intent(this, LoginHomeActivity.class);
                    startActivity(intent);
                }
            }


        }
    }
}
