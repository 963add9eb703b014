/*
 * Supplies 141 picker rows from -25.00 to +10.00 in 0.25 steps, with an explicit sign on positive
 * labels.
 */
package com.bratabex.jby.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import top.defaults.view.PickerView;

public class SphereItem implements PickerView.PickerItem {
    private String text;

    public SphereItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return this.text;
    }

    public static List<SphereItem> allItems() {
        List<SphereItem> items = new ArrayList<>();
        for (double i = -25.0; i <= 10.0; i = i + 0.25) {
            BigDecimal bigDecimal = new BigDecimal(i);
            BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            // Because 0.25 steps are exact in binary, i hits 0.0 and 10.0 exactly; 0.0 gives
            // "0.00" unsigned and 10.0 gives "+10.00".
            if (i < 0.0 || i==0.0) {
                items.add(new SphereItem("" + setScale));
            } else if (i > 0.0) {
                items.add(new SphereItem("+" + setScale));
            }
        }
        return items;
    }
}
