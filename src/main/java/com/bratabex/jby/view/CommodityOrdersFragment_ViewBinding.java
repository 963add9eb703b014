/*
 * Links the tab bar and view pager fields of CommodityOrdersFragment to views found by id under a
 * given root view, and clears them on unbind. There is only the two-argument constructor, so the
 * caller must pass in the fragment's inflated root view.
 */
package com.bratabex.jby.view;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

public class CommodityOrdersFragment_ViewBinding implements Unbinder {
  private CommodityOrdersFragment target;

  @UiThread
  public CommodityOrdersFragment_ViewBinding(CommodityOrdersFragment target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CommodityOrdersFragment target = this.target;
    // Calling unbind twice throws IllegalStateException, the same as in the activity binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.view_pager = null;
  }
}
