/*
 * Feeds a view pager with one fragment per information channel. The fragment class is chosen from
 * the channel's itemCode, and the channel code and current search key are passed as arguments.
 * Created fragments are cached by position, so getItem returns the same instance on later calls,
 * and getFragment gives callers that instance by the position written as a string. The search key
 * is copied only when a fragment is first built, so setSearchKey affects only fragments not yet
 * created.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvolor.bulk.lore.ui.fragment.FuturesFragment;
import com.velnevik.bean.BLDZInformationChannelBean;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationBuinessListFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationLiveFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationNormalFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationPriceWindowFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationSpotpriceFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZInformationBaseFragment;
import com.velnevik.runyi.enterprise.fragment.information.BldzBuisnessContainerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Descriptions:资讯大分类的adapter
 * 
 */
public class BLDZInformationChannelAdapter extends FragmentStatePagerAdapter {
	
	private final List<BLDZInformationChannelBean> mChannelList ;
	private String mSearchKey;
	/**
	 * Keyed by the position as a decimal string, such as "0" or "3". Entries are only ever added
	 * here.
	 */
	private Map<String, BLDZInformationBaseFragment> mapFragment = new HashMap<String, BLDZInformationBaseFragment>();

	public BLDZInformationChannelAdapter(FragmentManager fm) {
		super(fm);
		mChannelList = new ArrayList<BLDZInformationChannelBean>();
	}
	public BLDZInformationChannelAdapter(FragmentManager fm,
			List<BLDZInformationChannelBean> titles) {
		super(fm);
		this.mChannelList = titles;
	}
	
	public void setSearchKey(String searchkey){
		mSearchKey = searchkey;
	}

	@Override
	public BLDZInformationBaseFragment getItem(int position) {
		//用position作为缓存的key
		BLDZInformationBaseFragment fragment = mapFragment.get("" + position);
		if(null == fragment){
			Bundle bundle = new Bundle();
			// ZB, XH, QH, DKS and JGSC select their own fragment classes, and any other code gets
			// the normal fragment. A null itemCode makes the switch throw.
			switch (mChannelList.get(position).itemCode){
				case "ZB":
					fragment = new BLDZBLDZInformationLiveFragment();
					break;
				case "XH":
					fragment = new BLDZBLDZInformationSpotpriceFragment();
					break;
				case "QH":
					fragment = new FuturesFragment();
					break;
				case "DKS":
					// For DKS the login state is checked only when the fragment is first built.
					// Because the result is cached, logging in later does not replace it. Only the
					// logged-out list fragment gets isFragmentFlag set to true.
					if (ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext())) {//登录
						fragment = new BldzBuisnessContainerFragment();
					}else {
						fragment = new BLDZBLDZInformationBuinessListFragment();
						bundle.putBoolean("isFragmentFlag",true);
					}
					break;
				case "JGSC":
					fragment = new BLDZBLDZInformationPriceWindowFragment();
					break;
				default:
					fragment = new BLDZBLDZInformationNormalFragment();
					break;
			}
			// Set after the switch so every fragment kind gets the same two arguments.
			bundle.putString("channel_code", mChannelList.get(position).itemCode);
			bundle.putString("search_code", mSearchKey);
			fragment.setArguments(bundle);
			mapFragment.put("" + position, fragment);
		}

		return fragment;
	}
	
	public BLDZInformationBaseFragment getFragment(String position){
		return mapFragment.get(position);
	}



	@Override
	public CharSequence getPageTitle(int position) {
			// Falls back to the position as text, such as "2", when the channel list is null or
			// too short.
			return mChannelList != null && position < mChannelList.size() ? mChannelList.get(position).itemName : position + "";

	}

	@Override
	public int getCount() {
		// With an empty channel list, the count is the number of cached fragments. Example: three
		// cached fragments and an empty list give 3, and getItem serves those positions from the
		// cache without touching the list.
		return mChannelList != null && mChannelList.size() > 0 ? mChannelList.size() : mapFragment.size() ;
	}



}
