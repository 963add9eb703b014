/*
 * Robolectric tests of MainActivity's tab bar against the fresh server that ShopTest sets up. One
 * test checks launch with five tabs, the first one labelled and selected with HomeFragment shown,
 * and that selecting index 4 shows MeFragment. The other checks that a "grxx" extra of 1 and the
 * application's shop-cart flag each choose the opening tab.
 */
package com.bratabex.jby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.bratabex.jby.view.HomeFragment;
import com.bratabex.jby.view.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends ShopTest {

    @Test
    public void opensWithFiveTabsOnHome() {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(shown(main) instanceof HomeFragment);
        main.navigationController.setSelect(4);
        assertEquals(4, tabs.getSelectedTabPosition());
        // The fragment switch is posted, so the main looper must run before the container is read.
        settle();
        assertTrue(shown(main) instanceof MeFragment);
    }

    private Fragment shown(MainActivity main) {
        // The fragment currently held by the main container.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void grxxAndTheCartFlagChooseTheTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("grxx", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(1, ((TabLayout) main.findViewById(R.id.main_tabs)).getSelectedTabPosition());
        ((MyApplication) main.getApplication()).setIsshopcart(true);
        main = startMain();
        assertEquals(3, ((TabLayout) main.findViewById(R.id.main_tabs)).getSelectedTabPosition());
    }
}
