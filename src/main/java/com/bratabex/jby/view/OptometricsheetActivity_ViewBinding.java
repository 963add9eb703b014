/*
 * Links three views of an OptometricsheetActivity to its fields, namely the add button, the list
 * and the refresh layout, and clears them on unbind. A lookup throws if an id is missing or of the
 * wrong class, and a second unbind throws because the target is already null.
 */
package com.bratabex.jby.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class OptometricsheetActivity_ViewBinding implements Unbinder {
  private OptometricsheetActivity target;

  public OptometricsheetActivity_ViewBinding(OptometricsheetActivity target) {
    // The activity binds after setContentView, so these ids are present in the decor view by this
    // point.
    this(target, target.getWindow().getDecorView());
  }

  public OptometricsheetActivity_ViewBinding(OptometricsheetActivity target, View source) {
    this.target = target;

    target.Add_Address_btn = Utils.findRequiredViewAsType(source, R.id.Add_Address_btn, "field 'Add_Address_btn'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    OptometricsheetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Add_Address_btn = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
