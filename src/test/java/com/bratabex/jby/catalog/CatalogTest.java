package com.bratabex.jby.catalog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.ShopTest;
import com.bratabex.jby.view.HomeFragment;
import com.bratabex.jby.view.ProdPureDetauk;
import com.bratabex.jby.view.VrProdPureDetauk;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the catalog tests: the home tab, and the rows a list shows. */
public abstract class CatalogTest extends ShopTest {

    @Before
    public void resetSortDirection() {
        // the sort tabs keep their direction in a static field, which outlives an activity
        ProdPureDetauk.flag = 0;
        VrProdPureDetauk.flag = 0;
    }

    /** Opens the app and waits for the home tab's goods lists. */
    protected MainActivity openHome() {
        MainActivity main = startMain();
        waitFor(() -> home(main).adapter != null && home(main).activeGoodsAdapter != null);
        return main;
    }

    protected HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The item views of a list, each bound to its row as the list shows it. */
    @SuppressWarnings("unchecked")
    protected List<View> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The text each row shows in the given view, or the whole row's text for a plain row. */
    protected List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            View v = row.findViewById(id);
            texts.add(((TextView) (v != null ? v : firstText(row))).getText().toString());
        }
        return texts;
    }

    private static TextView firstText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            TextView t = firstText(g.getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The names shown in a product list (goods rows only). */
    protected List<String> names(RecyclerView list) {
        return texts(list, R.id.prodouct_name);
    }
}
