/*
 * Shows the sell-order screen as a four-tab pager, opening on the tab index passed in the
 * launching Intent. Three Intent extras drive it: currentItem picks the first tab, fromJs changes
 * how the screen exits, and worktableflush makes leaving send a "worktable" broadcast through
 * ListenerManager. The back button and the system back key both go through the same branch. When
 * fromJs is nonzero, the screen returns RESULT_OK with finish=true. Otherwise backClick sends the
 * optional broadcast and finishes. A swipe-back gesture can also send the broadcast while
 * worktableflush is set.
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
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.adapter.BLDZSellMineOrderAdapter;
import com.velnevik.runyi.enterprise.view.BLDZTabLayout;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

@Route(path = "/transaction/workbench/sell_order")
public class BLDZSellOrderActivity extends BaseActivity {
    public static final int SELLORDER_ALL = 0;
    public static final int SELLORDER_FORCOLLECTION = 1;
    public static final int SELLORDER_INVOICE = 2;
    public static final int SELLORDER_FINISH = 3;

    private BLDZTabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private View mView;
    private SlidingTabLayout mSlidingTabLayout;
    private int mCurrentItem;
    private TextView mTitleTv;
    private TextView mBackTv;
    private BLDZSellMineOrderAdapter mAdapter;
    /**
     * Read from the "worktableflush" extra, false by default. While true, leaving through
     * backClick or a swipe-back sends the "worktable" broadcast.
     */
    private boolean worktableflush=false;
    /**
     * Read from the "fromJs" extra, 0 by default. Any nonzero value sends back and system back to
     * onSetReuslt, which sets a result and sends no broadcast.
     */
    private int fromJs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_sell_order);
        initView();
        initData();
        // Swipe-back skips onBackPressed, so this listener sends the broadcast itself when the
        // reported state is 1 and worktableflush is set.
        SwipeBackLayout swipeBackLayout=getSwipeBackLayout();
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                if(state==1&&worktableflush){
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
        // The extras are read here, before initTabLayout, because that method uses mCurrentItem to
        // choose the starting tab.
        fromJs=getIntent().getIntExtra("fromJs",0);
        mCurrentItem = getIntent().getIntExtra("currentItem", 0);
        worktableflush=getIntent().getBooleanExtra("worktableflush",false);
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.icry_sellorder_tab_layout);
        mViewPager = (CustomViewPager) findViewById(R.id.pager);
        // Must run after mViewPager and mSlidingTabLayout are looked up, since initTabLayout uses
        // both.
        initTabLayout();
    }

    private void initData() {
        mTitleTv.setText(R.string.bldz_receipt_sellorder_title);
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fromJs!=0){
                    onSetReuslt(false);
                }else{
                    backClick();
                }
            }
        });
    }
    private void backClick(){
        if(worktableflush){
            ListenerManager.getInstance().sendBroadCast("worktable");
        }
        finish();

    }
    @Override
    public void onBackPressed(){
        if(fromJs!=0){
            onSetReuslt(false);
        }else {
            backClick();
        }
    }

    /**
     * The result always carries finish=true, whatever isFinish is. The result is set before finish
     * so the caller receives it. Passing true sets the result without closing the screen; both
     * callers pass false.
     */
    private void onSetReuslt(boolean isFinish){
        Intent intent=new Intent();
        intent.putExtra("finish",true);
        setResult(RESULT_OK,intent);
        if(!isFinish){
            finish();
        }
    }

    private void initTabLayout() {
        // The array order fixes the tab positions 0 to 3, and the adapter gets the same titles.
        String[] titles = {this.getString(R.string.bldz_receipt_mineorder_all),
                this.getString(R.string.bldz_receipt_mineorder_gathering)
                , this.getString(R.string.bldz_receipt_mineorder_makeinvoice)
                ,this.getString(R.string.bldz_receipt_pending_dilling)};
        mAdapter = new BLDZSellMineOrderAdapter(getSupportFragmentManager(), titles);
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
        mSlidingTabLayout.setViewPager(mViewPager);

        // Called after setViewPager so the tab change also moves the pager. For example,
        // currentItem 2 opens on the third title; a missing extra gives 0, the first tab.
        mSlidingTabLayout.setCurrentTab(mCurrentItem);
    }
}
