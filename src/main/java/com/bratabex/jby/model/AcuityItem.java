/*
 * Supplies picker rows labelled with fixed two-decimal values from 0.00 to 2.00, one row per array
 * entry.
 */
package com.bratabex.jby.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import top.defaults.view.PickerView;

public class AcuityItem implements PickerView.PickerItem {
    private String text;

    public AcuityItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return this.text;
    }

    public static List<AcuityItem> allItems() {
        List<AcuityItem> items = new ArrayList<>();
        double[] numberS = {0.0, 0.1, 0.12, 0.15, 0.20, 0.25, 0.30, 0.40, 0.50, 0.60, 0.80, 1.0, 1.20, 1.50, 2.0};
        for (int i = 0; i <= numberS.length - 1; i++) {
            BigDecimal bigDecimal = new BigDecimal(numberS[i]);
            // The exact binary value of each double is rounded half-up to two places, so 0.1
            // prints "0.10", 0.15 prints "0.15" and 2.0 prints "2.00"; 15 rows in all.
            BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            items.add(new AcuityItem("" + setScale));
        }
        return items;
    }
}
