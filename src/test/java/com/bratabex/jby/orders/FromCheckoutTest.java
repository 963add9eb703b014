/*
 * Places an order through the cart and checkout screens after seeding a cart item and a default
 * address through the API. Payment fails, but the order detail screen still opens with the order
 * awaiting payment. Its back button then starts the main screen on tab 3.
 */
package com.bratabex.jby.orders;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.cart.CartTestBase;
import com.bratabex.jby.view.OrderDetailActivity;
import com.bratabex.jby.view.SettlementActivity;

import org.junit.Test;

/** The detail of an order just placed leads back to the cart tab. */
public class FromCheckoutTest extends CartTestBase {

    @Test
    public void backFromTheNewOrderOpensTheCartTab() throws Exception {
        // The token is used by the api() calls that follow.
        token = login();
        api("POST", "api/cart/add", "{\"goodsProductId\":\"10011\",\"number\":1}");
        api("POST", "api/address/save", "{\"userName\":\"小明\",\"telNumber\":\"13800000001\",\"provinceName\":\"浙江省\","
                + "\"cityName\":\"杭州市\",\"countyName\":\"西湖区\",\"detailInfo\":\"文三路100号\",\"is_default\":1}");
        openCart(1);
        click(main.findViewById(R.id.tv_cart_buy_or_del));
        SettlementActivity settlement = nextController(main, SettlementActivity.class).get();
        // Waits until a real address replaces both the empty text and the no-address placeholder.
        waitFor(() -> !text(settlement, R.id.userName).equals("暂无可用地址") && !text(settlement, R.id.userName).isEmpty());
        click(settlement.findViewById(R.id.pay));
        waitFor(() -> "支付失败".equals(toast()));
        // Payment fails, yet the order's detail screen still opens.
        OrderDetailActivity detail = nextController(settlement, OrderDetailActivity.class).get();
        waitText(detail, R.id.order_status_text, "待付款");

        click(detail.findViewById(R.id.iv_back));
        MainActivity again = nextController(detail, MainActivity.class).get();
        // Back from this order's detail selects tab 3 of a new main screen.
        assertEquals(3, ((TabLayout) again.findViewById(R.id.main_tabs)).getSelectedTabPosition());
    }
}
