/*
 * Connects ProdPureDetauk's view fields and sort, filter and back taps to its layout, and releases
 * them again. ButterKnife.bind finds this class and calls a constructor, which looks up each view
 * by id and casts it into the activity's package-visible field. Six of those views also get a
 * DebouncingOnClickListener that forwards to onViewClicked, and each one is kept here. unbind
 * nulls every field, removes those listeners, and may run only once per binding.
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

public class ProdPureDetauk_ViewBinding implements Unbinder {
  private ProdPureDetauk target;

  /**
   * Each of these holds one clickable view, only so that unbind can remove its listener later.
   */
  private View view2131296512;

  private View view2131297094;

  private View view2131296886;

  private View view2131297142;

  private View view2131296996;

  private View view2131296381;

  public ProdPureDetauk_ViewBinding(ProdPureDetauk target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ProdPureDetauk_ViewBinding(final ProdPureDetauk target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the tree, with this description naming the
    // field and method in the message.
    view = Utils.findRequiredView(source, R.id.comprehensive, "field 'comprehensive' and method 'onViewClicked'");
    target.comprehensive = Utils.castView(view, R.id.comprehensive, "field 'comprehensive'", TextView.class);
    view2131296512 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has posted past the
    // first. A double tap therefore sends one sort query and flips flag once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale, "field 'sale' and method 'onViewClicked'");
    target.sale = Utils.castView(view, R.id.sale, "field 'sale'", TextView.class);
    view2131297094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_production, "field 'newProduction' and method 'onViewClicked'");
    target.newProduction = Utils.castView(view, R.id.new_production, "field 'newProduction'", TextView.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The price label is bound without a listener; price taps arrive through price_lin, matching
    // the price_lin case in onViewClicked.
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    // choose is bound as a field only; it gets no click handler here.
    target.choose = Utils.findRequiredViewAsType(source, R.id.choose, "field 'choose'", TextView.class);
    target.priceImage = Utils.findRequiredViewAsType(source, R.id.price_image, "field 'priceImage'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.shaixuan_lin, "field 'shaixuan_lin' and method 'onViewClicked'");
    target.shaixuan_lin = Utils.castView(view, R.id.shaixuan_lin, "field 'shaixuan_lin'", LinearLayout.class);
    view2131297142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_lin, "field 'price_lin' and method 'onViewClicked'");
    target.price_lin = Utils.castView(view, R.id.price_lin, "field 'price_lin'", LinearLayout.class);
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onViewClicked'");
    target.back_btn = Utils.castView(view, R.id.back_btn, "field 'back_btn'", ImageView.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list, empty-state text and refresh layout are fields only; taps on them are not routed
    // to onViewClicked.
    target.noTv = Utils.findRequiredViewAsType(source, R.id.no_tv, "field 'noTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProdPureDetauk target = this.target;
    // Clearing target first makes a second unbind fail fast rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comprehensive = null;
    target.sale = null;
    target.newProduction = null;
    target.price = null;
    target.choose = null;
    target.priceImage = null;
    target.searchView = null;
    target.shaixuan_lin = null;
    target.price_lin = null;
    target.back_btn = null;
    target.noTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
