package com.bratabex.jby.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.jby.R;

/**
 * The older address form that AddAddressActivity_ViewBinding binds: region and street fields.
 * Nothing in the app opens it; AddGoodAddressActivity is the form in use.
 */
public class AddAddressActivity extends Activity {

    @BindView(R.id.select_address_bt)
    TextView select_address_bt;
    @BindView(R.id.address_et)
    EditText address_et;
    @BindView(R.id.Save_Address_btn)
    Button Save_Address_btn;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
    }
}
