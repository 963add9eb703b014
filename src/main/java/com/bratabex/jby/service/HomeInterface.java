/*
 * Declares five view callbacks for outcomes and paging; the presenter declares no methods.
 */
package com.bratabex.jby.service;

public interface HomeInterface {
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
