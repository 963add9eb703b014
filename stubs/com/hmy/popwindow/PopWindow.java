// Stand-in for hmy PopWindow (HMY314/PopWindow), which no registry serves: a dialog holding the
// given view, at the bottom of the screen (PopUp) or in its middle (PopAlert). Only the members
// the app calls.
package com.hmy.popwindow;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class PopWindow {

    public enum PopWindowStyle {
        /** Slides up from the bottom, full width. */
        PopUp,
        /** Centred like an alert. */
        PopAlert
    }

    private final Dialog dialog;

    private PopWindow(Builder b) {
        dialog = new Dialog(b.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (b.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) b.view.getParent()).removeView(b.view);
        }
        dialog.setContentView(b.view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams lp = window.getAttributes();
        if (b.style == PopWindowStyle.PopUp) {
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            lp.gravity = Gravity.CENTER;
            lp.width = b.activity.getResources().getDisplayMetrics().widthPixels * 9 / 10;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private PopWindowStyle style = PopWindowStyle.PopUp;
        private View view;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setStyle(PopWindowStyle style) {
            this.style = style;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public PopWindow create() {
            return new PopWindow(this);
        }
    }
}
