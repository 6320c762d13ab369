/*
 * Shows the user's group buys on four tabs (all, waiting to publish, in progress, ended) in a
 * CustomViewPager linked to a SlidingTabLayout, opening on the tab given by the "tabIndex" extra.
 * Searches go through onSearch, which keeps the text in mSearchKeys and writes it to the fragment
 * on screen. That fragment is chosen by casting the adapter's page at the current index, so the
 * page order in BLDZMinePinTuanAdapter must match the four fragment types onSearch expects.
 * getKeyWord and refresh let other code read the search text and re-attach the pager's adapter.
 */
package com.velnevik.runyi.enterprise.activity.pintuan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.adapter.BLDZMinePinTuanAdapter;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMinePinTuanAllFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMinePinTuanEndFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMinePinTuanInProgressFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMinePinTuanWaitPublishFragment;
import com.velnevik.runyi.enterprise.view.SearchEditText;

/**
 * @描述 我的拼团
 */
public class BLDZMinePinTuanActivity extends BaseActivity {

    //头部
    private TextView header_bar_tv_title;
    private TextView header_bar_tv_back;

    private SearchEditText et_mine_pintuan_search; //搜索框
    private SlidingTabLayout stl_mine_pintuan;//滑动tab
    private CustomViewPager cvp_mine_pintuan; //切换加载页面
    private BLDZMinePinTuanAdapter mMinePinTuanAdapter;//我的拼团 Adapter
    /**
     * Holds the last searched text; onSearch keeps it as an empty string rather than null.
     */
    private String mSearchKeys; //搜索关键词

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_mine_pintuan);
        initView();
        initData();
    }

    private void initView() {
        //设置头部
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);

        //搜索框
        et_mine_pintuan_search = (SearchEditText) findViewById(R.id.et_mine_pintuan_search);
        //tablayout
        stl_mine_pintuan = (SlidingTabLayout) findViewById(R.id.stl_mine_pintuan);
        //viewpager
        cvp_mine_pintuan = (CustomViewPager) findViewById(R.id.cvp_mine_pintuan);

    }

    /**
     * Set by onSearch from the pager, and read again when a result comes back in onActivityResult.
     */
    private int mCurrentItem; //当前TAB下标

    private void initData() {

        //设置头部
        header_bar_tv_title.setText(getResources().getString(R.string.bldz_mine_pintuan_title));
        header_bar_tv_back.setVisibility(View.VISIBLE);
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLDZMinePinTuanActivity.this.finish();
            }
        });
        //获取tab下标
        int tabIndex = getIntent().getIntExtra("tabIndex", 0);
        //设置标题
        String[] mTitles = new String[]{
                getString(R.string.bldz_mine_pintuan_all_recore), //全部
                getString(R.string.bldz_mine_pintuan_wait_publish), //待发布
                getString(R.string.bldz_mine_pintuan_in_progress), //进行中
                getString(R.string.bldz_mine_pintuan_end) //已结束
        };
        mMinePinTuanAdapter = new BLDZMinePinTuanAdapter(getSupportFragmentManager(), mTitles);
        cvp_mine_pintuan.setOffscreenPageLimit(0);
        // The adapter must be set before setViewPager links the tabs, and setCurrentItem then
        // moves both to tabIndex.
        cvp_mine_pintuan.setAdapter(mMinePinTuanAdapter);

        //关联viewpager
        stl_mine_pintuan.setViewPager(cvp_mine_pintuan);
        cvp_mine_pintuan.setCurrentItem(tabIndex);

        //tab选择监听
        stl_mine_pintuan.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                cvp_mine_pintuan.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //搜索监听
        et_mine_pintuan_search.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View view) {
                String keys = et_mine_pintuan_search.getText().toString();
                mSearchKeys = keys;
                // Passes the raw text; onSearch turns null or empty input into "" before using it.
                onSearch(keys);
            }
        });
    }


    /**
     * Sends keys to the fragment on the current page: index 0 casts to the all fragment, 1 to
     * waiting to publish, 2 to in progress and 3 to ended. For example, searching on the third tab
     * calls setKeyWord on BLDZMinePinTuanInProgressFragment. An index outside 0 to 3 changes only
     * the stored text.
     */
    public void onSearch(String keys) {
        if (TextUtils.isEmpty(keys)) {
            keys = "";
        }
        mSearchKeys = keys;
        // Writes the normalized text back into the box, so a call made from outside this screen
        // also shows its keyword.
        et_mine_pintuan_search.setText(mSearchKeys);
        mCurrentItem = cvp_mine_pintuan.getCurrentItem();
        if (mCurrentItem == 0) {
            BLDZMinePinTuanAllFragment mineOrderListFragment = (BLDZMinePinTuanAllFragment) mMinePinTuanAdapter
                    .getItem(mCurrentItem);
            if (mineOrderListFragment != null) {
                mineOrderListFragment.setKeyWord(keys);
            }
        }else if (mCurrentItem == 1) {
            BLDZMinePinTuanWaitPublishFragment mineOrderListFragment = (BLDZMinePinTuanWaitPublishFragment) mMinePinTuanAdapter
                    .getItem(mCurrentItem);
            if (mineOrderListFragment != null) {
                mineOrderListFragment.setKeyWord(keys);
            }
        }else if (mCurrentItem == 2) {
            BLDZMinePinTuanInProgressFragment mineOrderListFragment = (BLDZMinePinTuanInProgressFragment) mMinePinTuanAdapter
                    .getItem(mCurrentItem);
            if (mineOrderListFragment != null) {
                mineOrderListFragment.setKeyWord(keys);
            }
        }else if (mCurrentItem == 3) {
            BLDZMinePinTuanEndFragment mineOrderListFragment = (BLDZMinePinTuanEndFragment) mMinePinTuanAdapter
                    .getItem(mCurrentItem);
            if (mineOrderListFragment != null) {
                mineOrderListFragment.setKeyWord(keys);
            }
        }

    }

    /**
     * 获取搜索关键词
     */
    public String getKeyWord() {
        // Reads the search box itself, so it returns the text as typed even before a search has
        // been run.
        return et_mine_pintuan_search.getText().toString();
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Re-attaching mMinePinTuanAdapter is the whole refresh; no fragment is called directly.
        cvp_mine_pintuan.setAdapter(mMinePinTuanAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_OK){
            BLDZMinePinTuanInProgressFragment fragment = (BLDZMinePinTuanInProgressFragment) mMinePinTuanAdapter
                    .getItem(mCurrentItem);
            fragment.refreshDate();
        }
    }
}
