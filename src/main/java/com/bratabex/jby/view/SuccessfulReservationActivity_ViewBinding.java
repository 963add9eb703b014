/*
 * Binds SuccessfulReservationActivity's two views, back_btn as a Button and go_bt as a TextView,
 * from the given root or the window's decor view. unbind clears both fields and the stored target,
 * so calling it a second time throws IllegalStateException.
 */
package com.bratabex.jby.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

public class SuccessfulReservationActivity_ViewBinding implements Unbinder {
  private SuccessfulReservationActivity target;

  @UiThread
  public SuccessfulReservationActivity_ViewBinding(SuccessfulReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessfulReservationActivity_ViewBinding(SuccessfulReservationActivity target,
      View source) {
    this.target = target;

    // Each lookup is independent, so their order has no effect, but both ids must exist with
    // matching view types.
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", Button.class);
    target.go_bt = Utils.findRequiredViewAsType(source, R.id.go_bt, "field 'go_bt'", TextView.class);
  }

  @Override
  public void unbind() {
    SuccessfulReservationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_btn = null;
    target.go_bt = null;
  }
}
