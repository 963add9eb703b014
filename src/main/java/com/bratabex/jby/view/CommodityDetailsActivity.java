/*
 * Shows the detail page for one goods item. onCreate reads goodsId and the other extras from the
 * launching Intent, binds the views, attaches the click handlers and asks a
 * CommodityDetailsPresenter, given this activity as its view, to load that item. Every tap goes
 * through one onClick switch, which opens the cart, comments, AR or customer-service chat; chat
 * first asks for sign-in when no token is stored. selectedAttribute turns a full set of chosen
 * options into a product id by searching arrMap, then reads that product's price from productMap.
 * Both maps must be filled before any option is chosen.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.bratabex.jby.MainActivity;
import com.bratabex.jby.MyApplication;
import com.bratabex.jby.R;
import com.bratabex.jby.adapter.CommentAdapter;
import com.bratabex.jby.model.GoodsDetailModel;
import com.bratabex.jby.presenter.CommodityDetailsPresenter;
import com.bratabex.jby.service.CommodityDetailsInterface;
import com.bratabex.jby.service.SKUInterface;
import com.bratabex.jby.tools.GlideImageLoader;
import com.bratabex.jby.tools.Utils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Acts as the Android screen, the presenter's view and the option-selection listener, so it
 * receives presenter results through succeed and failed and option picks through the SKUInterface
 * methods.
 */
public class CommodityDetailsActivity extends AppCompatActivity implements View.OnClickListener, CommodityDetailsInterface.View,SKUInterface {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.back_btn)
    ImageView back_btn;

    @BindView(R.id.market_price)
    public TextView market_price;

    @BindView(R.id.sell_volume)
    public TextView sell_volume;

    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.sc)
    public ImageView sc;

    @BindView(R.id.userHasCollect)
    public TextView userHasCollect;

    @BindView(R.id.SelectiveColor_Lin)
    public LinearLayout SelectiveColor_Lin;

    //商品详情加载图片
    @BindView(R.id.goods_desc)
    public WebView goods_desc;

    @BindView(R.id.add_cart)
    public TextView add_cart;

    @BindView(R.id.buy_atonce)
    public TextView buy_atonce;

    @BindView(R.id.shopcart_lin)
    LinearLayout shopcart_lin;

    @BindView(R.id.contact_lin)
    LinearLayout contact_lin;

    @BindView(R.id.comment)
    public RecyclerView comment;

    public CommentAdapter adapter;
    public CommodityDetailsPresenter presenter;
    @BindView(R.id.chakan_tv)
    TextView chakan_tv;
    /**
     * Taken from the "goodsId" extra and passed on to the comments, AR and cart screens; it may be
     * null if the launcher did not supply it.
     */
    public String goodsId;
    private static final String TAG = "goodid";
    /**
     * Retail price of the product last matched by selectedAttribute; it stays 0 until a full
     * option set matches.
     */
    public double market_pricestr;
    /**
     * Product id of the last complete option match, kept together with market_pricestr.
     */
    public int goodsProductId;
    /**
     * Either "collect" or "shoppingcart" makes back and the back button finish this screen; any
     * other value, or none, opens MainActivity instead.
     */
    private String back_type;

    @BindView(R.id.floatingActionButton)
    public ImageView floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commoditydetails);
        // Binding must come before initEvent and initRecyclerView, because both dereference bound
        // views that are null until this call.
        ButterKnife.bind(this);
        initEvent();
        initRecyclerView();
        Intent intent=getIntent();
        goodsId = intent.getStringExtra("goodsId");
        pop=intent.getStringExtra("pop");
        String kExtra=intent.getStringExtra("k");
        if(kExtra!=null){
            // Throws NumberFormatException if the "k" extra is not a decimal integer; when the
            // extra is absent, k stays 0.
            k=Integer.parseInt(kExtra);
        }
        //调取网络
        presenter = new CommodityDetailsPresenter(this, this);
        // Reads the same "goodsId" extra that was already stored in goodsId.
        presenter.detail(getIntent().getStringExtra("goodsId"));
        Log.d(TAG, getIntent().getStringExtra("goodsId"));
        back_type=intent.getStringExtra("back_type");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the setClickable(false) done when AR is tapped, so the button works again after
        // returning, while repeated taps before the AR screen opens cannot launch it twice.
        floatingActionButton.setClickable(true);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        comment.setLayoutManager(manager);
    }

    public void initbanner(List data)
    {
        //设置图片加载器,图片轮播效果
        banner.setOffscreenPageLimit(3); //限制缓存页数
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(data);
        banner.setIndicatorGravity(6);
        banner.isAutoPlay(true);
        // Each slide shows for 3000 ms, that is 3 seconds, before the banner advances.
        banner.setDelayTime(3000);
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        //开始轮播
        banner.start();
    }

    private void initEvent() {
        back_btn.setOnClickListener(this);
        sc.setOnClickListener(this);
        add_cart.setOnClickListener(this);
        buy_atonce.setOnClickListener(this);
        shopcart_lin.setOnClickListener(this);
        contact_lin.setOnClickListener(this);
        chakan_tv.setOnClickListener(this);
        floatingActionButton.setOnClickListener(this);
    }

    /**
     * Maps each product id to its array of option values; selectedAttribute searches it and throws
     * NullPointerException if it is still null.
     */
    public Map<Integer, String[]> arrMap;
    /**
     * Maps each product id to its attribute record, the source of the price shown once options
     * match.
     */
    public Map<Integer, GoodsDetailModel.DataBeanX.Attra> productMap;
    public String pop;
    public int k;
    @Override
    public void onBackPressed() {
        // super is never called, so the default back handling never runs; in the MainActivity
        // branch this screen is not finished and stays on the stack.
        if (back_type != null && back_type.equals("collect")){
            finish();
        }else if (back_type != null && back_type.equals("shoppingcart")){
            finish();
        }else{
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_btn:
                if (back_type != null && back_type.equals("collect")){
                    finish();
                }else if (back_type != null && back_type.equals("shoppingcart")){
                    finish();
                }else{
                    intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }

                break;
            case R.id.shopcart_lin:
                intent = new Intent(getApplicationContext(), MainActivity.class);
                // The goods id is stored and the application flag is set before MainActivity
                // starts, so both are already in place when it runs.
                Utils.setShare2(this,"tiaozhuanid",goodsId);
                ((MyApplication) getApplication()).setIsshopcart(true);
                intent.putExtra("selectShopDetail", "selectShopDetail");
                startActivity(intent);


                break;
            case R.id.add_cart://加入购物车
                // Add-to-cart and buy-now make the same call with the same id, so the presenter
                // gets no sign of which button was tapped.
                presenter.dialog(getIntent().getStringExtra("goodsId"));
                break;
            case R.id.buy_atonce://立即购买
                presenter.dialog(getIntent().getStringExtra("goodsId"));
                break;
            case R.id.chakan_tv://查看评论
                intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("valueId",goodsId);
                startActivity(intent);
                break;
            case R.id.floatingActionButton:
                //点击ar
                floatingActionButton.setClickable(false);
                intent=new Intent(this,ArActivity.class);
                intent.putExtra("valueId",goodsId);
                startActivity(intent);
                break;
            case R.id.contact_lin://联系客服
                // A missing or empty stored "token" counts as not signed in, and a prompt is shown
                // instead of the chat.
                if(Utils.getShared2(this,"token")==null||Utils.getShared2(this,"token").equals("")){
                    final AlertDialog dialog = new AlertDialog.Builder(this).create();
                    dialog.show();
                    dialog.setCancelable(false);
                    // Clearing these flags after show() lets the dialog window take focus and
                    // bring up the soft keyboard.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.mefrgment_dialog);
                    WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
                    // Integer division runs first, so a 1080-pixel display gives 1080 / 10 * 8 =
                    // 864, and a 1085-pixel display also gives 864 because the remainder is
                    // dropped.
                    layoutparams.width = (window.getWindowManager().getDefaultDisplay().getWidth()) / 10 * 8;
                    layoutparams.gravity = Gravity.CENTER;
                    dialog.getWindow().setAttributes(layoutparams);
                    Button btn_ok=window.findViewById(R.id.btn_ok);
                    Button btn_cancel=window.findViewById(R.id.btn_cancel);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JSONObject jsonObject=new JSONObject();
                            Intent intent=new Intent(CommodityDetailsActivity.this, LoginHomeActivity.class);
                            // NEW_TASK with CLEAR_TASK empties the current task, so pressing back
                            // on the login screen cannot return to this page.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    });
                }else{
                    // The chat Intent is built once and then either started at once or handed to
                    // HXCallback, so both paths open the same screen.
                    Intent startChatIntent = new IntentBuilder(getApplicationContext())
                            .setTargetClass(ChatAc.class)
                            .setTitleName("客服")//技能组名称
                            .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")//技能组名
                            .build();
                    if (ChatClient.getInstance().isLoggedInBefore()) {//判断是否登录环信过
                        startActivity(startChatIntent);
                    } else {
                        // The sign-in answers later, off the main thread; its success opens the chat.
                        ChatClient.getInstance().login(Utils.getShared2(getApplicationContext(),"userId"), Utils.getShared2(getApplicationContext(),"userId"), new HXCallback(startChatIntent));
                    }
                }
                break;
        }
    }
    /**
     * Holds the chat Intent until the chat sign-in reports success.
     */
    public class HXCallback implements Callback {

        private final Intent chat;

        public HXCallback(Intent chat) {
            this.chat = chat;
        }

        @Override
        public void onSuccess() {
            Log.d("kkkkk", "----");
            // startActivity is posted through runOnUiThread so that the screen change happens on
            // the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(chat);
                }
            });
        }

        @Override
        public void onError(int code, String error) {
            // A failed sign-in is only logged, and the user sees no message.
            Log.d("-------------", error);
        }

        @Override
        public void onProgress(int progress, String status) {

        }
    }
    @Override
    public void succeed() {
        // Replaces the existing presenter with a new one and reloads the item, so the page shows
        // the latest details after a successful action.
        presenter = new CommodityDetailsPresenter(this, this);
        presenter.detail(getIntent().getStringExtra("goodsId"));
    }

    @Override
    public void failed() {

    }

    @Override
    public void uncheckAttribute(String[] checked) {

    }

    @Override
    public void selectedAttribute(String[] checked) {
        // An empty entry marks an attribute with no chosen value, and any empty entry stops the
        // search.
        Boolean allChecked = true;
        for(int i=0;i<checked.length;i++){
            if("".equals(checked[i])){
                allChecked = false;
            }
        }
        Integer productId = null;
        if(allChecked){
            Set<Map.Entry<Integer, String[]>> entrys = arrMap.entrySet();
            for (Map.Entry<Integer, String[]> entry : entrys) {
                Integer key = entry.getKey();
                String[] options = entry.getValue();
                // Products with a different number of options can never match, so they are
                // skipped.
                if(checked.length!= options.length) {
                    continue;
                }
                int j = 0;
                // Counts matching pairs, so order does not matter: checked {"Red","L"} against
                // options {"L","Red"} gives j = 2, a match, while against {"Blue","L"} it gives j
                // = 1, no match.
                for (int i = 0; i < checked.length; i++) {
                    for (int k = 0; k < options.length; k++) {
                        if (checked[i].equals(options[k])) {
                            j++;
                        }
                    }
                }
                // The first matching entry in arrMap's iteration order wins.
                if(j==checked.length){
                    productId = key;
                    break;
                }
            }
        }
        // With no match, or with an incomplete selection, the shown price and goodsProductId keep
        // their previous values.
        if (productId!=null) {
            Log.d("productId", productId.toString());
            GoodsDetailModel.DataBeanX.Attra attrodproduct =  productMap.get(productId);
            // The "0.00" pattern always gives two decimals, so a price of 12.5 shows as "¥12.50".
            market_price.setText("¥" + new DecimalFormat("0.00").format(attrodproduct.getRetail_price()));
            market_pricestr = attrodproduct.getRetail_price();
            goodsProductId = productId;
            // Stores the same two-decimal text, without the ¥ sign, under "market_price" for other
            // screens to read.
            Utils.setShare2(getApplicationContext(),"market_price",new DecimalFormat("0.00").format(attrodproduct.getRetail_price()));
        }
    }
}
