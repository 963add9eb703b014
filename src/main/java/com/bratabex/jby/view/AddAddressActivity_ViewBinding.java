/*
 * Binds four views of an AddAddressActivity to its fields by resource id and clears them again.
 * The one-argument constructor searches the activity's decor view, so setContentView must already
 * have run, while the two-argument form accepts any root view. Each lookup throws, naming the
 * field, if the view is missing or is not of the expected class.
 */
package com.bratabex.jby.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    target.select_address_bt = Utils.findRequiredViewAsType(source, R.id.select_address_bt, "field 'select_address_bt'", TextView.class);
    target.address_et = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'address_et'", EditText.class);
    target.Save_Address_btn = Utils.findRequiredViewAsType(source, R.id.Save_Address_btn, "field 'Save_Address_btn'", Button.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // Unbind works only once: the target is dropped before the fields are nulled, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_address_bt = null;
    target.address_et = null;
    target.Save_Address_btn = null;
    target.iv_back = null;
  }
}
