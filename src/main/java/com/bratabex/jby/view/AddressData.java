/*
 * Shows the user's address list and opens the add form. onCreate reads the phone and backState
 * extras, binds views, sets up the list layout and the refresh layout, then creates the presenter
 * with this activity as both context and view callback, and asks it for the list. Pull-to-refresh
 * is enabled and load-more is turned off. When the add form saves, it sets the application's
 * refresh flag, which onResume reads to reload the list once.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratabex.jby.MyApplication;
import com.bratabex.jby.R;
import com.bratabex.jby.adapter.AddressAdapter;
import com.bratabex.jby.presenter.AddressDataPresenter;
import com.bratabex.jby.service.SelectAddressInterface;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

//地址管理页面
public class AddressData extends AppCompatActivity implements View.OnClickListener,SelectAddressInterface.View{
    TextView Add_Address_btn;
    ImageView iv_back;
    private Intent intent;
    private String phone;
    public String backState;//从哪个界面跳转过来的
    public RecyclerViewEmptySupport recyclerView;//显示地址列表的组件
    public LinearLayoutManager mLinearLayoutManager;
    public AddressAdapter adapter;
    private AddressDataPresenter presenter;
    private String addressId = "";
    /** 下拉刷新管理    */
    public RefreshLayout refreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_data);
        intent=getIntent();
        phone=intent.getStringExtra("phone");
        //获取从哪个界面跳转过来
        backState = intent.getStringExtra("backState");
        ButterKnife.bind(this);
       initUI();
       initEvent();
        // Created after binding and initUI because the presenter is handed this activity as its
        // view.
        presenter = new AddressDataPresenter(this,this);
        presenter.addreslist();
    }
    //初始化recyclerView等组件
    public void initUI() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);


    }
    //新增地址之后获取当前用户的地址
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication application = (MyApplication) getApplication();
        // onResume also runs right after onCreate; the flag stays false there unless a save has
        // set it, so the list is not loaded twice.
        if(application.isIsrefresh()){
            presenter.addreslist();
            refreshLayout.setEnableRefresh(true);
            application.setIsrefresh(false);
        }

    }

    //初始化组件事件
    public void initEvent() {
        iv_back.setOnClickListener(this);
        Add_Address_btn.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        if (v==iv_back){
            //返回方法，这个是关闭当前界面
            finish();
        }
        // Starts the form with no "id" extra, so it opens empty to add a new address.
        if (v==Add_Address_btn){
            intent=new Intent(this, AddGoodAddressActivity.class);
            startActivity(intent);
        }


    }


    public void save(String address_id) {
        // Keeps the chosen address id.
        this.addressId = address_id;
    }

    @Override
    public void onRefresh() {
        // addreslist returns before its result arrives, so notifyDataSetChanged redraws the data
        // the adapter already holds. adapter is not assigned in this class and must be set before
        // a refresh.
        presenter.addreslist();
        adapter.notifyDataSetChanged();

    }

    /**
     * Load-more is disabled in initUI, so nothing calls for more pages here.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onNothingData() {

    }

    @Override
    public void succeed() {

    }

    @Override
    public void failed() {

    }
}
