/*
 * Connects HomeFragment's view fields to views in an inflated layout and later disconnects them.
 * The constructor must get the inflated root; it looks up each id under source and stores the
 * result in the matching field of the target. findRequiredViewAsType fails when a view is missing
 * or has the wrong type, and the "field '...'" text names the field in that error. unbind nulls
 * each field and the stored target, so a second call throws instead of running again.
 */
package com.bratabex.jby.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings as already cleared.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup gives the view id, a description for the error message and the type the view is
    // cast to; a missing or mismatched view stops construction at that point.
    target.saoyisao = Utils.findRequiredViewAsType(source, R.id.saoyisao, "field 'saoyisao'", ImageView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    target.searchEdittest = Utils.findRequiredViewAsType(source, R.id.search_edittest, "field 'searchEdittest'", SearchView.class);
    target.isHot = Utils.findRequiredViewAsType(source, R.id.isHot, "field 'isHot'", TextView.class);
    target.isHd = Utils.findRequiredViewAsType(source, R.id.isHd, "field 'isHd'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.r2 = Utils.findRequiredViewAsType(source, R.id.r2, "field 'r2'", RelativeLayout.class);
    target.scrolll = Utils.findRequiredViewAsType(source, R.id.scrolll, "field 'scrolll'", ScrollView.class);
    target.seach = Utils.findRequiredViewAsType(source, R.id.seach, "field 'seach'", RelativeLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.address_lin = Utils.findRequiredViewAsType(source, R.id.address_lin, "field 'address_lin'", LinearLayout.class);
    target.banner2 = Utils.findRequiredViewAsType(source, R.id.banner2, "field 'banner2'", Banner.class);
    target.banner3 = Utils.findRequiredViewAsType(source, R.id.banner3, "field 'banner3'", Banner.class);
    target.banner4 = Utils.findRequiredViewAsType(source, R.id.banner4, "field 'banner4'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.refreshLayoutActive_Goods = Utils.findRequiredViewAsType(source, R.id.refreshLayoutActive_Goods, "field 'refreshLayoutActive_Goods'", RefreshLayout.class);
    target.Active_Goods_recyclerView = Utils.findRequiredViewAsType(source, R.id.Active_Goods_recyclerView, "field 'Active_Goods_recyclerView'", RecyclerViewEmptySupport.class);
    target.yuyue = Utils.findRequiredViewAsType(source, R.id.yuyue, "field 'yuyue'", RelativeLayout.class);
    target.Opticcenter_lin = Utils.findRequiredViewAsType(source, R.id.Opticcenter_lin, "field 'Opticcenter_lin'", RelativeLayout.class);
    target.goods_lin = Utils.findRequiredViewAsType(source, R.id.goods_lin, "field 'goods_lin'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself drops its reference to the fragment.
    this.target = null;

    // Nulling each field drops the fragment's references to the old view hierarchy, so those views
    // can be freed once the layout is gone.
    target.saoyisao = null;
    target.setting = null;
    target.searchEdittest = null;
    target.isHot = null;
    target.isHd = null;
    target.banner = null;
    target.r2 = null;
    target.scrolll = null;
    target.seach = null;
    target.address = null;
    target.address_lin = null;
    target.banner2 = null;
    target.banner3 = null;
    target.banner4 = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.refreshLayoutActive_Goods = null;
    target.Active_Goods_recyclerView = null;
    target.yuyue = null;
    target.Opticcenter_lin = null;
    target.goods_lin = null;
  }
}
