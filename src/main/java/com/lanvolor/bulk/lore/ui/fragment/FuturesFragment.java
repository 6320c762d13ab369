package com.lanvolor.bulk.lore.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.FuturesPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.runyi.enterprise.fragment.information.BLDZInformationBaseFragment;

/**
 *@Desc 期货：上期所、大商所、郑商所 quotes, one page per exchange (the QH channel of the information tab)
 */
public class FuturesFragment extends BLDZInformationBaseFragment {
    @BindView(R.id.future_exchange_stb)
    SlidingTabLayout futureExchangeStb;
    @BindView(R.id.future_exchange_layout)
    LinearLayout futureExchangeLayout;
    @BindView(R.id.future_title_layout)
    LinearLayout futureTitleLayout;
    @BindView(R.id.future_viewpager)
    ViewPager futureViewpager;
    Unbinder unbinder;

    private FuturesPagerAdapter mPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_futures, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // Child fragments live in the child manager, so they go away with this fragment.
        mPagerAdapter = new FuturesPagerAdapter(getChildFragmentManager());
        futureViewpager.setAdapter(mPagerAdapter);
        futureViewpager.setOffscreenPageLimit(mPagerAdapter.getCount() - 1);
        futureExchangeStb.setViewPager(futureViewpager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
