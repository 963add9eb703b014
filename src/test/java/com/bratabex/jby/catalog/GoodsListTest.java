/*
 * Tests the all-goods list opened from the home tab. The first page shows 10 goods, a pull-up at
 * the end brings the count to 17, and a further pull-up changes nothing. pullUp scrolls to the
 * end, sends a drag as raw touch events to the refresh layout, and then runs the main looper so
 * the load can start.
 */
package com.bratabex.jby.catalog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.GoodSActivity;

import org.junit.Test;

import java.util.List;

/** All goods, a page at a time. */
public class GoodsListTest extends CatalogTest {

    @Test
    public void pullingUpAtTheEndLoadsTheNextPageUntilTheLast() {
        // The first goods' price is set to 599.5 on the server before the app loads, so the list
        // must show it as "¥599.5".
        server.list("goods").get(0).getAsJsonObject().addProperty("retail_price", 599.5);
        MainActivity main = openHome();
        click(main.findViewById(R.id.r2));
        GoodSActivity goods = next(main, GoodSActivity.class);
        waitFor(() -> goods.adapter != null);
        List<String> first = names(goods.recyclerView);
        assertEquals(10, first.size());
        assertEquals("钛金属商务眼镜架", first.get(0));
        assertEquals("¥599.5", price(goods.recyclerView, 0));

        pullUp(goods);
        // 17 rows: the 10 from the first page plus 7 more.
        waitFor(() -> goods.adapter.getItemCount() == 17);
        List<String> all = names(goods.recyclerView);
        assertEquals(first, all.subList(0, 10));
        assertEquals("VR偏光太阳镜", all.get(14));

        // A pull-up once all 17 are shown must leave the same adapter in place.
        RecyclerView.Adapter shown = goods.adapter;
        pullUp(goods);
        settle();
        assertEquals(shown, goods.adapter);

        // Row 12 is goods 1013; its detail screen is started with back_type "collect".
        rows(goods.recyclerView).get(12).performClick();
        Intent detail = shadowOf(goods).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1013", detail.getStringExtra("goodsId"));
        assertEquals("collect", detail.getStringExtra("back_type"));
    }

    private String price(RecyclerView list, int row) {
        return ((android.widget.TextView) rows(list).get(row).findViewById(R.id.prodouct_price)).getText().toString();
    }

    /** Scrolls the list to its end, then drags a finger up across it. */
    private void pullUp(GoodSActivity goods) {
        // Scrolls to the last row first, so the drag happens at the list's end.
        goods.recyclerView.scrollToPosition(goods.adapter.getItemCount() - 1);
        settle();
        View layout = goods.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        int x = layout.getWidth() / 2;
        // The drag runs from 10 px above the bottom, through halfway, to 10 px from the top, over
        // 150 ms of event time.
        int bottom = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, bottom / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 10, 0));
        // Runs the queued main-thread work, so the load the drag triggers gets started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
