/*
 * Carries an order-detail reply: data groups the order header in orderInfo, its goods lines in
 * orderGoods, and the shipping trace. OrderGoods and OptometryBean sit directly under
 * OrderDetailModel, so OrderListModel reuses OrderGoods for its per-order lines, and the trace
 * reuses KuaidiModel's ShipList type. Only ids, the line quantity and data have setters;
 * everything else is read-only once decoded.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * Reply to the order detail request: the order, its goods lines and its shipping trace.
 */
public class OrderDetailModel {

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
        /**
         * orderGoods stays null if the reply leaves it out, so check it before iterating.
         */
        private List<OrderGoods> orderGoods;
        //物流: 最新一条在前, 发货前为 null
        private KuaidiModel.DataBean.ShipList shippingList;

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public List<OrderGoods> getOrderGoods() {
            return orderGoods;
        }

        public KuaidiModel.DataBean.ShipList getShippingList() {
            return shippingList;
        }

        public static class OrderInfoBean {

            private int id;
            private String order_sn;
            private String consignee;
            private String mobile;
            private String address;
            /**
             * order_price, coupon_price and actual_price are three separate doubles; nothing here
             * derives one from the others or keeps them consistent, so show the values as given.
             */
            private double order_price;
            private double coupon_price;
            private double actual_price;
            /**
             * add_time is the text sent; no date parsing happens here.
             */
            private String add_time;
            /**
             * order_status is the numeric code to branch on, and order_status_text the label to
             * show.
             */
            private int order_status;
            private String order_status_text;
            /**
             * is_reminder is an int flag, tested by comparing numbers.
             */
            private int is_reminder;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }

            public double getOrder_price() {
                return order_price;
            }

            public double getCoupon_price() {
                return coupon_price;
            }

            public double getActual_price() {
                return actual_price;
            }

            public String getAdd_time() {
                return add_time;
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
        }
    }

    /**
     * One goods line of the order; optometry is null when no prescription goes with it.
     */
    public static class OrderGoods {

        /**
         * id and number are the only fields of a line that have setters, so they alone can change
         * after decoding.
         */
        private int id;
        private int goods_id;
        private String list_pic_url;
        private String goods_name;
        private String goods_specifition_name_value;
        private String lens_name;
        /**
         * goods_price, lens_price and retail_price are kept as three separate doubles; this class
         * computes no line total from them and number.
         */
        private double goods_price;
        private double lens_price;
        private double retail_price;
        private int number;
        private OptometryBean optometry;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getList_pic_url() {
            return list_pic_url;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_specifition_name_value() {
            return goods_specifition_name_value;
        }

        public String getLens_name() {
            return lens_name;
        }

        public double getGoods_price() {
            return goods_price;
        }

        public double getLens_price() {
            return lens_price;
        }

        public double getRetail_price() {
            return retail_price;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public OptometryBean getOptometry() {
            return optometry;
        }
    }

    /**
     * The prescription a lens line was ordered with.
     */
    public static class OptometryBean {

        /**
         * Every prescription value is a String, so signs and two-place text like "+0.25" are kept
         * as written; parse them before any arithmetic.
         */
        private String bookingName;
        /**
         * Each right-eye field has a left-eye twin with the same suffix, so code for one eye can
         * be written once and given either set.
         */
        private String rightSph;
        private String rightCyl;
        private String rightAx;
        private String rightJz;
        private String rightD;
        private String leftSph;
        private String leftCyl;
        private String leftAx;
        private String leftJz;
        private String leftD;
        /**
         * ipd is a single value for both eyes, not split right and left.
         */
        private String ipd;

        public String getBookingName() {
            return bookingName;
        }

        public String getRightSph() {
            return rightSph;
        }

        public String getRightCyl() {
            return rightCyl;
        }

        public String getRightAx() {
            return rightAx;
        }

        public String getRightJz() {
            return rightJz;
        }

        public String getRightD() {
            return rightD;
        }

        public String getLeftSph() {
            return leftSph;
        }

        public String getLeftCyl() {
            return leftCyl;
        }

        public String getLeftAx() {
            return leftAx;
        }

        public String getLeftJz() {
            return leftJz;
        }

        public String getLeftD() {
            return leftD;
        }

        public String getIpd() {
            return ipd;
        }
    }
}
