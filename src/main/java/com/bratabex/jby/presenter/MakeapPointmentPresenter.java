/*
 * Loads the user's optometry order list for MakeapPointmentFragment and shows either its empty
 * view or a MakeapPointmentAdapter in its recycler view. The token is read once in the
 * constructor, so list() keeps using that value even if the stored token changes later.
 */
package com.bratabex.jby.presenter;

import android.view.View;
import android.widget.Toast;

import com.bratabex.jby.adapter.MakeapPointmentAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.SubscribeModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.MakeapPointmentInterface;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.MakeapPointmentFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 预约单的Presenter**/
public class MakeapPointmentPresenter implements MakeapPointmentInterface.Presenter {
    private MakeapPointmentFragment fragment;
    private MakeapPointmentInterface.View view;
    private SubscribeModel subscribeModel;
    private String token;

    public MakeapPointmentPresenter(MakeapPointmentInterface.View view, MakeapPointmentFragment fragment) {
        this.view = view;
        this.fragment = fragment;
        // fragment.getActivity() has to be non-null here, so the presenter is built while the
        // fragment is attached.
        token = Utils.getShared2(fragment.getActivity(), "token");
    }

    @Override
    public void list() {
        // The arguments "1", "0", "", "" differ from the "", "1", "", "" that
        // OptometricsheetPresenter sends to the same endpoint.
        HttpHelper.getInstance().create(JBYService.class).optometryorder(token, "1", "0", "", "")
                .enqueue(new Callback<SubscribeModel>() {
                    @Override
                    public void onResponse(Call<SubscribeModel> call, Response<SubscribeModel> response) {
                        /** 获取验光检测的总条数可根据条数设置显示效果**/
                        if (response.body() != null && response.body().getErrno() == 0) {
                            if (response.body().getData() != null) {
                                subscribeModel = new SubscribeModel();
                                subscribeModel.setData(response.body().getData());
                                // An empty list hides the recycler view and shows emptyView, which
                                // is also registered through setEmptyView.
                                if (subscribeModel.getData().size() == 0) {
                                    fragment.recyclerView.setVisibility(View.GONE);
                                    fragment.emptyView.setVisibility(View.VISIBLE);
                                    fragment.recyclerView.setEmptyView(fragment.emptyView);
                                } else {
                                    fragment.emptyView.setVisibility(View.GONE);
                                    // A new adapter is built on every successful call and stored
                                    // in the fragment's field, replacing any earlier one; item
                                    // clicks do nothing.
                                    fragment.adapter = new MakeapPointmentAdapter(fragment, subscribeModel);
                                    fragment.recyclerView.setAdapter(fragment.adapter);
                                    fragment.adapter.setOnitemClickListener(new MakeapPointmentAdapter.OnitemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                        }
                                    });
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<SubscribeModel> call, Throwable t) {
                        Toast.makeText(fragment.getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
