package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.PublicCouponAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.CouponModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * My coupons, tab 商品券: the user's coupons of type "2".
 */
public class DiscountFragment extends Fragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.limitedcategoryfragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        HttpHelper.getInstance().create(JBYService.class).couponlist(Utils.getShared2(getActivity(), "token"), "2").enqueue(new Callback<CouponModel>() {
            @Override
            public void onResponse(Call<CouponModel> call, Response<CouponModel> response) {
                if (response.body() != null && response.body().getErrno() == 0 && getActivity() != null) {
                    recyclerView.setAdapter(new PublicCouponAdapter(getActivity(), response.body().getData()));
                }
            }

            @Override
            public void onFailure(Call<CouponModel> call, Throwable t) {
            }
        });
        return view;
    }
}
