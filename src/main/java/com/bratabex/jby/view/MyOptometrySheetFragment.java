/*
 * Shows the user's optometry sheets in a list loaded from the server, and lets the user add, edit
 * or delete the sheets they made themselves. onCreateView builds the views, then initUi prepares a
 * popup form and a bottom-sheet picker, init starts the list request, and initEvent wires the Add
 * button. The popup's value fields are shared state: Add and Reset fill them with defaults, a
 * row's edit button fills them from that row, and the picker overwrites one field at a time. The
 * id field picks which sheet confirm sends, and after a successful save or delete init reloads the
 * list.
 */
package com.bratabex.jby.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hmy.popwindow.PopWindow;
import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.AddShop;
import com.bratabex.jby.model.SphereItem;
import com.bratabex.jby.model.CylinderItem;
import com.bratabex.jby.model.AxisItem;
import com.bratabex.jby.model.PupilDistanceItem;
import com.bratabex.jby.model.AdditionItem;
import com.bratabex.jby.model.AcuityItem;
import com.bratabex.jby.model.SubscribeModel;
import com.bratabex.jby.model.Upload;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.MyBottomSheetDialog;
import com.bratabex.jby.tools.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.defaults.view.PickerView;

/**
 * 我的验光单
 */
public class MyOptometrySheetFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; initUi looks up the ListView inside it, so it must be assigned
     * before initUi runs.
     */
    public View view;
 /**
  * Bound by ButterKnife in onCreateView; the fragment's onClick compares the clicked view with it
  * by reference to decide that a new, empty form should open.
  */
 @BindView(R.id.Add_Address_btn)
    LinearLayout Add_Address_btn;
    /**
     * ListView视图
     */
private ListView mListView ;
    /**
     * ListView适配器
     */
    private ListAdapter mListAdapter;
    /**
     * ListView数据（实体类）
     */
    private List<SubscribeModel.DataBean> mListData= new ArrayList<SubscribeModel.DataBean>();
    /**
     * Holds the data of the last successful load; init replaces it, and mListData with it, on
     * every reload.
     */
    private SubscribeModel subscribeModel;
    /**
     * Row id sent by confirm: a row's edit button sets it, Add sets 0 (a new sheet).
     */
    private int id;
    /**
     * One popup serves both adding and editing. Because the same view instance is reused, its
     * fields keep whatever the last Add, edit, Reset or picker wrote until something overwrites
     * them.
     */
    private PopWindow popWindow;
    //定义自定义弹出框控件
    private View customView;
  //定义自定义弹出框控件里设置输入和点击事件
    private EditText bookingName;
    /**
     * The popup's value fields are never typed into. They change only through the picker, Add,
     * Reset or a row's edit button, and confirm sends their current text as it stands.
     */
    private TextView leftSph;
    private TextView rightSph;
    private TextView leftCyl,rightCyl,leftAx,rightAx,ipd,leftD,rightD,leftJz,rightJz;

    //定义底部属性
    /**
     * 底部弹出的弹出框View
     */
    private View box_view;
    /**
     * 底部弹出框中的"确定"标签
     */
    private TextView sure_btn;
    /**
     * 底部弹出框中的"取消"标签
     */
    private TextView close_btn;
    /**
     * 自定义属性PickerView控件
     */
    private PickerView pickerView;
    /**
     * dialog 弹出框
     */
    private MyBottomSheetDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.myoptometrysheet_xml, container, false);
        // The order matters: binding must come before initEvent because the Add button is a bound
        // field, and initUi must come before init and initEvent so the list view and popup fields
        // exist when the load callback or a click uses them.
        ButterKnife.bind(this, view);
        initUi();
       init();
       initEvent();
        return view;
    }

    /**
     * Only the Add button is wired here; the popup's buttons and fields get the shared listener in
     * initUi.
     */
    private void initEvent() {
       Add_Address_btn.setOnClickListener(this);

    }

    /**
     * Fetches the sheet list asynchronously and installs a new adapter on success. Save and delete
     * also call it to refresh. A failed call or a nonzero errno changes nothing, so the previous
     * list stays on screen.
     */
    private void init() {
      JBYService httpService = HttpHelper.getInstance().create(JBYService.class);
        // The request carries the stored "token" value read through Utils.getShared2, plus fixed
        // arguments. Retrofit on Android delivers enqueue callbacks on the main thread, so the
        // callback may touch views directly.
        httpService.optometryorder(Utils.getShared2(getActivity(), "token"),"","1","","").enqueue(new Callback<SubscribeModel>() {
            @Override
            public void onResponse(Call<SubscribeModel> call, Response<SubscribeModel> response) {
                // The screen may be gone by the time the answer arrives.
                if (getActivity() == null) return;
                // Success needs a body, non-null data and errno 0; a reply with errno 1, for
                // example, leaves the old rows in place.
                if (response.body() != null && response.body().getData() != null) {
                    if (response.body().getErrno() == 0) {
                        subscribeModel = new SubscribeModel();
                        subscribeModel.setData(response.body().getData());
                        mListData =subscribeModel.getData();
                        // A new adapter is built on each load instead of notifying the old one.
                        // Since the adapter reads mListData, the assignment just above must come
                        // first.
                        mListAdapter = new ListAdapter(getActivity(),mListData);
                        mListView.setAdapter(mListAdapter);

                    }
                }
            }


            @Override
            public void onFailure(Call<SubscribeModel> call, Throwable t) {
            }
        });
    }

    /**
     * Builds both overlays once. The first is the popup form with one typed name field, eleven
     * picker-driven value fields, and confirm and Reset buttons. The second is a bottom sheet
     * holding a single PickerView that every value field reuses.
     */
    private void initUi() {
        mListView = (ListView) view.findViewById(R.id.allOrder_listView);
        //获取自定义弹出框视图
       customView = View.inflate(getActivity(), R.layout.addingoptometrysheet, null);
        //实例化popWindow；
       popWindow = new PopWindow.Builder(getActivity()).setStyle(PopWindow.PopWindowStyle.PopAlert)
                .setView(customView).create();
       // bookingName is the only typed field; confirm refuses to send while it is empty.
       bookingName= (EditText) customView.findViewById(R.id.bookingName);
      Button confirm= (Button)customView.findViewById(R.id.confirm);
      Button Reset= (Button)customView.findViewById(R.id.Reset);
        leftSph= (TextView) customView.findViewById(R.id.leftSph);
        rightSph= (TextView) customView.findViewById(R.id.rightSph);
        leftCyl= (TextView) customView.findViewById(R.id.leftCyl);
        rightCyl= (TextView) customView.findViewById(R.id.rightCyl);
        leftAx= (TextView) customView.findViewById(R.id.leftAx);
        rightAx= (TextView) customView.findViewById(R.id.rightAx);
        ipd= (TextView) customView.findViewById(R.id.ipd);
        leftD= (TextView) customView.findViewById(R.id.leftD);
        rightD= (TextView) customView.findViewById(R.id.rightD);
        leftJz= (TextView) customView.findViewById(R.id.leftJz);
        rightJz= (TextView) customView.findViewById(R.id.rightJz);
        // All eleven value fields plus confirm and Reset share one listener, which switches on the
        // view id. A view whose id has no case in that switch does nothing when tapped.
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
        // Created once and reused for every picker opening; only its items and selection listener
        // change between uses.
        dialog = new MyBottomSheetDialog(getActivity());
        box_view = LayoutInflater.from(getActivity()).inflate(R.layout.pop, null);
        sure_btn = (TextView) box_view.findViewById(R.id.sure_btn);
        close_btn = (TextView) box_view.findViewById(R.id.close_btn);
        pickerView = (PickerView) box_view.findViewById(R.id.pickerView);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(box_view);
        // With cancel disabled, neither back nor an outside touch closes the sheet, so the two
        // buttons below are the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The picker's selection listener already writes the chosen text into the field, so "确定"
        // only closes the sheet. The close button likewise just dismisses it; neither button
        // restores the field's earlier text.
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Only the Add button is handled here. It gives the form the same defaults as Reset, for
     * example ipd "50" and both axes "0", then shows the popup, so confirm sends a fresh sheet
     * rather than the last edited one.
     */
    @Override
    public void onClick(View v) {
        if (v==Add_Address_btn) {
            id = 0;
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


    /**
     * Renders one sheet per row and creates each row's delete and edit listeners, which call the
     * server and fill the fragment's popup. getCount, getItem and getView read the fragment's
     * mListData rather than the constructor's list. Because init assigns mListData right before
     * constructing the adapter, both refer to the same list at that moment.
     */
    private class ListAdapter extends BaseAdapter implements View.OnClickListener {
        // 填充数据的list
        private List<SubscribeModel.DataBean> list;
        // 用来导入布局
        private LayoutInflater mInflater = null;

        // 构造器
        private ListAdapter(Context context, List<SubscribeModel.DataBean> list) {
            // This list is stored, but the methods below read mListData.
            this.list =list;
            this.mInflater = LayoutInflater.from(getActivity());

        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int i) {
            return mListData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id; no id from the server data is used here.
            return i;
        }

        /**
         * The ListView passes a recycled row as convertView when it has one, so views are looked
         * up once per inflated row. Every field is still rewritten below on each call, so no text
         * from a previous row's data survives.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            // 决定每个Item显示的内容
            final ViewHolder holder;
            // 如果view未被实例化过，缓存池中没有对应的缓存
            if (convertView == null) {
                holder = new ViewHolder();
                // 由于我们只需要将XML转化为View，并不涉及到具体的布局，所以第二个参数通常设置为null
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.optometricsheet_data, null);
                holder.orderNo = (TextView) convertView.findViewById(R.id.orderNo);
                holder.finishTime = (TextView) convertView.findViewById(R.id.finishTime);
              
                holder.bookingName = (TextView) convertView.findViewById(R.id.bookingName);
                holder.rightSph = (TextView) convertView.findViewById(R.id.rightSph);
                holder.rightCyl = (TextView) convertView.findViewById(R.id.rightCyl);
                holder.rightAx = (TextView) convertView.findViewById(R.id.rightAx);
                holder.rightJz = (TextView) convertView.findViewById(R.id.rightJz);
                holder.rightD = (TextView) convertView.findViewById(R.id.rightD);
                holder.leftSph = (TextView) convertView.findViewById(R.id.leftSph);
                holder.leftCyl = (TextView) convertView.findViewById(R.id.leftCyl);
                holder.leftAx = (TextView) convertView.findViewById(R.id.leftAx);
                holder.leftD = (TextView) convertView.findViewById(R.id.leftD);
                holder.leftJz = (TextView) convertView.findViewById(R.id.leftJz);
                holder.contact_bt = (Button) convertView.findViewById(R.id.contact_bt);
                holder.userMake_bt = (Button) convertView.findViewById(R.id.userMake_bt);
                holder.sysUserName = (TextView) convertView.findViewById(R.id.sysUserName);
                holder.sys_tv = (TextView) convertView.findViewById(R.id.sys_tv);
                // 将holder与View进行绑定
                convertView.setTag(holder);
            } else {
                // 取出holder
                holder = (ViewHolder) convertView.getTag();
            }

            // 设置每个Item显示的内容
            holder.orderNo.setText(mListData.get(position).getOrderNo());
            // A null or empty finishTime shows "未验光" in place of a time.
            if (mListData.get(position).getFinishTime()!=null && !mListData.get(position).getFinishTime().equals("")){
                holder.finishTime.setText("验光时间:"+mListData.get(position).getFinishTime());
            }else {
                holder.finishTime.setText("验光时间:"+"未验光");}
            holder.bookingName.setText("姓名："+mListData.get(position).getBookingName());
            holder.rightSph.setText("球镜:"+mListData.get(position).getRightSph());
            holder.rightCyl.setText("柱镜:"+mListData.get(position).getRightCyl());
            holder.rightAx.setText("轴向:"+mListData.get(position).getRightAx());
            holder.rightJz.setText("矫正视力:"+mListData.get(position).getRightJz());
            holder.rightD.setText("下加光:"+mListData.get(position).getRightD());
            holder.leftSph.setText("球镜:"+mListData.get(position).getLeftSph());
            holder.leftCyl.setText("柱镜:"+mListData.get(position).getLeftCyl());
            holder.leftAx.setText("轴向:"+mListData.get(position).getLeftAx());
            holder.leftJz.setText("矫正视力:"+mListData.get(position).getLeftJz());
            holder.leftD.setText("下加光:"+mListData.get(position).getLeftD());
            // Type "0" gets edit and delete buttons and the fixed "自主验光" label; confirm sends type
            // 0, the same value checked here. Any other type hides both buttons with INVISIBLE,
            // which keeps their space in the row, and shows getSysUserName(). Both branches set
            // visibility so that a recycled row from the other type does not keep stale buttons.
            if (mListData.get(position).getType().equals("0")){
                holder.sys_tv.setText("验光类型:");
                holder.contact_bt.setText("编辑");
                holder.userMake_bt.setText("删除");
                holder.userMake_bt.setVisibility(View.VISIBLE);
                holder.contact_bt.setVisibility(View.VISIBLE);
                holder.sysUserName.setText("自主验光");

            }else {
                holder.sys_tv.setText("验光师:");
                holder.userMake_bt.setVisibility(View.INVISIBLE);
                holder.contact_bt.setVisibility(View.INVISIBLE);
                holder.sysUserName.setText(mListData.get(position).getSysUserName());
            }

            // A new listener is attached on every bind, replacing the one a recycled row had. Its
            // String field id is evaluated when the listener is created, so it holds this row's id
            // as a string and shadows the fragment's int id; deleting never changes the edit
            // state.
            holder.userMake_bt.setOnClickListener(new View.OnClickListener() {
                String id=String.valueOf(mListData.get(position).getId());



                @Override
                public void onClick(View v) {
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("id",id);
                        // The body is JSON such as {"id":"12"}: the id goes as a string here,
                        // while confirm sends the fragment's int.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                    JBYService httpService = HttpHelper.getInstance().create(JBYService.class);
                    httpService.optodelete(Utils.getShared2(getActivity(), "token"), body)
                            .enqueue(new Callback<Upload>() {
                                @Override
                                public void onResponse(Call<Upload> call, Response<Upload> response) {
                                    // The screen may be gone by the time the answer arrives.
                                    if (getActivity() == null) return;
                                    // 请求失败时没有响应体
                                    if (response.body() == null) {
                                        return;
                                    }
                                    // On errno 0 the list reloads through init, which drops the
                                    // deleted row. Otherwise the server's errmsg is shown and the
                                    // list is left as it was.
                                    if (response.body().getErrno() == 0) {
                                        init();


                                    } else {
                                        Toast.makeText(getActivity(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onFailure(Call<Upload> call, Throwable t) {
                                    if (getActivity() == null) return;
                                    Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
                                }
                            });

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            });
            // Opens the shared popup and fills every field with this row's values, then sets the
            // fragment's id so a later confirm sends this row's id. position is final and captured
            // at bind time, but the row's data is read from mListData when the button is clicked.
            holder.contact_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.show();
                    bookingName.setText(mListData.get(position).getBookingName());
                    leftSph.setText(mListData.get(position).getLeftSph());
                    rightSph.setText(mListData.get(position).getRightSph());
                    leftJz.setText(mListData.get(position).getLeftJz());
                    rightJz.setText(mListData.get(position).getRightJz());
                    leftCyl.setText(mListData.get(position).getLeftCyl());
                    rightCyl.setText(mListData.get(position).getRightCyl());
                    ipd.setText(mListData.get(position).getIpd());
                    leftAx.setText(mListData.get(position).getLeftAx());
                    rightAx.setText(mListData.get(position).getRightAx());
                    leftD.setText(mListData.get(position).getLeftD());
                    rightD.setText(mListData.get(position).getRightD());
                    id=mListData.get(position).getId();


                }
            });
                return convertView;
        }

        /**
         * Caches one row's views in the row's tag; it is created only when a new row is inflated,
         * never for a recycled one.
         */
        private final class ViewHolder {
            private TextView orderNo;
            private TextView finishTime;
            private TextView bookingName ;
            private TextView rightSph;
            private TextView rightCyl;
            private TextView rightAx;
            private TextView rightJz;
            private TextView rightD;
            private TextView leftSph;
            private TextView leftCyl;
            private TextView leftAx;
            private TextView leftD;
            private TextView leftJz;
            private TextView ipd;
            private Button contact_bt;
            private Button userMake_bt;
            private TextView sysUserName;
            private TextView sys_tv;
        }

        @Override
        public void onClick(View v) {
        }
    }
    /**
     * Shared by the popup's value fields, confirm and Reset; each case is chosen by the clicked
     * view's id.
     */
    View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Restores the same defaults as Add but leaves id unchanged, so after a Reset
                // during an edit, confirm still sends the edited row's id.
                case R.id.Reset:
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

                case R.id.confirm:
                    // An empty name is asked for before anything is sent.
                    if (bookingName.getText().toString().equals("")){
                        Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Builds the request from the fields' current text, so every measurement goes
                    // as a string. type 0, optometryStatus 1 and id go as numbers.
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("type",0);
                        jsonObject.put("optometryStatus",1);

                        jsonObject.put("leftSph",leftSph.getText().toString());
                        jsonObject.put("leftCyl",leftCyl.getText().toString());
                        jsonObject.put("leftAx",leftAx.getText().toString());
                        jsonObject.put("leftD",leftD.getText().toString());
                        jsonObject.put("leftJz",leftJz.getText().toString());
                        jsonObject.put("rightSph",rightSph.getText().toString());
                        jsonObject.put("rightCyl",rightCyl.getText().toString());
                        jsonObject.put("rightD",rightD.getText().toString());
                        jsonObject.put("rightJz",rightJz.getText().toString());
                        jsonObject.put("rightAx",rightAx.getText().toString());
                        jsonObject.put("ipd",ipd.getText().toString());
                        jsonObject.put("bookingName",bookingName.getText().toString());
                        // id is 0 for a new sheet, else the edited row's id.
                        jsonObject.put("id",id);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
                        // Logs the full request body at error level, including the entered name.
                        Log.e("TAG", "onClick: "+jsonObject.toString() );
                        JBYService httpService = HttpHelper.getInstance().create(JBYService.class);
                        // The token is read again for each request, so a token stored after the
                        // fragment was created is still used.
                        httpService.optometryordersave(Utils.getShared2(getActivity(), "token"), body)
                                .enqueue(new Callback<AddShop>() {
                                    @Override
                                    public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                                        // The screen may be gone by the time the answer arrives.
                                        if (getActivity() == null) return;
                                        // 请求失败时没有响应体
                                        if (response.body() == null) {
                                            return;
                                        }
                                        // On a nonzero errno the popup stays open with its inputs
                                        // intact, so the user can change them and confirm again
                                        // after reading errmsg.
                                        if (response.body().getErrno() == 0) {
                                            // After a successful save, the list reloads and the
                                            // popup closes.
                                            init();
                                            popWindow.dismiss();
                                        } else {
                                            Toast.makeText(getActivity(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                    // A transport failure shows the throwable's message and also
                                    // leaves the popup open with its inputs.
                                    @Override
                                    public void onFailure(Call<AddShop> call, Throwable t) {
                                        if (getActivity() == null) return;
                                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Each field case replaces the shared picker's items and listener, so selections
                // write only into the field that was tapped. setItems must come before
                // setSelectedItemPosition, because the position indexes the new list.
                case R.id.leftSph:
                    pickerView.setItems(SphereItem.allItems(), new PickerView.OnItemSelectedListener<SphereItem>() {
                        @Override
                        public void onItemSelected(SphereItem item) {
                            leftSph.setText(item.getText());
                        }
                    });

                    // The picker opens at fixed index 100 of SphereItem.allItems(), not at the
                    // field's current text; reopening a sphere field after a choice starts at the
                    // same index again.
                    pickerView.setSelectedItemPosition(100);
                    dialog.show();
                    break;
                case R.id.rightSph:
                    pickerView.setItems(SphereItem.allItems(), new PickerView.OnItemSelectedListener<SphereItem>() {
                        @Override
                        public void onItemSelected(SphereItem item) {
                            rightSph.setText(item.getText());
                        }
                    });

                    pickerView.setSelectedItemPosition(100);
                    dialog.show();
                    break;
                // Cylinder fields use CylinderItem.allItems() and open at fixed index 40.
                case R.id.leftCyl:
                    pickerView.setItems(CylinderItem.allItems(), new PickerView.OnItemSelectedListener<CylinderItem>() {
                        @Override
                        public void onItemSelected(CylinderItem item) {
                            leftCyl.setText(item.getText());
                        }
                    });

                    pickerView.setSelectedItemPosition(40);
                    dialog.show();
                    break;
                case R.id.rightCyl:
                    pickerView.setItems(CylinderItem.allItems(), new PickerView.OnItemSelectedListener<CylinderItem>() {
                        @Override
                        public void onItemSelected(CylinderItem item) {
                            rightCyl.setText(item.getText());
                        }
                    });

                    pickerView.setSelectedItemPosition(40);
                    dialog.show();
                    break;
                // The AxisItem picker, like the PupilDistanceItem and AcuityItem pickers below,
                // opens at index 0, the first item.
                case R.id.leftAx:
                    pickerView.setItems(AxisItem.allItems(), new PickerView.OnItemSelectedListener<AxisItem>() {
                        @Override
                        public void onItemSelected(AxisItem item) {
                            leftAx.setText(item.getText());
                        }
                    });

                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                case R.id.rightAx:
                    pickerView.setItems(AxisItem.allItems(), new PickerView.OnItemSelectedListener<AxisItem>() {
                        @Override
                        public void onItemSelected(AxisItem item) {
                            rightAx.setText(item.getText());
                        }
                    });

                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                // Add and Reset set ipd to "50", but this picker still opens at index 0, not at
                // that default.
                case R.id.ipd:
                    pickerView.setItems(PupilDistanceItem.allItems(), new PickerView.OnItemSelectedListener<PupilDistanceItem>() {
                        @Override
                        public void onItemSelected(PupilDistanceItem item) {
                            ipd.setText(item.getText());
                        }
                    });

                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;

                // leftD and rightD use AdditionItem.allItems() and open at fixed index 16.
                case R.id.leftD:
                    pickerView.setItems(AdditionItem.allItems(), new PickerView.OnItemSelectedListener<AdditionItem>() {
                        @Override
                        public void onItemSelected(AdditionItem item) {
                            leftD.setText(item.getText());
                        }
                    });

                    pickerView.setSelectedItemPosition(16);
                    dialog.show();
                    break;
                case R.id.rightD:
                    pickerView.setItems(AdditionItem.allItems(), new PickerView.OnItemSelectedListener<AdditionItem>() {
                        @Override
                        public void onItemSelected(AdditionItem item) {
                            rightD.setText(item.getText());
                        }
                    });

                    pickerView.setSelectedItemPosition(16);
                    dialog.show();
                    break;
                // leftJz and rightJz use AcuityItem.allItems(); the chosen item's text replaces
                // the field's text as soon as it is selected.
                case R.id.leftJz:
                    pickerView.setItems(AcuityItem.allItems(), new PickerView.OnItemSelectedListener<AcuityItem>() {
                        @Override
                        public void onItemSelected(AcuityItem item) {
                            leftJz.setText(item.getText());
                        }
                    });

                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                case R.id.rightJz:
                    pickerView.setItems(AcuityItem.allItems(), new PickerView.OnItemSelectedListener<AcuityItem>() {
                        @Override
                        public void onItemSelected(AcuityItem item) {
                            rightJz.setText(item.getText());
                        }
                    });

                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
            }

        }
    };

}
