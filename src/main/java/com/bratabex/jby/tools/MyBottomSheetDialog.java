package com.bratabex.jby.tools;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;

/**
 * The bottom sheet that holds the optometry value picker.
 */
public class MyBottomSheetDialog extends BottomSheetDialog {

    public MyBottomSheetDialog(Context context) {
        super(context);
    }
}
