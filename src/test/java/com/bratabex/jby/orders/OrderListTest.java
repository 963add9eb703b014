/*
 * Drives the orders tab's status lists through OrdersTestBase: each test opens a tab, waits for
 * its expected row count, taps row buttons and checks the toast, the row's buttons and the order's
 * stored status on the server. The last two tests close the activity while requests are still
 * outstanding and let the answers arrive afterwards; they have no assertions and pass as long as
 * handling those late answers throws nothing.
 */
package com.bratabex.jby.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bratabex.jby.R;
import com.bratabex.jby.view.ApplySaleFragment;
import com.bratabex.jby.view.CommentActivity;
import com.bratabex.jby.view.OrderDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import shopserver.ShopServer;

/** The user's orders in five status tabs, with the row buttons. */
public class OrderListTest extends OrdersTestBase {

    /** Asserts that the last tap opened cls for order id. */
    private void opened(Class<?> cls, String id) {
        // getNextStartedActivity takes the intent off the shadow's list of started activities, so
        // consecutive calls check consecutive starts.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("orderId"));
    }

    @Test
    public void toPayListsOnlyTheUsersUnpaidOrderAndCancelsIt() {
        openOrders();
        // user 2's unpaid order is not shown
        ListView toPay = statusTab(0, 1);
        View row = row(toPay, 0);
        // The expected number 20261205000001 is written in two pieces; the row shows it whole.
        assertEquals("202612050000" + "01", text(row, R.id.order_sn));
        assertEquals("待付款", text(row, R.id.order_status_text));
        assertEquals("12", shownButtons(row));
        click(row.findViewById(R.id.button1));
        // A cancelled order leaves the to-pay list, so the count dropping to 0 marks the answer as
        // handled; the stored status then reads 102.
        waitFor(() -> toPay.getAdapter().getCount() == 0);
        assertEquals("订单已取消", toast());
        assertEquals(102, status(1));
    }

    @Test
    public void toShipRemindsOnceAndARefundStaysInTheTab() {
        openOrders();
        ListView toShip = statusTab(1, 1);
        assertEquals("34", shownButtons(row(toShip, 0)));
        click(row(toShip, 0).findViewById(R.id.button4));
        // The reminder is stored as is_reminder 1 on order 2, and the row's button4 is then
        // disabled.
        waitFor(() -> order(2).get("is_reminder").getAsInt() == 1);
        waitFor(() -> !row(toShip, 0).findViewById(R.id.button4).isEnabled());
        assertEquals("已提醒卖家发货", toast());
        // the refund button shows alone
        click(row(toShip, 0).findViewById(R.id.button3));
        // After the refund the order stays in the to-ship tab as row 0, now with status text 退款中,
        // only button3 showing and stored status 202.
        waitFor(() -> "退款中".equals(text(row(toShip, 0), R.id.order_status_text)));
        assertEquals("3", shownButtons(row(toShip, 0)));
        assertEquals(202, status(2));
    }

    @Test
    public void confirmedOrdersMoveToEvaluateWhereCommentAndAfterSaleOpen() {
        openOrders();
        ListView toReceive = statusTab(2, 1);
        assertEquals("356", shownButtons(row(toReceive, 0)));
        click(row(toReceive, 0).findViewById(R.id.button6));
        waitFor(() -> toReceive.getAdapter().getCount() == 0);
        assertEquals("确认收货成功", toast());
        assertEquals(301, status(3));

        // Confirming moves order 3 into the to-evaluate tab, which then holds two rows: row 0 is
        // order 3 and row 1 is order 4, as the orderId extras below show.
        ListView toEvaluate = statusTab(3, 2);
        assertEquals("78", shownButtons(row(toEvaluate, 0)));
        click(row(toEvaluate, 0).findViewById(R.id.button7));
        opened(CommentActivity.class, "3");
        click(row(toEvaluate, 1).findViewById(R.id.button8));
        opened(ApplySaleFragment.class, "4");
    }

    @Test
    public void finishedOffersAfterSaleAndARowOpensTheDetail() {
        openOrders();
        ListView finished = statusTab(4, 1);
        // The finished row offers only button8, and a tap on the row itself opens the detail
        // screen for order 5.
        assertEquals("8", shownButtons(row(finished, 0)));
        tapRow(finished, 0);
        opened(OrderDetailActivity.class, "5");
    }

    @Test
    public void payingFromTheListLeavesTheOrderUnpaid() {
        openOrders();
        ListView toPay = statusTab(0, 1);
        click(row(toPay, 0).findViewById(R.id.button2));
        // the pay popup shows the order's amount and pays with the checked method (Alipay)
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup shows the amount with one decimal, unlike the two-decimal ¥1198.00 of the
        // detail screen.
        assertEquals("¥1198.0", text(popup.getContentView(), R.id.price_id));
        click(popup.getContentView().findViewById(R.id.paybtn));
        // Paying ends with the 支付失败 toast and the popup closed, and order 1 keeps stored status 0.
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(popup.isShowing());
        assertEquals(0, status(1));
    }

    @Test
    public void listAnswersThatComeAfterTheAppIsClosedAreDropped() {
        AtomicInteger asked = new AtomicInteger();
        // Every list request is counted and answered with a failure that still carries an empty
        // data object.
        server.route("GET", "api/order/list", req -> {
            asked.incrementAndGet();
            JsonObject busy = ShopServer.fail(1, "服务繁忙");
            busy.add("data", new JsonObject());
            return busy;
        });
        openOrders();
        // all five tabs ask for their lists, and the app is closed before the answers come
        int before = asked.get();
        ViewPager pager = orders.getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(0, false);
        // The activity is destroyed before the wait, so the answers to these requests are handled
        // only after it is gone.
        controller.pause().stop().destroy();
        waitFor(() -> asked.get() >= before + 5);
        // settle lets those late answers be handled; an exception there fails the test.
        settle();
    }

    @Test
    public void rowAnswersThatComeAfterTheAppIsClosedAreDropped() {
        openOrders();
        View toPay = row(statusTab(0, 1), 0);
        View toShip = row(statusTab(1, 1), 0);
        View toReceive = row(statusTab(2, 1), 0);
        // cancel, remind and confirm, and the app is closed before the answers come
        toPay.findViewById(R.id.button1).performClick();
        toShip.findViewById(R.id.button4).performClick();
        toShip.findViewById(R.id.button3).performClick();
        toReceive.findViewById(R.id.button6).performClick();
        controller.pause().stop().destroy();
        // The wait watches only stored statuses: 102 from the cancel, 202 from the refund on order
        // 2 and 301 from the confirm; the reminder is not checked.
        waitFor(() -> status(1) == 102 && status(2) == 202 && status(3) == 301);
        settle();
    }
}
