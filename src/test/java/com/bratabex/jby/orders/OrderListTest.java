package com.bratabex.jby.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.view.ApplySaleFragment;
import com.bratabex.jby.view.CommentActivity;
import com.bratabex.jby.view.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** O1: the user's orders in five status tabs, with the row buttons. */
public class OrderListTest extends OrdersTestBase {

    @Test
    public void eachStatusTabListsTheUsersOrdersAndItsButtonsAct() {
        openOrders();

        // to pay: only user 1's unpaid order (user 2's is not shown); cancel it
        ListView toPay = statusTab(0, 1);
        View row = row(toPay, 0);
        assertEquals("202612050000" + "01", ((TextView) row.findViewById(R.id.order_sn)).getText().toString());
        assertEquals("待付款", ((TextView) row.findViewById(R.id.order_status_text)).getText().toString());
        assertEquals("12", shownButtons(row));
        click(row.findViewById(R.id.button1));
        waitFor(() -> toPay.getAdapter().getCount() == 0);
        assertEquals("订单已取消", toast());
        assertEquals(102, status(1));

        // to ship: remind, then the button shows as reminded (disabled)
        ListView toShip = statusTab(1, 1);
        assertEquals("34", shownButtons(row(toShip, 0)));
        click(row(toShip, 0).findViewById(R.id.button4));
        waitFor(() -> order(2).get("is_reminder").getAsInt() == 1);
        waitFor(() -> !row(toShip, 0).findViewById(R.id.button4).isEnabled());
        assertEquals("已提醒卖家发货", toast());
        // a refund keeps the order in this tab, with the refund button alone
        click(row(toShip, 0).findViewById(R.id.button3));
        waitFor(() -> "退款中".equals(((TextView) row(toShip, 0).findViewById(R.id.order_status_text)).getText().toString()));
        assertEquals("3", shownButtons(row(toShip, 0)));
        assertEquals(202, status(2));

        // to receive: confirm receipt, and the order moves on to "to evaluate"
        ListView toReceive = statusTab(2, 1);
        assertEquals("356", shownButtons(row(toReceive, 0)));
        click(row(toReceive, 0).findViewById(R.id.button6));
        waitFor(() -> toReceive.getAdapter().getCount() == 0);
        assertEquals("确认收货成功", toast());
        assertEquals(301, status(3));
        ListView toEvaluate = statusTab(3, 2);

        // to evaluate: comment and after-sale open their screens for the order
        assertEquals("78", shownButtons(row(toEvaluate, 0)));
        click(row(toEvaluate, 0).findViewById(R.id.button7));
        Intent comment = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("3", comment.getStringExtra("orderId"));
        click(row(toEvaluate, 1).findViewById(R.id.button8));
        Intent sale = shadowOf(main).getNextStartedActivity();
        assertEquals(ApplySaleFragment.class.getName(), sale.getComponent().getClassName());
        assertEquals("4", sale.getStringExtra("orderId"));

        // finished: after-sale only; a row tap opens the order's detail
        ListView finished = statusTab(4, 1);
        assertEquals("8", shownButtons(row(finished, 0)));
        tapRow(finished, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("orderId"));
    }

    @Test
    public void payingFromTheListLeavesTheOrderUnpaid() {
        openOrders();
        ListView toPay = statusTab(0, 1);
        click(row(toPay, 0).findViewById(R.id.button2));
        // the pay popup shows the order's amount and pays with the checked method (Alipay)
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("¥1198.0", ((TextView) popup.getContentView().findViewById(R.id.price_id)).getText().toString());
        click(popup.getContentView().findViewById(R.id.paybtn));
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(popup.isShowing());
        assertEquals(0, status(1));
    }
}
