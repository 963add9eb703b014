package com.bratabex.jby.orders;

import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.ShopTest;
import com.bratabex.jby.view.CommodityOrdersFragment;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/** The orders tab of MainActivity, reached by taps, and what its tests read. */
public abstract class OrdersTestBase extends ShopTest {

    protected ActivityController<MainActivity> controller;
    protected MainActivity main;
    protected CommodityOrdersFragment orders;

    /** Logs in, opens the app and taps the bottom tab "订单". */
    protected void openOrders() {
        login();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        settle();
        orders = (CommodityOrdersFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertNotNull(orders);
    }

    /** Taps status tab i (0 to pay ... 4 finished) and returns its order list once it shows n rows. */
    protected ListView statusTab(int i, int n) {
        TabLayout tabs = orders.getView().findViewById(R.id.tablayout);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
        Fragment page = orders.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
        assertNotNull(page);
        ListView list = page.getView().findViewById(R.id.allOrder_listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    /** Row i of a list, laid out as the screen shows it. */
    protected View row(ListView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** Taps row i of a list. */
    protected void tapRow(ListView list, int i) {
        list.performItemClick(row(list, i), i, i);
        settle();
    }

    /** The ids of row buttons button0..button8 that show, e.g. "12". */
    protected static String shownButtons(View row) {
        StringBuilder b = new StringBuilder();
        int[] ids = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
                R.id.button6, R.id.button7, R.id.button8};
        for (int k = 0; k < ids.length; k++) {
            if (row.findViewById(ids[k]).getVisibility() == View.VISIBLE) {
                b.append(k);
            }
        }
        return b.toString();
    }

    protected JsonObject order(int id) {
        return server.find("orders", "id", String.valueOf(id));
    }

    protected int status(int id) {
        return order(id).get("order_status").getAsInt();
    }
}
