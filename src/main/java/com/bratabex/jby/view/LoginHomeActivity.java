package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.bratabex.jby.R;
import com.bratabex.jby.tools.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 登录首页: what every "please log in" prompt opens. Leads to the phone login, WeChat login (the
 * answer comes back to WXEntryActivity, which logs in when Entrance is "loginHomeActivity"),
 * Alipay login, registration and the user agreement.
 */
public class LoginHomeActivity extends AppCompatActivity implements View.OnClickListener {

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_home);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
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
            case R.id.wechat_login:
                if (!iwxapi.isWXAppInstalled()) {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
                    break;
                }
                Utils.setShare2(this, "Entrance", "loginHomeActivity");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "jby_login";
                iwxapi.sendReq(req);
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.user_protocol:
                startActivity(new Intent(this, UserProtocol.class));
                break;
        }
    }
}
