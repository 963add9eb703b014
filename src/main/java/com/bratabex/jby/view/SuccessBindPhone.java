/*
 * Confirmation screen shown after a phone number is bound. Its one button reads the
 * "back_mobile_success" preference and opens MainActivity for "mainhome" or LoginHomeActivity for
 * "loginhome". Any other value makes the tap do nothing, and this screen is never finished here.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.tools.Utils;

public class SuccessBindPhone extends AppCompatActivity {
    @BindView(R.id.back_btn)
    Button backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_bind_phone);
        ButterKnife.bind(this);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is read again for each comparison rather than being held in a
                // local variable.
                if (Utils.getShared2(getApplicationContext(), "back_mobile_success").equals("mainhome")){
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // The new activity is started without flags, so earlier screens remain beneath
                    // it.
                    startActivity(intent);
                }else if (Utils.getShared2(getApplicationContext(), "back_mobile_success").equals("loginhome")){
                    Intent intent = new Intent(getApplicationContext(), LoginHomeActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

}
