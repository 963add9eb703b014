/*
 * Opens the logistics screen of the one order on the orders list's to-receive tab, then checks the
 * carrier, the tracking number, the state and the trace list. The trace is listed newest first,
 * and only the newest row is red and marked new.
 */
package com.bratabex.jby.orders;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bratabex.jby.R;
import com.bratabex.jby.view.WuliuActivity;

import org.junit.Test;

/** The logistics of a shipped order. */
public class LogisticsTest extends OrdersTestBase {

    @Test
    public void showsCarrierStateAndTraceNewestFirst() {
        openOrders();
        ListView toReceive = statusTab(2, 1);
        click(row(toReceive, 0).findViewById(R.id.button5));
        WuliuActivity wuliu = next(main, WuliuActivity.class);
        ListView trace = wuliu.findViewById(R.id.lvTrace);
        waitFor(() -> trace.getAdapter() != null);
        // The state text ends with a space.
        assertEquals("在途中 ", ((TextView) wuliu.findViewById(R.id.trace_state)).getText().toString());
        assertEquals("顺丰速运", ((TextView) wuliu.findViewById(R.id.trace_company)).getText().toString());
        assertEquals("SF1234567890", ((TextView) wuliu.findViewById(R.id.trace_num)).getText().toString());
        assertEquals(3, trace.getAdapter().getCount());
        // Row 0 is the newest event and row 2 the oldest.
        TextView newest = row(trace, 0).findViewById(R.id.tvAcceptStation);
        TextView oldest = row(trace, 2).findViewById(R.id.tvAcceptStation);
        assertEquals("快件已到达杭州西湖营业点", newest.getText().toString());
        assertEquals("商家已发货", oldest.getText().toString());
        // Only the newest event is red; the older events use gray 0xff999999.
        assertEquals(wuliu.getResources().getColor(R.color.red), newest.getCurrentTextColor());
        assertEquals(0xff999999, oldest.getCurrentTextColor());
        // The new marker shows on the newest row and is gone from the older ones.
        assertEquals(View.VISIBLE, row(trace, 0).findViewById(R.id.tv_new).getVisibility());
        assertEquals(View.GONE, row(trace, 2).findViewById(R.id.tv_new).getVisibility());
    }
}
