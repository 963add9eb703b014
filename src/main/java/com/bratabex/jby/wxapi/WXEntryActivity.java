/*
 * Receives WeChat login results through the WeChat Open SDK and turns an authorization code into
 * an app login. onCreate and onNewIntent pass the intent to the SDK, which calls onResp. A
 * successful result starts a chain of asynchronous calls. First, OkHttp exchanges the code for an
 * access token and openid, then fetches the WeChat profile. Next, only when the stored "Entrance"
 * value is "loginHomeActivity", login_app_weixin posts the identity to the backend. Finally, for
 * replies that carry both a token and a mobile number, detail loads the full profile. Each step
 * writes shared preferences and instance fields that the next step reads, so the order matters.
 */
package com.bratabex.jby.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.UserModel;
import com.bratabex.jby.model.WeiXinModel;
import com.bratabex.jby.retrofit.Constants;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.MobliePhoneAcitivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Both fields are static, so they keep their values after this activity finishes. isOK is set
     * to true as soon as a code is received, not when login succeeds.
     */
    public static boolean isOK = false;
    public static String CODE;
    private  IWXAPI iwxapi;
    /**
     * Filled by the chained callbacks: access, openid and unionid by the token exchange, and
     * userInfo by the profile fetch. login_app_weixin then reads openid, unionid and userInfo.
     */
    private String access, openid, unionid, userInfo;
    private UserModel userModel;
    private WeiXinModel.DataBeanX.UserVo UserVo = new WeiXinModel.DataBeanX.UserVo();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);

        // The third argument tells the SDK to check the app signature.
        iwxapi = WXAPIFactory.createWXAPI(this,
                "YOUR_WECHAT_APP_ID", true);
        iwxapi.handleIntent(getIntent(), this);

    }
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the running activity is reused for a new result;
        // the SDK then parses the new intent.
        setIntent(intent);
        iwxapi.handleIntent(intent,this);
    }
    @Override
    public void onReq(BaseReq baseReq) {

    }
    @Override
    public void onResp(BaseResp baseResp) {
        // Denial and cancellation each show a toast and close the activity. Denial also clears
        // isOK, while cancellation leaves it as it was. Any other code that is not ERR_OK closes
        // the activity silently with isOK false.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this,"用户拒绝授权",Toast.LENGTH_SHORT).show();
                isOK = false;
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this,"用户取消授权",Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // On success the response is a SendAuth.Resp, and its code is exchanged in
                // getAccessToken. isOK is set before any network reply arrives, so it only means a
                // code was obtained.
                CODE = ((SendAuth.Resp) baseResp).code;
                getAccessToken(CODE);
                isOK = true;


                break;
            default:
                isOK = false;
                finish();
                break;
        }
    }

    private void getAccessToken(String result){
        // Builds an OAuth2 authorization_code token request; the JSON reply is read below for
        // openid, access_token and unionid.
        String path =Constants.WEIXIN_URL+"sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID" +
                "&secret=YOUR_WECHAT_APP_SECRET&code="+result+
                "&grant_type=authorization_code";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(path).build();
        // OkHttp runs these callbacks on a background thread, so UI work inside them has to go
        // through runOnUiThread, as the inner failure handler does.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                try {
                    JSONObject object = new JSONObject(json);
                    // getString throws JSONException when a key is absent, for example in an error
                    // reply. The catch only prints it, so the fields keep whatever values they had
                    // and are still used to build the profile URL.
                    openid = object.getString("openid");
                    access = object.getString("access_token");
                    unionid = object.getString("unionid");
                    // openid and unionid are persisted in shared preferences under these keys.
                    Utils.setShare2(WXEntryActivity.this,"openid",openid);
                    Utils.setShare2(WXEntryActivity.this,"unionid",unionid);
                    Log.d("-----------",openid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The profile request uses the token and openid parsed just above, and it is sent
                // even when parsing failed.
                String pathURL =Constants.WEIXIN_URL+"sns/userinfo?access_token="+access+
                        "&openid="+openid;
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(pathURL).build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // okhttp callbacks run off the main thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"登陆失败",Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        try {
                            final JSONObject object = new JSONObject(json);
                            String nickname = object.getString("nickname");
                            String sex = object.getString("sex");
                            String city = object.getString("city");
                            String province = object.getString("province");
                            String country = object.getString("country");
                            String headimgurl = object.getString("headimgurl");
                            JSONObject object1 = new JSONObject();
                            // The userInfo JSON uses the keys nickName and avatarUrl in place of
                            // WeChat's nickname and headimgurl.
                            object1.put("nickName",nickname);
                            // sex arrives as a string and is stored as an int. A non-numeric value
                            // throws NumberFormatException, which the catch below swallows, so
                            // nothing is saved and login is skipped.
                            object1.put("sex",Integer.parseInt(sex));
                            object1.put("city",city);
                            object1.put("province",province);
                            object1.put("country",country);
                            object1.put("avatarUrl",headimgurl);
                            userInfo = object1.toString();
                            Utils.setShare2(WXEntryActivity.this,"userInfo",userInfo);
                            // Backend login happens only when the stored "Entrance" value is
                            // exactly "loginHomeActivity"; otherwise the profile is only saved.
                            if(Utils.getShared2(getApplicationContext(), "Entrance").equals("loginHomeActivity")) {
                                login_app_weixin();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            // finish runs as soon as the profile request is queued, before its reply arrives, so
            // the profile and login callbacks run while the activity is finishing.
            finish();
            }
        });
    }

    /**
     * Posts openid, the userInfo string and unionid to the backend's WeChat login, with an empty
     * first argument, then branches on the reply. It relies on the three fields already set by the
     * earlier callbacks.
     */
    public void login_app_weixin() {

        JSONObject object = new JSONObject();
        try {
            object.put("openid", openid);
            object.put("userInfo", userInfo);
            object.put("unionid", unionid);
            // userInfo goes in as a string value holding JSON text, not as a nested object.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
            HttpHelper.getInstance()
                    .create(JBYService.class)
                    .appWxLogin("", requestBody)
                    .enqueue(new retrofit2.Callback<WeiXinModel>() {
                        @Override
                        public void onResponse(retrofit2.Call<WeiXinModel> call, retrofit2.Response<WeiXinModel> response) {
                            // A missing body shows a failure toast, a body with null data does
                            // nothing, and a nonzero errno shows a failure toast.
                            if (response.body() == null) {
                                Toast.makeText(getApplicationContext(),"登录失败",Toast.LENGTH_SHORT).show();
                            } else if (response.body().getData() != null) {
                                if (response.body().getErrno() == 0) {
                                    // With no token, the stored token is cleared and the returned
                                    // user opens MobliePhoneAcitivity as the serializable "UserVo"
                                    // extra, with "sign" set to "home".
                                    if(response.body().getData().getToken() == null) {
                                        Utils.setShare2(getApplicationContext(), "token", null);
                                        UserVo = response.body().getData().getUserInfo();
                                        Intent intent = new Intent(getApplicationContext(), MobliePhoneAcitivity.class);
                                        Utils.setShare2(getApplicationContext(), "sign", "home");
                                        Bundle bundle = new Bundle();
                                        //绑定对象
                                        bundle.putSerializable("UserVo", UserVo);
                                        //将包数据装车
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }else if (response.body().getData().getUserInfo().getMobile()==null){
                                        Utils.setShare2(getApplicationContext(), "token", response.body().getData().getToken() );
                                        UserVo = response.body().getData().getUserInfo();
                                        Intent intent = new Intent(getApplicationContext(), MobliePhoneAcitivity.class);
                                        Utils.setShare2(getApplicationContext(), "sign", "home");
                                        Bundle bundle = new Bundle();
                                        //绑定对象
                                        bundle.putSerializable("UserVo", UserVo);
                                        //将包数据装车
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {
                                        // With both a token and a mobile number, the token is
                                        // saved, read back from shared preferences and used to
                                        // load the full profile.
                                        Utils.setShare2(getApplicationContext(), "token", response.body().getData().getToken());
                                        detail(Utils.getShared2(getApplicationContext(), "token"));
                                    }
                                }else{
                                    Toast.makeText(getApplicationContext(),"登录失败",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        @Override
                        public void onFailure(retrofit2.Call<WeiXinModel> call, Throwable t) {
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }




    /**
     * Loads the profile for the token, copies its fields into shared preferences under fixed keys,
     * then opens either the phone screen or MainActivity. Failures and non-zero errno replies do
     * nothing.
     */
    public void detail(String token) {
        HttpHelper.getInstance()
                .create(JBYService.class)
                .detail(token)
                .enqueue(new retrofit2.Callback<UserModel>() {
                    @Override
                    public void onResponse(retrofit2.Call<UserModel> call, retrofit2.Response<UserModel> response) {
                        if (response.body() != null && response.body().getData() != null && response.body().getErrno() == 0) {
                            userModel = new UserModel();
                            userModel.setData(response.body().getData());
                            // String.valueOf turns a null value into the text "null", so a missing
                            // field is saved as that string; mobile is stored without conversion
                            // and may be null.
                            Utils.setShare2(getApplicationContext(), "userId", String.valueOf(userModel.getData().getUserId()) );
                            Utils.setShare2(getApplicationContext(), "username", String.valueOf(userModel.getData().getUsername()) );
                            Utils.setShare2(getApplicationContext(), "birthday", String.valueOf(userModel.getData().getBirthday()) );
                            Utils.setShare2(getApplicationContext(), "gender", String.valueOf(userModel.getData().getGender()) );
                            Utils.setShare2(getApplicationContext(), "last_login_ip", String.valueOf(userModel.getData().getLast_login_ip()) );
                            Utils.setShare2(getApplicationContext(), "last_login_time", String.valueOf(userModel.getData().getLast_login_time()) );
                            Utils.setShare2(getApplicationContext(), "nickname", String.valueOf(userModel.getData().getNickname()) );
                            Utils.setShare2(getApplicationContext(), "mobile", userModel.getData().getMobile());
                            Utils.setShare2(getApplicationContext(), "avatar", String.valueOf(userModel.getData().getAvatar()));
                            Utils.setShare2(getApplicationContext(), "integral", String.valueOf(userModel.getData().getIntegral()));
                            Utils.setShare2(getApplicationContext(), "nickname", String.valueOf(userModel.getData().getNickname()));

                            // wexin_state records whether the account has a WeChat unionid: "1"
                            // when it is non-empty, otherwise "0".
                            if(Utils.isNotEmpty(userModel.getData().getWeixin_unionid())){
                                Utils.setShare2(getApplicationContext(), "wexin_state", "1");
                            }else{
                                Utils.setShare2(getApplicationContext(), "wexin_state", "0");
                            }
                            // Only when "login_state" is "0" does a missing mobile number send the
                            // user to MobliePhoneAcitivity; for any other login_state the user
                            // goes straight to MainActivity.
                            if(Utils.getShared2(getApplicationContext(), "login_state").equals("0")){
                                if(Utils.isEmpty(userModel.getData().getMobile())) {
                                    Intent intent = new Intent(getApplicationContext(), MobliePhoneAcitivity.class);
                                    Utils.setShare2(getApplicationContext(), "sign", "home");
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            }else {
                                Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        }
                        }
                    @Override
                    public void onFailure(retrofit2.Call<UserModel> call, Throwable t) {

                    }
                });
        }
    }
