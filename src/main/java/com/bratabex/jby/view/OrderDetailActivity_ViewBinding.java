/*
 * Wires the views of an order detail screen into fields of an OrderDetailActivity and later clears
 * them. The constructor looks up each view once by its resource id under a root view and stores it
 * on the activity. unbind drops every one of those references, so the activity no longer holds the
 * view tree. Calls must come in order: construct once the layout exists, then unbind at most once.
 */
package com.bratabex.jby.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratabex.jby.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in; it becomes null after unbind, which is how a repeated unbind
     * is detected.
     */
    private OrderDetailActivity target;

    /**
     * Uses the window's decor view as the search root, so any id inside the activity's content can
     * be found. The content view must already be set, or the lookups below fail.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        // Each lookup searches source by id and casts the result to the given class. A missing id
        // or a view of another type throws, naming the quoted field, and any fields assigned
        // before that point stay set.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.stateImg = Utils.findRequiredViewAsType(source, R.id.state_img, "field 'stateImg'", ImageView.class);
        target.orderStatusText = Utils.findRequiredViewAsType(source, R.id.order_status_text, "field 'orderStatusText'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.telNumber = Utils.findRequiredViewAsType(source, R.id.telNumber, "field 'telNumber'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
        target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
        target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TextView.class);
        target.orderSn = Utils.findRequiredViewAsType(source, R.id.order_sn, "field 'orderSn'", TextView.class);
        target.addTime = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'addTime'", TextView.class);
        target.wuliu_tv = Utils.findRequiredViewAsType(source, R.id.wuliu_tv, "field 'wuliu_tv'", TextView.class);
        target.button0 = Utils.findRequiredViewAsType(source, R.id.button0, "field 'button0'", Button.class);
        target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", Button.class);
        target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", Button.class);
        target.button3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'button3'", Button.class);
        target.button4 = Utils.findRequiredViewAsType(source, R.id.button4, "field 'button4'", Button.class);
        target.button5 = Utils.findRequiredViewAsType(source, R.id.button5, "field 'button5'", Button.class);
        target.button6 = Utils.findRequiredViewAsType(source, R.id.button6, "field 'button6'", Button.class);
        target.button7 = Utils.findRequiredViewAsType(source, R.id.button7, "field 'button7'", Button.class);
        target.button8 = Utils.findRequiredViewAsType(source, R.id.button8, "field 'button8'", Button.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second call finds target null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that the null check above catches any later call.
        this.target = null;

        // Nulls the same fields the constructor set, so the views can be collected while the
        // activity object itself lives on.
        target.ivBack = null;
        target.stateImg = null;
        target.orderStatusText = null;
        target.name = null;
        target.telNumber = null;
        target.address = null;
        target.orderPrice = null;
        target.couponPrice = null;
        target.actualPrice = null;
        target.orderSn = null;
        target.addTime = null;
        target.wuliu_tv = null;
        target.button0 = null;
        target.button1 = null;
        target.button2 = null;
        target.button3 = null;
        target.button4 = null;
        target.button5 = null;
        target.button6 = null;
        target.button7 = null;
        target.button8 = null;
        target.listview = null;
    }
}
