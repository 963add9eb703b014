/*
 * Supplies labels for a picker wheel: each AxisItem wraps one display string, and allItems builds
 * the whole list a PickerView can show, in ascending order.
 */
package com.bratabex.jby.model;

import java.util.ArrayList;
import java.util.List;

import top.defaults.view.PickerView;

public class AxisItem implements PickerView.PickerItem {
    private String text;

    public AxisItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return this.text;
    }

    /**
     * Whole numbers 0 to 180 inclusive, giving 181 labels with no padding or sign.
     */
    public static List<AxisItem> allItems() {
        List<AxisItem> items = new ArrayList<>();
        for (int i = 0; i <= 180; i++) {
            // Concatenating with "" turns i into its plain decimal text, so the item at index i
            // shows the text of i, e.g. index 90 shows "90".
            items.add(new AxisItem("" + i));
        }
        return items;
    }
}
