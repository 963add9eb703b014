/*
 * Looks up ArActivity's recycler view, back image and FixedNormRelativeLayout by id and assigns
 * them to its fields. unbind() sets those fields back to null. No click listeners are attached
 * here, and a second unbind() throws.
 */
package com.bratabex.jby.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

import fun.bravelio.facetrack.hyperlandmark.FixedNormRelativeLayout;

public class ArActivity_ViewBinding implements Unbinder {
  private ArActivity target;

  @UiThread
  public ArActivity_ViewBinding(ArActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArActivity_ViewBinding(ArActivity target, View source) {
    this.target = target;

    target.arRecycleview = Utils.findRequiredViewAsType(source, R.id.ar_recycleview, "field 'arRecycleview'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.fixedNormRelativeLayout = Utils.findRequiredViewAsType(source, R.id.fixedNormRelativeLayout, "field 'fixedNormRelativeLayout'", FixedNormRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arRecycleview = null;
    target.iv_back = null;
    target.fixedNormRelativeLayout = null;
  }
}
