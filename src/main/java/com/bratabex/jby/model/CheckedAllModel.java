/*
 * Carries the reply of a cart check-all call: the status is in errno and errmsg, and the total
 * sits at data, then cartTotal, then checkedGoodsAmount, so reading the amount passes through two
 * objects that may each be null.
 */
package com.bratabex.jby.model;

/**
 * Answer of api/cart/checkedAll: the new total of the checked lines.
 */
public class CheckedAllModel {

    private int errno;
    private String errmsg;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CartTotalBean cartTotal;

        public CartTotalBean getCartTotal() {
            return cartTotal;
        }

        public static class CartTotalBean {

            private double checkedGoodsAmount;

            public double getCheckedGoodsAmount() {
                return checkedGoodsAmount;
            }
        }
    }
}
