/*
 * View callbacks for outcome, paging and empty data, plus a presenter that requests coupons by a
 * free-form status string.
 */
package com.bratabex.jby.service;

public interface MyCouponInterface {

    interface View {

        void failed();

        void succeed();

        void onLoadMore();

        void onNothingData();

        void onRefresh();
    }
    interface Presenter {
        void couponlist(String status);     //优惠券列表
    }
}
