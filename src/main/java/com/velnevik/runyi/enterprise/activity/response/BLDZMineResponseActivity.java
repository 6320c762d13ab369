/*
 * Shows the user's own responses as two swipeable tabs, reachable through the routing path on the
 * class. The intent extras give the starting tab ("currentItem", default 0) and a "worktableflush"
 * flag. initView reads these, then initData builds the pager and tab strip and selects the
 * starting tab, so the two must run in that order. When the flag is set, the "worktable" broadcast
 * goes out on every exit path: the header back arrow, the system back key, and a swipe-back
 * gesture in state 1. setCurrentItem lets other code change the tab once the view exists.
 */
package com.velnevik.runyi.enterprise.activity.response;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.adapter.BLDZMineResponseAdapter;
import com.velnevik.runyi.enterprise.view.BLDZTabLayout;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * 描述: 意向发布
 */
@Route(path = "/transaction/workbench/cuohe_publish")
public class BLDZMineResponseActivity extends BaseActivity {

    //匹配中 0
    public final static int RESPONSE_INMATCH = 0;
    //未兑现 1
    public final static int RESPONSE_NOFINISH = 1;
    //已兑现 2
    public final static int RESPONSE_FINISH = 2;
    //失败 3
    public final static int RESPONSE_FAILURE = 3;


    private TextView mTitleTv;
    private TextView mBackTv;
    private SlidingTabLayout mSlidingTabLayout;
    private BLDZTabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private BLDZMineResponseAdapter mAdapter;

    /**
     * Starting tab index from the intent; applied only after the adapter is attached.
     */
    private int mCurrentItem;
    /**
     * When true, leaving this screen broadcasts "worktable".
     */
    private boolean worktableflush = false;

    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_mine_response);

        initView();
        initData();
        // A swipe-back gesture does not go through backClick, so this listener sends the same
        // broadcast when the reported state is 1 and the flag is set.
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                if (state == 1 && worktableflush) {
                    ListenerManager.getInstance().sendBroadCast("worktable");
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });

    }

    private void initView() {
        // Read here but not applied until initData, which runs after the pager is set up.
        mCurrentItem = getIntent().getIntExtra("currentItem", 0);
        worktableflush = getIntent().getBooleanExtra("worktableflush", false);

        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.icry_response_tab_layout);
        mViewPager = (CustomViewPager) findViewById(R.id.pager);
        // With only two pages, a limit of 4 keeps every page alive instead of recreating it on
        // swipe.
        mViewPager.setOffscreenPageLimit(4);

        // The indicator, selected-text and divider colours all come from the same style colour.
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());

    }

    /**
     * Shared by the header back arrow and the system back key, so both send the optional broadcast
     * before finishing.
     */
    private void backClick() {
        if (worktableflush) {
            ListenerManager.getInstance().sendBroadCast("worktable");
        }
        this.finish();
    }

    @Override
    public void onBackPressed() {
        backClick();
    }

    private void initData() {
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backClick();
            }
        });
        mTitleTv.setText(getResources().getString(R.string.bldz_intention_mineresponse_title));
        // Two tabs only: "in match" first and "fulfilled" second, so a currentItem of 1 opens the
        // fulfilled tab.
        String[] titles = new String[2];
        titles[0] = getString(R.string.bldz_intention_mineresponse_inthematch);
        titles[1] = getString(R.string.bldz_intention_mineresponse_finish);
        mAdapter = new BLDZMineResponseAdapter(getSupportFragmentManager(), titles);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The adapter is set before this line, so the tab strip is linked to a pager that already
        // has its pages.
        mSlidingTabLayout.setViewPager(mViewPager);

        // Selects the starting tab from the intent, for example 1 for the second title.
        mSlidingTabLayout.setCurrentTab(mCurrentItem);
    }

    private void initTabLayout(String[] titles) {
    }

    /**
     * Before onCreate has run, the tab layout is null, so the call is ignored rather than failing.
     */
    public void setCurrentItem(int index){
        if (mSlidingTabLayout!=null){
            mSlidingTabLayout.setCurrentTab(index);
        }

    }

}
