/*
 * Checks comments against the test shop server. One test covers the comment list of a goods,
 * opened from its detail page and newest first. The other covers a comment written from the
 * to-evaluate tab of the orders page, which the server stores and the detail page then shows
 * first.
 */
package com.bratabex.jby.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.view.CommentActivity;
import com.bratabex.jby.view.CommentListActivity;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.CommodityOrdersFragment;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

/** A goods' comments, and a comment written on a to-evaluate order. */
public class CommentTest extends DetailTestBase {

    @Test
    public void listsAllCommentsOfTheGoodsNewestFirst() {
        // the oldest comment comes without a picture list
        server.find("comments", "id", "301").add("pic_list", JsonNull.INSTANCE);
        // The goods' comments, pictures included, are asserted in the order the list shows them.
        login();
        CommodityDetailsActivity detail = openDetail("1001");
        click(detail.findViewById(R.id.chakan_tv));
        CommentListActivity comments = next(detail, CommentListActivity.class);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        // Goods 1001 has three comments, all shown.
        assertEquals(3, list.getAdapter().getItemCount());
        // Layout is needed before getChildAt returns the row views.
        layout(list);
        View newest = list.getChildAt(0);
        assertEquals("第二次购买了", text(newest, R.id.word));
        assertEquals("小明", text(newest, R.id.name));
        assertEquals("2026-12-01 09:05:00", text(newest, R.id.date));
        // The first child of nineView holds the picture views, two for the newest comment.
        assertEquals(2, ((ViewGroup) ((ViewGroup) newest.findViewById(R.id.nineView)).getChildAt(0)).getChildCount());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.nineView).getVisibility());
        assertEquals("镜架很轻，戴着舒服", text(list.getChildAt(2), R.id.word));
        // A null pic_list hides the pictures just as an absent one does, instead of breaking the
        // row.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.nineView).getVisibility());
    }

    @Test
    public void postsACommentOnAToEvaluateOrder() {
        login();
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        // The third tab of the main tabs opens the orders fragment.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        settle();
        CommodityOrdersFragment orders = (CommodityOrdersFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        TabLayout status = orders.getView().findViewById(R.id.tablayout);
        // The fourth status tab selects page 3 of the ViewPager.
        click(((ViewGroup) status.getChildAt(0)).getChildAt(3));
        // FragmentPagerAdapter tags its pages as "android:switcher:" plus the pager id and the
        // position, here 3.
        Fragment page = orders.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3");
        assertNotNull(page);
        ListView list = page.getView().findViewById(R.id.allOrder_listView);
        // Exactly one order waits for a comment.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        layout(list);
        // button7 on the order row opens the comment writer.
        click(list.getChildAt(0).findViewById(R.id.button7));
        CommentActivity write = next(main, CommentActivity.class);
        assertEquals("复古圆框板材眼镜架", text(write.getWindow().getDecorView(), R.id.goods_name));

        click(write.findViewById(R.id.submit));
        // An empty comment is refused with a toast and nothing is posted.
        assertEquals("请输入评价内容", toast());
        ((EditText) write.findViewById(R.id.content)).setText("镜框很轻，颜色好看");
        click(write.findViewById(R.id.submit));
        // The writer finishes once the post succeeds.
        waitFor(write::isFinishing);
        // The server appends comments, so the last entry is the new one.
        JsonObject posted = server.list("comments").get(server.list("comments").size() - 1).getAsJsonObject();
        assertEquals("镜框很轻，颜色好看", posted.get("content").getAsString());
        // The comment is tied to goods 1002 and user 1, and order 4 moves to status 101.
        assertEquals(1002, posted.get("value_id").getAsInt());
        assertEquals(1, posted.get("user_id").getAsInt());
        assertEquals(101, server.find("orders", "id", "4").get("order_status").getAsInt());

        CommodityDetailsActivity detail = openDetail("1002");
        layout(detail.comment);
        // After reopening, goods 1002 lists the new comment first.
        assertEquals("镜框很轻，颜色好看", text(detail.comment.getChildAt(0), R.id.word));
    }
}
