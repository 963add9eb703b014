/*
 * Tests the lens part of the buy sheet on a frame's detail page. Once an optometry sheet is
 * chosen, the dialog lists lenses from the server. The list narrows as a price range, a choice in
 * SelectiveColor_Lin and a brand are tapped. Brands with no lens in the price range are disabled.
 * The cart or buy line saved on the server records the product, lens and optometry sheet ids, or
 * nulls for a frame alone.
 */
package com.bratabex.jby.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bratabex.jby.R;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.OptometricsheetActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The goods detail with lenses: the sheet's spec, brand, lens and price range choices come from the server. */
public class DetailLensTest extends DetailTestBase {

    /** Taps a choice as a finger does (pressed while clicked). */
    private void tap(RadioButton b) {
        b.setPressed(true);
        click(b);
        b.setPressed(false);
    }

    private LinearLayout lenses(Dialog sheet) {
        // The row that holds the lens buttons, whose count each wait below reads.
        return sheet.findViewById(R.id.SelectiveColor_Lin2);
    }

    /** Comes back from the optometry sheets with sheet 501 chosen, as "使用此验光单" does. */
    private CommodityDetailsActivity withSheetChosen(String goodsId) {
        // Stores the chosen sheet under the "data" preferences keys that the detail page reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putString("bookingName", "小明").putString("id", "501").apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class)
                .putExtra("pop", "pop").putExtra("goodsId", goodsId).putExtra("k", "1");
        // The page is built straight from these extras rather than reached through the sheets
        // screen; loaded waits for its data.
        return loaded(Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get());
    }

    @Test
    public void buysTheFrameWithTheLensChosenForAnOptometrySheet() {
        login();
        CommodityDetailsActivity detail = openDetail("1001");
        click(detail.add_cart);
        // On the sheet opened by add_cart, rb2 leads to the optometry sheets screen.
        click(sheet().findViewById(R.id.rb2));
        OptometricsheetActivity sheets = next(detail, OptometricsheetActivity.class);
        waitFor(() -> sheets.findViewById(R.id.userMake_bt) != null);
        // userMake_bt chooses a sheet and returns to a new detail page.
        click(sheets.findViewById(R.id.userMake_bt));
        CommodityDetailsActivity back = loaded(next(sheets, CommodityDetailsActivity.class));

        Dialog sheet = sheet();
        // Seven lenses are listed before any narrowing.
        waitFor(() -> buttons(lenses(sheet)).size() == 7);
        assertEquals("姓名:小明", text(sheet.findViewById(android.R.id.content), R.id.perName));
        pickSku(back, "枪色");
        pickSku(back, "52");

        tap(button(sheet.findViewById(R.id.id_price), "600-1000"));
        // The 600-1000 range leaves two lenses; the index and brand taps that follow leave one.
        waitFor(() -> buttons(lenses(sheet)).size() == 2);
        tap(button(sheet.findViewById(R.id.SelectiveColor_Lin), "1.67"));
        tap(button(sheet.findViewById(R.id.SelectiveColor_Lin1), "依视路"));
        waitFor(() -> buttons(lenses(sheet)).size() == 1);
        // A lens button shows its name first and its price last.
        assertTrue(buttons(lenses(sheet)).get(0).getText().toString().startsWith("依视路1.67钻晶膜岩"));
        assertTrue(buttons(lenses(sheet)).get(0).getText().toString().endsWith("¥980.00"));

        click(sheet.findViewById(R.id.add_cart));
        waitFor(() -> "成功加入购物车".equals(toast()));
        List<JsonObject> cart = mine("cart", 1);
        assertEquals(1, cart.size());
        // 枪色 with size 52 is product 10011, the lens is 9005 and the sheet is 501.
        assertEquals(10011, cart.get(0).get("product_id").getAsInt());
        assertEquals(9005, cart.get(0).get("lens_id").getAsInt());
        assertEquals("501", cart.get(0).get("optometry_id").getAsString());
    }

    @Test
    public void frameOnlyDropsTheLensAndSheetChosenBefore() {
        login();
        CommodityDetailsActivity detail = withSheetChosen("1001");
        Dialog sheet = sheet();
        waitFor(() -> buttons(lenses(sheet)).size() == 7);
        pickSku(detail, "枪色");
        pickSku(detail, "52");

        // rb1 buys the frame alone and empties the lens row.
        click(sheet.findViewById(R.id.rb1));
        assertEquals(0, lenses(sheet).getChildCount());
        click(sheet.findViewById(R.id.add_cart));
        waitFor(() -> !mine("cart", 1).isEmpty());
        JsonObject line = mine("cart", 1).get(0);
        // Lens and sheet are null even though sheet 501 was stored before.
        assertTrue(line.get("lens_id").isJsonNull());
        assertTrue(line.get("optometry_id").isJsonNull());

        // A later visit without a sheet chosen buys the frame alone too.
        CommodityDetailsActivity again = openDetail("1002");
        // This goods opens without a stored sheet, and the buy line still has no lens or sheet.
        pickSku(again, "黑色");
        click(again.buy_atonce);
        // This is the sheet's own buy button, not the page's.
        click(sheet().findViewById(R.id.buy_atonce));
        waitFor(() -> !mine("buy", 1).isEmpty());
        assertTrue(mine("buy", 1).get(0).get("lens_id").isJsonNull());
        assertTrue(mine("buy", 1).get(0).get("optometry_id").isJsonNull());
    }

    @Test
    public void aPriceRangeGreysTheBrandsWithoutLensesInIt() {
        // An eighth lens with a 20-character name and no spec ids is added before the page loads,
        // hence eight buttons.
        JsonObject longName = new JsonObject();
        longName.addProperty("id", 9008);
        longName.addProperty("goods_specification_value", "明月1.56防蓝光非球面超薄耐磨镜片组合");
        longName.addProperty("retail_price", 298);
        longName.addProperty("brand_id", 3);
        longName.add("spec_ids", new com.google.gson.JsonArray());
        server.list("lenses").add(longName);
        login();
        withSheetChosen("1001");
        Dialog sheet = sheet();
        waitFor(() -> buttons(lenses(sheet)).size() == 8);

        tap(button(sheet.findViewById(R.id.id_price), "300以下"));
        // 300以下 leaves three lenses, and the added one is shown last.
        waitFor(() -> buttons(lenses(sheet)).size() == 3);
        // A 20-character lens name is cut like the other long ones.
        assertTrue(buttons(lenses(sheet)).get(2).getText().toString().startsWith("明月1.56防蓝光非球面超薄耐磨镜..."));
        View brands = sheet.findViewById(R.id.SelectiveColor_Lin1);
        // Five brand buttons, 全部 among them; 蔡司 turning disabled shows the greying has run.
        waitFor(() -> buttons(brands).size() == 5 && !button(brands, "蔡司").isEnabled());
        assertTrue(button(brands, "全部").isEnabled());
        assertTrue(button(brands, "明月").isEnabled());
        for (String gray : new String[]{"依视路", "蔡司", "万新"}) {
            assertFalse(gray, button(brands, gray).isEnabled());
            // Disabled brands also take the buttontextcolor text colour.
            assertEquals(gray, RuntimeEnvironment.getApplication().getResources().getColor(R.color.buttontextcolor),
                    button(brands, gray).getCurrentTextColor());
        }
        // Rows of the two price groups act as one: picking in the second clears the first.
        tap(button(sheet.findViewById(R.id.id_price), "1000以上"));
        // -1 is RadioGroup's value for no check, so the first price group has been cleared.
        assertEquals(-1, ((android.widget.RadioGroup) sheet.findViewById(R.id.radiogroup_price)).getCheckedRadioButtonId());
        // The range above 1000 lists two lenses, led by 蔡司.
        waitFor(() -> buttons(lenses(sheet)).size() == 2 && buttons(lenses(sheet)).get(0).getText().toString().startsWith("蔡司"));
    }
}
