/*
 * Lists the user's collected goods through MyCollectionPresenter and deletes ticked ones in a
 * batch. Every reload path goes through load, which reads the stock filter at call time: onResume,
 * pull to refresh, either filter group changing, and the view's onRefresh. The edit button toggles
 * isiblecheck; entering edit mode clears the collectIds preference and redraws the rows, and
 * leaving it sends the stored ids. That preference is the state shared with the adapter, which
 * fills it, while this class reads and clears it.
 */
package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.MyCollectionAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.Upload;
import com.bratabex.jby.presenter.MyCollectionPresenter;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.MyCollectionInterface;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.bratabex.jby.tools.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * My collection: the collected goods, all or only those in stock. "编辑" shows a tick box on each
 * row; "删除" then deletes the ticked ones (the adapter keeps their collect ids, comma-terminated,
 * in the preference "collectIds") with api/collect/deleteBatch.
 */
public class MyCollectionActivity extends AppCompatActivity implements MyCollectionInterface.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerViewEmptySupport recyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.collect_delete)
    TextView collectDelete;
    @BindView(R.id.brand_group)
    RadioGroup brandGroup;
    @BindView(R.id.have_goods_radiogroup)
    RadioGroup haveGoodsRadiogroup;

    /**
     * This class never creates the adapter, which is why it is checked for null before redrawing.
     */
    public MyCollectionAdapter adapter;
    /** Whether the rows show their tick boxes (edit mode). */
    public boolean isiblecheck;
    private MyCollectionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        presenter = new MyCollectionPresenter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The collect_empty view is shown in place of the list when there are no rows.
        recyclerView.setEmptyView(findViewById(R.id.collect_empty));
        // Load more is off, so the whole collection comes in a single request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                load();
                // finishRefresh runs right after the request is started, not when the data
                // arrives, so the spinner stops before the list updates.
                layout.finishRefresh();
            }
        });
        // One listener serves both groups; a change in either reloads, but load reads only the
        // stock group.
        RadioGroup.OnCheckedChangeListener filter = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                load();
            }
        };
        brandGroup.setOnCheckedChangeListener(filter);
        haveGoodsRadiogroup.setOnCheckedChangeListener(filter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        collectDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering edit mode clears the ids first, so ticks left from an earlier edit are
                // never deleted.
                if (!isiblecheck) {
                    Utils.setShare2(MyCollectionActivity.this, "collectIds", "");
                    isiblecheck = true;
                    collectDelete.setText(R.string.menu_del);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // The mode is turned off and the label restored before the delete request is
                    // sent.
                    isiblecheck = false;
                    collectDelete.setText(R.string.menu_edit);
                    deleteTicked();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    /** Lists the collection with the chosen filters: all goods, or only those in stock. */
    private void load() {
        // The first argument is always empty; the second is "1" when the in-stock button is
        // checked and "" for all goods.
        presenter.CollectList("", haveGoodsRadiogroup.getCheckedRadioButtonId() == R.id.stock_have ? "1" : "");
    }

    private void deleteTicked() {
        // The ids come comma-terminated from the adapter, for example "12,15,", and are sent
        // unchanged as {"ids":"12,15,"}.
        String ids = Utils.getShared2(this, "collectIds");
        if (Utils.isEmpty(ids)) {
            // With nothing ticked no request is sent; the list is reloaded so the rows drop their
            // tick boxes.
            load();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("ids", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        HttpHelper.getInstance().create(JBYService.class).deleteBatch(Utils.getShared2(this, "token"), body).enqueue(new Callback<Upload>() {
            @Override
            public void onResponse(Call<Upload> call, Response<Upload> response) {
                // The ids are cleared on any response that arrives, whether errno is zero or not.
                Utils.setShare2(MyCollectionActivity.this, "collectIds", "");
                if (response.body() != null) {
                    // errno 0 shows the data text from the server, any other value shows errmsg; a
                    // missing body shows nothing but still reloads.
                    Toast.makeText(MyCollectionActivity.this, response.body().getErrno() == 0 ? response.body().getData() : response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                }
                load();
            }

            @Override
            public void onFailure(Call<Upload> call, Throwable t) {
                // On a network failure only the message is shown; the list is not reloaded and the
                // ids stay in the preference.
                Toast.makeText(MyCollectionActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both presenter reports are ignored; the list is refreshed through load instead.
     */
    @Override
    public void failed() {
    }

    @Override
    public void succeed() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onNothingData() {
    }

    @Override
    public void onRefresh() {
        // Called through the view interface and reloads with the current filters.
        load();
    }
}
