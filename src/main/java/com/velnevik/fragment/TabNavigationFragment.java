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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航：每个标签对应一个页面 Fragment（以标签名为 tag），点击或 setCurrentItem 时在内容容器中显示该页面，
 * 其他页面隐藏。标签和内容容器由宿主通过 addTab / setContainerId 设置。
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

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void addTab(String tag, CharSequence title, Class<? extends Fragment> fragmentClass) {
        Tab tab = new Tab(tag, title, fragmentClass);
        tabs.add(tab);
        if (tabLayout != null) {
            addTabView(tab);
        }
    }

    public String getCurrentTag() {
        return currentTag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        tabLayout = new LinearLayout(inflater.getContext());
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setBackgroundColor(Color.WHITE);
        for (Tab tab : tabs) {
            addTabView(tab);
        }
        if (currentTag == null && !tabs.isEmpty()) {
            setCurrentItem(tabs.get(0).tag);
        } else {
            updateSelection();
        }
        return tabLayout;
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
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Tab tab : tabs) {
            Fragment f = fm.findFragmentByTag(tab.tag);
            if (f != null && tab != target) {
                ft.hide(f);
            }
        }
        Fragment fragment = fm.findFragmentByTag(target.tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(getActivity(), target.fragmentClass.getName(), args);
            ft.add(containerId, fragment, target.tag);
        } else {
            if (args != null && fragment.getArguments() != null) {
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
