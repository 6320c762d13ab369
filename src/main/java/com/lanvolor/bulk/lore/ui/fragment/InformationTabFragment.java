/*
 * Hosts the information tabs: a sliding tab strip over a ViewPager whose pages come from the
 * channel list the presenter returns to returnTabVIew. init registers for event-bus events, sets
 * the header title, attaches a presenter if needed and requests the tabs, and onDestroy
 * unregisters. Tab jumps arrive two ways: a menu event gives a tab index directly, while arguments
 * read when the fragment is shown give a channel code that setCurrentFragment matches against the
 * loaded channels. Login and logout events are forwarded to each page that is a
 * BldzBuisnessContainerFragment.
 */
package com.lanvolor.bulk.lore.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvolor.R;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.lanvolor.bulk.lore.adapter.LoreChannelAdapter;
import com.lanvolor.bulk.lore.contract.LoreContract;
import com.lanvolor.bulk.lore.contract.impl.LorePresenterImpl;
import com.lanvolor.bulk.lore.entity.LoreChannelEntity;
import com.lanvolor.bulk.lore.event.LogoutEvent;
import com.lanvolor.bulk.widget.EventBusEvent.LoginSuccessEvent;
import com.ralvato.framework.mvp.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.velnevik.runyi.enterprise.fragment.information.BldzBuisnessContainerFragment;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 资讯Tab
 */
public class InformationTabFragment extends BaseFragment<LoreContract.LorePresenter>
        implements LoreContract.LoreView

{
    @BindView(R.id.bldz_information_tab_layout)
    SlidingTabLayout bldzInformationTabLayout;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.bldz_information_layout)
    LinearLayout bldzInformationLayout;
    @BindView(R.id.header_bar_tv_title)
    TextView headerTitle;
    /**
     * Channels of the current tabs, replaced by returnTabVIew; empty until the first result, so a
     * code lookup before then finds nothing.
     */
    private List<LoreChannelEntity.ChannelItemEntity> mChannelList = new ArrayList<>();
    private LoreChannelAdapter channelAdapter;
    private LoadViewHelper mLoadViewHelper;
    /*主页面频道跳转标识*/
    public final static String EXTRA_CHANNEL_CODE = "channel_code";
    /**
     * Argument key for a search code; it is read only from the nested data bundle into mSearchKey.
     */
    public final static String EXTRA_SEARCH_CODE = "search_code";
    /**
     * Channel code waiting to be selected; it stays set until initBundle reads the arguments
     * again, so returnTabVIew can still apply it after the channels load.
     */
    private String mChannelKey;
    private String mSearchKey;

    @Override
    protected int getLayoutId() {
        return R.layout.bldz_fragment_information;
    }

    @Override
    protected void init() {
        //注册事件
        EventBus.getDefault().register(this);
        headerTitle.setText("资讯");
        if (mPresenter == null) {
            mPresenter = new LorePresenterImpl();
            mPresenter.attachView(this);
        }
        // The load-view helper wraps the content layout found in the root view held in mView.
        mLoadViewHelper = new LoadViewHelper((android.view.View) mView.findViewById(R.id.bldz_information_layout));
        // Tabs are built only when the presenter calls back returnTabVIew.
        mPresenter.getTabView(getContext());
    }

    /**
     * A nested "data" bundle wins over a top-level channel code. Clearing the arguments stops the
     * same jump from being applied again on the next show. The top-level code is removed once
     * read, so it is applied only once.
     */
    public void initBundle() {
        if (null != getArguments()) {
            Bundle mBundle = getArguments().getBundle("data");
            if (mBundle != null) {
                mChannelKey = mBundle.getString(EXTRA_CHANNEL_CODE);
                mSearchKey = mBundle.getString(EXTRA_SEARCH_CODE);
                //获取到数据后清除
                getArguments().clear();
            } else {
                mChannelKey = getArguments().getString(EXTRA_CHANNEL_CODE);
                getArguments().remove(EXTRA_CHANNEL_CODE);
            }

        }
    }

    @Subscribe
    public void onMessageEvent(SelectMenuEvent event) {
        // Only menu events whose first level is 1 or 2 move the tab, and level_two is used
        // directly as the tab index.
        if (event.level_one == 1 || event.level_one == 2)
            bldzInformationTabLayout.setCurrentTab(event.level_two);
    }

    @Subscribe
    public void onMessageEvent(LoginSuccessEvent event) {
        // Skips the broadcast until tabs exist; pages are looked up by their position written as a
        // string, e.g. "0" for the first tab, and only container pages are switched to the user's
        // own column.
        if (channelAdapter != null) {
            for (int i = 0; i < channelAdapter.getCount(); i++) {
                if (channelAdapter.getFragment("" + i) instanceof BldzBuisnessContainerFragment) {
                    BldzBuisnessContainerFragment fragment = (BldzBuisnessContainerFragment) channelAdapter.getFragment("" + i);
                    fragment.changePageToMyColumn();
                }
            }
        }
    }

    @Subscribe
    public void onMessageEvent(LogoutEvent event) {
        // On logout the same container pages are switched back to the business list.
        if (channelAdapter != null) {
            for (int i = 0; i < channelAdapter.getCount(); i++) {
                if (channelAdapter.getFragment("" + i) instanceof BldzBuisnessContainerFragment) {
                    BldzBuisnessContainerFragment fragment = (BldzBuisnessContainerFragment) channelAdapter.getFragment("" + i);
                    fragment.changePageToBusinessList();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Arguments are read again each time the fragment becomes visible, and a channel code
        // found there selects its tab.
        if (!hidden) {
            initBundle();
            if (mChannelKey != null) {
                setCurrentFragment();
            }

        }

    }

    public void setCurrentFragment() {
        // Does nothing until both a code and channels exist; selects the first channel whose
        // non-empty itemCode equals the code and leaves the tab unchanged if none matches.
        if (mChannelKey != null && mChannelList.size() > 0) {
            for (int i = 0; i < mChannelList.size(); i++) {
                String code = mChannelList.get(i).itemCode;
                if (!TextUtils.isEmpty(code) && code.equals(mChannelKey)) {
                    bldzInformationTabLayout.setCurrentTab(i);
                    return;
                }
            }
        }
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    public void returnTabVIew(List<LoreChannelEntity.ChannelItemEntity> dataBeen) {
        mChannelList = dataBeen;
        // The adapter is built only on the first result; later results reuse it and only rebind
        // the pager and tab strip.
        if (channelAdapter == null)
            channelAdapter = new LoreChannelAdapter(getChildFragmentManager(), dataBeen, getActivity());
        pager.setAdapter(channelAdapter);
        bldzInformationTabLayout.setViewPager(pager);
        // Keeps up to six pages on each side of the current one alive, so their fragments are not
        // destroyed when the user swipes away.
        pager.setOffscreenPageLimit(6);
        // Applies a channel code that was read before the tabs finished loading.
        if (mChannelKey != null) {
            setCurrentFragment();
        }
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init so the bus stops delivering events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
