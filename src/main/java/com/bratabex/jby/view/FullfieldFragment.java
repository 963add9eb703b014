package com.bratabex.jby.view;

/**
 * My coupons, tab 全场通用券: the coupon list page with the user's coupons of type "0".
 */
public class FullfieldFragment extends LimitedCategoryFragment {

    @Override
    public void couponlist(String type) {
        super.couponlist("0");
    }
}
