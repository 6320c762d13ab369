/*
 * Supplies a view pager with response-info fragments, creating each one on first request and
 * caching it by its index string so getFragment returns that same instance later. Each fragment
 * gets its tab title and the intention id as arguments; the page count follows the titles array.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velnevik.runyi.enterprise.fragment.response.BLDZResponseInfoFailureFragment;
import com.velnevik.runyi.enterprise.fragment.response.BLDZResponseInfoFinishFragment;
import com.velnevik.runyi.enterprise.fragment.response.BLDZResponseInfoInMatchFragment;
import com.velnevik.runyi.enterprise.fragment.response.BLDZResponseInfoNoFinishFragment;

import java.util.HashMap;
import java.util.Map;

public class BLDZResponseInfoAdapter extends FragmentPagerAdapter{
	private final String[] titles;
	private String mIntentionId;

	public BLDZResponseInfoAdapter(FragmentManager fm)
	{
		super(fm);
		titles = new String[] {};
	}
	
	public BLDZResponseInfoAdapter(FragmentManager fm, String[] titles, String intentionId)
	{
		super(fm);
		this.titles = titles;
		mIntentionId = intentionId;
	}

	/**
	 * Keyed by the page index as a decimal string, e.g. page 2 under "2".
	 */
	private Map<String,Fragment> mapFragment = new HashMap<String,Fragment>();
	@Override
	public Fragment getItem(int i)
	{
		Fragment fragment = mapFragment.get(i + "");
		if (fragment == null) {
			// Indexes 0 to 3 map to the in-match, not-finished, finished and failure fragments.
			switch (i) {
			case 0:
				fragment = new BLDZResponseInfoInMatchFragment();
				break;
			case 1:
				fragment = new BLDZResponseInfoNoFinishFragment();
				break;
			case 2:
				fragment = new BLDZResponseInfoFinishFragment();
				break;
			case 3:
				fragment = new BLDZResponseInfoFailureFragment();
				break;
			default:
				break;
			}
			Bundle bundle = new Bundle();
			bundle.putString("content", titles[i]);
			bundle.putString("intentionId", mIntentionId);
			fragment.setArguments(bundle);
			mapFragment.put(i + "", fragment);
		}
		return fragment;
	}

	public Fragment getFragment(String position){
		return mapFragment.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Past the end of the titles, the index itself is the title, e.g. position 5 gives "5".
		return (titles != null && position < titles.length) ? titles[position] : position + "";
	}

	@Override
	public int getCount()
	{
		// With no titles, the count is how many fragments are cached.
		return (titles != null && titles.length > 0) ? titles.length : mapFragment.size();
	}
}
