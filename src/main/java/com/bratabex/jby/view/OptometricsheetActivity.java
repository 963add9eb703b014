/*
 * Shows the list of optometry sheets for one goodsId and a popup form for adding a new sheet.
 * onCreate binds the views, and initUI builds the popup and one shared bottom-sheet picker. It
 * then wires the add button and asks an OptometricsheetPresenter for the list. Each field on the
 * form opens the same picker with its own item list and start position, and the picker's callback
 * writes the chosen text into that field. Confirm packs every field into JSON and posts it through
 * JBYService with the stored token; on success the presenter reloads the list and the popup
 * closes.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.hmy.popwindow.PopWindow;
import com.bratabex.jby.R;
import com.bratabex.jby.adapter.Optometricsheetadapter;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.AddShop;
import com.bratabex.jby.model.SphereItem;
import com.bratabex.jby.model.CylinderItem;
import com.bratabex.jby.model.AxisItem;
import com.bratabex.jby.model.PupilDistanceItem;
import com.bratabex.jby.model.AdditionItem;
import com.bratabex.jby.model.AcuityItem;
import com.bratabex.jby.presenter.OptometricsheetPresenter;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.service.OptometricsheetInterface;
import com.bratabex.jby.tools.MyBottomSheetDialog;
import com.bratabex.jby.tools.RecyclerViewEmptySupport;
import com.bratabex.jby.tools.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.defaults.view.PickerView;

//验光单列表
public class OptometricsheetActivity extends AppCompatActivity implements View.OnClickListener, OptometricsheetInterface.View {
    /**
     * Package-private so the binding class can assign it. Together with recyclerView and
     * refreshLayout, it stays null until ButterKnife.bind runs.
     */
    LinearLayout Add_Address_btn;
    public Optometricsheetadapter adapter;
    public RecyclerViewEmptySupport recyclerView;
    public RefreshLayout refreshLayout;
    public LinearLayoutManager mLinearLayoutManager;
    public String goodsId;
    private PickerView pickerView;
    private TextView close_btn;
    private TextView sure_btn;
    /**
     * One dialog and one pickerView serve all eleven form fields. Each field click replaces the
     * picker's items and callback, so only the field that opened it last receives the picks.
     */
    private MyBottomSheetDialog dialog;
    private View box_view;
    /**
     * Holds customView, the add form. It is built once in initUI and reused, so its fields keep
     * their values between openings unless something resets them.
     */
    private PopWindow popWindow;
    private EditText bookingName;
    private TextView leftSph, leftCyl, rightSph, rightCyl, leftAx, rightAx, ipd, leftD, rightD, leftJz, rightJz;
    private OptometricsheetPresenter presenter;
    private static final String TAG="OptometricsheetActivity";
    private Button contact_bt;
    private View customView;
    private String id;
    private Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newoptometricsheet);
        // Must follow setContentView, because the binding searches the decor view. It must also
        // come before initUI and initEvent, which use the bound list, refresh layout and add
        // button.
        ButterKnife.bind(this);
        // Kept in a field so onBackPressed can hand the same goodsId back to the details screen.
        goodsId=getIntent().getStringExtra("goodsId");
        Utils.setShare2(getApplicationContext(),"LocationAtId",goodsId);
        initUI();
        initEvent();
        // Created after initUI, so the list widgets this view exposes are already set up when
        // list() is called.
        presenter=new OptometricsheetPresenter(OptometricsheetActivity.this,this);
        presenter.list();
        View main1 = findViewById(R.id.main1);
        // contact_bt is looked up inside main1 rather than bound. It shows the popup without
        // resetting the form, so the last typed or picked values are still there, unlike with the
        // add button.
        contact_bt=main1.findViewById(R.id.contact_bt);
        contact_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.show();
            }
        });
    }

    private void initUI() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        refreshLayout.setEnableRefresh(true);
        // Pull-to-refresh is on but loading more is off, so the list is fetched whole rather than
        // page by page.
        refreshLayout.setEnableLoadMore(false);
        customView = View.inflate(OptometricsheetActivity.this, R.layout.addingoptometrysheet, null);
        popWindow = new PopWindow
                .Builder(OptometricsheetActivity.this)
                .setStyle(PopWindow.PopWindowStyle.PopAlert)
                .setView(customView)
                .create();
        bookingName = (EditText) customView.findViewById(R.id.bookingName);
        Button confirm = (Button) customView.findViewById(R.id.confirm);
        Button Reset = (Button) customView.findViewById(R.id.Reset);
        leftSph = customView.findViewById(R.id.leftSph);
        rightSph = customView.findViewById(R.id.rightSph);
        leftCyl = customView.findViewById(R.id.leftCyl);
        rightCyl = customView.findViewById(R.id.rightCyl);
        leftAx = customView.findViewById(R.id.leftAx);
        rightAx = customView.findViewById(R.id.rightAx);
        ipd = customView.findViewById(R.id.ipd);
        leftD = customView.findViewById(R.id.leftD);
        rightD = customView.findViewById(R.id.rightD);
        leftJz = customView.findViewById(R.id.leftJz);
        rightJz = customView.findViewById(R.id.rightJz);
        // listener is a field initialised when the activity object is constructed. It is therefore
        // already set here, even though it is declared further down.
        leftSph.setOnClickListener(listener);
        rightSph.setOnClickListener(listener);
        leftCyl.setOnClickListener(listener);
        rightCyl.setOnClickListener(listener);
        leftAx.setOnClickListener(listener);
        rightAx.setOnClickListener(listener);
        ipd.setOnClickListener(listener);
        leftD.setOnClickListener(listener);
        rightD.setOnClickListener(listener);
        leftJz.setOnClickListener(listener);
        rightJz.setOnClickListener(listener);
        confirm.setOnClickListener(listener);
        Reset.setOnClickListener(listener);

        dialog = new MyBottomSheetDialog(OptometricsheetActivity.this);
        box_view = LayoutInflater.from(OptometricsheetActivity.this).inflate(R.layout.pop, null);
        sure_btn = (TextView) box_view.findViewById(R.id.sure_btn);
        close_btn = (TextView) box_view.findViewById(R.id.close_btn);
        pickerView = (PickerView) box_view.findViewById(R.id.pickerView);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(box_view);
        dialog.setCancelable(false);//手机的返回键也不可以关闭
        dialog.setCanceledOnTouchOutside(false);//点击其他地方不可关闭
        // The field's text is written by the callback given to setItems, not by these buttons;
        // both sure and close only hide the dialog.
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back opens the commodity details screen with the same goodsId and a "pop" extra, in
        // place of the default back handling.
        Intent intent = new Intent(this, CommodityDetailsActivity.class);
        intent.putExtra("pop","pop");
        intent.putExtra("goodsId", goodsId);
        startActivity(intent);
    }
    //下面是点击监听事件
    private void initEvent() {
        Add_Address_btn.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Resets the form to the same defaults as the Reset button before opening the popup: an
        // empty name, "0.00" for sphere, cylinder, D and Jz, "0" for both axes and "50" for ipd.
        // The two blocks must be kept in step.
        if (view == Add_Address_btn) {
            bookingName.getText().clear();
            leftSph.setText("0.00");
            rightSph.setText("0.00");
            leftCyl.setText("0.00");
            rightCyl.setText("0.00");
            leftAx.setText("0");
            rightAx.setText("0");
            leftD.setText("0.00");
            rightD.setText("0.00");
            leftJz.setText("0.00");
            rightJz.setText("0.00");
            ipd.setText("50");
            popWindow.show();
        }
    }

    @Override
    public void succeed() {

    }

    @Override
    public void failed() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onNothingData() {

    }
    View.OnClickListener  listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.leftSph:
                    // The picked item's getText becomes the field's value, which confirm later
                    // sends unchanged. The start position is fixed per field, not taken from the
                    // current text, so reopening a field always starts at the same place.
                    pickerView.setItems(SphereItem.allItems(), item -> leftSph.setText(item.getText()));
                    // Preselected index into SphereItem.allItems(); it must stay below that list's
                    // size. The same holds for every position set below.
                    pickerView.setSelectedItemPosition(100);
                    dialog.show();
                    break;
                case R.id.rightSph:
                    pickerView.setItems(SphereItem.allItems(), item -> rightSph.setText(item.getText()));
                    pickerView.setSelectedItemPosition(100);
                    dialog.show();
                    break;
                case R.id.leftCyl:
                    pickerView.setItems(CylinderItem.allItems(), item -> leftCyl.setText(item.getText()));
                    pickerView.setSelectedItemPosition(40);
                    dialog.show();
                    break;
                case R.id.rightCyl:
                    pickerView.setItems(CylinderItem.allItems(), item -> rightCyl.setText(item.getText()));
                    pickerView.setSelectedItemPosition(40);
                    dialog.show();
                    break;
                case R.id.leftAx:
                    pickerView.setItems(AxisItem.allItems(), item -> leftAx.setText(item.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                case R.id.rightAx:
                    pickerView.setItems(AxisItem.allItems(), item -> rightAx.setText(item.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                case R.id.ipd:
                    pickerView.setItems(PupilDistanceItem.allItems(), item -> ipd.setText(item.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                case R.id.leftD:
                    pickerView.setItems(AdditionItem.allItems(), item -> leftD.setText(item.getText()));
                    pickerView.setSelectedItemPosition(16);
                    dialog.show();
                    break;
                case R.id.rightD:
                    pickerView.setItems(AdditionItem.allItems(), item -> rightD.setText(item.getText()));
                    pickerView.setSelectedItemPosition(16);
                    dialog.show();
                    break;
                case R.id.leftJz:
                    pickerView.setItems(AcuityItem.allItems(), item -> leftJz.setText(item.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                case R.id.rightJz:
                    pickerView.setItems(AcuityItem.allItems(), item -> rightJz.setText(item.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                case R.id.confirm:
                    // An empty name is asked for before anything is sent.
                    if (bookingName.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Every eye value is sent as the string shown in its field, not as a number,
                    // while type and optometryStatus are fixed integers. With the defaults, the
                    // body carries "leftSph":"0.00", "leftAx":"0", "ipd":"50" and the other fields
                    // the same way, plus the typed bookingName.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("type", 0);
                        jsonObject.put("optometryStatus", 1);
                        jsonObject.put("leftSph", leftSph.getText().toString());
                        jsonObject.put("leftCyl", leftCyl.getText().toString());
                        jsonObject.put("leftAx", leftAx.getText().toString());
                        jsonObject.put("leftD", leftD.getText().toString());
                        jsonObject.put("leftJz", leftJz.getText().toString());
                        jsonObject.put("rightSph", rightSph.getText().toString());
                        jsonObject.put("rightCyl", rightCyl.getText().toString());
                        jsonObject.put("rightD", rightD.getText().toString());
                        jsonObject.put("rightJz", rightJz.getText().toString());
                        jsonObject.put("rightAx", rightAx.getText().toString());
                        jsonObject.put("ipd", ipd.getText().toString());
                        jsonObject.put("bookingName", bookingName.getText().toString());
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                        Log.e("TAG", "onClick: "+jsonObject.toString() );
                        HttpHelper.getInstance().create(JBYService.class)
                                .optometryordersave(Utils.getShared2(OptometricsheetActivity.this,"token"),body)
                                .enqueue(new Callback<AddShop>() {
                                    @Override
                                    public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                                        // An error answer has no body: its status message is shown,
                                        // as a failure's message is, and the form stays open.
                                        if (response.body() == null) {
                                            Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // With errno 0 the list is reloaded and the popup closed;
                                        // any other errno shows the server's errmsg and leaves the
                                        // form open.
                                        if (response.body().getErrno() == 0) {
                                            presenter.list();
                                            popWindow.dismiss();
                                        }else{
                                            Toast.makeText(getApplicationContext(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<AddShop> call, Throwable t) {
                                        // A network or parsing failure only shows the throwable's
                                        // message. The form stays open with its values, so the
                                        // user can press confirm again.
                                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } catch (JSONException e) {
                        // If building the JSON throws, only the stack trace is printed and no
                        // request is made.
                        e.printStackTrace();
                    }
                    break;
                case R.id.Reset:
                    // Same defaults as the add button; the popup stays open so the user can fill
                    // it in again.
                    bookingName.getText().clear();
                    leftSph.setText("0.00");
                    rightSph.setText("0.00");
                    leftCyl.setText("0.00");
                    rightCyl.setText("0.00");
                    leftAx.setText("0");
                    rightAx.setText("0");
                    leftD.setText("0.00");
                    rightD.setText("0.00");
                    leftJz.setText("0.00");
                    rightJz.setText("0.00");
                    ipd.setText("50");
                    break;
            }
        }
    };

}
