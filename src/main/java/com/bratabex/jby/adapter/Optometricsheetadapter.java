/*
 * Lists a user's eye-prescription records from a SubscribeModel in a RecyclerView, and shows one
 * placeholder row plus a prompt to book a home eye test when the list is empty. Each record row
 * prints both eyes' values; its make button copies the record into the "data" shared preferences
 * and opens the commodity details screen, while its contact button opens a popup form prefilled
 * with the record. Tapping a value in that form opens one shared bottom-sheet picker, whose item
 * list and selection callback are swapped per field. Confirm posts the whole form as JSON with the
 * stored token. The popup, the picker dialog and the record id are built once in the constructor
 * and shared by every row, so the form always holds the record most recently opened.
 */
package com.bratabex.jby.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hmy.popwindow.PopWindow;
import com.bratabex.jby.MainActivity;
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
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.MyBottomSheetDialog;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.OptometricsheetActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.defaults.view.PickerView;

public class Optometricsheetadapter extends RecyclerView.Adapter implements View.OnClickListener {
    private static final String TAG = "Optometricsheetadapter";
    /**
     * Stays null until setOnitemClickListener is called; onClick checks for null, so row taps do
     * nothing before then.
     */
    private OnitemClickListener onitemClickListener = null;
    private SubscribeModel model;
    /**
     * Views of the picker sheet; ipd instead belongs to the popup form and is grouped here only by
     * declaration.
     */
    private TextView sure_btn, close_btn,ipd;
    private PickerView pickerView;
    /**
     * One bottom-sheet dialog reused for every field picker; its content is replaced per field by
     * listener.
     */
    private MyBottomSheetDialog dialog;
    private View box_view;
    private OptometricsheetActivity activity;
    private View customView;
    /**
     * Popup form shared by all rows; each contact click refills it with the tapped record's
     * values.
     */
    private PopWindow popWindow;
    private EditText bookingName;
    private TextView leftSph, rightSph, leftCyl, rightCyl, leftAx, rightAx, leftD, rightD, leftJz, rightJz;
    private Button Reset, confirm;
    /**
     * Id of the record last loaded into the popup and sent with confirm; it is 0 until a contact
     * button has been clicked.
     */
    private int id;
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    /**
     * Builds both dialogs once, so every row reuses the same form and picker; model.getData() must
     * be non-null, because getItemCount and getItemViewType call size() on it.
     */
    public Optometricsheetadapter(OptometricsheetActivity activity, SubscribeModel model) {
        this.activity = activity;
        this.model = model;

        //输入姓名，预约的信息
        customView = View.inflate(activity, R.layout.addingoptometrysheet, null);
        // The form layout is inflated before the builder uses it, and its fields are then looked
        // up on the same customView instance.
        popWindow = new PopWindow.Builder(activity)
                .setStyle(PopWindow.PopWindowStyle.PopAlert)
                .setView(customView)
                .create();
        bookingName = customView.findViewById(R.id.bookingName);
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
        Reset = customView.findViewById(R.id.Reset);
        confirm = customView.findViewById(R.id.confirm);

        //选择弹窗
        box_view = LayoutInflater.from(activity).inflate(R.layout.pop, null);
        sure_btn = (TextView) box_view.findViewById(R.id.sure_btn);
        close_btn = (TextView) box_view.findViewById(R.id.close_btn);
        pickerView = (PickerView) box_view.findViewById(R.id.pickerView);
        dialog = new MyBottomSheetDialog(activity);
        // The translucent status flag is added to the dialog's window before the picker layout is
        // set as its content.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        dialog.setContentView(box_view);
        // Both picker buttons only dismiss the sheet; any change to a field's text comes from the
        // callback passed to setItems in listener, so closing does not restore an earlier value.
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_tab, parent, false);

            //没有验光单时提示预约上门验光
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("当前没有验光单，是否需要预约上门验光");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("grxx", 1);
                    activity.startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            // An anonymous holder is enough here because the placeholder row is never bound with
            // data.
            return new RecyclerView.ViewHolder(view) {
            };
        } else if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.optometricsheet_data, parent, false);
            BodyViewHolder viewHolder = new BodyViewHolder(view);
            // The adapter itself handles row taps, reading the position from the tag that
            // onBindViewHolder sets.
            view.setOnClickListener(this);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BodyViewHolder) {
            // Type "0" is labelled as self-done and type "1" shows the optometrist's name or a
            // not-tested text; any other value leaves both labels as the layout or an earlier bind
            // left them.
            if (model.getData().get(position).getType().equals("0")) {
                ((BodyViewHolder) holder).sys_tv.setText("验光类型:");
                ((BodyViewHolder) holder).sysUserName.setText("自主验光");
            } else if (model.getData().get(position).getType().equals("1")) {
                ((BodyViewHolder) holder).sys_tv.setText("验光师:");
                if (model.getData().get(position).getSysUserName() == null) {
                    ((BodyViewHolder) holder).sysUserName.setText("没有验光");
                } else {
                    ((BodyViewHolder) holder).sysUserName.setText(model.getData().get(position).getSysUserName());
                }
            }

            //订单编号
            ((BodyViewHolder) holder).orderNo.setText(model.getData().get(position).getOrderNo());
            //验光时间
            ((BodyViewHolder) holder).finishTime.setText(model.getData().get(position).getFinishTime());
            //姓名
            ((BodyViewHolder) holder).bookingName.setText("姓名：" + model.getData().get(position).getBookingName());
            //右眼球镜
            ((BodyViewHolder) holder).rightSph.setText("球镜(" + model.getData().get(position).getRightSph() + ")");
            //右眼柱镜
            ((BodyViewHolder) holder).rightCyl.setText("柱镜(" + model.getData().get(position).getRightCyl() + ")");
            //右眼轴向
            ((BodyViewHolder) holder).rightAx.setText("轴向(" + model.getData().get(position).getRightAx() + ")");
            //右眼矫正视力
            ((BodyViewHolder) holder).rightJz.setText("矫正视力(" + model.getData().get(position).getRightJz() + ")");
            //右眼下加光
            ((BodyViewHolder) holder).rightD.setText("下加光(" + model.getData().get(position).getRightD() + ")");

            //左眼球镜
            ((BodyViewHolder) holder).leftSph.setText("球镜(" + model.getData().get(position).getLeftSph() + ")");
            //左眼柱镜
            ((BodyViewHolder) holder).leftCyl.setText("柱镜(" + model.getData().get(position).getLeftCyl() + ")");
            //左眼轴向
            ((BodyViewHolder) holder).leftAx.setText("轴向(" + model.getData().get(position).getLeftAx() + ")");
            //左眼矫正视力
            ((BodyViewHolder) holder).leftJz.setText("矫正视力(" + model.getData().get(position).getLeftJz() + ")");
            //左眼下加光
            ((BodyViewHolder) holder).leftD.setText("下加光(" + model.getData().get(position).getLeftD() + ")");
            //瞳距
            ((BodyViewHolder) holder).ipd.setText(model.getData().get(position).getIpd());

            // Replaces the plain finish time set above with a labelled one; a null or empty time
            // shows the not-tested text instead.
            if (model.getData().get(position).getFinishTime() != null && !model.getData().get(position).getFinishTime().equals("")) {
                ((BodyViewHolder) holder).finishTime.setText("验光时间：" + model.getData().get(position).getFinishTime());
            } else {
                ((BodyViewHolder) holder).finishTime.setText("验光时间：未验光");
            }


            ((BodyViewHolder) holder).contact_bt.setOnClickListener(new View.OnClickListener() {
                // Shows the shared popup and copies this row's record into it; position is the one
                // captured at bind time, so the row must be rebound if the list changes.
                @Override
                public void onClick(View v) {
                    popWindow.show();

                    bookingName.setText(model.getData().get(position).getBookingName());
                    leftSph.setText(model.getData().get(position).getLeftSph());
                    rightSph.setText(model.getData().get(position).getRightSph());
                    leftJz.setText(model.getData().get(position).getLeftJz());
                    rightJz.setText(model.getData().get(position).getRightJz());
                    leftCyl.setText(model.getData().get(position).getLeftCyl());
                    rightCyl.setText(model.getData().get(position).getRightCyl());
                    ipd.setText(model.getData().get(position).getIpd());
                    leftAx.setText(model.getData().get(position).getLeftAx());
                    rightAx.setText(model.getData().get(position).getRightAx());
                    leftD.setText(model.getData().get(position).getLeftD());
                    rightD.setText(model.getData().get(position).getRightD());
                    // Remembered so that confirm saves over this record instead of creating an
                    // unlinked one.
                    id = model.getData().get(position).getId();

                    // The same listener is attached again on every open; attaching it again only
                    // replaces it, so the fields keep one handler.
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
                    Reset.setOnClickListener(listener);
                    confirm.setOnClickListener(listener);

                }
            });

            ((BodyViewHolder) holder).userMake_bt.setOnClickListener(new View.OnClickListener() {
                // Saves the record into the "data" preferences before leaving, so the next screen
                // can read it under these keys.
                @Override
                public void onClick(View v) {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("bookingName", model.getData().get(position).getBookingName());
                    editor.putString("leftSph", model.getData().get(position).getLeftSph());
                    editor.putString("leftCyl", model.getData().get(position).getLeftCyl());
                    editor.putString("leftAx", model.getData().get(position).getLeftAx());
                    editor.putString("leftJz", model.getData().get(position).getLeftJz());
                    editor.putString("leftD", model.getData().get(position).getLeftD());
                    editor.putString("rightSph", model.getData().get(position).getRightSph());
                    editor.putString("rightCyl", model.getData().get(position).getRightCyl());
                    editor.putString("rightAx", model.getData().get(position).getRightAx());
                    editor.putString("rightJz", model.getData().get(position).getRightJz());
                    editor.putString("rightD", model.getData().get(position).getRightD());
                    editor.putString("ipd", model.getData().get(position).getIpd());
                    // The int id is stored as a string, so readers must parse it back.
                    editor.putString("id", String.valueOf(model.getData().get(position).getId()));
                    // apply() writes asynchronously; the in-memory values are already visible to
                    // readers in the same process when the next activity starts.
                    editor.apply();

                    // Opens the commodity details screen for the goods id held by the hosting
                    // activity, with the extras "pop" and k set to "1".
                    Intent intent=new Intent(activity,CommodityDetailsActivity.class);
                    intent.putExtra("pop","pop");
                    intent.putExtra("goodsId",activity.goodsId);
                    intent.putExtra("k","1");
                    activity.startActivity(intent);
                }
            });

        }

        // onClick reads this tag back with an int cast, so it must stay an Integer position.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        if (model.getData().size() == 0) {
            return 1;
        } else {
            return model.getData().size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (model.getData().size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Caches a record row's views so that onBindViewHolder can fill them without searching the
     * layout again.
     */
    public class BodyViewHolder extends RecyclerView.ViewHolder {
        private TextView sys_tv, orderNo, sysUserName, finishTime, ipd, bookingName, rightSph, rightCyl, rightAx, rightD,
                rightJz, leftSph, leftCyl, leftAx, leftD, leftJz;
        private Button contact_bt, userMake_bt;

        public BodyViewHolder(View itemView) {
            super(itemView);
            sys_tv = itemView.findViewById(R.id.sys_tv);
            orderNo = itemView.findViewById(R.id.orderNo);
            sysUserName = itemView.findViewById(R.id.sysUserName);
            finishTime = itemView.findViewById(R.id.finishTime);
            //瞳距
            ipd = itemView.findViewById(R.id.ipd);
            //姓名
            bookingName = itemView.findViewById(R.id.bookingName);
            //右眼球镜
            rightSph = itemView.findViewById(R.id.rightSph);
            //右眼柱镜
            rightCyl = itemView.findViewById(R.id.rightCyl);
            //右眼轴向
            rightAx = itemView.findViewById(R.id.rightAx);
            //右眼下加光
            rightD = itemView.findViewById(R.id.rightD);
            //右眼矫正视力
            rightJz = itemView.findViewById(R.id.rightJz);
            //左眼球镜
            leftSph = itemView.findViewById(R.id.leftSph);
            //左眼柱镜
            leftCyl = itemView.findViewById(R.id.leftCyl);
            //左眼轴向
            leftAx = itemView.findViewById(R.id.leftAx);
            //左眼下加光
            leftD = itemView.findViewById(R.id.leftD);
            //左眼矫正视力
            leftJz = itemView.findViewById(R.id.leftJz);

            contact_bt = itemView.findViewById(R.id.contact_bt);
            userMake_bt = itemView.findViewById(R.id.userMake_bt);
            // The contact button starts invisible, and Android delivers no taps to invisible
            // views, so the form popup opens from a row only after this is changed.
            contact_bt.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        if (onitemClickListener != null) {
            onitemClickListener.onItemClick(v, (int) v.getTag());

        }
    }

    /**
     * Replaces any earlier listener; passing null turns row taps off.
     */
    public void setOnitemClickListener(OnitemClickListener onitemClickListener) {
        this.onitemClickListener = onitemClickListener;
    }

    public interface OnitemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Handles every field and button of the popup form; each picker case loads that field's value
     * list, sets a callback that writes only to that field, selects the first item and shows the
     * shared sheet. For example, tapping leftCyl loads CylinderItem values, and a choice made
     * there changes leftCyl and no other field.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //左眼球镜
                case R.id.leftSph:
                    pickerView.setItems(SphereItem.allItems(), selectItem -> leftSph.setText(selectItem.getText()));
                    // The picker always starts at the first item, not at the field's current
                    // value.
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                //右眼球镜
                case R.id.rightSph:
                    pickerView.setItems(SphereItem.allItems(), selectItem -> rightSph.setText(selectItem.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                //左眼柱镜
                case R.id.leftCyl:
                    pickerView.setItems(CylinderItem.allItems(), selectItem -> leftCyl.setText(selectItem.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                //右眼柱镜
                case R.id.rightCyl:
                    pickerView.setItems(CylinderItem.allItems(), selectItem -> rightCyl.setText(selectItem.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                //左眼轴向
                case R.id.leftAx:
                    pickerView.setItems(AxisItem.allItems(), selectItem -> leftAx.setText(selectItem.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                //右眼轴向
                case R.id.rightAx:
                    pickerView.setItems(AxisItem.allItems(), selectItem -> rightAx.setText(selectItem.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                //瞳距
                case R.id.ipd:
                    pickerView.setItems(PupilDistanceItem.allItems(), selectItem -> ipd.setText(selectItem.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                //左眼下加光
                case R.id.leftD:
                    pickerView.setItems(AdditionItem.allItems(), selectItem -> leftD.setText(selectItem.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                //右眼下加光
                case R.id.rightD:
                    pickerView.setItems(AdditionItem.allItems(), selectItem -> rightD.setText(selectItem.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                //左眼矫正视力
                case R.id.leftJz:
                    pickerView.setItems(AcuityItem.allItems(), selectItem -> leftJz.setText(selectItem.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;
                //右眼矫正视力
                case R.id.rightJz:
                    pickerView.setItems(AcuityItem.allItems(), selectItem -> rightJz.setText(selectItem.getText()));
                    pickerView.setSelectedItemPosition(0);
                    dialog.show();
                    break;

                // Restores fixed start values on both eyes and clears the name; id is kept, so a
                // later confirm still targets the same record.
                case R.id.Reset:
                    bookingName.getText().clear();
                    leftSph.setText("-25");
                    rightSph.setText("-25");
                    leftCyl.setText("-10");
                    rightCyl.setText("-10");
                    leftAx.setText("0");
                    rightAx.setText("0");
                    leftD.setText("-4");
                    rightD.setText("-4");
                    leftJz.setText("0.1");
                    rightJz.setText("0.1");
                    ipd.setText("52");
                    break;
                //自定义验光
                case R.id.confirm:
                    // An empty name is asked for before anything is sent.
                    if(bookingName.getText().toString().equals("")){
                        Toast.makeText(activity,"请输入姓名",Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // type 0 and optometryStatus 1 are sent as constants; every value is sent as
                    // the string shown in its field, and id is the one remembered from the last
                    // contact click.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("type", 0);
                        params.put("optometryStatus", 1);
                        params.put("leftSph", leftSph.getText().toString());
                        params.put("leftCyl", leftCyl.getText().toString());
                        params.put("leftAx", leftAx.getText().toString());
                        params.put("leftD", leftD.getText().toString());
                        params.put("leftJz", leftJz.getText().toString());
                        params.put("rightSph", rightSph.getText().toString());
                        params.put("rightCyl", rightCyl.getText().toString());
                        params.put("rightD", rightD.getText().toString());
                        params.put("rightJz", rightJz.getText().toString());
                        params.put("rightAx", rightAx.getText().toString());
                        params.put("ipd", ipd.getText().toString());
                        params.put("bookingName", bookingName.getText().toString());
                        params.put("id",id);
                        // The body is sent as raw JSON text, not form fields.
                        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
                        Log.e("TAG", "onClick: "+params.toString() );
                        // Sends the token read from preferences with the body; the callbacks come
                        // back later, so the popup stays open and usable while the request runs.
                        HttpHelper.getInstance().create(JBYService.class).optometryordersave(Utils.getShared2(activity,"token"),body).enqueue(new Callback<AddShop>() {
                            @Override
                            public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                                // The popup closes only when errno is 0. In every other case it
                                // stays open and shows a toast; an error answer has no body, so
                                // its status message is shown, as a failure's message is.
                                if(response.body()==null){
                                    Toast.makeText(activity,response.message(),Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Only errno 0 closes the popup; any other errno leaves the form
                                // filled so the user can correct and resend.
                                if(response.body().getErrno()==0){
                                    Toast.makeText(activity,response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
                                    popWindow.dismiss();

                                }else{
                                    Toast.makeText(activity,response.body().getErrmsg(),Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<AddShop> call, Throwable t) {
                                Toast.makeText(activity,t.getMessage(),Toast.LENGTH_SHORT).show();

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

}
