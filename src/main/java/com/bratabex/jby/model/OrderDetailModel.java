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

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private OrderInfoBean orderInfo;
        private List<OrderGoods> orderGoods;
        //物流: 最新一条在前, 发货前为 null
        private KuaidiModel.DataBean.ShipList shippingList;

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(OrderInfoBean orderInfo) {
            this.orderInfo = orderInfo;
        }

        public List<OrderGoods> getOrderGoods() {
            return orderGoods;
        }

        public void setOrderGoods(List<OrderGoods> orderGoods) {
            this.orderGoods = orderGoods;
        }

        public KuaidiModel.DataBean.ShipList getShippingList() {
            return shippingList;
        }

        public void setShippingList(KuaidiModel.DataBean.ShipList shippingList) {
            this.shippingList = shippingList;
        }

        public static class OrderInfoBean {

            private int id;
            private String order_sn;
            private String consignee;
            private String mobile;
            private String address;
            private double order_price;
            private double coupon_price;
            private double actual_price;
            private String add_time;
            private int order_status;
            private String order_status_text;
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

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public double getOrder_price() {
                return order_price;
            }

            public void setOrder_price(double order_price) {
                this.order_price = order_price;
            }

            public double getCoupon_price() {
                return coupon_price;
            }

            public void setCoupon_price(double coupon_price) {
                this.coupon_price = coupon_price;
            }

            public double getActual_price() {
                return actual_price;
            }

            public void setActual_price(double actual_price) {
                this.actual_price = actual_price;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public int getOrder_status() {
                return order_status;
            }

            public void setOrder_status(int order_status) {
                this.order_status = order_status;
            }

            public String getOrder_status_text() {
                return order_status_text;
            }

            public void setOrder_status_text(String order_status_text) {
                this.order_status_text = order_status_text;
            }

            public int getIs_reminder() {
                return is_reminder;
            }

            public void setIs_reminder(int is_reminder) {
                this.is_reminder = is_reminder;
            }
        }
    }

    /**
     * One goods line of the order; optometry is null when no prescription goes with it.
     */
    public static class OrderGoods {

        private int id;
        private int goods_id;
        private String list_pic_url;
        private String goods_name;
        private String goods_specifition_name_value;
        private String lens_name;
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

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getList_pic_url() {
            return list_pic_url;
        }

        public void setList_pic_url(String list_pic_url) {
            this.list_pic_url = list_pic_url;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_specifition_name_value() {
            return goods_specifition_name_value;
        }

        public void setGoods_specifition_name_value(String goods_specifition_name_value) {
            this.goods_specifition_name_value = goods_specifition_name_value;
        }

        public String getLens_name() {
            return lens_name;
        }

        public void setLens_name(String lens_name) {
            this.lens_name = lens_name;
        }

        public double getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(double goods_price) {
            this.goods_price = goods_price;
        }

        public double getLens_price() {
            return lens_price;
        }

        public void setLens_price(double lens_price) {
            this.lens_price = lens_price;
        }

        public double getRetail_price() {
            return retail_price;
        }

        public void setRetail_price(double retail_price) {
            this.retail_price = retail_price;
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

        public void setOptometry(OptometryBean optometry) {
            this.optometry = optometry;
        }
    }

    /**
     * The prescription a lens line was ordered with.
     */
    public static class OptometryBean {

        private String bookingName;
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
        private String ipd;

        public String getBookingName() {
            return bookingName;
        }

        public void setBookingName(String bookingName) {
            this.bookingName = bookingName;
        }

        public String getRightSph() {
            return rightSph;
        }

        public void setRightSph(String rightSph) {
            this.rightSph = rightSph;
        }

        public String getRightCyl() {
            return rightCyl;
        }

        public void setRightCyl(String rightCyl) {
            this.rightCyl = rightCyl;
        }

        public String getRightAx() {
            return rightAx;
        }

        public void setRightAx(String rightAx) {
            this.rightAx = rightAx;
        }

        public String getRightJz() {
            return rightJz;
        }

        public void setRightJz(String rightJz) {
            this.rightJz = rightJz;
        }

        public String getRightD() {
            return rightD;
        }

        public void setRightD(String rightD) {
            this.rightD = rightD;
        }

        public String getLeftSph() {
            return leftSph;
        }

        public void setLeftSph(String leftSph) {
            this.leftSph = leftSph;
        }

        public String getLeftCyl() {
            return leftCyl;
        }

        public void setLeftCyl(String leftCyl) {
            this.leftCyl = leftCyl;
        }

        public String getLeftAx() {
            return leftAx;
        }

        public void setLeftAx(String leftAx) {
            this.leftAx = leftAx;
        }

        public String getLeftJz() {
            return leftJz;
        }

        public void setLeftJz(String leftJz) {
            this.leftJz = leftJz;
        }

        public String getLeftD() {
            return leftD;
        }

        public void setLeftD(String leftD) {
            this.leftD = leftD;
        }

        public String getIpd() {
            return ipd;
        }

        public void setIpd(String ipd) {
            this.ipd = ipd;
        }
    }
}
