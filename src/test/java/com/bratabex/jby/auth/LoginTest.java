/*
 * Drives the phone-and-SMS-code login from start to finish against the test server. Each test
 * reaches the login screen from a main tab, fills the fields, taps, and then waits on a toast, a
 * started screen or a stored preference, because every answer arrives asynchronously. openLogin
 * and phoneLogin chain main, then the log-in home, then the phone login. On the way they check the
 * "LocationAtWhere" preference that records which tab asked for the login, and the new main screen
 * is later expected to select that tab. The code is read back from the server's smsCodes map, so
 * the send-code tap must come before the code is typed.
 */
package com.bratabex.jby.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.retrofit.Constants;
import com.bratabex.jby.view.LoginActivity;
import com.bratabex.jby.view.LoginHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

/** The phone + SMS-code login, reached from the me tab through the log-in home. */
public class LoginTest extends AuthTestBase {

    /**
     * Reaches the phone login from the me tab, as a signed-out user.
     */
    private LoginActivity openLogin() {
        MainActivity main = openMeTab();
        // Asserting the signed-out label first makes a leftover token fail here rather than in a
        // later step.
        assertEquals("登录/注册", text(main, R.id.user_name));
        click(main.findViewById(R.id.personDetail_lv));
        return phoneLogin(main, "MeFragment");
    }

    /** The log-in home that main opened, noting where to come back to, then its phone login. */
    private LoginActivity phoneLogin(MainActivity main, String where) {
        // The preference must already name the asking screen when the log-in home opens, since
        // main is chosen after login from this value.
        assertEquals(where, pref("LocationAtWhere"));
        LoginHomeActivity home = next(main, LoginHomeActivity.class);
        click(home.findViewById(R.id.phone_login));
        return next(home, LoginActivity.class);
    }

    /**
     * After the send-code tap, the button shows a countdown and cannot be clicked. The typed code
     * is the one the server stored for this number. A good login stores a token and starts main on
     * the me tab, with the server's user shown.
     */
    @Test
    public void phoneLoginFromTheMeTabShowsTheProfileThere() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.mobile)).setText("13800000001");
        TextView veryCode = login.findViewById(R.id.very_code);
        click(veryCode);
        waitToast("验证码已发送");
        assertTrue(veryCode.getText().toString().endsWith("秒后可重新发送"));
        assertFalse(veryCode.isClickable());

        ((EditText) login.findViewById(R.id.password)).setText(server.smsCodes.get("13800000001"));
        click(login.findViewById(R.id.login_bt));
        // The login answer is asynchronous, so the token is read only once a screen has been
        // started from login.
        waitStarted(login);
        assertFalse(pref("token").isEmpty());
        MainActivity main = next(login, MainActivity.class);
        // Position 4 is the me tab, the same child index that tapMeTab taps.
        assertEquals(4, ((TabLayout) main.findViewById(R.id.main_tabs)).getSelectedTabPosition());
        assertEquals("小明", text(main, R.id.user_name));
        assertEquals("13800000001", text(main, R.id.mobile_phone));
        assertEquals("积分 100", text(main, R.id.integral));
    }

    /**
     * A number the server does not know is signed in as a new user. The cart tab (child 3) asked
     * for the login, so the preference is "ShoppingCartFragment" and main reopens on tab 3.
     */
    @Test
    public void theCartTabAsksForALoginAndANewUserComesBackToIt() {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        LoginActivity login = phoneLogin(main, "ShoppingCartFragment");
        ((EditText) login.findViewById(R.id.mobile)).setText("13900000009");
        click(login.findViewById(R.id.very_code));
        waitToast("验证码已发送");
        ((EditText) login.findViewById(R.id.password)).setText(server.smsCodes.get("13900000009"));
        click(login.findViewById(R.id.login_bt));
        waitStarted(login);
        MainActivity cart = next(login, MainActivity.class);
        assertEquals(3, ((TabLayout) cart.findViewById(R.id.main_tabs)).getSelectedTabPosition());
        // the new user's empty cart has been loaded
        waitFor(() -> "0".equals(pref("menu")));
        tapMeTab(cart);
        // The new user's name ends with the last four digits of the number: 13900000009 gives
        // "0009".
        assertEquals("JBY用户0009", text(cart, R.id.user_name));
    }

    /**
     * Empty fields are refused before any request, so their toasts are read at once. A wrong code
     * fails only at the server, hence the wait, and no token is kept.
     */
    @Test
    public void emptyInputsAndAWrongCodeAreRefused() {
        LoginActivity login = openLogin();
        click(login.findViewById(R.id.very_code));
        assertEquals("请输入手机号", toast());
        click(login.findViewById(R.id.login_bt));
        assertEquals("请输入手机号和验证码", toast());

        ((EditText) login.findViewById(R.id.mobile)).setText("13800000001");
        click(login.findViewById(R.id.very_code));
        waitToast("验证码已发送");
        ((EditText) login.findViewById(R.id.password)).setText("1234567");
        click(login.findViewById(R.id.login_bt));
        waitToast("验证码错误");
        assertEquals("", pref("token"));
    }

    /**
     * Covers three failures, and each one ends when the waiting dialog closes. An error envelope
     * shows the server's message. An HTTP 500 with no body shows the generic "失败". A refused
     * connection stores no token.
     */
    @Test
    public void anUnexpectedAnswerOrNoAnswerEndsTheWaitWithAMessage() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        // route replaces the login endpoint's handler, so the tap below gets error code 2 with
        // this message.
        server.route("POST", "api/auth/login_by_code", req -> ShopServer.fail(2, "系统繁忙"));
        loginAndWait(login);
        assertEquals("系统繁忙", toast());

        server.raw("api/auth/login_by_code", ex -> {
            // With HttpExchange, a length of -1 means the response has no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        loginAndWait(login);
        assertEquals("失败", toast());

        // Port 1 on the loopback address normally has no listener, so the request cannot connect.
        Constants.SERVER_URL = "http://127.0.0.1:1/";
        loginAndWait(login);
        assertEquals("", pref("token"));
    }

    /** Taps log in and waits until the dialog it shows (a new one each tap) is closed. */
    private void loginAndWait(LoginActivity login) {
        // The dialog is read right after the tap, so it is the one this tap opened. Waiting on an
        // earlier, already closed dialog would return at once.
        click(login.findViewById(R.id.login_bt));
        Dialog waiting = ShadowDialog.getLatestDialog();
        waitFor(() -> !waiting.isShowing());
    }
}
