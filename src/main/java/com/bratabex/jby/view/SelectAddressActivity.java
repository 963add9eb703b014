/*
 * Screen for picking an address before moving on to choosing a time. It shows an address list
 * driven by SelectAddressPresenter, a service-area label filled from the queryArea request, and
 * buttons to go back, add an address or continue. onCreate sets the layout, binds the views,
 * starts the area request, calls presenter.addreslist(), then sets up the list layout and click
 * listeners. onResume calls addreslist() again when the application's refresh flag is set, then
 * clears that flag. The "phone" extra received at start is passed on to TimePickAcitivity.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.jby.MyApplication;
import com.bratabex.jby.R;
import com.bratabex.jby.adapter.SelectAddressadapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.Upload;
import com.bratabex.jby.presenter.SelectAddressPresenter;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.SelectAddressInterface;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.bratabex.jby.tools.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectAddressActivity extends AppCompatActivity implements View.OnClickListener, SelectAddressInterface.View {

    @BindView(R.id.Add_Address_btn)
    LinearLayout Add_Address_btn;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.address_fuwu)
    TextView addressFuwu;
    @BindView(R.id.recyclerView)
    public RecyclerViewEmptySupport recyclerView;
    public LinearLayoutManager mLinearLayoutManager;

    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.next)
    TextView next;

    public SelectAddressadapter adapter;

    private SelectAddressPresenter presenter;

    /**
     * Holds the launching intent in onCreate, then is overwritten by each navigation intent built
     * in onClick.
     */
    private Intent intent;

    /**
     * Read once from the "phone" extra and forwarded unchanged to TimePickAcitivity; it is null if
     * the caller put no such extra.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectaddress);
        intent = getIntent();
        phone = intent.getStringExtra("phone");
        //初始化布局
        ButterKnife.bind(this);
        // The area request is asynchronous, so the label updates only after onCreate has returned
        // and the answer arrives.
        init();
        presenter = new SelectAddressPresenter(this, this);
        presenter.addreslist();
        initUI();
        initEvent();
    }


    private void init() {

        // The token stored under "token" is sent with the request; Retrofit on Android delivers
        // both callbacks on the main thread, so the callback can touch views directly.
        Call<Upload> listCall = HttpHelper.getInstance().create(JBYService.class).queryArea(Utils.getShared2(getApplicationContext(), "token"));
        listCall.enqueue(new Callback<Upload>() {
            @Override
            public void onResponse(Call<Upload> call, Response<Upload> response) {

                // The service-area label is set only when errno is 0. Any other errno, an error
                // answer without a body, or a failed call, leaves it as laid out.
                if (response.body() != null && response.body().getErrno() == 0) {
                    // For example, if getData() gives "A, B", the label reads "目前服务区包含:A, B" ("the
                    // service area currently includes: A, B").
                    addressFuwu.setText("目前服务区包含:" + response.body().getData());
                }

            }

            // A failed request is ignored, so the label keeps its layout text.
            @Override
            public void onFailure(Call<Upload> call, Throwable t) {

            }
        });
    }

    public void initUI() {
        // 列表的布局样式
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Pull-to-refresh stays on and load-more is turned off, matching the empty onLoadMore.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cast needs the app's Application class to be MyApplication, or it throws
        // ClassCastException.
        MyApplication myApplication = (MyApplication) getApplication();
        if (myApplication.isIsrefresh()) {
            presenter.addreslist();
            refreshLayout.setEnableRefresh(true);
            // Clearing the flag after the reload means each time the flag is set the list reloads
            // on one resume only.
            myApplication.setIsrefresh(false);
        }
        // Setting a listener replaces the previous one, so calling this on every resume does not
        // stack handlers.
        initEvent();
    }


    /**
     * The presenter's no-data, success and failure callbacks do nothing on this screen.
     */
    @Override
    public void onNothingData() {

    }

    public void initEvent() {
        iv_back.setOnClickListener(this);
        Add_Address_btn.setOnClickListener(this);
        next.setOnClickListener(this);
    }

    @Override
    public void succeed() {


    }

    @Override
    public void failed() {

    }


    @Override
    public void onClick(View v) {
        // Each branch compares view identity; a clicked view matches at most one of the bound
        // views.
        if (v == iv_back) {
            finish();
        }

        if (v == Add_Address_btn) {
            intent = new Intent(SelectAddressActivity.this, AddGoodAddressActivity.class);
            startActivity(intent);
        }
        if (v == next) {
            // A stored "yuyuexiayibu" of "0" blocks continuing with a toast asking the user to
            // pick an address first; any other value opens the time picker.
            if (Utils.getShared2(getApplicationContext(), "yuyuexiayibu").equals("0")) {
                Toast.makeText(getApplicationContext(), "请先选择地址", Toast.LENGTH_SHORT).show();
            } else {
                intent = new Intent(getApplicationContext(), TimePickAcitivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the back icon and just closes the screen.
        finish();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh asks the presenter to reload the list and tells the adapter to redraw.
        presenter.addreslist();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
    }
}
