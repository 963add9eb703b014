/*
 * Loads the comments of the goods whose id comes in the valueId extra and shows them in a vertical
 * list. A single request runs from onCreate with the stored token. Its answer builds a new
 * ComListAdapter over the whole model, and no paging or refresh follows. Errors toast the server
 * message or the failure message and leave the list empty.
 */
package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.ComListAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.CommentListModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All comments of one goods (extra "valueId" = the goods id), newest first.
 */
public class CommentListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        // Held as a field because the callback below sets its adapter after onCreate has returned.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The arguments follow JBYService.commentList's parameter order. valueId is the only value
        // taken from the intent, and a missing extra passes null.
        HttpHelper.getInstance().create(JBYService.class)
                .commentList(Utils.getShared2(this, "token"), "0", getIntent().getStringExtra("valueId"), "0", "1", "100", null, null)
                .enqueue(new Callback<CommentListModel>() {
                    @Override
                    public void onResponse(Call<CommentListModel> call, Response<CommentListModel> response) {
                        // A null body ends here, so the list stays empty with no message.
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getErrno() == 0) {
                            // Built once per answer; the layout manager set above must already be
                            // in place for the rows to show.
                            recyclerView.setAdapter(new ComListAdapter(CommentListActivity.this, response.body()));
                        } else {
                            Toast.makeText(CommentListActivity.this, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentListModel> call, Throwable t) {
                        Toast.makeText(CommentListActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
