/*
 * Supplies the pages of a view pager, creating each page's fragment on first request and keeping
 * it in a map keyed by the position as text. Positions 0 to 2 each get a BLDZSearchSellFragment
 * built for that position; getFragment lets callers fetch a cached page by that same key.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchSellFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 挂牌交易采购或者销售的Adapter
 *
 */
public class BLDZListingTradeAdapter extends FragmentStatePagerAdapter {
	private final String[] titles;
	private String mPageType;
	private Map<String, Fragment> mapFragment = new HashMap<String, Fragment>();

	public BLDZListingTradeAdapter(FragmentManager fm) {
		super(fm);
		titles = new String[0];
	}

	public BLDZListingTradeAdapter(FragmentManager fm, String[] titles, String pageType) {
		super(fm);
		this.titles = titles;
		mPageType = pageType;
	}

	@Override
	public Fragment getItem(int position) {
		// Any other position yields null, and that null is cached too, so later calls return null
		// again.
		Fragment fragment = mapFragment.get("" + position);
		if (fragment == null) {
			switch (position) {
			case 0:
				fragment = BLDZSearchSellFragment
						.getInstance(position);
				break;
			case 1:
				fragment = BLDZSearchSellFragment
						.getInstance(position);
				break;
			case 2:
				fragment = BLDZSearchSellFragment
						.getInstance(position);
				break;
			default:
				break;
			}
		
			mapFragment.put("" + position, fragment);
		}
		return fragment;
	}

	/**
	 * 获取fragment
	 */
	public Fragment getFragment(String position) {
		return mapFragment.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Falls back to the position number as text when no title exists for it.
		return titles == null || position >= titles.length ? "" + position
				: titles[position];
	}

	@Override
	public int getCount() {
		// Without titles, the count is the number of positions requested so far, which starts at
		// zero.
		return titles == null || titles.length <= 0 ? mapFragment.size()
				: titles.length;
	}
}
