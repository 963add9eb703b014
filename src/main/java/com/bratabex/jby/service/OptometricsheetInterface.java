/*
 * View callbacks for outcome, paging and empty data, paired with a presenter exposing one
 * argument-free list().
 */
package com.bratabex.jby.service;

public interface OptometricsheetInterface {
    interface View {

        void failed();

        void succeed();

        void onLoadMore();

        void onNothingData();

        void onRefresh();

    }

    interface Presenter {
        void list();     //验光单列表
    }
}
