/*
 * Drives the "my optometry sheets" screen through its UI and checks the results against the test
 * server's optometry records. open() logs in, reaches the screen from the me tab and keeps it in
 * sheets, so it must run before any sheets lookup. rows() waits for the list to reload, rowOf()
 * finds a row by its shown name, and stored() reads the server's record directly. pick() drives
 * the value picker the sheet form opens. hold() delays a server answer until a latch opens, so the
 * tests can end the screen while requests are still pending.
 */
package com.bratabex.jby.optics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.view.MyOptometrySheetActivity;
import com.bratabex.jby.view.OpticCenterActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/** My optometry sheets (the optic centre's sheet icon): list, add with the pickers, edit, delete. */
public class MySheetsTest extends OpticsTestBase {

    /**
     * Set only by open(); null until a test has called it.
     */
    private MyOptometrySheetActivity sheets;

    private ListView open() {
        // Logging in first makes the centre open in its logged-in state instead of showing the
        // log-in prompt.
        login();
        OpticCenterActivity centre = opticCentreFromMe();
        click(centre.findViewById(R.id.dingdan));
        sheets = next(centre, MyOptometrySheetActivity.class);
        return sheets.findViewById(R.id.allOrder_listView);
    }

    private void rows(ListView list, int n) {
        // Waits until the adapter exists and holds exactly n rows, so it serves as the signal that
        // an add or delete has reloaded the list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
    }

    /** The row whose name is name. */
    private View rowOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The shown name carries the "姓名：" prefix, so callers pass the bare name; with
            // duplicate names the first row wins.
            if (text(row(list, i), R.id.bookingName).equals("姓名：" + name)) {
                return row(list, i);
            }
        }
        // Fails the test if no row shows the name.
        throw new AssertionError("no sheet of " + name);
    }

    /** The own sheet of the server with this name, or null. */
    private JsonObject stored(String name) {
        for (JsonElement e : server.list("optometry")) {
            // Matches on bookingName and returns the first hit; a record without bookingName would
            // throw, because Gson's get returns null for a missing member.
            if (e.getAsJsonObject().get("bookingName").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Taps a value of the sheet form, steps its picker by (+ down, - up) and closes it; the picker's text before. */
    static String pick(Dialog form, int field, int by) {
        form.findViewById(field).performClick();
        // dialog() returns the newest dialog, so after this call it is the picker, not the form;
        // that is why callers keep their own form reference.
        Dialog sheet = dialog();
        ViewGroup picker = sheet.findViewById(R.id.pickerView);
        // The value is read before stepping, so the return value is where the picker opened. For
        // example, ipd opens at "50" and becomes "52" after by = 2.
        String preset = ((TextView) picker.getChildAt(1)).getText().toString();
        for (int i = 0; i < Math.abs(by); i++) {
            // Child 2 steps one way and child 0 the other, once per unit of by. In the add test,
            // by = -6 takes rightSph from 0.00 to -1.50, which is 0.25 per step.
            picker.getChildAt(by > 0 ? 2 : 0).performClick();
        }
        // The confirm button writes the chosen value back to the form field and closes the picker.
        sheet.findViewById(R.id.sure_btn).performClick();
        return preset;
    }

    /** Makes the server answer method path with an empty success, counted, only once release is counted down. */
    private void hold(String method, String path, CountDownLatch release, AtomicInteger answered) {
        server.route(method, path, r -> {
            // Blocks the server thread, so the app's request stays unanswered until the test
            // counts down; both routes share one latch, so one countDown releases them together.
            release.await();
            answered.incrementAndGet();
            return ShopServer.ok(new JsonArray());
        });
    }

    @Test
    public void listAddEditAndDelete() {
        ListView list = open();
        rows(list, 3);
        // The first row has no action button, while the third row offers delete, so only some of
        // the starting rows can be deleted.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.userMake_bt).getVisibility());
        assertEquals("删除", text(row(list, 2), R.id.userMake_bt));

        click(sheets.findViewById(R.id.Add_Address_btn));
        Dialog form = dialog();
        ((EditText) form.findViewById(R.id.bookingName)).setText("小红");
        pick(form, R.id.rightSph, -6);
        pick(form, R.id.leftAx, 10);
        click(form.findViewById(R.id.confirm));
        rows(list, 4);
        JsonObject added = stored("小红");
        // The stored values match the picker steps: -6 gives -1.50 and +10 from 0 gives "10".
        assertEquals("-1.50", added.get("rightSph").getAsString());
        assertEquals("10", added.get("leftAx").getAsString());
        // ipd was never picked, so it keeps the form default of 50.
        assertEquals("50", added.get("ipd").getAsString());
        assertEquals("球镜:-1.50", text(rowOf(list, "小红"), R.id.rightSph));

        click(rowOf(list, "小红").findViewById(R.id.contact_bt));
        // contact_bt reopens the form filled from the row; text() reads it through the form's
        // window view.
        assertEquals("-1.50", text(form.getWindow().getDecorView(), R.id.rightSph));
        ((EditText) form.findViewById(R.id.bookingName)).setText("小红改");
        click(form.findViewById(R.id.confirm));
        // The row count stays 4 through an edit, so waiting for the renamed record is the only
        // sign that the save arrived.
        waitFor(() -> stored("小红改") != null);
        rows(list, 4);
        // The same id under the new name shows that the edit updated the record instead of adding
        // one.
        assertEquals(added.get("id"), stored("小红改").get("id"));
        assertNull(stored("小红"));

        // a sheet added after an edit is a new one; the edited sheet stays
        click(sheets.findViewById(R.id.Add_Address_btn));
        ((EditText) form.findViewById(R.id.bookingName)).setText("小刚");
        // The form held since the first add is reused, so this relies on the add button showing
        // that same dialog again.
        click(form.findViewById(R.id.confirm));
        rows(list, 5);
        assertEquals("-1.50", stored("小红改").get("rightSph").getAsString());
        // "0.00" shows that the values loaded by the edit (-1.50) were cleared for the new sheet.
        assertEquals("0.00", stored("小刚").get("rightSph").getAsString());
        assertEquals(3, count("0"));

        // One tap deletes the sheet; no confirmation is answered here.
        click(rowOf(list, "小刚").findViewById(R.id.userMake_bt));
        rows(list, 4);
        assertNull(stored("小刚"));
    }

    @Test
    public void theValuePickersOpenAtTheFormDefaults() {
        ListView list = open();
        rows(list, 3);
        click(sheets.findViewById(R.id.Add_Address_btn));
        Dialog form = dialog();
        // Each pick returns the value the picker opened at and moves the field one or two steps;
        // the assertions below check the moved values.
        assertEquals("0.00", pick(form, R.id.leftSph, 1));
        assertEquals("0.00", pick(form, R.id.rightCyl, -1));
        assertEquals("0", pick(form, R.id.rightAx, 1));
        assertEquals("50", pick(form, R.id.ipd, 2));
        assertEquals("0.00", pick(form, R.id.leftD, -1));
        assertEquals("0.00", pick(form, R.id.rightJz, 1));
        View f = form.getWindow().getDecorView();
        assertEquals("+0.25", text(f, R.id.leftSph));
        assertEquals("-0.25", text(f, R.id.rightCyl));
        assertEquals("1", text(f, R.id.rightAx));
        assertEquals("52", text(f, R.id.ipd));
        assertEquals("-0.25", text(f, R.id.leftD));
        assertEquals("0.10", text(f, R.id.rightJz));
        // Reset returns the stepped fields to their defaults, for example +0.25 back to 0.00 and
        // 52 back to 50.
        click(form.findViewById(R.id.Reset));
        assertEquals("0.00", text(f, R.id.leftSph));
        assertEquals("50", text(f, R.id.ipd));
    }

    @Test
    public void aBlankNameIsAskedForBeforeTheSave() {
        ListView list = open();
        rows(list, 3);
        AtomicInteger saves = new AtomicInteger();
        // Replaces the save route so that any save request would be counted.
        server.route("POST", "api/optometryorder/save", r -> ShopServer.ok(saves.incrementAndGet()));
        click(sheets.findViewById(R.id.Add_Address_btn));
        Dialog form = dialog();
        click(form.findViewById(R.id.confirm));
        // Lets pending work run, so a save, had one been sent, would already show in saves.
        settle();
        assertEquals("请输入姓名", toast());
        assertEquals(0, saves.get());
        assertTrue(form.isShowing());
    }

    @Test
    public void answersArrivingAfterTheScreenIsGone() {
        login();
        OpticCenterActivity centre = opticCentreFromMe();
        click(centre.findViewById(R.id.dingdan));
        // Uses a controller so the test can drive the screen's lifecycle itself.
        ActivityController<MyOptometrySheetActivity> screen = nextController(centre, MyOptometrySheetActivity.class);
        ListView list = screen.get().findViewById(R.id.allOrder_listView);
        rows(list, 3);
        // a save and a delete answered after the screen is closed
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        hold("POST", "api/optometryorder/save", release, answered);
        hold("POST", "api/optometryorder/delete", release, answered);
        click(screen.get().findViewById(R.id.Add_Address_btn));
        ((EditText) dialog().findViewById(R.id.bookingName)).setText("小红");
        click(dialog().findViewById(R.id.confirm));
        // Row 2 is the row that shows the delete button.
        click(row(list, 2).findViewById(R.id.userMake_bt));
        // The screen is destroyed while both requests are still held by the latch.
        screen.pause().stop().destroy();
        release.countDown();
        waitFor(() -> answered.get() == 2);
        // Runs the app's callbacks for the two late answers against the destroyed screen; the test
        // passes if none of them throws.
        settle();

        // the list of a screen closed at once
        CountDownLatch listed = new CountDownLatch(1);
        // The new screen asks for its list when it opens, and that request is held.
        hold("GET", "api/optometryorder/list", listed, answered);
        click(centre.findViewById(R.id.dingdan));
        nextController(centre, MyOptometrySheetActivity.class).pause().stop().destroy();
        listed.countDown();
        // The count is 3 because answered already holds the two earlier answers.
        waitFor(() -> answered.get() == 3);
        settle();
    }
}
