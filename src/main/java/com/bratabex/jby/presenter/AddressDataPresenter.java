/*
 * Loads an address list with the token stored under "token" and shows it in the address screen's
 * recyclerView. addreslist sends the token through the HTTP service with an asynchronous Retrofit
 * call. On a reply with errno 0 it builds a fresh adapter over the returned data and installs it
 * on the screen. Other replies show the server's message as a short toast.
 */
package com.bratabex.jby.presenter;

import android.view.View;
import android.widget.Toast;

import com.bratabex.jby.adapter.AddressAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.AddressModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.SelectAddressInterface;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.AddressData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressDataPresenter implements SelectAddressInterface.Presenter {

    private AddressData addressDataActivity;
    private SelectAddressInterface.View view;
    private AddressModel model;

    public AddressDataPresenter(SelectAddressInterface.View view, AddressData addressDataActivity) {
        this.addressDataActivity = addressDataActivity;
        this.view = view;
    }

    @Override
    public void addreslist() {
        JBYService service = HttpHelper.getInstance().create(JBYService.class);
        // The token is read at each call, so a value saved after construction is picked up.
        Call<AddressModel> call = service.addresslist(Utils.getShared2(addressDataActivity, "token"));
        call.enqueue(new Callback<AddressModel>() {
            @Override
            public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, and that case leaves
                // the screen untouched.
                if (response.body() != null) {
                    if (response.body().getErrno() == 0) {
                        // Each success replaces model and the adapter outright, so repeated calls
                        // never merge old and new addresses.
                        model = new AddressModel();
                        model.setData(response.body().getData());
                        addressDataActivity.adapter = new AddressAdapter(addressDataActivity,model);
                        addressDataActivity.recyclerView.setAdapter(addressDataActivity.adapter);
                        addressDataActivity.adapter.notifyDataSetChanged();
                        addressDataActivity.adapter.setOnitemClickListener(new AddressAdapter.OnitemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                            }
                        });
                    } else {
                        Toast.makeText(addressDataActivity, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<AddressModel> call, Throwable t) {

            }
        });
    }

}
