/*
 * Supplies the four tabs of the template-one enterprise shop: home, goods, supplier and contact
 * us. Each fragment is created on first request, given a Bundle with the trade name, store id and
 * member id, and cached under its position string. The titles array sets the page count and the
 * labels.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.store.BLDZTempalteGoodsFragment;
import com.velnevik.runyi.enterprise.fragment.store.BLDZTemplateContactUsFragment;
import com.velnevik.runyi.enterprise.fragment.store.BLDZTemplateOneHomeFragment;
import com.velnevik.runyi.enterprise.fragment.store.BLDZTemplateShopFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业店铺模版一的适配器
 */
public class BLDZEnterpriseTemplateOneAdapter extends FragmentStatePagerAdapter {
    private final String[] mTitles;
    private Map<String, Fragment> mapFragment = new HashMap<String, Fragment>();
    /**
     * Defaults to an empty string, but both constructors overwrite it with their tradeName
     * argument, which may be null.
     */
    private String mTradeName = "";
    private String mStoreId;
    private String mMemberId;
    private String mUserId;
    private String mUserName;
    
    public BLDZEnterpriseTemplateOneAdapter(FragmentManager fm, String titles[], String memberId, String storeId, String tradeName) {
        super(fm);
        this.mTitles = titles;
        this.mMemberId = memberId;
        this.mStoreId = storeId;
        this.mTradeName = tradeName;
    }
    /**
     * Also keeps a user id and name, which the five-argument constructor leaves null. getItem does
     * not put either of them into the Bundle.
     */
    public BLDZEnterpriseTemplateOneAdapter(FragmentManager fm, String titles[], String memberId, String storeId, String tradeName, String userId, String userName) {
        super(fm);
        this.mTitles = titles;
        this.mMemberId = memberId;
        this.mStoreId = storeId;
        this.mTradeName = tradeName;
        this.mUserId =userId;
        this.mUserName =userName;
    }

    @Override
    public Fragment getItem(int position) {
        // The cache check means a tab keeps the arguments it was first given.
        Fragment fragment = mapFragment.get("" + position);
        if(fragment == null){
            Bundle bundle =new Bundle();
            // A position above 3 matches no case, so fragment stays null.
            switch (position){
                case 0://首页
                    fragment = new BLDZTemplateOneHomeFragment();
                    break;
                case 1:
                    fragment = new BLDZTempalteGoodsFragment();
                    break;
                case 2://供应商
                    fragment = new BLDZTemplateShopFragment();
                    break;
                case 3://联系我们
                    fragment = new BLDZTemplateContactUsFragment();
                    break;
            }

            // All four tabs receive the same three keys and nothing tab-specific.
            bundle.putString("tradeName",mTradeName);
            bundle.putString("storeId",mStoreId);
            bundle.putString("memberId",mMemberId);

            // Guards the case where no tab matched the position, so setArguments is called only on
            // a real fragment.
            if(fragment!=null){
				fragment.setArguments(bundle);
			}
            // A null result is still stored. The map lookup then returns null again, so a later
            // call for that position goes back through the switch.
            mapFragment.put("" + position, fragment);
        }


        return fragment;
    }

    public Fragment getFragment(String key) {
        return mapFragment.get(key);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null && position < mTitles.length ? mTitles[position] : "" + position;
    }

    @Override
    public int getCount() {
        // Uses the title count when there are titles, otherwise the number of cached entries.
        return mTitles != null && mTitles.length > 0 ? mTitles.length : mapFragment.size();
    }
}
