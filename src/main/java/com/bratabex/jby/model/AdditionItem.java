/*
 * Supplies picker rows for values from -4.00 to +4.00 in 0.25 steps, 33 rows in ascending order.
 */
package com.bratabex.jby.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import top.defaults.view.PickerView;

public class AdditionItem implements PickerView.PickerItem {
    private String text;

    public AdditionItem(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return this.text;
    }

    public static List<AdditionItem> allItems() {
        List<AdditionItem> items = new ArrayList<>();

        // 0.25 is exact in binary, so the sum lands on 0.0 exactly; this loop yields -4.00 through
        // 0.00, 17 rows, with zero unsigned.
        for (double i = -4.0; i <= 0; i = i + 0.25) {
            BigDecimal bigDecimal = new BigDecimal(i);
            BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            items.add(new AdditionItem("" + setScale));
        }
        for (double i = 0.25; i <= 4; i = i + 0.25) {
            BigDecimal bigDecimal = new BigDecimal(i);
            BigDecimal setScale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            // Positive values get an explicit "+", since BigDecimal prints no sign for them.
            items.add(new AdditionItem("+" + setScale));
        }
        return items;
    }
}
