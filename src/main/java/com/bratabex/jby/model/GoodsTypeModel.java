/*
 * Carries a category-list reply: errno and errmsg give the status, and data holds the categories,
 * each a DataBean with an id and a display name.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * 分类: the top-level categories of api/catalog/lv1 and api/catalog/vr/lv1.
 */
public class GoodsTypeModel {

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
     * setData keeps the very list passed in rather than a copy, replacing the old one wholesale.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
