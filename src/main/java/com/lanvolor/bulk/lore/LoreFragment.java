/*
 * Shows the lore channels as swipeable pages under a sliding tab strip. init makes sure a
 * presenter is attached, wraps the information layout in a LoadViewHelper and asks the presenter
 * for the tab list for the current context. returnTabVIew is the view callback that receives that
 * list; it builds the channel adapter and links the pager to the tab strip.
 */
package com.lanvolor.bulk.lore;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.adapter.LoreChannelAdapter;
import com.lanvolor.bulk.lore.contract.LoreContract;
import com.lanvolor.bulk.lore.contract.impl.LorePresenterImpl;
import com.lanvolor.bulk.lore.entity.LoreChannelEntity;
import com.ralvato.framework.mvp.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.List;

public class LoreFragment extends BaseFragment<LoreContract.LorePresenter> implements LoreContract.LoreView {

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.bldz_information_tab_layout)
    SlidingTabLayout bldzInformationTabLayout;

    @BindView(R.id.bldz_information_layout)
    LinearLayout bldzInformationLayout;

    private LoreChannelAdapter channelAdapter;

    private LoadViewHelper mLoadViewHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.bldz_fragment_information;
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void init() {
        // The null check keeps a presenter that BaseFragment already supplied. Only when there is
        // none is a LorePresenterImpl made here and attached to this view, before getTabView is
        // called on it.
        if(mPresenter == null) {
            mPresenter = new LorePresenterImpl();
            mPresenter.attachView(this);
        }
        mLoadViewHelper = new LoadViewHelper((android.view.View) mView.findViewById(R.id.bldz_information_layout));
        mPresenter.getTabView(getContext());
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void returnTabVIew(List<LoreChannelEntity.ChannelItemEntity> dataBeen) {
        // The adapter is built once, from the first list received. Later calls reuse it and ignore
        // their new list, so the channels shown stay those of the first call.
        if(channelAdapter == null) {
            channelAdapter = new LoreChannelAdapter(getChildFragmentManager(),dataBeen,getActivity());
        }
        pager.setAdapter(channelAdapter);

        // The tab strip takes its titles from the pager's adapter, so setAdapter above has to run
        // before this link is made.
        bldzInformationTabLayout.setViewPager(pager);
    }
}
