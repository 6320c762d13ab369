/*
 * Hosts a segmented tab bar over a view pager, with one page for each entry of the add_selection
 * string array, and is reachable through the /lore/add_selection route. init fills both from that
 * array, starts on tab 0 and keeps currentFragment in step with the selected tab, so
 * onActivityResult can forward results to it. The back button finishes the activity, and the
 * ButterKnife binding made in onCreate is released in onDestroy.
 */
package com.lanvolor.bulk.lore.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.AddSelectedPagerAdapter;
import com.ralvato.framework.mvp.SwipeBackAppCompatActivity;
import com.ralvato.naka.annotations.SingleClick;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.runyi.enterprise.view.viewpager.NoScrollViewPager;

@Route(path = "/lore/add_selection")
public class addSelectionActivity extends SwipeBackAppCompatActivity {
    Unbinder unbinder;
    @BindView(R.id.back_action)
    ImageView backAction;

    @BindView(R.id.segment_tab)
    SegmentTabLayout segmentTab;

    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    private AddSelectedPagerAdapter mPagerAdapter;
    private Fragment currentFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_pricewindow);
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {
        segmentTab.setTabWidth(75);
        segmentTab.setTabData(getResources().getStringArray(R.array.add_selection));
        // Tab titles and pager pages come from the same array, so each tab position maps to the
        // same pager position.
        mPagerAdapter = new AddSelectedPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.add_selection));
        viewPager.setAdapter(mPagerAdapter);
        // A limit of 1 keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        segmentTab.setCurrentTab(0);
        viewPager.setCurrentItem(0);
        // currentFragment is taken from the adapter's getItem and is what onActivityResult
        // forwards to. Setting it here means a result that arrives before any tab change goes to
        // page 0.
        currentFragment = mPagerAdapter.getItem(0);
        segmentTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The page changes when a tab is selected, and currentFragment is updated along
                // with it so the two stay matched.
                viewPager.setCurrentItem(position);
                currentFragment = mPagerAdapter.getItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @SingleClick
    @OnClick({R.id.back_action})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_action:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on to the fragment recorded for the
        // selected tab.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }
}
