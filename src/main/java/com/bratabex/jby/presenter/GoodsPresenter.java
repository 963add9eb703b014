/*
 * Fetches a paged, filtered goods list and keeps the pages loaded so far in one shared model.
 * goods sends the filters with the token captured at construction; page 1 resets the model and
 * later pages append to its list. A new adapter is then installed, and the view is told whether
 * any goods exist and whether more pages remain. Tapping an item opens the detail screen for that
 * item.
 */
package com.bratabex.jby.presenter;

import android.content.Intent;
import android.view.View;

import com.bratabex.jby.adapter.GoodSAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.GoodSModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.GoodsInterface;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.GoodSActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsPresenter implements GoodsInterface.Presenter {

    private GoodSActivity goodSActivity;
    private GoodsInterface.View view;
    private String token;
    private GoodSModel goodSModel;

    public GoodsPresenter(GoodSActivity goodSActivity, GoodsInterface.View view) {
        this.goodSActivity = goodSActivity;
        this.view = view;
        // Read once here, so a token saved later is not seen by this presenter.
        token = Utils.getShared2(goodSActivity, "token");
    }

    @Override
    public void goods(String cateId, String isHot, String isHd, String keyword, String specs, final int page,
                      int limit, String from, String order, String sidx) {
        JBYService service = HttpHelper.getInstance().create(JBYService.class);
        Call<GoodSModel> call = service.goods(token, cateId, isHot, isHd, keyword, specs, page, limit, from, order, sidx);
        call.enqueue(new Callback<GoodSModel>() {
            @Override
            public void onResponse(Call<GoodSModel> call, Response<GoodSModel> response) {
                // A null body or a nonzero errno makes no view call at all, so the view stays in
                // whatever state it was in.
                if (response.body() != null) {
                    if (response.body().getErrno() == 0) {
                        // A null model also forces a reset, so a first request for page 2 still
                        // starts a fresh list instead of appending to nothing.
                        if (page == 1 || goodSModel == null) {
                            goodSModel = new GoodSModel();
                            goodSModel.setData(response.body().getData());
                        } else {
                            // Only the list is appended; the DataBean, and with it totalCount and
                            // totalPage, stays the one from the first page, and items join in the
                            // order responses arrive.
                            goodSModel.getData().getList().addAll(response.body().getData().getList());
                        }
                        final int totalCount = goodSModel.getData().getTotalCount();
                        int totalPage = goodSModel.getData().getTotalPage();
                        // A new adapter over the pages loaded so far replaces the previous one.
                        goodSActivity.adapter = new GoodSAdapter(goodSActivity, goodSModel);
                        goodSActivity.recyclerView.setAdapter(goodSActivity.adapter);
                        goodSActivity.adapter.setOnitemClickListener(new GoodSAdapter.OnitemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent(goodSActivity, CommodityDetailsActivity.class);
                                // position indexes the pages loaded so far, so it must match the
                                // adapter's item order. The id goes out as a String extra under
                                // "goodsId".
                                String s = String.valueOf(goodSModel.getData().getList().get(position).getId());
                                intent.putExtra("goodsId", s);
                                intent.putExtra("back_type", "collect");
                                goodSActivity.startActivity(intent);
                            }
                        });
                        // The two checks are independent, so each successful reply fires two view
                        // callbacks: onRefresh or failed, then onLoadMore or onNothingData.
                        if (totalCount != 0) {
                            view.onRefresh();
                        } else {
                            view.failed();
                        }
                        // With totalPage 3 from page 1, pages 1 and 2 call onLoadMore and page 3
                        // calls onNothingData.
                        if (page < totalPage) {
                            view.onLoadMore();
                        } else {
                            view.onNothingData();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GoodSModel> call, Throwable t) {

            }
        });
    }
}
