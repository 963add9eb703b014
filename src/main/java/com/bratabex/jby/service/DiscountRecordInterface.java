/*
 * Declares view callbacks for outcome, paging and empty data; presenter declares no methods.
 */
package com.bratabex.jby.service;

public interface DiscountRecordInterface {
    interface View {

        void failed();

        void succeed();

        void onLoadMore();

        void onNothingData();

        void onRefresh();
    }

    interface Presenter {

    }
}
