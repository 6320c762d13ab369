/*
 * Hosts the trade home screen: a collapsing header stacked with search, banner and preference
 * child fragments; a tab strip of menu channels; a rolling-news marquee; and a pager holding one
 * list fragment. On view creation it loads the channel menu and the marquee over RxJava, falling
 * back to locally cached responses when HomeCacheHelper accepts the error, and applies both on the
 * main thread. The menu is reloaded on a local broadcast, on a "reflushUser" message from
 * ListenerManager, and on each new view. Tapping a tab or a preference entry goes through
 * clickChannel, which maps the entry's menuUrl code to a screen or a SelectMenuEvent.
 * Subscriptions are collected in mDisposables and cleared with the receivers in onDestroyView.
 */
package com.lanvolor.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.library.Controller;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.lanvolor.Const;
import com.lanvolor.R;
import com.lanvolor.bulk.business.adapter_vp.FragmentAdapter;
import com.lanvolor.bulk.business.home.DataAnalyzeActivity;
import com.lanvolor.bulk.business.widget.MdViewPager;
import com.lanvolor.bulk.common.http.BldzObserver;
import com.lanvolor.bulk.common.http.HomeCacheHelper;
import com.lanvolor.bulk.common.http.ResponseUtils;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.home.HomeBannerFragment;
import com.lanvolor.bulk.home.HomeSearchFragment;
import com.lanvolor.bulk.home.entity.TsHomeRollingNewsEntity;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.lanvolor.bulk.lore.uprice.UPriceActivity;
import com.lanvolor.bulk.utils.Commutils;
import com.ralvato.framework.widget.flycotablayout.WithoutVpSlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.runyi.enterprise.activity.home.BLDZChannelDetailActivity;
import com.velnevik.runyi.enterprise.activity.home.BLDZMainMyChannelActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionCreateActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.store.SpecialPerformanceActivity;
import com.velnevik.runyi.enterprise.fragment.home.MarqueeTextView;
import com.velnevik.util.BLDZCacheUtil;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.white.easysp.EasySP;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeHomeFragment extends Fragment implements IListener {
    /**
     * Channel list behind the tabs, in tab order; null until the first non-empty menu arrives, so
     * tab taps before then are ignored.
     */
    private ArrayList<PreferenceEntity> mPreferences;
    /**
     * Reloads the channel menu when another component sends the "refresh_home_preferences" local
     * broadcast; registered in onViewCreated and unregistered in onDestroyView.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals("refresh_home_preferences", intent.getAction())) {
                getPreferenceData();
            }
        }
    };
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.tab_layout)
    WithoutVpSlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    MdViewPager vp;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.tv_marquee)
    MarqueeTextView tvMarquee;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    private Handler mHandler;

    private int collapsingState = UN_COLLAPSED; //是否处于折叠状态

    /**
     * Distinct values for collapsingState; the offset listener flips between them, and the refresh
     * listener and mainClick read them.
     */
    public static final int COLLAPSED = 0x1001;
    public static final int UN_COLLAPSED = 0x1002;

    protected static final int FRAGMENT_CONTAINER_0 = R.id.container0;
    protected static final int FRAGMENT_CONTAINER_1 = R.id.container1;
    protected static final int FRAGMENT_CONTAINER_2 = R.id.container2;
    protected static final int FRAGMENT_CONTAINER_3 = R.id.container3;
    protected static final int FRAGMENT_CONTAINER_4 = R.id.container4;
    protected static final int FRAGMENT_CONTAINER_5 = R.id.container5;
    protected static final int FRAGMENT_CONTAINER_6 = R.id.container6;
    protected static final int FRAGMENT_CONTAINER_7 = R.id.container7;
    protected static final int FRAGMENT_CONTAINER_8 = R.id.container8;
    protected static final int FRAGMENT_CONTAINER_9 = R.id.container9;

    private TradeHomeListFragment mTradeHomeListFragment;

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Used as doOnSubscribe so every request's Disposable lands in mDisposables and is cancelled
     * when the view is destroyed.
     */
    private Consumer<Disposable> track() {
        return new Consumer<Disposable>() {
            @Override
            public void accept(Disposable d) {
                mDisposables.add(d);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_home, container, false);
        EasySP easySp = EasySP.init(getContext());
        boolean hasShowCircleGuide = easySp.getBoolean("hasShowHomeGuide");
        // The flag is written right after the guide starts, so the guide appears on the first view
        // creation only, even if the user never finishes it.
        if (!hasShowCircleGuide){
            initNewGuide();
            easySp.putBoolean("hasShowHomeGuide",true);
        }
        // Binding happens after the guide is started; every @BindView field is null until this
        // call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter filter = new IntentFilter("refresh_home_preferences");
        // Paired with the unregister calls in onDestroyView, so each view lifetime has exactly one
        // registration.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
        ListenerManager.getInstance().registerListtener(this);

        // Created on the main thread, so posted runnables run on the UI thread where appBar can be
        // touched.
        mHandler = new Handler();

        // Call order sets vertical order in the header, because addFragment appends each container
        // to appBar: search, then banner, then preferences.
        addFragment(R.id.fl_search, HomeSearchFragment.newInstance());
        addFragment(R.id.fl_banner, HomeBannerFragment.newInstance());
        addFragment(R.id.fl_preference, PreferenceFragment.newInstance());

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pulling down while the header is expanded does not reload anything: the spinner
                // is dismissed at once and, 500 ms later, the app bar collapses with animation.
                // When already collapsed, this listener does nothing.
                if (collapsingState != COLLAPSED) {
                    refreshlayout.finishRefresh(0);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            appBar.setExpanded(false, true);
                        }
                    }, 500);
                }
            }
        });

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fully collapsed when the offset reaches the scroll range, e.g. range 600 and
                // offset -600; at -599 the header still counts as expanded.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {//折叠
                    // The state check makes the visibility and colour updates run once per
                    // transition instead of on every offset tick.
                    if (collapsingState != COLLAPSED) {
                        collapsingState = COLLAPSED;
                        llTab.setVisibility(View.VISIBLE);
                        tvRecommend.setTextColor(getResources().getColor(R.color.bluea1));
                    }
                } else {
                    if (collapsingState != UN_COLLAPSED) {
                        collapsingState = UN_COLLAPSED;
                        llTab.setVisibility(View.GONE);
                        tvRecommend.setTextColor(getResources().getColor(R.color.grey750));
                    }
                }
            }
        });

        // The pager holds a single page, the list fragment kept in mTradeHomeListFragment so
        // onClick and mainClick can call it directly.
        vp.setCanScroll(false);
        mTradeHomeListFragment = TradeHomeListFragment.newInstance();
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(),
                new TradeHomeListFragment[]{mTradeHomeListFragment});
        vp.setAdapter(adapter);
        // Tab titles and mPreferences come from the same list in setPreferenceData, so a tab
        // position indexes the matching entity.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Select and reselect both open the channel, so tapping the current tab again
                // navigates as well.
                if (mPreferences != null) {
                    clickChannel(mPreferences.get(position));
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (mPreferences != null) {
                    clickChannel(mPreferences.get(position));
                }
            }
        });

        // Both loads run on every view creation, including when the fragment returns from the back
        // stack.
        getPreferenceData();
        getMarqueeData();
    }

    @OnClick({R.id.tv_add, R.id.close_broadcast,R.id.tv_recommend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // A null bean is clickChannel's signal for the "+" button, opening the channel
                // management screen.
                clickChannel(null);
                break;
            case R.id.close_broadcast:
                ARouter.getInstance().build("/lore/pricewidown").greenChannel().navigation();
                break;
            case R.id.tv_recommend:
                if (mTradeHomeListFragment != null){
                    // Reloads the recommendation list through the list fragment with its flag set
                    // to true.
                    mTradeHomeListFragment.refresh(true);
                }
                break;
        }
    }

    /**
     * Scrolls the list to the top and, if the header is collapsed, expands it again with
     * animation.
     */
    public void mainClick() {
        if (mTradeHomeListFragment != null) {
            mTradeHomeListFragment.recyclerScrollToTop();
        }
        if (collapsingState == COLLAPSED) {
            appBar.setExpanded(true, true);
        }
    }

    /**
     * Builds a FrameLayout with the given id inside appBar and swaps the fragment into it, tagged
     * with its simple class name; setPreferenceData relies on that tag to find PreferenceFragment.
     * Each call appends a new container, so calling twice with one id adds two views sharing that
     * id.
     */
    protected void addFragment(int containerId, Fragment fragment) {
        final FrameLayout fl = new FrameLayout(getContext());
        fl.setId(containerId);
        appBar.addView(fl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getChildFragmentManager().beginTransaction().replace(containerId, fragment, fragment.getClass().getSimpleName()).commit();
    }

    private void getMarqueeData() {
        // Posts an empty JSON body; the request runs on the io scheduler and the result is
        // delivered on the main thread.
        CoverApiHelper.getInstance().rollingNews(getContext(), new JSONObject())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(track())
                .subscribe(new BldzObserver<TsHomeRollingNewsEntity>() {
                    @Override
                    public void onNext(TsHomeRollingNewsEntity data) {
                        setMarqueeData(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only errors that HomeCacheHelper.checkError accepts fall back to the
                        // "rollingNews" cache entry; the cached value goes through the same
                        // setter, so a missing cache simply hides the marquee.
                        if (HomeCacheHelper.checkError(e)) {
                            TsHomeRollingNewsEntity data = HomeCacheHelper.readCacheAsOriginBean(getActivity(),
                                    "rollingNews", TsHomeRollingNewsEntity.class);
                            setMarqueeData(data);
                        } else {
                            tvMarquee.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Shows the marquee only when the response is non-null, marked successful and carries a
     * non-empty list; every other case hides it.
     */
    private void setMarqueeData(TsHomeRollingNewsEntity data) {
        if (data != null) {
            if (data.success) {
                List<String> rollingNewsList = data.getData();
                if (rollingNewsList != null) {
                    if (rollingNewsList.size() > 0) {
                        tvMarquee.setVisibility(View.VISIBLE);
                        // Joins items with four leading spaces each, e.g. ["A","B"] becomes "    A
                        // B", so the scrolling text has gaps between items.
                        String rollingText = "";
                        for (int i = 0; i < rollingNewsList.size(); i++) {
                            rollingText += "    " + rollingNewsList.get(i);
                        }
                        tvMarquee.setText(rollingText);
                    } else {
                        tvMarquee.setVisibility(View.GONE);
                    }
                } else {
                    tvMarquee.setVisibility(View.GONE);
                }
            } else {
                tvMarquee.setVisibility(View.GONE);
            }
        } else {
            tvMarquee.setVisibility(View.GONE);
        }
    }

    private void getPreferenceData() {
        // The full url is also the key handed to HomeCacheHelper.checkCache, while the error path
        // reads the shorter "queryMenuAll" key.
        final String url = Const.ROOT_URL + "basic/mobile/menu/queryMenuAll";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("empId", BLDZCacheUtil.getEmpId(getActivity(), "userInfo"));
            // The two literals differ, so this always sends 0, the trade-home value.
            jsonObject.put("isPersonal", "transaction".equals("chance") ? 1 : 0); // 0 交易首页 1 商机首页
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Any exception thrown while building the body is only printed; the request still goes out
        // with whatever fields were added. The response is passed through checkCache, converted
        // from a PreferenceEntity array into a list, and delivered on the main thread.
        Rx2AndroidNetworking.post(url)
                .addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addHeaders("api-ver", "5.26")
                .build()
                .getJSONObjectObservable()
                .map(HomeCacheHelper.checkCache(getActivity(), url))
                .compose(ResponseUtils.jsonAsListByCompose(PreferenceEntity[].class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(track())
                .subscribe(new BldzObserver<List<PreferenceEntity>>() {
                    @Override
                    public void onNext(List<PreferenceEntity> preferenceEntities) {
                        setPreferenceData(preferenceEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer runs first; afterwards the cached menu is applied only
                        // for errors that checkError accepts, and otherwise the current tabs stay
                        // as they are.
                        super.onError(e);
                        if (HomeCacheHelper.checkError(e)) {
                            List<PreferenceEntity> data = HomeCacheHelper.readCacheAsDataList(getActivity(),
                                    "queryMenuAll", PreferenceEntity[].class);
                            setPreferenceData(data);
                        }
                    }
                });
    }

    private void setPreferenceData(List<PreferenceEntity> preferenceEntities) {
        // A null or empty list leaves the existing tabs, mPreferences and the preference fragment
        // unchanged.
        if (preferenceEntities != null && preferenceEntities.size() > 0) {
            final String[] titles = new String[preferenceEntities.size()];
            for (int i = 0; i < preferenceEntities.size(); i++) {
                PreferenceEntity entity = preferenceEntities.get(i);
                titles[i] = entity.menuDes;
            }
            tabLayout.setTitles(titles);

            // Stores a copy, so later changes to the list from the network or cache do not affect
            // the tab mapping.
            mPreferences = new ArrayList<>(preferenceEntities);
            // Looked up by the tag given in addFragment; the instanceof check also covers the
            // fragment not being attached yet, in which case it gets no data.
            Fragment pf = getChildFragmentManager().findFragmentByTag(PreferenceFragment.class.getSimpleName());
            if (pf instanceof PreferenceFragment) {
                ((PreferenceFragment) pf).setNewData(mPreferences);
            }
        }
    }


    public void clickChannel(PreferenceEntity bean) {
        // Null comes from the "+" button in onClick.
        if (bean == null) {// "+"
            Intent it = new Intent(getActivity(), BLDZMainMyChannelActivity.class);
            it.putExtra("TYPE", 0);
            it.putExtra("fromTradeHomeFragment", true);
            startActivity(it);
        } else {
            // Posted below for every non-null bean, even when the code opened a screen, matched
            // nothing, or the url was empty; only the codes that set level_one and level_two give
            // it a target.
            SelectMenuEvent event = new SelectMenuEvent();
            //栏目跳转
            String url = bean.menuUrl;
            if (!TextUtils.isEmpty(url)) {
                switch (url) {
                    case "MYZQ":
                        // This entry checks the token through Commutils, while "XZYX" below reads
                        // the cached "icry_token"; each sends a logged-out user to a different
                        // login route.
                        if (TextUtils.isEmpty(Commutils.getToken(getContext()))) {
                            ARouter.getInstance().build("/cover/login").navigation();
                        } else {
                            ARouter.getInstance().build("/fasttransfer/transferMainActivity").navigation();
                        }
                        break;
                    case "XZYX":
                        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                            Intent intent = new Intent(getContext(), LoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), BLDZIntentionCreateActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "SCZB":
                        event.level_one = 2;
                        event.level_two = 0;
                        break;
                    // These five codes share one target, level_one 1 and level_two 4.
                    case "HGYX":
                    case "YSJS":
                    case "SEGP":
                    case "HGGP":
                    case "CHDT":
                        event.level_one = 1;
                        event.level_two = 4;
                        break;
                    case "JYDT":
                        event.level_one = 1;
                        event.level_two = 0;
                        break;
                    case "QHHQ":
                        event.level_one = 2;
                        event.level_two = 2;
                        break;
                    case "XHHQ":
                        event.level_one = 2;
                        event.level_two = 10;
                        break;
                    case "CYXW":
                        event.level_one = 2;
                        event.level_two = 3;
                        break;
                    // Matches on purpose so this code skips the default channel screen; only the
                    // bare event is posted.
                    case "XHZX":
                        break;
                    case "HGZX":
                        event.level_one = 2;
                        event.level_two = 5;
                        break;
                    case "SWH":
                        event.level_one = 2;
                        event.level_two = 7;
                        break;
                    case "JRUJ":
                        startActivity(new Intent(getContext(), UPriceActivity.class));
                        break;
                    case "SJFX":
                        startActivity(new Intent(getActivity(), DataAnalyzeActivity.class));
                        break;
                    case "QYZC":
                        startActivity(new Intent(getActivity(), SpecialPerformanceActivity.class));
                        break;
                    case "SYQ":
                        ARouter.getInstance().build("/hub/questionhome").greenChannel().navigation();
                        break;
                    case "WD":
                        ARouter.getInstance().build("/hub/questionhome").greenChannel().navigation();
                        break;
                    case "JGSC":
                        ARouter.getInstance().build("/lore/pricewidown").greenChannel().navigation();
                        break;
                    // Declares the intent local that the default case reuses, since a switch body
                    // is one scope; moving or deleting this case stops default from compiling.
                    case "SSJG":
                        Intent intent = new Intent(getContext(), BLDZChannelDetailActivity.class);
                        intent.putExtra("title", TextUtils.isEmpty(bean.menuDes) ? "" : bean.menuDes);
                        startActivity(intent);
                        break;
                    default:
                        // Any unknown code opens the generic channel detail screen titled with
                        // menuDes, or an empty title when that is missing.
                        intent = new Intent(getContext(), BLDZChannelDetailActivity.class);
                        intent.putExtra("title", TextUtils.isEmpty(bean.menuDes) ? "" : bean.menuDes);
                        startActivity(intent);
                        break;
                }
            }
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Shows two guide overlays in sequence. The second is built first so the first's onRemoved can
     * show it; alwaysShow(true) leaves the once-only decision to the EasySP flag in onCreateView.
     */
    private void initNewGuide() {
       final Controller second =  NewbieGuide.with(this)//传入依赖的Activity或Fragment
                .setLabel("second")//设置引导层标示区分多个引导层
                .setLayoutRes(R.layout.transaction_home_guide_second,R.id.home_guide_known_second)
                .alwaysShow(true)
                .setEveryWhereCancelable(false)//是否点击任意地方跳转下一页
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                    }
                })
                .build();

        Controller first  = NewbieGuide.with(this)//传入依赖的Activity或Fragment
                .setLabel("first")//设置引导层标示区分多个引导层
                .setLayoutRes(R.layout.transaction_home_guide_first,R.id.home_guide_known_first)
                .alwaysShow(true)
                .setEveryWhereCancelable(false)//是否点击任意地方跳转下一页
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Chains the overlays: removing the first guide shows the second.
                        second.show();
                    }
                })
                .build();
       // Only the first overlay is shown here; the second appears through the callback above.
       first.show();
    }

    /**
     * Undoes the registrations made in onViewCreated and cancels pending requests, so no callback
     * touches views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ListenerManager.getInstance().unRegisterListener(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        // clear() disposes the tracked subscriptions but keeps the container usable, which matters
        // because onViewCreated can run again on the same fragment instance.
        mDisposables.clear();
    }

    @Override
    public void notifyAllActivity(String message) {
        // Reloads the menu on this broadcast message, since the request body carries the cached
        // empId.
        if (TextUtils.equals(message, "reflushUser")) {
            getPreferenceData();
        }
    }
}
