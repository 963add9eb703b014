/*
 * Tests the home tab of MainActivity using data from the test server, which some tests change or
 * replace before home opens. It covers the hot and activity goods lists and the activity row's
 * price, tag chips, NEW label and sold-out image. It also covers the banners, the search and the
 * entries that open filtered lists, the optic centre and appointment entries, empty lists, and
 * loads that end after the activity is destroyed. The helpers at the end count LabelView children
 * in a row's picture and read a banner's page count from its ViewPager.
 */
package com.bratabex.jby.catalog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.bratabex.jby.MainActivity;
import com.google.gson.JsonElement;
import com.bratabex.jby.R;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.HomeFragment;
import com.bratabex.jby.view.OpticCenterActivity;
import com.bratabex.jby.view.ProdPureDetauk;
import com.lid.lib.LabelView;
import com.sun.net.httpserver.HttpHandler;
import com.youth.banner.Banner;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The home tab. */
public class HomeTest extends CatalogTest {

    @Test
    public void showsBannersHotAndActivityGoodsAndATapOpensTheGoods() {
        MainActivity main = openHome();
        HomeFragment home = home(main);
        assertEquals(asList("钛金属商务眼镜架", "复古圆框板材眼镜架", "经典黑框板材镜架", "偏光驾驶太阳镜",
                "日抛隐形眼镜30片", "VR钛架全框眼镜", "VR偏光太阳镜"), names(home.recyclerView));
        assertEquals(asList("复古圆框板材眼镜架", "超轻金属半框镜架", "儿童TR90护眼镜架", "偏光驾驶太阳镜",
                "月抛隐形眼镜6片", "VR半框商务眼镜"), names(home.Active_Goods_recyclerView));

        // Row 0 of the activity list is 复古圆框板材眼镜架: it shows ¥399.00, three tag chips, a NEW label
        // on the picture and no sold-out image, while row 1 shows that image.
        List<View> active = rows(home.Active_Goods_recyclerView);
        View retro = active.get(0);
        assertEquals("¥399.00", ((TextView) retro.findViewById(R.id.prodouct_price)).getText().toString());
        LinearLayout chips = retro.findViewById(R.id.labview_lin);
        assertEquals(3, chips.getChildCount());
        assertEquals("潮流", ((TextView) chips.getChildAt(1)).getText().toString());
        ViewGroup picture = retro.findViewById(R.id.labview);
        assertEquals("NEW", label(picture));
        assertEquals(View.VISIBLE, retro.findViewById(R.id.textview_jxlx).getVisibility());
        assertEquals(View.VISIBLE, active.get(1).findViewById(R.id.prodouct_img2).getVisibility());
        assertEquals(View.GONE, retro.findViewById(R.id.prodouct_img2).getVisibility());

        // The banner pages are awaited apart from the lists: banner has two pages and banner4 has
        // one.
        waitFor(() -> pages(main, R.id.banner) == 2);
        assertEquals(1, pages(main, R.id.banner4));

        // Row 1 of the hot list is goods 1002, and its detail screen loads the same name.
        rows(home.recyclerView).get(1).performClick();
        CommodityDetailsActivity goods = next(main, CommodityDetailsActivity.class);
        assertEquals("1002", goods.getIntent().getStringExtra("goodsId"));
        waitFor(() -> "复古圆框板材眼镜架".contentEquals(goods.name.getText()));
    }

    /**
     * Binds one holder to several rows in turn, as recycling does, to check that no label or chip
     * is left over from an earlier row.
     */
    @Test
    public void aRecycledActivityRowShowsOnlyItsOwnGoods() {
        RecyclerView list = home(openHome()).Active_Goods_recyclerView;
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        ViewGroup picture = holder.itemView.findViewById(R.id.labview);
        LinearLayout chips = holder.itemView.findViewById(R.id.labview_lin);
        // Binding row 0 twice must still give one label and three chips, not twice as many.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(1, labels(picture));
        assertEquals(3, chips.getChildCount());
        // sold out, not new, no tags
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.prodouct_img2).getVisibility());
        assertEquals(0, labels(picture));
        assertEquals(0, chips.getChildCount());
        // in stock, not new, tagged 偏光 and 驾驶
        adapter.onBindViewHolder(holder, 3);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.prodouct_img2).getVisibility());
        assertEquals(0, labels(picture));
        assertEquals(2, chips.getChildCount());
        assertEquals("偏光", ((TextView) chips.getChildAt(0)).getText().toString());
    }

    @Test
    public void searchAndTheHotAndActivityEntriesOpenTheListFiltered() {
        MainActivity main = openHome();
        ((SearchView) main.findViewById(R.id.search_edittest)).setQuery("板材", true);
        // Submitting the query 板材 opens the goods list filtered to names containing it.
        ProdPureDetauk found = next(main, ProdPureDetauk.class);
        waitFor(() -> found.adapter != null);
        assertEquals(asList("复古圆框板材眼镜架", "经典黑框板材镜架", "板材猫眼镜架", "VR板材方框眼镜"), names(found.recyclerView));

        // The isHd and isHot entries open the same list class, showing the activity goods and then
        // the hot goods.
        click(main.findViewById(R.id.isHd));
        ProdPureDetauk activity = next(main, ProdPureDetauk.class);
        waitFor(() -> activity.adapter != null);
        assertEquals(asList("复古圆框板材眼镜架", "超轻金属半框镜架", "儿童TR90护眼镜架", "偏光驾驶太阳镜",
                "月抛隐形眼镜6片", "VR半框商务眼镜"), names(activity.recyclerView));

        click(main.findViewById(R.id.isHot));
        ProdPureDetauk hot = next(main, ProdPureDetauk.class);
        waitFor(() -> hot.adapter != null);
        assertEquals(7, hot.adapter.getItemCount());
        assertEquals("VR钛架全框眼镜", names(hot.recyclerView).get(5));
        // a hot VR goods shows its AR mark, the others don't
        assertEquals(View.VISIBLE, rows(hot.recyclerView).get(5).findViewById(R.id.imageview_ar).getVisibility());
        assertEquals(View.GONE, rows(hot.recyclerView).get(0).findViewById(R.id.imageview_ar).getVisibility());
    }

    /**
     * The appointment entry switches MainActivity to tab 1 instead of starting a screen. After
     * going back to tab 0, the optic centre entry starts OpticCenterActivity.
     */
    @Test
    public void theOpticCentreAndAppointmentEntriesOpenTheirScreens() {
        MainActivity main = openHome();
        click(main.findViewById(R.id.yuyue));
        settle();
        assertEquals(1, ((TabLayout) main.findViewById(R.id.main_tabs)).getSelectedTabPosition());
        main.navigationController.setSelect(0);
        settle();
        click(main.findViewById(R.id.Opticcenter_lin));
        assertEquals(OpticCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With no goods marked hot or activity, each home list shows a single "暂无数据" row.
     */
    @Test
    public void emptyListsShowTheEmptyRow() {
        for (JsonElement goods : server.list("goods")) {
            goods.getAsJsonObject().addProperty("is_hot", 0);
            goods.getAsJsonObject().addProperty("is_hd", 0);
        }
        HomeFragment home = home(openHome());
        assertEquals(asList("暂无数据"), texts(home.recyclerView, R.id.prodouct_name));
        assertEquals(asList("暂无数据"), texts(home.Active_Goods_recyclerView, R.id.prodouct_name));
    }

    /**
     * Holds the home and ad requests open until the activity is destroyed, then closes each
     * exchange without sending a response. The test ends once the client has no calls running.
     */
    @Test
    public void aLoadThatFailsAfterTheAppIsClosedIsDropped() {
        CountDownLatch closed = new CountDownLatch(1);
        HttpHandler dropped = ex -> {
            try {
                closed.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.close();
        };
        server.raw("api/index/index", dropped);
        server.raw("api/ad/list", dropped);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop().destroy();
        closed.countDown();
        // The client comes from HttpHelper.getInstance(), so its dispatcher shows when the held
        // calls have ended.
        OkHttpClient client = (OkHttpClient) HttpHelper.getInstance().callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
    }

    /**
     * Text of the first LabelView in the picture, or null if there is none.
     */
    private static String label(ViewGroup picture) {
        for (int i = 0; i < picture.getChildCount(); i++) {
            if (picture.getChildAt(i) instanceof LabelView) {
                return ((LabelView) picture.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private static int labels(ViewGroup picture) {
        int n = 0;
        for (int i = 0; i < picture.getChildCount(); i++) {
            if (picture.getChildAt(i) instanceof LabelView) {
                n++;
            }
        }
        return n;
    }

    /**
     * Page count of the banner's first child, its ViewPager; 0 until an adapter is set.
     */
    private int pages(MainActivity main, int bannerId) {
        Banner banner = main.findViewById(bannerId);
        assertNotNull(banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }
}
