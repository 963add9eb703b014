package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bratabex.jby.R;

/**
 * The customer-service chat screen that the helpdesk IntentBuilder opens: its title comes from the
 * builder's "titleName" extra.
 */
public class ChatAc extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("titleName"));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
