/*
 * Finds the six views that MyCollectionActivity uses, among them a refresh layout, an empty-aware
 * RecyclerView and two radio groups, and writes them into the activity's fields. unbind nulls
 * those fields and drops the activity reference. The lookups run in order and stop at the first
 * missing or mistyped view with an exception.
 */
package com.bratabex.jby.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // The decor view is the search root, so this must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    // Each call checks both that the id exists and that the view has the given type; the quoted
    // field name appears in the exception message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewEmptySupport.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.collectDelete = Utils.findRequiredViewAsType(source, R.id.collect_delete, "field 'collectDelete'", TextView.class);
    target.brandGroup = Utils.findRequiredViewAsType(source, R.id.brand_group, "field 'brandGroup'", RadioGroup.class);
    target.haveGoodsRadiogroup = Utils.findRequiredViewAsType(source, R.id.have_goods_radiogroup, "field 'haveGoodsRadiogroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MyCollectionActivity target = this.target;
    // Guards against unbinding twice; the second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object itself may still be
    // referenced.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.iv_back = null;
    target.collectDelete = null;
    target.brandGroup = null;
    target.haveGoodsRadiogroup = null;
  }
}
