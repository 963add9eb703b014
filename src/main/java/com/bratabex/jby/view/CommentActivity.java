/*
 * Shows the ordered goods from the extras, then checks the typed comment and sends it to the
 * server with the stored login token. An empty or whitespace-only text stops at a toast. On errno
 * 0 the screen closes; any other answer or a network failure shows its message and leaves the text
 * in place for another try.
 */
package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.CommentModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writing a comment on the first goods of a to-evaluate order. Extras (all Strings, from
 * ToEvaluatedFragment): order_sn, list_pic_url, goods_name, goods_config, goods_price, quantity,
 * orderId, valueId. Posts {typeId 0, valueId, orderId, content} to api/comment/post.
 */
public class CommentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ((TextView) findViewById(R.id.order_sn)).setText(getIntent().getStringExtra("order_sn"));
        // The picture URL goes straight to Glide; no placeholder or error image is set here.
        Glide.with(this).load(getIntent().getStringExtra("list_pic_url")).into((ImageView) findViewById(R.id.list_pic_url));
        ((TextView) findViewById(R.id.goods_name)).setText(getIntent().getStringExtra("goods_name"));
        ((TextView) findViewById(R.id.goods_config)).setText(getIntent().getStringExtra("goods_config"));
        ((TextView) findViewById(R.id.goods_price)).setText("¥" + getIntent().getStringExtra("goods_price"));
        ((TextView) findViewById(R.id.quantity)).setText("x" + getIntent().getStringExtra("quantity"));
        // final so the submit listener below can read it.
        final EditText content = findViewById(R.id.content);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed first so text of only spaces or newlines counts as empty.
                String text = content.getText().toString().trim();
                if (Utils.isEmpty(text)) {
                    Toast.makeText(CommentActivity.this, R.string.detail_comment_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                post(text);
            }
        });
    }

    private void post(String text) {
        // typeId goes as a number while valueId and orderId stay Strings from the extras.
        // JSONObject drops a key whose value is null, so a missing extra leaves that key out of
        // the body.
        JSONObject json = new JSONObject();
        try {
            json.put("typeId", 0);
            json.put("valueId", getIntent().getStringExtra("valueId"));
            json.put("orderId", getIntent().getStringExtra("orderId"));
            json.put("content", text);
        } catch (JSONException e) {
            // With literal names and no non-finite numbers, put doesn't throw here.
            e.printStackTrace();
        }
        // Sent as an application/json body, matching the object built above.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        // getShared2 returns "" when no token was ever stored, so a logged-out user sends an empty
        // token and gets whatever the server answers.
        HttpHelper.getInstance().create(JBYService.class).comment(Utils.getShared2(this, "token"), body).enqueue(new Callback<CommentModel>() {
            @Override
            public void onResponse(Call<CommentModel> call, Response<CommentModel> response) {
                // A null body (an error status or an unparsable answer) ends the call silently,
                // with the screen still open.
                if (response.body() == null) {
                    return;
                }
                // Only errno 0 counts as success; finish then returns to the previous screen.
                if (response.body().getErrno() == 0) {
                    Toast.makeText(CommentActivity.this, "评价成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(CommentActivity.this, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommentModel> call, Throwable t) {
                // Transport failures, such as no connection or a timeout, show the throwable's
                // message.
                Toast.makeText(CommentActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
