/*
 * Finds the single back_btn Button under the given root, which is the window's decor view by
 * default, and stores it in SuccessBindPhone.backBtn. unbind nulls that field and the target, so
 * calling it a second time throws IllegalStateException.
 */
package com.bratabex.jby.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

public class SuccessBindPhone_ViewBinding implements Unbinder {
  private SuccessBindPhone target;

  @UiThread
  public SuccessBindPhone_ViewBinding(SuccessBindPhone target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessBindPhone_ViewBinding(SuccessBindPhone target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SuccessBindPhone target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
  }
}
