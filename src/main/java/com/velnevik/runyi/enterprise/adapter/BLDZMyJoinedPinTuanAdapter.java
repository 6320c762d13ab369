/*
 * Supplies a pager with four fixed fragment pages, one per joined group-buy list class, and caches
 * each fragment by position once it is first built. Page count and titles come from the titles
 * array when one is passed; otherwise there are four pages titled by their numbers.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMyJoinedPinTuanAllFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMyJoinedPinTuanEndFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMyJoinedPinTuanInProgressFragment;
import com.velnevik.runyi.enterprise.fragment.pintuan.BLDZMyJoinedPinTuanWaitSureFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZMyJoinedPinTuanAdapter extends FragmentStatePagerAdapter {
	private final String[] mTitles;
	/**
	 * Cache keyed by the position as a string, such as "2". Together with the empty destroyItem,
	 * this keeps one fragment instance per page for the adapter's whole lifetime.
	 */
	private Map<String, Fragment> mFragmentMap = new HashMap<String, Fragment>();
	public BLDZMyJoinedPinTuanAdapter(FragmentManager fm) {
		super(fm);
		// An empty array rather than null, so getCount falls back to four and getPageTitle yields
		// "0" through "3".
		mTitles = new String[0];
	}

	public BLDZMyJoinedPinTuanAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		mTitles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// A cached fragment is returned at once. Only a miss builds a new page and stores it under
		// the same key.
		Fragment fragment = mFragmentMap.get("" + position);
		if (fragment == null) {
			switch (position) {
			case 0:
				fragment = new BLDZMyJoinedPinTuanAllFragment();
				break;
			case 1:
				fragment = new BLDZMyJoinedPinTuanInProgressFragment();
				break;
			case 2:
				fragment = new BLDZMyJoinedPinTuanWaitSureFragment();
				break;
			case 3:
				fragment = new BLDZMyJoinedPinTuanEndFragment();
				break;
			}
		} else {
			return fragment;
		}
		mFragmentMap.put("" + position, fragment);
		return fragment;
	}

	/**
	 * Because the body is empty, the state adapter never removes pages scrolled off screen, so the
	 * cached fragments stay in use.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 请注意不要在这里调用 super.destroyItem(container, position, object)
	}

	@Override
	public int getCount() {
		// Without titles (the one-argument constructor) the count is the four fixed pages.
		return mTitles != null && mTitles.length > 0 ? mTitles.length
				: 4;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A position past the end of the titles array gets its number as text. For example, with
		// two titles, position 3 is titled "3".
		return (mTitles != null && position < mTitles.length) ? mTitles[position]
				: position + "";
	}


}
