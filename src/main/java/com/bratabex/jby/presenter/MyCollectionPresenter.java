/*
 * Fetches one page of the user's collected goods for MyCollectionActivity and fills its recycler
 * view, opening CommodityDetailsActivity for a tapped item. The token is read from shared storage
 * on every call, and currentpage and limit are passed through unchanged. An errno of 401 instead
 * shows a dialog that cannot be cancelled, whose confirm button restarts the task at
 * LoginHomeActivity.
 */
package com.bratabex.jby.presenter;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.MyCollectionAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.CollectDetailModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.MyCollectionInterface;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.LoginHomeActivity;
import com.bratabex.jby.view.MyCollectionActivity;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCollectionPresenter {
    private MyCollectionInterface.View view;
    /**
     * The list from the latest successful page; item clicks index into it by adapter position, so
     * it matches what the adapter was built from.
     */
    private List<CollectDetailModel.DataBean> model;
    private MyCollectionActivity activity;

    public MyCollectionPresenter(MyCollectionActivity myCollectionActivity, MyCollectionInterface.View view) {
        activity = myCollectionActivity;
        this.view = view;
    }

    public void CollectList(String currentpage, String limit) {
        HttpHelper.getInstance().create(JBYService.class).
                personCollection(Utils.getShared2(activity, "token"), currentpage, limit).
                enqueue(new Callback<CollectDetailModel>() {
                    @Override
                    public void onResponse(Call<CollectDetailModel> call, Response<CollectDetailModel> response) {
                        /** 获取收藏详情**/
                        if (response.body() != null) {
                            // A 401 prompts a re-login through a dialog that cannot be cancelled.
                            if (response.body().getErrno() == 401) {
                                // show() comes before the window is customised; setContentView on
                                // the window after show() replaces the content AlertDialog builds
                                // when it is shown.
                                final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                                dialog.show();
                                // Back presses and outside taps do not close it; only its two
                                // buttons do.
                                dialog.setCancelable(false);
                                // Clearing these flags and requesting a visible soft input state
                                // lets the dialog window take focus and show the keyboard.
                                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.mefrgment_dialog);
                                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                                // Width is 80% of the screen width, with the integer division
                                // first: a 1080-pixel screen gives 1080 / 10 * 8 = 864, and 1085
                                // also gives 864.
                                params.width = window.getWindowManager().getDefaultDisplay().getWidth() / 10 * 8;
                                params.gravity = Gravity.CENTER;
                                dialog.getWindow().setAttributes(params);
                                Button exitloging = (Button) window.findViewById(R.id.btn_ok);
                                Button cancel = (Button) window.findViewById(R.id.btn_cancel);
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                exitloging.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        JSONObject object = new JSONObject();
                                        dialog.dismiss();
                                        Intent intent = new Intent(activity, LoginHomeActivity.class);
                                        // NEW_TASK with CLEAR_TASK removes the existing
                                        // activities, so LoginHomeActivity becomes the only one in
                                        // the task.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        activity.startActivity(intent);
                                    }
                                });
                            }
                            // Only errno 0 with non-null data replaces the adapter; errors other
                            // than 401 show nothing.
                            if (response.body().getErrno() == 0 && response.body().getData() != null) {
                                model = response.body().getData();
                                activity.adapter = new MyCollectionAdapter(activity, model);
                                activity.recyclerView.setAdapter(activity.adapter);
                                activity.adapter.notifyDataSetChanged();
                                activity.adapter.setOnitemClickListener(new MyCollectionAdapter.OnitemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent(activity, CommodityDetailsActivity.class);
                                        // value_id of the tapped entry is passed as text in
                                        // goodsId, together with back_type set to "collect".
                                        intent.putExtra("goodsId", String.valueOf(model.get(position).getValue_id()));
                                        intent.putExtra("back_type", "collect");
                                        activity.startActivity(intent);
                                    }
                                });
                            }
                        }
                    }


                    // Transport failures are ignored and leave the list unchanged.
                    @Override
                    public void onFailure(Call<CollectDetailModel> call, Throwable t) {

                    }
                });

    }
}
