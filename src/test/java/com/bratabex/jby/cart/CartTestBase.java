package com.bratabex.jby.cart;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.ShopTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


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

    /** Waits until view id of activity a shows text. */
    protected void waitText(Activity a, int id, String text) {
        waitFor(() -> text.equals(text(a, id)));
    }
}
