/*
 * Shows the responses to one intention in four tabs, identified by the "intentionId" intent extra.
 * It reuses the same layout as BLDZMineResponseActivity. initView reads the extra and styles the
 * tab strip, then initData builds the adapter with the id and links tabs to the pager. There is no
 * broadcast here: the back arrow simply finishes, and the first tab is shown unless setCurrentItem
 * is called.
 */
package com.velnevik.runyi.enterprise.activity.response;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.adapter.BLDZResponseInfoAdapter;
import com.velnevik.runyi.enterprise.view.BLDZTabLayout;

/**
 * 描述: 意向信息界面
 */
public class BLDZResponseInfoActivity extends BaseActivity {


    private TextView mTitleTv;
    private TextView mBackTv;
    private SlidingTabLayout mSlidingTabLayout;
    private BLDZTabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private BLDZResponseInfoAdapter mAdapter;

    /**
     * Intention id passed through to the adapter; null if the extra is absent.
     */
    private String mIntentionId;
    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_mine_response);

        initView();
        initData();

    }

    private void initView() {

        // Read before initData, because the adapter is built with this id.
        mIntentionId = getIntent().getStringExtra("intentionId");

        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.icry_response_tab_layout);
        mViewPager = (CustomViewPager) findViewById(R.id.pager);
        // With exactly four pages, a limit of 4 keeps all of them alive.
        mViewPager.setOffscreenPageLimit(4);

        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());

    }


    private void initData() {
        mBackTv.setVisibility(View.VISIBLE);
        // Closes only this screen; nothing is sent to other screens.
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BLDZResponseInfoActivity.this.finish();
            }
        });
        mTitleTv.setText(getResources().getString(R.string.bldz_intention_publish_responselist));
        // The tab order (in match, not fulfilled, fulfilled, failure) matches the RESPONSE_
        // constants 0 to 3 declared in BLDZMineResponseActivity.
        String[] titles = new String[4];
        titles[0] = getString(R.string.bldz_intention_mineresponse_inthematch);
        titles[1] = getString(R.string.bldz_intention_mineresponse_nofinish);
        titles[2] = getString(R.string.bldz_intention_mineresponse_finish);
        titles[3] = getString(R.string.bldz_intention_mineresponse_failure);
        // The same intention id goes to the adapter along with the four titles.
        mAdapter = new BLDZResponseInfoAdapter(getSupportFragmentManager(), titles, mIntentionId);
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
        // Linked after the adapter is set. No starting tab is chosen, so the pager opens on its
        // default first page.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    private void initTabLayout(String[] titles) {
    }

    /**
     * Ignored until onCreate has created the tab layout; after that, it switches tabs by index.
     */
    public void setCurrentItem(int index){
        if (mSlidingTabLayout!=null){
            mSlidingTabLayout.setCurrentTab(index);
        }

    }
}
