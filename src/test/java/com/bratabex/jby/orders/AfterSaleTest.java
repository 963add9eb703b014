/*
 * Tests the after-sale request screen of order 4. openAndPick() writes picture files into the
 * device's public pictures folder, opens the screen from the orders list, and enters a reason. It
 * then runs the picker activity with the intent the screen started and hands its result back, so
 * the grid holds one cell per picture plus the add cell. The tests then save the request and check
 * the order's status, reason and picture links on the server, or check that a failed request keeps
 * the screen open.
 */
package com.bratabex.jby.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bratabex.jby.R;
import com.bratabex.jby.view.ApplySaleFragment;
import com.google.gson.JsonElement;
import com.guoxiaoxing.phoenix.picker.PhoenixActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/** An after-sale request with a reason and pictures. */
public class AfterSaleTest extends OrdersTestBase {

    /** Opens the after-sale screen of order 4 with a reason and the gallery's pictures picked. */
    private ApplySaleFragment openAndPick(String... pictures) throws Exception {
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        gallery.mkdirs();
        for (String name : pictures) {
            // Each file's content is its own name, so the files differ from one another.
            Files.write(new File(gallery, name).toPath(), name.getBytes());
        }

        openOrders();
        ListView toEvaluate = statusTab(3, 1);
        click(row(toEvaluate, 0).findViewById(R.id.button8));
        ApplySaleFragment apply = next(main, ApplySaleFragment.class);
        // Waits for the order's single goods line before typing the reason.
        waitFor(() -> ((android.widget.LinearLayout) apply.findViewById(R.id.goods_desc)).getChildCount() == 1);
        ((EditText) apply.findViewById(R.id.edit_applySale)).setText("镜片有划痕");

        // the "add" cell opens the gallery; its pick comes back to the screen
        RecyclerView grid = apply.findViewById(R.id.recycler_view);
        // Cell 0 is the add cell.
        click(layout(grid).getChildAt(0));
        // Robolectric records the picker intent instead of starting it; the real picker is then
        // built from it by hand.
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PhoenixActivity.class, pick.intent).setup().get();
        // Passes the picker's result code and data back to the screen, as returning from the
        // picker would.
        shadowOf(apply).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two pictures give 3 cells, and an empty pick gives 1.
        assertEquals(pictures.length + 1, layout(grid).getChildCount());
        return apply;
    }

    @Test
    public void picturesAreUploadedAndTheRequestCarriesTheirUrls() throws Exception {
        // two pictures in the device's gallery
        ApplySaleFragment apply = openAndPick("a.png", "b.png");
        click(apply.findViewById(R.id.Save_Address_btn));
        waitFor(apply::isFinishing);
        assertEquals(401, status(4));
        assertEquals("镜片有划痕", order(4).get("refundReason").getAsString());
        // Joins the uploaded URLs with commas so that each voucher entry can be found in the
        // string.
        StringBuilder urls = new StringBuilder();
        for (JsonElement f : server.list("uploads")) {
            urls.append(urls.length() == 0 ? "" : ",").append(f.getAsJsonObject().get("url").getAsString());
        }
        assertEquals(2, server.list("uploads").size());
        String voucher = order(4).get("refundVoucher").getAsString();
        // The voucher holds one comma-separated URL per uploaded picture.
        assertEquals(2, voucher.split(",").length);
        for (String url : voucher.split(",")) {
            assertTrue(voucher, urls.toString().contains(url));
        }
    }

    @Test
    public void anEmptyPickSendsTheRequestWithoutPictures() throws Exception {
        ApplySaleFragment apply = openAndPick();
        click(apply.findViewById(R.id.Save_Address_btn));
        waitFor(apply::isFinishing);
        assertEquals(401, status(4));
        // With no pictures, the voucher is an empty string.
        assertEquals("", order(4).get("refundVoucher").getAsString());
    }

    @Test
    public void aRequestThatFailsKeepsTheScreenOpenAndSaysSo() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // Answers the request route with a 500 on the first call; the second call is closed with
        // no response at all.
        server.raw("api/order/cancelOrder", ex -> {
            // first an HTTP error, then a dropped connection
            if (asked.getAndIncrement() == 0) {
                ex.sendResponseHeaders(500, -1);
            }
            ex.close();
        });
        ApplySaleFragment apply = openAndPick("a.png", "b.png");
        click(apply.findViewById(R.id.Save_Address_btn));
        waitFor(() -> "提交失败".equals(toast()));
        // Clears the first toast, so the next wait only passes on a new one.
        ShadowToast.reset();
        click(apply.findViewById(R.id.Save_Address_btn));
        waitFor(() -> "提交失败".equals(toast()));
        assertFalse(apply.isFinishing());
        // Both failures leave the order at status 301, where a success moves it to 401.
        assertEquals(301, status(4));
    }

    private static RecyclerView layout(RecyclerView grid) {
        // A fixed 1080×1000 layout makes the grid create its cell views so they can be counted and
        // tapped; the grid is returned for chaining.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1000);
        return grid;
    }
}
