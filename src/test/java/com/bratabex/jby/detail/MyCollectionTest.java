/*
 * Drives the collection screen reached from the fifth tab of the main screen and checks it against
 * user 1's entries in the fake server's "collects" list. openCollection logs in, switches tabs,
 * taps the collection entry and waits for the list adapter. row lays out the list before each read
 * so its children match the current data, and collected reads the remaining ids back from the
 * server. The tests cover listing and delete mode, tick state when one holder is rebound to other
 * rows, the in-stock filter with opening a goods detail, and the login prompt for an expired
 * token.
 */
package com.bratabex.jby.detail;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.adapter.MyCollectionAdapter;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.LoginHomeActivity;
import com.bratabex.jby.view.MyCollectionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** My collection from the me tab: the collected goods, and the ticked ones deleted. */
public class MyCollectionTest extends DetailTestBase {

    private MyCollectionActivity openCollection() {
        login();
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        // The tab strip's first child holds the tab views, so index 4 is the fifth tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(4));
        // Lets the tab switch finish before the collection entry is looked up on that tab.
        settle();
        click(main.findViewById(R.id.MyCollection_lin));
        MyCollectionActivity collection = next(main, MyCollectionActivity.class);
        // The list loads asynchronously, so the adapter is null until the first answer has been
        // handled.
        waitFor(() -> collection.adapter != null);
        return collection;
    }

    private View row(MyCollectionActivity c, int i) {
        // Laid out again on every call so recycled children show the current data; only rows that
        // fit in the 4000-pixel height exist as children, and a row beyond them comes back as
        // null.
        layout(c.recyclerView);
        return c.recyclerView.getChildAt(i);
    }

    private List<Integer> collected() {
        List<Integer> ids = new ArrayList<>();
        // Only collects with user_id 1 count, and ids keep the server's list order, which the
        // exact list asserted after the delete relies on.
        for (JsonObject c : mine("collects", 1)) {
            ids.add(c.get("id").getAsInt());
        }
        return ids;
    }

    @Test
    public void listsTheCollectionAndDeletesTheTickedGoods() {
        MyCollectionActivity collection = openCollection();
        assertEquals(3, collection.adapter.getItemCount());
        assertEquals("偏光驾驶太阳镜", text(row(collection, 0), R.id.sku_name));
        assertEquals("¥329.00", text(row(collection, 0), R.id.sku_Price));
        assertEquals("经典黑框板材镜架", text(row(collection, 1), R.id.sku_name));
        // Tick boxes stay hidden until delete mode is switched on.
        assertEquals(View.GONE, row(collection, 0).findViewById(R.id.collect_checkbox).getVisibility());

        // The first tap enters delete mode and shows the ticks; the second tap further down sends
        // the ticked rows for deletion.
        click(collection.findViewById(R.id.collect_delete));
        assertEquals(View.VISIBLE, row(collection, 0).findViewById(R.id.collect_checkbox).getVisibility());
        // Collect ids 17 (row 1) and 7 (row 2): unticking 7 must keep 17.
        click(row(collection, 1).findViewById(R.id.collect_checkbox));
        // Ticking and then unticking the same row checks that unticking removes only that id from
        // the selection and keeps the tick on row 1.
        click(row(collection, 2).findViewById(R.id.collect_checkbox));
        click(row(collection, 2).findViewById(R.id.collect_checkbox));
        assertEquals(false, ((CheckBox) row(collection, 2).findViewById(R.id.collect_checkbox)).isChecked());
        click(collection.findViewById(R.id.collect_delete));
        // Deletion happens on the server asynchronously, so the test waits for the stored list to
        // shrink from 3 to 2.
        waitFor(() -> collected().size() == 2);
        assertEquals(java.util.Arrays.asList(7, 27), collected());
        waitFor(() -> collection.adapter.getItemCount() == 2);
        // After the reload, the third goods moves up into row 1.
        assertEquals("复古圆框板材眼镜架", text(row(collection, 1), R.id.sku_name));
    }

    @Test
    public void aReusedRowShowsItsOwnTick() {
        MyCollectionActivity collection = openCollection();
        click(collection.findViewById(R.id.collect_delete));
        // A holder created outside the RecyclerView, so binding it to position 1, then 0, then 1
        // again imitates recycling a single row view.
        RecyclerView.ViewHolder reused = collection.adapter.onCreateViewHolder(collection.recyclerView, MyCollectionAdapter.VIEW_TYPE_ITEM);
        CheckBox tick = reused.itemView.findViewById(R.id.collect_checkbox);
        collection.adapter.onBindViewHolder(reused, 1);
        click(tick);
        collection.adapter.onBindViewHolder(reused, 0);
        assertEquals(false, tick.isChecked());
        collection.adapter.onBindViewHolder(reused, 1);
        assertEquals(true, tick.isChecked());
        // The selection is kept in shared preferences as ids, each followed by a comma, so ticking
        // only collect 17 gives "17,".
        assertEquals("17,", Utils.getShared2(collection, "collectIds"));
    }

    @Test
    public void inStockLeavesOutSoldOutGoodsAndARowOpensItsGoods() {
        // An extra collect for user 1 with value 1004; the in-stock filter is expected to drop it,
        // taking the list from 4 rows to 3.
        JsonObject soldOut = new JsonObject();
        soldOut.addProperty("id", 37);
        soldOut.addProperty("user_id", 1);
        soldOut.addProperty("type_id", 0);
        soldOut.addProperty("value_id", 1004);
        server.list("collects").add(soldOut);
        MyCollectionActivity collection = openCollection();
        assertEquals(4, collection.adapter.getItemCount());
        click(collection.findViewById(R.id.stock_have));
        waitFor(() -> collection.adapter.getItemCount() == 3);

        // Row 0 opens its own goods, and the detail page shows it as already collected.
        click(row(collection, 0));
        CommodityDetailsActivity detail = loaded(next(collection, CommodityDetailsActivity.class));
        assertEquals("偏光驾驶太阳镜", detail.name.getText().toString());
        assertEquals("已收藏", detail.userHasCollect.getText().toString());
        detail.onBackPressed();
        assertEquals(true, detail.isFinishing());
    }

    @Test
    public void anExpiredSessionAsksToLogInAgain() {
        // The token is replaced and the screen is built directly without logging in; the dialog's
        // ok button must lead to the login screen.
        Utils.setShare2(RuntimeEnvironment.getApplication(), "token", "expired");
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertEquals(LoginHomeActivity.class.getName(), started(collection).getComponent().getClassName());
    }
}
