/*
 * Covers the goods detail page against the test shop server. It checks the name, price, sales and
 * comments shown, and collecting and uncollecting. It checks the frame picked by sku put in the
 * cart or bought at once, which leads to settlement. It also checks a detail without sku data, a
 * failed collect request, reloading the pictures, and opening customer service.
 */
package com.bratabex.jby.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bratabex.jby.R;
import com.bratabex.jby.view.ChatAc;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.SettlementActivity;
import com.bratabex.jby.tools.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The goods detail: what it shows, collecting, the frame bought to the cart or at once, customer service. */
public class DetailTest extends DetailTestBase {

    @Test
    public void showsTheGoodsAndCollectsIt() {
        login();
        CommodityDetailsActivity detail = openDetail("1001");
        assertEquals("钛金属商务眼镜架", detail.name.getText().toString());
        assertEquals("¥799.00", detail.market_price.getText().toString());
        assertEquals("120", detail.sell_volume.getText().toString());
        // The detail page shows two comments for goods 1001.
        assertEquals(2, detail.comment.getAdapter().getItemCount());
        assertEquals("收藏", detail.userHasCollect.getText().toString());

        // Each tap on sc toggles collecting, and the label follows the server's answer.
        click(detail.sc);
        waitFor(() -> detail.userHasCollect.getText().toString().equals("已收藏"));
        // Exactly one collect line for goods 1001, so repeated taps leave no duplicates.
        assertEquals(1, mine("collects", 1).stream().filter(c -> c.get("value_id").getAsInt() == 1001).count());

        click(detail.sc);
        waitFor(() -> detail.userHasCollect.getText().toString().equals("收藏"));
        assertEquals(0, mine("collects", 1).stream().filter(c -> c.get("value_id").getAsInt() == 1001).count());
    }

    @Test
    public void putsThePickedFrameInTheCartAndBuysItAtOnce() {
        login();
        CommodityDetailsActivity detail = openDetail("1001");
        pickSku(detail, "金色");
        pickSku(detail, "54");
        // 金色 with size 54 changes the shown price to the sku price.
        assertEquals("¥619.00", detail.market_price.getText().toString());

        click(detail.add_cart);
        Dialog sheet = sheet();
        assertEquals("¥619.00", text(sheet.findViewById(android.R.id.content), R.id.market_price));
        click(sheet.findViewById(R.id.add_cart));
        waitFor(() -> "成功加入购物车".equals(toast()));
        List<JsonObject> cart = mine("cart", 1);
        assertEquals(1, cart.size());
        // The cart line is product 10014, with no lens and a number of 1.
        assertEquals(10014, cart.get(0).get("product_id").getAsInt());
        assertTrue(cart.get(0).get("lens_id").isJsonNull());
        assertEquals(1, cart.get(0).get("number").getAsInt());
        // The sheet closes once the item is added.
        assertFalse(sheet.isShowing());

        click(detail.buy_atonce);
        click(sheet().findViewById(R.id.buy_atonce));
        // Buying at once opens settlement with type "buy", and the server keeps the line in the
        // buy list.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent checkout = started(detail);
        assertEquals(SettlementActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("buy", checkout.getStringExtra("type"));
        assertEquals(10014, mine("buy", 1).get(0).get("product_id").getAsInt());
    }

    @Test
    public void goodsWithoutAttributesCanBeCollected() {
        login();
        CommodityDetailsActivity detail = detailOf("1016");
        // Goods with no attributes hide the selection row and can still be collected.
        assertEquals(View.GONE, detail.SelectiveColor_Lin.getVisibility());
        assertEquals("收藏", detail.userHasCollect.getText().toString());
        click(detail.sc);
        waitFor(() -> detail.userHasCollect.getText().toString().equals("已收藏"));
        assertEquals(1, mine("collects", 1).stream().filter(c -> c.get("value_id").getAsInt() == 1016).count());
    }

    @Test
    public void aDetailWithoutProductListShowsTheMarketPrice() {
        // This detail answer has no stock goods, so the page falls back to market_price, shown as
        // ¥1099.00.
        server.route("GET", "api/goods/detail", r -> JsonParser.parseString("{errno:0,data:{info:{id:1016,name:'VR金属圆框眼镜',"
                + "market_price:1099,goods_number:5,has_lens:'1',goods_desc:''},gallery:[],attrList:[],comment:[],"
                + "goodsAttrsBean:{attributes:[],stockGoods:[]}}}").getAsJsonObject());
        CommodityDetailsActivity detail = detailOf("1016");
        assertEquals("¥1099.00", detail.market_price.getText().toString());
    }

    @Test
    public void anHttpErrorOnCollectingLeavesTheGoodsAsTheyWere() {
        login();
        CommodityDetailsActivity detail = detailOf("1001");
        // The collect route now answers HTTP 500 with no body.
        server.raw("api/collect/addordelete", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        click(detail.sc);
        waitAnswered();
        // The label stays 收藏 and the page stays open.
        assertEquals("收藏", detail.userHasCollect.getText().toString());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void loadingTheDetailAgainShowsEachPictureOnce() {
        CommodityDetailsActivity detail = detailOf("1001");
        // The Banner's first child is its ViewPager, whose adapter counts the pictures.
        ViewPager pictures = (ViewPager) ((Banner) detail.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        // Clearing the name and asking the presenter again repeats the load on the same page; the
        // count must stay 2, not grow to 4.
        detail.name.setText("");
        detail.presenter.detail("1001");
        loaded(detail);
        assertEquals(2, pictures.getAdapter().getCount());
    }

    @Test
    public void customerServiceOpensTheChat() {
        login();
        // A userId is stored before opening the chat from contact_lin.
        Utils.setShare2(RuntimeEnvironment.getApplication(), "userId", "1");
        CommodityDetailsActivity detail = openDetail("1002");
        click(detail.findViewById(R.id.contact_lin));
        ChatAc chat = next(detail, ChatAc.class);
        assertEquals("客服", text(chat.getWindow().getDecorView(), R.id.title));
    }
}
