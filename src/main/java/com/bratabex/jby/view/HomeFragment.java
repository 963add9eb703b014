/*
 * Wires the home page's clicks and pulls to other screens and to HomePresenter, and loads the ad
 * banners itself. Search and the hot and activity links each open ProdPureDetauk with a single
 * extra. The category, all-goods and optic-centre entries open their own screens, and the
 * appointment entry switches the host's bottom tab. Both pull-down layouts share one listener that
 * asks the presenter for the index again. The bindings are released in onDestroyView.
 */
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
import com.bratabex.jby.tools.GlideImageLoader;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.bratabex.jby.tools.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页 (tab 0): banners, the entries to the categories, all goods, the optic centre and the
 * appointments, the search, and the hot and activity goods.
 */
public class HomeFragment extends Fragment implements HomeInterface.View {

    @BindView(R.id.saoyisao)
    ImageView saoyisao;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.search_edittest)
    SearchView searchEdittest;
    @BindView(R.id.isHot)
    TextView isHot;
    @BindView(R.id.isHd)
    TextView isHd;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.r2)
    RelativeLayout r2;
    @BindView(R.id.scrolll)
    ScrollView scrolll;
    @BindView(R.id.seach)
    RelativeLayout seach;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_lin)
    LinearLayout address_lin;
    @BindView(R.id.banner2)
    Banner banner2;
    @BindView(R.id.banner3)
    Banner banner3;
    @BindView(R.id.banner4)
    Banner banner4;
    /**
     * Public, as are the two adapter fields below; nothing in this fragment assigns an adapter to
     * either list.
     */
    @BindView(R.id.recyclerView)
    public RecyclerViewEmptySupport recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.refreshLayoutActive_Goods)
    RefreshLayout refreshLayoutActive_Goods;
    @BindView(R.id.Active_Goods_recyclerView)
    public RecyclerViewEmptySupport Active_Goods_recyclerView;
    @BindView(R.id.yuyue)
    RelativeLayout yuyue;
    @BindView(R.id.Opticcenter_lin)
    RelativeLayout Opticcenter_lin;
    @BindView(R.id.goods_lin)
    RelativeLayout goods_lin;

    public HotCommoditiesAdapter adapter;
    public ActiveGoodsAdapter activeGoodsAdapter;
    private HomePresenter presenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The Unbinder is kept so onDestroyView can clear these bindings.
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        Active_Goods_recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // One listener serves both layouts; it calls index and ends the pull at once, without
        // waiting for the answer.
        OnRefreshListener reload = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.index();
                refreshlayout.finishRefresh();
            }
        };
        // Load-more is switched off, so both layouts answer only pull-downs.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(reload);
        refreshLayoutActive_Goods.setEnableLoadMore(false);
        refreshLayoutActive_Goods.setOnRefreshListener(reload);
        searchEdittest.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Focus is dropped so the field doesn't stay active when the user comes back from
                // the list.
                searchEdittest.clearFocus();
                openList("keyword", query);
                // true tells the SearchView the submit is handled, so it runs no default search
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // false leaves typing to the SearchView's default handling; nothing is sent until
                // submit.
                return false;
            }
        });
        isHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags go as the String "1" under the same names as the isHot and isHd
                // views.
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
        // This requires the host to be MainActivity; the cast throws ClassCastException in any
        // other activity. setSelect(1) moves the bottom bar to tab 1.
        yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).navigationController.setSelect(1);
            }
        });
        // Built after the listeners, which reach presenter only once a pull happens, so the field
        // is set by then.
        presenter = new HomePresenter(this, this);
        // Banners load apart from the presenter, straight through JBYService.
        banners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are cleared, so any code reaching them once the view is gone
        // finds null.
        unbinder.unbind();
    }

    /** The product list, narrowed by one of its extras. */
    private void openList(String extra, String value) {
        Intent intent = new Intent(getActivity(), ProdPureDetauk.class);
        intent.putExtra(extra, value);
        startActivity(intent);
    }

    /** The ads, each shown in the banner of its position (1 to 4). */
    private void banners() {
        // The stored token goes along; it is "" when none was saved.
        HttpHelper.getInstance().create(JBYService.class).banner(Utils.getShared2(getActivity(), "token")).enqueue(new Callback<BannerModel>() {
            @Override
            public void onResponse(Call<BannerModel> call, Response<BannerModel> response) {
                // A null body, null data or any errno other than 0 leaves all four banners as laid
                // out.
                if (response.body() == null || response.body().getData() == null || response.body().getErrno() != 0) {
                    return;
                }
                // Array index i takes the ads whose position is i + 1; ads with a position outside
                // 1 to 4 appear nowhere.
                Banner[] banners = {banner, banner2, banner3, banner4};
                for (int i = 0; i < banners.length; i++) {
                    List<String> images = new ArrayList<>();
                    for (BannerModel.DataBean ad : response.body().getData()) {
                        // E.g. positions [1, 3, 1] give banner two images and banner3 one, while
                        // banner2 and banner4 get none and are hidden.
                        if (ad.getPosition() == i + 1) {
                            images.add(ad.getImage_url());
                        }
                    }
                    banners[i].setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
                    // Each banner turns every 3000 ms; it is started even when hidden with an
                    // empty list.
                    banners[i].setImageLoader(new GlideImageLoader()).setImages(images).setDelayTime(3000).start();
                }
            }

            // A failed request shows nothing and leaves the banners unchanged.
            @Override
            public void onFailure(Call<BannerModel> call, Throwable t) {
            }
        });
    }

    /**
     * These presenter callbacks are empty; the shared listener has already ended the pull-down.
     */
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
