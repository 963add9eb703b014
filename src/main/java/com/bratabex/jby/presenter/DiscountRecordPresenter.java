/*
 * Wires the discount record screen's list to a new adapter as soon as the presenter is
 * constructed; no data is fetched here.
 */
package com.bratabex.jby.presenter;

import android.view.View;

import com.bratabex.jby.adapter.DiscountRecordAdapter;
import com.bratabex.jby.service.DiscountRecordInterface;
import com.bratabex.jby.view.DiscountRecordActivity;

public class DiscountRecordPresenter {

    public DiscountRecordActivity activity;
    public DiscountRecordInterface.View view;

    public DiscountRecordPresenter(DiscountRecordActivity activity, DiscountRecordInterface.View view) {
        this.activity = activity;
        this.view = view;
        // activity.recyclerView must already be assigned before this constructor runs, or
        // setAdapter throws a NullPointerException.
        activity.adapter = new DiscountRecordAdapter(activity);
        activity.recyclerView.setAdapter(activity.adapter);
        activity.adapter.setOnitemClickListener(new DiscountRecordAdapter.OnitemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }
}
