/*
 * Supplies 81 picker rows from -10.00 to +10.00 in 0.25 steps, with a sign on every label except
 * zero.
 */
package com.bratabex.jby.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import top.defaults.view.PickerView;

public class CylinderItem implements PickerView.PickerItem {
    private String text;

    public CylinderItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return this.text;
    }

    public static List<CylinderItem> allItems() {
        List<CylinderItem> items = new ArrayList<>();
        for (double i = -10.0; i <= 10.0; i = i + 0.25) {
            BigDecimal bigDecimal = new BigDecimal(i);
            BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            // Negatives already carry "-" from BigDecimal and zero stays "0.00"; only positives
            // get "+", so 0.25 becomes "+0.25".
            if (i < 0.0 || i==0.0) {
                items.add(new CylinderItem("" + setScale));
            } else if (i > 0.0) {
                items.add(new CylinderItem("+" + setScale));
            }
        }
        return items;
    }
}
