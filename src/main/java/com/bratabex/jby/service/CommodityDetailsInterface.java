package com.bratabex.jby.service;

public interface CommodityDetailsInterface {
    interface View {

        void failed();

        void succeed();

    }

    /**
     * Every argument is a free string, not an enum.
     */
    interface Presenter {

        void detail(String goodsId);     //商品信息获取

        void addordelete(String goodsId,String flag);     //加入商品

        void specificationlist(String type,String price);     //商品规格列表

        void brandlist(String page,String page_size,String priceValue);     //相关商品
    }
}
