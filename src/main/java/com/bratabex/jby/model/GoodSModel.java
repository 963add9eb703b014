/*
 * Holds one parsed goods-list reply: a status code and message at the top, paging counters in
 * DataBean, and the goods rows in ListBean. GoodsPresenter reads errno to decide success,
 * totalCount and totalPage to pick its view callbacks, and the row list to hand the model to its
 * adapter and to look up an item's id on tap. All state lives in plain fields with matching
 * getters and setters; nothing is computed or validated.
 */
package com.bratabex.jby.model;

import java.util.List;

public class GoodSModel {

    /**
     * GoodsPresenter treats 0 as success and ignores data for any other value; being an int, it
     * reads 0 until set.
     */
    private int errno;
    /**
     * Null until set; holds both the paging counters and the rows.
     */
    private DataBean data;
    /**
     * Carries the server's message text next to errno, kept as given and null until set.
     */
    private String errmsg;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference as passed; GoodsPresenter hands it the reply's own DataBean, so later
     * appends to its list change that same object.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * Paging metadata plus one page of rows. When GoodsPresenter loads later pages it keeps the
     * first page's instance and only grows its list, so these counters keep describing that first
     * reply.
     */
    public static class DataBean {

        /**
         * Total number of goods across all pages; GoodsPresenter reports failure to the view when
         * this is 0.
         */
        private int totalCount;
        private int pageSize;
        /**
         * Number of pages; a requested page below this value means more can be loaded, so with
         * totalPage 1 the first page already ends the list.
         */
        private int totalPage;
        private int currPage;
        /**
         * Null until set; the same list object is shared with GoodsPresenter, which appends later
         * pages into it.
         */
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getCurrPage() {
            return currPage;
        }

        public void setCurrPage(int currPage) {
            this.currPage = currPage;
        }

        /**
         * Returns the live list, not a copy, so a caller's addAll and get work on the model's own
         * storage and adapter positions index it directly.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Replaces the list reference outright; a list GoodsPresenter had been appending to is
         * detached from this model.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One goods row. Fields typed Object have no declared shape, so code reading them must
         * check the runtime type before casting, and each is null until set.
         */
        public static class ListBean {

            /**
             * Defaults to 0 until set; GoodsPresenter converts it with String.valueOf, so a row
             * with an unset id sends "0" to the detail screen.
             */
            private int id;
            /**
             * Object-typed like most ids here, so it holds whatever value was assigned; compare it
             * with equals rather than ==.
             */
            private Object category_id;
            private Object goods_sn;
            private String name;
            private Object brand_id;
            private Object goods_number;
            private String keywords;
            private Object goods_brief;
            private Object goods_desc;
            private Object is_on_sale;
            private Object add_time;
            private Object sort_order;
            private Object is_delete;
            private Object attribute_category;
            private Object counter_price;
            private Object extra_price;
            private Object is_new;
            private Object goods_unit;
            private Object primary_pic_url;
            /**
             * The only picture field typed String; primary_pic_url is Object, so the two cannot be
             * used interchangeably without a cast.
             */
            private String list_pic_url;
            private Object market_price;
            /**
             * A binary double, so amounts such as 0.1 are not held exactly; round to two places
             * before showing it, as the picker classes do with BigDecimal.
             */
            private double retail_price;
            private Object sell_volume;
            private Object primary_product_id;
            private Object unit_price;
            private Object promotion_desc;
            private Object promotion_tag;
            private Object app_exclusive_price;
            private Object is_app_exclusive;
            private Object is_limited;
            private Object is_hot;
            /**
             * An int, so it reads 0 when never set, unlike the Object fields, which read null.
             */
            private int cart_num;
            private Object spec_ids;
            private Object is_hd;
            private Object product_id;

            /**
             * Primitive getter: an unset id and a real 0 look the same.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getCategory_id() {
                return category_id;
            }

            public void setCategory_id(Object category_id) {
                this.category_id = category_id;
            }

            public Object getGoods_sn() {
                return goods_sn;
            }

            public void setGoods_sn(Object goods_sn) {
                this.goods_sn = goods_sn;
            }

            /**
             * May return null; the declared String type is not checked against anything.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Object getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(Object brand_id) {
                this.brand_id = brand_id;
            }

            public Object getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(Object goods_number) {
                this.goods_number = goods_number;
            }

            public String getKeywords() {
                return keywords;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            public Object getGoods_brief() {
                return goods_brief;
            }

            public void setGoods_brief(Object goods_brief) {
                this.goods_brief = goods_brief;
            }

            public Object getGoods_desc() {
                return goods_desc;
            }

            public void setGoods_desc(Object goods_desc) {
                this.goods_desc = goods_desc;
            }

            public Object getIs_on_sale() {
                return is_on_sale;
            }

            public void setIs_on_sale(Object is_on_sale) {
                this.is_on_sale = is_on_sale;
            }

            public Object getAdd_time() {
                return add_time;
            }

            public void setAdd_time(Object add_time) {
                this.add_time = add_time;
            }

            public Object getSort_order() {
                return sort_order;
            }

            public void setSort_order(Object sort_order) {
                this.sort_order = sort_order;
            }

            public Object getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(Object is_delete) {
                this.is_delete = is_delete;
            }

            public Object getAttribute_category() {
                return attribute_category;
            }

            public void setAttribute_category(Object attribute_category) {
                this.attribute_category = attribute_category;
            }

            public Object getCounter_price() {
                return counter_price;
            }

            public void setCounter_price(Object counter_price) {
                this.counter_price = counter_price;
            }

            public Object getExtra_price() {
                return extra_price;
            }

            public void setExtra_price(Object extra_price) {
                this.extra_price = extra_price;
            }

            public Object getIs_new() {
                return is_new;
            }

            public void setIs_new(Object is_new) {
                this.is_new = is_new;
            }

            public Object getGoods_unit() {
                return goods_unit;
            }

            public void setGoods_unit(Object goods_unit) {
                this.goods_unit = goods_unit;
            }

            public Object getPrimary_pic_url() {
                return primary_pic_url;
            }

            public void setPrimary_pic_url(Object primary_pic_url) {
                this.primary_pic_url = primary_pic_url;
            }

            public String getList_pic_url() {
                return list_pic_url;
            }

            public void setList_pic_url(String list_pic_url) {
                this.list_pic_url = list_pic_url;
            }

            public Object getMarket_price() {
                return market_price;
            }

            public void setMarket_price(Object market_price) {
                this.market_price = market_price;
            }

            /**
             * Returns the raw double; formatting and rounding are left to the caller.
             */
            public double getRetail_price() {
                return retail_price;
            }

            public void setRetail_price(double retail_price) {
                this.retail_price = retail_price;
            }

            public Object getSell_volume() {
                return sell_volume;
            }

            public void setSell_volume(Object sell_volume) {
                this.sell_volume = sell_volume;
            }

            public Object getPrimary_product_id() {
                return primary_product_id;
            }

            public void setPrimary_product_id(Object primary_product_id) {
                this.primary_product_id = primary_product_id;
            }

            public Object getUnit_price() {
                return unit_price;
            }

            public void setUnit_price(Object unit_price) {
                this.unit_price = unit_price;
            }

            public Object getPromotion_desc() {
                return promotion_desc;
            }

            public void setPromotion_desc(Object promotion_desc) {
                this.promotion_desc = promotion_desc;
            }

            public Object getPromotion_tag() {
                return promotion_tag;
            }

            public void setPromotion_tag(Object promotion_tag) {
                this.promotion_tag = promotion_tag;
            }

            public Object getApp_exclusive_price() {
                return app_exclusive_price;
            }

            public void setApp_exclusive_price(Object app_exclusive_price) {
                this.app_exclusive_price = app_exclusive_price;
            }

            public Object getIs_app_exclusive() {
                return is_app_exclusive;
            }

            public void setIs_app_exclusive(Object is_app_exclusive) {
                this.is_app_exclusive = is_app_exclusive;
            }

            public Object getIs_limited() {
                return is_limited;
            }

            public void setIs_limited(Object is_limited) {
                this.is_limited = is_limited;
            }

            public Object getIs_hot() {
                return is_hot;
            }

            public void setIs_hot(Object is_hot) {
                this.is_hot = is_hot;
            }

            public int getCart_num() {
                return cart_num;
            }

            public void setCart_num(int cart_num) {
                this.cart_num = cart_num;
            }

            public Object getSpec_ids() {
                return spec_ids;
            }

            public void setSpec_ids(Object spec_ids) {
                this.spec_ids = spec_ids;
            }

            public Object getIs_hd() {
                return is_hd;
            }

            public void setIs_hd(Object is_hd) {
                this.is_hd = is_hd;
            }

            /**
             * Object like category_id, unlike id, which is int; the two are not interchangeable
             * without conversion.
             */
            public Object getProduct_id() {
                return product_id;
            }

            public void setProduct_id(Object product_id) {
                this.product_id = product_id;
            }
        }
    }
}
