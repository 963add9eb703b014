package com.bratabex.jby.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.bratabex.jby.MainActivity;
import com.bratabex.jby.R;
import com.bratabex.jby.ShopTest;
import com.bratabex.jby.tools.Utils;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the log-in and account tests. */
public abstract class AuthTestBase extends ShopTest {

    /** Opens the app and taps the me tab. */
    protected MainActivity openMeTab() {
        MainActivity main = startMain();
        tapMeTab(main);
        return main;
    }

    protected void tapMeTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(4));
    }

    protected String pref(String key) {
        return Utils.getShared2(RuntimeEnvironment.getApplication(), key);
    }

    /** Waits until the server's answer has made from start another screen. */
    protected void waitStarted(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    protected void waitToast(String text) {
        waitFor(() -> text.equals(toast()));
    }
}
