/*
 * Finds the pager, tab strip, back arrow, code box and redeem button of MyCouponActivity and
 * stores them in its fields. unbind clears all five and refuses to run twice.
 */
package com.bratabex.jby.view;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;
import com.bratabex.jby.tools.NoScrollViewPager;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // The decor view is the root for the lookups, so the coupon layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    // The pager must be of the custom NoScrollViewPager type, or the type check in this call
    // throws.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", NoScrollViewPager.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.duihuanEdittest = Utils.findRequiredViewAsType(source, R.id.duihuan_edittest, "field 'duihuanEdittest'", EditText.class);
    target.duihuanBtn = Utils.findRequiredViewAsType(source, R.id.duihuan_btn, "field 'duihuanBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MyCouponActivity target = this.target;
    // target is nulled before the fields, so a repeated call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.iv_back = null;
    target.tablayout = null;
    target.duihuanEdittest = null;
    target.duihuanBtn = null;
  }
}
