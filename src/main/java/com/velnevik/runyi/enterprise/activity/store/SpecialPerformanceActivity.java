/*
 * Shows a list screen with three segment tabs over a pager. The tab titles come from a string
 * array. The pages are one EnterpriseSpecialFragment followed by two SpecialFragments whose "type"
 * argument is 1 and 2. Selecting a tab moves the pager to the same index, and the back view closes
 * the screen.
 */
package com.velnevik.runyi.enterprise.activity.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.adapter.SpecialPerformAdapter;
import com.velnevik.runyi.enterprise.fragment.special.SpecialFragment;
import com.velnevik.runyi.enterprise.fragment.store.EnterpriseSpecialFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 专场列表
 */
public class SpecialPerformanceActivity extends BaseActivity {

    private TextView tvBack;
    private CustomViewPager viewPager;
    private SegmentTabLayout tabLayout;
    private SpecialPerformAdapter adapter;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_enterprise_special_performance);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        tabLayout = (SegmentTabLayout) findViewById(R.id.fly_tab);
    }

    private void initData() {
        // Tab position is passed straight to the pager, so titles must line up with the fragment
        // order: tab 0 is the enterprise page, and tabs 1 and 2 are types 1 and 2.
        String[] title = getResources().getStringArray(R.array.special_type);
        tabLayout.setTabData(title);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new EnterpriseSpecialFragment());

        SpecialFragment f1 = new SpecialFragment();
        Bundle b1 = new Bundle();
        // The "type" argument is the only difference between the two SpecialFragment pages.
        b1.putInt("type", 1);
        f1.setArguments(b1);
        fragments.add(f1);

        SpecialFragment f2 = new SpecialFragment();
        Bundle b2 = new Bundle();
        b2.putInt("type", 2);
        f2.setArguments(b2);
        fragments.add(f2);

        adapter = new SpecialPerformAdapter(getSupportFragmentManager(), fragments);
        // With three titles the limit is 3, more than the two neighbours any page has, so all
        // pages stay alive while switching.
        viewPager.setOffscreenPageLimit(title.length);
        viewPager.setAdapter(adapter);
    }

    private void setListener() {
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }
}
