/*
 * Shows the promotion layout, and opens the CashWithdrawal activity when the withdrawal text is
 * tapped.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.jby.R;

public class MyPromotion extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.Cashwithdrawal_tv)
    TextView Cashwithdrawal_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypromotion);
        // Binding must come after setContentView and before initEvent, which sets the listener on
        // the bound field.
        ButterKnife.bind(this);
        initEvent();
    }

    public void  initEvent(){
        Cashwithdrawal_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==Cashwithdrawal_tv){
            // This screen stays open beneath CashWithdrawal, so Back returns here.
            startActivity(new Intent(this, CashWithdrawal.class));
        }
    }
}
