package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.CouponAdapter;
import com.bratabex.jby.model.SettlemnetModel;

import java.util.List;

/**
 * Coupon pick for checkout: lists the usable coupons that SettlementActivity hands over in the
 * "couponVoListBeans" extra. A row's use button stores the coupon and closes this screen.
 */
public class CouponActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        List<SettlemnetModel.DataBean.CouponVoListBean> list = (List<SettlemnetModel.DataBean.CouponVoListBean>)
                getIntent().getExtras().getSerializable("couponVoListBeans");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CouponAdapter(this, list));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
