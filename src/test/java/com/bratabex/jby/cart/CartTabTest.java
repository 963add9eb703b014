/*
 * Each test starts with two lines added through the API as a signed-in user: frame 10011 with lens
 * 9001 (599 + 188), and frame 10031 alone (199). Ticks, quantity changes and deletes go to the
 * server and the tab reloads. Tests therefore wait on the total's text, or on the adapter's first
 * item becoming a new object. cartLines gives the server's stored lines, to check what each action
 * changed there.
 */
package com.bratabex.jby.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.bratabex.jby.R;
import com.bratabex.jby.view.GoodsTypeActivity;
import com.bratabex.jby.view.SettlementActivity;

import org.junit.Before;
import org.junit.Test;

/** The cart tab: lines, ticks and the server's total, +/-, batch delete, settle, go shopping. */
public class CartTabTest extends CartTestBase {

    @Before
    public void fillCart() throws Exception {
        token = login();
        // a frame with a lens (599 + 188) and a frame alone (199), as product detail adds them
        api("POST", "api/cart/add", "{\"goodsProductId\":\"10011\",\"lensProductId\":\"9001\",\"number\":1}");
        api("POST", "api/cart/add", "{\"goodsProductId\":10031,\"number\":1}");
    }

    /** The check-all box of the bottom bar (each row has a check_box too). */
    private CheckBox checkAll() {
        // Scoped to the bottom bar because a lookup on main could return a row's check_box first.
        return main.findViewById(R.id.bottom_bar).findViewById(R.id.check_box);
    }

    /** Taps the tick of line i and waits until the cart has been reloaded from the server. */
    private void tickAndReload(ListView list, int i) {
        // A reload fills the adapter with new item objects, so a different first item means fresh
        // data. The count check keeps getItem off an empty list.
        Object before = list.getAdapter().getItem(0);
        click(row(list, i).findViewById(R.id.lin_check));
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) != before);
    }

    @Test
    public void linesTicksAndSettle() throws Exception {
        ListView list = openCart(2);
        View lens = row(list, 0);
        assertEquals("钛金属商务眼镜架", text(lens, R.id.goods_name));
        assertEquals("¥599.00", text(lens, R.id.market_price));
        assertEquals(View.VISIBLE, lens.findViewById(R.id.lens_config).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.lens_config).getVisibility());
        // the row of the frame alone, reused for the lens line, shows the lens again
        View frame = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, frame, list).findViewById(R.id.lens_config).getVisibility());
        // 599 + 188 + 199 = 986.
        assertEquals("¥986.00", text(main, R.id.tv_cart_total));
        assertEquals(true, checkAll().isChecked());

        tickAndReload(list, 1);
        // 986 − 199 = 787 once the frame-only line is unticked.
        assertEquals("¥787.00", text(main, R.id.tv_cart_total));
        assertEquals(0, cartLines().get(1).getAsJsonObject().get("checked").getAsInt());
        assertFalse(checkAll().isChecked());

        click(checkAll());
        waitText(main, R.id.tv_cart_total, "¥986.00");
        assertEquals(1, cartLines().get(1).getAsJsonObject().get("checked").getAsInt());

        // back on the cart tab after another tab, the cart is loaded again: a line deleted meanwhile is gone
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(4));
        // Deleted through the API while another tab shows, so only the reload on returning can
        // drop it.
        api("POST", "api/cart/delete", "{\"ids\":\"" + cartLines().get(1).getAsJsonObject().get("id") + "\"}");
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        waitFor(() -> list.getAdapter().getCount() == 1);

        // With the single line still ticked, settle starts SettlementActivity with type "cart".
        click(main.findViewById(R.id.tv_cart_buy_or_del));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("cart", intent.getStringExtra("type"));
    }

    @Test
    public void plusAndMinusChangeTheQuantity() throws Exception {
        ListView list = openCart(2);
        click(row(list, 0).findViewById(R.id.iv_add));
        waitText(main, R.id.tv_cart_total, "¥1773.00");
        assertEquals(2, cartLines().get(0).getAsJsonObject().get("number").getAsInt());
        assertEquals("2", text(row(list, 0), R.id.quantity));

        click(row(list, 0).findViewById(R.id.iv_sub));
        waitText(main, R.id.tv_cart_total, "¥986.00");
        assertEquals(1, cartLines().get(0).getAsJsonObject().get("number").getAsInt());

        // one piece is the least: minus sends nothing
        click(row(list, 1).findViewById(R.id.iv_sub));
        // Nothing is awaited, so settle lets any request run before the number is checked.
        settle();
        assertEquals(1, cartLines().get(1).getAsJsonObject().get("number").getAsInt());

        // no more than the stock: product 10031 has 25
        server.find("products", "id", "10031").addProperty("goods_number", 1);
        click(row(list, 1).findViewById(R.id.iv_add));
        waitFor(() -> "库存不足".equals(toast()));
        assertEquals(1, cartLines().get(1).getAsJsonObject().get("number").getAsInt());
    }

    @Test
    public void editModeDeletesTheTickedLines() throws Exception {
        ListView list = openCart(2);
        shadowOf(main).clickMenuItem(R.id.edit_btn);
        assertEquals("删除", text(main, R.id.tv_cart_buy_or_del));
        click(checkAll());
        waitText(main, R.id.tv_cart_total, "¥0.00");

        click(main.findViewById(R.id.tv_cart_buy_or_del));
        assertEquals("还没选择需要删除的物品", toast());
        assertEquals(2, cartLines().size());

        tickAndReload(list, 1);
        click(main.findViewById(R.id.tv_cart_buy_or_del));
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", toast());
        assertEquals(1, cartLines().size());
        assertEquals(10011, cartLines().get(0).getAsJsonObject().get("product_id").getAsInt());
        // After the delete the bottom button reads settle again.
        assertEquals("结算", text(main, R.id.tv_cart_buy_or_del));
    }

    @Test
    public void settleNeedsATickedLine() throws Exception {
        openCart(2);
        click(checkAll());
        waitText(main, R.id.tv_cart_total, "¥0.00");
        click(main.findViewById(R.id.tv_cart_buy_or_del));
        assertEquals("至少勾选一件", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void emptyCartGoesShopping() throws Exception {
        // Both ids go in one comma-separated value, which empties the cart before the tab opens.
        api("POST", "api/cart/delete", "{\"ids\":\"" + cartLines().get(0).getAsJsonObject().get("id") + ","
                + cartLines().get(1).getAsJsonObject().get("id") + "\"}");
        openCart(0);
        // An empty cart hides the bottom bar, and the go-shopping button opens GoodsTypeActivity.
        assertEquals(View.GONE, main.findViewById(R.id.bottom_bar).getVisibility());
        click(main.findViewById(R.id.go_bt));
        assertEquals(GoodsTypeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
