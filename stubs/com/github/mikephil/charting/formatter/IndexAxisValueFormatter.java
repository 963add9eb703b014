// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting), which no registry serves at an
// API that fits: a plain chart that keeps the data, axes, formatters and marker it is given and draws
// nothing of its own. Only the members the app calls.
package com.github.mikephil.charting.formatter;

/** Labels an axis by index; subclasses give the labels. */
public class IndexAxisValueFormatter extends ValueFormatter {
}
