/*
 * Activity that only sets the activity_user_protocol layout as its content, with no further setup
 * or behaviour.
 */
package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bratabex.jby.R;

public class UserProtocol extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
    }
}
