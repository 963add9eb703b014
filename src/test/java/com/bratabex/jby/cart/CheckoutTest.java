/*
 * Drives the checkout screen end to end against the test shop server. Before each test, the API
 * puts one frame-with-lens line in the cart and saves one default address, and only then is the UI
 * opened. Tests usually reach SettlementActivity by tapping settle in the cart tab, follow each
 * started screen through nextController, and check both the views and the server's stored orders,
 * invoices, coupons and cart. In these tests payment never succeeds: Alipay ends in the "支付失败"
 * toast and WeChat in a cancelled answer, so each order made stays unpaid. openCheckout sets the
 * checkout and settlement fields, which useCoupon and the tests then use.
 */
package com.bratabex.jby.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bratabex.jby.R;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.AddressData;
import com.bratabex.jby.view.CouponActivity;
import com.bratabex.jby.view.InvoiceActivity;
import com.bratabex.jby.view.OrderDetailActivity;
import com.bratabex.jby.view.SettlementActivity;
import com.bratabex.jby.wxapi.WXPayEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Checkout: lines, address, coupon, invoice, submit and the unpaid Alipay / WeChat results. */
public class CheckoutTest extends CartTestBase {

    /**
     * Controller of the checkout screen opened by openCheckout. useCoupon keeps it so it can pause
     * and resume that screen after the coupon screen closes.
     */
    private ActivityController<SettlementActivity> checkout;
    /**
     * The checkout activity the tests read and tap. It is replaced each time openCheckout runs, as
     * for the second order in the invoice test.
     */
    private SettlementActivity settlement;

    /**
     * Runs before each test. It logs in, adds product 10011 with lens 9001 to the cart and saves
     * 小明's address, so openCheckout finds exactly one line and an address.
     */
    @Before
    public void fillCart() throws Exception {
        // With the token set here, openCart reuses this login instead of logging in again, so the
        // API calls and the app act for the same user.
        token = login();
        api("POST", "api/cart/add", "{\"goodsProductId\":\"10011\",\"lensProductId\":\"9001\",\"number\":1}");
        // is_default 1 makes this the address checkout shows first; the address test adds a second
        // one that is not the default.
        api("POST", "api/address/save", "{\"userName\":\"小明\",\"telNumber\":\"13800000001\",\"provinceName\":\"浙江省\","
                + "\"cityName\":\"杭州市\",\"countyName\":\"西湖区\",\"detailInfo\":\"文三路100号\",\"is_default\":1}");
    }

    /** From the cart tab, settle: the checkout screen once it shows its total. */
    private void openCheckout(String total) {
        // One line is expected because fillCart added exactly one. Tapping the cart's buy button
        // starts SettlementActivity, whose controller is then taken through nextController.
        openCart(1);
        click(main.findViewById(R.id.tv_cart_buy_or_del));
        checkout = nextController(main, SettlementActivity.class);
        settlement = checkout.get();
        // The total is compared as shown text, so callers pass it formatted, e.g. "¥787.00".
        // Waiting for it means the checkout data has loaded before any assertion runs.
        waitText(settlement, R.id.goodsTotalPrice, total);
    }

    /** Taps the coupon line and uses the coupon named name; back on checkout, waits for total. */
    private void useCoupon(String name, String total) {
        click(settlement.findViewById(R.id.Coupon_tv));
        CouponActivity coupons = nextController(settlement, CouponActivity.class).get();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // The coupon list gets no real layout in the test, so it is measured and laid out at a
        // fixed 1080×4000 to create its rows before they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = null;
        // Keeps the last row whose name view reads name; a row with that name must exist for the
        // click below.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.name).equals(name)) {
                row = list.getChildAt(i);
            }
        }
        click(row.findViewById(R.id.Use_btn));
        // Using a coupon finishes the coupon screen. Pausing and resuming the checkout controller
        // imitates returning to it, after which the new total is awaited.
        assertEquals(true, coupons.isFinishing());
        checkout.pause().resume();
        waitText(settlement, R.id.goodsTotalPrice, total);
    }

    /**
     * The newest order the server stored: the last element of its orders array, read afresh from
     * server.data on every call.
     */
    private JsonObject lastOrder() {
        return server.data.getAsJsonArray("orders").get(server.data.getAsJsonArray("orders").size() - 1).getAsJsonObject();
    }

    /**
     * Checks the checkout's address, its single goods line and the coupon label. It then applies a
     * coupon, submits without choosing WeChat, and follows the failed payment to the new order's
     * details.
     */
    @Test
    public void couponSubmitAndUnpaidAlipay() throws Exception {
        openCheckout("¥787.00");
        assertEquals("小明", text(settlement, R.id.userName));
        assertEquals("浙江省杭州市西湖区文三路100号", text(settlement, R.id.detailInfo));
        LinearLayout goods = settlement.findViewById(R.id.goods_desc);
        assertEquals(1, goods.getChildCount());
        assertEquals("钛金属商务眼镜架", text(goods.getChildAt(0), R.id.goods_name));
        assertEquals("明月1.56非球面镜片   ¥188", text(goods.getChildAt(0), R.id.lens_config));
        assertEquals("选择优惠券", text(settlement, R.id.Coupon_tv));

        // The frame coupon takes 80 off: 787.00 - 80 = 707.00, the total the checkout must then
        // show.
        useCoupon("镜架商品券满500减80", "¥707.00");
        assertEquals("镜架商品券满500减80", text(settlement, R.id.Coupon_tv));

        // Order count before submitting, so that exactly one new order can be checked afterwards.
        int orders = server.data.getAsJsonArray("orders").size();
        click(settlement.findViewById(R.id.pay));
        // The Alipay path ends in the "支付失败" toast, and by then the order is already stored.
        waitFor(() -> "支付失败".equals(toast()));
        assertEquals(orders + 1, server.data.getAsJsonArray("orders").size());
        JsonObject order = lastOrder();
        assertEquals("小明", order.get("consignee").getAsString());
        // The coupon used is user_coupons row 3, which is now tied to the new order's id.
        assertEquals(order.get("id").getAsInt(), server.find("user_coupons", "id", "3").get("order_id").getAsInt());
        // Submitting from the cart leaves the server's cart empty.
        assertEquals(0, cartLines().size());

        // After the failed payment the app opens the order's details with the order id as a string
        // extra, and the status text must read "待付款".
        OrderDetailActivity detail = nextController(settlement, OrderDetailActivity.class).get();
        assertEquals(order.get("id").getAsString(), detail.getIntent().getStringExtra("orderId"));
        waitText(detail, R.id.order_status_text, "待付款");
    }

    /**
     * Checks the invoice form's required fields and that a company invoice saved there reaches the
     * stored order. It then checks that a later order with no invoice chosen carries none.
     */
    @Test
    public void invoiceFormChecksAndCompanyInvoiceGoesOnTheOrder() throws Exception {
        openCheckout("¥787.00");
        click(settlement.findViewById(R.id.fapiao_rel));
        InvoiceActivity invoice = nextController(settlement, InvoiceActivity.class).get();
        settle();
        // Saving with an empty title is refused with the "请填写发票抬头" toast.
        click(invoice.findViewById(R.id.Save_Address_btn));
        assertEquals("请填写发票抬头", toast());

        // Choosing the company type shows the tax-number row, and saving then also requires a tax
        // number.
        click(invoice.findViewById(R.id.companyInvoice_type));
        settle();
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.taxNo_lin).getVisibility());
        ((android.widget.EditText) invoice.findViewById(R.id.name)).setText("杭州某某科技有限公司");
        click(invoice.findViewById(R.id.Save_Address_btn));
        assertEquals("请填写税号", toast());

        ((android.widget.EditText) invoice.findViewById(R.id.taxNo)).setText("91330100MA2XXXXX1Q");
        click(invoice.findViewById(R.id.Save_Address_btn));
        // A valid save stores one invoice on the server and starts a new SettlementActivity, which
        // the test follows instead of the old one.
        waitFor(() -> shadowOf(invoice).peekNextStartedActivity() != null);
        assertEquals(1, server.data.getAsJsonArray("invoices").size());
        SettlementActivity back = nextController(invoice, SettlementActivity.class).get();
        assertEquals("企业", text(back, R.id.fapiao_text));
        // The total stays at 787.00, so choosing the invoice changes no price.
        waitText(back, R.id.goodsTotalPrice, "¥787.00");

        click(back.findViewById(R.id.pay));
        waitFor(() -> "支付失败".equals(toast()));
        // The stored order carries the invoice as an object holding the entered tax number and
        // type 1.
        JsonElement applied = lastOrder().get("invoice");
        assertEquals("91330100MA2XXXXX1Q", applied.getAsJsonObject().get("taxNo").getAsString());
        assertEquals(1, applied.getAsJsonObject().get("type").getAsInt());

        // a later checkout with no invoice chosen makes an order without one
        api("POST", "api/cart/add", "{\"goodsProductId\":10031,\"number\":1}");
        // The first order emptied the cart, so only product 10031 is there, shown as ¥199.00.
        // After this call the settlement field points at this new checkout.
        openCheckout("¥199.00");
        int orders = server.data.getAsJsonArray("orders").size();
        click(settlement.findViewById(R.id.pay));
        // The new order is awaited by count rather than by toast, since the first submit already
        // showed the same "支付失败" toast.
        waitFor(() -> server.data.getAsJsonArray("orders").size() == orders + 1);
        assertTrue(lastOrder().get("invoice").isJsonNull());
    }

    /**
     * Checkout opened with type "buy" orders only the line stored through api/buy/add. The cart's
     * own line from fillCart stays in place.
     */
    @Test
    public void buyNowOrdersItsOwnLineAndLeavesTheCart() throws Exception {
        // product detail's "buy now" stores the line, then opens checkout with type "buy"
        api("POST", "api/buy/add", "{\"goodsProductId\":\"10031\",\"number\":1}");
        // Started directly with the "buy" extra, not from the cart tab, so openCheckout and the
        // checkout field are not used here.
        settlement = org.robolectric.Robolectric.buildActivity(SettlementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettlementActivity.class).putExtra("type", "buy")).setup().get();
        waitText(settlement, R.id.goodsTotalPrice, "¥199.00");
        assertEquals(1, ((LinearLayout) settlement.findViewById(R.id.goods_desc)).getChildCount());
        click(settlement.findViewById(R.id.pay));
        waitFor(() -> "支付失败".equals(toast()));
        // The order's single goods line is product 10031, and the last check shows the cart still
        // holds fillCart's line.
        JsonObject line = lastOrder().getAsJsonArray("orderGoods").get(0).getAsJsonObject();
        assertEquals(10031, line.get("product_id").getAsInt());
        assertEquals(1, lastOrder().getAsJsonArray("orderGoods").size());
        assertEquals(1, cartLines().size());
    }

    /**
     * Switches to a second address and adds a personal invoice, then checks that each later
     * checkout screen keeps both the chosen address and the invoice.
     */
    @Test
    public void thePickedAddressAndTheInvoiceKeepEachOther() throws Exception {
        // A second, non-default address for 小红, so the address list has two rows.
        api("POST", "api/address/save", "{\"userName\":\"小红\",\"telNumber\":\"13900000002\",\"provinceName\":\"上海市\","
                + "\"cityName\":\"上海市\",\"countyName\":\"徐汇区\",\"detailInfo\":\"漕溪路1号\",\"is_default\":0}");
        openCheckout("¥787.00");
        assertEquals("小明", text(settlement, R.id.userName));
        click(settlement.findViewById(R.id.address_lin));
        AddressData list = nextController(settlement, AddressData.class).get();
        // Waits for both addresses, then lays the list out at a fixed size so its rows exist to
        // tap.
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 2);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        // Row 1 leads to 小红's address; picking it starts a new SettlementActivity that must show
        // her name.
        click(rows.getChildAt(1).findViewById(R.id.lin_btn));
        SettlementActivity picked = nextController(list, SettlementActivity.class).get();
        waitText(picked, R.id.userName, "小红");

        // Only the title is filled in. Saving succeeds without a tax number here, and the invoice
        // label then reads "个人".
        click(picked.findViewById(R.id.fapiao_rel));
        InvoiceActivity invoice = nextController(picked, InvoiceActivity.class).get();
        ((android.widget.EditText) invoice.findViewById(R.id.name)).setText("小红");
        click(invoice.findViewById(R.id.Save_Address_btn));
        waitFor(() -> shadowOf(invoice).peekNextStartedActivity() != null);
        SettlementActivity withInvoice = nextController(invoice, SettlementActivity.class).get();
        assertEquals("个人", text(withInvoice, R.id.fapiao_text));
        // The checkout started from the invoice screen still shows 小红, not the default address.
        waitText(withInvoice, R.id.userName, "小红");

        click(withInvoice.findViewById(R.id.address_lin));
        AddressData again = nextController(withInvoice, AddressData.class).get();
        waitFor(() -> again.adapter != null && again.adapter.getItemCount() == 2);
        RecyclerView rows2 = again.findViewById(R.id.recyclerView);
        rows2.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows2.layout(0, 0, 1080, 4000);
        // Picking row 0 brings back 小明, and the personal invoice must still be shown.
        click(rows2.getChildAt(0).findViewById(R.id.lin_btn));
        SettlementActivity last = nextController(again, SettlementActivity.class).get();
        waitText(last, R.id.userName, "小明");
        assertEquals("个人", text(last, R.id.fapiao_text));
    }

    /**
     * With no address, checkout shows "暂无可用地址". Submitting is then refused by toast and no order
     * is added.
     */
    @Test
    public void submitWithoutAddressIsRefused() throws Exception {
        // fillCart's address is the only one in the server's addresses, so deleting element 0 by
        // its stored id leaves none.
        api("POST", "api/address/delete", "{\"id\":" + server.data.getAsJsonArray("addresses").get(0).getAsJsonObject().get("id") + "}");
        openCheckout("¥787.00");
        assertEquals("暂无可用地址", text(settlement, R.id.userName));
        int orders = server.data.getAsJsonArray("orders").size();
        click(settlement.findViewById(R.id.pay));
        waitFor(() -> "请选择地址后提交".equals(toast()));
        assertEquals(orders, server.data.getAsJsonArray("orders").size());
    }

    /**
     * Choosing WeChat creates the order but leaves its order_status at 0 and saves the order for
     * WeChat's answer. A cancelled answer then opens that order, still unpaid.
     */
    @Test
    public void weChatPayLeavesTheOrderUnpaidAndItsResultOpensThatOrder() throws Exception {
        openCheckout("¥787.00");
        click(settlement.findViewById(R.id.rdwx));
        click(settlement.findViewById(R.id.pay));
        // The app records "settlement" under fragmentAt and the order id in values read through
        // Utils.getShared2. The first value is awaited as the sign that submitting has finished.
        waitFor(() -> "settlement".equals(Utils.getShared2(settlement, "fragmentAt")));
        String orderId = lastOrder().get("id").getAsString();
        assertEquals(orderId, Utils.getShared2(settlement, "orderId"));
        assertEquals(0, lastOrder().get("order_status").getAsInt());

        // WeChat hands its answer, "cancelled", to the app's WXPayEntryActivity
        WXPayEntryActivity entry = org.robolectric.Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // The prepay id is "wx" followed by the new order's order_sn.
        resp.prepayId = "wx" + lastOrder().get("order_sn").getAsString();
        entry.onResp(resp);
        // Even a cancelled payment opens the order's details, for the order id saved at submit and
        // with status "待付款".
        OrderDetailActivity detail = nextController(entry, OrderDetailActivity.class).get();
        assertEquals(orderId, detail.getIntent().getStringExtra("orderId"));
        waitText(detail, R.id.order_status_text, "待付款");
    }
}
