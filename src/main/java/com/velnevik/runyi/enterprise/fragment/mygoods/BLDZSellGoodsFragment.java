/*
 * Shows the seller's goods lists as four tabbed pages, with a search box and a tab strip tinted
 * with the shared style colour. onCreateView reads the starting tab and a page type from the
 * arguments, then builds the views, the pager with its adapter and the tab strip, and attaches the
 * key listener last. Each step needs fields that the earlier one filled. Pressing Enter sends the
 * box's text to the list page currently showing, found through the adapter by position. Both
 * "Sell" and "PreSell" page types open on the requested tab.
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
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.adapter.BLDZSellerResourceAdapter;
import com.velnevik.runyi.enterprise.fragment.business.BLDZSellerResourceAllListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZSellerResourceCheckPendingListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZSellerResourceHasdoListFragment;
import com.velnevik.runyi.enterprise.fragment.business.BLDZSellerResourceTodoListFragment;

/**
 *
 * 卖家中心
 */

public class BLDZSellGoodsFragment extends BaseFragment {

    /**
     * Pager positions of the four tabs. onSearch switches on these values, so they must match the
     * title order in initTabLayout.
     */
    public static final int SELLER_ALL = 0;                         //全部
    public static final int SELLER_NOPAY = 1;                     //未支付
    public static final int SELLER_PICKUPGOODS = 2;         //应提货
    public static final int SELLER_FINISH = 3;                   //已完成

    private CustomViewPager mListPager;
    private SlidingTabLayout mSlidingTabLayout;
    private BLDZSellerResourceAdapter mAdapter;
    private EditText mSearchEt;
    private String pageType;
    /**
     * Starting tab from the arguments. getInt gives 0 when the key is absent.
     */
    private int mCurrentItem;               // 当前页面位置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The arguments must be read before initView, because the adapter and the tab choice both read
     * pageType and mCurrentItem. Without a bundle, pageType is null and the start tab is 0.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_bldz_seller_res_list, null);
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
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.icry_sellgoods_tab_layout);
        // No offscreen limit is set here, so the pager's default of one page on each side applies.
        mListPager = (CustomViewPager) view.findViewById(R.id.list_page);
        //改变指示器 颜色
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        //改变 选中字体颜色
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        // The indicator, the selected text and the divider share one colour from BLDZStyleUtil,
        // read once when the view is built.
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
        initTabLayout(view);
    }

    private void initTabLayout(View view) {
        String[] mTitles = {getString(R.string.bldz_seller_res_list_table_all),
                    getString(R.string.bldz_seller_res_list_table_todo),
                    getString(R.string.bldz_seller_res_list_table_check_pending),
                    getString(R.string.bldz_seller_res_list_table_has_do)};

        mAdapter = new BLDZSellerResourceAdapter(getChildFragmentManager(), mTitles, pageType);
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
        // The tab strip takes its tabs from the pager's adapter, so this call must follow
        // setAdapter.
        mSlidingTabLayout.setViewPager(mListPager);
        // "Sell" or "PreSell" uses the requested tab. For example, "PreSell" with currentItem 2
        // opens the third tab, while "Buy" or null opens tab 0.
        if (TextUtils.equals("Sell", pageType) || TextUtils.equals("PreSell", pageType)) {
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
                // still process the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String searchStr = mSearchEt.getText().toString();
                    onSearch(searchStr);
                }
                return false;
            }
        });
    }

    /**
     * Null becomes an empty string, so an empty search is still passed on to the page.
     */
    private void onSearch(String search) {
        if (TextUtils.isEmpty(search)) {
            search="";
        }
        int currentItem = mListPager.getCurrentItem();
        switch (currentItem) {
            case SELLER_ALL:
                // The page is found by its position as a string, for example "2". The cast assumes
                // the adapter holds this list type there, and a null result skips the call.
                BLDZSellerResourceAllListFragment allFragment = (BLDZSellerResourceAllListFragment) mAdapter.getFragment(currentItem + "");
                if (allFragment != null) {
                    allFragment.onSearchData(search);
                }
                break;
            case SELLER_NOPAY:
                BLDZSellerResourceTodoListFragment todoFragment = (BLDZSellerResourceTodoListFragment) mAdapter.getFragment(currentItem + "");
                if (todoFragment != null) {
                    todoFragment.onSearchData(search);
                }
                break;
            case SELLER_PICKUPGOODS:
                BLDZSellerResourceCheckPendingListFragment pendFragment = (BLDZSellerResourceCheckPendingListFragment) mAdapter.getFragment(currentItem + "");
                if (pendFragment != null) {
                    pendFragment.onSearchData(search);
                }
                break;
            case SELLER_FINISH:
                BLDZSellerResourceHasdoListFragment donFragment = (BLDZSellerResourceHasdoListFragment) mAdapter.getFragment(currentItem + "");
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
        // Returns the box's live text, including anything typed but not yet submitted with Enter.
        return mSearchEt.getText().toString();
    }
}
