// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting), which no registry serves at an
// API that fits: a plain chart that keeps the data, axes, formatters and marker it is given and draws
// nothing of its own. Only the members the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public class ComponentBase {

    private boolean enabled = true;
    private Typeface typeface;
    private int textColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
