/*
 * Drives the category product list screen against the test shop server. Each test opens the 金属
 * frames of 镜架 from the home screen. It then searches, taps the sort tabs or uses the filter
 * popup, and waits until the goods names shown change. The popup is found through the screen's
 * private mPopupWindow field, and its option groups are the RecyclerViews inside its
 * goodstypeselectLin layout. Server routes are swapped per test, for HTTP 500 answers or an empty
 * category list, to check what the screen keeps after a failed request.
 */
package com.bratabex.jby.catalog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.adapter.PopUpSelectAdapter;
import com.bratabex.jby.adapter.ProdPureAdapter;
import com.bratabex.jby.view.GoodsTypeActivity;
import com.bratabex.jby.view.ProdPureDetauk;
import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpHandler;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

/** The product list of a category, its search, sort tabs and filter popup. */
public class ProductListTest extends CatalogTest {

    @Test
    public void searchSortAndFilterTheCategorysGoods() {
        ProdPureDetauk list = openMetalFrames();
        // Both metal frames in their starting order, which the sort taps below are compared
        // against.
        assertEquals(asList("钛金属商务眼镜架", "金属细框眼镜架"), names(list.recyclerView));

        SearchView search = list.findViewById(R.id.search_view);
        search.setQuery("细框", false);
        // The query is set without submitting, so the list narrowing here shows that the search
        // runs as the text changes.
        waitFor(() -> names(list.recyclerView).equals(asList("金属细框眼镜架")));

        // the sort keeps the search
        ProdPureAdapter searched = list.adapter;
        // A single hit sorts the same either way, so waiting for the names alone would pass at
        // once; the sort answer replaces the adapter object, and that new object is what the wait
        // looks for.
        click(list.findViewById(R.id.price_lin));
        waitFor(() -> list.adapter != searched);
        assertEquals(asList("金属细框眼镜架"), names(list.recyclerView));
        // The first price tap sets the price icon; the next tap switches it to price2, so the icon
        // shows which direction is active.
        assertEquals(R.mipmap.price, shadowOf(((ImageView) list.findViewById(R.id.price_image)).getDrawable()).getCreatedFromResId());
        search.setQuery("", false);
        // Clearing the query brings both frames back under the price sort already chosen.
        waitFor(() -> names(list.recyclerView).size() == 2);
        click(list.findViewById(R.id.price_lin));
        // The second tap on the same tab reverses the order, so the two names now come in the
        // opposite order to the start.
        waitFor(() -> names(list.recyclerView).equals(asList("金属细框眼镜架", "钛金属商务眼镜架")));
        assertEquals(R.mipmap.price2, shadowOf(((ImageView) list.findViewById(R.id.price_image)).getDrawable()).getCreatedFromResId());

        // Group 0 holds the materials and group 1 the frame shapes, each led by a 全部 choice.
        List<RecyclerView> groups = openFilter(list);
        assertEquals(asList("全部", "金属", "板材", "TR90"), texts(groups.get(0), R.id.name));
        assertEquals(asList("全部", "全框", "半框"), texts(groups.get(1), R.id.name));
        // By the lists just asserted, index 2 of group 0 is 板材 and index 1 of group 1 is 全框.
        rows(groups.get(0)).get(2).findViewById(R.id.name).performClick();
        rows(groups.get(1)).get(1).findViewById(R.id.name).performClick();
        click(popup(list).findViewById(R.id.confirm_btn));
        // 板材 or 全框, newest sort order first
        waitFor(() -> names(list.recyclerView).equals(asList("板材猫眼镜架", "经典黑框板材镜架", "复古圆框板材眼镜架")));
        // Confirming the filter also closes the popup.
        assertFalse(popupShowing(list));
    }

    @Test
    public void theSortTabsToggleTheirDirectionEachTap() {
        ProdPureDetauk list = openMetalFrames();
        click(list.findViewById(R.id.sale));
        // The first sale tap leaves the starting order and the second reverses it.
        waitFor(() -> names(list.recyclerView).equals(asList("钛金属商务眼镜架", "金属细框眼镜架")));
        click(list.findViewById(R.id.sale));
        waitFor(() -> names(list.recyclerView).equals(asList("金属细框眼镜架", "钛金属商务眼镜架")));
        click(list.findViewById(R.id.comprehensive));
        // Moving to the comprehensive tab keeps the order the sale tab left.
        waitFor(() -> names(list.recyclerView).equals(asList("金属细框眼镜架", "钛金属商务眼镜架")));
        // The active tab takes text1 and the tab left takes bank_bg01.
        assertEquals(list.getResources().getColor(R.color.text1), ((TextView) list.findViewById(R.id.comprehensive)).getCurrentTextColor());
        assertEquals(list.getResources().getColor(R.color.bank_bg01), ((TextView) list.findViewById(R.id.sale)).getCurrentTextColor());
    }

    @Test
    public void resetClearsTheFilterChoices() {
        ProdPureDetauk list = openMetalFrames();
        List<RecyclerView> groups = openFilter(list);
        // Index 3 of the materials group is TR90, a choice that reset must later clear.
        rows(groups.get(0)).get(3).findViewById(R.id.name).performClick();
        // collapsing the group keeps its first three choices shown, on reused rows too
        rows(groups.get(0)).get(2).findViewById(R.id.all).performClick();
        // A holder made straight from the adapter is bound first to row 3 and then to row i, so
        // any visibility left over from the hidden fourth row would fail the check on rows 0 to 2.
        RecyclerView.Adapter adapter = groups.get(0).getAdapter();
        RecyclerView.ViewHolder reused = adapter.onCreateViewHolder(groups.get(0), PopUpSelectAdapter.VIEW_TYPE_ITEM);
        for (int i = 0; i < 3; i++) {
            adapter.onBindViewHolder(reused, 3);
            adapter.onBindViewHolder(reused, i);
            assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.name).getVisibility());
        }
        // Reset rebuilds the groups, so a different RecyclerView at index 0 is the sign that it
        // has finished.
        RecyclerView before = groups.get(0);
        click(popup(list).findViewById(R.id.reset_btn));
        waitFor(() -> !groups(popup(list)).isEmpty() && groups(popup(list)).get(0) != before);
        // The old list points at replaced views and has to be read again.
        groups = groups(popup(list));
        // Index 2 of the shape group is 半框; a single half frame as the result shows that the TR90
        // choice no longer applies.
        rows(groups.get(1)).get(2).findViewById(R.id.name).performClick();
        click(popup(list).findViewById(R.id.confirm_btn));
        waitFor(() -> names(list.recyclerView).equals(asList("超轻金属半框镜架")));
    }

    @Test
    public void noHitShowsTheEmptyRowUntilTheNextHit() {
        ProdPureDetauk list = openMetalFrames();
        SearchView search = list.findViewById(R.id.search_view);
        search.setQuery("无此商品", true);
        // A search with no hits is shown as one row of VIEW_TYPE_EMPTY rather than as zero rows,
        // hence a count of 1.
        waitFor(() -> list.adapter.getItemCount() == 1 && list.recyclerView.getAdapter().getItemViewType(0) == ProdPureAdapter.VIEW_TYPE_EMPTY);
        assertEquals(asList("没有找到相关商品"), texts(list.recyclerView, R.id.prodouct_name));
        // noTv shows alongside the empty row and is hidden again once hits return.
        assertEquals(View.VISIBLE, list.noTv.getVisibility());
        search.setQuery("", true);
        waitFor(() -> names(list.recyclerView).size() == 2);
        assertEquals(View.GONE, list.noTv.getVisibility());
    }

    @Test
    public void serverErrorsKeepTheListAndItsFilter() {
        ProdPureDetauk list = openMetalFrames();
        // Both the search and the category route fail, so the search gets no answer and the filter
        // popup cannot load its groups.
        server.raw("api/goods/search", FAIL);
        server.raw("api/catalog/current", FAIL);
        ((SearchView) list.findViewById(R.id.search_view)).setQuery("细框", false);
        // The HTTP status text reaches the user as a toast.
        waitFor(() -> "Internal Server Error".equals(toast()));
        // The list view is still the same instance after the failure.
        assertSame(list.recyclerView, list.findViewById(R.id.recyclerView));
        click(list.findViewById(R.id.shaixuan_lin));
        settle();
        // With the category request failing, the filter tap does not open the popup.
        assertFalse(popupShowing(list));
    }

    @Test
    public void anEmptyCategoryAnswerStillConfirms() {
        ProdPureDetauk list = openMetalFrames();
        // An empty JSON array for the categories still lets the popup open, with no groups.
        server.route("GET", "api/catalog/current", req -> ShopServer.ok(new JsonArray()));
        click(list.findViewById(R.id.shaixuan_lin));
        waitFor(() -> popupShowing(list));
        click(popup(list).findViewById(R.id.confirm_btn));
        // no category chosen: every goods
        waitFor(() -> names(list.recyclerView).size() > 2);
        assertFalse(popupShowing(list));
    }

    /** An answer of HTTP 500 with no body. */
    private static final HttpHandler FAIL = ex -> {
        // A length of -1 tells HttpExchange that no body follows, and close ends the exchange.
        ex.sendResponseHeaders(500, -1);
        ex.close();
    };

    /** Home, the categories, 镜架, then its 金属 frames. */
    private ProdPureDetauk openMetalFrames() {
        MainActivity main = openHome();
        click(main.findViewById(R.id.goods_lin));
        GoodsTypeActivity types = next(main, GoodsTypeActivity.class);
        // The category screen fills its groups asynchronously; the first group's grid holds the
        // materials.
        waitFor(() -> types.goodstypeselectLin.getChildCount() > 0);
        RecyclerView materials = types.goodstypeselectLin.getChildAt(0).findViewById(R.id.recyclerView);
        rows(materials).get(0).performClick();
        ProdPureDetauk list = next(types, ProdPureDetauk.class);
        // A non-null adapter means the first goods answer has been shown.
        waitFor(() -> list.adapter != null);
        return list;
    }

    private List<RecyclerView> openFilter(ProdPureDetauk list) {
        click(list.findViewById(R.id.shaixuan_lin));
        waitFor(() -> popupShowing(list) && !groups(popup(list)).isEmpty());
        return groups(popup(list));
    }

    private static android.widget.PopupWindow window(ProdPureDetauk list) {
        // Read by reflection; the field stays null until the popup is first built, which
        // popupShowing checks before use.
        return ReflectionHelpers.getField(list, "mPopupWindow");
    }

    private static boolean popupShowing(ProdPureDetauk list) {
        return window(list) != null && window(list).isShowing();
    }

    private static View popup(ProdPureDetauk list) {
        // Needs a built popup, so callers reach it only after openFilter or popupShowing.
        return window(list).getContentView();
    }

    /**
     * Returns one grid per child of goodstypeselectLin, in display order, or an empty list when no
     * group was added.
     */
    private static List<RecyclerView> groups(View popup) {
        LinearLayout lin = popup.findViewById(R.id.goodstypeselectLin);
        List<RecyclerView> grids = new ArrayList<>();
        for (int i = 0; i < lin.getChildCount(); i++) {
            grids.add(lin.getChildAt(i).findViewById(R.id.recyclerView));
        }
        return grids;
    }
}
