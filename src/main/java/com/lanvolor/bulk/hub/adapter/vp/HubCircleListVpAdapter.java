package com.lanvolor.bulk.hub.adapter.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzNewcircleFragment;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzPopularcircleFragment;
import com.velnevik.runyi.bldzbusinesscircle.fragment.BldzRecommendedcircleFragment;

/**
 * Pages of the circle list: 0 recommended, 1 hot, 2 new circles.
 */
public class HubCircleListVpAdapter extends FragmentPagerAdapter {

    private final int count;

    public HubCircleListVpAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:     // hot
                return new BldzPopularcircleFragment();
            case 2:     // new
                return new BldzNewcircleFragment();
            case 0:     // recommend
            default:
                return new BldzRecommendedcircleFragment();
        }
    }

    @Override
    public int getCount() {
        return count;
    }
}
