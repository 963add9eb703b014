package com.bratabex.jby.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratabex.jby.R;

/**
 * The older address form that AddAddressActivity_ViewBinding binds: region and street fields.
 * Nothing in the app opens it; AddGoodAddressActivity is the form in use.
 */
public class AddAddressActivity extends Activity {

    TextView select_address_bt;
    EditText address_et;
    Button Save_Address_btn;
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
    }
}
