/*
 * Fetches the user's optometry sheets for OptometricsheetActivity and shows them through an
 * Optometricsheetadapter. The response is split three ways: 401 opens a re-login dialog, errno 0
 * fills the recycler view, and any other errno shows errmsg. Before opening the login screen it
 * records LocationAtWhere as "OptometricsheetPresenter", which LoginPresenter.detail reads after a
 * successful login to pick the next screen.
 */
package com.bratabex.jby.presenter;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.Optometricsheetadapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.SubscribeModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.OptometricsheetInterface;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.LoginHomeActivity;
import com.bratabex.jby.view.OptometricsheetActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 获取验光单的Presenter**/
public class OptometricsheetPresenter implements OptometricsheetInterface.Presenter {
    private OptometricsheetActivity activity;
    private OptometricsheetInterface.View view;
    /**
     * Replaced on each errno 0 response; it wraps the response data for the adapter.
     */
    private SubscribeModel subscribeModel;

    public OptometricsheetPresenter(OptometricsheetActivity optometricsheetActivity, OptometricsheetInterface.View view) {
        this.view = view;
        activity = optometricsheetActivity;
    }

    @Override
    public void list() {
        // The token is read from shared storage at call time, so a login completed after
        // construction is picked up on the next list().
        HttpHelper.getInstance().create(JBYService.class).
                optometryorder(Utils.getShared2(activity, "token"), "", "1", "", "")
                .enqueue(new Callback<SubscribeModel>() {
                    @Override
                    public void onResponse(Call<SubscribeModel> call, Response<SubscribeModel> response) {
                        /** 获取验光单**/
                        if (response.body() != null) {
                            if (response.body().getErrno() == 401) {
                                // The dialog setup matches MyCollectionPresenter: shown first, not
                                // cancellable, custom layout on the window, and width set to
                                // screen width / 10 * 8, e.g. a 720-pixel screen gives 576.
                                final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                                dialog.show();
                                dialog.setCancelable(false);
                                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                Window window = dialog.getWindow();
                                window.setContentView(R.layout.mefrgment_dialog);
                                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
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
                                        // Saved before LoginHomeActivity starts so that, after
                                        // login, LoginPresenter.detail routes to
                                        // CommodityDetailsActivity with the goods id held in
                                        // LocationAtId.
                                        Utils.setShare2(activity, "LocationAtWhere", "OptometricsheetPresenter");
                                        dialog.dismiss();
                                        JSONObject object = new JSONObject();
                                        // No task flags are set here, unlike
                                        // MyCollectionPresenter, so the current activity stays on
                                        // the back stack under the login screen.
                                        Intent intent = new Intent(activity, LoginHomeActivity.class);
                                        activity.startActivity(intent);
                                    }
                                });
                            } else if (response.body().getErrno() == 0) {
                                subscribeModel = new SubscribeModel();
                                // Data is wrapped as returned, and a new adapter replaces any
                                // earlier one on the activity; item clicks do nothing.
                                subscribeModel.setData(response.body().getData());
                                activity.adapter = new Optometricsheetadapter(activity, subscribeModel);
                                activity.recyclerView.setAdapter(activity.adapter);
                                activity.adapter.notifyDataSetChanged();
                                activity.adapter.setOnitemClickListener(new Optometricsheetadapter.OnitemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                    }
                                });
                            } else {
                                // Any errno other than 0 or 401 shows the server's errmsg.
                                Toast.makeText(activity, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<SubscribeModel> call, Throwable t) {
                        // Transport failures show the exception's message.
                        Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
