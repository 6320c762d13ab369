/*
 * Shows a two-tab pager of slips, pending and finished, for the intention id passed in the
 * "intentionId" extra, and opens on the tab chosen by the "pageCode" extra. onCreate runs initView
 * first, because it reads the extras and binds the views that initData then fills and wires.
 * initListener then adds a swipe-back listener. Each way out (the header back button, the system
 * back key and a swipe-back drag) sends a "worktable" broadcast through ListenerManager, but only
 * when the "worktableflush" extra was true.
 */
package com.velnevik.runyi.enterprise.activity.intention;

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
import com.velnevik.runyi.enterprise.adapter.BLDZDealingslipAdapter;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

@Route(path = "/transaction/workbench/ensure_order")
public class BLDZDealingslipManagerActivity extends BaseActivity {

    /**
     * Tab positions are used as "pageCode" values: 0 selects the pending tab and 1 the finished
     * tab, following the order of the titles array in initData.
     */
    public static final int WAITFINISH_CODE = 0; //默认为待完成
    public static final int FINISH_CODE = 1;

    private int mPageCode;
    private String intentionId;
    /**
     * Stays false unless the caller sets the extra; only when it is true does leaving the page
     * send the "worktable" broadcast.
     */
    private boolean worktableflush = false;

    private TextView mBackTv;
    private TextView mTitleTv;

    private SlidingTabLayout mSlidingTabLayout;
    private BLDZDealingslipAdapter mAdapter;
    private CustomViewPager mCustomViewPager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_dealingslip_manager);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // If the extra is missing, the pending tab is shown.
        mPageCode = getIntent().getIntExtra("pageCode", WAITFINISH_CODE);
        intentionId = getIntent().getStringExtra("intentionId");
        worktableflush = getIntent().getBooleanExtra("worktableflush", false);
        //头部处理
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.bldz_dealingslip_manager_tablayout);
        mCustomViewPager = (CustomViewPager) findViewById(R.id.pager);
        // The indicator, the selected text and the divider all take the same theme color from
        // BLDZStyleUtil.
        mSlidingTabLayout
            .setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout
            .setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout
            .setDividerColor(BLDZStyleUtil.getColor());
    }

    private void initData() {
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                backClick();
            }
        });
        mTitleTv.setText(getString(R.string.bldz_intention_sure_title));
        //viewPager数据处理
        String[] titles = new String[] { getString(R.string.bldz_intention_sure_pending),
            getString(R.string.bldz_intention_sure_finish) };
        // The order of the titles array fixes the tab positions that pageCode refers to, and the
        // same intentionId goes to the adapter for both tabs.
        mAdapter = new BLDZDealingslipAdapter(getSupportFragmentManager(), titles,
            intentionId);
        mCustomViewPager.setAdapter(mAdapter);
        mCustomViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {

            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab layout takes its tabs from the pager, so it is attached only after the adapter
        // is set; setCurrentTab then selects the pageCode tab.
        mSlidingTabLayout.setViewPager(mCustomViewPager);
        mSlidingTabLayout.setCurrentTab(mPageCode);
    }

    private void initListener() {
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // The broadcast is sent each time the reported state changes to 1, whether or not
                // the swipe goes on to close the page.
                if (state == 1) {
                    if (worktableflush) {
                        ListenerManager.getInstance().sendBroadCast("worktable");
                    }
                }
            }

            @Override public void onEdgeTouch(int edgeFlag) {

            }

            @Override public void onScrollOverThreshold() {

            }
        });
    }

    /**
     * This exit path is shared by the header back button and onBackPressed, and it sends the
     * broadcast before finish().
     */
    private void backClick() {
        if (worktableflush) {
            ListenerManager.getInstance().sendBroadCast("worktable");
        }
        finish();
    }
    /**
     * The default back handling is replaced so the hardware back key also goes through the
     * broadcast check.
     */
    @Override public void onBackPressed() {
        backClick();
    }
}
