// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting), which no registry serves at an
// API that fits: a plain chart that keeps the data, axes, formatters and marker it is given and draws
// nothing of its own. Only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** What a chart shows over a selected point. */
public interface IMarker {

    void refreshContent(Entry e, Highlight highlight);

    MPPointF getOffset();
}
