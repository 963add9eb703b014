/*
 * Carries the home-page reply: data holds two lists, hotList and hdList, and both use the same
 * GoodsBean type, so code reading a goods entry works the same on either list.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * 首页: the hot goods and the activity goods of api/index/index.
 */
public class IndexModel {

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

    /**
     * setData swaps both lists at once, since they live together in one DataBean.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<GoodsBean> hotList;
        private List<GoodsBean> hdList;

        public List<GoodsBean> getHotList() {
            return hotList;
        }

        public List<GoodsBean> getHdList() {
            return hdList;
        }
    }

    /**
     * GoodsBean sits directly under IndexModel rather than inside DataBean, so it is named
     * IndexModel.GoodsBean wherever it is used.
     */
    public static class GoodsBean {
        private int id;
        private String name;
        private String list_pic_url;
        private int goods_number;
        /**
         * retail_price is a double, so format it before showing to avoid long binary fractions.
         */
        private double retail_price;
        /**
         * is_new and is_hd come as ints, so test them by comparing numbers, not as booleans.
         */
        private int is_new;
        private int is_hd;
        private String label;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getList_pic_url() {
            return list_pic_url;
        }

        public int getGoods_number() {
            return goods_number;
        }

        public double getRetail_price() {
            return retail_price;
        }

        public int getIs_new() {
            return is_new;
        }

        public int getIs_hd() {
            return is_hd;
        }

        public String getLabel() {
            return label;
        }
    }
}
