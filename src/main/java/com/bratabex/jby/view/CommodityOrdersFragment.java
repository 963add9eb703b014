/*
 * Builds the order screen's five status pages and their tab titles, then ties a TabLayout to a
 * ViewPager holding them. fragments and titles are paired by index, so both lists must keep the
 * same order and length; adding a page means adding its title at the same position.
 */
package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.Adapter;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 订单: the user's orders in five status tabs (to pay, to ship, to receive, to evaluate, finished).
 */
public class CommodityOrdersFragment extends Fragment {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commodity_orders, container, false);
        ButterKnife.bind(this, view);
        // Created fresh on each onCreateView and handed to the child fragment manager, so the
        // pages belong to this fragment rather than to the hosting activity.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new PaymentMadeFragment());
        fragments.add(new ToShippedFragment());
        fragments.add(new ToReceivedFragment());
        fragments.add(new ToEvaluatedFragment());
        fragments.add(new HasFinishFragment());
        ArrayList<String> titles = new ArrayList<>();
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");
        titles.add("已完成");
        // Tied before the adapter is set. setupWithViewPager listens for adapter changes on the
        // pager, so the tabs are built once the adapter below arrives.
        tablayout.setupWithViewPager(view_pager);
        view_pager.setAdapter(new Adapter(getChildFragmentManager(), fragments, titles));
        return view;
    }
}
