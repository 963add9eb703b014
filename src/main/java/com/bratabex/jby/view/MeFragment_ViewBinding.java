/*
 * Binds fifteen views from a fragment's inflated layout into that fragment's fields, then clears
 * them again. The constructor looks up each view by resource id and expected class, and fails on
 * the first one that is missing or of the wrong type. unbind may run only once; afterwards the
 * binding holds no reference to the fragment.
 */
package com.bratabex.jby.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private MeFragment target;

  /**
   * source must be a view tree that contains every id below; each quoted string names the field in
   * the error raised when its lookup fails.
   */
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
    target.Opticcenter_bt = Utils.findRequiredViewAsType(source, R.id.Opticcenter_bt, "field 'Opticcenter_bt'", RelativeLayout.class);
    target.FullOrder_lin = Utils.findRequiredViewAsType(source, R.id.FullOrder_lin, "field 'FullOrder_lin'", RelativeLayout.class);
    target.MyCollection_lin = Utils.findRequiredViewAsType(source, R.id.MyCollection_lin, "field 'MyCollection_lin'", RelativeLayout.class);
    target.MyCoupon_lin = Utils.findRequiredViewAsType(source, R.id.MyCoupon_lin, "field 'MyCoupon_lin'", RelativeLayout.class);
    target.saoyisao = Utils.findRequiredViewAsType(source, R.id.saoyisao, "field 'saoyisao'", RelativeLayout.class);
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", CircleImageView.class);
    target.personDetail_lv = Utils.findRequiredViewAsType(source, R.id.personDetail_lv, "field 'personDetail_lv'", LinearLayout.class);
    target.contact_kefu = Utils.findRequiredViewAsType(source, R.id.contact_kefu, "field 'contact_kefu'", RelativeLayout.class);
    // Field and id spellings differ here: Address_manage reads R.id.address_manage, and intergral
    // further down reads R.id.integral.
    target.Address_manage = Utils.findRequiredViewAsType(source, R.id.address_manage, "field 'Address_manage'", RelativeLayout.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.mobile_phone = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mobile_phone'", TextView.class);
    target.intergral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'intergral'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second call throws instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding cannot reach the
    // fragment again.
    this.target = null;

    // Nulling every field releases the views while the fragment object lives on, so the fragment
    // must not use these fields after unbind.
    target.setting = null;
    target.message = null;
    target.Opticcenter_bt = null;
    target.FullOrder_lin = null;
    target.MyCollection_lin = null;
    target.MyCoupon_lin = null;
    target.saoyisao = null;
    target.profile_image = null;
    target.personDetail_lv = null;
    target.contact_kefu = null;
    target.Address_manage = null;
    target.user_name = null;
    target.mobile_phone = null;
    target.intergral = null;
    target.text1 = null;
  }
}
