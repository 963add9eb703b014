package com.bratabex.jby.model;

import java.util.List;

/**
 * Reply of api/collect/list: the goods the user has collected.
 */
public class CollectDetailModel {

    private int errno;
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** The collect record's id, sent back by a batch delete. */
        private int id;
        /** The collected goods' id. */
        private int value_id;
        private String name;
        private String retail_price;
        private String list_pic_url;

        public int getId() {
            return id;
        }

        public int getValue_id() {
            return value_id;
        }

        public String getName() {
            return name;
        }

        public String getRetail_price() {
            return retail_price;
        }

        public String getList_pic_url() {
            return list_pic_url;
        }
    }
}
