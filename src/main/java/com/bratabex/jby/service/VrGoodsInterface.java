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
         * Only page and limit are ints; every other value is passed as a string.
         */
        void Vrgoods(String cateId, String isHot, String isHd,
                String keyword, String specs, int page,
                int limit, String from, String order,
                String sidx);
    }
}
