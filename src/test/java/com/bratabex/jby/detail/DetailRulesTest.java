/*
 * Checks the rules of the detail page. Without a log-in, each action shows a prompt whose OK opens
 * LoginHomeActivity and stores where to come back to in preferences. The price follows the goods
 * shown and the chosen sku. Sold-out goods cannot be bought. A detail request that cannot connect,
 * or answers HTTP 500, opens Enpty_Activity instead.
 */
package com.bratabex.jby.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bratabex.jby.R;
import com.bratabex.jby.retrofit.Constants;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.Enpty_Activity;
import com.bratabex.jby.view.LoginHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules of the detail page: the log-in prompt, the price shown, sold-out and missing goods. */
public class DetailRulesTest extends DetailTestBase {

    /** Answers the log-in prompt shown last with OK and returns the screen it opens. */
    private Intent acceptLogInPrompt(CommodityDetailsActivity detail) {
        // Takes the latest dialog, so callers must first make sure a new prompt has appeared.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        click(prompt.findViewById(R.id.btn_ok));
        Intent intent = started(detail);
        assertEquals(LoginHomeActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String pref(String key) {
        // Reads a value the app stored through Utils.
        return Utils.getShared2(RuntimeEnvironment.getApplication(), key);
    }

    @Test
    public void withoutLogInEachActionPromptsToLogIn() {
        CommodityDetailsActivity detail = openDetail("1001");
        // A full sku is chosen so that the sheet's add reaches the log-in check.
        pickSku(detail, "金色");
        pickSku(detail, "52");

        click(detail.add_cart);
        Dialog sheet = sheet();
        click(sheet.findViewById(R.id.add_cart));
        // Waiting for a dialog other than the sheet catches the prompt.
        waitFor(() -> ShadowDialog.getLatestDialog() != sheet);
        acceptLogInPrompt(detail);
        // The way back is kept as a page name and the goods id.
        assertEquals("CommodityDetail", pref("LocationAtWhere"));
        assertEquals("1001", pref("LocationAtId"));
        assertTrue(server.list("cart").size() == 0);

        click(detail.buy_atonce);
        Dialog sheet2 = sheet();
        // Choosing a lens, rb2, asks for a log-in too, and stores OptometricsheetPresenter as the
        // way back.
        click(sheet2.findViewById(R.id.rb2));
        acceptLogInPrompt(detail);
        assertEquals("OptometricsheetPresenter", pref("LocationAtWhere"));

        // Kept so that the wait below can see the next prompt.
        Dialog before = ShadowDialog.getLatestDialog();
        click(detail.sc);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // The prompt from collecting opens log-in with a cleared task, which the other prompts
        // were not checked for.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, acceptLogInPrompt(detail).getFlags());
        // The collect list keeps its 3 entries.
        assertTrue(server.list("collects").size() == 3);

        click(detail.findViewById(R.id.contact_lin));
        acceptLogInPrompt(detail);
    }

    @Test
    public void eachDetailShowsItsOwnGoodsPrice() {
        login();
        CommodityDetailsActivity first = openDetail("1001");
        pickSku(first, "金色");
        pickSku(first, "54");
        // 金色 with size 54 sets 619, not the goods' own price.
        assertEquals("¥619.00", first.market_price.getText().toString());

        CommodityDetailsActivity second = openDetail("1002");
        // A second detail shows 499, not the sku price from the page before, and its sheet shows
        // the same.
        assertEquals("¥499.00", second.market_price.getText().toString());
        click(second.add_cart);
        assertEquals("¥499.00", text(sheet().findViewById(android.R.id.content), R.id.market_price));
    }

    @Test
    public void soldOutGoodsCantBeBoughtAndNoAnswerShowsTheEmptyPage() {
        login();
        CommodityDetailsActivity soldOut = openDetail("1004");
        // Sold-out goods relabel add_cart, make it unclickable and hide buy_atonce.
        assertEquals("已售罄", soldOut.add_cart.getText().toString());
        assertFalse(soldOut.add_cart.isClickable());
        assertEquals(View.GONE, soldOut.buy_atonce.getVisibility());

        // Nothing listens on port 1 of the loopback address, so the detail request fails to
        // connect.
        Constants.SERVER_URL = "http://127.0.0.1:1/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("goodsId", "1002");
        CommodityDetailsActivity missing = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
        waitFor(() -> org.robolectric.Shadows.shadowOf(missing).peekNextStartedActivity() != null);
        assertEquals(Enpty_Activity.class.getName(), started(missing).getComponent().getClassName());

        // The server address is restored so that the next page reaches the test server.
        Constants.SERVER_URL = server.getUrl();
        // The detail route now answers HTTP 500 with no body.
        server.raw("api/goods/detail", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        CommodityDetailsActivity failing = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
        waitFor(() -> org.robolectric.Shadows.shadowOf(failing).peekNextStartedActivity() != null);
        assertEquals(Enpty_Activity.class.getName(), started(failing).getComponent().getClassName());
    }
}
