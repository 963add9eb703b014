/*
 * Supplies rows for a pupil-distance picker: each PupilDistanceItem wraps one label, and allItems
 * builds the fixed list that a PickerView shows through getText.
 */
package com.bratabex.jby.model;

import java.util.ArrayList;
import java.util.List;

import top.defaults.view.PickerView;

public class PupilDistanceItem implements PickerView.PickerItem {
    private String text;

    public PupilDistanceItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return this.text;
    }

    /**
     * Whole numbers 50 to 75 inclusive, giving 26 labels with no padding or sign.
     */
    public static List<PupilDistanceItem> allItems() {
        // A new list is built on each call, so a caller may change its copy without affecting
        // other callers.
        List<PupilDistanceItem> items = new ArrayList<>();
        for (int i = 50; i <= 75; i++) {
            items.add(new PupilDistanceItem("" + i));
        }
        return items;
    }
}
