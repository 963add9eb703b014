/*
 * Shows a booking confirmation that quotes the last four characters of the "phone" intent extra,
 * and returns to MainActivity from the back button. init has to run after ButterKnife.bind because
 * it writes into go_bt.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;

public class SuccessfulReservationActivity extends AppCompatActivity implements View.OnClickListener {
    private String phone;
    @BindView(R.id.go_bt)
    TextView go_bt;
    @BindView(R.id.back_btn)
    Button back_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.successfulreservation_xml);
        ButterKnife.bind(this);
        init();
        back_btn.setOnClickListener(this);
    }

    private void init(){
        phone = getIntent().getStringExtra("phone");
        // Keeps only the last four characters, so "13800001234" becomes "1234"; the extra must be
        // present and at least four characters long, or this line throws.
        phone = phone.substring(phone.length()-4,phone.length());
        go_bt.setText("您已预约成功！请保持电话畅通，注意接听尾号为"+phone+"的固定电话，客服将在24h内联系您。");
    }

    @Override
    public void onClick(View view) {
        if (view == back_btn){
            Intent intent = new Intent(SuccessfulReservationActivity.this,MainActivity.class);
            // MainActivity receives the integer extra grxx with the value 1.
            intent.putExtra("grxx",1);
            startActivity(intent);
        }
    }
}
