/*
 * Shows three coupon tabs over a NoScrollViewPager, with a box for entering a redemption code. The
 * button posts the code to the couponexchange call together with the user's stored token. On errno
 * 0 the server's message is shown and InitUI runs again, so fresh fragment instances replace the
 * old pages. InitUI both fills the two parallel lists and attaches the adapter, so it needs the
 * views bound first.
 */
package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.Adapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.Upload;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.NoScrollViewPager;
import com.bratabex.jby.tools.Utils;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCouponActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.view_pager)
    NoScrollViewPager view_pager;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.duihuan_edittest)
    EditText duihuanEdittest;
    @BindView(R.id.duihuan_btn)
    Button duihuanBtn;
    /**
     * Parallel to list: the fragment at index i appears under the title at index i.
     */
    private ArrayList<Fragment> mFragments=new ArrayList<Fragment>();
    private ArrayList<String> list=new ArrayList<String>() ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mycoupon);
        ButterKnife.bind(this);
        InitUI();
        initEvent();
    }

    private void initEvent() {
        duihuanBtn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    private void InitUI() {
        // called again after a redemption, so start from empty lists
        mFragments.clear();
        list.clear();
        // New instances on every call, so a redemption reloads the pages instead of reusing
        // existing ones.
        FullfieldFragment fullfieldFragment=new FullfieldFragment();
        LimitedCategoryFragment limitedCategoryFragment=new LimitedCategoryFragment();
        DiscountFragment discountFragment=new DiscountFragment();
        mFragments.add(fullfieldFragment);
        mFragments.add(limitedCategoryFragment);
        mFragments.add(discountFragment);
        list.add("全场通用券");
        list.add("限品类券");
        list.add("商品券");
        // The TabLayout is linked before the adapter exists; by default it repopulates its tabs
        // when the adapter on the next line is set.
        tablayout.setupWithViewPager(view_pager);
        // Each call installs a new Adapter, discarding the previous one along with its fragment
        // list.
        view_pager.setAdapter(new Adapter(getSupportFragmentManager(),mFragments,list));
    }

    @Override
    public void onClick(View v) {
        // The two checks are independent ifs, but one view cannot match both, so at most one
        // branch runs.
        if(v==iv_back){
            finish();
        }
        if(v==duihuanBtn){
            // Only an empty string is rejected; a code made of spaces is still sent.
            if(Utils.isEmpty(duihuanEdittest.getText().toString())){
                Toast.makeText(getApplicationContext(), "兑换码无效", Toast.LENGTH_SHORT).show();
            }else{
                JSONObject params=new JSONObject();
                try {
                    params.put("send_type","4");
                    // The code is sent exactly as typed, with no trimming.
                    params.put("coupon_sn",duihuanEdittest.getText().toString());
                    RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"),params.toString());
                    // The token comes from shared storage on each request.
                    HttpHelper.getInstance().create(JBYService.class).couponexchange(Utils.getShared2(getApplicationContext(),"token"),requestBody).enqueue(new Callback<Upload>() {
                        @Override
                        public void onResponse(Call<Upload> call, Response<Upload> response) {
                            // On errno 0, the response's data is shown as the message and the tabs
                            // are rebuilt. Other errno values only show errmsg, and an HTTP error
                            // says the redemption failed.
                            if(response.body()==null){
                                Toast.makeText(getApplicationContext(),"兑换失败",Toast.LENGTH_SHORT).show();
                            }else if(response.body().getErrno()==0){
                                Toast.makeText(getApplicationContext(),response.body().getData(),Toast.LENGTH_SHORT).show();
                                InitUI();
                            }else{
                                Toast.makeText(getApplicationContext(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Upload> call, Throwable t) {
                            Toast.makeText(getApplicationContext(),"兑换失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private void init() {
        FullfieldFragment fullfieldFragment=new FullfieldFragment();
        LimitedCategoryFragment limitedCategoryFragment=new LimitedCategoryFragment();
        DiscountFragment discountFragment=new DiscountFragment();

    }
}
