package com.bratabex.jby.optics;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.ShopTest;
import com.bratabex.jby.view.OpticCenterActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

/** The optometry and appointment screens, reached from MainActivity, and what their tests read. */
public abstract class OpticsTestBase extends ShopTest {

    protected MainActivity main;

    /** Taps bottom tab i of the app (0 home, 1 appointments, 4 me) and returns its fragment. */
    protected Fragment tab(int i) {
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
        settle();
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertNotNull(f);
        return f;
    }

    /** Opens the app and taps the optic centre entry of the home tab. */
    protected OpticCenterActivity opticCentreFromHome() {
        main = startMain();
        click(tab(0).getView().findViewById(R.id.Opticcenter_lin));
        return next(main, OpticCenterActivity.class);
    }

    /** Opens the app and taps the optic centre entry of the me tab. */
    protected OpticCenterActivity opticCentreFromMe() {
        main = startMain();
        click(tab(4).getView().findViewById(R.id.Opticcenter_bt));
        return next(main, OpticCenterActivity.class);
    }

    /** Lays a list out on a tall screen, so all its rows exist. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 8000);
    }

    protected static View row(RecyclerView list, int i) {
        layout(list);
        return list.getLayoutManager().findViewByPosition(i);
    }

    protected static View row(ListView list, int i) {
        layout(list);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    /** The server's optometry record with this id, or null. */
    protected JsonObject record(int id) {
        return server.find("optometry", "id", String.valueOf(id));
    }

    /** Drops the server's optometry records with these ids. */
    protected void drop(int... ids) {
        for (int id : ids) {
            server.list("optometry").remove(record(id));
        }
    }

    /** How many optometry records the server holds of this type. */
    protected int count(String type) {
        int n = 0;
        for (JsonElement e : server.list("optometry")) {
            n += e.getAsJsonObject().get("type").getAsString().equals(type) ? 1 : 0;
        }
        return n;
    }
}
