/*
 * Keeps the context and coupon view given at construction, and makes no requests.
 */
package com.bratabex.jby.presenter;

import android.content.Context;

import com.bratabex.jby.service.MyCouponInterface;

public class PublicCouponPresenter {


    private Context context;
    private MyCouponInterface.View view;

    public PublicCouponPresenter(Context context, MyCouponInterface.View view) {
        this.context = context;
        this.view = view;
    }
}
