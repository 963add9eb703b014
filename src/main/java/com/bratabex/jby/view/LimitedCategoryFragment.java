/*
 * Shows coupons fetched with the stored token in a vertical list. onCreateView inflates the
 * layout, binds the list and refresh views, configures them and requests the coupon list. The
 * network callback then sets a new adapter over the returned data. The refresh, load-more and
 * result callbacks from MyCouponInterface have empty bodies here.
 */
package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.PublicCouponAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.CouponModel;
import com.bratabex.jby.presenter.PublicCouponPresenter;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.MyCouponInterface;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.bratabex.jby.tools.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LimitedCategoryFragment extends Fragment implements MyCouponInterface.View, MyCouponInterface.Presenter {

    private View view;
    /**
     * Assigned by LimitedCategoryFragment_ViewBinding during ButterKnife.bind, not by an
     * annotation in this class.
     */
    public RecyclerViewEmptySupport recyclerView;
    public LinearLayoutManager mLinearLayoutManager;
    public SmartRefreshLayout refreshLayout;
    public PublicCouponAdapter adapter;
    /**
     * Each successful response replaces it whole rather than appending to it.
     */
    private List<CouponModel.DataBean> list = new ArrayList<>();
    public PublicCouponPresenter publicCouponPresenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.limitedcategoryfragment, container, false);
        // Must run before initUI(), which uses recyclerView and refreshLayout.
        ButterKnife.bind(this, view);
        initUI();
        publicCouponPresenter = new PublicCouponPresenter(getActivity(), this);
        // Requests coupons of type "1"; DiscountFragment and FullfieldFragment override couponlist
        // with their own type.
        couponlist("1");
        return view;
    }


    /**
     * 初始化控件
     */
    private void initUI() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Pull-to-refresh is enabled and load-more disabled; the coupon request takes no page
        // argument.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onNothingData() {

    }

    @Override
    public void couponlist(String type) {

        // The request is asynchronous, so the list shows nothing until the callback sets an
        // adapter.
        HttpHelper.getInstance().create(JBYService.class).couponlist(Utils.getShared2(getActivity(), "token"), type).enqueue(new Callback<CouponModel>() {
            @Override
            public void onResponse(Call<CouponModel> call, Response<CouponModel> response) {
                // Only a body with errno 0 updates the list; a failed call or an error reply
                // leaves the current contents.
                if(response.body() != null && response.body().getErrno() == 0){
                    list = response.body().getData();
                    // Each response gets a new adapter over the returned list.
                    adapter = new PublicCouponAdapter(getActivity(), list);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<CouponModel> call, Throwable t) {

            }
        });
    }

    @Override
    public void failed() {

    }

    @Override
    public void succeed() {

    }
}
