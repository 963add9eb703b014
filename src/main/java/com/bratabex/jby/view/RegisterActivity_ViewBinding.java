/*
 * Fills five of RegisterActivity's view fields, the text inputs, a button and a text view, by id
 * lookup. The one-argument constructor starts the lookups from the window's decor view, and no
 * click listeners are attached. unbind nulls the same five fields and throws if called a second
 * time.
 */
package com.bratabex.jby.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view found is not of the requested type, so a
    // layout mismatch fails at bind time.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    target.register_bt = Utils.findRequiredViewAsType(source, R.id.register_bt, "field 'register_bt'", Button.class);
    target.login_tv = Utils.findRequiredViewAsType(source, R.id.login_tv, "field 'login_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The stored target is cleared before the fields, so any later unbind call reaches this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile = null;
    target.password = null;
    target.confirmPassword = null;
    target.register_bt = null;
    target.login_tv = null;
  }
}
