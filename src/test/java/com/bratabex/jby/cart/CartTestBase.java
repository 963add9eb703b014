package com.bratabex.jby.cart;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.ShopTest;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The cart tab of MainActivity, reached by taps, and what the cart, checkout and address tests share. */
public abstract class CartTestBase extends ShopTest {

    protected String token;
    protected MainActivity main;

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    /** A request to the shop server as the logged-in user, e.g. putting a line in the cart as product detail does. */
    protected JsonObject api(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Nideshop-Token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The user's lines in the server's cart. */
    protected com.google.gson.JsonArray cartLines() throws Exception {
        return api("GET", "api/cart/getCart", null).getAsJsonObject("data").getAsJsonArray("cartList");
    }

    /** Logs in, opens the app and taps the bottom tab "购物车"; returns the cart list once it shows n lines. */
    protected ListView openCart(int n) {
        token = token == null ? login() : token;
        main = startMain();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        ListView list = main.findViewById(R.id.listview);
        assertNotNull(list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        settle();
        return list;
    }

    /** Row i of a list, laid out as the screen shows it. */
    protected View row(ListView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Waits until view id of activity a shows text. */
    protected void waitText(Activity a, int id, String text) {
        waitFor(() -> text.equals(text(a, id)));
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity that from last started, brought up as the system would, with its controller for pause and resume. */
    protected <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        return Robolectric.buildActivity(cls, intent).setup();
    }
}
