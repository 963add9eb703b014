/*
 * Models the category reply in two levels: errno and errmsg give the outcome, data lists named
 * groups, and each group lists sub-categories with an id, name and parent id. The three
 * sub-category fields are Strings with setters, so ids need parsing before numeric use, and
 * entries can be edited or built by hand.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * 当前分类: the second-level groups of a category, each with its sub-categories
 * (api/catalog/current and api/catalog/vr/current).
 */
public class goodsCurrentModel {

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
        private List<SubCategoryListBean> subCategoryList;

        public String getName() {
            return name;
        }

        public List<SubCategoryListBean> getSubCategoryList() {
            return subCategoryList;
        }

        public static class SubCategoryListBean {
            /**
             * Ids held as Strings, so compare them with equals, not ==.
             */
            private String id;
            private String name;
            private String parent_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }
        }
    }
}
