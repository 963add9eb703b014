/*
 * Loads the home screen's data once, when the presenter is built, and binds it into two lists of
 * the given fragment. A successful index answer fills a hot list adapter and an active list
 * adapter, both reading one IndexModel. Their item clicks open the commodity detail screen with
 * the tapped goods id. An answer with data but a nonzero errno shows errmsg as a toast, and a
 * network failure shows and logs the exception message.
 */
package com.bratabex.jby.presenter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bratabex.jby.adapter.ActiveGoodsAdapter;
import com.bratabex.jby.adapter.HotCommoditiesAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.IndexModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.HomeInterface;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.HomeFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter {

    /**
     * Read once in the constructor; the index request sends this value.
     */
    private String token;
    private IndexModel indexModel;
    private HomeFragment homeFragment;
    private HomeInterface.View view;
    public HomePresenter(HomeFragment homeFragment, HomeInterface.View view){
        this.homeFragment=homeFragment;
        this.view=view;
        token= Utils.getShared2(homeFragment.getActivity(), "token");
        // The request starts as soon as the presenter exists, so the fragment's recyclerView and
        // Active_Goods_recyclerView must be set before the answer arrives.
        index();
    }

    public void index() {
        HttpHelper.getInstance().create(JBYService.class).index(token).enqueue(new Callback<IndexModel>() {
            @Override
            public void onResponse(Call<IndexModel> call, Response<IndexModel> response) {
                // The fragment may have left (its views unbound) before the answer came.
                if (homeFragment.getActivity() == null) return;
                // A missing body or null data shows nothing, even when errno is nonzero.
                if(response.body()!=null&&response.body().getData()!=null){
                    if(response.body().getErrno()==0){
                        indexModel=new IndexModel();
                        indexModel.setData(response.body().getData());
                    // Adapters are stored on the fragment's own fields, replacing any from an
                    // earlier call.
                    homeFragment.adapter=new HotCommoditiesAdapter(homeFragment,indexModel);
                    homeFragment.recyclerView.setAdapter(homeFragment.adapter);
                    homeFragment.adapter.setOnitemClickListener(new HotCommoditiesAdapter.OnitemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(homeFragment.getActivity(), CommodityDetailsActivity.class);
                            // position indexes the hot list; the id is sent as a string under
                            // goodsId.
                            intent.putExtra("goodsId", String.valueOf(indexModel.getData().getHotList().get(position).getId()));
                            intent.putExtra("back_type", "collect");
                            homeFragment.startActivity(intent);
                        }

                    });
                    homeFragment.activeGoodsAdapter=new ActiveGoodsAdapter(homeFragment,indexModel);
                    homeFragment.Active_Goods_recyclerView.setAdapter(homeFragment.activeGoodsAdapter);
                    homeFragment.activeGoodsAdapter.setOnitemClickListener(new ActiveGoodsAdapter.OnitemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(homeFragment.getActivity(), CommodityDetailsActivity.class);
                            // Here position indexes the hd list, which backs the active goods
                            // adapter.
                            intent.putExtra("goodsId", String.valueOf( indexModel.getData().getHdList().get(position).getId()));
                            intent.putExtra("back_type", "collect");

                            homeFragment.startActivity(intent);
                        }
                    });
                    }else{
                        Toast.makeText(homeFragment.getActivity(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<IndexModel> call, Throwable t) {
                // Checked again so the toast is never built after the fragment has lost its
                // activity.
                if (homeFragment.getActivity() == null) return;
                Toast.makeText(homeFragment.getActivity(),t.getMessage(),Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onFailure: "+t.getMessage() );
            }
        });
    }


}
