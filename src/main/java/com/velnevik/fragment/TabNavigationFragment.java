package com.velnevik.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.bldzbusinesscircle.fragment.CircleHomeFragment;
import com.velnevik.runyi.enterprise.fragment.home.BLDZOpportunityHomeFragment;
import com.velnevik.runyi.enterprise.fragment.home.BLDZTradeHomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版主页的底部导航：首页（交易版 BLDZTradeHomeFragment，商机版 BLDZOpportunityHomeFragment）和商圈 CircleHomeFragment。
 * 每个页面以其类名为 tag，点击标签或 setCurrentItem(tag) 时在标签上方的内容区显示该页面，其他页面隐藏。
 */
public class TabNavigationFragment extends Fragment {

    private static class Tab {
        final String tag;
        final CharSequence title;
        final Class<? extends Fragment> fragmentClass;
        TextView view;

        Tab(String tag, CharSequence title, Class<? extends Fragment> fragmentClass) {
            this.tag = tag;
            this.title = title;
            this.fragmentClass = fragmentClass;
        }
    }

    private final List<Tab> tabs = new ArrayList<Tab>();
    private int containerId = View.NO_ID;
    private String currentTag;
    private LinearLayout tabLayout;

    public TabNavigationFragment() {
        Class<? extends Fragment> home = BLDZStyleUtil.isTrade ? BLDZTradeHomeFragment.class : BLDZOpportunityHomeFragment.class;
        tabs.add(new Tab(home.getSimpleName(), "首页", home));
        tabs.add(new Tab(CircleHomeFragment.class.getSimpleName(), "商圈", CircleHomeFragment.class));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(inflater.getContext());
        containerId = View.generateViewId();
        content.setId(containerId);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tabLayout = new LinearLayout(inflater.getContext());
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setBackgroundColor(Color.WHITE);
        for (Tab tab : tabs) {
            addTabView(tab);
        }
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCurrentItem(currentTag == null ? tabs.get(0).tag : currentTag);
    }

    private void addTabView(final Tab tab) {
        TextView view = new TextView(tabLayout.getContext());
        view.setText(tab.title);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (10 * view.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(tab.tag);
            }
        });
        tab.view = view;
        tabLayout.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public void setCurrentItem(String tag) {
        setCurrentItem(tag, null);
    }

    /** 切换到 tag 对应的页面；args 不为空时作为该页面的参数 */
    public void setCurrentItem(String tag, Bundle args) {
        Tab target = null;
        for (Tab tab : tabs) {
            if (tab.tag.equals(tag)) {
                target = tab;
                break;
            }
        }
        if (target == null) {
            return;
        }
        currentTag = tag;
        updateSelection();
        if (containerId == View.NO_ID || getActivity() == null) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Tab tab : tabs) {
            Fragment f = fm.findFragmentByTag(tab.tag);
            if (f != null && tab != target) {
                ft.hide(f);
            }
        }
        Fragment fragment = fm.findFragmentByTag(target.tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(getActivity(), target.fragmentClass.getName(), args != null ? args : new Bundle());
            ft.add(containerId, fragment, target.tag);
        } else {
            if (args != null) {
                fragment.getArguments().putAll(args);
            }
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    private void updateSelection() {
        for (Tab tab : tabs) {
            if (tab.view != null) {
                tab.view.setSelected(tab.tag.equals(currentTag));
                tab.view.setTextColor(tab.tag.equals(currentTag) ? Color.parseColor("#FF8A00") : Color.DKGRAY);
            }
        }
    }
}
