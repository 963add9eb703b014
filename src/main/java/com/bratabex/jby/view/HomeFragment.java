package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.adapter.ActiveGoodsAdapter;
import com.bratabex.jby.adapter.HotCommoditiesAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.BannerModel;
import com.bratabex.jby.presenter.HomePresenter;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.HomeInterface;
import com.bratabex.jby.tools.PicassoImageLoader2;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.bratabex.jby.tools.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页 (tab 0): banners, the entries to the categories, all goods, the optic centre and the
 * appointments, the search, and the hot and activity goods.
 */
public class HomeFragment extends Fragment implements HomeInterface.View {

    ImageView saoyisao;
    ImageView setting;
    SearchView searchEdittest;
    TextView isHot;
    TextView isHd;
    Banner banner;
    RelativeLayout r2;
    ScrollView scrolll;
    RelativeLayout seach;
    TextView address;
    LinearLayout address_lin;
    Banner banner2;
    Banner banner3;
    Banner banner4;
    public RecyclerViewEmptySupport recyclerView;
    RefreshLayout refreshLayout;
    RefreshLayout refreshLayoutActive_Goods;
    public RecyclerViewEmptySupport Active_Goods_recyclerView;
    RelativeLayout yuyue;
    RelativeLayout Opticcenter_lin;
    RelativeLayout goods_lin;

    public HotCommoditiesAdapter adapter;
    public ActiveGoodsAdapter activeGoodsAdapter;
    private HomePresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // not unbound when the view goes: answers that arrive after a tab switch then fill the
        // old views instead of meeting null fields
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        Active_Goods_recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        OnRefreshListener reload = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.index();
                refreshlayout.finishRefresh();
            }
        };
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(reload);
        refreshLayoutActive_Goods.setEnableLoadMore(false);
        refreshLayoutActive_Goods.setOnRefreshListener(reload);
        searchEdittest.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchEdittest.clearFocus();
                openList("keyword", query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        isHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openList("isHot", "1");
            }
        });
        isHd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openList("isHd", "1");
            }
        });
        goods_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GoodsTypeActivity.class));
            }
        });
        r2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), GoodSActivity.class));
            }
        });
        Opticcenter_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpticCenterActivity.startActivity(getActivity());
            }
        });
        yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).navigationController.setSelect(1);
            }
        });
        presenter = new HomePresenter(this, this);
        banners();
        return view;
    }

    /** The product list, narrowed by one of its extras. */
    private void openList(String extra, String value) {
        Intent intent = new Intent(getActivity(), ProdPureDetauk.class);
        intent.putExtra(extra, value);
        startActivity(intent);
    }

    /** The ads, each shown in the banner of its position (1 to 4). */
    private void banners() {
        HttpHelper.getInstance().create(JBYService.class).banner(Utils.getShared2(getActivity(), "token")).enqueue(new Callback<BannerModel>() {
            @Override
            public void onResponse(Call<BannerModel> call, Response<BannerModel> response) {
                if (response.body() == null || response.body().getData() == null || response.body().getErrno() != 0) {
                    return;
                }
                Banner[] banners = {banner, banner2, banner3, banner4};
                for (int i = 0; i < banners.length; i++) {
                    List<String> images = new ArrayList<>();
                    for (BannerModel.DataBean ad : response.body().getData()) {
                        if (ad.getPosition() == i + 1) {
                            images.add(ad.getImage_url());
                        }
                    }
                    banners[i].setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
                    banners[i].setImageLoader(new PicassoImageLoader2()).setImages(images).setDelayTime(3000).start();
                }
            }

            @Override
            public void onFailure(Call<BannerModel> call, Throwable t) {
            }
        });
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
