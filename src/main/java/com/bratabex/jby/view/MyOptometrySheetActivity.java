/*
 * Shows the user's optometry sheets by placing MyOptometrySheetFragment in its container, with a
 * back button that closes the screen.
 */
package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bratabex.jby.R;

/**
 * 我的验光单: hosts MyOptometrySheetFragment. Opened from the optic centre.
 */
public class MyOptometrySheetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_optometry_sheet);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.sheet_container, new MyOptometrySheetFragment()).commit();
        }
    }
}
