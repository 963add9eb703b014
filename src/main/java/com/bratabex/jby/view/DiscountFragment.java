package com.bratabex.jby.view;

/**
 * My coupons, tab 商品券: the coupon list page with the user's coupons of type "2".
 */
public class DiscountFragment extends LimitedCategoryFragment {

    @Override
    public void couponlist(String type) {
        super.couponlist("2");
    }
}
