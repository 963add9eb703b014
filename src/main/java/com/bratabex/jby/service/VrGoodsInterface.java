package com.bratabex.jby.service;

public interface VrGoodsInterface {
    interface View {
        void failed();

        void succeed();

        void onLoadMore();

        void onNothingData();

        void onRefresh();
    }

    interface Presenter {


        /**
         * Price bounds and amount are strings, while currentPage and pagerize are ints.
         */
        void Vrgoods(String content, String brandid, String categoryid,
                String minalepric, String maxsaleprice, int currentPage,
                int pagerize, String ordertype, String ordermethod,
                String amount);
    }
}
