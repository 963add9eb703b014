/*
 * Shows two notice lists as swipeable pages, with tabs driven by the same pager and a back button
 * that closes the screen.
 */
package com.bratabex.jby.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bratabex.jby.R;
import com.bratabex.jby.adapter.Adapter;

import java.util.ArrayList;

/**
 * 消息: the user's notices in two tabs, type 0 (NoticeFragment) and type 1 (NoticeFragment2).
 * Opened from the me tab's message icon.
 */
public class NoticeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fragments and titles are matched by index, so 通知 labels NoticeFragment and 消息 labels
        // NoticeFragment2; the two lists must stay the same length and order.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new NoticeFragment());
        fragments.add(new NoticeFragment2());
        ArrayList<String> titles = new ArrayList<String>();
        titles.add("通知");
        titles.add("消息");
        ViewPager pager = findViewById(R.id.notice_pager);
        pager.setAdapter(new Adapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tabs = findViewById(R.id.notice_tabs);
        // Called after the adapter is set, so the tabs are built from the pager's pages and follow
        // its swipes.
        tabs.setupWithViewPager(pager);
    }
}
