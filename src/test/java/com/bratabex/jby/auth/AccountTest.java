/*
 * Robolectric tests of the account screens against the test server, using AuthTestBase helpers
 * such as openMeTab, waitToast, waitStarted, pref and tapMeTab. Login state is seeded straight
 * into shared preferences (a server token plus nickname and, for user 1, mobile and integral)
 * before the me tab opens. The tests cover the me tab's profile and entries, binding a phone with
 * its local, server and error-status refusals, notices on both pager tabs and the empty state,
 * notice answers that arrive after the screen closed, and the path from promotion to the
 * withdrawal and discount records.
 */
package com.bratabex.jby.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.view.CashWithdrawal;
import com.bratabex.jby.view.DiscountRecordActivity;
import com.bratabex.jby.view.MobliePhoneAcitivity;
import com.bratabex.jby.view.MyCollectionActivity;
import com.bratabex.jby.view.MyPromotion;
import com.bratabex.jby.view.NoticeActivity;
import com.bratabex.jby.view.SmsMobileActivity;
import com.bratabex.jby.view.SuccessBindPhone;
import com.bratabex.jby.tools.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;

/** Binding a phone from the me tab, the me tab itself, notices, promotion and withdrawals. */
public class AccountTest extends AuthTestBase {

    /** Logs user 2 (no phone yet) in as a finished login leaves the preferences. */
    private void loginUser2() {
        // No mobile preference is set, so the me tab offers binding.
        Utils.setShare2(RuntimeEnvironment.getApplication(), "token", server.newToken(2));
        Utils.setShare2(RuntimeEnvironment.getApplication(), "nickname", "小红");
    }

    @Test
    public void meTabShowsTheProfileAndOpensItsEntries() {
        login();
        // seed user 1 as the login leaves it; no avatar, so the layout's stays
        Utils.setShare2(RuntimeEnvironment.getApplication(), "nickname", "小明");
        Utils.setShare2(RuntimeEnvironment.getApplication(), "mobile", "13800000001");
        Utils.setShare2(RuntimeEnvironment.getApplication(), "integral", "100");
        MainActivity main = openMeTab();
        assertEquals("小明", text(main, R.id.user_name));
        assertEquals("13800000001", text(main, R.id.mobile_phone));
        // The integral preference is shown after the prefix "积分 ".
        assertEquals("积分 100", text(main, R.id.integral));
        ImageView avatar = main.findViewById(R.id.profile_image);
        // With no avatar preference, the layout's default drawable stays.
        assertEquals(R.drawable.auth_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        click(main.findViewById(R.id.MyCollection_lin));
        next(main, MyCollectionActivity.class);
        click(main.findViewById(R.id.FullOrder_lin));
        // The full-orders entry switches the main tab to index 2 instead of starting a new screen.
        assertEquals(2, ((TabLayout) main.findViewById(R.id.main_tabs)).getSelectedTabPosition());
    }

    @Test
    public void bindingAPhoneFromTheMeTabReturnsToTheApp() {
        loginUser2();
        MainActivity main = openMeTab();
        assertEquals("小红", text(main, R.id.user_name));
        assertEquals("绑定手机号", text(main, R.id.mobile_phone));
        click(main.findViewById(R.id.personDetail_lv));
        MobliePhoneAcitivity phone = next(main, MobliePhoneAcitivity.class);
        click(phone.findViewById(R.id.next_bt));
        // An empty number is refused at once, with no request.
        assertEquals("请输入手机号", toast());
        ((EditText) phone.findViewById(R.id.phone_edit)).setText("13800000001");
        click(phone.findViewById(R.id.next_bt));
        // This number is already bound to user 1 on the server.
        waitToast("该手机号已被其他账号绑定");

        ((EditText) phone.findViewById(R.id.phone_edit)).setText("13900000002");
        click(phone.findViewById(R.id.next_bt));
        // A free number; the test waits until the screen starts the code screen.
        waitStarted(phone);
        SmsMobileActivity sms = next(phone, SmsMobileActivity.class);
        click(sms.findViewById(R.id.achieve_code_tv));
        waitToast("验证码已发送");
        ((EditText) sms.findViewById(R.id.phone_edit)).setText("1234567");
        click(sms.findViewById(R.id.next_bt));
        waitToast("验证码错误");
        ((EditText) sms.findViewById(R.id.phone_edit)).setText(server.smsCodes.get("13900000002"));
        click(sms.findViewById(R.id.next_bt));
        waitStarted(sms);
        assertEquals("绑定成功", toast());
        // A successful binding stores the new number in the mobile preference.
        assertEquals("13900000002", pref("mobile"));

        SuccessBindPhone done = next(sms, SuccessBindPhone.class);
        click(done.findViewById(R.id.back_btn));
        MainActivity back = next(done, MainActivity.class);
        // The new MainActivity reads the stored number onto the me tab.
        tapMeTab(back);
        assertEquals("13900000002", text(back, R.id.mobile_phone));
    }

    @Test
    public void anErrorAnswerToTheNumberCheckSaysTheBindingFailed() {
        server.raw("api/user/verifyMobile", ex -> {
            // A 500 status with no body, so the number check fails at the HTTP level.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        loginUser2();
        MainActivity main = openMeTab();
        click(main.findViewById(R.id.personDetail_lv));
        MobliePhoneAcitivity phone = next(main, MobliePhoneAcitivity.class);
        ((EditText) phone.findViewById(R.id.phone_edit)).setText("13900000002");
        click(phone.findViewById(R.id.next_bt));
        waitToast("绑定失败");
        // No screen follows the failure.
        assertNull(shadowOf(phone).getNextStartedActivity());
    }

    private ListView noticeList(NoticeActivity notices, int tab) {
        ViewPager pager = notices.findViewById(R.id.notice_pager);
        // settle gives the pager time to create the page and send its request.
        pager.setCurrentItem(tab);
        settle();
        // Assumes that the pager's child order matches the tab index.
        ViewGroup page = (ViewGroup) pager.getChildAt(tab);
        return page.findViewById(R.id.notice_listView);
    }

    private static String title(ListView list, int row) {
        // Builds the row from the adapter directly, without needing a laid-out child.
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.notice_title)).getText().toString();
    }

    @Test
    public void noticesOfBothTypesAreListed() {
        login();
        MainActivity main = openMeTab();
        click(main.findViewById(R.id.message));
        NoticeActivity notices = next(main, NoticeActivity.class);
        ListView system = noticeList(notices, 0);
        waitFor(() -> system.getAdapter() != null);
        // The server's data has 2 system notices and 1 personal notice for user 1.
        assertEquals(2, system.getAdapter().getCount());
        assertEquals("春季配镜节", title(system, 0));
        ListView mine = noticeList(notices, 1);
        waitFor(() -> mine.getAdapter() != null);
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals("订单已发货", title(mine, 0));
    }

    @Test
    public void noNoticesShowTheEmptyText() {
        for (JsonElement notice : server.list("notices")) {
            // Every notice is moved to user 99, so user 1 has none.
            notice.getAsJsonObject().addProperty("user_id", 99);
        }
        login();
        MainActivity main = openMeTab();
        click(main.findViewById(R.id.message));
        ListView system = noticeList(next(main, NoticeActivity.class), 0);
        // The empty image sits beside the list in the same page.
        View empty = ((View) system.getParent()).findViewById(R.id.iv_empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void noticeAnswersThatComeAfterTheScreenIsClosedAreDropped() {
        CountDownLatch gate = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        // Each request blocks until the gate opens, then answers with failure code 1 and an empty
        // data list.
        server.route("GET", "api/usernotice/list", req -> {
            gate.await(10, TimeUnit.SECONDS);
            answered.incrementAndGet();
            JsonObject busy = ShopServer.fail(1, "服务繁忙");
            busy.add("data", new JsonArray());
            return busy;
        });
        login();
        MainActivity main = openMeTab();
        click(main.findViewById(R.id.message));
        // both tabs ask for their notices, and the screen is closed before the answers come
        ActivityController<NoticeActivity> notices = nextController(main, NoticeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is destroyed while both requests are still held.
        notices.pause().stop().destroy();
        gate.countDown();
        // Both answers arrive after destroy; settle lets their callbacks run, and the test passes
        // if none of them throws.
        waitFor(() -> answered.get() == 2);
        settle();
    }

    @Test
    public void promotionLeadsToTheWithdrawalRecords() {
        login();
        MainActivity main = openMeTab();
        // The text1 entry opens the promotion screen.
        click(main.findViewById(R.id.text1));
        MyPromotion promotion = next(main, MyPromotion.class);
        click(promotion.findViewById(R.id.Cashwithdrawal_tv));
        CashWithdrawal cash = next(promotion, CashWithdrawal.class);
        click(cash.findViewById(R.id.DiscountRecord_tv));
        next(cash, DiscountRecordActivity.class);
    }
}
