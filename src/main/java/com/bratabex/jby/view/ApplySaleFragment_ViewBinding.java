/*
 * Binds ApplySaleFragment's views and clicks. The constructor looks up each required view in the
 * source view, which is the window's decor view when only the activity is given. It casts each
 * view, stores it in the activity's field, and routes clicks on iv_back and Save_Address_btn to
 * onViewClicked. unbind() undoes all of it once and throws if called again.
 */
package com.bratabex.jby.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

public class ApplySaleFragment_ViewBinding implements Unbinder {
  private ApplySaleFragment target;

  /**
   * Kept only so unbind() can detach the click listeners after the activity's fields are cleared.
   */
  private View ivBackView;
  private View saveAddressBtnView;

  @UiThread
  public ApplySaleFragment_ViewBinding(ApplySaleFragment target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplySaleFragment_ViewBinding(final ApplySaleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the quoted text names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run its posted
    // reset, so a quick double tap on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.r1 = Utils.findRequiredViewAsType(source, R.id.r1, "field 'r1'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", RelativeLayout.class);
    target.goodsDesc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'goodsDesc'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.Save_Address_btn, "field 'SaveAddressBtn' and method 'onViewClicked'");
    target.SaveAddressBtn = Utils.castView(view, R.id.Save_Address_btn, "field 'SaveAddressBtn'", Button.class);
    saveAddressBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editApplySale = Utils.findRequiredViewAsType(source, R.id.edit_applySale, "field 'editApplySale'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplySaleFragment target = this.target;
    // Clearing target first makes a second unbind() fail at once instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.r1 = null;
    target.appbar = null;
    target.goodsDesc = null;
    target.recyclerView = null;
    target.SaveAddressBtn = null;
    target.editApplySale = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    saveAddressBtnView.setOnClickListener(null);
    saveAddressBtnView = null;
  }
}
