// Stand-in for codbking CalendarView (com.codbking.calendar), which no registry serves: a plain month
// grid of day cells; tapping a day tells the listener. Only the members the app calls.
package com.codbking.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/** The days of one month in rows of seven, Sunday first, starting at the month of today. */
public class CalendarDateView extends LinearLayout {

    /** Told of the day the user taps; position is the day cell index in the month, from 0. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarBean bean);
    }

    private OnItemClickListener listener;
    private View selected;

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the days of month (1..12) of year. */
    private void showMonth(int year, int month) {
        removeAllViews();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < lead + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            TextView v = new TextView(getContext());
            v.setGravity(Gravity.CENTER);
            v.setPadding(0, 20, 0, 20);
            if (cell >= lead) {
                final int day = cell - lead + 1;
                final CalendarBean bean = new CalendarBean(year, month, day);
                v.setText(String.valueOf(day));
                v.setTag(bean);
                v.setOnClickListener(view -> {
                    if (selected != null) {
                        selected.setBackgroundColor(Color.TRANSPARENT);
                    }
                    selected = view;
                    view.setBackgroundColor(0xFF3BC7B2);
                    if (listener != null) {
                        listener.onItemClick(view, day - 1, bean);
                    }
                });
            }
            row.addView(v, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
