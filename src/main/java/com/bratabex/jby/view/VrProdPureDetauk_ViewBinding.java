/*
 * Connects the views of the VrProdPureDetauk screen to its fields, and sends clicks on five of
 * them to the single onViewClicked method. The constructor finds each view by id in the source
 * tree and casts it to the field's type. For each clickable view it also keeps the view in a
 * private field, so unbind can detach the listener later. unbind may run once, after binding: it
 * nulls every view field on the target and removes every listener set here, so no view still
 * refers back to the target.
 */
package com.bratabex.jby.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratabex.jby.R;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class VrProdPureDetauk_ViewBinding implements Unbinder {
  private VrProdPureDetauk target;

  private View view2131297094;

  private View view2131296512;

  private View view2131296996;

  private View view2131296381;

  private View view2131296886;

  /**
   * Looks every id up in the activity's decor view, so each one may sit anywhere in the window's
   * layout.
   */
  public VrProdPureDetauk_ViewBinding(VrProdPureDetauk target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type; the quoted
   * description names the field, and the method where there is one, in that error.
   */
  public VrProdPureDetauk_ViewBinding(final VrProdPureDetauk target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.comprehensive, "field 'comprehensive' and method 'onViewClicked'");
    target.comprehensive = Utils.castView(view, R.id.comprehensive, "field 'comprehensive'", TextView.class);
    view2131296512 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // with the previous one, across all such listeners, so a quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five clickable views share this handler, so onViewClicked receives the tapped view
        // and has to tell the sources apart itself.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale, "field 'sale' and method 'onViewClicked'");
    target.sale = Utils.castView(view, R.id.sale, "field 'sale'", TextView.class);
    view2131297094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_production, "field 'newProduction' and method 'onViewClicked'");
    target.newProduction = Utils.castView(view, R.id.new_production, "field 'newProduction'", TextView.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views get no listener, so only the target's field is set and no reference is kept
    // here.
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.priceImage = Utils.findRequiredViewAsType(source, R.id.price_image, "field 'priceImage'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.price_lin, "field 'price_lin' and method 'onViewClicked'");
    target.price_lin = Utils.castView(view, R.id.price_lin, "field 'price_lin'", LinearLayout.class);
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onViewClicked'");
    target.back_btn = Utils.castView(view, R.id.back_btn, "field 'back_btn'", ImageView.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.noTv = Utils.findRequiredViewAsType(source, R.id.no_tv, "field 'noTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    VrProdPureDetauk target = this.target;
    // A second call throws instead of doing nothing, because the first call already nulled the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comprehensive = null;
    target.sale = null;
    target.newProduction = null;
    target.price = null;
    target.priceImage = null;
    target.searchView = null;
    target.price_lin = null;
    target.back_btn = null;
    target.noTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Listeners are removed through the kept references, because the target's fields were nulled
    // above; without this, the views would keep listeners that capture the target.
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
  }
}
