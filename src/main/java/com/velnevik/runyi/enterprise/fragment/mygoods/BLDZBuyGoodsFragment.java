/*
 * Shows the buyer's order lists as four tabbed pages, with a search box above them. onCreateView
 * reads the starting tab and a page type from the arguments, then builds the views, the pager with
 * its adapter and the tab strip, and finally the key listener. Each step uses fields that the step
 * before it filled. Pressing Enter in the search box sends the text to whichever list page is
 * showing, which is looked up through the adapter by its position. The page type is passed to the
 * adapter and also decides whether the requested starting tab is used.
 */
package com.velnevik.runyi.enterprise.fragment.mygoods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.adapter.BLDZBuyResourceAdapter;
import com.velnevik.runyi.enterprise.fragment.business.BLDZMyBuyResourceAllListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZMyBuyResourceCheckPendingListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZMyBuyResourceHasdoListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZMyBuyResourceTodoListFragment;

/**
 * 买家中心
 */

public class BLDZBuyGoodsFragment extends BaseFragment {

    /**
     * Pager positions of the four tabs. onSearch switches on these values, so they must match the
     * order of the titles built in initTabLayout.
     */
    public static final int SELLER_ALL = 0;                         //全部
    public static final int SELLER_NOPAY = 1;                    //待付款
    public static final int SELLER_PICKUPGOODS = 2;        //待提货
    public static final int SELLER_FINISH = 3;                   //已提货

    private CustomViewPager mListPager;
    private SlidingTabLayout mSlidingTabLayout;
    private BLDZBuyResourceAdapter mAdapter;
    private EditText mSearchEt;
    private String pageType;
    /**
     * Starting tab read from the arguments. getInt yields 0 when the key is absent.
     */
    private int mCurrentItem;                 // 当前页面位置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The arguments must be read before initView, because both the adapter and the starting tab
     * depend on pageType and mCurrentItem. A missing bundle leaves pageType null and mCurrentItem
     * 0.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_buyer_res_list, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentItem = bundle.getInt("currentItem");
            pageType = bundle.getString("pageType");
        }
        initView(view);
        initListener();
        return view;
    }

    private void initView(View view) {
        mSearchEt = (EditText) view.findViewById(R.id.search_et);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.icry_buygoods_tab_layout);
        mListPager = (CustomViewPager) view.findViewById(R.id.list_page);
        // Keeps up to three pages on each side of the current one. With four tabs, every page once
        // created stays attached when the user switches tabs.
        mListPager.setOffscreenPageLimit(3);
        initTabLayout(view);
    }

    private void initTabLayout(View view) {
        String[] mTitles = {getString(R.string.bldz_seller_res_list_table_all),
                getString(R.string.bldz_seller_res_list_table_todo),
                getString(R.string.bldz_seller_res_list_table_check_pending),
                getString(R.string.bldz_seller_res_list_table_has_do)};

        mAdapter = new BLDZBuyResourceAdapter(getChildFragmentManager(), mTitles, pageType);
        mListPager.setAdapter(mAdapter);
        mListPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
        // The tab strip builds its tabs from the pager's adapter, so this call must come after
        // setAdapter.
        mSlidingTabLayout.setViewPager(mListPager);
        // Only a "Buy" page type uses the requested tab. For example, pageType "Buy" with
        // currentItem 2 opens the third tab, while "Sell" or null opens tab 0 whatever currentItem
        // holds.
        if (TextUtils.equals("Buy", pageType)) {
            mSlidingTabLayout.setCurrentTab(mCurrentItem);
        } else {
            mSlidingTabLayout.setCurrentTab(0);
        }
    }

    private void initListener() {
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts once per Enter press, on key release. Returning false lets the EditText
                // still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String searchStr = mSearchEt.getText().toString();
                    onSearch(searchStr);
                }
                return false;
            }
        });
    }

    /**
     * Null becomes an empty string, so an empty search is still sent to the page.
     */
    private void onSearch(String search) {
        if (TextUtils.isEmpty(search)) {
            search = "";
        }
        int currentItem = mListPager.getCurrentItem();
        switch (currentItem) {
            case SELLER_ALL:
                // The page is looked up by its position as a string, for example "0". The cast
                // assumes the adapter holds this list type at that position, and a null result is
                // skipped.
                BLDZMyBuyResourceAllListFragment allFragment = (BLDZMyBuyResourceAllListFragment) mAdapter.getFragment(currentItem + "");
                if (allFragment != null) {
                    allFragment.onSearchData(search);
                }
                break;
            case SELLER_NOPAY:
                BLDZMyBuyResourceTodoListFragment todoFragment = (BLDZMyBuyResourceTodoListFragment) mAdapter.getFragment(currentItem + "");
                if (todoFragment != null) {
                    todoFragment.onSearchData(search);
                }
                break;
            case SELLER_PICKUPGOODS:
                BLDZMyBuyResourceCheckPendingListFragment pendFragment = (BLDZMyBuyResourceCheckPendingListFragment) mAdapter.getFragment(currentItem + "");
                if (pendFragment != null) {
                    pendFragment.onSearchData(search);
                }
                break;
            case SELLER_FINISH:
                BLDZMyBuyResourceHasdoListFragment donFragment = (BLDZMyBuyResourceHasdoListFragment) mAdapter.getFragment(currentItem + "");
                if (donFragment != null) {
                    donFragment.onSearchData(search);
                }
                // A position outside 0 to 3 matches no case, and the search is dropped.
                break;
        }
    }

    /**
     * 获取搜索关键字
     */
    public String getSearchKeyWords() {
        // Returns the box's current text, including text typed but not yet submitted with Enter.
        return mSearchEt.getText().toString();
    }
}
