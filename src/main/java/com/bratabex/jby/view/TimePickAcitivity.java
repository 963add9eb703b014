/*
 * Books a home visit: the user picks a day, one of that day's free time slots and a service type,
 * then the booking is posted. onCreate wires the views, highlights type1 as the default service
 * and loads today's slots through showDay. showDay resets the shared date, slot and slots state,
 * then fills slots and rebuilds the list when the answer arrives. A list tap keeps the row's time
 * in slot only if places remain. book() needs a slot, combines date, slot, the highlighted
 * button's label and stored preferences into the posted JSON, and moves on to the success screen
 * when the server accepts it.
 */
package com.bratabex.jby.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bratabex.jby.R;
import com.bratabex.jby.api.JBYService;
import com.bratabex.jby.model.AddShop;
import com.bratabex.jby.model.SchedulModel;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.tools.Utils;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarDateView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home-visit booking, after the service address (SelectAddressActivity stored addressId and
 * bookingNameyuyue): a day on the calendar, a free time slot of that day, the service type, then
 * the booking is saved and SuccessfulReservationActivity shown with the "phone" extra.
 */
public class TimePickAcitivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.yuyue_button)
    Button yuyueButton;
    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;
    @BindView(R.id.list)
    ListView mList;
    @BindView(R.id.shoumonth)
    ImageView shoumonth;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.type1)
    Button type1;
    @BindView(R.id.type2)
    Button type2;
    @BindView(R.id.type3)
    Button type3;
    @BindView(R.id.type4)
    Button type4;
    @BindView(R.id.type5)
    Button type5;

    /**
     * Taken from the launching intent's "phone" extra and passed on unchanged to the success
     * screen; null if the extra is absent.
     */
    private String phone;
    /**
     * The day last shown, as zero-padded year-month-day text built by showDay; book() sends it as
     * the date part of bookingTime.
     */
    private String date;
    /**
     * The bookingTime text of the chosen row, or null when no row is chosen, the chosen row is
     * full, or the day has changed since; book() refuses while it is null.
     */
    private String slot;
    /**
     * The highlighted service button, whose label becomes serviceType; it is non-null from
     * onCreate on, because onCreate calls onClick(type1).
     */
    private Button type;
    /**
     * The rows of the day shown, index-aligned with the list adapter's positions; cleared by each
     * showDay and filled by its answer.
     */
    private final List<SchedulModel.DataBean> slots = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_pick);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        // Each type button starts gray and sends its clicks to onClick's last branch.
        for (Button b : new Button[]{type1, type2, type3, type4, type5}) {
            b.setBackgroundColor(Color.LTGRAY);
            b.setOnClickListener(this);
        }
        // Runs after the loop so the default's highlight is not grayed again, and before any
        // booking so type is never null in book().
        onClick(type1);
        iv_back.setOnClickListener(this);
        shoumonth.setOnClickListener(this);
        yuyueButton.setOnClickListener(this);
        mCalendarDateView.setOnItemClickListener(new CalendarDateView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CalendarBean bean) {
                showDay(bean.year, bean.month, bean.day);
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row with surplus 0 or less leaves slot null, so tapping a full row also drops
                // any earlier choice.
                slot = slots.get(position).getSurplus() > 0 ? slots.get(position).getBookingTime() : null;
                if (slot == null) {
                    // Unchecks the full row so the single-choice list does not show it as chosen.
                    mList.setItemChecked(position, false);
                    Toast.makeText(getApplicationContext(), "该时段已约满", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so +1 gives the month number that showDay formats, e.g.
        // MONTH 0 becomes 1 and then "01".
        showDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    /** Shows the day picked and loads its slots; the slot picked before is dropped. */
    private void showDay(int year, int month, int day) {
        tv_year.setText(year + "年");
        tv_month.setText(month + "月");
        tv_day.setText(day + "日");
        // Locale.US keeps the digits ASCII; %02d pads, so month 3 and day 7 become "03" and "07".
        date = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
        // The old choice belonged to another day; clearing it stops book() from pairing that time
        // with the new date.
        slot = null;
        slots.clear();
        // Without this, the previously checked position would stay checked on the new day's rows.
        mList.clearChoices();
        // The day's slots are requested asynchronously with the stored token; the list is rebuilt
        // only in the callback.
        HttpHelper.getInstance().create(JBYService.class).optometrybookinglsit(Utils.getShared2(this, "token"), date)
                .enqueue(new Callback<SchedulModel>() {
                    @Override
                    public void onResponse(Call<SchedulModel> call, Response<SchedulModel> response) {
                        // A missing body returns without rebuilding the list.
                        if (response.body() == null) {
                            return;
                        }
                        // Success needs errno 0 and non-null data; otherwise the server's errmsg
                        // is shown and the list is rebuilt from the empty slots, so it shows no
                        // rows.
                        if (response.body().getErrno() == 0 && response.body().getData() != null) {
                            slots.addAll(response.body().getData());
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                        }
                        List<String> texts = new ArrayList<>();
                        for (SchedulModel.DataBean s : slots) {
                            // Each row shows the time followed by either the number of places
                            // left, e.g. surplus 2 gives "  可预约2", or the full label.
                            texts.add(s.getBookingTime() + (s.getSurplus() > 0 ? "  可预约" + s.getSurplus() : "  已约满"));
                        }
                        // The adapter's positions match the indices in slots, which the list's
                        // item click listener relies on.
                        mList.setAdapter(new ArrayAdapter<>(TimePickAcitivity.this, android.R.layout.simple_list_item_single_choice, texts));
                    }

                    @Override
                    public void onFailure(Call<SchedulModel> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity, and any view that is not back, the month toggle or the
        // booking button is taken to be a type button.
        if (v == iv_back) {
            finish();
        } else if (v == shoumonth) {
            // Shows or hides the calendar on each tap.
            mCalendarDateView.setVisibility(mCalendarDateView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (v == yuyueButton) {
            book();
        } else {
            // Grays the previous choice; type is null only on the first call, from onCreate.
            if (type != null) {
                type.setBackgroundColor(Color.LTGRAY);
            }
            // One of type1..type5, the service asked for.
            type = (Button) v;
            type.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
    }

    private void book() {
        // Covers both "nothing chosen" and "day changed since the choice".
        if (slot == null) {
            Toast.makeText(getApplicationContext(), "请选择服务时间", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // The fixed values type 1 and optometryStatus 1 are sent as they are.
            json.put("type", 1);
            json.put("optometryStatus", 1);
            // The address id and booking name are read from shared preferences.
            json.put("addressId", Utils.getShared2(this, "addressId"));
            json.put("bookingName", Utils.getShared2(this, "bookingNameyuyue"));
            // The date and the slot text joined by one space.
            json.put("bookingTime", date + " " + slot);
            json.put("serviceType", type.getText().toString());
        } catch (JSONException e) {
            // On a JSON failure, nothing is sent.
            e.printStackTrace();
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        HttpHelper.getInstance().create(JBYService.class).optometryordersave(Utils.getShared2(this, "token"), body)
                .enqueue(new Callback<AddShop>() {
                    @Override
                    public void onResponse(Call<AddShop> call, Response<AddShop> response) {
                        if (response.body() == null) {
                            return;
                        }
                        // errno 0 means the booking was saved; finishing this screen keeps back
                        // from returning to it after the success screen opens.
                        if (response.body().getErrno() == 0) {
                            Intent intent = new Intent(TimePickAcitivity.this, SuccessfulReservationActivity.class);
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                            finish();
                        } else {
                            // A refusal only shows the message; the user stays here with the same
                            // choices and can book again.
                            Toast.makeText(getApplicationContext(), response.body().getErrmsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<AddShop> call, Throwable t) {
                        // A network failure shows the exception's message and leaves the state
                        // unchanged.
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
