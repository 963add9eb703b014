/*
 * Screen with a back button and a link to the discount record list. After the layout is set and
 * bound, initEvent() routes both views to the activity's own onClick.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.jby.R;

public class CashWithdrawal extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.DiscountRecord_tv)
    TextView DiscountRecord_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashwithdrawal);
        ButterKnife.bind(this);
        initEvent();
    }

    public void initEvent() {
        iv_back.setOnClickListener(this);
        DiscountRecord_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields. The back button closes this
        // screen, while the record link opens DiscountRecordActivity on top of it.
        if (v == iv_back) {
            finish();
        }
        if (v == DiscountRecord_tv) {
            Intent intent = new Intent(this, DiscountRecordActivity.class);
            startActivity(intent);
        }
    }
}
