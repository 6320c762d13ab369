/*
 * Supplies the pages of a goods pager: position 0 is a sell-goods fragment, 1 a buy-goods
 * fragment, and 2 a sell-goods fragment in pre-sale mode. Each fragment gets its mode and the
 * starting item through a Bundle. Created fragments are cached in a map keyed by position, which
 * getFragment exposes so callers can reach a live page, for example with getFragment("1").
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.mygoods.BLDZBuyGoodsFragment;
import com.velnevik.runyi.enterprise.fragment.mygoods.BLDZSellGoodsFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZMyGoodsAdapter extends FragmentStatePagerAdapter {
	/**
	 * Keys are the page position written as decimal text, for example "2", which is the form
	 * getFragment expects.
	 */
	private Map<String, Fragment> mapFragment = new HashMap<String, Fragment>();
	private final String[] titles;
	private int mCurrentItem;
	private String pageType;

	public BLDZMyGoodsAdapter(FragmentManager fm) {
		super(fm);
		titles = new String[0];
	}

	public BLDZMyGoodsAdapter(FragmentManager fm, String[] titles, int currentItem, String pageType) {
		super(fm);
		this.titles = titles;
		mCurrentItem = currentItem;
		this.pageType = pageType;
	}
	
	@Override
	public Fragment getItem(int position) {

		Fragment fragment = mapFragment.get("" + position);
		if (null == fragment) {
			Bundle bundle = new Bundle();
			switch (position) {
			case 0:
				// 我出售的商品
				fragment = new BLDZSellGoodsFragment();
				bundle.putString("pageType", "Sell");
				bundle.putInt("currentItem", mCurrentItem);
				break;
			case 1:
				// 我采购的商品
				fragment = new BLDZBuyGoodsFragment();
				bundle.putString("pageType", "Buy");
				bundle.putInt("currentItem", mCurrentItem);
				break;
			case 2:
				// 即将上市
				fragment = new BLDZSellGoodsFragment();
				bundle.putString("pageType", "PreSell");
				bundle.putInt("currentItem", mCurrentItem);
				break;
			}
			fragment.setArguments(bundle);
			mapFragment.put("" + position, fragment);
		}
		return fragment;
	}

	public Fragment getFragment(String key) {
		return mapFragment.get(key);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Falls back to the position number as text when no title exists for it; for example,
		// position 3 with two titles gives "3".
		return titles == null || position >= titles.length ? "" + position : titles[position];
	}

	@Override
	public int getCount() {
		// The one-argument constructor leaves titles empty, so in that case the page count is
		// however many fragments have been cached so far.
		return (null != titles && titles.length > 0) ? titles.length : mapFragment.size();
	}
}
