// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting), which no registry serves at an
// API that fits: a plain chart that keeps the data, axes, formatters and marker it is given and draws
// nothing of its own. Only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {

    private ValueFormatter valueFormatter;
    private float granularity;
    private float axisMinimum;
    private boolean hasMinimum;
    private float axisLineWidth;
    private int labelCount = 6;
    private boolean centerAxisLabels;

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
        hasMinimum = true;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
    }

    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
