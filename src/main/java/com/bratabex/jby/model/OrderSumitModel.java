/*
 * Carries the submit reply, of which only the new order's id is kept, reached through
 * data.orderInfo.id; an unset id reads as 0, since it is a primitive int.
 */
package com.bratabex.jby.model;

/**
 * Answer of api/order/submit: the order made.
 */
public class OrderSumitModel {

    private int errno;
    private DataBean data;

    public int getErrno() {
        return errno;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private OrderInfoBean orderInfo;

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public static class OrderInfoBean {

            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
