/*
 * Supplies the pages for a tabbed certification view. Position 0 shows the three-card-one
 * certification fragment, and every other position shows the common certification fragment. Each
 * fragment is built once on first request and cached by position. The titles array sets the page
 * count and the page labels. getTabView inflates a custom tab layout and writes that position's
 * title into it.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.runyi.enterprise.fragment.certification.BLDZCommonCentificationFragment;
import com.velnevik.runyi.enterprise.fragment.certification.BLDZThreeCardOneCentificationFragment;

import java.util.HashMap;
import java.util.Map;

/**
 *  Icry企业Tab的适配器
 */
public class BLDZEnterpriseCentificationAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    /**
     * Cache keyed by the position written as a decimal string, so position 2 is stored under "2".
     * getFragment must be passed a key in that same form.
     */
    private Map<String, Fragment> mapFragment = new HashMap<String, Fragment>();

    /**
     * With no titles, getCount falls back to the cache size, which stays 0 until getItem has run.
     */
    public BLDZEnterpriseCentificationAdapter(FragmentManager fm){
        super(fm);
        this.titles = new String[0];
    }

    public BLDZEnterpriseCentificationAdapter(FragmentManager fm ,String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The cache is checked first, so repeated calls for a position return the same instance
        // instead of a new fragment.
        Fragment fragment = mapFragment.get("" + position);
        if (fragment == null) {
            switch(position){
                // 三证一卡
                case 0:
                    fragment = new BLDZThreeCardOneCentificationFragment();
                    break;
               //增值认证
                default:
                    fragment = new BLDZCommonCentificationFragment();
                    break;
            }
            mapFragment.put("" + position, fragment);
        }
        return fragment;
    }

    public Fragment getFragment(String key) {
        return mapFragment.get(key);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null array or a position past its end yields the position number as the label, so
        // position 3 with two titles shows "3".
        return titles != null && position < titles.length ? titles[position] : "" + position;
    }
     @Override
    public int getCount() {
        return titles != null && titles.length > 0 ? titles.length : mapFragment.size();
    }

    //实现下面的方法，给Tablayout设置自定义的样式
    public View getTabView(Context context,int position){
        View view = LayoutInflater.from(context).inflate(R.layout.bldz_enterprise_centification_tab_item,null);
        TextView tv = (TextView) view.findViewById(R.id.icry_centerprise_centification_tab_title_tv);
        // Reads from the same array as getPageTitle, but with no bounds check, so position must be
        // below titles.length.
        tv.setText(titles[position]);
        return view;
    }
}
