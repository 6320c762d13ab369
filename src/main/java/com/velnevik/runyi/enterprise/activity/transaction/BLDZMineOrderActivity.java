/*
 * Hosts the buyer's order list as four tabs over a view pager, reachable at the route
 * "/transaction/workbench/buyer_order". Intent extras choose the starting tab, the state passed to
 * the page adapter, and how leaving the page is reported. With a non-zero fromJs, leaving returns
 * RESULT_OK with "finish" set to true; otherwise it may broadcast "worktable" before closing. The
 * back button and system back share one rule, while swipe-back broadcasts when a drag starts and
 * sets the result when it settles.
 */
package com.velnevik.runyi.enterprise.activity.transaction;

import android.content.Intent;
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
import com.velnevik.runyi.enterprise.adapter.BLDZMineOrderAdapter;
import com.velnevik.runyi.enterprise.view.BLDZTabLayout;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * @Description: 我的订单
 * @Package: com.velnevik.runyi.enterprise.activity.transaction
 */
@Route(path = "/transaction/workbench/buyer_order")
public class BLDZMineOrderActivity extends BaseActivity {
    /**
     * Four index values, 0 to 3, one for each tab position; the starting tab is read from the
     * "currentItem" extra.
     */
    public static final int MINEORDER_ALL = 0;
    public static final int MINEORDER_NOPAY = 1;
    public static final int MINEORDER_PICKUPGOODS = 2;
    public static final int MINEORDER_FINISH = 3;

    private TextView mTitleTv, mBackTv;
    private BLDZTabLayout mTabLayout;
    private SlidingTabLayout mSlidingTabLayout;
    private CustomViewPager mViewPager;
    private BLDZMineOrderAdapter mAdapter;
    private View mView;
    private int mCurrentItem;
    /**
     * Non-zero when the caller expects a result; it decides between onSetReuslt and backClick.
     */
    private int fromJs;
    /**
     * When true, leaving the page sends the "worktable" broadcast through ListenerManager.
     */
    private boolean worktableflush = false;
    /**
     * Passed unchanged to BLDZMineOrderAdapter.
     */
    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_mine_order);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        fromJs = getIntent().getIntExtra("fromJs", 0);
        // Defaults to 0, the first tab; it is read before initTabLayout uses it.
        mCurrentItem = getIntent().getIntExtra("currentItem", 0);
        worktableflush = getIntent().getBooleanExtra("worktableflush", false);
        state = getIntent().getStringExtra("state");
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mViewPager = (CustomViewPager) findViewById(R.id.pager);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.icry_mineorder_tab_layout);
        initTabLayout();
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
        // Sets the swipe-back threshold to 0.15 of the drag range.
        getSwipeBackLayout().setScrollThresHold(0.15f);
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // 1: 拖动中, 2: 滑动归位中
                if (state == 1) {
                    // The broadcast is sent as soon as a drag starts, whether or not the swipe
                    // ends up closing the page, and again on each later drag.
                    if (worktableflush) {
                        ListenerManager.getInstance().sendBroadCast("worktable");
                    }
                } else if (state == 2) {
                    // While settling, only the result is set; onSetReuslt(true) leaves closing to
                    // the swipe.
                    if (fromJs != 0) {
                        onSetReuslt(true);
                    }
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

    private void backClick() {
        if (worktableflush) {
            ListenerManager.getInstance().sendBroadCast("worktable");
        }
        finish();
    }

    private void initData() {
        mTitleTv.setText(R.string.bldz_receipt_mineorder_title);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromJs != 0) {
                    onSetReuslt(false);
                } else {
                    backClick();
                }
            }
        });
    }

    /**
     * The result carries "finish" = true in both cases. isFinish true only sets it, while false
     * also finishes the activity.
     */
    private void onSetReuslt(boolean isFinish) {
        Intent intent = new Intent();
        intent.putExtra("finish", true);
        setResult(RESULT_OK, intent);
        if (!isFinish)
            finish();
    }

    private void initListener() {

    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        String[] titles;
        titles = new String[]{getString(R.string.bldz_receipt_mineorder_all),
                getString(R.string.bldz_receipt_mineorder_nopay),
                getString(R.string.bldz_receipt_mineorder_goods),
                "待验票"};
        // The adapter gets the four titles and the state extra.
        mAdapter = new BLDZMineOrderAdapter(getSupportFragmentManager(), titles, state);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        mSlidingTabLayout.setViewPager(mViewPager);
        // The tab is selected after the pager is linked, so mCurrentItem (default 0) picks the
        // starting page.
        mSlidingTabLayout.setCurrentTab(mCurrentItem);
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as the header back button.
        if (fromJs != 0) {
            onSetReuslt(false);
        } else {
            backClick();
        }
    }
}
