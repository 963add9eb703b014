/*
 * View callbacks for outcome, paging and empty data, paired with a presenter whose only request,
 * addreslist, takes no arguments.
 */
package com.bratabex.jby.service;

public interface SelectAddressInterface {

    interface View {

        void failed();

        void succeed();

        void onLoadMore();

        void onNothingData();

        void onRefresh();

    }
    interface Presenter {

        void addreslist();     //地址列表

    }
}
