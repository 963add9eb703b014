/*
 * Drives choosing an optometry sheet while buying lenses for the first hot goods on the home tab.
 * sheets opens that goods, opens its purchase sheet and picks the lens option, which leads to the
 * sheet list; it keeps the goods page in the detail field. choice looks for a radio button by text
 * prefix, depth-first. The tests cover using a sheet so that the cart line carries its id, adding
 * a sheet with the pickers, the offer to book a visit when there is no sheet, the login redirect
 * that remembers this goods, and forms that ask for a name and stay open on an error answer.
 */
package com.bratabex.jby.optics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.HomeFragment;
import com.bratabex.jby.view.LoginHomeActivity;
import com.bratabex.jby.view.OptometricsheetActivity;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** Buying lenses: the lens option opens the sheet list; use a sheet, add one, or be asked to book a visit. */
public class ChooseSheetTest extends OpticsTestBase {

    /**
     * Set by sheets and holds the goods page the sheet list was opened from.
     */
    private CommodityDetailsActivity detail;

    /** Opens the app, taps the first hot goods of the home tab (the frame 1001) and the lens option of its purchase sheet. */
    private OptometricsheetActivity sheets() {
        main = startMain();
        HomeFragment home = (HomeFragment) tab(0);
        waitFor(() -> home.adapter != null);
        row(home.recyclerView, 0).performClick();
        detail = next(main, CommodityDetailsActivity.class);
        waitFor(() -> detail.name.getText().length() > 0);
        click(detail.add_cart);
        // rb2 is the lens option of the purchase dialog, and it opens the sheet list.
        click(dialog().findViewById(R.id.rb2));
        return next(detail, OptometricsheetActivity.class);
    }

    /**
     * Unlike DetailTestBase.button, this returns null rather than throwing when no choice matches.
     */
    private static View choice(View v, String text) {
        if (v instanceof RadioButton && ((RadioButton) v).getText().toString().startsWith(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = choice(((ViewGroup) v).getChildAt(i), text);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void useASheetForTheLenses() {
        login();
        OptometricsheetActivity list = sheets();
        // User 1 has three sheets; row 2 was measured by the user, and row 0 comes from an
        // optometrist.
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 3);
        View own = row(list.recyclerView, 2);
        assertEquals("自主验光", text(own, R.id.sysUserName));
        assertEquals("验光类型:", text(own, R.id.sys_tv));
        View platform = row(list.recyclerView, 0);
        assertEquals("王验光师", text(platform, R.id.sysUserName));
        assertEquals("验光时间：2025-06-01 11:00:00", text(platform, R.id.finishTime));
        assertEquals("矫正视力(1.00)", text(platform, R.id.rightJz));

        // Using a sheet returns to a goods page whose purchase dialog already has the lens option
        // checked and the sheet's name filled in.
        click(platform.findViewById(R.id.userMake_bt));
        CommodityDetailsActivity back = next(list, CommodityDetailsActivity.class);
        waitFor(() -> back.name.getText().length() > 0);
        Dialog buy = dialog();
        assertTrue(((RadioButton) buy.findViewById(R.id.rb2)).isChecked());
        assertEquals("姓名:小明", text(buy.getWindow().getDecorView(), R.id.perName));
        // the frame's colour and size, on the page behind the sheet
        for (String value : new String[]{"金色", "54"}) {
            // The SKU list is looked up and laid out on each pass so that its rows exist before
            // choice searches them.
            RecyclerView skus = back.SelectiveColor_Lin.findViewById(R.id.rv_sku);
            layout(skus);
            click(choice(skus, value));
        }
        click(buy.findViewById(R.id.add_cart));
        waitFor(() -> server.list("cart").size() == 1);
        // The cart line refers to the sheet that was used, 501.
        assertEquals("501", server.list("cart").get(0).getAsJsonObject().get("optometry_id").getAsString());
    }

    @Test
    public void addASheetWithThePickers() {
        login();
        OptometricsheetActivity list = sheets();
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 3);
        click(list.findViewById(R.id.Add_Address_btn));
        Dialog form = dialog();
        ((EditText) form.findViewById(R.id.bookingName)).setText("小红");
        // The values these picker steps produce are asserted below: a cylinder of -0.50 and a
        // corrected vision of 1.00.
        MySheetsTest.pick(form, R.id.leftCyl, -2);
        MySheetsTest.pick(form, R.id.rightJz, 11);
        click(form.findViewById(R.id.confirm));
        waitFor(() -> list.adapter.getItemCount() == 4);
        // The new sheet is appended to the server's optometry list and ends up as its sixth
        // record.
        JsonObject added = server.list("optometry").get(5).getAsJsonObject();
        assertEquals("小红", added.get("bookingName").getAsString());
        assertEquals("-0.50", added.get("leftCyl").getAsString());
        assertEquals("1.00", added.get("rightJz").getAsString());
        assertEquals("柱镜(-0.50)", text(row(list.recyclerView, 3), R.id.leftCyl));
    }

    @Test
    public void withNoSheetItOffersAHomeVisit() {
        login();
        // Removing sheets 501 to 503 leaves user 1 with no sheet.
        server.list("optometry").remove(record(501));
        server.list("optometry").remove(record(502));
        server.list("optometry").remove(record(503));
        OptometricsheetActivity list = sheets();
        waitFor(() -> list.adapter != null && ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前没有验光单，是否需要预约上门验光", shadowOf(offer).getMessage().toString());
        // Accepting the offer returns to the main screen with the appointments tab, position 1,
        // selected.
        click(offer.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        main = next(list, MainActivity.class);
        settle();
        assertEquals(1, ((android.support.design.widget.TabLayout) main.findViewById(R.id.main_tabs)).getSelectedTabPosition());
    }

    @Test
    public void anExpiredLogInAsksToLogInForThisGoods() {
        Utils.setShare2(RuntimeEnvironment.getApplication(), "token", "expired");
        // Stored as 1002 beforehand, so finding 1001 afterwards shows that the sheet list wrote
        // the goods being bought.
        Utils.setShare2(RuntimeEnvironment.getApplication(), "LocationAtId", "1002");
        OptometricsheetActivity list = sheets();
        waitFor(() -> dialog().findViewById(R.id.btn_ok) != null);
        click(dialog().findViewById(R.id.btn_ok));
        next(list, LoginHomeActivity.class);
        // The stored location names the presenter, so the app knows where to return after logging
        // in.
        assertEquals("OptometricsheetPresenter", Utils.getShared2(list, "LocationAtWhere"));
        assertEquals("1001", Utils.getShared2(list, "LocationAtId"));
    }

    @Test
    public void theSheetFormsAskForANameFirstAndStayOpenOnAnErrorAnswer() {
        login();
        OptometricsheetActivity list = sheets();
        waitFor(() -> list.adapter != null && list.adapter.getItemCount() == 3);
        AtomicInteger saves = new AtomicInteger();
        // Counts save requests, so the test can show that a blank name never reaches the server.
        server.route("POST", "api/optometryorder/save", r -> ShopServer.ok(saves.incrementAndGet()));
        // the add form, then a row's edit form, each with the name left blank
        click(list.findViewById(R.id.Add_Address_btn));
        Dialog add = dialog();
        // The add form is confirmed with its name still empty, and the edit form further down has
        // its name cleared.
        click(add.findViewById(R.id.confirm));
        click(row(list.recyclerView, 2).findViewById(R.id.contact_bt));
        Dialog edit = dialog();
        ((EditText) edit.findViewById(R.id.bookingName)).setText("");
        click(edit.findViewById(R.id.confirm));
        settle();
        assertEquals("请输入姓名", toast());
        // Neither blank form sent a save.
        assertEquals(0, saves.get());

        // From here on every save answers 500 with no body.
        server.raw("api/optometryorder/save", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        for (Dialog form : new Dialog[]{add, edit}) {
            ((EditText) form.findViewById(R.id.bookingName)).setText("小红");
            click(form.findViewById(R.id.confirm));
            waitFor(() -> "Internal Server Error".equals(toast()));
            assertTrue(form.isShowing());
            // Cleared so that the next pass waits for a new toast rather than seeing this one.
            ShadowToast.reset();
        }
    }
}
