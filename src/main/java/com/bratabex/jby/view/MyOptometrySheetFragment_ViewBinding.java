/*
 * Binds the single Add_Address_btn LinearLayout of MyOptometrySheetFragment and clears it on
 * unbind.
 */
package com.bratabex.jby.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

public class MyOptometrySheetFragment_ViewBinding implements Unbinder {
  private MyOptometrySheetFragment target;

  /**
   * There is only this two-argument form: a fragment has no window, so the caller must pass the
   * fragment's inflated view as the source.
   */
  @UiThread
  public MyOptometrySheetFragment_ViewBinding(MyOptometrySheetFragment target, View source) {
    this.target = target;

    target.Add_Address_btn = Utils.findRequiredViewAsType(source, R.id.Add_Address_btn, "field 'Add_Address_btn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyOptometrySheetFragment target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Add_Address_btn = null;
  }
}
