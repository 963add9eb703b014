package com.bratabex.jby.detail;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.ShopTest;
import com.bratabex.jby.retrofit.HttpHelper;
import com.bratabex.jby.view.CommodityDetailsActivity;
import com.bratabex.jby.view.HomeFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/** The goods detail screen and its purchase sheet, and what its tests read. */
public abstract class DetailTestBase extends ShopTest {

    /** Opens the app and taps the goods in the home page's hot or activity list; waits for its detail. */
    protected CommodityDetailsActivity openDetail(String goodsId) {
        MainActivity main = startMain();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        String name = server.find("goods", "id", goodsId).get("name").getAsString();
        waitFor(() -> home.adapter != null && home.activeGoodsAdapter != null);
        for (RecyclerView list : new RecyclerView[]{home.recyclerView, home.Active_Goods_recyclerView}) {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.equals(text(list.getChildAt(i), R.id.prodouct_name))) {
                    click(list.getChildAt(i));
                    return loaded(next(main, CommodityDetailsActivity.class));
                }
            }
        }
        throw new AssertionError("no " + name + " on the home page");
    }

    /** Opens the detail of a goods straight away, as a link to it does; waits for its detail. */
    protected CommodityDetailsActivity detailOf(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("goodsId", goodsId);
        return loaded(Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get());
    }

    /** Waits until every request sent so far has been answered and its answer handled. */
    protected void waitAnswered() {
        OkHttpClient client = (OkHttpClient) HttpHelper.getInstance().callFactory();
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
    }

    protected CommodityDetailsActivity loaded(CommodityDetailsActivity detail) {
        waitFor(() -> detail.name.getText().length() > 0);
        return detail;
    }

    /** Taps value text in the SKU picker of the detail page. */
    protected void pickSku(CommodityDetailsActivity detail, String value) {
        RecyclerView rows = detail.SelectiveColor_Lin.findViewById(R.id.rv_sku);
        layout(rows);
        click(button(rows, value));
    }

    /** The purchase sheet shown last. */
    protected Dialog sheet() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    /** The choice with this text (a prefix of it) under a view. */
    protected static RadioButton button(View root, String text) {
        for (RadioButton b : buttons(root)) {
            if (b.getText().toString().startsWith(text)) {
                return b;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    /** The choices under a view, in order. */
    protected static List<RadioButton> buttons(View root) {
        List<RadioButton> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<RadioButton> out) {
        if (v instanceof RadioButton) {
            out.add((RadioButton) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** The user's lines under a server key ("cart", "buy", "collects"). */
    protected List<JsonObject> mine(String key, int user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list(key)) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == user) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    protected static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }
}
