package com.bratabex.jby.model;

import java.util.ArrayList;
import java.util.List;

import top.defaults.view.PickerView;

public class Item2 implements PickerView.PickerItem {
    private String text;

    public Item2(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return this.text;
    }

    /**
     * Whole numbers 0 to 180 inclusive, giving 181 labels with no padding or sign.
     */
    public static List<Item2> sampleItems() {
        List<Item2> items = new ArrayList<>();
        for (int i = 0; i <= 180; i++) {
            items.add(new Item2("" + i));
        }
        return items;
    }
}
