/*
 * Opens the coupon screen from the me tab and reads each type tab's list. It checks that a valid
 * code adds a coupon on the server and in the first tab, and that bad codes and error answers are
 * refused. held() counts the server's user coupons, which start at three.
 */
package com.bratabex.jby.orders;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.view.MyCouponActivity;

import org.junit.Test;

/** My coupons, from the me tab, in three tabs by type, and redeeming a code. */
public class CouponTest extends OrdersTestBase {

    private MyCouponActivity coupons;

    private void openCoupons() {
        login();
        main = startMain();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        // Tab 4 is the me tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(4));
        click(main.findViewById(R.id.MyCoupon_lin));
        coupons = next(main, MyCouponActivity.class);
    }

    /** Taps coupon tab i and returns the names its rows show once there are n. */
    private String names(int i, int n) {
        TabLayout tabs = coupons.findViewById(R.id.tablayout);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
        // This tag is the one a FragmentPagerAdapter gives page i of the pager.
        Fragment page = coupons.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        // A tall layout makes every row exist before the texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < list.getChildCount(); k++) {
            // The texts are joined with ";", for example "全场满300减30;新人兑换券满100减20" for two rows.
            b.append(k == 0 ? "" : ";").append(((TextView) list.getChildAt(k).findViewById(R.id.Termvalidity_tv)).getText());
        }
        return b.toString();
    }

    private void redeem(String code) {
        ((EditText) coupons.findViewById(R.id.duihuan_edittest)).setText(code);
        click(coupons.findViewById(R.id.duihuan_btn));
    }

    private int held() {
        return server.list("user_coupons").size();
    }

    @Test
    public void tabsListTheCouponsByTypeAndACodeAddsOne() {
        openCoupons();
        assertEquals("全场满300减30", names(0, 1));
        assertEquals("镜片类九折券", names(1, 1));
        assertEquals("镜架商品券满500减80", names(2, 1));

        redeem("JBY2026");
        waitFor(() -> "兑换成功".equals(toast()));
        // The redeemed code adds one coupon, taking held from 3 to 4.
        assertEquals(4, held());
        assertEquals("全场满300减30;新人兑换券满100减20", names(0, 2));
    }

    @Test
    public void redeemRefusals() {
        openCoupons();
        redeem("");
        // No wait is needed here: the empty code is refused at once.
        assertEquals("兑换码无效", toast());
        redeem("NOSUCHCODE");
        waitFor(() -> "兑换码不存在".equals(toast()));
        // Neither refusal adds a coupon.
        assertEquals(3, held());
    }

    @Test
    public void anErrorAnswerToARedemptionSaysItFailed() {
        server.raw("api/coupon/exchange", ex -> {
            // An error answer shows the failure toast and adds nothing.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        openCoupons();
        redeem("JBY2026");
        waitFor(() -> "兑换失败".equals(toast()));
        assertEquals(3, held());
    }
}
