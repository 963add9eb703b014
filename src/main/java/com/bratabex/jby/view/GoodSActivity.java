/*
 * Pages through every goods item ten at a time in a two-column grid, using GoodsPresenter for the
 * requests. load records the page number and asks the presenter for it. The pull-down and pull-up
 * listeners call load with 1 or with the next page, and the presenter's callbacks end the matching
 * refresh or load-more animation. onNothingData marks that there is nothing more to load.
 */
package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.GoodSAdapter;
import com.bratabex.jby.presenter.GoodsPresenter;
import com.bratabex.jby.service.GoodsInterface;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 全部商品: every goods item, a page at a time; pulling up at the end loads the next page,
 * pulling down at the top starts again from the first.
 */
public class GoodSActivity extends AppCompatActivity implements GoodsInterface.View {

    /**
     * Page size sent with every request.
     */
    private static final int LIMIT = 10;

    public GoodSAdapter adapter;
    public RecyclerViewEmptySupport recyclerView;
    private RefreshLayout refreshLayout;
    private GoodsPresenter presenter;
    /**
     * The page last requested, not the last one received; starts at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new GoodsPresenter(this, this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                load(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // E.g. after pages 1 and 2, page is 2 and this asks for 3; a pull-down resets it
                // to 1 through load(1).
                load(page + 1);
            }
        });
        load(1);
    }

    private void load(int page) {
        // Stored before the request so the next pull-up counts on from this page.
        this.page = page;
        // By JBYService.goods' order: cateId, isHot, isHd, keyword, specs, page, limit, from, order, sidx.
        presenter.goods("", "", "", "", "", page, LIMIT, null, "asc", "sort_order");
    }

    @Override
    public void failed() {
        // Ends the pull-down animation after a failed request.
        refreshLayout.finishRefresh();
    }

    @Override
    public void succeed() {
    }

    @Override
    public void onRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onNothingData() {
        // Also marks the layout as having no more data, so further pull-ups don't call the
        // load-more listener.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }
}
