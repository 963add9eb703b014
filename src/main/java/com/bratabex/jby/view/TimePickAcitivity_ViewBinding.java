/*
 * Looks up thirteen views for TimePickAcitivity under a root view: three date TextViews, the
 * reservation Button, a CalendarDateView, a ListView, two ImageViews and five type Buttons. The
 * one-argument constructor uses the activity window's decor view as that root. Every lookup is
 * required, so a missing id or a view of another type stops binding with an exception. unbind
 * nulls all thirteen fields and the target, and a repeated call throws IllegalStateException.
 */
package com.bratabex.jby.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codbking.calendar.CalendarDateView;
import com.bratabex.jby.R;

public class TimePickAcitivity_ViewBinding implements Unbinder {
  private TimePickAcitivity target;

  @UiThread
  public TimePickAcitivity_ViewBinding(TimePickAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimePickAcitivity_ViewBinding(TimePickAcitivity target, View source) {
    this.target = target;

    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
    target.yuyueButton = Utils.findRequiredViewAsType(source, R.id.yuyue_button, "field 'yuyueButton'", Button.class);
    // CalendarDateView comes from the com.codbking.calendar library, so the layout has to declare
    // that class at this id for the typed lookup to succeed.
    target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.shoumonth = Utils.findRequiredViewAsType(source, R.id.shoumonth, "field 'shoumonth'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.type1 = Utils.findRequiredViewAsType(source, R.id.type1, "field 'type1'", Button.class);
    target.type2 = Utils.findRequiredViewAsType(source, R.id.type2, "field 'type2'", Button.class);
    target.type3 = Utils.findRequiredViewAsType(source, R.id.type3, "field 'type3'", Button.class);
    target.type4 = Utils.findRequiredViewAsType(source, R.id.type4, "field 'type4'", Button.class);
    target.type5 = Utils.findRequiredViewAsType(source, R.id.type5, "field 'type5'", Button.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is already null, so the binding
    // no longer holds the activity.
    TimePickAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_day = null;
    target.tv_month = null;
    target.tv_year = null;
    target.yuyueButton = null;
    target.mCalendarDateView = null;
    target.mList = null;
    target.shoumonth = null;
    target.iv_back = null;
    target.type1 = null;
    target.type2 = null;
    target.type3 = null;
    target.type4 = null;
    target.type5 = null;
  }
}
