package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratabex.jby.R;

/**
 * The customer-service chat screen that the helpdesk IntentBuilder opens: its title comes from the
 * builder's "titleName" extra; a sent message is added to the conversation.
 */
public class ChatAc extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("titleName"));
        final LinearLayout messages = findViewById(R.id.messages);
        final EditText input = findViewById(R.id.input);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    TextView message = new TextView(ChatAc.this);
                    message.setText(text);
                    messages.addView(message);
                    input.setText("");
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
