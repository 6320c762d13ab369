/*
 * Supplies two BLDZMerchandiseDatabaseFragment pages to a pager, creating each lazily and keeping
 * it in mapFragment keyed by its position as a string. Page 0 uses "page_type_mine" with the
 * delete flag; page 1 uses "page_type_commen" with delete always false.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.intention.BLDZMerchandiseDatabaseFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZMerchandiseDatabaseAdapter extends FragmentStatePagerAdapter {
	private final String[] titles;
	private Map<String,Fragment> mapFragment = new HashMap<>();

	private boolean isShowEmpty;
	private boolean isCanDelete;

	public BLDZMerchandiseDatabaseAdapter(FragmentManager fm, String[] titles,boolean isCanDelete,boolean isShowEmpty) {
		super(fm);
		this.isShowEmpty = isShowEmpty;
		this.titles = titles;
		this.isCanDelete = isCanDelete;
	}
	
	/**
	 * With this constructor titles is empty and both flags stay false, so getCount equals the
	 * number of fragments already created, starting at 0.
	 */
	public BLDZMerchandiseDatabaseAdapter(FragmentManager fm) {
		super(fm);
		this.titles = new String[0];
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = mapFragment.get(""+position);
		if (null == fragment) {
			switch(position) {
				case 0:
					fragment = BLDZMerchandiseDatabaseFragment.newInstance("page_type_mine",isCanDelete,isShowEmpty);
					break;
				case 1:
					fragment = BLDZMerchandiseDatabaseFragment.newInstance("page_type_commen",false,isShowEmpty);
					break;
			}
			mapFragment.put(""+position,fragment);
		}
		return fragment;
	}

	/**
	 * Takes the position as text, e.g. "0" or "1", and returns null until getItem has built that
	 * page.
	 */
	public Fragment getFragment(String mType){
		return mapFragment.get(mType);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Falls back to the position digits when no title exists for it.
		return (titles != null && position < titles.length) ? titles[position] :""+position;
	}

	@Override
	public int getCount() {
		return (titles != null && titles.length > 0) ? titles.length : mapFragment.size();
	}
}
