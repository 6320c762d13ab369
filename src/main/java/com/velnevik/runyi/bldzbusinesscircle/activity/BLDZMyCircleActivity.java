/*
 * Hosts two circle lists, created and joined, as pages of a ViewPager tied to a sliding tab bar,
 * with a search box and a create button. The search text is pushed to whichever fragment is
 * current. On Enter this happens through onSearch; on a tab or page change the box text is copied
 * into the fragment's searchName and onSearchData is called. The create button opens the login
 * intent for users who are not logged in, and otherwise opens the create screen for a result. A
 * RESULT_OK reply to REQUEST_CODE_CREATE refreshes the adapter and returns to the first tab.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.SoftInputUtil;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BldzCircleAdapter;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BLDZMyForConcertCircleFragment;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BLDZMyForCreateCircleFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class BLDZMyCircleActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Request code for the create screen; onActivityResult reacts only to this code combined with
     * RESULT_OK.
     */
    public static final int REQUEST_CODE_CREATE = 1002; // 创建圈子后用于刷新
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private BldzCircleAdapter mAdapter;
    private EditText mSeachEdit;
    /**
     * Set by onSearch to the last submitted search text, made empty rather than null.
     */
    private String mSearchKeys;
    private TextView mTitleTv;
    private TextView mLeftTv;
    private TextView rightTv;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_circle);
        initview();
        initData();
        initListener();

    }

    private void initListener() {
        // Enter on key-down runs the search with the box text. Returning false leaves the event
        // unconsumed, so the view's own key handling still runs.
        mSeachEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    String keys = mSeachEdit.getText().toString();
                    onSearch(keys);
                }
                return false;
            }
        });
    }

    private void initview() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mLeftTv = (TextView) findViewById(R.id.header_bar_tv_back);
        rightTv = (TextView) findViewById(R.id.header_bar_tv_more);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(BLDZStyleUtil.getColor());

        mSeachEdit = (EditText)findViewById(R.id.bldz_intention_search_input_edit);

        mTabLayout = ((SlidingTabLayout) findViewById(R.id.bldz_circle_tab_layout));
        mViewPager = (ViewPager) findViewById(R.id.pager);

        // The tab indicator, selected tab text and divider all take the app's style colour.
        mTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mTabLayout.setDividerColor(BLDZStyleUtil.getColor());

        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // When no controller is registered the click does nothing. A user who is not logged in
        // gets the login screen without a result. A logged-in user gets the create screen under
        // REQUEST_CODE_CREATE, so a successful create refreshes this page.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ICContext.getInstance().getIcryController() != null) {
                    if (!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {
                        Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(BLDZMyCircleActivity.this);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getApplicationContext(), BldzCreateCiecleActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CREATE);
                    }
                }

            }
        });
    }

    /**
     * Index 0 holds the created-circles fragment and index 1 the joined-circles fragment, matching
     * titles. The tab, page and search handlers cast by index, so this order must stay.
     */
    List<Fragment> fragments;
    private void initData() {
        mTitleTv.setText("我的圈子");
        rightTv.setText("创建");
        mLeftTv.setVisibility(View.VISIBLE);
        final String[] titles = new String[]{"我创建的圈子" ,"我加入的圈子"};
        fragments = new ArrayList<>();
        BLDZMyForCreateCircleFragment remenFragemt = new BLDZMyForCreateCircleFragment();
        BLDZMyForConcertCircleFragment colourFragment = new BLDZMyForConcertCircleFragment();
        // Reuse fragments the fragment manager restored, so the list matches what the pager shows.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        // If several restored fragments share a type, the last one in the list is used.
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof BLDZMyForCreateCircleFragment) {
                    remenFragemt = (BLDZMyForCreateCircleFragment) f;
                } else if (f instanceof BLDZMyForConcertCircleFragment) {
                    colourFragment = (BLDZMyForConcertCircleFragment) f;
                }
            }
        }
        fragments.add(remenFragemt);
        fragments.add(colourFragment);
        // The tab bar is bound after the adapter is set, so the pager already has its pages;
        // titles gives the labels in fragment order.
        mAdapter = new BldzCircleAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager, titles);
        mViewPager.setCurrentItem(0);
        // Selecting a tab copies the current box text into that fragment's searchName, reloads it,
        // and then moves the pager. Moving to a different page also fires onPageSelected below.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position){
                    case 0:
                        BLDZMyForCreateCircleFragment remenFragment = (BLDZMyForCreateCircleFragment) fragments.get(position);
                        remenFragment.searchName = mSeachEdit.getText().toString();
                        if(remenFragment!=null){
                            remenFragment.onSearchData(remenFragment.searchName);
                        }
                        else {
                            initData();
                        }
                        break;
                    case 1:
                        BLDZMyForConcertCircleFragment colouredFragment = (BLDZMyForConcertCircleFragment) fragments.get(position);
                        colouredFragment.searchName = mSeachEdit.getText().toString();
                        if(colouredFragment!=null){
                            colouredFragment.onSearchData(colouredFragment.searchName);
                        }else {
                            initData();
                        }
                        break;
                }
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Swiping to a page refreshes it with the current box text in the same way, then moves
            // the tab bar to match.
            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        BLDZMyForCreateCircleFragment remenFragment = (BLDZMyForCreateCircleFragment) fragments.get(position);
                        remenFragment.searchName = mSeachEdit.getText().toString();
                        if(remenFragment!=null){
                            remenFragment.onSearchData(remenFragment.searchName);
                        }
                        else {
                            initData();
                        }
                        break;
                    case 1:
                        BLDZMyForConcertCircleFragment colouredFragment = (BLDZMyForConcertCircleFragment) fragments.get(position);
                        colouredFragment.searchName = mSeachEdit.getText().toString();
                        if(colouredFragment!=null){
                            colouredFragment.onSearchData(colouredFragment.searchName);
                        }else {
                            initData();
                        }
                        break;
                }
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Other request codes and results are ignored. After a circle is created, the adapter is
     * notified and the pager returns to the created-circles page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CREATE:
                    mAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(0);
                    break;
            }
        }
    }


    /**
     * Both callback methods are empty; this class sends no request of its own.
     */
    @Override
    public void success(String responseString, Response response, Object... args) {

    }

    @Override
    public void fail(int code, String message, Object... args) {

    }

    /**
     * Null or empty keys become "", which is still passed on, so clearing the box and pressing
     * Enter searches with "". The keyboard is hidden and the box is rewritten before the current
     * page's fragment gets the keys. Unlike a tab change, this path does not set the fragment's
     * searchName.
     */
    public void onSearch(String keys) {
        if (TextUtils.isEmpty(keys)) {
            keys = "";
        }
        mSearchKeys = keys;
        SoftInputUtil.hideSoftInputMode(this,mSeachEdit);
        mSeachEdit.setText(mSearchKeys);
        int currentPosition = mViewPager.getCurrentItem();
        switch (currentPosition){
            case 0:
                BLDZMyForCreateCircleFragment remenFragment = (BLDZMyForCreateCircleFragment) fragments.get(currentPosition);
                if(remenFragment!=null){
                    remenFragment.onSearchData(keys);
                }
                else {
                   initData();
                }
                break;
            case 1:
                BLDZMyForConcertCircleFragment colouredFragment = (BLDZMyForConcertCircleFragment) fragments.get(currentPosition);
                if(colouredFragment!=null){
                    colouredFragment.onSearchData(keys);
                }else {
                    initData();
                }
                break;
        }
    }
}
