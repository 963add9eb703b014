/*
 * Binds the six tracking views of WuliuActivity by id, each one required and cast to its field's
 * type, and clears them again on unbind. No listeners are set, so unbind only nulls the fields.
 */
package com.bratabex.jby.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

public class WuliuActivity_ViewBinding implements Unbinder {
  private WuliuActivity target;

  public WuliuActivity_ViewBinding(WuliuActivity target) {
    // Searches the activity's decor view, so the ids may sit anywhere in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  public WuliuActivity_ViewBinding(WuliuActivity target, View source) {
    this.target = target;

    target.traceImg = Utils.findRequiredViewAsType(source, R.id.trace_img, "field 'traceImg'", ImageView.class);
    target.traceState = Utils.findRequiredViewAsType(source, R.id.trace_state, "field 'traceState'", TextView.class);
    target.traceNum = Utils.findRequiredViewAsType(source, R.id.trace_num, "field 'traceNum'", TextView.class);
    target.traceCompany = Utils.findRequiredViewAsType(source, R.id.trace_company, "field 'traceCompany'", TextView.class);
    target.tracePhone = Utils.findRequiredViewAsType(source, R.id.trace_phone, "field 'tracePhone'", TextView.class);
    target.lvTrace = Utils.findRequiredViewAsType(source, R.id.lvTrace, "field 'lvTrace'", ListView.class);
  }

  @Override
  public void unbind() {
    WuliuActivity target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.traceImg = null;
    target.traceState = null;
    target.traceNum = null;
    target.traceCompany = null;
    target.tracePhone = null;
    target.lvTrace = null;
  }
}
