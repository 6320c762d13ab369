/*
 * Hosts three circle lists (recommended, popular, newest) in a ViewPager under a sliding tab
 * strip, together with a search box and a create button. Tab selection and page swipes both copy
 * the search box text into the chosen fragment's searchName and call its onSearchData, so a page
 * reloads with the current keyword whenever it is shown; each listener also moves the other
 * control to the same index. Pressing Enter in the box runs onSearch on the current page only. The
 * create button checks login through ICContext and either opens the login screen or starts the
 * create screen for a result. A successful result moves the pager to the newest-circle page.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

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
import com.velnevik.runyi.bldzbusinesscircle.adapter.BldzCircleAdapter;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzNewcircleFragment;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzPopularcircleFragment;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzRecommendedcircleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子主界面，使用SlidingTabLayout实现圈子标题切换
 */
public class BldzCircleActivity extends BaseActivity {
    /**
     * 创建圈子码值
     **/
    public static final int REQUEST_CODE_CREATE = 1001;

    private TextView mTitleTv;
    private TextView mLeftTv;
    private TextView rightTv;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private BldzCircleAdapter mAdapter;
    /**
     * The order is fixed: 0 recommended, 1 popular, 2 newest. Every switch below casts by this
     * index, so reordering the list would raise ClassCastException.
     */
    List<Fragment> fragments;
    BldzRecommendedcircleFragment bldzrecommendfragment;
    BldzPopularcircleFragment bldzPopularcircleFragment;
    BldzNewcircleFragment bldzNewcircleFragment;
    /**
     * Its text is the keyword passed to whichever fragment is searched or shown.
     */
    private EditText mSeachEdit;
    /**
     * The last keyword given to onSearch, already turned from null into "".
     */
    private String mSearchKeys;


    /**
     * initview must run first, because initData and initListener use the views it binds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_circle);
        initview();
        initData();
        initListener();
    }

    private void initListener() {
        this.mSeachEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter starts a search. The listener returns false, so the key event still
                // goes on to the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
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
// 标题头
        rightTv = (TextView) this.findViewById(R.id.header_bar_tv_more);
        // The header's right button becomes the create button, shown in the app's style color; its
        // label is set in initData.
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(BLDZStyleUtil.getColor());

        mSeachEdit = (EditText) findViewById(R.id.bldz_intention_search_input_edit);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.bldz_circle_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.pager);

        // The indicator, selected text and dividers all use the color from BLDZStyleUtil.
        this.mTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());//取色
        this.mTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        this.mTabLayout.setDividerColor(BLDZStyleUtil.getColor());

        mLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BldzCircleActivity.this.finish();
            }
        });

        //创建圈子点击事件
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	//检验是否登录，若未登录，进行登录
                if (null != ICContext.getInstance().getIcryController() ) {
                    if(!ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())){
                    	
                       	// The login screen is started without a request code, so returning from it
                       	// does not reach the create branch of onActivityResult.
                       	Intent intent = ICContext.getInstance().getIcryController().getLoginIntent(BldzCircleActivity.this);
                    	BldzCircleActivity.this.startActivity(intent);
                    } else {
                        // 圈子首页的创建圈子页面
                        Intent intent = new Intent(getApplicationContext(), BldzCreateCiecleActivity.class);
                        // The result comes back in onActivityResult under REQUEST_CODE_CREATE.
                        startActivityForResult(intent, REQUEST_CODE_CREATE);
                    }
                } 
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled create screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQUEST_CODE_CREATE:
                    // After a circle is created, the pager jumps to index 2, the newest-circle
                    // page. A page change there fires onPageSelected, which reloads that page with
                    // the current search text.
                    mAdapter.notifyDataSetChanged();
                    mViewPager.setCurrentItem(2);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds the three fragments and ties the adapter, pager and tab strip together, then adds the
     * listeners that reload a page when it is selected.
     */
    private void initData() {
        mTitleTv.setText("圈子");

        rightTv.setText("创建");
        mLeftTv.setVisibility(View.VISIBLE);
        // The titles follow the same index order as the fragments list.
        final String[] titles = {"推荐圈子", "热门圈子", "最新圈子"};
        fragments = new ArrayList<Fragment>();
        bldzrecommendfragment = new BldzRecommendedcircleFragment();
        bldzPopularcircleFragment = new BldzPopularcircleFragment();
        bldzNewcircleFragment = new BldzNewcircleFragment();
        fragments.add(bldzrecommendfragment);
        fragments.add(bldzPopularcircleFragment);
        fragments.add(bldzNewcircleFragment);
        //viewpager绑定Fragment Adapter
        mAdapter = new BldzCircleAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // Binding the tab strip to the pager lets it show one tab per page with these titles.
        mTabLayout.setViewPager(mViewPager, titles);
        mViewPager.setCurrentItem(0);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {

                switch (position) {

                    case 0:
                        // The fragment is taken by index and cast to its concrete type. The box
                        // text is written to it before onSearchData is called with that text.
                        BldzRecommendedcircleFragment remenFragment = (BldzRecommendedcircleFragment) fragments.get(position);
                        remenFragment.searchName = mSeachEdit.getText().toString();
                        if (remenFragment != null) {
                            remenFragment.onSearchData(remenFragment.searchName);
                        } else {
                            initData();
                        }
                        break;

                    case 1:
                        BldzPopularcircleFragment colouredFragment = (BldzPopularcircleFragment) fragments.get(position);
                        colouredFragment.searchName = mSeachEdit.getText().toString();
                        if (colouredFragment != null) {
                            colouredFragment.onSearchData(colouredFragment.searchName);
                        } else {
                            initData();
                        }
                        break;

                    case 2:
                        BldzNewcircleFragment chemEFFragment = (BldzNewcircleFragment) fragments.get(position);
                        chemEFFragment.searchName = mSeachEdit.getText().toString();
                        if (chemEFFragment != null) {
                            chemEFFragment.onSearchData(chemEFFragment.searchName);
                        } else {
                            initData();
                        }
                        break;
                }

                // Keeps the pager in step with the tapped tab.
                mViewPager.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                switch (position) {
                    case 0:
                        BldzRecommendedcircleFragment remenFragment = (BldzRecommendedcircleFragment) fragments.get(position);
                        remenFragment.searchName = mSeachEdit.getText().toString();
                        if (remenFragment != null) {
                            remenFragment.onSearchData(remenFragment.searchName);
                        } else {
                            initData();
                        }
                        break;

                    case 1:
                        BldzPopularcircleFragment colouredFragment = (BldzPopularcircleFragment) fragments.get(position);
                        colouredFragment.searchName = mSeachEdit.getText().toString();
                        if (colouredFragment != null) {
                            colouredFragment.onSearchData(colouredFragment.searchName);
                        } else {
                            initData();
                        }
                        break;

                    case 2:
                        BldzNewcircleFragment chemEFFragment = (BldzNewcircleFragment) fragments.get(position);
                        chemEFFragment.searchName = mSeachEdit.getText().toString();
                        if (chemEFFragment != null) {
                            chemEFFragment.onSearchData(chemEFFragment.searchName);
                        } else {
                            initData();
                        }
                        break;

                    default:
                        break;
                }
                // Keeps the tab strip in step with a swiped page.
                mTabLayout.setCurrentTab(position);
            }
        });
    }


    /**
     * 按关键字搜索当前页的圈子
     **/
    public void onSearch(String keys) {

        // Null or empty keys become "", so the fragments and the box always get a non-null string.
        if (TextUtils.isEmpty(keys)) {
            keys = "";
        }

        this.mSearchKeys = keys;
        // The keyboard is hidden, and the normalized keyword is written back to the box so later
        // tab switches pass the same text.
        SoftInputUtil.hideSoftInputMode(this, mSeachEdit);
        mSeachEdit.setText(this.mSearchKeys);
        // Only the visible page is searched; the other pages pick up the box text when they are
        // next selected.
        int currentItem = mViewPager.getCurrentItem();

        switch (currentItem) {

            case 0:
                BldzRecommendedcircleFragment remenFragment = (BldzRecommendedcircleFragment) fragments.get(currentItem);
                if (remenFragment != null) {
                    remenFragment.onSearchData(keys);
                } else {
                    initData();
                }
                break;

            case 1:
                BldzPopularcircleFragment colouredFragment = (BldzPopularcircleFragment) fragments.get(currentItem);
                if (colouredFragment != null) {
                    colouredFragment.onSearchData(keys);
                } else {
                    initData();
                }
                break;

            case 2:
                BldzNewcircleFragment chemEFFragment = (BldzNewcircleFragment) fragments.get(currentItem);
                if (chemEFFragment != null) {
                    chemEFFragment.onSearchData(keys);
                } else {
                    initData();
                }
                break;

            // The pager has only the three pages above, so other indexes do nothing.
            default:
                break;
        }
    }
}
