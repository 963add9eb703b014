/*
 * Connects the view fields of SelectAddressActivity to views in its layout and later releases
 * them. The one-argument constructor uses the window's decor view as the root, so the content view
 * must already be set. The two-argument constructor looks up each id under the given root and
 * fails if a view is missing or has another type. unbind nulls every bound field and works once
 * per binding.
 */
package com.bratabex.jby.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SelectAddressActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private SelectAddressActivity target;

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressActivity_ViewBinding(SelectAddressActivity target, View source) {
    this.target = target;

    // On a missing or mistyped view this throws, and the quoted field description names the field
    // in the error.
    target.Add_Address_btn = Utils.findRequiredViewAsType(source, R.id.Add_Address_btn, "field 'Add_Address_btn'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.addressFuwu = Utils.findRequiredViewAsType(source, R.id.address_fuwu, "field 'addressFuwu'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectAddressActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeat call fails at the check
    // above.
    this.target = null;

    target.Add_Address_btn = null;
    target.iv_back = null;
    target.addressFuwu = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.next = null;
  }
}
