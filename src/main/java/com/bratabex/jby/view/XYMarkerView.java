/*
 * A chart marker for MPAndroidChart that shows a number for the highlighted entry and sits centred
 * above the touched point. For a candle entry it shows the candle's high; for any other entry it
 * shows the x value. Both are formatted with no decimal places and with digit grouping.
 */
package com.bratabex.jby.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.bratabex.jby.R;

import java.text.DecimalFormat;

public class XYMarkerView extends MarkerView {

    private TextView tvContent;
    private IAxisValueFormatter xAxisValueFormatter;

    private DecimalFormat format;

    public XYMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        tvContent = (TextView) findViewById(R.id.tvContent);
        format = new DecimalFormat("###.000");
    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            tvContent.setText("" + " "+ Utils.formatNumber(ce.getHigh(), 0, true));

        }
        else {

            tvContent.setText("" + Utils.formatNumber(e.getX(), 0, true));
        }

        // The super call comes last because it measures and lays out the marker, so the size of
        // the new text is used.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting by minus half the width and minus the full height puts the marker's bottom
        // centre on the point; for example, a 200 by 80 marker for a point at (500, 300) spans x
        // 400 to 600 and y 220 to 300.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
