/*
 * Models a checkout reply as a tree of nested beans: the top level has errno and one DataBean,
 * which holds the amount to pay, the chosen address, the chosen coupon's name, the coupons on
 * offer and the goods lines being bought. There is no errmsg field, so any message in the JSON is
 * not kept. Only data has a setter; every other value is read-only once parsed.
 */
package com.bratabex.jby.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of api/cart/checkout: the lines to buy, the address, the usable coupons and the price to pay.
 */
public class SettlemnetModel {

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

        private double actualPrice;
        private CheckedAddressBean checkedAddress;
        /**
         * Only the coupon's name is mapped; the parser skips any other keys in that JSON object.
         */
        private CheckData checkedCoupon;
        private List<CouponVoListBean> couponVoList;
        private List<CheckedGoodsListBean> checkedGoodsList;

        public double getActualPrice() {
            return actualPrice;
        }

        public CheckedAddressBean getCheckedAddress() {
            return checkedAddress;
        }

        public CheckData getCheckedCoupon() {
            return checkedCoupon;
        }

        public List<CouponVoListBean> getCouponVoList() {
            return couponVoList;
        }

        public List<CheckedGoodsListBean> getCheckedGoodsList() {
            return checkedGoodsList;
        }

        /** All null but id when the user has no address. */
        public static class CheckedAddressBean {

            /**
             * Being a primitive, id is never null; the four String fields after it are the ones to
             * null-check before showing an address.
             */
            private int id;
            private String userName;
            private String telNumber;
            private String full_region;
            private String detailInfo;

            public int getId() {
                return id;
            }

            public String getUserName() {
                return userName;
            }

            public String getTelNumber() {
                return telNumber;
            }

            public String getFull_region() {
                return full_region;
            }

            public String getDetailInfo() {
                return detailInfo;
            }
        }

        public static class CheckData {

            private String name;

            public String getName() {
                return name;
            }
        }

        /** Dates are millisecond stamps. Goes into a Bundle, so Serializable. */
        public static class CouponVoListBean implements Serializable {

            private int id;
            private String name;
            private int coupon_type;
            /**
             * These three amounts are Strings, not numbers, so comparing them with the double
             * actualPrice first needs a parse, for example Double.parseDouble(min_goods_amount).
             */
            private String type_money;
            private String discount;
            private String min_goods_amount;
            /**
             * A long, because a millisecond stamp is in the order of 1.7e12, far above the int
             * limit of about 2.1e9.
             */
            private long use_start_date;
            private long use_end_date;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getCoupon_type() {
                return coupon_type;
            }

            public String getType_money() {
                return type_money;
            }

            public String getDiscount() {
                return discount;
            }

            public String getMin_goods_amount() {
                return min_goods_amount;
            }

            public long getUse_start_date() {
                return use_start_date;
            }

            public long getUse_end_date() {
                return use_end_date;
            }
        }

        public static class CheckedGoodsListBean {

            private String list_pic_url;
            private String goods_name;
            private String goods_specifition_name_value;
            /**
             * retail_price is a double while lens_price is a String, so adding a lens price to the
             * goods price needs lens_price parsed first.
             */
            private double retail_price;
            private int number;
            private String lens_name;
            private String lens_price;

            public String getList_pic_url() {
                return list_pic_url;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_specifition_name_value() {
                return goods_specifition_name_value;
            }

            public double getRetail_price() {
                return retail_price;
            }

            public int getNumber() {
                return number;
            }

            public String getLens_name() {
                return lens_name;
            }

            public String getLens_price() {
                return lens_price;
            }
        }
    }
}
