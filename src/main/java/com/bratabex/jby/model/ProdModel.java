/*
 * Holds a goods-list reply: errno and errmsg give the outcome, and data carries one DataBean per
 * goods item with its id, name, picture URL, stock count, price and integer flags. The class only
 * stores values, which arrive by matching field names to JSON keys when the reply is parsed, so
 * renaming a field breaks that match. Only data has a setter.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * 商品列表: the goods of api/goods/search and api/goods/vr/search.
 */
public class ProdModel {

    private int errno;
    private String errmsg;
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The only setter, so code holding a parsed reply can replace the whole list, for example with
     * a filtered or merged one. getData hands back this same list object.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String list_pic_url;
        private int has_ar;
        private int goods_number;
        private double retail_price;
        private int is_hot;
        private int is_new;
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

        public int getHas_ar() {
            return has_ar;
        }

        public int getGoods_number() {
            return goods_number;
        }

        public double getRetail_price() {
            return retail_price;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public int getIs_new() {
            return is_new;
        }

        public String getLabel() {
            return label;
        }
    }
}
