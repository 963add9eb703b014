/*
 * Runs a product detail screen and its bottom purchase sheet through the activity's public fields
 * and Retrofit calls. detail loads the goods and fills the activity. It also stores the image, the
 * name, "has_lens" and "market_price", which dialog later reads to build the sheet. In the sheet,
 * the frame-only or lens choice decides whether specificationlist, brandlist and lenslist fill
 * three rows, and taps on those rows set specs, brandId and lensProductId. Add-to-cart and buy-now
 * post goodsProductId, lensProductId, optometryId and a count of one. The three list methods write
 * into row containers that only dialog assigns, so dialog must have run before any of them.
 */
package com.bratabex.jby.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hmy.popwindow.PopWindow;
import com.bratabex.jby.R;
import com.bratabex.jby.adapter.CommentAdapter;
import com.bratabex.jby.adapter.GoodsAttrsAdapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.AddShop;
import com.bratabex.jby.model.BrandModel;
import com.bratabex.jby.model.CollectionModel;
import com.bratabex.jby.model.GoodsDetailModel;
import com.bratabex.jby.model.LensModel;
import com.bratabex.jby.model.SpecificationsModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.CommodityDetailsInterface;
import com.bratabex.jby.tools.FNRadioGroup;
import com.bratabex.jby.tools.MRadioButton;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.Enpty_Activity;
import com.bratabex.jby.view.LoginHomeActivity;
import com.bratabex.jby.view.OptometricsheetActivity;
import com.bratabex.jby.view.SettlementActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves one detail activity. Fields set by one response or tap are read by later
 * taps and requests, so their values depend on the order in which the user acts and the requests
 * return.
 */
public class CommodityDetailsPresenter implements CommodityDetailsInterface.Presenter{
    /**
     * Receives succeed() after the server accepts a collection change, with errno 0 or 1.
     */
    private CommodityDetailsInterface.View view;
    /**
     * Owns the widgets this presenter fills and the shared fields it reads and writes, such as k,
     * pop, goodsId, goodsProductId, arrMap and productMap.
     */
    private CommodityDetailsActivity activity;
    /**
     * token is read once in the constructor and sent with every request. optometryId starts as the
     * "id" from the "data" preferences and becomes null when the sheet opens in frame-only mode or
     * frame only is tapped.
     */
    private String token,optometryId;
    private static final String TAG = "CommonDetail";
    /**
     * Price-range row of the sheet. It is hidden for has_lens "2", shown when the sheet opens in
     * lens mode, and made invisible, keeping its space, by a frame-only tap.
     */
    private LinearLayout idPrice;
    /**
     * Last price filter picked in the two price groups: "" for all, or "1" to "4".
     */
    private String price;
    /**
     * Copy of the last successful detail response; every later layout step of that response reads
     * through it.
     */
    private GoodsDetailModel model;
    private View customView;
    /**
     * Sheet built by the latest dialog call. Close, success and missing-product handlers dismiss
     * this reference, so a second dialog call makes older sheets unreachable from here.
     */
    private PopWindow popWindow;
    /**
     * Two groups that together form one set of price choices; the listener at the end keeps at
     * most one button checked across both.
     */
    private RadioGroup radiogroup_price;
    private RadioGroup radiogroup_price2;
    /**
     * Picture URL and name from the last detail, shown by the sheet; both stay null until a detail
     * response with errno 0 arrives.
     */
    private String imageurl;
    private String namestr;
    /**
     * Mirrors the "has_lens" preference; dialog and its handlers read the preference rather than
     * this field.
     */
    private String has_lens;
    private int k=0;
    private int m=0;
    private int goods;
    private String specIds;
    /**
     * Latest spec, brand and lens responses. The button handlers index into these by position,
     * matching the buttons built from the same response.
     */
    private SpecificationsModel specificationsModel;
    private BrandModel brandModel;
    private LensModel lensModel;
    /**
     * Spec, brand and lens rows inside the current sheet, assigned in dialog; each list method
     * empties its row before adding new buttons.
     */
    LinearLayout SelectiveColor_Lin;
    LinearLayout SelectiveColor_Lin1;
    LinearLayout SelectiveColor_Lin2;
    /**
     * Reused while the brand buttons are built; after brandlist finishes it refers to the last
     * brand button added.
     */
    private MRadioButton radioButton;
    /**
     * Id of the tapped spec as text. It must be non-null, together with brandId, before a spec or
     * brand tap reloads the lens row.
     */
    private String  specs;
    /**
     * Scratch value shared by spec, brand and lens taps; each tap overwrites it before converting
     * it to text.
     */
    private int  id;
    private List<String> specId=new ArrayList<>();
    /**
     * Id of the tapped brand as text, "0" for the 全部 entry; it stays null until a brand button is
     * tapped.
     */
    private String  brandId;
    /**
     * Lens product id sent to the cart: the first lens of each lens load, then any tapped lens,
     * and null for frame only. Because JSONObject.put with a null value removes the key, a null
     * here leaves lensProductId out of the request body.
     */
    private String  lensProductId;
    /**
     * Attribute adapter used only for goods that have attributes; the activity gets its SKU
     * callbacks.
     */
    private GoodsAttrsAdapter mAdapter;
    /**
    * function: 轮播图的参数
    * */
    List<String> img=new ArrayList<>();

    /**
     * token is never reassigned after this, so later logins reach this instance only where a
     * handler reads the "token" preference again, as the lens button does.
     */
    public CommodityDetailsPresenter(CommodityDetailsActivity activity, CommodityDetailsInterface.View view) {
        this.view=view;
        this.activity=activity;
        token = Utils.getShared2(activity.getApplicationContext(), "token");
        SharedPreferences preferences = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
        // A missing "id" gives "", which is sent as optometryId unless frame-only mode has set it
        // to null.
        optometryId = preferences.getString("id", "");
    }

    /**
     * function: 商品详情的对话框
     * */
    public void dialog(String goodsId){
        // Each call inflates a new sheet and rebinds idPrice, the price groups and the three row
        // fields to it, so rows filled for an earlier sheet are not reused.
        customView = View.inflate(activity,R.layout.bottomsheetdialog,null);
        popWindow = new  PopWindow.Builder(activity)
                .setStyle(PopWindow.PopWindowStyle.PopUp)
                .setView(customView)
                .create();
        ImageView image = customView.findViewById(R.id.image);
        TextView market_price = customView.findViewById(R.id.market_price);
        TextView name = customView.findViewById(R.id.name);
        ImageView close_btn = customView.findViewById(R.id.close_btn);
        TextView add_cart = customView.findViewById(R.id.add_cart);
        TextView buy_atonce = customView.findViewById(R.id.buy_atonce);
        RadioGroup lin3 = customView.findViewById(R.id.lin3);
        RadioButton rb_2 = customView.findViewById(R.id.rb2);
        RadioButton rb_1 = customView.findViewById(R.id.rb1);
        idPrice = customView.findViewById(R.id.id_price);
        radiogroup_price = customView.findViewById(R.id.radiogroup_price);
        radiogroup_price2 = customView.findViewById(R.id.radiogroup_price2);
        // Both price groups get the same listener class, which clears the other group when one is
        // tapped.
        radiogroup_price.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        radiogroup_price2.setOnCheckedChangeListener(new MyRadioGroupOnCheckedChangedListener());
        SelectiveColor_Lin=customView.findViewById(R.id.SelectiveColor_Lin);
        SelectiveColor_Lin1=customView.findViewById(R.id.SelectiveColor_Lin1);
        SelectiveColor_Lin2=customView.findViewById(R.id.SelectiveColor_Lin2);
        TextView perName = customView.findViewById(R.id.perName);
        TextView leftEyes = customView.findViewById(R.id.leftEyes);
        TextView rightEyes = customView.findViewById(R.id.rightEyes);
        TextView tongJu = customView.findViewById(R.id.tongju);
        TextView jianju_tv = customView.findViewById(R.id.jianju_tv);
        // has_lens "0" hides the frame-or-lens choice but keeps its space. "2" removes the
        // frame-only button, the spacing label and the price row, so lens mode is the only choice
        // shown. Any other value, such as "1", leaves all three as laid out.
        if (Utils.getShared2(activity,"has_lens").equals("0")){
            lin3.setVisibility(View.INVISIBLE);
        }else if (Utils.getShared2(activity,"has_lens").equals("2")){
            rb_1.setVisibility(View.GONE);
            jianju_tv.setVisibility(View.GONE);
            idPrice.setVisibility(View.GONE);
        }

        //加载的商品图片
        Glide.with(activity).load(imageurl).into(image);

        // Shows the price string that detail stored, prefixed with a yuan sign, for example
        // "¥199.00".
        market_price.setText("¥"+Utils.getShared2(activity, "market_price"));
        name.setText(namestr);
        // Resetting activity.k makes the next sheet built from this activity open in frame-only
        // mode.
        close_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
                activity.k=0;
            }
        });

        // For has_lens "2" the optometry name must hold text before anything is posted, and that
        // text is filled only in the activity.k==1 branch below. Other has_lens values post at
        // once. Both branches send the same body to addcart and handle the same errno values.
        add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getShared2(activity,"has_lens").equals("2")){
                    if (Utils.isEmpty(perName.getText().toString())){
                        Toast.makeText(activity, "请先选择验光单", Toast.LENGTH_SHORT).show();
                    }else {
                        // The body is built fresh on each tap from the current fields. In
                        // frame-only mode lensProductId and optometryId are null and so dropped,
                        // which leaves only goodsProductId and number 1.
                        JSONObject json=new JSONObject();
                        try {
                            json.put("goodsProductId",activity.goodsProductId);
                            json.put("lensProductId",lensProductId);
                            json.put("optometryId",optometryId);
                            json.put("number",1);
                            // String concatenation calls toString on the JSON object, giving
                            // compact JSON sent as application/json.
                            RequestBody requestBody= RequestBody.create(MediaType.parse("application/json"), json+"");
                            HttpHelper.getInstance().create(JBYService.class).addcart(token,requestBody).enqueue(new Callback<AddShop>() {
                                @Override
                                public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                                    // Errno 401 opens a centred login prompt that cannot be
                                    // cancelled by tapping outside it. The errno checks after this
                                    // block do not match 401, so nothing else runs for it.
                                    if (response.body() != null && response.body().getErrno()==401){
                                        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                                        dialog.show();
                                        dialog.setCancelable(false);
                                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                        Window window = dialog.getWindow();
                                        window.setContentView(R.layout.mefrgment_dialog);
                                        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                        // The prompt is 80% of the display width, dividing first
                                        // with integer arithmetic. A 1080 px width gives 1080/10 =
                                        // 108, times 8 = 864. A 1085 px width also gives 864,
                                        // because the remainder is dropped.
                                        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth()/10*8;
                                        layoutParams.gravity= Gravity.CENTER;
                                        dialog.getWindow().setAttributes (layoutParams );
                                        //确定按钮
                                        Button btn_ok = window.findViewById(R.id.btn_ok);
                                        //取消按钮
                                        Button btn_cancel = window.findViewById(R.id.btn_cancel);
                                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                        btn_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                JSONObject json=new JSONObject();
                                                dialog.dismiss();
                                                Intent intent = new Intent(activity,LoginHomeActivity.class);
                                                // Before login opens, the screen name
                                                // "CommodityDetail" and this goods id are saved
                                                // under LocationAtWhere and LocationAtId.
                                                Utils.setShare2(activity,"LocationAtWhere","CommodityDetail");
                                                Utils.setShare2(activity,"LocationAtId",activity.goodsId);
                                                activity.startActivity(intent);
                                            }
                                        });
                                    }
                                    // Errno 0 closes the sheet and confirms. Errno 1 shows the
                                    // server's message and keeps the sheet open so the user can
                                    // change the choice. Errno 400 closes the sheet with a
                                    // product-missing message. Other codes and a null body show
                                    // nothing.
                                    if (response.body() != null){
                                        if (response.body().getErrno()==0){
                                            popWindow.dismiss();
                                            Toast.makeText(activity, "成功加入购物车", Toast.LENGTH_SHORT).show();
                                        }
                                        if(response.body().getErrno()==1){
                                            Toast.makeText(activity, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        if (response.body().getErrno()==400){
                                            popWindow.dismiss();
                                            Toast.makeText(activity, "产品不存在", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                }
                                // A network failure shows nothing and leaves the sheet open, so
                                // the tap can simply be repeated.
                                @Override
                                public void onFailure(Call<AddShop> call, Throwable t) {

                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    // Same request and errno handling as the has_lens "2" branch, sent without
                    // checking the optometry text.
                    JSONObject json=new JSONObject();
                    try {
                        json.put("goodsProductId",activity.goodsProductId);
                        json.put("lensProductId",lensProductId);
                        json.put("optometryId",optometryId);
                        json.put("number",1);
                        RequestBody requestBody= RequestBody.create(MediaType.parse("application/json"), json+"");
                        HttpHelper.getInstance().create(JBYService.class).addcart(token,requestBody).enqueue(new Callback<AddShop>() {
                            @Override
                            public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                                if (response.body() != null && response.body().getErrno()==401){
                                    final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                                    dialog.show();
                                    dialog.setCancelable(false);
                                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                    Window window = dialog.getWindow();
                                    window.setContentView(R.layout.mefrgment_dialog);
                                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                    layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth()/10*8;
                                    layoutParams.gravity= Gravity.CENTER;
                                    dialog.getWindow().setAttributes (layoutParams );
                                    //确定按钮
                                    Button btn_ok = window.findViewById(R.id.btn_ok);
                                    //取消按钮
                                    Button btn_cancel = window.findViewById(R.id.btn_cancel);
                                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    btn_ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            JSONObject json=new JSONObject();
                                            dialog.dismiss();
                                            Intent intent = new Intent(activity,LoginHomeActivity.class);
                                            Utils.setShare2(activity,"LocationAtWhere","CommodityDetail");
                                            Utils.setShare2(activity,"LocationAtId",activity.goodsId);
                                            activity.startActivity(intent);
                                        }
                                    });
                                }
                                if (response.body() != null){
                                    if (response.body().getErrno()==0){
                                        popWindow.dismiss();
                                        Toast.makeText(activity, "成功加入购物车", Toast.LENGTH_SHORT).show();
                                    }
                                    if(response.body().getErrno()==1){
                                        Toast.makeText(activity, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                                    }
                                    if (response.body().getErrno()==400){
                                        popWindow.dismiss();
                                        Toast.makeText(activity, "产品不存在", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<AddShop> call, Throwable t) {
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Buy-now posts the same body to buycart. Its errno cases exclude each other, and success
        // leads to the settlement screen instead of a toast.
        buy_atonce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only has_lens "2" with empty optometry text blocks the purchase; every other
                // case posts.
                if (Utils.getShared2(activity,"has_lens").equals("2")&&Utils.isEmpty(perName.getText().toString())){
                    Toast.makeText(activity, "请先选择验光单", Toast.LENGTH_SHORT).show();
                }else {
                    JSONObject json=new JSONObject();
                    try {
                        json.put("goodsProductId",activity.goodsProductId);
                        json.put("lensProductId",lensProductId);
                        json.put("optometryId",optometryId);
                        json.put("number",1);
                        RequestBody requestBody= RequestBody.create(MediaType.parse("application/json"), json+"");
                        HttpHelper.getInstance().create(JBYService.class).buycart(token,requestBody).enqueue(new Callback<AddShop>() {
                            @Override
                            public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                                if (response.body() != null){
                                    if (response.body().getErrno()==401){
                                        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                                        dialog.show();
                                        dialog.setCancelable(false);
                                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                        Window window = dialog.getWindow();
                                        window.setContentView(R.layout.mefrgment_dialog);
                                        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth()/10*8;
                                        layoutParams.gravity= Gravity.CENTER;
                                        dialog.getWindow().setAttributes (layoutParams );
                                        //确定按钮
                                        Button btn_ok = window.findViewById(R.id.btn_ok);
                                        //取消按钮
                                        Button btn_cancel = window.findViewById(R.id.btn_cancel);
                                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                        btn_ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                JSONObject json=new JSONObject();
                                                dialog.dismiss();
                                                Intent intent = new Intent(activity,LoginHomeActivity.class);
                                                Utils.setShare2(activity,"LocationAtWhere","CommodityDetail");
                                                Utils.setShare2(activity,"LocationAtId",activity.goodsId);
                                                activity.startActivity(intent);
                                            }
                                        });
                                    }else if (response.body().getErrno()==0){
                                        popWindow.dismiss();
                                        // Success closes the sheet, then opens settlement with the
                                        // extra type set to "buy".
                                        Intent intent = new Intent(activity,SettlementActivity.class);
                                        intent.putExtra("type","buy");
                                        activity.startActivity(intent);
                                    }else if(response.body().getErrno()==1){
                                        // Errno 1 keeps the sheet open and shows the server's
                                        // message.
                                        Toast.makeText(activity, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                                    }else if (response.body().getErrno()==400){
                                        popWindow.dismiss();
                                        Toast.makeText(activity, "产品不存在", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<AddShop> call, Throwable t) {
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // activity.k equal to 1 opens the sheet with the lens option checked and shows the
        // optometry data saved under "data". Missing keys show as empty text, for example "球镜()".
        // Otherwise the sheet is for the frame only: no lens or sheet of an earlier choice.
        if (activity.k==1){
            // Lens mode is checked in code rather than by a tap, so rb_2's click listener, which
            // would leave for the optometry sheet screen, does not run here.
            rb_2.setChecked(true);
            // For has_lens "2" the price row stays hidden as set above; other values show it in
            // lens mode.
            if (!Utils.getShared2(activity,"has_lens").equals("2")){
                idPrice.setVisibility(View.VISIBLE);
            }
           if (rb_2.isChecked()){

               // The four optometry lines are shown only in lens mode; frame only hides them again
               // with GONE.
               perName.setVisibility(View.VISIBLE);
               leftEyes.setVisibility(View.VISIBLE);
               rightEyes.setVisibility(View.VISIBLE);
               tongJu.setVisibility(View.VISIBLE);

               // These are the same "data" preferences the constructor read optometryId from, so
               // the shown sheet and the id sent to the cart come from one place.
               SharedPreferences preferences = activity.getSharedPreferences("data",Context.MODE_PRIVATE);
               perName.setText("姓名:"+preferences.getString("bookingName",""));
               leftEyes.setText("左眼："+"球镜("+preferences.getString("leftSph","")+")柱镜("+
                       preferences.getString("leftCyl","")+")轴向("+
                       preferences.getString("leftAx","")+")矫正视力("+
                       preferences.getString("leftJz","")+")下加光("+
                       preferences.getString("leftD","")+")");
               rightEyes.setText("右眼："+"球镜("+preferences.getString("rightSph","")+")柱镜("+
                       preferences.getString("rightCyl","")+")轴向("+
                       preferences.getString("rightAx","")+")矫正视力("+
                       preferences.getString("rightJz","")+")下加光("+
                       preferences.getString("rightD","")+")");
               tongJu.setText("瞳距:"+preferences.getString("ipd",""));
               // Only has_lens "1" loads the three rows: spec groups of type "1", brand page 1
               // with 10 per page, and lenses with no spec, brand or price filter. For "2" the
               // rows stay empty and lensProductId keeps its value from earlier in this instance.
               if (Utils.getShared2(activity,"has_lens").equals("1")){
                   /**
                    * 默认选中第一项
                    * */
                   specificationlist("1","");
                   brandlist("1", "10","");
                   lenslist("", "","");
               }
           }
        }else {lensProductId=null;optometryId=null;}

        // Frame only keeps the price row's space by using INVISIBLE, while the optometry lines
        // collapse with GONE; removing the row views also drops their tap handlers.
        rb_1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Choosing frame only hides the optometry text and clears the spec, brand and lens
                // rows, and the lens and optometry sheet chosen before.
                lensProductId=null;
                optometryId=null;
                idPrice.setVisibility(View.INVISIBLE);
                perName.setVisibility(View.GONE);
                leftEyes.setVisibility(View.GONE);
                rightEyes.setVisibility(View.GONE);
                tongJu.setVisibility(View.GONE);
                SelectiveColor_Lin.removeAllViews();
                SelectiveColor_Lin1.removeAllViews();
                SelectiveColor_Lin2.removeAllViews();

            }
        });

        // The token is read from preferences here, not from the field, so a login that happened
        // after this presenter was built still counts.
        rb_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getShared2(activity,"token")!=null&&!Utils.getShared2(activity,"token").equals("")){
                    // With a token, the sheet closes and the optometry sheet screen opens with
                    // this goods id.
                    popWindow.dismiss();
                    Intent intent = new Intent(activity,OptometricsheetActivity.class);
                    intent.putExtra("goodsId",goodsId);
                    activity.startActivity(intent);
                }else {
                    // Without a token, a login prompt with the same layout and 80% width as the
                    // cart prompts is shown instead.
                    final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    Window window = dialog.getWindow();
                    window.setContentView(R.layout.mefrgment_dialog);
                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth()/10*8;
                    layoutParams.gravity= Gravity.CENTER;
                    dialog.getWindow().setAttributes (layoutParams );
                    //确定按钮
                    Button btn_ok = window.findViewById(R.id.btn_ok);
                    //取消按钮
                    Button btn_cancel = window.findViewById(R.id.btn_cancel);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming saves "OptometricsheetPresenter" and the goods id under
                            // LocationAtWhere and LocationAtId, then opens login.
                            Utils.setShare2(activity,"LocationAtWhere","OptometricsheetPresenter");
                            Utils.setShare2(activity,"LocationAtId",goodsId);
                            dialog.dismiss();
                            JSONObject json=new JSONObject();
                            Intent intent = new Intent(activity,LoginHomeActivity.class);
                            activity.startActivity(intent);
                        }
                    });
                }
            }
        });

        // The sheet is shown after every view and handler is bound. List requests started above
        // may answer later and fill their rows while it is visible.
        popWindow.show();

    }


    /**
     * function: 商品详情
     * */
    @Override
    public void detail(String goodsid) {
        // Logs on each call at error level under the tag "token".
        Log.e("token", "detail");
        // Sends the token with the goods id. The callback fills the activity and, if activity.pop
        // is set, opens the sheet at its end.
        HttpHelper.getInstance().create(JBYService.class).detail(token,goodsid).enqueue(new Callback<GoodsDetailModel>() {
            @Override
            public void onResponse(Call<GoodsDetailModel> call, Response<GoodsDetailModel> response) {
                if (response.body()!=null&&response.body().getData()!=null){
                    // A body with data but code 500, or any errno other than 0, opens the empty
                    // page.
                    if (response.body().getCode()==500){
                        Intent intent=new Intent(activity, Enpty_Activity.class);
                        activity.startActivity(intent);
                    }else if (response.body().getErrno()==0){
                        // Only the data part of the response is kept, wrapped in a new model that
                        // all later steps read.
                        model=new GoodsDetailModel();
                        model.setData(response.body().getData());
                        // arrMap maps each stock goods id to its tab values in order. For example,
                        // values "Red" and "M" join to "Red,M,", lose the trailing comma and split
                        // back to ["Red","M"]. A stock goods with no info yields "" and gets no
                        // entry.
                        activity.arrMap=new HashMap<Integer, String[]>();
                        for(int i=0;i<model.getData().getGoodsAttrsBean().getStockGoods().size();i++){
                            Integer goodsID=model.getData().getGoodsAttrsBean().getStockGoods().get(i).getGoodsID();
                            String p="";
                            for (int j=0; j<model.getData().getGoodsAttrsBean().getStockGoods().get(i).getGoodsInfo().size(); j++) {
                                p += model.getData().getGoodsAttrsBean().getStockGoods().get(i).getGoodsInfo().get(j).getTabValue() + ",";
                            }
                            if (p.endsWith(",")) {
                                p = p.substring(0, p.length() - 1);
                                activity.arrMap.put(goodsID,p.split(","));
                            }
                        }
                        // productMap indexes the product list by id. A later product with the same
                        // id replaces an earlier one, and a null list leaves the map empty.
                        activity.productMap=new HashMap<Integer,GoodsDetailModel.DataBeanX.Attra>();
                        if (model.getData().getProductList()!=null){
                            for(GoodsDetailModel.DataBeanX.Attra attra:model.getData().getProductList()){
                                activity.productMap.put(attra.getId(),attra);
                            }
                        }
                        /**
                         * function: 默认显示商品的零售价格，而不选规格的时候这里显示的是市场价
                         * */
                        // Until a spec is picked, this goods' market price (not a price picked on another goods).
                        Utils.setShare2(activity,"market_price",new DecimalFormat("0.00").format(model.getData().getInfo().getMarket_price()));
                        // With or without products, the header shows the value just stored, so a
                        // market price of 12.5 shows as "¥12.50".
                        if (model.getData().getProductList()==null||model.getData().getProductList().size()==0){
                            activity.market_price.setText("¥"+new DecimalFormat("0.00").format(model.getData().getInfo().getMarket_price()));
                        }else {
                            activity.market_price.setText("¥"+Utils.getShared2(activity,"market_price"));
                        }
                        // The comment list gets a new adapter on each load, so a reload replaces
                        // rather than appends comments.
                        activity.adapter=new CommentAdapter(activity,model.getData().getComment());
                        activity.comment.setAdapter(activity.adapter);
                        activity.adapter.notifyDataSetChanged();
                        /*
                        * function:AR眼镜的判断
                        * */
                        if (model.getData().getInfo().getHas_ar()==0){
                            activity.floatingActionButton.setVisibility(View.GONE);
                        }else if (model.getData().getInfo().getHas_ar()==1){
                            activity.floatingActionButton.setVisibility(View.VISIBLE);
                        }
                        /**
                         * 商品为0的时候属性的更改
                         * */
                        if (model.getData().getInfo().getGoods_number()==0){
                            activity.add_cart.setClickable(false);
                            activity.buy_atonce.setClickable(false);
                            activity.buy_atonce.setVisibility(View.GONE);
                            activity.add_cart.setText("已售罄");
                            activity.add_cart.setBackgroundResource(R.color.sku_text_grey);
                            activity.buy_atonce.setBackgroundResource(R.color.sku_text_grey);
                        }
                        /**
                         * function: 商品轮播图的参数赋值
                         * */
                        img.clear();
                        // The banner is set up again after each image with the list so far, so the
                        // last call holds the whole gallery; an empty gallery never calls it.
                        for (int i = 0; i < model.getData().getGallery().size(); i++) {
                            img.add(model.getData().getGallery().get(i).getImg_url());
                            activity.initbanner(img);
                        }
                        // With no attributes, the attribute row is hidden.
                        if (model.getData().getAttrList().size()==0){
                            // Without attributes, the attribute row is hidden and only the name,
                            // picture, sales and description are set; sales of 0 show "0".
                            activity.SelectiveColor_Lin.setVisibility(View.GONE);
                            activity.name.setText(model.getData().getInfo().getName());
                            imageurl=model.getData().getInfo().getList_pic_url();
                            namestr=model.getData().getInfo().getName();
                            if (model.getData().getInfo().getSell_volume()==0){
                                activity.sell_volume.setText("0");
                            }else {
                                activity.sell_volume.setText(""+model.getData().getInfo().getSell_volume());
                            }
                            // has_lens goes to preferences, where dialog and the cart handlers
                            // read it.
                            has_lens=model.getData().getInfo().getHas_lens();
                            Utils.setShare2(activity,"has_lens",has_lens);
                            // Mixed content is allowed only on API levels above 21, letting the
                            // description HTML mix http and https resources.
                            if (Build.VERSION.SDK_INT > 21) {
                                activity.goods_desc.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                            }
                            activity.goods_desc.getSettings().setBlockNetworkImage(false);//解决图片不显示
                            // With a null base URL, relative links in the description HTML have no
                            // page address to resolve against.
                            activity.goods_desc.loadDataWithBaseURL(null, model.getData().getInfo().getGoods_desc(), "text/html", "utf-8", null);
                        }else {
                            // With attributes, the same fields are set, then the attribute
                            // selector is rebuilt in the row.
                            activity.SelectiveColor_Lin.setVisibility(View.VISIBLE);
                            activity.name.setText(model.getData().getInfo().getName());
                            imageurl=model.getData().getInfo().getList_pic_url();
                            namestr=model.getData().getInfo().getName();
                            if (model.getData().getInfo().getSell_volume()==0){
                                activity.sell_volume.setText("0");
                            }else {
                                activity.sell_volume.setText(""+model.getData().getInfo().getSell_volume());
                            }
                            has_lens=model.getData().getInfo().getHas_lens();
                            Utils.setShare2(activity,"has_lens",has_lens);
                            Log.e("TAG", "onResponse: "+model.getData().getInfo().getGoods_desc());
                            if (Build.VERSION.SDK_INT > 21) {
                                activity.goods_desc.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                            }
                            activity.goods_desc.getSettings().setBlockNetworkImage(false);//解决图片不显示
                            activity.goods_desc.loadDataWithBaseURL(null, model.getData().getInfo().getGoods_desc(), "text/html", "utf-8", null);
                            // Emptying the row first keeps a reload from stacking a second
                            // selector under the first.
                            activity.SelectiveColor_Lin.removeAllViews();
                            View inflate = View.inflate(activity, R.layout.goodsdetails_select, null);
                            RecyclerView rvSku = inflate.findViewById(R.id.rv_sku);
                            // The adapter gets both the attribute list and the stock goods, the
                            // same stock list used for arrMap above.
                            mAdapter = new GoodsAttrsAdapter(activity,model.getData().getGoodsAttrsBean().getAttributes(),model.getData().getGoodsAttrsBean().getStockGoods());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            rvSku.setLayoutManager(layoutManager);
                            //适配一上来就滚到 RecyclerView 的位置
                            rvSku.setFocusable(false);
                            // The activity receives the adapter's SKU selection callbacks.
                            mAdapter.setSKUInterface(activity);
                            rvSku.setAdapter(mAdapter);
                            activity.SelectiveColor_Lin.addView(inflate);
                        }
                        // userHasCollect 0 shows 收藏 and a tap sends flag "1"; 1 shows 已收藏 and a
                        // tap sends flag "0"; any other value keeps the old icon and handler. Each
                        // tap also clears activity.pop, so a later detail response does not reopen
                        // the sheet.
                        if (model.getData().getUserHasCollect()==0){
                            activity.sc.setImageDrawable(activity.getResources().getDrawable(R.mipmap.sc1));
                            activity.userHasCollect.setText("收藏");
                            activity.sc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    addordelete(goodsid,"1");
                                    activity.pop=null;
                                }
                            });
                        }
                        if (model.getData().getUserHasCollect()==1){
                            activity.sc.setImageDrawable(activity.getResources().getDrawable(R.mipmap.sc2));
                            activity.userHasCollect.setText("已收藏");
                            activity.sc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    addordelete(goodsid,"0");
                                    activity.pop=null;
                                }
                            });
                        }
                        // A non-empty activity.pop opens the sheet once the page is filled, after
                        // imageurl and namestr have been set.
                        if (Utils.isNotEmpty(activity.pop)){
                            dialog(goodsid);
                        }
                    }else {
                        Intent intent=new Intent(activity, Enpty_Activity.class);
                        activity.startActivity(intent);
                    }
                }else {
                    // A null body or null data opens the empty page too.
                    Intent intent=new Intent(activity, Enpty_Activity.class);
                    activity.startActivity(intent);
                }

            }


            @Override
            public void onFailure(Call<GoodsDetailModel> call, Throwable t) {
                // A network failure opens the empty page, the same as a null body or data.
                Intent intent=new Intent(activity,Enpty_Activity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * function: 收藏的添加或者删除
     * */
    @Override
    public void addordelete(String goodsId, String flag) {
        // The request body holds only goodsId.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("goodsId",goodsId);
            RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            HttpHelper.getInstance().create(JBYService.class).addordelete(token,requestBody).enqueue(new Callback<CollectionModel>() {
                @Override
                public void onResponse(Call<CollectionModel> call, Response<CollectionModel> response) {
                    // An HTTP error leaves no body; nothing changes, as for a network failure.
                    if (response.body()==null){
                        return;
                    }
                    // Errno 401 shows the login prompt. Its confirm starts login with NEW_TASK and
                    // CLEAR_TASK, which clears the task's back stack, unlike the cart and lens
                    // prompts.
                    if (response.body().getErrno()==401){
                        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
                        dialog.show();
                        dialog.setCancelable(false);
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.mefrgment_dialog);
                        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                        layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth()/10*8;
                        layoutParams.gravity= Gravity.CENTER;
                        dialog.getWindow().setAttributes (layoutParams );
                        //确定按钮
                        Button btn_ok = window.findViewById(R.id.btn_ok);
                        //取消按钮
                        Button btn_cancel = window.findViewById(R.id.btn_cancel);
                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JSONObject json=new JSONObject();
                                dialog.dismiss();
                                Intent intent = new Intent(activity,LoginHomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivity(intent);
                            }
                        });
                    }else if (response.body().getErrno()==0){
                        // Errno 0 and 1 both call view.succeed, and 1 also shows the server's
                        // message. Other codes, like the network failure below, change nothing.
                        view.succeed();
                    }else if (response.body().getErrno()==1){
                        view.succeed();
                        Toast.makeText(activity, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<CollectionModel> call, Throwable t) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
    * function: 规格列表的获取
    * */
    @Override
    public void specificationlist(String type,String price) {
        // Fetches spec groups for the given type and price filter, then rebuilds the spec row as
        // one labelled radio group per spec group.
        HttpHelper.getInstance().create(JBYService.class).specificationlist(token,type,price).enqueue(new Callback<SpecificationsModel>() {
            @Override
            public void onResponse(Call<SpecificationsModel> call, Response<SpecificationsModel> response) {
                // A null body or null data leaves the row as it was and shows nothing; only a
                // non-zero errno with data shows a message.
                if (response.body()!=null){
                    if (response.body().getData()!=null){
                        if (response.body().getErrno() == 0){
                            specificationsModel = new SpecificationsModel();
                            specificationsModel.setData(response.body().getData());
                            /**
                             * function: 重置所有RadioButton
                             * */
                            SelectiveColor_Lin.removeAllViews();
                            //适配的数据
                            SpecificationsModel.DataBean.ListBean listBean = new SpecificationsModel.DataBean.ListBean();
                            // One shared 全部 entry, with no id set here, is put first in every
                            // group, so the first, checked button of each group means all.
                            listBean.setValue("全部");
                            for (int i=0;i<specificationsModel.getData().size();i++){
                                specificationsModel.getData().get(i).getList().add(0,listBean);
                                View inflate = View.inflate(activity, R.layout.goodsdetails_spec, null);
                                TextView name=inflate.findViewById(R.id.name);
                                FNRadioGroup mRadioGroup=inflate.findViewById(R.id.select_color_group);
                                name.setText(specificationsModel.getData().get(i).getName());
                                // Button ids run 1, 2, 3 within each group and repeat across
                                // groups, which is possible because each group is its own radio
                                // group.
                                int r=0;
                                for (int j = 0; j<specificationsModel.getData().get(i).getList().size(); j++) {
                                    r++;
                                    MRadioButton selectiveColor = new MRadioButton(activity);
                                    if (j == 0) {
                                        // The first button starts checked in code. Its handler
                                        // runs only on a tap, so specs keeps its earlier value
                                        // until the user taps a spec.
                                        selectiveColor.setChecked(true);
                                    } else {
                                        selectiveColor.setChecked(false);
                                    }
                                    selectiveColor.setText(specificationsModel.getData().get(i).getList().get(j).getValue());
                                    selectiveColor.setTextColor(activity.getResources().getColorStateList(R.drawable.selectcolor_text));
                                    selectiveColor.setBackground(activity.getResources().getDrawable(R.drawable.selectivecolor));
                                    selectiveColor.setButtonDrawable(null);
                                    selectiveColor.setTextSize(12);
                                    selectiveColor.setHeight(20);
                                    selectiveColor.setGravity(Gravity.CENTER);
                                    selectiveColor.setId(r);
                                    selectiveColor.setPadding(10, 0, 0, 0);
                                    // Each spec button is one fifth of the display wide and 100 px
                                    // high; a 1080 px display gives 216 px per button.
                                    int width = activity.getWindowManager().getDefaultDisplay().getWidth() / 5;
                                    mRadioGroup.addView(selectiveColor, new LinearLayout.LayoutParams(width, 100));
                                    int finalI = i;
                                    int finalJ = j;
                                    selectiveColor.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // A spec tap stores its id. Lenses reload only when a
                                            // brand has also been tapped, using the price filter
                                            // this row was built with.
                                            id=specificationsModel.getData().get(finalI).getList().get(finalJ).getId();
                                            specs=String.valueOf(id);
                                            if (specs!=null&&brandId!=null){
                                                lenslist(specs,brandId,price);
                                            }
                                        }
                                    });
                                }
                                SelectiveColor_Lin.addView(inflate);
                            }
                        }else {
                            // A non-zero errno shows the server's message and keeps the old spec
                            // buttons.
                            Toast.makeText(activity, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SpecificationsModel> call, Throwable t) {
                // A network failure shows the exception's message as a toast.
                Toast.makeText(activity,t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 品牌
     * */
    @Override
    public void brandlist(String page,String page_size,String priceValue) {
        // Fetches a page of brands for the given page size and price filter, then rebuilds the
        // brand row as one radio group labelled 品牌.
        HttpHelper.getInstance().create(JBYService.class).brandlist(token,page,page_size,priceValue).enqueue(new Callback<BrandModel>() {
            @Override
            public void onResponse(Call<BrandModel> call, Response<BrandModel> response) {
                if (response.body()!=null){
                    if (response.body().getData()!=null){
                        if (response.body().getErrno() == 0){
                            brandModel = new BrandModel();
                            brandModel.setData(response.body().getData());
                            /**
                             * function: 重置所有RadioButton
                             * */
                            SelectiveColor_Lin1.removeAllViews();
                            View inflate = View.inflate(activity, R.layout.goodsdetails_spec, null);
                            TextView name=inflate.findViewById(R.id.name);
                            FNRadioGroup mRadioGroup=inflate.findViewById(R.id.select_color_group);
                            name.setText("品牌");
                            //适配数据
                            BrandModel.DataBeanX.DataBean dataBean = new BrandModel.DataBeanX.DataBean();
                            // The prepended 全部 entry has id 0, so tapping it sets brandId to "0".
                            dataBean.setId(0);
                            dataBean.setName("全部");
                            brandModel.getData().getData().add(0,dataBean);

                            radioButton = null;
                            int r1=0;
                            for (int i = 0; i<brandModel.getData().getData().size(); i++){
                                r1++;
                                // Each pass replaces radioButton. The tap handler reads its brand
                                // by index rather than through this field, so later passes do not
                                // change which brand a button stands for.
                                radioButton = new MRadioButton(activity);
                                if(i==0){
                                    radioButton.setChecked(true);
                                }else {
                                    radioButton.setChecked(false);
                                }
                                radioButton.setText(brandModel.getData().getData().get(i).getName());
                                radioButton.setTextColor(activity.getResources().getColorStateList(R.drawable.selectcolor_text));
                                radioButton.setBackground(activity.getResources().getDrawable(R.drawable.selectivecolor));
                                radioButton.setButtonDrawable(null);
                                radioButton.setGravity(Gravity.CENTER);
                                radioButton.setTextSize(12);
                                radioButton.setHeight(20);
                                radioButton.setId(r1);
                                radioButton.setPadding(10,0,0,0);
                                int width = activity.getWindowManager().getDefaultDisplay().getWidth() / 5;

                                LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(width,100);//需要用LinearLayout.LayoutParams这个类；
                                // Each brand button also gets a 10 px top margin, which the spec
                                // buttons do not have.
                                linearParams.setMargins(0,10,0,0);//4个参数按顺序分别是左上右下
                                mRadioGroup.addView(radioButton,linearParams);
                                /**
                                 * function: 此处的品牌可能不只一个参数，有启用和禁用
                                 * */
                                if (response.body().getData().getData().get(i).getIs_gray()==1){
                                    radioButton.setEnabled(false);
                                    radioButton.setTextColor(activity.getResources().getColor(R.color.buttontextcolor));
                                }

                                int finalI1 = i;
                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A brand tap stores its id. Lenses reload only if a spec
                                        // has also been tapped, with the price filter the row was
                                        // built with.
                                        id=brandModel.getData().getData().get(finalI1).getId();
                                        brandId=String.valueOf(id);
                                        if (specs!=null&&brandId!=null) {
                                            lenslist(specs,brandId,priceValue);
                                        }
                                    }
                                });

                            }
                            SelectiveColor_Lin1.addView(inflate);

                        }else {
                            Toast.makeText(activity, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }

            // A network failure shows nothing and keeps the old brand row.
            @Override
            public void onFailure(Call<BrandModel> call, Throwable t) {

            }
        });
    }

    /**
     * function: 镜片属性规格
     * */
    public void lenslist(String specValue,String brand,String priceValue){
        // Fetches lenses for a spec id, brand id and price filter, any of which may be "", then
        // lists them full width with name and price.
        HttpHelper.getInstance().create(JBYService.class).lens(token,specValue,brand,priceValue).enqueue(new Callback<LensModel>() {
            @Override
            public void onResponse(Call<LensModel> call, Response<LensModel> response) {
                if (response.body()!=null){
                    if (response.body().getData()!=null){
                        // Only error 0 rebuilds the row; other codes show the message and keep the
                        // old lens buttons.
                        if (response.body().getError() == 0){
                            /**
                             * function: 如果镜片属性为空的时候，整个默认规格全部进行初始化。
                             * */
                            if(response.body().getData() == null){
                                specificationlist("1","");
                                brandlist("1", "10","");
                                lenslist("", "","");
                            }else {
                                /**
                                 * function: 重置所有RadioButton
                                 * */
                                SelectiveColor_Lin2.removeAllViews();
                                lensModel = new LensModel();
                                lensModel.setData(response.body().getData());
                                View inflate = View.inflate(activity, R.layout.goodsdetails_spec, null);
                                TextView name=inflate.findViewById(R.id.name);
                                FNRadioGroup mRadioGroup=inflate.findViewById(R.id.select_color_group);
                                name.setText("镜片规格");
                                int r2=0;
                                for (int i = 0; i<lensModel.getData().size(); i++){
                                    r2++;
                                    MRadioButton selectiveColor = new MRadioButton(activity);
                                    if(i==0){
                                        selectiveColor.setChecked(true);
                                    }else {
                                        selectiveColor.setChecked(false);
                                    }
                                    // Pads the spec name with spaces so the price appears further
                                    // along the same line, with a fixed pad for each name length
                                    // from 11 to 17. Lengths 18 and above are cut to the
                                    // first 17 characters plus "...". Any length not matched falls
                                    // to the last branch. The price always has two decimals, for
                                    // example 12.5 becomes "¥12.50".
                                    int length = lensModel.getData().get(i).getGoods_specification_value().length();
                                    if (length==17){
                                        selectiveColor.setText(lensModel.getData().get(i).getGoods_specification_value()+"                                    ¥"+new DecimalFormat("0.00").format(lensModel.getData().get(i).getRetail_price()));
                                    }else if (length==12){
                                        selectiveColor.setText(lensModel.getData().get(i).getGoods_specification_value()+"                                                         ¥"+new DecimalFormat("0.00").format(lensModel.getData().get(i).getRetail_price()));
                                    }else if (length==16) {
                                        selectiveColor.setText(lensModel.getData().get(i).getGoods_specification_value()+"                                        ¥"+new DecimalFormat("0.00").format(lensModel.getData().get(i).getRetail_price()));
                                    }else if (length==15) {
                                        selectiveColor.setText(lensModel.getData().get(i).getGoods_specification_value()+"                                           ¥"+new DecimalFormat("0.00").format(lensModel.getData().get(i).getRetail_price()));
                                    }else if (length==14) {
                                        selectiveColor.setText(lensModel.getData().get(i).getGoods_specification_value()+"                                                ¥"+new DecimalFormat("0.00").format(lensModel.getData().get(i).getRetail_price()));
                                    }else if (length==13) {
                                        selectiveColor.setText(lensModel.getData().get(i).getGoods_specification_value()+"                                                    ¥"+new DecimalFormat("0.00").format(lensModel.getData().get(i).getRetail_price()));
                                    }else if (length==11) {
                                        selectiveColor.setText(lensModel.getData().get(i).getGoods_specification_value()+"                                                            ¥"+new DecimalFormat("0.00").format(lensModel.getData().get(i).getRetail_price()));
                                    }else if (length>17&&length<20) {
                                        selectiveColor.setText(lensModel.getData().get(i).getGoods_specification_value().substring(0,17)+"...                            ¥"+new DecimalFormat("0.00").format(lensModel.getData().get(i).getRetail_price()));
                                    }else if (length>=20) {
                                        selectiveColor.setText(lensModel.getData().get(i).getGoods_specification_value().substring(0,17)+"...                                     ¥"+new DecimalFormat("0.00").format(lensModel.getData().get(i).getRetail_price()));
                                    }else{
                                        selectiveColor.setText(lensModel.getData().get(i).getGoods_specification_value()+"                                                                     ¥"+new DecimalFormat("0.00").format(lensModel.getData().get(i).getRetail_price()));
                                    }
                                    selectiveColor.setTextColor(activity.getResources().getColorStateList(R.drawable.selectcolor_text));
                                    selectiveColor.setBackground(activity.getResources().getDrawable(R.drawable.selectivecolor));
                                    selectiveColor.setButtonDrawable(null);
                                    selectiveColor.setId(r2);
                                    selectiveColor.setPadding(10,0,20,0);
                                    // Lens buttons fill the row width and wrap their text height,
                                    // unlike the fixed-size spec and brand buttons.
                                    mRadioGroup.addView(selectiveColor,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    // The first lens is preselected both as the checked button and
                                    // as lensProductId, so a cart post without a tap sends it. An
                                    // empty list adds no buttons and leaves lensProductId
                                    // unchanged.
                                    if (i==0){
                                        lensProductId= String.valueOf(lensModel.getData().get(i).getId());
                                    }
                                    int finalI = i;
                                    selectiveColor.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            // A tap replaces lensProductId with the tapped lens's
                                            // id, which the next cart or buy post sends.
                                            id=lensModel.getData().get(finalI).getId();
                                            lensProductId= String.valueOf(id);
                                        }
                                    });
                                }
                                SelectiveColor_Lin2.addView(inflate);
                            }

                        }else {
                            Toast.makeText(activity, response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            // A network failure shows nothing and keeps the old lens row.
            @Override
            public void onFailure(Call<LensModel> call, Throwable t) {

            }
        });

    }
    /**
     * function: 镜框所选的价格区间所赋的id
     * */
    private class MyRadioGroupOnCheckedChangedListener implements RadioGroup.OnCheckedChangeListener {

        /**
         * Acts only on changes caused by tapping a button, not on changes made in code.
         */
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            //找到用户手动选择的radioButton
            View currentSelectRadioButton = radioGroup.findViewById(i);

            // A change made in code has no pressed button. For example, check(-1) on the other
            // group fires this listener with id -1, findViewById(-1) returns null and the call
            // returns, so the two groups do not keep clearing each other.
            if ((currentSelectRadioButton == null) || (currentSelectRadioButton !=null&&!currentSelectRadioButton.isPressed())) {
                return;
            }
            // A tap in one group clears the other, so the two groups behave as a single choice.
            switch (radioGroup.getId()) {
                case R.id.radiogroup_price:
                    radiogroup_price2.check(-1);
                    break;
                case R.id.radiogroup_price2:
                    radiogroup_price.check(-1);
                    break;
                default:
                    break;
            }
            // price_1 to price_5 map to the filters "", "1", "2", "3" and "4". Each reloads the
            // spec and brand rows with that filter and the lens row with no spec or brand. specs
            // and brandId keep their earlier values while the new rows show 全部 checked.
            switch (i) {
                case R.id.price_1://全部
                   price="";
                   specificationlist("1",price);
                   brandlist("1", "10",price);
                   lenslist("", "",price);
                    break;
                case R.id.price_2:
                   price="1";
                   specificationlist("1",price);
                   brandlist("1", "10",price);
                   lenslist("", "",price);
                    break;
                case R.id.price_3:
                   price="2";
                   specificationlist("1",price);
                   brandlist("1", "10",price);
                   lenslist("", "",price);
                    break;
                case R.id.price_4:
                   price="3";
                   specificationlist("1",price);
                   brandlist("1", "10",price);
                   lenslist("", "",price);
                    break;
                case R.id.price_5:
                   price="4";
                   specificationlist("1",price);
                   brandlist("1", "10",price);
                   lenslist("", "",price);
                    break;
                default:
                    break;
            }
        }
    }

}
