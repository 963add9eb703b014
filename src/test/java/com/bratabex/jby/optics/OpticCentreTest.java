/*
 * Checks the optic centre screen against the server's seeded optometry records. drop() removes
 * records before the app opens, which decides whether the centre shows a single card, the two
 * trend charts or neither. The same records feed the history list. Without a log-in, the centre
 * asks the user to log in and remembers where to return. series() turns a chart's data set into
 * text so that whole series can be compared at once.
 */
package com.bratabex.jby.optics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.bratabex.jby.R;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.HistoryOpticActivity;
import com.bratabex.jby.view.LoginHomeActivity;
import com.bratabex.jby.view.OpticCenterActivity;
import com.bratabex.jby.view.XYMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;

/** The optic centre: one finished sheet as a card, several as trend charts, the log-in prompt, the history. */
public class OpticCentreTest extends OpticsTestBase {

    /** "label: (x,y) (x,y)" of a chart's series. */
    private static String series(LineChart chart, int i) {
        // Prints the label, then each entry as (x,y) in Java float form, for example "球镜:
        // (0.0,-2.5) (1.0,-3.0)" for two entries.
        ILineDataSet set = chart.getData().getDataSets().get(i);
        StringBuilder b = new StringBuilder(set.getLabel()).append(':');
        for (int k = 0; k < set.getEntryCount(); k++) {
            Entry e = set.getEntryForIndex(k);
            b.append(" (").append(e.getX()).append(',').append(e.getY()).append(')');
        }
        return b.toString();
    }

    @Test
    public void oneFinishedSheetShowsItsCard() {
        login();
        // Dropping record 502 before the app opens means the centre's first load sees one finished
        // sheet.
        drop(502);
        OpticCenterActivity centre = opticCentreFromHome();
        View card = centre.findViewById(R.id.opt_data);
        // The card fills in after the load finishes, so the order number appearing is the signal.
        waitFor(() -> text(card, R.id.orderNo).length() > 0);
        assertEquals("YG20250601501", text(card, R.id.orderNo));
        assertEquals("姓名：小明", text(card, R.id.bookingName));
        assertEquals("右眼：球镜(-2.25)", text(card, R.id.rightSph));
        assertEquals("轴向(85)", text(card, R.id.rightAx));
        assertEquals("下加光(0.00)", text(card, R.id.rightD));
        assertEquals("矫正视力(1.00)", text(card, R.id.rightJz));
        assertEquals("左眼：球镜(-2.50)", text(card, R.id.leftSph));
        assertEquals("下加光(0.00)", text(card, R.id.leftD));
        assertEquals("矫正视力(1.00)", text(card, R.id.leftJz));
        assertEquals("62", text(card, R.id.ipd));
        assertEquals("平台验光", text(card, R.id.sysUserName));
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.chart1).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.chart2).getVisibility());
        // The card's action button stays hidden here.
        assertEquals(View.GONE, card.findViewById(R.id.userMake_bt).getVisibility());
    }

    @Test
    public void severalFinishedSheetsShowTheTwoTrendCharts() {
        login();
        OpticCenterActivity centre = opticCentreFromMe();
        LineChart left = centre.findViewById(R.id.chart1);
        LineChart right = centre.findViewById(R.id.chart2);
        // The charts are filled after the load, so the test waits for data.
        waitFor(() -> left.getData() != null);
        assertEquals(View.GONE, centre.findViewById(R.id.opt_data).getVisibility());
        assertEquals(View.VISIBLE, left.getVisibility());
        // the own sheet 503 is not the optometrists': two records, by index
        assertEquals("球镜: (0.0,-2.5) (1.0,-3.0)", series(left, 0));
        assertEquals("柱镜: (0.0,-0.5) (1.0,-0.75)", series(left, 1));
        assertEquals("球镜: (0.0,-2.25) (1.0,-2.75)", series(right, 0));
        assertEquals("柱镜: (0.0,-0.75) (1.0,-1.0)", series(right, 1));
        // The x value is the record index, and the axis shows that record's date: index 1 on the
        // left chart is 2026-06-01, index 0 on the right is 2025-06-01.
        assertEquals("2026-06-01", left.getXAxis().getValueFormatter().getFormattedValue(1f));
        assertEquals("2025-06-01", right.getXAxis().getValueFormatter().getFormattedValue(0f));
        // The y axis prints two decimals, so -2.5f becomes "-2.50".
        assertEquals("-2.50", left.getAxisLeft().getValueFormatter().getFormattedValue(-2.5f));
        assertTrue(left.getMarker() instanceof XYMarkerView);
        assertTrue(right.getMarker() instanceof XYMarkerView);
    }

    @Test
    public void noFinishedSheetShowsNeitherCardNorCharts() {
        login();
        // With both 501 and 502 gone, no finished sheet remains.
        drop(501, 502);
        OpticCenterActivity centre = opticCentreFromMe();
        waitFor(() -> centre.findViewById(R.id.opt_data).getVisibility() == View.GONE);
        assertEquals(View.GONE, centre.findViewById(R.id.chart1).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.chart2).getVisibility());
    }

    @Test
    public void notLoggedInItAsksToLogIn() {
        OpticCenterActivity centre = opticCentreFromHome();
        // No login() call here, so the centre hides this section and shows the prompt.
        waitFor(() -> centre.findViewById(R.id.yanguang_dan).getVisibility() == View.GONE);
        Dialog prompt = dialog();
        assertTrue(prompt.isShowing());
        // Confirming saves "OpticCenterActivity" under LocationAtWhere before the log-in screen
        // opens.
        click(prompt.findViewById(R.id.btn_ok));
        assertEquals("OpticCenterActivity", Utils.getShared2(centre, "LocationAtWhere"));
        next(centre, LoginHomeActivity.class);
    }

    @Test
    public void historyListsTheFinishedSheets() {
        login();
        OpticCenterActivity centre = opticCentreFromMe();
        click(centre.findViewById(R.id.history_opt));
        HistoryOpticActivity history = next(centre, HistoryOpticActivity.class);
        ListView list = history.findViewById(R.id.all_listView);
        // Two rows, the same two finished sheets the charts plot.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, history.findViewById(R.id.emptyView).getVisibility());
        View second = row(list, 1);
        assertEquals("YG20260601502", text(second, R.id.orderNo));
        assertEquals("球镜:-2.75", text(second, R.id.rightSph));
        assertEquals("矫正视力:0.80", text(second, R.id.rightJz));
        assertEquals("下加光:0.00", text(second, R.id.rightD));
    }
}
