package com.bratabex.jby.tools;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * The radio button that the category list and the goods option sheet build in code.
 */
public class MRadioButton extends AppCompatRadioButton {

    public MRadioButton(Context context) {
        super(context);
    }

    public MRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
