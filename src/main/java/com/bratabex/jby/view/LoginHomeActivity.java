/*
 * Offers the login routes and, for Alipay, runs the whole authorization round trip itself.
 * onCreate builds the presenter, registers the WeChat API and hands every entry to onClick, which
 * either starts another activity or begins a third-party authorization. The Alipay path runs from
 * the zfbsq server request, to a background thread running AuthTask, to the main-thread handler,
 * and ends in presenter.login_app_zfb with the auth code. The view callbacks failed and succeed do
 * nothing here.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.Upload;
import com.bratabex.jby.presenter.LoginPresenter;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.LoginInterface;
import com.bratabex.jby.tools.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录首页: what every "please log in" prompt opens. Leads to the phone login, WeChat login (the
 * answer comes back to WXEntryActivity, which logs in when Entrance is "loginHomeActivity"),
 * Alipay login (auth info from the server, Alipay's AuthTask, then LoginPresenter.login_app_zfb),
 * registration and the user agreement.
 */
public class LoginHomeActivity extends AppCompatActivity implements View.OnClickListener, LoginInterface.View {

    /**
     * Created and registered in onCreate; onClick uses it both to check that WeChat is installed
     * and to send the authorization request.
     */
    private IWXAPI iwxapi;
    private LoginPresenter presenter;
    /**
     * Bound to the main looper so the Alipay worker thread can post its result back; the presenter
     * call and the Toast then run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_home);
        // The presenter gets this activity as both context and view, so its reports arrive in
        // failed and succeed below.
        presenter = new LoginPresenter(this, this);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Registration happens once at creation so that sendReq in onClick is already allowed to
        // reach WeChat.
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.phone_login).setOnClickListener(this);
        findViewById(R.id.wechat_login).setOnClickListener(this);
        findViewById(R.id.alipay_login).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.user_protocol).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.phone_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.wechat_login:
                // Without WeChat installed, the user gets a toast and no request is sent; the
                // Entrance preference is left unchanged.
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Must be written before sendReq, because the answer is handled in another
                // activity that reads this value to decide whether to log in.
                Utils.setShare2(this, "Entrance", "loginHomeActivity");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "jby_login";
                iwxapi.sendReq(req);
                break;
            case R.id.alipay_login:
                alipayLogin();
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.user_protocol:
                startActivity(new Intent(this, UserProtocol.class));
                break;
        }
    }

    private void alipayLogin() {
        // The request carries an empty string; on success the data field of the Upload body is the
        // auth info handed to AuthTask.
        HttpHelper.getInstance().create(JBYService.class).zfbsq("").enqueue(new Callback<Upload>() {
            @Override
            public void onResponse(Call<Upload> call, Response<Upload> response) {
                // A missing body or any nonzero errno ends the flow with the same toast as a
                // network failure, and no thread is started.
                if (response.body() == null || response.body().getErrno() != 0) {
                    Toast.makeText(LoginHomeActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String authInfo = response.body().getData();
                // AuthTask waits for Alipay's answer, so it runs off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // authV2 blocks until Alipay answers, which is why this runs on its own
                        // thread and the result is posted back through the handler.
                        final Map<String, String> result = new AuthTask(LoginHomeActivity.this).authV2(authInfo, true);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                AuthResult authResult = new AuthResult(result, true);
                                // Only the pair status "9000" and result code "200" leads to
                                // login; for example status "9000" with any other code still shows
                                // 授权失败.
                                if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                                    presenter.login_app_zfb(authResult.getAuthCode());
                                } else {
                                    Toast.makeText(LoginHomeActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<Upload> call, Throwable t) {
                // Reached when the auth-info request itself fails, before Alipay is involved.
                Toast.makeText(LoginHomeActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Empty, so neither outcome of the presenter's login produces anything on this screen.
     */
    @Override
    public void failed() {
    }

    @Override
    public void succeed() {
    }
}
