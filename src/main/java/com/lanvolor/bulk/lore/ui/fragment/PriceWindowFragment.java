/*
 * Hosts a tabbed ViewPager of four PriceWindowChildFragment pages sharing one tab_type, with child
 * tab types 1 to 4. onCreateView binds the views, reads tab_type and the start page index type
 * from the arguments, builds the pages and shows the location hint only when tab_type is not 0.
 * onDestroyView releases the bindings.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.PriceWindowPageAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class PriceWindowFragment extends Fragment {
    @BindView(R.id.slidingtablayout)
    SlidingTabLayout slidingtablayout;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    @BindView(R.id.hint_location)
    TextView hintLocation;
    Unbinder unbinder;

    PriceWindowPageAdapter pageAdapter;
    int tab_type;
    int type;
    /**
     * Four titles, one for each of the four pages built in initData(), in the same order.
     */
    String[] tabTitles = {"全部", "有色", "化工", "能源"};


    /**
     * type is the ViewPager index selected first, so it is meaningful in the range 0 to 3.
     */
    public static Fragment newInstance(int tab_type, int type) {
        Fragment f = new PriceWindowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_type", tab_type);
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pricewindow, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The arguments are read before initData(), which passes tab_type to every child page.
        tab_type = getArguments().getInt("tab_type");
        type = getArguments().getInt("type");
        // Keeps one page on each side of the current one alive while swiping.
        viewPage.setOffscreenPageLimit(1);
        initData();
        initListener();
        if (tab_type == 0) {
            hintLocation.setVisibility(View.GONE);
        } else {
            hintLocation.setVisibility(View.VISIBLE);
        }
        return view;
    }


    private void initListener() {
    }

    private void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // i runs from 1 to 4, so page index 0 gets child_tab_type 1 and index 3 gets 4.
        for (int i = 1; i < 5; i++) {
            Fragment fragment = PriceWindowChildFragment.newInstance(tab_type, i);
            fragments.add(fragment);
        }
        // The adapter is created only once per fragment instance. When the view is rebuilt, the
        // existing adapter is reused.
        if (pageAdapter == null) {
            pageAdapter = new PriceWindowPageAdapter(getChildFragmentManager(), tabTitles, tab_type, fragments);
        }
        viewPage.setAdapter(pageAdapter);
        slidingtablayout.setViewPager(viewPage);
        // This runs after the adapter and tab strip are connected, so the tab strip reflects the
        // initial page.
        viewPage.setCurrentItem(type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView, so the view fields are cleared
        // along with the view.
        unbinder.unbind();
    }


}
