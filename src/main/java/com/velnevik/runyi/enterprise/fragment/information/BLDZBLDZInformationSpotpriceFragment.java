/*
 * Shows a sliding tab bar over a pager of spot-price child lists, plus an area label that the
 * children read through getArea. Tapping the label opens province selection from the parent
 * fragment. When onHandActivityResult receives the picked city, it writes the city to the label
 * and tells the current page's child to reload, so the child's next request carries the new area.
 */
package com.velnevik.runyi.enterprise.fragment.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.activity.areaselect.BLDZProvinceSelectActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationSpotpricePagerAdapter;

/**
 * 现货报价Fragment
 *
 */

public class BLDZBLDZInformationSpotpriceFragment extends BLDZInformationBaseFragment{
    private CustomViewPager mDyncViewPager;
    private SlidingTabLayout mTabs;
    private TextView areaTv;

    private BLDZInformationSpotpricePagerAdapter mPagerAdapter;

    private String mChannelCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bldz_fragment_information_spotprice, null);
        initView(contentView);
        initListener();
        initData();
        return contentView;
    }

    private void initListener() {
        areaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaTv();
            }
        });
    }

    private void initView(View contentView) {
        mDyncViewPager = (CustomViewPager) contentView.findViewById(R.id.bldz_information_spotprice_tradedynamic_viewpager);
        mTabs = (SlidingTabLayout) contentView.findViewById(R.id.bldz_information_spotprice_tabs);
        areaTv = (TextView) contentView.findViewById(R.id.bldz_information_area_tv);

    }

    private void initData() {
        mChannelCode = "XH";
        mPagerAdapter = new BLDZInformationSpotpricePagerAdapter(getChildFragmentManager());
        mDyncViewPager.setAdapter(mPagerAdapter);
        // The tab bar takes its titles and selection from the pager, so the adapter must be set
        // first.
        mTabs.setViewPager(mDyncViewPager);
        mTabs.setIndicatorColor(BLDZStyleUtil.getColor());
        mTabs.setTextSelectColor(BLDZStyleUtil.getColor());
        mTabs.setDividerColor(BLDZStyleUtil.getColor());
    }

    private void onAreaTv() {
        Intent intent = new Intent(getActivity(), BLDZProvinceSelectActivity.class);
        intent.putExtra("isFinish", 1);
        intent.putExtra("hasNationwide", true);
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            // The activity is started from the parent fragment with request code 100, so Android
            // delivers the result to the parent; with no parent, nothing starts.
            parentFragment.startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onHandActivityResult(Intent data, int requestCode) {
        // data must not be null. The label is set before the child reloads because the child reads
        // the area back from this label.
        String city = data.getStringExtra("city");
        int curItem = mDyncViewPager.getCurrentItem();
        areaTv.setText(city);
        // Pages are looked up by their position as a string, for example "0" for the first; a page
        // not yet created gets no reload.
        BLDZBLDZInformationSpotpriceChildFragment childFragment = mPagerAdapter.getFragment("" + curItem);
        if (childFragment != null) {
            childFragment.onRequestData("");
        }

    }

    /**
     * Returns the label text, which is the area the children send; the child turns "全国" into an
     * empty area.
     */
    public String getArea() {
        return areaTv.getText().toString();
    }

}
