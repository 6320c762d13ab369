/*
 * Pages search-intention fragments for positions 0 to 3. Each fragment is created on first request
 * and cached under the position's string key, so getFragment can return it later. Titles come from
 * the two-argument constructor. Without them the count is four and each page title falls back to
 * its position number.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.common.BLDZSearchIntentoinFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZIntentionAdapter extends FragmentStatePagerAdapter {
	private final String[] titles;
	private Map<String, Fragment> mapFragment = new HashMap<String, Fragment>();

	public BLDZIntentionAdapter(FragmentManager fm) {
		super(fm);
		// Uses an empty array rather than null, so getCount returns 4 and getPageTitle returns the
		// position as text, for example "2".
		titles = new String[]{};
	}
	
	public BLDZIntentionAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int arg0) {
		Fragment fragment = mapFragment.get(arg0+"");
		if(null == fragment){
			// Each position from 0 to 3 gets the getInstance result for the same index.
			switch (arg0) {
			case 0:
				fragment = BLDZSearchIntentoinFragment.getInstance(0);
				break;
			case 1:
				fragment = BLDZSearchIntentoinFragment.getInstance(1);
				break;
			case 2:
				fragment = BLDZSearchIntentoinFragment.getInstance(2);
				break;
			case 3:
				fragment = BLDZSearchIntentoinFragment.getInstance(3);
				break;
			}
			mapFragment.put(arg0+"", fragment);
		}
		return fragment;
	}
	
	public Fragment getFragment(String key){
		return mapFragment.get(key);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null or too-short title array makes the page title the position as text, so position 3
		// with two titles shows "3".
		return titles != null && position < titles.length?titles[position]:position + "";
	}

	@Override
	public int getCount() {
		// Without titles, as with the one-argument constructor, the count is the number of
		// positions that getItem creates a fragment for (0 to 3).
		if(titles != null && titles.length > 0){
			return titles.length;
		}else{
			return 4;
		}
	}


}
