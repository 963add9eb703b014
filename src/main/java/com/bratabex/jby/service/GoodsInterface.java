package com.bratabex.jby.service;

public interface GoodsInterface {
    interface View {
        void failed();

        void succeed();

        void onLoadMore();

        void onNothingData();

        void onRefresh();
    }

    interface Presenter {


        /**
         * Only currentPage and pagerize are ints; every other value, amount included, is passed as
         * a string.
         */
        void goods(String userId, String bankId, String receiverUserName, String receiverBankName, String amount, int currentPage, int pagerize, String userBankId, String payPwd, String SmsCD);
    }
}
