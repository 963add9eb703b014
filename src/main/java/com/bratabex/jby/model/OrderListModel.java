/*
 * Carries one page of orders behind a two-level wrapper: getData returns a DataBeanX whose getData
 * yields the order list. Each order holds its number, status, reminder flag, paid amount and its
 * goods lines as OrderDetailModel.OrderGoods, so a line reads the same here as in the order
 * detail.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * Reply to the order list request: data.data holds the user's orders of the requested status, each
 * with its goods lines.
 */
public class OrderListModel {

    private int errno;
    private String errmsg;
    private DataBeanX data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * setData replaces the outer wrapper, and the order list inside goes with it.
     */
    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        /**
         * setData on the inner wrapper swaps the order list, keeping the given reference rather
         * than a copy.
         */
        public void setData(List<Data> data) {
            this.data = data;
        }

        /**
         * One order. order_status is the code the screens compare (0, 201, 300, 301, 101 ...),
         * order_status_text its label.
         */
        public static class Data {

            private int id;
            private String order_sn;
            private int order_status;
            private String order_status_text;
            private int is_reminder;
            /**
             * actual_price is a double, so format it before showing to avoid long binary
             * fractions.
             */
            private double actual_price;
            /**
             * orderGoodsList stays null if the reply leaves it out, so check it before iterating.
             */
            private List<OrderDetailModel.OrderGoods> orderGoodsList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public int getOrder_status() {
                return order_status;
            }

            public String getOrder_status_text() {
                return order_status_text;
            }

            public int getIs_reminder() {
                return is_reminder;
            }

            public double getActual_price() {
                return actual_price;
            }

            public List<OrderDetailModel.OrderGoods> getOrderGoodsList() {
                return orderGoodsList;
            }
        }
    }
}
