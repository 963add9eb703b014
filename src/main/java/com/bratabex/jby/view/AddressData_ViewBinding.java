/*
 * Binds the add button, back icon, address list and refresh layout of AddressData to its public
 * fields by resource id, and nulls them on unbind. The one-argument constructor searches the decor
 * view, so setContentView must run first. A lookup throws with its field description if the view
 * is missing or has another type, and a second unbind throws.
 */
package com.bratabex.jby.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AddressData_ViewBinding implements Unbinder {
  private AddressData target;

  public AddressData_ViewBinding(AddressData target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressData_ViewBinding(AddressData target, View source) {
    this.target = target;

    target.Add_Address_btn = Utils.findRequiredViewAsType(source, R.id.Add_Address_btn, "field 'Add_Address_btn'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    AddressData target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Add_Address_btn = null;
    target.iv_back = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
