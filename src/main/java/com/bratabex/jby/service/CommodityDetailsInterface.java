package com.bratabex.jby.service;

public interface CommodityDetailsInterface {
    interface View {

        void failed();

        void succeed();

    }

    /**
     * addordelete and specificationlist take the same two strings; cartoperationtype is a free
     * string, not an enum.
     */
    interface Presenter {

        void detail(String goodsId);     //商品信息获取

        void addordelete(String goodsId,String cartoperationtype);     //加入商品

        void specificationlist(String goodsId,String cartoperationtype);     //商品规格列表

        void brandlist(String id,String current,String pagerize);     //相关商品
    }
}
