/*
 * Collects a delivery address and posts it as JSON to the save endpoint. The address is made of a
 * recipient name, an 11-character phone number, a province, city and district from a wheel picker,
 * and a detail line. When the page is launched with an "id" extra, it first fetches that address
 * and fills the form, so the save request carries the id. onCreate binds views, reads the token
 * sent with both requests, loads any existing address and then wires the listeners. A successful
 * save sets the application's refresh flag so the address list reloads, then closes the page.
 */
package com.bratabex.jby.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hmy.popwindow.PopWindow;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.bratabex.jby.MyApplication;
import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.AddShop;
import com.bratabex.jby.model.AddressDetailModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.CitySelect1Activity;
import com.bratabex.jby.tools.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddGoodAddressActivity extends Activity implements View.OnClickListener {

    /**
     * Assigned by ButterKnife.bind in onCreate and null before it, so init and initEvent must run
     * after the bind.
     */
    EditText select_goods_bt;
    EditText phone_et;
    TextView address_et;
    EditText home_et;
    Button Save_Address_btn;
    ImageView iv_back;
    //选择省市区的组件
    CityPickerView mPicker=new CityPickerView();
    //选择省市区的组件
    private CitySelect1Activity citySelect1Activity;
    //存放选择的
    private String receiveProvince,receiveCity,receiveDistrict;
    /**
     * Set only by the picker's onSelected callback, and sent on save as the separate region parts.
     */
    private String provinceName,countryName,cityName;
    private String address;
    private String token;
    private View customView;
    private PopWindow popWindow;
    private String label = "1";
    /**
     * Address id from the launching intent; getStringExtra gives null when the page is opened to
     * add a new address.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_goodaddress);
        ButterKnife.bind(this);
        // The picker needs the activity context before initUI can configure and show it.
        mPicker.init(this);
        // Read once here and then passed with both the detail request and the save request.
        token = Utils.getShared2(getApplicationContext(), "token");
        init();
    initEvent();
    }


    private void init() {
        id = getIntent().getStringExtra("id");
      // Retrofit's enqueue runs the call off the main thread and, on Android, delivers the
      // callbacks on the main thread, which is why setText can be called directly inside them.
      if (Utils.isNotEmpty(id)){
          HttpHelper.getInstance().create(JBYService.class)
                  .addressDetail(token,id)
                  .enqueue(new Callback<AddressDetailModel>() {
                      @Override
                      public void onResponse(Call<AddressDetailModel> call, Response<AddressDetailModel> response) {
                          // Retrofit gives a null body for an unsuccessful HTTP status, and then
                          // the form is left empty without a message.
                          if (response.body() == null) {
                              return;
                          }
                          // An errno of 0 means success; any other value leaves the fields
                          // untouched.
                          if (response.body().getErrno() == 0) {
                              select_goods_bt.setText(response.body().getData().getUserName());
                              phone_et.setText(response.body().getData().getTelNumber());
                              address_et.setText(response.body().getData().getFull_region());
                              home_et.setText(response.body().getData().getDetailInfo());
                          }
                      }

                      // A network failure leaves the form as it is and shows no message.
                      @Override
                      public void onFailure(Call<AddressDetailModel> call, Throwable t) {

                      }
                  });
      }
    }


    //初始化地址选择的组件
    private void initUI() {
        //显示
        CityConfig cityConfig = new CityConfig.Builder().build();
        // Runs on every tap of address_et, so the config and listener are rebuilt each time before
        // the picker opens.
        cityConfig.setConfirmTextColorStr("#3bc7b2");
        mPicker.setConfig(cityConfig);
        /**
         * 监听事件
         */
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
            // Joins the names with no separator, so names "A", "B" and "C" are shown as "ABC",
            // while each part is also kept for the JSON.
            address_et.setText(province.getName()+city.getName()+district.getName());
                 provinceName = province.getName();
                cityName = city.getName();
                countryName = district.getName();
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }


        });

        mPicker.showCityPicker();
    }

    private void initEvent() {
        // The phone input type only brings up a phone keypad and does not limit length; the length
        // is checked in onClick.
        phone_et.setInputType(InputType.TYPE_CLASS_PHONE);
        // address_et is a TextView, so the region can be entered only through the picker that
        // opens on its click.
        address_et.setOnClickListener(this);
        Save_Address_btn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    //隐藏软键盘
    public void hideKeyBoard(View view) {
        InputMethodManager manager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        if (v==iv_back){
            finish();
        }
        if (v == address_et) {
            // A softInputMode of 0 means the window has no state or adjust flags set, and only
            // then is the keyboard hidden first; both branches open the picker.
            if(getWindow().getAttributes().softInputMode == 0) {
                hideKeyBoard(address_et);
                initUI();
            }
            else{
                initUI();
            }
        }
        if (v==Save_Address_btn){
            // Validation stops at the first rule that fails, in this order: name, phone, house
            // number, region. The phone rule only counts characters, so a 10-digit number fails
            // while any 11-character entry passes.
            if (select_goods_bt.getText().toString().isEmpty()){
                Toast.makeText(AddGoodAddressActivity.this, "收货人不能为空", Toast.LENGTH_SHORT).show();
            }
           else if (phone_et.getText().toString().length()!=11){
                Toast.makeText(AddGoodAddressActivity.this, "手机号码不符合规定", Toast.LENGTH_SHORT).show();
            }
            else if (home_et.getText().toString().isEmpty()){
                Toast.makeText(AddGoodAddressActivity.this, "门牌号不能为空", Toast.LENGTH_SHORT).show();
            } else if (address_et.getText().toString().isEmpty()){
                Toast.makeText(AddGoodAddressActivity.this, "所在地区不能为空", Toast.LENGTH_SHORT).show();
            }
            else {
                JSONObject jsonObject = new JSONObject();
                try {
                    // JSONObject.put with a null value removes the key, so a new address is sent
                    // without "id" while an edited one carries it.
                    jsonObject.put("id", id);
                    jsonObject.put("userName",select_goods_bt.getText().toString());
                    jsonObject.put("provinceName",provinceName);
                    jsonObject.put("cityName",cityName);
                    jsonObject.put("countyName",countryName);
                    jsonObject.put("telNumber",phone_et.getText().toString());
                    // Every save from this page marks the address as not the default one.
                    jsonObject.put("is_default",0);
                    jsonObject.put("detailInfo",home_et.getText().toString());
                    Log.e("TAG", "onClick: "+jsonObject.toString() );
                    // OkHttp encodes the string as UTF-8 when the media type names no charset.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
                    HttpHelper.getInstance().create(JBYService.class)
                            .save(token,body)
                            .enqueue(new Callback<AddShop>() {
                                @Override
                                public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                                    if(response.body() == null){
                                        return;
                                    }
                                    if(response.body().getErrno() == 0){
                                        //保存成功，将页面关闭
                                        Toast.makeText(getApplicationContext(),"保存成功！",Toast.LENGTH_SHORT).show();
                                        ((MyApplication) getApplication()).setIsrefresh(true);
                                        AddGoodAddressActivity.this.finish();
                                    }else {
                                        // On a server error the message is shown and the page
                                        // stays open so the user can retry.
                                        Toast.makeText(getApplicationContext(),response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<AddShop> call, Throwable t) {
                                    Toast.makeText(getApplicationContext(),t.getMessage(),Toast.LENGTH_SHORT).show();
                                }
                            });

                } catch (JSONException e) {
                    // JSON building throws only before the request is made, so on this path
                    // nothing is sent.
                    e.printStackTrace();
                }

            }
        }
        }


    }
