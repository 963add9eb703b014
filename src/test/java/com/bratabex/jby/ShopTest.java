package com.bratabex.jby;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bratabex.jby.retrofit.Constants;
import com.bratabex.jby.tools.Utils;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Base of the app's tests: a fresh stand-in shop server on 127.0.0.1 that the app is pointed at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = new ShopServer(0).start();
        Constants.SERVER_URL = server.getUrl();
        Constants.WEIXIN_URL = server.getUrl();
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
        server.stop();
    }

    /** Idles the main looper until cond holds (network answers arrive on it), at most 10 s. */
    protected void waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!cond.getAsBoolean()) {
            throw new AssertionError("condition not reached in time");
        }
    }

    /** Idles the main looper for a moment, letting answers that may come arrive. */
    protected void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs user 1 in as the app stores it: a server token in the "token" preference. */
    protected String login() {
        String token = server.newToken(1);
        Utils.setShare2(RuntimeEnvironment.getApplication(), "token", token);
        return token;
    }

    /** Starts the launcher activity, as the user opens the app. */
    protected MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity that from last started, brought up as the system would. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        return nextController(from, cls).get();
    }

    /** The same, with its controller for pause and resume. */
    protected <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The text of the TextView id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView id of activity a. */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest toast's text. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks a view, then lets ButterKnife's click debouncing and posted work run. */
    protected void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
