/*
 * Binds the TextView with id Cashwithdrawal_tv from a MyPromotion screen into its
 * Cashwithdrawal_tv field and clears it again on unbind. The one-argument constructor searches the
 * window's decor view.
 */
package com.bratabex.jby.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

public class MyPromotion_ViewBinding implements Unbinder {
  private MyPromotion target;

  public MyPromotion_ViewBinding(MyPromotion target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPromotion_ViewBinding(MyPromotion target, View source) {
    this.target = target;

    target.Cashwithdrawal_tv = Utils.findRequiredViewAsType(source, R.id.Cashwithdrawal_tv, "field 'Cashwithdrawal_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPromotion target = this.target;
    // A second unbind call throws, because target is set to null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Cashwithdrawal_tv = null;
  }
}
