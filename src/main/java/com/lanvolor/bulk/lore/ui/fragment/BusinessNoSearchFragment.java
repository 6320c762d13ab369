/*
 * Hosts a search box above a three-tab pager and broadcasts the current tab and search keyword
 * over EventBus for the list fragments to react to. The tab and page listeners keep tabLayout,
 * pager and tabPosition in step and post a BusinessNoTabPositionEvent whenever the selection
 * changes. The editor action posts a type 7 QuestionsSearchEvent with the trimmed text and the
 * current tab, then hides the keyboard. A "tabPosition" argument, applied after the activity is
 * created, can choose the starting tab.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvolor.R;
import com.lanvolor.bulk.hub.event.QuestionsSearchEvent;
import com.lanvolor.bulk.lore.adapter.BusinessSearchAdapter;
import com.lanvolor.bulk.lore.event.BusinessNoTabPositionEvent;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusinessNoSearchFragment extends BaseFragment {
    @BindView(R.id.bldz_search_iv)
    ImageView bldzSearchIv;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.clean_search_iv)
    ImageView cleanSearchIv;
    @BindView(R.id.search_layout)
    RelativeLayout searchLayout;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.add_article)
    ImageView addArticle;
    private BusinessSearchAdapter mAdapter;
    private List<String> myTitles = new ArrayList<>();
    /**
     * Index of the current page, sent with every search; it starts at 0.
     */
    private int tabPosition = 0;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_business_search;
    }


    @OnClick(R.id.add_article)
    protected void onAdd() {
        Commutils.addArticleClick(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabPosition = bundle.getInt("tabPosition", 0);
            // onViewCreated has already run init with tab 0 by this point, so the tab from the
            // argument is applied again, posted to run after the pager's pending work.
            pager.post(() -> tabLayout.setCurrentTab(tabPosition));
        }
    }

    private void init() {
        // init runs whenever the view is created, so the titles are cleared first to avoid
        // duplicates, and the adapter is built only once on the child fragment manager.
        myTitles.clear();
        myTitles.add("分析师");
        myTitles.add("企业");
        myTitles.add("专栏");
        if (mAdapter == null) {
            mAdapter = new BusinessSearchAdapter(getChildFragmentManager(), myTitles);
        }
        pager.setAdapter(mAdapter);
        // With three pages, a limit of 2 keeps every page alive whichever page is selected.
        pager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(pager);
        if (tabPosition != -1) {
            tabLayout.setCurrentTab(tabPosition);
        }

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager also triggers onPageSelected, so a tab click can post the
                // position event twice; the shown receiver only stores the value.
                pager.setCurrentItem(position);
                tabPosition = position;
                EventBus.getDefault().post(new BusinessNoTabPositionEvent(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabPosition = position;
                tabLayout.setCurrentTab(position);
                EventBus.getDefault().post(new BusinessNoTabPositionEvent(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Type 7 is handled by BusinessNoFragment whatever position is sent; returning
                // false lets the default editor action continue.
                EventBus.getDefault().post(new QuestionsSearchEvent(searchEt.getText().toString().trim(), tabPosition, 7));
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    //得到软键盘焦点的view
                    View view = getActivity().getCurrentFocus();
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软键盘
                }
                return false;
            }
        });
    }
}
