/*
 * Shows a two-column grid of goods fetched through ProdPurePresenter, filtered by the category,
 * hot, new and keyword values passed in the launching Intent. onCreate reads those extras and
 * builds the presenter, then init sets up the grid, search box and refresh layout and sends the
 * first goods query. ButterKnife.bind has to run before init, because the view fields are only
 * filled by the binding. The sort tabs in onViewClicked send the query again, with a direction
 * toggled through the shared flag. The filter tab opens a side popup whose category blocks come
 * from a current request; confirming it joins the values in selectCates into cateId and queries
 * again.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.PopUpSelectAdapter;
import com.bratabex.jby.adapter.ProdPureAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.goodsCurrentModel;
import com.bratabex.jby.presenter.ProdPurePresenter;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.GoodsInterface;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.bratabex.jby.tools.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener and also the view handed to ProdPurePresenter in
 * onCreate, so the presenter's callbacks arrive in succeed, failed, onNothingData, onRefresh and
 * onLoadMore below.
 */
public class ProdPureDetauk extends AppCompatActivity implements View.OnClickListener, GoodsInterface.View {

    /**
     * Used only for the Log.d of the joined filter string in the confirm handler.
     */
    private static final String TAG = "-------------";

    /**
     * These view fields stay null until ProdPureDetauk_ViewBinding fills them during
     * ButterKnife.bind in onCreate.
     */
    TextView comprehensive;
    TextView sale;
    TextView newProduction;
    TextView price;
    TextView choose;
    ImageView priceImage;
    SearchView searchView;
    LinearLayout shaixuan_lin;
    LinearLayout price_lin;
    ImageView back_btn;
    //分类ID
    private String cateId;
    //关键字
    private String keyword;
    //新品
    private String isHd;
    //热销
    private String isHot;
    /**
     * The popup's inflated content, replaced on each showPopupWindow; the current response handler
     * looks up goodstypeselectLin inside it, so it must be set before current runs.
     */
    private View customView;
    private PopUpSelectAdapter popadapter;

    private TextView resetBtn, confirmBtn;

    public ProdPurePresenter presenter;
    private PopupWindow mPopupWindow;
    private View rootview;
    /**
     * Comma-joined category values, rebuilt from selectCates on every confirm tap.
     */
    private String sb;
    /**
     * Replaced with a new empty map each time a current response is handled, which drops earlier
     * selections; the confirm tap reads its values.
     */
    private Map<String, String> selectCates;

    /**
     * Category id taken from the "id" extra, 0 when the extra is absent, and sent with every
     * current request.
     */
    private int id;

    public Map<String, String> getSelectCates() {
        return selectCates;
    }

    public void setSelectCates(Map<String, String> selectCates) {
        this.selectCates = selectCates;
    }

    /**
     * Static, so one direction is shared by all four sort tabs and any instance. For example,
     * tapping sale sends desc and sets 1; tapping price next sends asc, because it carries on from
     * the last tap.
     */
    public static int flag = 0; //0升序 1降序
    /**
     * Nothing in this class changes page or limit, so every goods query asks for page 1 with up to
     * 5000 items.
     */
    private int page = 1;
    private int limit = 5000;
    public RecyclerViewEmptySupport recyclerView;
    public ProdPureAdapter adapter;
    public TextView noTv;
    RefreshLayout refreshLayout;

    /**
     * Field named like its type; it holds the copy of the latest current response data used to
     * build the category blocks.
     */
    private goodsCurrentModel goodsCurrentModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_pure_detauk);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        cateId = intent.getStringExtra("cateId");
        keyword = intent.getStringExtra("keyword");
        isHd = intent.getStringExtra("isHd");
        isHot = intent.getStringExtra("isHot");
        id = intent.getIntExtra("id",0);
        // The presenter must exist before init, because init sends a goods query straight away.
        presenter = new ProdPurePresenter(this, this);
        init();

        // Finds the framework SearchView's inner text field by its resource name so its text size
        // can be set to 12 (sp, the TextView default unit).
        int search_edit_id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView search_edit = (TextView)searchView.findViewById(search_edit_id);
        search_edit.setTextSize(12);
    }

    private void init() {
        // 把输入框固定打开不隐藏
        searchView.setIconifiedByDefault(false);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // With both gestures disabled here, the refresh and load-more listeners below only run if
        // these are enabled again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // Arguments in order: cateId, isHot, isHd, keyword, an empty string, page, limit, the
        // "Android" tag, then sort direction and sort field, both empty here; the sort tabs fill
        // the last two, e.g. "desc", "sell_volume".
        presenter.goods(cateId, isHot, isHd, keyword, "", page, limit, "Android", "", "");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh and load-more repeat the unsorted first query as it stands, using the
                // current cateId and keyword.
                presenter.goods(cateId, isHot, isHd, keyword, "", page, limit, "Android", "", "");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.goods(cateId, isHot, isHd, keyword, "", page, limit, "Android", "", "");
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query overrides the intent keyword but keeps cateId, isHot and isHd;
                // the sort tabs then sort the same search. Clearing focus drops the keyboard.
                // Returning false keeps the SearchView's default submit handling.
                keyword = query;
                presenter.goods(cateId, isHot, isHd, query, "", page, limit, "Android", "", "");
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change sends a query, including clearing the box, which sends an
                // empty keyword and so drops the search filter.
                keyword = newText;
                presenter.goods(cateId, isHot, isHd, newText, "", page, limit, "Android", "", "");
                return false;
            }
        });
    }

    /**
     * These presenter callbacks have empty bodies, so this class takes no action on success,
     * failure, no data, refresh or load-more.
     */
    @Override
    public void succeed() {
    }

    @Override
    public void failed() {
    }

    @Override
    public void onNothingData() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }


    /**
     * Left empty; taps on the bound views reach onViewClicked through ProdPureDetauk_ViewBinding
     * instead.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because init keeps the search field expanded, clearing focus here stops it taking focus,
        // and raising the keyboard, on return to the screen.
        searchView.clearFocus();
    }

    /**
     * Click entry for the sort tabs, filter and back button. Each sort tab colours itself text1
     * and the others bank_bg01. The sort queries keep cateId, the hot and new filters and the
     * keyword last searched, so they sort the goods shown.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //综合
            case R.id.comprehensive:
                comprehensive.setTextColor(getResources().getColor(R.color.text1));
                sale.setTextColor(getResources().getColor(R.color.bank_bg01));
                newProduction.setTextColor(getResources().getColor(R.color.bank_bg01));
                price.setTextColor(getResources().getColor(R.color.bank_bg01));
                // flag 0 sends desc and sets 1, flag 1 sends asc and sets 0; for example, two taps
                // on this tab give desc sort_order, then asc sort_order.
                if (flag == 0) {
                    presenter.goods(cateId, isHot, isHd, keyword, "", page, limit, "Android", "desc", "sort_order");
                    flag = 1;
                } else {
                    presenter.goods(cateId, isHot, isHd, keyword, "", page, limit, "Android", "asc", "sort_order");
                    flag = 0;
                }
                break;
            //销量
            case R.id.sale:
                sale.setTextColor(getResources().getColor(R.color.text1));
                comprehensive.setTextColor(getResources().getColor(R.color.bank_bg01));
                price.setTextColor(getResources().getColor(R.color.bank_bg01));
                newProduction.setTextColor(getResources().getColor(R.color.bank_bg01));
                if (flag == 0) {
                    presenter.goods(cateId, isHot, isHd, keyword, "", page, limit, "Android", "desc", "sell_volume");
                    flag = 1;
                } else {
                    presenter.goods(cateId, isHot, isHd, keyword, "", page, limit, "Android", "asc", "sell_volume");
                    flag = 0;
                }
                break;
            //新品
            case R.id.new_production:
                newProduction.setTextColor(getResources().getColor(R.color.text1));
                comprehensive.setTextColor(getResources().getColor(R.color.bank_bg01));
                price.setTextColor(getResources().getColor(R.color.bank_bg01));
                sale.setTextColor(getResources().getColor(R.color.bank_bg01));
                if (flag == 0) {
                    presenter.goods(cateId, isHot, isHd, keyword, "", page, limit, "Android", "desc", "new");
                    flag = 1;
                } else {
                    presenter.goods(cateId, isHot, isHd, keyword, "", page, limit, "Android", "asc", "new");
                    flag = 0;
                }
                break;
            //售价
            case R.id.price_lin:
                price.setTextColor(getResources().getColor(R.color.text1));
                comprehensive.setTextColor(getResources().getColor(R.color.bank_bg01));
                sale.setTextColor(getResources().getColor(R.color.bank_bg01));
                newProduction.setTextColor(getResources().getColor(R.color.bank_bg01));
                if (flag == 0) {
                    // The price icon shows the direction just requested: price with desc, price2
                    // with asc.
                    priceImage.setImageResource(R.mipmap.price);
                    presenter.goods(cateId, isHot, isHd, keyword, "", page, limit, "Android", "desc", "retail_price");
                    flag = 1;
                } else {
                    priceImage.setImageResource(R.mipmap.price2);
                    presenter.goods(cateId, isHot, isHd, keyword, "", page, limit, "Android", "asc", "retail_price");
                    flag = 0;
                }
                break;
            //筛选
            case R.id.shaixuan_lin:
                //点击按钮弹出框后隐藏键盘
                hideInput();
                showPopupWindow();
                break;
            // Closes this screen, returning to whatever launched it.
            case R.id.back_btn:
                finish();
                break;
        }
    }

    //筛选弹出
    private void showPopupWindow() {

        // Each open inflates new content and builds a new PopupWindow, replacing both fields, so
        // the confirm and reset listeners below belong to this popup only.
        customView = LayoutInflater.from(this).inflate(R.layout.popup, null);

        confirmBtn = customView.findViewById(R.id.confirm_btn);
        resetBtn = customView.findViewById(R.id.reset_btn);

        mPopupWindow = new PopupWindow(customView);

        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Three quarters of the display width, e.g. 1080 px gives 810 px; the height is the full
        // display height.
        mPopupWindow.setWidth(width * 3 / 4);
        mPopupWindow.setHeight(getWindowManager().getDefaultDisplay().getHeight());
        mPopupWindow.setContentView(customView);

        // Nothing here shows the popup; current requests the categories, and its response handler
        // fills the blocks, shows the window and dims the activity.
        current(id);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For selected values "3" and "7" the loop gives "3,7,", and dropping the last
                // character leaves cateId "3,7". HashMap order is not defined, so the ids may come
                // out in either order.
                sb = "";
                for (Map.Entry<String, String> map : selectCates.entrySet()) {
                    sb += map.getValue() + ",";
                }
                Log.d(TAG, sb);
                // A non-empty selection replaces cateId but clears isHot, isHd and keyword for
                // this query. The fields keep their old values, so a later sort tab combines the
                // new cateId with them again.
                if (sb != null && !sb.equals("")) {
                    cateId = sb.substring(0, sb.length() - 1);
                    presenter.goods(cateId, "", "", "", "", page, limit, "Android", "desc", "");
                }else{
                    presenter.goods("", "", "", "", "", page, limit, "Android", "desc", "");
                }
                mPopupWindow.dismiss();
            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the categories again; the response handler rebuilds the blocks and
                // creates a new empty selectCates, which clears every choice.
                current(id);
            }
        });
    }

    //根据分类 查询当前分类
    public void current(int id) {
        // Sends the stored "token" and the category id asynchronously; Retrofit on Android runs
        // these callbacks on the main thread, so the handler can touch views directly.
        HttpHelper.getInstance().create(JBYService.class).current(Utils.getShared2(this, "token"), id).enqueue(new Callback<goodsCurrentModel>() {
            @Override
            public void onResponse(Call<goodsCurrentModel> call, Response<goodsCurrentModel> response) {
                // An empty data list still opens the popup, but with no category blocks. Non-empty
                // data with a non-zero errno, or an error answer without body or data, leaves the
                // popup unshown, as a failed call does.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                if (response.body().getData().size() != 0) {
                    if (response.body().getErrno() == 0) {
                        // one block per category, each with a grid of its sub-categories
                        LinearLayout linearLayout = customView.findViewById(R.id.goodstypeselectLin);
                        goodsCurrentModel = new goodsCurrentModel();
                        goodsCurrentModel.setData(response.body().getData());
                        // Clearing first keeps a reset from stacking a second set of blocks under
                        // the first.
                        linearLayout.removeAllViews();
                        selectCates = new HashMap<String, String>();
                        for (int i = 0; i < goodsCurrentModel.getData().size(); i++) {

                            rootview = LayoutInflater.from(ProdPureDetauk.this).inflate(R.layout.googstypepop, null);

                            TextView textView = rootview.findViewById(R.id.name);
                            RecyclerViewEmptySupport recyclerView = rootview.findViewById(R.id.recyclerView);
                            // Each category block shows its sub-categories in a three-column grid.
                            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
                            textView.setText(goodsCurrentModel.getData().get(i).getName());

                            // popadapter keeps only the adapter of the last block built; the
                            // earlier ones are held only by their RecyclerViews.
                            popadapter = new PopUpSelectAdapter(ProdPureDetauk.this, goodsCurrentModel.getData().get(i).getSubCategoryList());
                            recyclerView.setAdapter(popadapter);

                            linearLayout.addView(rootview);
                        }
                        ColorDrawable dw = new ColorDrawable(Color.WHITE);
                        // The background is set before showing; on older platforms a PopupWindow
                        // without a background does not close on outside touches.
                        mPopupWindow.setBackgroundDrawable(dw);
                        mPopupWindow.setTouchable(true);
                        mPopupWindow.setFocusable(true);
                        mPopupWindow.setOutsideTouchable(true);
                        // Gravity.RIGHT docks the popup against the right edge as a side panel;
                        // being focusable, it also closes on the back key.
                        mPopupWindow.showAtLocation(rootview, Gravity.RIGHT, 0, -1);
                        Window manager = getWindow();
                        WindowManager.LayoutParams params = manager.getAttributes();
                        // Dims the activity to 0.7 alpha while the popup is open; the dismiss
                        // listener below restores 1, and without it the screen would stay dimmed.
                        params.alpha = 0.7f;
                        getWindow().setAttributes(params);
                        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {

                                WindowManager.LayoutParams params = getWindow().getAttributes();
                                params.alpha = 1f;
                                getWindow().setAttributes(params);
                            }
                        });
                    }
                }else{
                    // Empty category data still shows a blank popup with the same dimming, and
                    // since the new map is empty, confirming sends the all-blank query.
                    selectCates = new HashMap<String, String>();
                    rootview = LayoutInflater.from(ProdPureDetauk.this).inflate(R.layout.googstypepop, null);
                    ColorDrawable dw = new ColorDrawable(Color.WHITE);
                    mPopupWindow.setBackgroundDrawable(dw);
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    mPopupWindow.showAtLocation(rootview, Gravity.RIGHT, 0, -1);
                    Window manager = getWindow();
                    WindowManager.LayoutParams params = manager.getAttributes();
                    params.alpha = 0.7f;
                    getWindow().setAttributes(params);
                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                            WindowManager.LayoutParams params = getWindow().getAttributes();
                            params.alpha = 1f;
                            getWindow().setAttributes(params);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<goodsCurrentModel> call, Throwable t) {

            }
        });

    }

    //隐藏键盘
    public void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window's decor exists; in that case there is no
        // window token, and hiding is skipped.
        View v = getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
