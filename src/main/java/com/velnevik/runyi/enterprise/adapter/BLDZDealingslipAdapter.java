/*
 * Supplies the pages of a two-tab pager, each a BLDZDealingslipManagerFragment created for
 * intentionId with a different type argument. Created fragments are cached in a map keyed by the
 * position as a string, which getFragment reads with the same key form. Page titles come from the
 * titles array, and the page count follows that array when it is non-empty.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.intention.BLDZDealingslipManagerFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZDealingslipAdapter extends FragmentStatePagerAdapter {
	private final String[] titles;
	
	private Map<String, Fragment> mapFragment = new HashMap<String, Fragment>();
	private String intentionId;

	public BLDZDealingslipAdapter(FragmentManager fm) {
		super(fm);
		// With an empty title array, getCount falls back to the number of cached fragments, which
		// starts at zero.
		titles = new String[0];
	}

	public BLDZDealingslipAdapter(FragmentManager fm, String[] titles, String intentionId) {
		super(fm);
		this.titles = titles;
		this.intentionId = intentionId;
	}

	@Override
	public Fragment getItem(int position) {
		// Looks in the cache first, so a position asked for again returns the same fragment.
		Fragment fragment = mapFragment.get(position + "");
		if (fragment == null) {
			// Only positions 0 and 1 create a fragment, with types "2" and "3"; any other position
			// stores and returns null.
			switch(position) {
				case 0:
					fragment = BLDZDealingslipManagerFragment.newInstance("2", intentionId);
					break;
				case 1:
					fragment = BLDZDealingslipManagerFragment.newInstance("3", intentionId);
					break;
			}
			mapFragment.put(position + "", fragment);
		}
		return fragment;
	}


	public Fragment getFragment(String key) {
		return mapFragment.get(key);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions past the end of titles get their index as the title, e.g. position 2 gives
		// "2".
		return titles != null && position < titles.length ? titles[position] : position +"";
	}

	@Override
	public int getCount() {
		return titles != null && titles.length > 0 ? titles.length : mapFragment.size();
	}
}
