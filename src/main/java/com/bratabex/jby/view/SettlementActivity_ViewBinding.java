/*
 * Looks up each @BindView field of SettlementActivity by id under a root view and assigns it, then
 * clears all of them in unbind.
 */
package com.bratabex.jby.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

/**
 * Holds the activity until unbind; a null target means the bindings were already cleared.
 */
public class SettlementActivity_ViewBinding implements Unbinder {
  private SettlementActivity target;

  @UiThread
  public SettlementActivity_ViewBinding(SettlementActivity target) {
    // Uses the window's decor view as the root, so the ids are searched through the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementActivity_ViewBinding(SettlementActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // the view has another class. Layout mismatches therefore fail at bind time, not on first use.
    target.addressLin = Utils.findRequiredViewAsType(source, R.id.address_lin, "field 'addressLin'", LinearLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.telNumber = Utils.findRequiredViewAsType(source, R.id.telNumber, "field 'telNumber'", TextView.class);
    target.detailInfo = Utils.findRequiredViewAsType(source, R.id.detailInfo, "field 'detailInfo'", TextView.class);
    target.goodsTotalPrice = Utils.findRequiredViewAsType(source, R.id.goodsTotalPrice, "field 'goodsTotalPrice'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", Button.class);
    target.goods_desc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'goods_desc'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.fapiaoRel = Utils.findRequiredViewAsType(source, R.id.fapiao_rel, "field 'fapiaoRel'", RelativeLayout.class);
    target.fapiaoText = Utils.findRequiredViewAsType(source, R.id.fapiao_text, "field 'fapiaoText'", TextView.class);
    target.Coupon_tv = Utils.findRequiredViewAsType(source, R.id.Coupon_tv, "field 'Coupon_tv'", TextView.class);
  }

  /**
   * target is nulled before the views, so a second call throws IllegalStateException; after a
   * successful call, the activity no longer references any of these views.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettlementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressLin = null;
    target.userName = null;
    target.telNumber = null;
    target.detailInfo = null;
    target.goodsTotalPrice = null;
    target.pay = null;
    target.goods_desc = null;
    target.iv_back = null;
    target.fapiaoRel = null;
    target.fapiaoText = null;
    target.Coupon_tv = null;
  }
}
