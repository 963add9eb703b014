/*
 * Pairs a success-or-failure view with a presenter offering detail and current requests, each in
 * two forms.
 */
package com.bratabex.jby.service;

public interface GoodsTypeInterface {
    interface View {

        void failed();

        void succeed();

    }

    interface Presenter {

        void detail();

        void Vrdetail();

        void current(int id);
        void Vrcurrent(int id);
    }
}
