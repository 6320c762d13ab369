package com.velnevik.runyi.enterprise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.velnevik.runyi.enterprise.fragment.intention.BLDZHomeSaleYXJYFragment;

/**
 * 首页交易动态分页：销售、采购、竞买、撮合，每页一个 BLDZHomeSaleYXJYFragment
 */
public class BLDZHomeSaleDataAdapter extends FragmentPagerAdapter {

    /** 与标题顺序一致的页面类型：0 销售，1 采购，2 竞买，3 撮合 */
    private static final String[] TYPES = {
            BLDZHomeSaleYXJYFragment.TYPE_NEW_SELL,
            BLDZHomeSaleYXJYFragment.TYPE_NEW_BUY,
            BLDZHomeSaleYXJYFragment.TYPE_NEW_DEAL,
            BLDZHomeSaleYXJYFragment.TYPE_NEW_OFFER};

    private final String[] mTitles;
    private final SparseArray<BLDZHomeSaleYXJYFragment> mFragments = new SparseArray<>();

    public BLDZHomeSaleDataAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return BLDZHomeSaleYXJYFragment.newInstance(TYPES[position % TYPES.length]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BLDZHomeSaleYXJYFragment fragment = (BLDZHomeSaleYXJYFragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** 当前已创建的第 position 页，未创建时为 null */
    public BLDZHomeSaleYXJYFragment getFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
