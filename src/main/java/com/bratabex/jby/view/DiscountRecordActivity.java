/*
 * Sets up a vertical list and hands this view to DiscountRecordPresenter. Every view callback is
 * empty, so loading, refresh, paging and empty results change nothing on screen beyond what the
 * presenter does to recyclerView and adapter.
 */
package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.DiscountRecordAdapter;
import com.bratabex.jby.presenter.DiscountRecordPresenter;
import com.bratabex.jby.service.DiscountRecordInterface;

/**
 * 提现记录: the withdrawal records list, opened from CashWithdrawal. DiscountRecordPresenter sets
 * its adapter on recyclerView.
 */
public class DiscountRecordActivity extends AppCompatActivity implements DiscountRecordInterface.View {

    /**
     * Public and reached by DiscountRecordPresenter, which sets the adapter on this list.
     */
    public RecyclerView recyclerView;
    public DiscountRecordAdapter adapter;
    private DiscountRecordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_record);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created last, after the layout manager is set, so whatever adapter the presenter sets
        // can be laid out.
        presenter = new DiscountRecordPresenter(this, this);
    }

    @Override
    public void failed() {
    }

    @Override
    public void succeed() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onNothingData() {
    }

    @Override
    public void onRefresh() {
    }
}
