/*
 * Assigns LimitedCategoryFragment's refresh layout and list from the fragment's inflated view and
 * clears them again on unbind(). Only the constructor taking an explicit root exists, which
 * matches the fragment's ButterKnife.bind(this, view) call. A missing view, or a view of another
 * type, raises an error naming the field.
 */
package com.bratabex.jby.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LimitedCategoryFragment_ViewBinding implements Unbinder {
  private LimitedCategoryFragment target;

  @UiThread
  public LimitedCategoryFragment_ViewBinding(LimitedCategoryFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewEmptySupport.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitedCategoryFragment target = this.target;
    // Guards against a second unbind(), since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
