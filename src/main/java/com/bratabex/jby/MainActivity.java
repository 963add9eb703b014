/*
 * Builds the five-tab bar from the main_tabs string array and keeps each tab's fragment in an
 * array. A fragment is created the first time its tab is shown, then shown or hidden on later
 * visits. The first tab comes from the "grxx" intent extra, or is tab 3 when a shop detail or
 * MyApplication's cart flag asks for the cart. NavigationController is the way in for both this
 * setup and other code, and it routes through tab selection so the listener's show call happens.
 */
package com.bratabex.jby;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.bratabex.jby.view.CommodityOrdersFragment;
import com.bratabex.jby.view.HomeFragment;
import com.bratabex.jby.view.MakeapPointmentFragment;
import com.bratabex.jby.view.MeFragment;
import com.bratabex.jby.view.ShoppingCartFragment;

/**
 * 主页: 底部 5 个标签 0 首页, 1 预约, 2 订单, 3 购物车, 4 我的
 */
public class MainActivity extends AppCompatActivity {

    public NavigationController navigationController;
    private TabLayout tabLayout;
    /**
     * Indexed by tab position 0 to 4; an entry stays null until its tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabLayout = findViewById(R.id.main_tabs);
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        for (String title : titles) {
            // Tabs are added unselected, so the first setSelect calls select() and fires
            // onTabSelected.
            tabLayout.addTab(tabLayout.newTab().setText(title), false);
        }
        navigationController = new NavigationController();
        // Registered before setSelect below, so the initial selection reaches show.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        int grxx = getIntent().getIntExtra("grxx", 0);
        // The cart flag is cleared once it is used, so a later launch is not sent to the cart
        // again.
        if (getIntent().getStringExtra("selectShopDetail") != null || ((MyApplication) getApplication()).isIsshopcart()) {
            ((MyApplication) getApplication()).setIsshopcart(false);
            grxx = 3;
        }
        navigationController.setSelect(grxx);
    }

    /**
     * Any index other than 0 to 3 yields MeFragment.
     */
    private Fragment fragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new MakeapPointmentFragment();
            case 2:
                return new CommodityOrdersFragment();
            case 3:
                return new ShoppingCartFragment();
            default:
                return new MeFragment();
        }
    }

    /**
     * Each tab's fragment is added once and then shown or hidden, so that showing it calls its
     * onHiddenChanged(false); a new one is added hidden for that.
     */
    private void show(int index) {
        FragmentManager manager = getSupportFragmentManager();
        if (fragments[index] == null) {
            fragments[index] = fragment(index);
            // The new fragment is committed in its own transaction before the show/hide
            // transaction below.
            manager.beginTransaction().add(R.id.main_container, fragments[index]).hide(fragments[index]).commitAllowingStateLoss();
        }
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment != fragments[index]) {
                transaction.hide(fragment);
            }
        }
        transaction.show(fragments[index]).commitAllowingStateLoss();
    }

    public class NavigationController {

        public void setSelect(int index) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            // Selecting a tab that is already selected fires only onTabReselected, which does
            // nothing, so show is called directly here.
            if (tab.isSelected()) {
                show(index);
            } else {
                tab.select();
            }
        }
    }
}
