/*
 * Builds a store page with four titled tabs in a NoScrollViewPager, plus buttons for private chat
 * with the store's user and for the enterprise info screen. onCreateView reads the store and user
 * ids from the arguments before initView. initData, run from onViewCreated, creates the tab
 * adapter with those ids and links it to the tab strip. search() jumps to the second tab and
 * passes a keyword to that page's fragment if the adapter holds it. Both search() and the click
 * handlers depend on fields set during view creation.
 */
package com.velnevik.runyi.enterprise.fragment.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.store.EnterpriseInfoActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZEnterpriseShopAdapter;
import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchSellFragment;
import com.velnevik.runyi.enterprise.view.viewpager.NoScrollViewPager;
import com.velnevik.util.BLDZCacheUtil;

public class BLDZEnterpriseDefaultShopFragment extends BaseFragment {
    /**
     * The array's length sets the tab count, and index 1 is the page that search() targets.
     */
    private String[] titles;
    private SlidingTabLayout stl_default_shop_tab;
    private NoScrollViewPager nsvp_default_shop;
    private BLDZEnterpriseShopAdapter mAdapter;

    /**
     * Last keyword passed to search().
     */
    private String mKeyword;
    private String mMemberId;
    private String mStoreId;
    private String mTradeName;
    private String mUserId;
    private String mUserName;

    private LinearLayout ll_chat_custom_service;

    private LinearLayout ll_company_introduction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enterprise_default_shop, null);
        // Each field stays null when there are no arguments or when a key is missing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMemberId = bundle.getString("memberId");
            mStoreId = bundle.getString("storeId");
            mTradeName = bundle.getString("tradeName");
            mUserId = bundle.getString("userId");
            mUserName = bundle.getString("userName");
        }
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initView(View view) {
        stl_default_shop_tab = view.findViewById(R.id.stl_default_shop_tab);
        nsvp_default_shop = view.findViewById(R.id.nsvp_default_shop);
        ll_chat_custom_service = view.findViewById(R.id.ll_chat_custom_service);
        ll_company_introduction = view.findViewById(R.id.ll_company_introduction);
    }

    private void initData() {
        titles = new String[]{"店铺首页", "销售商品","采购商品","竞价商品"};
        // The same style color tints the indicator, the selected tab text and the dividers.
        stl_default_shop_tab.setIndicatorColor(BLDZStyleUtil.getColor());
        stl_default_shop_tab.setTextSelectColor(BLDZStyleUtil.getColor());
        stl_default_shop_tab.setDividerColor(BLDZStyleUtil.getColor());
        // Keeps up to two pages on each side of the current one alive, so from the first tab the
        // next two stay created.
        nsvp_default_shop.setOffscreenPageLimit(2);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        mAdapter = new BLDZEnterpriseShopAdapter(getChildFragmentManager(), titles, mMemberId, mStoreId, mTradeName);
        nsvp_default_shop.setAdapter(mAdapter);
        // The tab strip takes its titles from the pager's adapter, so the adapter is set first.
        stl_default_shop_tab.setViewPager(nsvp_default_shop);

        ll_chat_custom_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在线客服
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    //没有登录时，跳转登录页面
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    //已经登录
                    if (!TextUtils.isEmpty(mUserId) && ICContext.getInstance().getMessageController() != null) {
                        ICContext.getInstance().getMessageController().sendPrivateChat(mUserId, mUserName, getActivity(), true);
                    }
                }
            }
        });

        ll_company_introduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到企业信息详情页面
                Intent intent = new Intent(getActivity(), EnterpriseInfoActivity.class);
                // The enterprise screen gets the member and store ids under the extras
                // "extra_memberId" and "storeId".
                intent.putExtra("extra_memberId", mMemberId);
                intent.putExtra("storeId", mStoreId);
                startActivity(intent);
            }
        });
    }

    /**
     * 搜索商品
     *
     * @param keyword
     */
    public void search(String keyword) {
        mKeyword = keyword;
        // Valid only after onViewCreated, since the pager comes from initView and mAdapter from
        // initData.
        nsvp_default_shop.setCurrentItem(1);
        // The adapter is asked by the string key "1", and the result is cast to
        // BLDZSearchSellFragment.
        BLDZSearchSellFragment recommendFragment = (BLDZSearchSellFragment) mAdapter.getFragment(String.valueOf(1));
        // If that page does not exist yet, the keyword is only stored in mKeyword and no search
        // runs.
        if (recommendFragment != null) {
            recommendFragment.onSearchData(mKeyword);
        }
    }
}
