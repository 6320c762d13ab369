/*
 * Hosts a three-tab search screen: a SlidingTabLayout bound to a CustomViewPager whose pages come
 * from BLDZSearchSubscritionAdapter. The search key from the "searchKey" argument is passed
 * through to that adapter. Tab colors come from BLDZStyleUtil, and users the cache marks as
 * analysts start on the information tab.
 */
package com.velnevik.runyi.enterprise.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.adapter.BLDZSearchSubscritionAdapter;
import com.velnevik.util.BLDZCacheUtil;

public class BLDZHomeSearchFragment extends BaseFragment{

    private SlidingTabLayout mSlidingTabLayout;
    private CustomViewPager mCustomViewPager;
    private BLDZSearchSubscritionAdapter mAdapter;
    /**
     * Page positions in the order of the titles array built in initData.
     */
    public static final int SEARCH_TRANSACTION_TAB = 0;
    public static final int SEARCH_STORE_TAB = 1;
    public static final int SEARCH_INFORMATION_TAB = 2;
    private String mSearchKey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_home_search_fragment, null);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        // Without arguments, mSearchKey stays null and reaches the adapter as null.
        if (getArguments() != null) {
            mSearchKey = getArguments().getString("searchKey");
        }
        mCustomViewPager = (CustomViewPager) view.findViewById(R.id.pager);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.bldz_subscrition_tab_layout);
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
    }

    private void initData() {
        String[] titles = new String[]{getString(R.string.bldz_home_search_transaction),getString(R.string.bldz_subscrition_store),getString(R.string.bldz_information)};
        mAdapter = new BLDZSearchSubscritionAdapter(getChildFragmentManager(), titles,mSearchKey);
        mCustomViewPager.setAdapter(mAdapter);
        // Bound only after setAdapter, because the tab strip builds its tabs from the pager's
        // adapter.
        mSlidingTabLayout.setViewPager(mCustomViewPager);
        //分析师默认显示资讯页面
        if( BLDZCacheUtil.isAnalyst(getActivity(),"userInfo")){
            // Index 2 is the information page, the third title.
            mSlidingTabLayout.setCurrentTab(SEARCH_INFORMATION_TAB);
        }

    }
}
