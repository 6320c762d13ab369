/*
 * Price page with a segment tab bar over a pager, reachable through the route path above. It reads
 * its starting state either from a launch URI's query parameters or from intent extras, and type 0
 * chooses the opening tab from login state while other types use the given tab. Tapping a tab
 * moves the pager to match. The back button depends on how the page was opened: a URI launch goes
 * to the main route, otherwise the page finishes. View bindings made in onCreate are released in
 * onDestroy.
 */
package com.lanvolor.bulk.lore.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.SelectedPagerAdapter;
import com.ralvato.framework.mvp.SwipeBackAppCompatActivity;
import com.ralvato.naka.annotations.SingleClick;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.runyi.enterprise.view.viewpager.NoScrollViewPager;
import com.velnevik.util.BLDZCacheUtil;

@Route(path = "/lore/pricewidown")
public class PriceWindowActivity extends SwipeBackAppCompatActivity {
    @BindView(R.id.segment_tab)
    SegmentTabLayout segmentTab;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.back_action)
    ImageView backAction;
    Unbinder unbinder;
    private SelectedPagerAdapter mPagerAdapter;
    private int type;
    Fragment currentFragment;
    private int tabType;
    /**
     * Marks a URI launch, which changes where the back button leads.
     */
    private boolean isUrl = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_pricewindow);
        unbinder = ButterKnife.bind(this);
        init();


    }

    private void init() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            // Launched from a URI, the page reads "types" and "type" query parameters. A missing
            // or non-numeric value leaves the remaining fields at 0.
            try {
                type = Integer.valueOf(uri.getQueryParameter("types"));
                tabType = Integer.valueOf(uri.getQueryParameter("type"));
            } catch (NumberFormatException e) {
                // keep defaults
            }
            isUrl = true;
        } else {
            tabType = getIntent().getIntExtra("tabType", 0);
            type = getIntent().getIntExtra("type", 0);
        }

        segmentTab.setTabWidth(75);
        segmentTab.setTabData(getResources().getStringArray(R.array.tab_selected));
        // The pager adapter gets the same tab titles used by the tab bar, plus type.
        mPagerAdapter = new SelectedPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.tab_selected), type);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        // Type 0 opens the first tab when a token is cached and the second tab otherwise; any
        // other type opens the tab given by tabType.
        if (type == 0) {
            if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                segmentTab.setCurrentTab(1);
                viewPager.setCurrentItem(1);
            } else {
                segmentTab.setCurrentTab(0);
                viewPager.setCurrentItem(0);
            }

        } else {
            segmentTab.setCurrentTab(tabType);
            viewPager.setCurrentItem(tabType);
        }

        // Only tab taps move the pager here; the opening tab was set directly above.
        segmentTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the view bindings made in onCreate.
        unbinder.unbind();
    }

    @SingleClick
    @OnClick(R.id.back_action)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back_action:
                // After a URI launch, back builds the main route with greenChannel, which skips
                // ARouter interceptors; a normal launch just finishes.
                if (isUrl) {
                    ARouter.getInstance().build("/common/main").greenChannel().navigation();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
