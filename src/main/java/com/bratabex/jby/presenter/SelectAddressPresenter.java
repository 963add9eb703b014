/*
 * Loads the user's address list with the stored token and shows it in SelectAddressActivity's
 * recycler view. Besides showing the list, it records a selection in shared storage. The
 * "yuyuexiayibu" key holds "0" for an empty list and "1" otherwise, and addressId and
 * bookingNameyuyue default to the first address. A tap on any row overwrites these two keys with
 * that row's values. A non-zero errno or a network failure shows a toast.
 */
package com.bratabex.jby.presenter;

import android.view.View;
import android.widget.Toast;

import com.bratabex.jby.adapter.SelectAddressadapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.AddressModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.SelectAddressInterface;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.SelectAddressActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectAddressPresenter implements SelectAddressInterface.Presenter {

    private SelectAddressActivity addressActivity;
    private SelectAddressInterface.View view;
    private AddressModel model;
    public SelectAddressPresenter(SelectAddressInterface.View view, SelectAddressActivity addressActivity) {
        this.addressActivity = addressActivity;
        this.view = view;
    }

    @Override
    public void addreslist() {
        // Read on every call, so the current stored token is always sent.
        String token = Utils.getShared2(addressActivity,"token");

        HttpHelper.getInstance().create(JBYService.class).addresslist(token)
                .enqueue(new Callback<AddressModel>() {
                    @Override
                    public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                        // When the body is null nothing is shown and the list stays as it was.
                        if (response.body()!=null){
                            if (response.body().getErrno() == 0) {

                                    model = new AddressModel();
                                    model.setData(response.body().getData());

                                    addressActivity.adapter = new SelectAddressadapter(addressActivity,model);
                                    addressActivity.recyclerView.setAdapter(addressActivity.adapter);
                                    addressActivity.adapter.notifyDataSetChanged();

                                    // For example, with three addresses the flag becomes "1" and
                                    // addressId takes the first address's id.
                                    if (model.getData().isEmpty()){
                                        // When the list is empty, addressId and bookingNameyuyue
                                        // are not cleared and keep any earlier values.
                                        Utils.setShare2(addressActivity,"yuyuexiayibu","0");

                                    }else {
                                        Utils.setShare2(addressActivity,"yuyuexiayibu","1");

                                        Utils.setShare2(addressActivity,"addressId",String.valueOf(model.getData().get(0).getId()));
                                        Utils.setShare2(addressActivity,"bookingNameyuyue",String.valueOf(model.getData().get(0).getUserName()));


                                    }

                                // A tap only stores the chosen row; it does not move to another
                                // screen.
                                addressActivity.adapter.setOnitemClickListener(new SelectAddressadapter.OnitemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        Utils.setShare2(addressActivity,"addressId",String.valueOf(model.getData().get(position).getId()));
                                        Utils.setShare2(addressActivity,"bookingNameyuyue",String.valueOf(model.getData().get(position).getUserName()));


                                    }
                                });

                            } else {
                                Toast.makeText(addressActivity, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<AddressModel> call, Throwable t) {
                        // Reached when no HTTP answer was read, such as on a timeout.
                        Toast.makeText(addressActivity, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

    }
}
