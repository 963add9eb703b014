// Stand-in for Hyphenate's (Easemob) com.hyphenate.util.DensityUtil, which isn't served: the one
// member the app calls, converting density-independent pixels to pixels.
package com.hyphenate.util;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
