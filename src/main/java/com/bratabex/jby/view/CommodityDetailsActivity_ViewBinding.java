/*
 * Links each bound field of CommodityDetailsActivity to its view, found by id under a source view,
 * and sets them all back to null on unbind. ButterKnife's findRequiredViewAsType throws if an id
 * is missing from the layout or has an unexpected type, so binding fails at once instead of
 * leaving a null field. The one-argument constructor uses the activity window's decor view as the
 * source. unbind may be called once only.
 */
package com.bratabex.jby.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;
import com.youth.banner.Banner;

public class CommodityDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses it to detect a second call.
   */
  private CommodityDetailsActivity target;

  @UiThread
  public CommodityDetailsActivity_ViewBinding(CommodityDetailsActivity target) {
    // Searches the whole window, so the views can be found only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommodityDetailsActivity_ViewBinding(CommodityDetailsActivity target, View source) {
    this.target = target;

    // The string names the field in the exception message when the view is missing.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.market_price = Utils.findRequiredViewAsType(source, R.id.market_price, "field 'market_price'", TextView.class);
    target.sell_volume = Utils.findRequiredViewAsType(source, R.id.sell_volume, "field 'sell_volume'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ImageView.class);
    target.userHasCollect = Utils.findRequiredViewAsType(source, R.id.userHasCollect, "field 'userHasCollect'", TextView.class);
    target.SelectiveColor_Lin = Utils.findRequiredViewAsType(source, R.id.SelectiveColor_Lin, "field 'SelectiveColor_Lin'", LinearLayout.class);
    target.goods_desc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'goods_desc'", WebView.class);
    target.add_cart = Utils.findRequiredViewAsType(source, R.id.add_cart, "field 'add_cart'", TextView.class);
    target.buy_atonce = Utils.findRequiredViewAsType(source, R.id.buy_atonce, "field 'buy_atonce'", TextView.class);
    target.shopcart_lin = Utils.findRequiredViewAsType(source, R.id.shopcart_lin, "field 'shopcart_lin'", LinearLayout.class);
    target.contact_lin = Utils.findRequiredViewAsType(source, R.id.contact_lin, "field 'contact_lin'", LinearLayout.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", RecyclerView.class);
    target.chakan_tv = Utils.findRequiredViewAsType(source, R.id.chakan_tv, "field 'chakan_tv'", TextView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'floatingActionButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommodityDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so even a partial unbind counts as done.
    this.target = null;

    // Setting the view fields to null releases the views from the activity after unbinding.
    target.banner = null;
    target.back_btn = null;
    target.market_price = null;
    target.sell_volume = null;
    target.name = null;
    target.sc = null;
    target.userHasCollect = null;
    target.SelectiveColor_Lin = null;
    target.goods_desc = null;
    target.add_cart = null;
    target.buy_atonce = null;
    target.shopcart_lin = null;
    target.contact_lin = null;
    target.comment = null;
    target.chakan_tv = null;
    target.floatingActionButton = null;
  }
}
