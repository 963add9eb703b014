/*
 * Holds one brand-list reply behind a two-level wrapper: getData returns a DataBeanX whose own
 * getData gives the brand entries, so callers must go through data.data to reach the list, and
 * either level can be null.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * Reply of api/brand/list: one page of lens brands; is_gray 1 marks a brand that can't be chosen
 * in the asked price range.
 */
public class BrandModel {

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
     * setData replaces the whole page wrapper, and the list inside changes with it; passing null
     * makes getData return null.
     */
    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private String name;
            private int is_gray;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * is_gray is an int, not a boolean, so callers compare it with 1 rather than testing
             * it as true or false.
             */
            public int getIs_gray() {
                return is_gray;
            }
        }
    }
}
