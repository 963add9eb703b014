/*
 * Exercises the appointments tab, the main screen's tab 1, against the fake server's "optometry"
 * list. open logs in, starts the main screen and waits for a given row count. visit copies a
 * stored record under a new id, status, reminder flag and order number, and removes the customer
 * and optometrist names. The tests check row texts for the stored visits 504 and 505 with the
 * remind, chat and map buttons, an empty view that refreshes on resume, the status texts and
 * button visibility for each state including a reused holder, and that error answers or missing
 * coordinates leave the list as it was.
 */
package com.bratabex.jby.optics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.adapter.MakeapPointmentAdapter;
import com.bratabex.jby.view.ChatAc;
import com.bratabex.jby.view.MakeapPointmentFragment;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/** The appointments tab: open visits with their states; remind, customer service, optometrist on the map; empty. */
public class AppointmentsTest extends OpticsTestBase {

    /**
     * Waiting for the expected row count, not just for an adapter, makes sure the server's answer
     * has been bound.
     */
    private MakeapPointmentFragment open(int rows) {
        login();
        main = startMain();
        MakeapPointmentFragment f = (MakeapPointmentFragment) tab(1);
        waitFor(() -> f.adapter != null && f.adapter.getItemCount() == rows);
        return f;
    }

    /**
     * deepCopy leaves the template untouched so it can be reused; a null reminded becomes a JSON
     * null, and id 601 gets order number "YG601".
     */
    private void visit(JsonObject template, int id, int status, String reminded) {
        JsonObject o = template.deepCopy();
        o.addProperty("id", id);
        o.addProperty("optometryStatus", status);
        o.addProperty("isReminder", reminded);
        o.addProperty("orderNo", "YG" + id);
        o.remove("userName");
        o.remove("sysUserName");
        server.list("optometry").add(o);
    }

    @Test
    public void openVisitsRemindServiceAndMap() {
        // Visits 504 and 505 are the stored open visits, in that order.
        MakeapPointmentFragment f = open(2);
        RecyclerView list = f.recyclerView;
        View toVisit = row(list, 0);
        assertEquals("YG20261210504", text(toVisit, R.id.orderNo));
        assertEquals("待上门", text(toVisit, R.id.optometryStatus));
        assertEquals("客户姓名：小明", text(toVisit, R.id.userName));
        assertEquals("客户地址：上海市上海市浦东新区世纪大道100号", text(toVisit, R.id.addr));
        assertEquals("服务时间：2026-12-28 09:00-11:00", text(toVisit, R.id.doorTime));
        assertEquals("验光师：王验光师", text(toVisit, R.id.sysUserName));
        assertEquals("催单", text(toVisit, R.id.cuidan_btn));
        // The map button is hidden while the visit is still waiting for the visit.
        assertEquals(View.GONE, toVisit.findViewById(R.id.address_opt_list).getVisibility());

        click(toVisit.findViewById(R.id.cuidan_btn));
        // The button text changes only once the server has answered, and the server record is then
        // flagged "1".
        waitFor(() -> "已催单".equals(text(row(list, 0), R.id.cuidan_btn)));
        assertEquals("1", record(504).get("isReminder").getAsString());

        click(row(list, 0).findViewById(R.id.contact_bt));
        // The contact button opens the chat screen.
        next(main, ChatAc.class);

        View underWay = row(list, 1);
        assertEquals("上门中", text(underWay, R.id.optometryStatus));
        assertEquals("已催单", text(underWay, R.id.cuidan_btn));
        click(underWay.findViewById(R.id.address_opt_list));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The map dialog is centred on the optometrist's reported position, and the first overlay
        // is a marker at that same point with the location icon.
        BaiduMap map = ((MapView) dialog().findViewById(R.id.mapview)).getMap();
        assertEquals(31.1887, map.getCenter().latitude, 1e-9);
        assertEquals(121.4365, map.getCenter().longitude, 1e-9);
        MarkerOptions marker = (MarkerOptions) map.getOverlays().get(0);
        assertEquals(31.1887, marker.getPosition().latitude, 1e-9);
        assertEquals(R.mipmap.icondw, marker.getIcon().resourceId);
    }

    @Test
    public void noOpenVisitShowsTheEmptyViewUntilOneIsBooked() {
        // Read before the drop so that a copy of 504 can still serve as the template.
        JsonObject template = record(504);
        // Removing both stored open visits leaves the tab with nothing to show.
        drop(504, 505);
        login();
        // The controller is kept so the activity can be paused and resumed further down.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        main = app.get();
        MakeapPointmentFragment f = (MakeapPointmentFragment) tab(1);
        waitFor(() -> f.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, f.recyclerView.getVisibility());

        visit(template, 601, 1, "0");
        // back to the tab from another screen
        app.pause().resume();
        // The fragment fetches its list again on resume, so the new visit appears without
        // restarting the screen.
        waitFor(() -> f.adapter != null && f.adapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, f.recyclerView.getVisibility());
        assertEquals(View.GONE, f.emptyView.getVisibility());
    }

    @Test
    public void statusTextsAndButtons() {
        JsonObject template = record(504);
        drop(504, 505);
        // Five visits with statuses 1 to 5, and visit 601 has no reminder flag; open(4) expects
        // four rows, so one of the five is not listed.
        visit(template, 601, 1, null);
        visit(template, 602, 2, "0");
        visit(template, 603, 3, "1");
        visit(template, 604, 4, "0");
        visit(template, 605, 5, "0");
        MakeapPointmentFragment f = open(4);
        String[] texts = {"待分配", "待上门", "上门中", "已取消"};
        for (int i = 0; i < 4; i++) {
            assertEquals(texts[i], text(row(f.recyclerView, i), R.id.optometryStatus));
        }
        View assigning = row(f.recyclerView, 0);
        assertEquals(View.GONE, assigning.findViewById(R.id.cuidan_btn).getVisibility());
        assertEquals("验光师：暂无", text(assigning, R.id.sysUserName));
        assertEquals(View.VISIBLE, row(f.recyclerView, 1).findViewById(R.id.cuidan_btn).getVisibility());
        assertEquals("催单", text(row(f.recyclerView, 1), R.id.cuidan_btn));
        assertEquals("已催单", text(row(f.recyclerView, 2), R.id.cuidan_btn));
        assertEquals(View.VISIBLE, row(f.recyclerView, 2).findViewById(R.id.address_opt_list).getVisibility());

        // a row reused for another visit shows that visit's buttons
        RecyclerView.Adapter adapter = f.recyclerView.getAdapter();
        // A detached holder is bound first to position 2 (map button shown) or 0 (remind button
        // hidden) and then to each row in turn, which checks that binding resets both visibilities
        // instead of keeping the last row's.
        RecyclerView.ViewHolder reused = adapter.onCreateViewHolder(f.recyclerView, MakeapPointmentAdapter.VIEW_TYPE_ITEM);
        for (int from : new int[]{2, 0}) {
            for (int to = 0; to < 4; to++) {
                adapter.onBindViewHolder(reused, from);
                adapter.onBindViewHolder(reused, to);
                for (int button : new int[]{R.id.cuidan_btn, R.id.address_opt_list}) {
                    assertEquals(row(f.recyclerView, to).findViewById(button).getVisibility(), reused.itemView.findViewById(button).getVisibility());
                }
            }
        }
    }

    @Test
    public void errorAnswersAndMissingCoordinatesLeaveTheVisitsShown() {
        // the optometrist under way has not reported a position yet
        server.find("optometrists", "id", "2").addProperty("longi", "");
        // Optometrist 2 belongs to the visit that is under way, row 1.
        MakeapPointmentFragment f = open(2);
        Dialog before = ShadowDialog.getLatestDialog();
        click(row(f.recyclerView, 1).findViewById(R.id.address_opt_list));
        settle();
        // With an empty longitude, tapping the map button opens no dialog, so the latest dialog is
        // still the same one.
        assertSame(before, ShadowDialog.getLatestDialog());

        AtomicInteger served = new AtomicInteger();
        // Counts the requests it serves and answers 500 with no body, since a length of -1 means
        // no response body.
        HttpHandler error = ex -> {
            served.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        };
        server.raw("api/optometryorder/position", error);
        server.raw("api/optometryorder/reminder", error);
        click(row(f.recyclerView, 1).findViewById(R.id.address_opt_list));
        click(row(f.recyclerView, 0).findViewById(R.id.cuidan_btn));
        // Both requests must have reached the server and the reminder failure toast must have
        // appeared.
        waitFor(() -> served.get() == 2 && "催单失败".equals(toast()));
        assertSame(before, ShadowDialog.getLatestDialog());
        // The remind button keeps its text after the failed reminder.
        assertEquals("催单", text(row(f.recyclerView, 0), R.id.cuidan_btn));
    }
}
