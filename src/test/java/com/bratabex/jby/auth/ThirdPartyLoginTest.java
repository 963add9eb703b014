/*
 * Tests WeChat and Alipay sign-in with neither app present. WeChat answers are built as SendAuth
 * responses and passed through the SDK's MMessageActV2 channel into WXEntryActivity. Alipay is
 * driven by calling LoginPresenter.login_app_zfb with an auth code that the test maps to an openid
 * in the server's alipay_auth_codes data. The preferences "Entrance" and "LocationAtWhere" are
 * written directly to choose where the app goes after sign-in. A user whose openid is new ends on
 * the phone-binding screen, and a known user goes back to the screen that asked.
 */
package com.bratabex.jby.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.bratabex.jby.R;
import com.bratabex.jby.presenter.LoginPresenter;
import com.bratabex.jby.view.LoginHomeActivity;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.MobliePhoneAcitivity;
import com.bratabex.jby.view.OpticCenterActivity;
import com.bratabex.jby.view.SmsMobileActivity;
import com.bratabex.jby.view.SuccessBindPhone;
import com.bratabex.jby.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** WeChat and Alipay login; the phone binding's "home" path: a new third-party user binds a phone. */
public class ThirdPartyLoginTest extends AuthTestBase {

    private LoginHomeActivity openLoginHome() {
        com.bratabex.jby.MainActivity main = openMeTab();
        click(main.findViewById(R.id.personDetail_lv));
        return next(main, LoginHomeActivity.class);
    }

    /** Delivers a SendAuth answer to WXEntryActivity the way WeChat's SDK channel does. */
    private WXEntryActivity deliver(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.bratabex.jby";
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void withoutWeChatOrAlipayTheLoginIsNotSignedIn() {
        LoginHomeActivity home = openLoginHome();
        click(home.findViewById(R.id.wechat_login));
        assertEquals("请先安装微信", toast());
        click(home.findViewById(R.id.alipay_login));
        waitToast("授权失败");
        assertEquals("", pref("token"));
    }

    @Test
    public void weChatRefusalsCloseTheEntryScreen() {
        // A refusal carries no code, and each kind shows its own toast and closes the entry
        // screen.
        WXEntryActivity denied = deliver(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("用户拒绝授权", toast());
        assertTrue(denied.isFinishing());
        WXEntryActivity cancelled = deliver(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("用户取消授权", toast());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void newWeChatUserIsSignedInWithItsWeChatNameAndAskedToBindAPhone() {
        // as the log-in home's WeChat button leaves it before WeChat answers
        Utils.setShare2(RuntimeEnvironment.getApplication(), "Entrance", "loginHomeActivity");
        // ERR_OK with a code makes the entry screen sign in at the server's WeChat endpoint.
        WXEntryActivity entry = deliver(BaseResp.ErrCode.ERR_OK, "code-7");
        waitStarted(entry);
        next(entry, MobliePhoneAcitivity.class);
        // server.tokens maps the stored token to a user id. The created user's nickname must equal
        // the nickName kept in the userInfo preference.
        JsonObject user = server.find("users", "id", String.valueOf(server.tokens.get(pref("token"))));
        String weChatName = JsonParser.parseString(pref("userInfo")).getAsJsonObject().get("nickName").getAsString();
        assertEquals(weChatName, user.get("nickname").getAsString());
    }

    @Test
    public void anErrorAnswerToTheWeChatLoginSaysItFailed() {
        // An HTTP 500 with no body from the WeChat login endpoint.
        server.raw("api/auth/appWxLogin", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        Utils.setShare2(RuntimeEnvironment.getApplication(), "Entrance", "loginHomeActivity");
        deliver(BaseResp.ErrCode.ERR_OK, "code-7");
        waitToast("登录失败");
        assertEquals("", pref("token"));
    }

    @Test
    public void newAlipayUserBindsAPhoneAndReturnsToTheLoginHome() {
        LoginHomeActivity home = openLoginHome();
        JsonObject codes = new JsonObject();
        codes.addProperty("auth-2", "2088000000000002");
        server.data.add("alipay_auth_codes", codes);
        new LoginPresenter(home, home).login_app_zfb("auth-2");
        waitStarted(home);
        assertEquals("0", pref("login_state"));
        MobliePhoneAcitivity phone = next(home, MobliePhoneAcitivity.class);

        ((EditText) phone.findViewById(R.id.phone_edit)).setText("13900000002");
        click(phone.findViewById(R.id.next_bt));
        waitStarted(phone);
        SmsMobileActivity sms = next(phone, SmsMobileActivity.class);
        // The SMS screen's prompt includes the number typed on the previous screen.
        assertEquals("请输入13900000002接收的短信验证码", text(sms, R.id.text_tv));
        click(sms.findViewById(R.id.achieve_code_tv));
        waitToast("验证码已发送");
        ((EditText) sms.findViewById(R.id.phone_edit)).setText(server.smsCodes.get("13900000002"));
        click(sms.findViewById(R.id.next_bt));
        waitStarted(sms);
        // Binding writes the number onto the user that the Alipay login created.
        assertEquals("13900000002", server.find("users", "id", "2").get("mobile").getAsString());

        SuccessBindPhone done = next(sms, SuccessBindPhone.class);
        click(done.findViewById(R.id.back_btn));
        next(done, LoginHomeActivity.class);
    }

    @Test
    public void alipayLoginGoesBackWhereTheLoginWasAskedForAndCodesAreUsedOnce() {
        LoginHomeActivity home = openLoginHome();
        server.find("users", "id", "1").addProperty("zfb_openid", "2088000000000001");
        JsonObject codes = new JsonObject();
        codes.addProperty("auth-1", "2088000000000001");
        server.data.add("alipay_auth_codes", codes);
        // as the optic centre's log-in prompt leaves it
        Utils.setShare2(home, "LocationAtWhere", "OpticCenterActivity");
        new LoginPresenter(home, home).login_app_zfb("auth-1");
        waitStarted(home);
        assertEquals(OpticCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Clearing the token first means the empty check below shows that the second attempt
        // stored nothing.
        Utils.setShare2(home, "token", null);
        new LoginPresenter(home, home).login_app_zfb("auth-1");
        waitToast("失败");
        assertEquals("", pref("token"));
    }

    @Test
    public void aRefusalWithoutDataSaysTheLoginFailed() {
        LoginHomeActivity home = openLoginHome();
        server.route("POST", "api/auth/login_by_zfb", req -> ShopServer.fail(1, "授权码无效"));
        new LoginPresenter(home, home).login_app_zfb("auth-9");
        waitToast("失败");

        // Clears the recorded toasts so that the second waitToast cannot match the first "失败".
        ShadowToast.reset();
        server.route("POST", "api/auth/login_app_weixin", req -> ShopServer.fail(1, "缺少openid"));
        new LoginPresenter(home, home).login_app_weixin();
        waitToast("失败");
        assertEquals("", pref("token"));
    }
}
