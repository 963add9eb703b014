/*
 * Requests one page of VR goods for a VrProdPureDetauk screen through the JBYService Vrgoods call
 * and shows it in that screen's recycler view. The token is read from shared storage once, when
 * the presenter is built. The answer comes back asynchronously. When body and data are present and
 * errno is 0, the data goes into the prodModel field, a fresh VrProdPureAdapter is attached, and
 * the empty-list text is shown only for zero items. Tapping an item opens CommodityDetailsActivity
 * with that item's id. A non-zero errno shows the server's message as a toast, and a network
 * failure shows the throwable's message.
 */
package com.bratabex.jby.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.bratabex.jby.adapter.VrProdPureAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.ProdModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.VrGoodsInterface;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.VrProdPureDetauk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VrProdPurePresent {
    private VrProdPureDetauk activity;
    private VrGoodsInterface.View view;
    /**
     * Captured only in the constructor; a later login change needs a new presenter.
     */
    private String token;
    private ProdModel prodModel;

    public VrProdPurePresent(VrProdPureDetauk activity, VrGoodsInterface.View view) {
        this.activity = activity;
        this.view = view;

        token = Utils.getShared2(activity,"token");

    }


    /**
     * All ten filter and paging arguments go to Vrgoods in this order, after the token.
     */
    public void Vrgoods(String cateId, String isHot, String isHd, String keyword, String specs, int page, int limit, String from, String order, String sidx){
        HttpHelper.getInstance().create(JBYService.class).Vrgoods(token, cateId, isHot, isHd, keyword, specs, page, limit, from, order,sidx)
                .enqueue(new Callback<ProdModel>() {
                    @Override
                    public void onResponse(Call<ProdModel> call, Response<ProdModel> response) {
                        // Both checks guard the indexing done later in the success branch and in
                        // the click listener.
                        if (response.body()!=null && response.body().getData()!= null){
                            if (response.body().getErrno() == 0) {
                                prodModel = new ProdModel();
                                prodModel.setData(response.body().getData());

                                // A new adapter per answer means each page replaces the list shown
                                // instead of extending it.
                                activity.adapter = new VrProdPureAdapter(activity,prodModel);
                                activity.recyclerView.setAdapter(activity.adapter);

                                // Hidden first, then shown for an empty page, so only the latest
                                // answer decides its visibility.
                                activity.noTv.setVisibility(View.GONE);
                                if (prodModel.getData().size()==0){
                                    activity.noTv.setVisibility(View.VISIBLE);

                                }
                                // Attached to the new adapter, since the previous one was detached
                                // by setAdapter.
                                activity.adapter.setOnitemClickListener(new VrProdPureAdapter.OnitemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        Intent intent = new Intent(activity,CommodityDetailsActivity.class);
                                        // The tapped position indexes prodModel's data, the same
                                        // list the adapter displays, and the id is converted to a
                                        // String.
                                        intent.putExtra("goodsId",
                                                String.valueOf(prodModel.getData().get(position).getId()));
                                        intent.putExtra("back_type","collect");
                                        activity.startActivity(intent);
                                    }
                                });


                            } else {
                                Toast.makeText(activity, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();

                            }
                        }else {
                            // An error answer without body or data: its message, as a failure
                            // shows one; the screen keeps its views for the next answer.
                            Toast.makeText(activity, response.body() != null ? response.body().getErrmsg() : response.message(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onFailure(Call<ProdModel> call, Throwable t) {

                        // Covers failures where no HTTP answer was received or the answer could
                        // not be read.
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
