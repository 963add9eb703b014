/*
 * Models the cart reply: errno and errmsg give the outcome, and data holds the cart lines plus a
 * total object whose only field is the checked goods amount. Each CartListBean ties a line to its
 * goods and product ids and may name a lens. number is the one line field with a setter, so screen
 * code can change a quantity locally without waiting for a new reply.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * Answer of api/cart/getCart: the cart lines and the total of the checked ones.
 */
public class ShopCartModel {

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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<CartListBean> cartList;
        private CartTotalBean cartTotal;

        public List<CartListBean> getCartList() {
            return cartList;
        }

        public CartTotalBean getCartTotal() {
            return cartTotal;
        }

        public static class CartTotalBean {

            private double checkedGoodsAmount;

            public double getCheckedGoodsAmount() {
                return checkedGoodsAmount;
            }
        }

        /** lens_id and lens_name are null for a frame-only line. */
        public static class CartListBean {

            private int id;
            /**
             * An int flag rather than a boolean, so code tests it by comparing with a number.
             */
            private int checked;
            private int number;
            private double retail_price;
            private int goods_id;
            private int product_id;
            /**
             * Integer rather than int, so a missing lens stays null instead of becoming 0;
             * unboxing it into an int on a frame-only line throws NullPointerException.
             */
            private Integer lens_id;
            private String goods_name;
            private String lens_name;
            private String lens_price;
            private String goods_specifition_name_value;
            private String list_pic_url;

            public int getId() {
                return id;
            }

            public int getChecked() {
                return checked;
            }

            public int getNumber() {
                return number;
            }

            /**
             * Changes only this local copy; checkedGoodsAmount in CartTotalBean is not recomputed
             * and keeps the value from the reply.
             */
            public void setNumber(int number) {
                this.number = number;
            }

            public double getRetail_price() {
                return retail_price;
            }

            public int getGoods_id() {
                return goods_id;
            }

            public int getProduct_id() {
                return product_id;
            }

            public Integer getLens_id() {
                return lens_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getLens_name() {
                return lens_name;
            }

            public String getLens_price() {
                return lens_price;
            }

            public String getGoods_specifition_name_value() {
                return goods_specifition_name_value;
            }

            public String getList_pic_url() {
                return list_pic_url;
            }
        }
    }
}
