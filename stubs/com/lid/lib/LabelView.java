// Stand-in for linger1216's LabelView (com.lid.lib), which no registry serves: a small slanted
// corner label (e.g. "NEW", "HOT") laid over the top corner of a target view.
package com.lid.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LabelView extends TextView {

    public enum Gravity {
        LEFT_TOP
    }

    public LabelView(Context context) {
        super(context);
        setGravity(android.view.Gravity.CENTER);
    }

    /**
     * Puts this label into the target's top left corner, turned by 45 degrees; distance moves it
     * in from the corner (in dp). A target that is a layout takes the label as its last child;
     * another view is first wrapped in a FrameLayout in its place.
     */
    public void setTargetView(View target, int distance, Gravity gravity) {
        if (getParent() != null || target == null) {
            return;
        }
        ViewGroup host;
        if (target instanceof RelativeLayout || target instanceof FrameLayout) {
            host = (ViewGroup) target;
        } else {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            host = new FrameLayout(getContext());
            parent.addView(host, index, lp);
            host.addView(target, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (2 * density);
        setPadding(pad * 6, pad / 2, pad * 6, pad / 2);
        setRotation(-45);
        setTranslationX(distance * density - pad * 6);
        setTranslationY(distance * density + pad);
        host.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
