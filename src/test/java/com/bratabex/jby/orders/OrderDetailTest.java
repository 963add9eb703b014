/*
 * Opens an order's detail screen from the first row of a status tab and checks the fields it fills
 * and which of the numbered buttons button0..button8 show for that order's status. Each test
 * starts from openOrders, so with a fresh login and app, and reads the server's stored orders to
 * confirm what a button changed.
 */
package com.bratabex.jby.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.view.CommentActivity;
import com.bratabex.jby.view.OrderDetailActivity;

import org.junit.Test;

/** An order's detail with the buttons its status gives. */
public class OrderDetailTest extends OrdersTestBase {

    /**
     * Returns the text of the TextView with the given id on the detail screen; every field check
     * goes through it.
     */
    private static String text(OrderDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheOrderAndCancelsIt() {
        openOrders();
        ListView toPay = statusTab(0, 1);
        tapRow(toPay, 0);
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        // Fields are read only once the order number is no longer empty, since the screen is
        // filled in from a server answer.
        waitFor(() -> !text(detail, R.id.order_sn).isEmpty());
        assertEquals("20261205000001", text(detail, R.id.order_sn));
        assertEquals("待付款", text(detail, R.id.order_status_text));
        assertEquals("小明", text(detail, R.id.name));
        assertEquals("¥1198.00", text(detail, R.id.order_price));
        assertEquals("-¥0.00", text(detail, R.id.coupon_price));
        assertEquals("¥1198.00", text(detail, R.id.actual_price));
        assertEquals("暂无物流信息", text(detail, R.id.wuliu_tv));
        ListView goods = detail.findViewById(R.id.listview);
        assertEquals(2, goods.getAdapter().getCount());
        // "12" means button1 and button2 show and no other button does.
        assertEquals("12", shownButtons(detail.findViewById(android.R.id.content)));

        click(detail.findViewById(R.id.button1));
        // The status text turning to 已取消 marks the cancel answer as handled; stored order 1 then
        // holds status 102.
        waitFor(() -> "已取消".equals(text(detail, R.id.order_status_text)));
        assertEquals("订单已取消", toast());
        assertEquals(102, status(1));
    }

    @Test
    public void buttonsFollowTheStatus() {
        openOrders();
        // Entry k holds the button string and the logistics text for tab k: only the to-receive
        // tab (2) has a logistics line, and the finished tab (4) shows no buttons here.
        String[] expected = {"12", "34", "356", "78", ""};
        String[] trace = {"暂无物流信息", "暂无物流信息", "快件已到达杭州西湖营业点", "暂无物流信息", "暂无物流信息"};
        for (int tab = 0; tab < 5; tab++) {
            tapRow(statusTab(tab, 1), 0);
            OrderDetailActivity detail = next(main, OrderDetailActivity.class);
            waitFor(() -> !text(detail, R.id.order_sn).isEmpty());
            assertEquals("tab " + tab, expected[tab], shownButtons(detail.findViewById(android.R.id.content)));
            assertEquals(trace[tab], text(detail, R.id.wuliu_tv));
            if (tab == 3) {
                // 评价 opens the comment screen for the order's first goods line
                click(detail.findViewById(R.id.button7));
                Intent comment = shadowOf(detail).getNextStartedActivity();
                assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
                assertEquals("4", comment.getStringExtra("orderId"));
                assertEquals("5", comment.getStringExtra("valueId"));
            }
        }
    }
}
