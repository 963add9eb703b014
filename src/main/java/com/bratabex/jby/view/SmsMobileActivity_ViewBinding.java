/*
 * Connects SmsMobileActivity's five view fields to the views with matching ids, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, while
 * the two-argument form accepts any root. unbind can succeed only once: it nulls target first, so
 * a second call throws IllegalStateException.
 */
package com.bratabex.jby.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

public class SmsMobileActivity_ViewBinding implements Unbinder {
  private SmsMobileActivity target;

  @UiThread
  public SmsMobileActivity_ViewBinding(SmsMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsMobileActivity_ViewBinding(SmsMobileActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, so the layout must
    // contain all five views.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    target.achieve_code_tv = Utils.findRequiredViewAsType(source, R.id.achieve_code_tv, "field 'achieve_code_tv'", TextView.class);
    target.next_bt = Utils.findRequiredViewAsType(source, R.id.next_bt, "field 'next_bt'", Button.class);
    target.text_tv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'text_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SmsMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.phone_edit = null;
    target.achieve_code_tv = null;
    target.next_bt = null;
    target.text_tv = null;
  }
}
