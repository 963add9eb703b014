/*
 * Wraps a coupon-list reply: errno gives the status, and data holds the user's coupons, each a
 * DataBean with its kind, amounts, minimum goods amount and validity window.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * Reply to the coupon list request of one type.
 */
public class CouponModel {

    private int errno;
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * setData swaps the whole list, and getData hands back that same list object, so changes made
     * through it show in this model.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One coupon of the user. coupon_type 0 takes type_money off, 1 gives a discount; the dates are "yyyy-MM-dd HH:mm:ss".
     */
    public static class DataBean {

        private String name;
        private int coupon_type;
        /**
         * type_money, discount and min_goods_amount are doubles, so a price like 0.1 is held only
         * approximately; format or round them before showing or comparing.
         */
        private double type_money;
        private double discount;
        private double min_goods_amount;
        /**
         * The dates stay Strings; nothing here parses them, so comparing validity means parsing
         * them with the pattern the class comment gives.
         */
        private String use_start_date;
        private String use_end_date;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public double getType_money() {
            return type_money;
        }

        public double getDiscount() {
            return discount;
        }

        public double getMin_goods_amount() {
            return min_goods_amount;
        }

        public String getUse_start_date() {
            return use_start_date;
        }

        public String getUse_end_date() {
            return use_end_date;
        }
    }
}
