/*
 * Pages the results for one search key across three fragments: an information list fixed to the
 * recommend channel, a transaction search that also gets the metal name, and a store search with
 * lazy loading on. Each fragment is made once per position, given its arguments and cached in
 * mapFragment. Titles and page count come from the titles array.
 */
package com.lanvolor.bulk.lore.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvolor.bulk.lore.Globle;
import com.velnevik.runyi.enterprise.fragment.home.BLDZHomeSearchTransactionFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationNormalFragment;
import com.velnevik.runyi.enterprise.fragment.store.EnterpriseSpecialFragment;

import java.util.HashMap;
import java.util.Map;

public class BasePriceDetailPagerAdapter extends FragmentPagerAdapter {
    /**
     * Keys are the position turned into text; position 1, for example, is stored under "1". The
     * map lives as long as the adapter, so each position's fragment and its arguments are fixed at
     * first request.
     */
    private Map<String,Fragment> mapFragment = new HashMap<>();

    String[] mTitles ;
    String mSerchKeys;
    String metalName;

    public BasePriceDetailPagerAdapter(FragmentManager fm,String[] titles, String mSerchKeys,String metalName) {
        super(fm);
        this.mTitles = titles;
        this.mSerchKeys = mSerchKeys;
        this.metalName = metalName;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mapFragment.get("" + position);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            // A position outside 0 to 2 leaves fragment null, and setArguments below would then
            // throw. mTitles must therefore have no more than three entries.
            switch (position) {
                case 0:
                    fragment = new BLDZBLDZInformationNormalFragment();
                    bundle.putString("search_code", mSerchKeys);    //title-code 搜索
                    bundle.putString("channel_code", Globle.CHANNEL_RECOMMEND);  //搜索资讯顶部固定推荐
                    break;
                case 1:
                    fragment = new BLDZHomeSearchTransactionFragment();
                    bundle.putString("mSerchKeys", mSerchKeys);//异步请求的时候用的到
                    bundle.putString("metalName", metalName);//基础价格详情提交用到
                    break;
                case 2:
                    EnterpriseSpecialFragment enterpriseSpecialFragment = new EnterpriseSpecialFragment();
                    fragment = enterpriseSpecialFragment;
                    bundle.putString("storeName", mSerchKeys);  //商城传递过来的搜索内容
                    bundle.putBoolean("isNeedLazy",true);
                    bundle.putString("searchType","2");
                    break;
            }
            // Every page also gets mSerchKeys under this key. For position 1 this writes again the
            // same value that was put above.
            bundle.putString("mSerchKeys", mSerchKeys);
            fragment.setArguments(bundle);
            mapFragment.put("" + position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
