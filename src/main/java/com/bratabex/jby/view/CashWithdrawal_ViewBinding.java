package com.bratabex.jby.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

/**
 * Assigns CashWithdrawal's back image and DiscountRecord_tv from the source view, with the decor
 * view as the default root, and clears both on unbind(). Click handling is not set here; the
 * activity wires it up in initEvent().
 */
public class CashWithdrawal_ViewBinding implements Unbinder {
  private CashWithdrawal target;

  @UiThread
  public CashWithdrawal_ViewBinding(CashWithdrawal target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashWithdrawal_ViewBinding(CashWithdrawal target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.DiscountRecord_tv = Utils.findRequiredViewAsType(source, R.id.DiscountRecord_tv, "field 'DiscountRecord_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashWithdrawal target = this.target;
    // A cleared target marks the binding as released, so a repeated unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.DiscountRecord_tv = null;
  }
}
