/*
 * Supplies pages to a fragment pager. getItem creates a BLDZIntentionTypeFragment for positions 0
 * and 1 and caches it under the position's decimal string, so getFragment("0") returns the
 * instance already made. The page count comes from the titles array, or from the cache size when
 * there are no titles.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velnevik.runyi.enterprise.fragment.intention.BLDZIntentionTypeFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZIntentionTypeAdapter extends FragmentStatePagerAdapter {
	private final String[] titles;
	private Map<String, Fragment> mapFragment = new HashMap<String, Fragment>();
	
	public BLDZIntentionTypeAdapter(FragmentManager fm) {
	    super(fm);
	    this.titles = new String[]{};
	    // Filling the cache up front makes getCount report two pages when there are no titles.
	    getItem(0);
	    getItem(1);
			
	}
	
	public BLDZIntentionTypeAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}
	
	@Override
	public Fragment getItem(int position) {
		Fragment f=null;
		f=mapFragment.get(position+"");
		if (f == null) {
			switch (position) {
			case 0:
				f=BLDZIntentionTypeFragment.newInstance();
				break;
			case 1:
				f=BLDZIntentionTypeFragment.newInstance();
				break;
			default:
				break;
			}
			// Positions beyond 1 cache and return null.
			mapFragment.put(position + "", f);
		}
		return f;
	}
	
	public Fragment getFragment(String position){
		return mapFragment.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		
		// With no title for a position, the position number is used as the title.
		return titles != null && position < titles.length ? titles[position]
		        :  "" + position;
	}
	
	@Override
	public int getCount() {
		return titles != null && titles.length > 0 ? titles.length : mapFragment.size();
	}
	
}
