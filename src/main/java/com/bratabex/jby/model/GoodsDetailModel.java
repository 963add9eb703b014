/*
 * Carries the decoded goods-detail reply as a tree rooted at data: info holds the goods fields,
 * gallery its images, comment the reviews with their pictures, productList one Attra per SKU, and
 * goodsAttrsBean the picker rows and stock entries. A stock entry lists its tabValue strings, and
 * its goodsID equals the id of the Attra it names, which is how a set of chosen values leads to
 * one product and its price. Every field is only read through getters except data, which setData
 * can replace.
 */
package com.bratabex.jby.model;

import java.util.List;

/**
 * Reply of api/goods/detail: the goods info, its gallery, comments, products (SKUs) with the
 * attributes that pick them, and whether the user has collected it.
 */
public class GoodsDetailModel {

    /**
     * errno and code are separate ints; each reads 0 if the reply never sets it, since Java
     * primitives default to zero.
     */
    private int errno;
    private int code;
    private DataBeanX data;

    public int getErrno() {
        return errno;
    }

    public int getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        private InfoBean info;
        private List<GalleryBean> gallery;
        /**
         * attrList is a List of Object, so its elements carry no type here and need a check or
         * cast before use.
         */
        private List<Object> attrList;
        /**
         * userHasCollect is an int flag, not a boolean, so it is tested by comparing numbers.
         */
        private int userHasCollect;
        private List<CommentBean> comment;
        /**
         * Each product's id is matched against a stockGoods goodsID to find the SKU a set of
         * attribute values selects.
         */
        private List<Attra> productList;
        private GoodsAttrsBean goodsAttrsBean;

        public InfoBean getInfo() {
            return info;
        }

        public List<GalleryBean> getGallery() {
            return gallery;
        }

        public List<Object> getAttrList() {
            return attrList;
        }

        public int getUserHasCollect() {
            return userHasCollect;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public List<Attra> getProductList() {
            return productList;
        }

        public GoodsAttrsBean getGoodsAttrsBean() {
            return goodsAttrsBean;
        }

        public static class InfoBean {
            private String name;
            private String list_pic_url;
            /**
             * market_price here is a double, while Attra keeps market_price as a String and
             * retail_price as a double, so prices from the two places can't be compared without
             * parsing.
             */
            private double market_price;
            private int has_ar;
            private int goods_number;
            private int sell_volume;
            /**
             * has_lens is a String while has_ar is an int, so the two flags are tested in
             * different ways.
             */
            private String has_lens;
            private String goods_desc;

            public String getName() {
                return name;
            }

            public String getList_pic_url() {
                return list_pic_url;
            }

            public double getMarket_price() {
                return market_price;
            }

            public int getHas_ar() {
                return has_ar;
            }

            public int getGoods_number() {
                return goods_number;
            }

            public int getSell_volume() {
                return sell_volume;
            }

            public String getHas_lens() {
                return has_lens;
            }

            public String getGoods_desc() {
                return goods_desc;
            }
        }

        public static class GalleryBean {
            private String img_url;

            public String getImg_url() {
                return img_url;
            }
        }

        public static class CommentBean {
            private String avatar;
            private String nickname;
            private String content;
            /**
             * add_time is kept as the text sent; no date parsing happens here.
             */
            private String add_time;
            /**
             * pic_list stays null if the reply leaves it out, so check it before iterating.
             */
            private List<PicListBean> pic_list;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }

            public String getAdd_time() {
                return add_time;
            }

            public List<PicListBean> getPic_list() {
                return pic_list;
            }

            public static class PicListBean {
                private String pic_url;

                public String getPic_url() {
                    return pic_url;
                }
            }
        }

        /**
         * One product (SKU) of the goods; its id is the goodsID of the stock entry that names its
         * attribute values.
         */
        public static class Attra {
            private int id;
            private double retail_price;
            private String market_price;
            private String list_pic_url;
            private String goods_speci_value;
            private String model;

            public int getId() {
                return id;
            }

            public double getRetail_price() {
                return retail_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getList_pic_url() {
                return list_pic_url;
            }

            public String getGoods_speci_value() {
                return goods_speci_value;
            }

            public String getModel() {
                return model;
            }
        }

        public static class GoodsAttrsBean {
            private List<AttributesBean> attributes;
            /**
             * Each stock entry ties one goodsID to the list of tabValue strings that pick that
             * product.
             */
            private List<StockGoodsBean> stockGoods;

            public List<AttributesBean> getAttributes() {
                return attributes;
            }

            public List<StockGoodsBean> getStockGoods() {
                return stockGoods;
            }

            /**
             * One attribute row of the SKU picker: its name and the values to choose from.
             */
            public static class AttributesBean {
                private String tabName;
                private List<String> attributesItem;

                public String getTabName() {
                    return tabName;
                }

                public List<String> getAttributesItem() {
                    return attributesItem;
                }
            }

            public static class StockGoodsBean {
                /**
                 * goodsID is a boxed Integer, so it can be null, and comparing two of them with ==
                 * tests identity outside the small cached range; use equals or unbox it first.
                 */
                private Integer goodsID;
                private List<GoodsInfoBean> goodsInfo;

                public Integer getGoodsID() {
                    return goodsID;
                }

                public List<GoodsInfoBean> getGoodsInfo() {
                    return goodsInfo;
                }

                public static class GoodsInfoBean {
                    private String tabValue;

                    public String getTabValue() {
                        return tabValue;
                    }
                }
            }
        }
    }
}
