/*
 * Binds the six form views of AddGoodAddressActivity to its package-visible fields by resource id
 * and nulls them on unbind. The one-argument constructor searches the window's decor view, so the
 * layout must be set first. Each lookup uses the id, a field description and the expected class,
 * and throws with that description if the view is missing or has a different type.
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

public class AddGoodAddressActivity_ViewBinding implements Unbinder {
  private AddGoodAddressActivity target;

  public AddGoodAddressActivity_ViewBinding(AddGoodAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGoodAddressActivity_ViewBinding(AddGoodAddressActivity target, View source) {
    this.target = target;

    target.select_goods_bt = Utils.findRequiredViewAsType(source, R.id.select_goods_bt, "field 'select_goods_bt'", EditText.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    // Bound as a TextView to match the activity's field, while AddAddressActivity's binding types
    // the same id as an EditText.
    target.address_et = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'address_et'", TextView.class);
    target.home_et = Utils.findRequiredViewAsType(source, R.id.home_et, "field 'home_et'", EditText.class);
    target.Save_Address_btn = Utils.findRequiredViewAsType(source, R.id.Save_Address_btn, "field 'Save_Address_btn'", Button.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddGoodAddressActivity target = this.target;
    // The target is cleared before the fields, so unbind can succeed only once and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_goods_bt = null;
    target.phone_et = null;
    target.address_et = null;
    target.home_et = null;
    target.Save_Address_btn = null;
    target.iv_back = null;
  }
}
