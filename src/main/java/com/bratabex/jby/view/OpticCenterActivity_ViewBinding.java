/*
 * Links the views of an OpticCenterActivity to its fields and later clears those links. The
 * constructors look up each view by id in a source view, cast it to the expected widget class, and
 * store it in the matching field of the target. unbind then sets every one of those fields to null
 * and drops the target. The binding holds the target only between these two steps, so unbind can
 * succeed just once after construction.
 */
package com.bratabex.jby.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.bratabex.jby.R;

public class OpticCenterActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null here marks the bindings as already cleared.
   */
  private OpticCenterActivity target;

  public OpticCenterActivity_ViewBinding(OpticCenterActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public OpticCenterActivity_ViewBinding(OpticCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent from source or the view is
    // not of the given class. The quoted field name in the string only labels that error. A layout
    // change that drops or retypes one of these ids therefore fails here, at bind time, rather
    // than later as a null field.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", RelativeLayout.class);
    target.dingdan = Utils.findRequiredViewAsType(source, R.id.dingdan, "field 'dingdan'", ImageView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
    target.finishTime = Utils.findRequiredViewAsType(source, R.id.finishTime, "field 'finishTime'", TextView.class);
    target.bookingName = Utils.findRequiredViewAsType(source, R.id.bookingName, "field 'bookingName'", TextView.class);
    target.rightSph = Utils.findRequiredViewAsType(source, R.id.rightSph, "field 'rightSph'", TextView.class);
    target.rightCyl = Utils.findRequiredViewAsType(source, R.id.rightCyl, "field 'rightCyl'", TextView.class);
    target.rightAx = Utils.findRequiredViewAsType(source, R.id.rightAx, "field 'rightAx'", TextView.class);
    target.rightD = Utils.findRequiredViewAsType(source, R.id.rightD, "field 'rightD'", TextView.class);
    target.rightJz = Utils.findRequiredViewAsType(source, R.id.rightJz, "field 'rightJz'", TextView.class);
    target.leftSph = Utils.findRequiredViewAsType(source, R.id.leftSph, "field 'leftSph'", TextView.class);
    target.leftCyl = Utils.findRequiredViewAsType(source, R.id.leftCyl, "field 'leftCyl'", TextView.class);
    target.leftAx = Utils.findRequiredViewAsType(source, R.id.leftAx, "field 'leftAx'", TextView.class);
    target.leftD = Utils.findRequiredViewAsType(source, R.id.leftD, "field 'leftD'", TextView.class);
    target.leftJz = Utils.findRequiredViewAsType(source, R.id.leftJz, "field 'leftJz'", TextView.class);
    target.ipd = Utils.findRequiredViewAsType(source, R.id.ipd, "field 'ipd'", TextView.class);
    target.sysUserName = Utils.findRequiredViewAsType(source, R.id.sysUserName, "field 'sysUserName'", TextView.class);
    // Layout ids and field names differ in a few places, for example contact_bt to contactBt and
    // chart1 to chart. The id is what gets searched; the string is used only in the error text.
    target.contactBt = Utils.findRequiredViewAsType(source, R.id.contact_bt, "field 'contactBt'", Button.class);
    target.userMakeBt = Utils.findRequiredViewAsType(source, R.id.userMake_bt, "field 'userMakeBt'", Button.class);
    target.optData = Utils.findRequiredViewAsType(source, R.id.opt_data, "field 'optData'", LinearLayout.class);
    target.left_tv1 = Utils.findRequiredViewAsType(source, R.id.left_tv1, "field 'left_tv1'", TextView.class);
    target.right_tv1 = Utils.findRequiredViewAsType(source, R.id.right_tv1, "field 'right_tv1'", TextView.class);
    target.history_opt = Utils.findRequiredViewAsType(source, R.id.history_opt, "field 'history_opt'", LinearLayout.class);
    target.yuyueLin = Utils.findRequiredViewAsType(source, R.id.yuyue_lin, "field 'yuyueLin'", LinearLayout.class);
    target.yufangLin = Utils.findRequiredViewAsType(source, R.id.yufang_lin, "field 'yufangLin'", LinearLayout.class);
    target.yiliaoLin = Utils.findRequiredViewAsType(source, R.id.yiliao_lin, "field 'yiliaoLin'", LinearLayout.class);
    target.yanguangDan = Utils.findRequiredViewAsType(source, R.id.yanguang_dan, "field 'yanguangDan'", LinearLayout.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", LineChart.class);
    target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'chart2'", LineChart.class);
  }

  @Override
  public void unbind() {
    OpticCenterActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind finds null here and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that reads these fields sees null rather than a stale
    // view.
    target.iv_back = null;
    target.appbar = null;
    target.dingdan = null;
    target.orderNo = null;
    target.finishTime = null;
    target.bookingName = null;
    target.rightSph = null;
    target.rightCyl = null;
    target.rightAx = null;
    target.rightD = null;
    target.rightJz = null;
    target.leftSph = null;
    target.leftCyl = null;
    target.leftAx = null;
    target.leftD = null;
    target.leftJz = null;
    target.ipd = null;
    target.sysUserName = null;
    target.contactBt = null;
    target.userMakeBt = null;
    target.optData = null;
    target.left_tv1 = null;
    target.right_tv1 = null;
    target.history_opt = null;
    target.yuyueLin = null;
    target.yufangLin = null;
    target.yiliaoLin = null;
    target.yanguangDan = null;
    target.chart = null;
    target.chart2 = null;
  }
}
