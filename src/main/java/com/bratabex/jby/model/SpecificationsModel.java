/*
 * Holds the specification reply: errno and errmsg give the outcome, and data is a list of named
 * groups, each with a list of id and value entries. The group list and an entry's value can be
 * replaced through setters after parsing.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * Reply of api/specification/list: lens specification groups, each with its values.
 */
public class SpecificationsModel {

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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String value;

            public int getId() {
                return id;
            }

            public String getValue() {
                return value;
            }

            /**
             * Lets screen code rewrite the display text of an entry in place; its id stays as
             * received.
             */
            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
