/*
 * Tests registration and the user agreement page, both reached from the log-in home behind the me
 * tab. fill types the mobile number, the password and the confirmation, then taps register, so
 * each call submits the form. A successful registration is checked on screen and also in the
 * server's users collection. The failures cover both local checks and a server refusal.
 */
package com.bratabex.jby.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.view.LoginHomeActivity;
import com.bratabex.jby.view.RegisterActivity;
import com.bratabex.jby.view.UserProtocol;

import org.junit.Test;

/** Registration and the user agreement, from the log-in home. */
public class RegisterTest extends AuthTestBase {

    private LoginHomeActivity openLoginHome() {
        MainActivity main = openMeTab();
        click(main.findViewById(R.id.personDetail_lv));
        return next(main, LoginHomeActivity.class);
    }

    /**
     * Always submits, even with empty strings, so each call produces exactly one check result.
     */
    private void fill(RegisterActivity r, String mobile, String pwd, String confirm) {
        ((EditText) r.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) r.findViewById(R.id.password)).setText(pwd);
        ((EditText) r.findViewById(R.id.confirmPassword)).setText(confirm);
        click(r.findViewById(R.id.register_bt));
    }

    @Test
    public void registeringANewNumberCreatesTheAccount() {
        LoginHomeActivity home = openLoginHome();
        click(home.findViewById(R.id.register));
        RegisterActivity register = next(home, RegisterActivity.class);
        fill(register, "13700000007", "secret7", "secret7");
        waitToast("注册成功");
        // A successful registration closes the register screen.
        assertTrue(register.isFinishing());
        // The server's user record keeps the password exactly as it was typed.
        assertEquals("secret7", server.find("users", "mobile", "13700000007").get("password").getAsString());
    }

    @Test
    public void registrationRefusesEmptyMismatchedAndTakenInput() {
        LoginHomeActivity home = openLoginHome();
        click(home.findViewById(R.id.register));
        RegisterActivity register = next(home, RegisterActivity.class);
        fill(register, "", "", "");
        assertEquals("请输入手机号和密码", toast());
        fill(register, "13700000007", "secret7", "secret8");
        assertEquals("两次输入的密码不一致", toast());
        fill(register, "13800000001", "secret7", "secret7");
        waitToast("该手机号已注册");
    }

    @Test
    public void theUserAgreementShowsItsText() {
        LoginHomeActivity home = openLoginHome();
        click(home.findViewById(R.id.user_protocol));
        UserProtocol protocol = next(home, UserProtocol.class);
        // The agreement's content view holds a ScrollView whose first child is the text, and the
        // casts depend on that layout.
        ScrollView page = (ScrollView) ((ViewGroup) protocol.findViewById(android.R.id.content)).getChildAt(0);
        String shown = ((TextView) page.getChildAt(0)).getText().toString();
        assertTrue(shown.startsWith("用户协议") && shown.contains("验证码"));
    }
}
