/*
 * Tests the category screen reached from the home tab. Its top radio buttons choose a category
 * tree, and each group of that tree is a section in goodstypeselectLin holding a grid of
 * sub-categories. Tapping a grid row opens the plain or the VR goods list; the VR test also drives
 * that list's sort tabs, search and a server error. openCategories opens the screen and waits for
 * its groups, and the static helpers read names back from the radio group, the sections and a
 * section's grid.
 */
package com.bratabex.jby.catalog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.adapter.VrProdPureAdapter;
import com.bratabex.jby.view.GoodsTypeActivity;
import com.bratabex.jby.view.ProdPureDetauk;
import com.bratabex.jby.view.VrProdPureDetauk;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The plain and VR categories, and the VR product list. */
public class CategoriesTest extends CatalogTest {

    /**
     * The first tree is checked at start and has the groups 材质 and 款式. Switching to the second
     * tree replaces them with the single group 功能, whose second sub-category lists one goods.
     */
    @Test
    public void aSubCategoryOpensItsGoods() {
        GoodsTypeActivity types = openCategories();
        assertEquals(asList("镜架", "太阳镜", "隐形眼镜"), buttons(types.select_color_group));
        assertTrue(((RadioButton) types.select_color_group.getChildAt(0)).isChecked());
        assertEquals(asList("材质", "款式"), groups(types));
        assertEquals(asList("金属", "板材", "TR90"), texts(grid(types, 0), R.id.name));

        click(types.select_color_group.getChildAt(1));
        waitFor(() -> groups(types).equals(asList("功能")));
        assertEquals(asList("偏光", "时尚"), texts(grid(types, 0), R.id.name));

        // rows() creates and binds the grid's item views directly, so performClick on one runs the
        // adapter's own click handling.
        rows(grid(types, 0)).get(1).performClick();
        ProdPureDetauk list = next(types, ProdPureDetauk.class);
        waitFor(() -> list.adapter != null);
        assertEquals(asList("时尚大框太阳镜"), names(list.recyclerView));
    }

    @Test
    public void theVrTreeOpensTheVrListWhoseTabsSortBothWays() {
        GoodsTypeActivity types = openCategories();
        click(types.findViewById(R.id.vr_rb));
        // Both conditions are awaited together, so the assertions below see the VR tree's buttons
        // and its groups at once.
        waitFor(() -> buttons(types.select_color_group).equals(asList("VR眼镜", "VR太阳镜")) && !groups(types).isEmpty());
        assertEquals(asList("VR镜架"), groups(types));
        assertEquals(asList("VR全框", "VR半框"), texts(grid(types, 0), R.id.name));

        rows(grid(types, 0)).get(0).performClick();
        VrProdPureDetauk vr = next(types, VrProdPureDetauk.class);
        waitFor(() -> vr.adapter != null);
        assertEquals(asList("VR钛架全框眼镜", "VR金属圆框眼镜", "VR板材方框眼镜"), names(vr.recyclerView));

        // newest first, then oldest first, then newest first again
        click(vr.findViewById(R.id.new_production));
        // Each tap on new_production reverses the order. The static flag reset before every test
        // makes the first tap sort newest first.
        waitFor(() -> names(vr.recyclerView).equals(asList("VR板材方框眼镜", "VR钛架全框眼镜", "VR金属圆框眼镜")));
        click(vr.findViewById(R.id.new_production));
        waitFor(() -> names(vr.recyclerView).equals(asList("VR金属圆框眼镜", "VR钛架全框眼镜", "VR板材方框眼镜")));
        click(vr.findViewById(R.id.new_production));
        waitFor(() -> names(vr.recyclerView).equals(asList("VR板材方框眼镜", "VR钛架全框眼镜", "VR金属圆框眼镜")));

        // a sort tab sorts the search
        ((SearchView) vr.findViewById(R.id.search_view)).setQuery("圆框", false);
        waitFor(() -> names(vr.recyclerView).equals(asList("VR金属圆框眼镜")));
        // Keeps the adapter that shows the search result. A new adapter instance shows the sale
        // tab has reloaded the list, which is still filtered to 圆框.
        VrProdPureAdapter searched = vr.adapter;
        click(vr.findViewById(R.id.sale));
        waitFor(() -> vr.adapter != searched);
        assertEquals(asList("VR金属圆框眼镜"), names(vr.recyclerView));

        // an error answer is told, and the list stays in place
        server.raw("api/goods/vr/search", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        click(vr.findViewById(R.id.comprehensive));
        waitFor(() -> "Internal Server Error".equals(toast()));
        // After the error toast, the same RecyclerView is still in place.
        assertSame(vr.recyclerView, vr.findViewById(R.id.recyclerView));
    }

    /**
     * Opens home, taps the category entry and waits until the first tree's groups are shown.
     */
    private GoodsTypeActivity openCategories() {
        MainActivity main = openHome();
        click(main.findViewById(R.id.goods_lin));
        GoodsTypeActivity types = next(main, GoodsTypeActivity.class);
        waitFor(() -> !groups(types).isEmpty());
        return types;
    }

    private static List<String> buttons(RadioGroup group) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            names.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /**
     * The name shown by each group section in goodstypeselectLin, in order.
     */
    private static List<String> groups(GoodsTypeActivity types) {
        List<String> names = new ArrayList<>();
        LinearLayout lin = types.goodstypeselectLin;
        for (int i = 0; i < lin.getChildCount(); i++) {
            names.add(((TextView) lin.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /**
     * The sub-category grid inside the given group section.
     */
    private static RecyclerView grid(GoodsTypeActivity types, int group) {
        View section = types.goodstypeselectLin.getChildAt(group);
        return section.findViewById(R.id.recyclerView);
    }
}
