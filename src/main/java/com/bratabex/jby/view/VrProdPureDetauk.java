/*
 * Shows a two-column grid of products loaded through VrProdPurePresent, filtered by the category,
 * hot, HD and keyword values read from the launching intent. Every query asks for page 1 with
 * limit 5000 and platform "Android". Search submits and each text change re-query with the new
 * keyword, and the sort headers add an order and a sort field. The sort direction comes from the
 * static flag, which every sort header reads and flips, so it is shared between headers and across
 * instances. The VrGoodsInterface.View callbacks have empty bodies here.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.PopUpSelectAdapter;
import com.bratabex.jby.adapter.VrProdPureAdapter;
import com.bratabex.jby.model.goodsCurrentModel;
import com.bratabex.jby.presenter.VrProdPurePresent;
import com.bratabex.jby.service.VrGoodsInterface;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

public class VrProdPureDetauk extends AppCompatActivity implements View.OnClickListener, VrGoodsInterface.View {
    private static final String TAG ="-------------" ;
    @BindView(R.id.recyclerView)
    public RecyclerViewEmptySupport recyclerView;
    private Map<String, String> selectCates; // 分类
    private View rootview;
    public  VrProdPureAdapter adapter;
    public VrProdPurePresent presenter;
    /**
     * Query filters from the intent. The search view also overwrites keyword, so later sort taps
     * reuse the last typed text.
     */
    private String cateId,isHot,isHd,keyword;
    private int id;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.comprehensive)
    TextView comprehensive;
    @BindView(R.id.sale)
    TextView sale;
    @BindView(R.id.new_production)
    TextView newProduction;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.price_lin)
    LinearLayout price_lin;
    public TextView  noTv;
    /**
     * Static, so the asc/desc toggle belongs to the class rather than one screen: it survives
     * leaving and reopening this activity and is shared by all four sort headers.
     */
    public static int flag;
    private View customView;
    private TextView resetBtn, confirmBtn;
    ImageView priceImage;
    private PopUpSelectAdapter popadapter;
    /**
     * page stays 1 and limit stays 5000 in every request here; nothing in this class changes them.
     */
    private int page=1,limit=5000;
    private goodsCurrentModel goodsCurrentModel;
    private String sb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_prod_pure_detauk);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Missing extras leave these strings null, and id falls back to 0.
        cateId = intent.getStringExtra("cateId");
        keyword = intent.getStringExtra("keyword");
        isHd = intent.getStringExtra("isHd");
        isHot = intent.getStringExtra("isHot");
        id = intent.getIntExtra("id",0);
        // The presenter must exist before init(), which sends the first request at once.
        presenter = new VrProdPurePresent(this, this);
        init();
        // This local id shadows the field and holds the platform resource id of the search field's
        // text view, looked up by name so its text size can be set to 12.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(id);
        textView.setTextSize(12);
    }

    private void init() {
        searchView.setIconifiedByDefault(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        // Pull-to-refresh and load-more are switched off, so the listeners below only run if they
        // are enabled elsewhere; both repeat the same page-1 query.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // The initial load sends no sort order and no sort field; these are the two trailing empty
        // strings.
        presenter.Vrgoods(cateId,isHot,isHd,keyword,"",page,limit,"Android","","");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.Vrgoods(cateId,isHot,isHd,keyword,"",page,limit,"Android","","");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.Vrgoods(cateId,isHot,isHd,keyword,"",page,limit,"Android","","");
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyword = query;
                presenter.Vrgoods(cateId,isHot,isHd,query,"",page,limit,"Android","","");
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                keyword = newText;
                presenter.Vrgoods(cateId,isHot,isHd,newText,"",page,limit,"Android","","");

                return false;
            }
        });

    }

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
    protected void onResume() {
        super.onResume();
        // Dropping the search field's focus on every resume keeps it from taking focus when the
        // screen comes back.
        searchView.clearFocus();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
    @OnClick({R.id.back_btn, R.id.comprehensive, R.id.sale, R.id.new_production, R.id.price,R.id.price_lin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.comprehensive:
                comprehensive.setTextColor(getResources().getColor(R.color.text1));
                sale.setTextColor(getResources().getColor(R.color.bank_bg01));
                newProduction.setTextColor(getResources().getColor(R.color.bank_bg01));
                price.setTextColor(getResources().getColor(R.color.bank_bg01));
                // flag 0 sorts descending and sets the flag to 1; otherwise it sorts ascending and
                // resets it to 0. Sort taps keep cateId, isHot, isHd and the keyword last searched.
                if(flag==0){
                    presenter.Vrgoods(cateId,isHot,isHd,keyword,"",page,limit,"Android","desc","sort_order");
                    flag=1;
                }else {
                    presenter.Vrgoods(cateId,isHot,isHd,keyword,"",page,limit,"Android","asc","sort_order");
                    flag=0;
                }
                break;
            // Example: with flag 0, a tap on comprehensive sends desc sort_order and sets flag to
            // 1. A following tap on sale then sends asc sell_volume and sets flag to 0, because
            // the flag is shared.
            case R.id.sale:
                sale.setTextColor(getResources().getColor(R.color.text1));
                comprehensive.setTextColor(getResources().getColor(R.color.bank_bg01));
                price.setTextColor(getResources().getColor(R.color.bank_bg01));
                newProduction.setTextColor(getResources().getColor(R.color.bank_bg01));
                if(flag==0){
                presenter.Vrgoods(cateId,isHot,isHd,keyword,"",page,limit,"Android","desc","sell_volume");
                    flag=1;
                }else {
                    presenter.Vrgoods(cateId,isHot,isHd,keyword,"",page,limit,"Android","asc","sell_volume");
                    flag=0;
                }
                break;
            case R.id.new_production:
                newProduction.setTextColor(getResources().getColor(R.color.text1));
                comprehensive.setTextColor(getResources().getColor(R.color.bank_bg01));
                price.setTextColor(getResources().getColor(R.color.bank_bg01));
                sale.setTextColor(getResources().getColor(R.color.bank_bg01));
                if(flag==0){
                    presenter.Vrgoods(cateId,isHot,isHd,keyword,"",page,limit,"Android","desc","new");
                    flag=1;
                }else {
                    presenter.Vrgoods(cateId,isHot,isHd,keyword,"",page,limit,"Android","asc","new");
                    flag=0;
                }
                break;
            case R.id.price_lin:
                price.setTextColor(getResources().getColor(R.color.text1));
                comprehensive.setTextColor(getResources().getColor(R.color.bank_bg01));
                sale.setTextColor(getResources().getColor(R.color.bank_bg01));
                newProduction.setTextColor(getResources().getColor(R.color.bank_bg01));
                // The price arrow icon follows the same flag: price for descending, price2 for
                // ascending.
                if(flag==0){
                    priceImage.setImageResource(R.mipmap.price);
                    presenter.Vrgoods(cateId,isHot,isHd,keyword,"",page,limit,"Android","desc","retail_price");
                    flag=1;
                }else {
                    priceImage.setImageResource(R.mipmap.price2);
                    presenter.Vrgoods(cateId,isHot,isHd,keyword,"",page,limit,"Android","asc","retail_price");
                    flag=0;
                }
                break;
            default:
                break;
        }

    }
    /**
     * 隐藏软键盘
     */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor yet; in that case there is no
        // token and nothing is hidden, and flag 0 passes no hide options.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
