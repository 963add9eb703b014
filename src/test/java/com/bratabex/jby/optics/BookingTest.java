/*
 * Walks the booking flow that starts at the book button on the appointments tab: address list,
 * add-address form, time picker, success screen, and back to the main screen. openBooking logs in,
 * stores a mobile number and returns the address screen's controller, so the test can pause and
 * resume it to reload the list. textView searches depth-first for a text view whose text is
 * exactly the given string. The tests check the booking saved on the fake server, the prompts when
 * next or book is tapped without a choice, and an empty service-area label after a server error.
 */
package com.bratabex.jby.optics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.adapter.SelectAddressadapter;
import com.bratabex.jby.tools.Utils;
import com.bratabex.jby.view.AddGoodAddressActivity;
import com.bratabex.jby.view.MakeapPointmentFragment;
import com.bratabex.jby.view.SelectAddressActivity;
import com.bratabex.jby.view.SuccessfulReservationActivity;
import com.bratabex.jby.view.TimePickAcitivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

/** Booking a home visit: service address, day and slot, booking saved, success, back to the appointments. */
public class BookingTest extends OpticsTestBase {

    /**
     * Checks the view itself before its children, returns the first exact match in child order,
     * and returns null when none matches.
     */
    private static TextView textView(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = textView(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Logs in with a phone and taps book on the appointments tab: the address screen. */
    private ActivityController<SelectAddressActivity> openBooking() {
        login();
        // The stored mobile number is what the success screen quotes, keeping its last four
        // digits, 13800000001 giving "0001".
        Utils.setShare2(RuntimeEnvironment.getApplication(), "mobile", "13800000001");
        main = startMain();
        click(tab(1).getView().findViewById(R.id.book_btn));
        // The controller rather than the activity is returned, so the screen can be paused and
        // resumed after an address is added.
        ActivityController<SelectAddressActivity> select = nextController(main, SelectAddressActivity.class);
        waitFor(() -> select.get().adapter != null);
        return select;
    }

    @Test
    public void bookAHomeVisit() {
        ActivityController<SelectAddressActivity> select = openBooking();
        SelectAddressActivity addresses = select.get();
        assertEquals("目前服务区包含:上海市浦东新区、上海市徐汇区、上海市静安区", text(addresses.getWindow().getDecorView(), R.id.address_fuwu));
        click(addresses.findViewById(R.id.Add_Address_btn));
        AddGoodAddressActivity form = next(addresses, AddGoodAddressActivity.class);
        ((EditText) form.findViewById(R.id.select_goods_bt)).setText("小明");
        ((EditText) form.findViewById(R.id.phone_et)).setText("13800000001");
        ((EditText) form.findViewById(R.id.home_et)).setText("世纪大道8号");
        click(form.findViewById(R.id.address_et));
        Dialog picker = dialog();
        // Confirms the area picker with its preselected values.
        click(textView(picker.getWindow().getDecorView(), "确定"));
        click(form.findViewById(R.id.Save_Address_btn));
        waitFor(form::isFinishing);
        // Pausing and resuming makes the address screen load its list again, after which it holds
        // one address row.
        select.pause().resume();
        waitFor(() -> addresses.adapter.getItemCount() == 1 && addresses.adapter.getItemViewType(0) == SelectAddressadapter.VIEW_TYPE_ITEM);

        click(addresses.findViewById(R.id.next));
        TimePickAcitivity time = next(addresses, TimePickAcitivity.class);
        ListView slots = time.findViewById(R.id.list);
        // The time picker's slot list fills asynchronously and should offer four slots.
        waitFor(() -> slots.getAdapter() != null && slots.getAdapter().getCount() == 4);
        click(time.findViewById(R.id.shoumonth));
        // Slot 1 becomes the "11:00-13:00" part of the booking time, with today's date in front of
        // it.
        slots.performItemClick(row(slots, 1), 1, 1);
        // This service type is the one stored on the booking, as asserted below.
        click(time.findViewById(R.id.type2));
        click(time.findViewById(R.id.yuyue_button));
        waitFor(time::isFinishing);

        // The new booking is found by status 1 in the server's optometry list.
        JsonObject booked = server.find("optometry", "optometryStatus", "1");
        assertEquals(LocalDate.now() + " 11:00-13:00", booked.get("bookingTime").getAsString());
        assertEquals("配镜", booked.get("serviceType").getAsString());
        assertEquals("世纪大道8号", booked.get("addr").getAsString());
        assertEquals("小明", booked.get("bookingName").getAsString());

        SuccessfulReservationActivity success = next(time, SuccessfulReservationActivity.class);
        // The success text quotes the last four digits of the stored mobile number.
        assertTrue(text(success.getWindow().getDecorView(), R.id.go_bt).contains("尾号为0001的"));
        click(success.findViewById(R.id.back_btn));
        main = next(success, MainActivity.class);
        settle();
        MakeapPointmentFragment visits = (MakeapPointmentFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // The two stored visits plus the new one make three rows, and the new booking is last and
        // still waiting to be assigned.
        waitFor(() -> visits.adapter != null && visits.adapter.getItemCount() == 3);
        View mine = row(visits.recyclerView, 2);
        assertEquals(booked.get("orderNo").getAsString(), text(mine, R.id.orderNo));
        assertEquals("待分配", text(mine, R.id.optometryStatus));
    }

    @Test
    public void nextWantsAnAddressAndBookingATime() {
        SelectAddressActivity addresses = openBooking().get();
        // Next with no address chosen only shows a prompt.
        click(addresses.findViewById(R.id.next));
        assertEquals("请先选择地址", toast());

        // Built directly with no slot chosen, so booking must ask for a time.
        TimePickAcitivity time = Robolectric.buildActivity(TimePickAcitivity.class).setup().get();
        waitFor(() -> ((ListView) time.findViewById(R.id.list)).getAdapter() != null);
        click(time.findViewById(R.id.yuyue_button));
        assertEquals("请选择服务时间", toast());
    }

    @Test
    public void aServerErrorOnTheServiceAreaLeavesItsLabelEmpty() {
        // A 500 with no body for the service-area query; the label must stay empty instead of
        // showing stale or error text.
        server.raw("api/servicearea/queryArea", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        SelectAddressActivity addresses = openBooking().get();
        settle();
        assertEquals("", text(addresses.getWindow().getDecorView(), R.id.address_fuwu));
    }
}
