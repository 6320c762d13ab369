/*
 * Builds the home screen: a news list under a large header that holds a banner carousel, a menu
 * grid, spot price pages, a horizontal strip of commentator cards and a line of scrolling text.
 * initData resets paging and, when a network is present, onNetWorkRequest sends one request per
 * section. The NetWork callbacks success and fail move their work onto the UI thread and route
 * each response by its request tag to the method that fills that section. The news list and the
 * commentator strip keep their paging state in fields that the pull listeners, success and fail
 * all share. Scrolling the list fades the search bar from transparent to white, and most menu taps
 * post a SelectMenuEvent on the EventBus instead of opening a screen directly.
 */
package com.velnevik.runyi.enterprise.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.andview.refreshview.XRefreshView;
import com.app.hubert.library.Controller;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BannerEntity;
import com.lanvolor.bulk.business.home.DataAnalyzeActivity;
import com.lanvolor.bulk.business.home.DataAnalyzeFragment;
import com.lanvolor.bulk.business.util.StateUtils;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.home.entity.TsHomeRollingNewsEntity;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.lanvolor.bulk.lore.ui.activity.BusinessNoDetailActivity;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.lanvolor.bulk.utils.Commutils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.velnevik.bean.BLDZHomeMenuBean;
import com.velnevik.bean.BLDZInformationHotBiggerBean;
import com.velnevik.bean.BLDZInformationListBean;
import com.velnevik.bean.BLDZInformationSpotpriceListBean;
import com.velnevik.bean.BLDZInformationSpotpriceListTopBean;
import com.velnevik.bean.ItemRecod;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.browser.activity.PersonalStyleActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.CustomGridView;
import com.velnevik.request.BLDZHomeMenuRequest;
import com.velnevik.request.BLDZHomeViewPagerRequest;
import com.velnevik.request.BLDZInfoRecomStockCriteriaRequest;
import com.velnevik.request.BLDZInformationESInfoListRequest;
import com.velnevik.request.BLDZInformationHotBiggerListRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZHomeMenuResponse;
import com.velnevik.response.BLDZInformationHotBiggerListResponse;
import com.velnevik.response.BLDZInformationListResponse;
import com.velnevik.runyi.enterprise.activity.home.BLDZChannelDetailActivity;
import com.velnevik.runyi.enterprise.activity.home.BLDZHomeSearchActivity;
import com.velnevik.runyi.enterprise.activity.home.BLDZMainMyChannelActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionCreateActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationSpotpriceTopPagerAdapter;
import com.velnevik.runyi.enterprise.net.BLDZNetSubject;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.gridview.DragNewAdapter;
import com.velnevik.runyi.enterprise.view.gridview.SortOnCallBack;
import com.velnevik.runyi.enterprise.view.viewpager.InformationSpotpriceViewPager;
import com.velnevik.runyi.enterprise.view.viewpager.ViewPagerCircle;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZInformationApi;
import com.umeng.analytics.MobclickAgent;
import com.white.easysp.EasySP;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SortOnCallBack for the menu grid adapter, NetWorkCallback for the results of requests
 * sent through NetWork, and IListener for string notices from ListenerManager, which is registered
 * in onCreateView and unregistered in onDestroyView.
 */
public class BLDZOpportunityHomeFragment extends BaseFragment implements SortOnCallBack, NetWorkCallback, IListener {

    /**
     * Request code whose result carries an updated commentator bean and its index;
     * onActivityResult puts that bean back into bigshotlist and rebuilds the strip.
     */
    private static final int ANALYSTHOT_REQUEST = 100;
    public static final int FILTRATE = 0;
    private View mView;
    private XRefreshView mXRefreshView;
    private ListView mOpportunityLv;
    private RelativeLayout mSearchLayout;
    private TextView mLineView;
    private RelativeLayout mSearchInputLayout;
    private ImageView mSearchIv,addArticle;
    private TextView mSearchTv;
    private ImageButton mInternalMessage;//站内信
    /**
     * Keyed by list position, and position 0 is the header. Each ItemRecod holds the height and
     * top of that row from the last time it was the first visible row, and getScrollY sums these
     * heights to estimate how far the list has scrolled.
     */
    private SparseArray recordSp = new SparseArray(0);
    private View mHeaderView;
    private RelativeLayout mCircleLayout;
    private ViewPagerCircle mCircleViewPager;
    private CustomGridView mCustomGridView;
    LinearLayout price_window;
    private RelativeLayout mPriceLayout;
    private InformationSpotpriceViewPager mSpotpriceViewPager;
    private RelativeLayout mBigshotLayout;
    private RelativeLayout mNewsLayout;
    private PullToRefreshHorizontalScrollView mHorizontalScrollView;
    private LinearLayout mHoriViewAdd;
    private RelativeLayout mNoNetWorkLayout;
    private RelativeLayout mBusinessNoLayout;
    private BLDZInformationItemAdapter mAdapter;
    private DragNewAdapter dragAdapter;
    /**
     * channelList is what the grid shows: at most ten entries, the last of them the "更多" item.
     * channelListSum holds every menu entry from the last menu response, and initDragGridView
     * copies from it.
     */
    private List<BLDZHomeMenuBean> channelList = new ArrayList<>();
    private List<BLDZHomeMenuBean> channelListSum = new ArrayList<>();
    /**
     * Written in onScroll and read by getScrollY, which uses it as the number of rows above the
     * first visible one.
     */
    private int mCurrentfirstVisibleItem;
    private ImageView mPriceLeft;
    private ImageView mPriceRight;
    private RelativeLayout rl_rolling;
    private MarqueeTextView marqueeView;
    private String empId = "";
    private String isPersonal = "0";
    /**
     * Backs mAdapter directly. It is cleared when page 1 of the news list arrives and extended by
     * each later page.
     */
    private List<BLDZInformationListBean> mDataList = new ArrayList<>();
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * True when the last news page came back full, with ten or more items; only then does
     * onLoadMore ask for the next page.
     */
    private boolean IsLimit = false;
    /** True while a load-more of the news list is out; a failure then takes pageNum back. */
    private boolean mLoadingMoreNews = false;
    /**
     * Paging for the commentator strip. It follows the same full-page rule as the news list but
     * advances only on a pull from the end of the horizontal strip.
     */
    private int pageNumBigshot = 1;
    private int pageSizeBigshot = 10;
    private boolean IsLimitBigshot = false;
    private RelativeLayout rlAnalysis;  //数据中心
    private DataAnalyzeFragment dataAnalyzeFragment;    //数据中心的fragment
    private List<BannerEntity> mBanners = new ArrayList<>();
    private List<BLDZInformationHotBiggerBean> bigshotlist = new ArrayList<>();
    /** 现货报价页面切换监听 */
    private ViewPager.OnPageChangeListener mPricePageListener;
    private LinearLayout mbigshotHc;
    protected boolean hidden;
    /**
     * Screen width in pixels, read once in initHeaderView; initBigshot sizes each commentator card
     * from it.
     */
    private int widthPixels = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The views have to exist before initListener attaches handlers to them and before initData
     * sends requests whose callbacks fill them, so the three calls run in this order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.bldz_opportunity_home, null);
        initView(mView);
        initListener();
        initData();

        EasySP easySp = EasySP.init(getContext());
        //首页新手引导只显示一次
        boolean hasShowCircleGuide = easySp.getBoolean("hasShowHomeGuide");
        // The flag is written as soon as the guide starts, so the guide appears only the first
        // time this view is built, even if the user leaves before finishing it.
        if (!hasShowCircleGuide) {
            initNewGuide();
            easySp.putBoolean("hasShowHomeGuide", true);
        }
        // While the fragment is registered, notifyAllActivity can reload the menu; onDestroyView
        // removes the registration.
        ListenerManager.getInstance().registerListtener(this);

        return mView;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made while the view was built.
        ListenerManager.getInstance().unRegisterListener(this);
        // Pairs with the addObserver call in initHeaderView, which runs each time the view is
        // built, so each build adds one registration and each teardown removes it.
        BLDZNetSubject.getInstance().removeObserver(mNoNetWorkLayout);
        super.onDestroyView();
    }

    //初始化View
    private void initView(View view) {
        mXRefreshView = (XRefreshView) view.findViewById(R.id.bldz_opportunity_home_refreshview);
        mOpportunityLv = (ListView) view.findViewById(R.id.bldz_opportunity_home_lv);
        mLineView = (TextView) view.findViewById(R.id.title_layout_line);
        mSearchLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        mSearchInputLayout = (RelativeLayout) view.findViewById(R.id.icry_input_layout);
        mSearchIv = (ImageView) view.findViewById(R.id.icry_search_iv);
        addArticle = view.findViewById(R.id.add_article);
        mSearchTv = (TextView) view.findViewById(R.id.activity_icrunyi_home_tv);
        mInternalMessage = (ImageButton) view.findViewById(R.id.header_bar_btn_more);
        mNoNetWorkLayout = (RelativeLayout) view.findViewById(R.id.title_layout_noNet);
        // The header is built and added before setAdapter, because on platform versions before
        // KitKat ListView rejects addHeaderView once an adapter is set. The header also takes list
        // position 0, which shifts the item positions seen by the click listener by one.
        initHeaderView();
        mOpportunityLv.addHeaderView(mHeaderView);
        mAdapter = new BLDZInformationItemAdapter(getActivity(), mDataList);
        mOpportunityLv.setAdapter(mAdapter);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setPinnedContent(true);
        // Pull-down refresh and pull-up load both start enabled. onLoadMore turns loading off when
        // the last page has been reached, and update_progress_bar turns it back on later.
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mXRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
    }

    //初始化HeadView
    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.bldz_opportunity_home_header, null);
        price_window = (LinearLayout) mHeaderView.findViewById(R.id.price_window);
        mCircleLayout = (RelativeLayout) mHeaderView.findViewById(R.id.activity_icrunyi_home_relativeLayout_Viewpager);
        mCircleViewPager = (ViewPagerCircle) mHeaderView.findViewById(R.id.activity_icrunyi_home_viewpager);
        mCustomGridView = (CustomGridView) mHeaderView.findViewById(R.id.activity_icrunyi_home_draggridview);
        mBusinessNoLayout = (RelativeLayout) mHeaderView.findViewById(R.id.bldz_businessno_layout);
        mPriceLayout = (RelativeLayout) mHeaderView.findViewById(R.id.activity_icrunyi_home_priceLayout);
        mSpotpriceViewPager = (InformationSpotpriceViewPager) mHeaderView.findViewById(R.id.bldz_information_spotprice_viewpager);
        mPriceLeft = (ImageView) mHeaderView.findViewById(R.id.bldz_information_spotprice_left);
        mPriceRight = (ImageView) mHeaderView.findViewById(R.id.bldz_information_spotprice_right);
        mBigshotLayout = (RelativeLayout) mHeaderView.findViewById(R.id.activity_icrunyi_home_bigshotLayout);
        mHorizontalScrollView = (PullToRefreshHorizontalScrollView) mHeaderView.findViewById(R.id.activity_icrunyi_home_familiarLayout_sc);
        mHorizontalScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mHoriViewAdd = (LinearLayout) mHeaderView.findViewById(R.id.activity_icrunyi_home_familiarLayout_sc_data);
        mbigshotHc = (LinearLayout) mHeaderView.findViewById(R.id.activity_icrunyi_home_familiarLayout_sc_huancun);
        mNewsLayout = (RelativeLayout) mHeaderView.findViewById(R.id.activity_icrunyi_home_newsLayout);
        rl_rolling = (RelativeLayout) mHeaderView.findViewById(R.id.rl_rolling);
        marqueeView = (MarqueeTextView) mHeaderView.findViewById(R.id.mMarqueeView);
        rlAnalysis = (RelativeLayout) mHeaderView.findViewById(R.id.rl_analysis_layout);
        // The screen width sizes the banner container to full width and 200 dp tall, and is kept
        // in widthPixels for the commentator cards built later.
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCircleLayout.getLayoutParams();
        lp.height = DisplayUtil.dip2px(getActivity(), 200);
        lp.width = dm.widthPixels;
        mCircleLayout.setLayoutParams(lp);
        // The adapter starts over the empty channelList; when the menu response arrives,
        // initDragGridView fills the list and sets a new adapter.
        dragAdapter = new DragNewAdapter(getActivity(), channelList);
        dragAdapter.setSortOnCallBack(this);
        mCustomGridView.setAdapter(dragAdapter);
        mCustomGridView.setVisibility(View.VISIBLE);
        // The no-network bar is registered with BLDZNetSubject here and removed again in
        // onDestroyView.
        BLDZNetSubject.getInstance().addObserver(mNoNetWorkLayout);
        initHeadListener();
    }


    /*
    *初始化数据分析的fragment*/
    private void initAnnlysis() {
        // Index 0 and false go to DataAnalyzeFragment as they stand. commitAllowingStateLoss lets
        // the replace go ahead after the host state has been saved, where commit would throw.
        dataAnalyzeFragment = DataAnalyzeFragment.newInstance(0, false);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_analysis_data, dataAnalyzeFragment).commitAllowingStateLoss();
    }

    /*
    *对Head上一些点击事件进行监听*/
    private void initListener() {
        mInternalMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/cover/station_letter")
                        .navigation();
            }
        });

        mSearchInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with request code 0, the same code the menu manager uses, so when either
                // returns RESULT_OK, onActivityResult reloads the home menu.
                Intent intent = new Intent(getActivity(), BLDZHomeSearchActivity.class);
                intent.putExtra("TYPE", 0);
                startActivityForResult(intent, 0);
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
        });
        //上拉加载控件
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // IsLimit means the previous page was full, so another page may exist. pageNum is
                // raised before the request is sent, and mLoadingMoreNews lets fail take that step
                // back if the request does not succeed.
                if (IsLimit) {
                    pageNum = pageNum + 1;
                    mLoadingMoreNews = true;
                    onRequestNewsData();
                } else {
                    // When no further page exists, the toast reports that loading is finished, the
                    // footer stops, and pull-load is switched off. Message 2 on
                    // update_progress_bar switches it back on 2500 ms later, so for that time a
                    // new pull cannot reach this branch.
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    if (mXRefreshView != null) {
                        mXRefreshView.stopLoadMore();
                        mXRefreshView.setPullLoadEnable(false);
                    }
                    Message message = new Message();
                    message.what = 2;
                    update_progress_bar.sendMessageDelayed(message, 2500);
                }
            }

            @Override
            public void onRefresh() {
                // Refreshing reruns initData, which sets both page counters back to 1, so every
                // section reloads and the two paged lists are replaced rather than appended to.
                initData();
            }
        });
        //ListView滑动监听
        mXRefreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Each scroll event records the height and top of the current first row under its
                // position, then recomputes the scroll distance that drives the search bar colour.
                mCurrentfirstVisibleItem = firstVisibleItem;
                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();         //记录第一个可见item的高度
                    itemRecord.top = firstView.getTop();               //获取ListView中第一个view的滑动位置

                    recordSp.append(firstVisibleItem, itemRecord);    //使用SparseArray保存ListView每个item滑动的距离
                    int ScrollY = getScrollY();                 //计算ListView的滑动距离
                    onSetSearchBackground(ScrollY);
                }
            }
        });

        mOpportunityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Because of the header at position 0, news item i sits at list position i + 1
                    // and is read back with position - 1. Any exception in this handler is caught
                    // and printed, so such a tap opens nothing.
                    if (position <= mDataList.size()) {
                        BLDZInformationListBean bean = mDataList.get(position - 1);

                        // Items without a detail URL do nothing when tapped. Items whose author is
                        // "一点资讯" open the web activity from the app store controller with the URL
                        // and title, and only when that controller exists; all other items open
                        // InfomationDeatilActivity by infoId.
                        if (!TextUtils.isEmpty(bean.infoDetailUrl)) {
                            if (!TextUtils.isEmpty(bean.author) && bean.author.equals("一点资讯")) {
                                if (ICContext.getInstance().getAppStoreController() != null) {
                                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), bean.infoDetailUrl, bean.author);
                                    intent.putExtra("infoTitle", bean.title);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(getActivity(), InfomationDeatilActivity.class);
                                intent.putExtra("informationId", bean.infoId);
                                startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rlAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DataAnalyzeActivity.class);
                // When the embedded analysis fragment exists, its current index goes in as
                // "index"; otherwise the extra is left out.
                if (dataAnalyzeFragment != null) {
                    intent.putExtra("index", dataAnalyzeFragment.getIndex());
                }
                startActivity(intent);
            }
        });

        addArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Commutils.addArticleClick(getActivity());
            }
        });

    }

    //onScroll计算ListView顶部位置
    private int getScrollY() {
        // Adds the recorded heights of every row above the first visible one, then subtracts the
        // first row's top, which is zero or negative once that row slides up. Example: rows 0 and
        // 1 recorded at 300 and 120 px, with row 2 first at top -40, give 300 + 120 + 40 = 460.
        // Rows never recorded add nothing.
        int height = 0;
        for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
            ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
            if (null != itemRecod) {
                height += itemRecod.height;
            }
        }
        ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
        if (null == itemRecod) {
            itemRecod = new ItemRecod();
        }
        return height - itemRecod.top;
    }

    /**
     * 获取滚动播放文字信息
     */
    private void onRequestRollingNews() {

        JSONObject jsonObject = new JSONObject();
        // The request runs on an io thread and the results are delivered on the main thread, so
        // onNext and onError can change the views directly.
        CoverApiHelper.getInstance().rollingNews(getContext(), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TsHomeRollingNewsEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TsHomeRollingNewsEntity data) {
                        if (data != null) {
                            if (data.success) {
                                List<String> rollingNewsList = data.getData();
                                if (rollingNewsList != null && rollingNewsList.size() > 0) {
                                    rl_rolling.setVisibility(View.VISIBLE);
                                    // Each entry gets four leading spaces and all entries are
                                    // joined into one string: ["A", "B"] becomes "    A    B". The
                                    // bar is hidden when the response is null, unsuccessful,
                                    // empty, or fails.
                                    String rollingText = "";
                                    for (int i = 0; i < rollingNewsList.size(); i++) {
                                        rollingText = rollingText + "    " + rollingNewsList.get(i);
                                    }
                                    marqueeView.setText(rollingText);
                                } else {
                                    rl_rolling.setVisibility(View.GONE);
                                }
                            } else {
                                rl_rolling.setVisibility(View.GONE);
                            }
                        } else {
                            rl_rolling.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError also cancels the shared progress dialog, which the menu request
                        // opens through the same DialogUtil instance.
                        DialogUtil.getInstance().cancelProgressDialog();
                        rl_rolling.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //根据Head的滑动距离改变ListHead的颜色
    private void onSetSearchBackground(float y) {
        // Splits y into three bands. At 0 or below, the bar and line are fully transparent, with
        // the white icon, transparent input shape and white text. Between 0 and 200, only the bar
        // and line alpha change. Above 200, the grey icon, grey input and grey text are set under
        // an almost opaque white bar. The icon, input and text are set only in the outer bands, so
        // in the middle band they keep whichever of those two looks was set last.
        if (y <= 0) {
            mSearchLayout.setBackgroundColor(Color.argb(0, 227, 29, 26));
            mLineView.setBackgroundColor(Color.argb(0, 227, 29, 26));
            mSearchIv.setBackgroundResource(R.drawable.bldz_home_search_wirte);
            mSearchInputLayout.setBackgroundResource(R.drawable.bldz_search_shape_transparent);
            mSearchTv.setTextColor(getResources().getColor(R.color.white));
        } else if (y > 0 && y <= 200) {
            // y is a float, so this is real division: y = 100 gives scale 0.5 and alpha 127.5,
            // which the cast below turns into 127.
            float scale = y / 200;//算出滑动距离比例
            float alpha = (255 * scale);
            mSearchLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));//设置AGB颜色带透明度
            mLineView.setBackgroundColor(Color.argb((int) alpha, 144, 144, 144));
        } else {
            mSearchIv.setBackgroundResource(R.drawable.bldz_home_search_huise);
            mSearchInputLayout.setBackgroundResource(R.drawable.bldz_search_shape_huise);
            mSearchTv.setTextColor(getResources().getColor(R.color.grey350));

            mSearchLayout.setBackgroundColor(Color.argb(254, 255, 255, 255));
            mLineView.setBackgroundColor(Color.argb(245, 144, 144, 144));
        }
    }

    /*
    *对Head里的每个块的点击事件监听*/
    private void initHeadListener() {

        //现货报价专区
        price_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // greenChannel makes ARouter skip its interceptors for this navigation. The price
                // layout below goes to the same path, and so does menu code "JGSC" in
                // checkOutSelectMenu.
                ARouter.getInstance().build("/lore/pricewidown").greenChannel().navigation();
            }
        });

        //价格速递
        mPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ARouter.getInstance().build("/lore/pricewidown").greenChannel().navigation();
            }
        });


        //大咖说
        mBigshotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("channel_code", "DKS");
                MobclickAgent.onEvent(getActivity(), "shangwuhao");
                bundle.putString("isChangePage", "1");
                // The tab switch is asked for by posting a SelectMenuEvent with level_one 1 and
                // level_two 7 on the default EventBus, after an analytics event. Menu code "SWH"
                // in checkOutSelectMenu posts the same pair.
                SelectMenuEvent enent = new SelectMenuEvent();
                enent.level_one = 1;
                enent.level_two = 7;
                EventBus.getDefault().post(enent);
            }
        });

        //新闻头条
        mNewsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到直播频道
                Bundle bundle = new Bundle();
                bundle.putString("channel_code", "ZB");
                MobclickAgent.onEvent(getActivity(), "zhibo");
                // Posts the pair 1 and 0, the same pair that menu code "SCZB" posts in
                // checkOutSelectMenu.
                SelectMenuEvent enent = new SelectMenuEvent();
                enent.level_one = 1;
                enent.level_two = 0;
                EventBus.getDefault().post(enent);
            }
        });

        //商务号
        mBusinessNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("channel_code", "DKS");
                MobclickAgent.onEvent(getActivity(), "shangwuhao");
                bundle.putString("isChangePage", "1");
                // Records the same analytics event as the commentator header, but posts level_two
                // 6 instead of 7.
                SelectMenuEvent enent = new SelectMenuEvent();
                enent.level_one = 1;
                enent.level_two = 6;
                EventBus.getDefault().post(enent);
            }
        });

        //GridView
        mCustomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last grid cell is the "更多" item that initDragGridView appends. With no
                // stored token, the user goes to LoginActivity with code 101. With a token, the
                // channel manager opens with request code 0, and its OK result reloads the menu.
                if (position == channelList.size() - 1) {
                    if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("loginfrom_code_key", 101);
                        startActivity(intent);
                    } else {
                        Intent it = new Intent(getActivity(), BLDZMainMyChannelActivity.class);
                        it.putExtra("TYPE", 1);
                        startActivityForResult(it, 0);
                    }
                } else {
                    // Every other cell maps to a real menu entry and is handled by its menu code
                    // in checkOutSelectMenu.
                    BLDZHomeMenuBean bean = channelList.get(position);
                    if (bean != null) {
                        checkOutSelectMenu(bean);
                    }
                }
            }
        });


        //大咖说横向滚动
        mHorizontalScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HorizontalScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {

                // A pull from the end of the strip asks for the next page only when the last page
                // was full; success then ends the pull state. Otherwise message 3 on
                // update_progress_bar ends it at once, after the finished toast.
                if (IsLimitBigshot) {
                    pageNumBigshot = pageNumBigshot + 1;
                    onRequestData();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    Message message = new Message();
                    message.what = 3;
                    update_progress_bar.sendMessage(message);
                }
            }
        });
    }
    /*
    *选择具体点击需要那种行为*/
    private void checkOutSelectMenu(BLDZHomeMenuBean bean) {
        // Maps the menu code held in menuUrl either to a SelectMenuEvent tab pair or to a screen
        // started directly. Several codes share a pair: CHDT, HGYX, SEGP, HGGP and YSJS all give 2
        // and 4. SYQ sets only level_one to 3, and XHZX sets nothing. SSJG and every unknown code
        // open BLDZChannelDetailActivity, titled by menuDes or by "" when menuDes is empty.
        SelectMenuEvent enent = new SelectMenuEvent();
        if (!TextUtils.isEmpty(bean.getMenuUrl())) {
            switch (bean.getMenuUrl()) {
                case "CYXW":
                    enent.level_one = 1;
                    enent.level_two = 3;
                    break;
                case "CHDT":
                    enent.level_one = 2;
                    enent.level_two = 4;
                    break;
                case "HGZX":
                    enent.level_one = 1;
                    enent.level_two = 5;
                    break;
                case "JYDT":
                    enent.level_one = 2;
                    enent.level_two = 0;
                    break;
                case "HGYX":
                    enent.level_one = 2;
                    enent.level_two = 4;
                    break;
                case "SEGP":
                    enent.level_one = 2;
                    enent.level_two = 4;
                    break;
                case "SSJG":
                    Intent intent = new Intent(getContext(), BLDZChannelDetailActivity.class);
                    intent.putExtra("title", TextUtils.isEmpty(bean.getMenuDes()) ? "" : bean.getMenuDes());
                    startActivity(intent);
                    break;
                case "SCZB":
                    enent.level_one = 1;
                    enent.level_two = 0;
                    break;
                case "XZYX":
                    // Without a stored token this code opens LoginActivity, with no login-source
                    // extra; with a token it opens the intention creation screen.
                    if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                        Intent toLogin = new Intent(getContext(), LoginActivity.class);
                        startActivity(toLogin);
                    } else {
                        startActivity(new Intent(getContext(), BLDZIntentionCreateActivity.class));
                    }
                    break;
                case "HGGP":
                    enent.level_one = 2;
                    enent.level_two = 4;
                    break;
                case "SWH":
                    enent.level_one = 1;
                    enent.level_two = 7;
                    break;
                case "YSJS":
                    enent.level_one = 2;
                    enent.level_two = 4;
                    break;
                case "JGSC":
                    ARouter.getInstance().build("/lore/pricewidown").greenChannel().navigation();
                    break;
                case "SJFX":
                    startActivity(new Intent(getActivity(), DataAnalyzeActivity.class));
                    break;
                case "SYQ":
                    enent.level_one = 3;
                    break;
                case "QHHQ":
                    enent.level_one = 1;
                    enent.level_two = 2;
                    break;
                case "XHZX":
                    break;
                case "XHHQ":
                    enent.level_one = 1;
                    enent.level_two = 10;
                    break;
                default:
                    Intent BLDZChannelDetailActivity = new Intent(getContext(), BLDZChannelDetailActivity.class);
                    BLDZChannelDetailActivity.putExtra("title", TextUtils.isEmpty(bean.getMenuDes()) ? "" : bean.getMenuDes());
                    startActivity(BLDZChannelDetailActivity);
                    break;
            }
        }
        // The event is posted after the switch in every case, including cases that only start an
        // activity and menus with an empty code, so those posts carry SelectMenuEvent's default
        // level values.
        EventBus.getDefault().post(enent);
    }


    // 停止上拉刷新
    private Handler update_progress_bar = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                if (mXRefreshView != null) {
                    mXRefreshView.setPullLoadEnable(true);
                }
            } else if (msg.what == 3) {
                mHorizontalScrollView.onRefreshComplete();
            }
        }
    };


    //初始化加载数据，此时页面数据才会加载
    private void initData() {
        // Reads the user id and personal flag again from the cache, using "0" when the flag is
        // empty. It also resets both page counters and the load-more flag, so the coming responses
        // replace the lists.
        empId = BLDZCacheUtil.getEmpId(getActivity(), "userInfo");
        isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo");
        pageNum = 1;
        mLoadingMoreNews = false;
        pageNumBigshot = 1;
        // An APN type of 0 is treated as no network: the no-network bar shows, the pull indicators
        // stop, and a toast appears unless the app is in the background. No request is sent, so
        // the content already on screen stays.
        if (BLDZNetSubject.getInstance().getAPNType(getActivity()) == 0) {
            mNoNetWorkLayout.setVisibility(View.VISIBLE);
            onStopRefersh();
            if (!StateUtils.isBackground(getActivity())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.bldz_error_info), Toast.LENGTH_SHORT).show();
            }
        } else {
            onNetWorkRequest();
            mNoNetWorkLayout.setVisibility(View.GONE);
        }
    }

    //网络请求总入口
    private void onNetWorkRequest() {
        //请求现货报价
        onRequestDataPrice();
        //请求HeaderViewpager
        onRequestHomeViewPager();
        //请求HeaderGridView
        initHomeMenu();
        //请求大咖说
        onRequestData();
        //请求ListView
        onRequestNewsData();
        //获取滚动播放的文字
        onRequestRollingNews();
    }

    //请求现货报价----------------------
    private void onRequestDataPrice() {
        NetWork.getInstance().sendRequest(new BLDZInfoRecomStockCriteriaRequest(), this);
    }

    //请求ViewPage图片
    private void onRequestHomeViewPager() {
        NetWork.getInstance().sendRequest(new BLDZHomeViewPagerRequest("0"), this);
    }

    //请求顶部按钮
    private void initHomeMenu() {
        // Reads the cached user again because this method is also reached from onActivityResult
        // and notifyAllActivity, not only from initData.
        empId = BLDZCacheUtil.getEmpId(getActivity(), "userInfo");
        isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo");
        // An empty token selects the "NO" form of the menu request and a stored token the "YES"
        // form. Both open the progress dialog that success or fail later cancels.
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            onRequestHomeMenuNo();
        } else {
            onRequestHomeMenu();
        }
    }

    private void onRequestHomeMenuNo() {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZHomeMenuRequest("NO", empId, "1"), this);
    }

    private void onRequestHomeMenu() {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZHomeMenuRequest("YES", empId, "1"), this);
    }


    //网络请求大咖说
    private void onRequestData() {
        // pageNumBigshot is read when the request is built, so onPullUpToRefresh raises it before
        // calling this method and initData resets it to 1.
        NetWork.getInstance().sendRequest(new BLDZInformationHotBiggerListRequest("", pageNumBigshot, pageSizeBigshot, "new"), this);
    }

    //网络请求ListView内容------------------
    private void onRequestNewsData() {
        // pageNum is read when the request is built, so onLoadMore raises it before calling this
        // method and fail lowers it again if the request fails.
        NetWork.getInstance().sendRequest(new
                BLDZInformationESInfoListRequest(pageNum, pageSize, BLDZInformationApi.getInformationESInfoListUrl(), "", null), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    initHomeMenu();
                    break;
                case ANALYSTHOT_REQUEST:
                    if (data != null) {
                        BLDZInformationHotBiggerBean biggerBean = (BLDZInformationHotBiggerBean) data.getSerializableExtra("releaseid");
                        int position = data.getIntExtra("index", -1);
                        if (biggerBean != null && position != -1) {
                            bigshotlist.set(position, biggerBean);
                            initBigshot();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void notifyAllActivity(String str) {
        // A detached fragment ignores the notice. Of the notice strings, only "reflushUser"
        // triggers any work, and that work is a menu reload.
        if (getActivity() == null) {
            return;
        }
        if ("reflushUser".equals(str)) {
            initHomeMenu();
        }
    }

    private List<BannerEntity> initData(String responseString) {
        // This parses the banner array under "data" and returns null when it cannot. Otherwise
        // Arrays.asList gives a fixed-size list, so the caller copies it into mBanners rather than
        // adding to it.
        List<BannerEntity> list = null;
        try {
            JSONObject object = new JSONObject(responseString);
            String data = object.getString("data");
            Gson gson = new Gson();
            BannerEntity[] bs = gson.fromJson(data, BannerEntity[].class);
            list = Arrays.asList(bs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * When the fragment has no activity, only the pull indicators are stopped. Otherwise, on the
     * UI thread, it stops the indicators, passes the response to ToastUtil, cancels the dialog and
     * dispatches on the request tag. Any exception is caught, so one malformed response leaves the
     * other sections as they are.
     */
    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if (getActivity() == null) {
            onStopRefersh();
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onStopRefersh();
                if (TextUtils.isEmpty(responseString)) {
                    DialogUtil.getInstance().cancelProgressDialog();
                    return;
                }
                try {
                    ToastUtil.onHandResponseInfo(getActivity(), responseString);
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (response == null) {
                        return;
                    }
                    if (response.request() != null) {
                        Request request = response.request();
                        // The base response is parsed for every tag, but only the spot price case
                        // checks its success flag; the other cases parse the body whatever that
                        // flag holds.
                        BLDZBaseResponse baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                        boolean success = baseResponse.success;
                        switch (request.tag().toString()) {
                            case "BLDZHomeMenuRequest"://请求顶部按钮
                                BLDZHomeMenuResponse callback2 = new BLDZHomeMenuResponse();
                                callback2.jsonPreson(responseString);
                                channelListSum.clear();
                                channelListSum.addAll(callback2.getList());
                                // The full menu list is replaced first, then the grid is rebuilt
                                // from it with the "更多" item.
                                initDragGridView(true);
                                break;
                            case "BLDZInformationHotBiggerListRequest"://大咖说
                                mHorizontalScrollView.onRefreshComplete();
                                BLDZInformationHotBiggerListResponse response1 = new Gson().fromJson(responseString, BLDZInformationHotBiggerListResponse.class);
                                // A page of ten or more items marks another page as available;
                                // pageSizeBigshot is also 10. A null data field counts as the last
                                // page. Page 1 clears the strip before the new items are added.
                                IsLimitBigshot = false;
                                if (response1.data != null) {
                                    if (response1.data.size() >= 10) {
                                        IsLimitBigshot = true;
                                    } else {
                                        IsLimitBigshot = false;
                                    }
                                }
                                if (pageNumBigshot == 1) {
                                    bigshotlist.clear();
                                }
                                if (response1.data != null) {
                                    bigshotlist.addAll(response1.data);
                                }
                                initBigshot();
                                break;
                            case "BLDZInformationESInfoListRequest"://ListView内容
                                BLDZInformationListResponse response2 = new Gson().fromJson(responseString, BLDZInformationListResponse.class);
                                // The response has arrived, so the load-more is no longer pending
                                // and a later fail will not roll pageNum back. Page 1 clears
                                // mDataList; the adapter is notified only when data is not null.
                                mLoadingMoreNews = false;
                                IsLimit = false;
                                if (response2.data != null) {
                                    if (response2.data.size() >= 10) {
                                        IsLimit = true;
                                    } else {
                                        IsLimit = false;
                                    }
                                }
                                if (pageNum == 1) {
                                    mDataList.clear();
                                }
                                if (response2.data != null) {
                                    mDataList.addAll(response2.data);
                                    initNewsView();
                                }
                                break;
                            case "BLDZInfoRecomStockCriteriaRequest"://现货报价
                                if (success) {
                                    InitPriceView(responseString);
                                }
                                break;
                            case "BLDZHomeViewPagerRequest0"://HeadViewpager轮播
                                // The banners are cleared before parsing, so a body that cannot be
                                // parsed ends with no banners, and initViewPager then shows the
                                // default banner background.
                                mBanners.clear();
                                List<BannerEntity> banners = initData(responseString);
                                if (banners != null) {
                                    mBanners.addAll(banners);
                                }
                                initViewPager();
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void onStopRefersh() {
        // Every response calls this method, so whichever pull indicator is running, refresh or
        // load-more, stops.
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
    }

    private void initViewPager() {
        // With banners, the pager shows them and taps open their URLs. With none, the pager is
        // hidden but its container stays visible with the default banner drawable, so the header
        // keeps its 200 dp block.
        if (mBanners.size() > 0) {
            mCircleViewPager.setPagers(mBanners);
            mCircleViewPager.setActivity(getActivity());
            mCircleViewPager.setOpenUrl(true);
            mCircleLayout.setVisibility(View.VISIBLE);
            mCircleViewPager.setVisibility(View.VISIBLE);
        } else {
            mCircleViewPager.setOpenUrl(false);
            mCircleViewPager.setVisibility(View.GONE);
            mCircleLayout.setVisibility(View.VISIBLE);
            mCircleLayout.setBackgroundResource(R.drawable.bldz_home_banner_index);
        }
    }

    //初始化菜单GridView，最多显示10个，最后一个为“更多”
    private void initDragGridView(boolean type) {
        // The loop stops once ten entries are copied, the "更多" item makes eleven, and index 9 is
        // then removed, leaving nine menu entries plus "更多". With five entries the grid shows five
        // plus "更多". Passing false leaves the grid empty, with no "更多". A new adapter is set on
        // each call.
        channelList.clear();
        if (type) {
            for (int i = 0; i < channelListSum.size(); i++) {
                channelList.add(channelListSum.get(i));
                if (channelList.size() > 9) {
                    break;
                }
            }
            //添加一个更多item
            BLDZHomeMenuBean bean = new BLDZHomeMenuBean();
            bean.setMenuDes("更多");
            channelList.add(bean);
            if (channelList.size() > 10) {
                channelList.remove(9);
            }
        }
        dragAdapter = new DragNewAdapter(getActivity(), channelList);
        dragAdapter.setSortOnCallBack(this);
        mCustomGridView.setAdapter(dragAdapter);
    }


    @Override
    public void onSort(List<BLDZHomeMenuBean> channelList) {

    }

    /**
     * ListView数据更新
     */
    private void initNewsView() {
        // mAdapter was built over mDataList itself, so notifying it is enough to show items that
        // were added or cleared.
        mAdapter.notifyDataSetChanged();
    }
    /*
    *
    * 现货报价ViewPage*/

    private void InitPriceView(String responseString) {
        // Reads data.resourceTypeBigList and adds one empty title per element. Each element's
        // spotpriceList becomes a list of price beans and its abssmeiList a list of top beans, and
        // only keys that are present are copied. These lists are locals; the news field mDataList
        // is not touched.
        final List<String> list = new ArrayList<>();
        List<List<BLDZInformationSpotpriceListBean>> mDataList = new ArrayList<>();
        List<List<BLDZInformationSpotpriceListTopBean>> mTopDataList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            String data = jsonObject.getString("data");
            JSONObject object = new JSONObject(data);
            String resourceTypeBigList = object.getString("resourceTypeBigList");
            JSONArray array = new JSONArray(resourceTypeBigList);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // The title is added before the element is parsed, so a JSONException partway
                    // through still counts the element being read as a page. An element that lacks
                    // one of the two keys adds nothing to that list, so either list can end up
                    // shorter than the titles.
                    list.add("");
                    JSONObject obj = array.getJSONObject(i);
                    if (obj.has("spotpriceList")) {
                        String spotpriceList = obj.getString("spotpriceList");
                        JSONArray array1 = new JSONArray(spotpriceList);
                        List<BLDZInformationSpotpriceListBean> listBeen = new ArrayList<>();
                        for (int j = 0; j < array1.length(); j++) {
                            BLDZInformationSpotpriceListBean bean = new BLDZInformationSpotpriceListBean();
                            JSONObject jsonObject1 = array1.getJSONObject(j);
                            if (jsonObject1.has("spotpriceName")) {
                                bean.spotpriceName = jsonObject1.getString("spotpriceName");
                            }
                            if (jsonObject1.has("productArea")) {
                                bean.productArea = jsonObject1.getString("productArea");
                            }
                            if (jsonObject1.has("avg")) {
                                bean.avg = jsonObject1.getString("avg");
                            }
                            if (jsonObject1.has("riseFall")) {
                                bean.riseFall = jsonObject1.getString("riseFall");
                            }
                            if (jsonObject1.has("spotpriceDate")) {
                                bean.spotpriceDate = jsonObject1.getString("spotpriceDate");
                            }
                            if (jsonObject1.has("spotpriceTempletId")) {
                                bean.spotpriceTempletId = jsonObject1.getString("spotpriceTempletId");
                            }
                            listBeen.add(bean);
                        }
                        mDataList.add(listBeen);
                    }
                    if (obj.has("abssmeiList")) {
                        List<BLDZInformationSpotpriceListTopBean> listBeen = new ArrayList<>();
                        JSONArray obc = new JSONArray(obj.getString("abssmeiList"));
                        for (int j = 0; j < obc.length(); j++) {
                            BLDZInformationSpotpriceListTopBean bean = new BLDZInformationSpotpriceListTopBean();
                            JSONObject jsonObject1 = obc.getJSONObject(j);
                            if (jsonObject1.has("riseFall")) {
                                bean.riseFall = jsonObject1.getString("riseFall");
                                // The rise flag is copied from ext2 only when riseFall is also
                                // present.
                                if (jsonObject1.has("ext2")) {
                                    bean.riseFlag = jsonObject1.getString("ext2");
                                }
                            }
                            if (jsonObject1.has("smeiClassName")) {
                                bean.smeiClassName = jsonObject1.getString("smeiClassName");
                            }
                            if (jsonObject1.has("smeiDate")) {
                                bean.smeiDate = jsonObject1.getString("smeiDate");
                            }
                            if (jsonObject1.has("smeiValue")) {
                                bean.smeiValue = jsonObject1.getString("smeiValue");
                            }
                            if (jsonObject1.has("abssmeiTempletId")) {
                                bean.abssmeiTempletId = jsonObject1.getString("abssmeiTempletId");
                            }
                            listBeen.add(bean);
                        }
                        mTopDataList.add(listBeen);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No pages hides the pager and both arrows. One page hides both arrows. More than one
        // shows only the right arrow, since the pager starts on page 0.
        if (list.size() == 0) {
            mSpotpriceViewPager.setVisibility(View.GONE);
            mPriceRight.setVisibility(View.GONE);
            mPriceLeft.setVisibility(View.GONE);
        } else {
            if (list.size() == 1) {
                mPriceRight.setVisibility(View.GONE);
                mPriceLeft.setVisibility(View.GONE);
            } else if (list.size() > 1) {
                mPriceRight.setVisibility(View.VISIBLE);
                mPriceLeft.setVisibility(View.GONE);
            }
            String[] titles = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                titles[i] = list.get(i);
            }
            mSpotpriceViewPager.setAdapter(new BLDZInformationSpotpriceTopPagerAdapter(getChildFragmentManager(), titles, true, mTopDataList, mDataList));
            mSpotpriceViewPager.setCanScroll(true);
            // Each refresh calls InitPriceView again; removing the previous listener keeps exactly
            // one listener on the pager.
            if (mPricePageListener != null) {
                mSpotpriceViewPager.removeOnPageChangeListener(mPricePageListener);
            }
            mPricePageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // With three pages: page 0 shows only the right arrow, page 1 shows both
                    // arrows, and page 2, the last, shows only the left one.
                    if (position == 0) {
                        mPriceLeft.setVisibility(View.GONE);
                        mPriceRight.setVisibility(View.VISIBLE);
                    } else if (position > 0) {
                        if (position == list.size() - 1) {
                            mPriceRight.setVisibility(View.GONE);
                            mPriceLeft.setVisibility(View.VISIBLE);
                        } else {
                            mPriceRight.setVisibility(View.VISIBLE);
                            mPriceLeft.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            mSpotpriceViewPager.addOnPageChangeListener(mPricePageListener);
            mPriceLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves back one page and does nothing on page 0.
                    int current = mSpotpriceViewPager.getCurrentItem();
                    if (current > 0) {
                        current--;
                        mSpotpriceViewPager.setCurrentItem(current);
                    }
                }
            });
            mPriceRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = mSpotpriceViewPager.getCurrentItem();
                    // total is the number of pager pages, one per title in the local list
                    // declared in InitPriceView. ViewPager clamps setCurrentItem to its last page,
                    // so moving to current + 1 from the last index leaves the page where it is.
                    int total = list.size();
                    if (current < total) {
                        current++;
                        mSpotpriceViewPager.setCurrentItem(current);
                    }
                }
            });
        }
    }

    private void initBigshot() {
        // The default logo is decoded on each call only to read its size. That size is passed to
        // Glide's override, so every loaded logo is scaled into the same box as the placeholder.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bldz_moren_log);
        int height = bitmap.getHeight();//获取图片的高度
        int width = bitmap.getWidth();//获取图片的宽度
        // All cards are removed and rebuilt from bigshotlist, so after each new page or single
        // replacement every card is inflated again.
        mHoriViewAdd.removeAllViews();
        for (int j = 0; j < bigshotlist.size(); j++) {
            final BLDZInformationHotBiggerBean bean = bigshotlist.get(j);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.main_home_bigshot_item, null);
            LinearLayout llLayout = view.findViewById(R.id.ll_main_home_bigshot_item_layout);
            ImageView iv = view.findViewById(R.id.main_home_bigshot_item_iv);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            TextView name = view.findViewById(R.id.main_home_bigshot_item_name);
            TextView nikename = view.findViewById(R.id.main_home_bigshot_item_nikename);
            TextView jump = view.findViewById(R.id.main_home_bigshot_item_jump);
            // An empty nickname leaves the name blank. Otherwise a biggerName that contains line
            // breaks is shown with them removed, and any other biggerName shows the nickname
            // instead.
            if (TextUtils.isEmpty(bean.biggerNickName)) {
                name.setText("");
            } else {
                if (bean.biggerName.contains("\n")) {
                    name.setText(bean.biggerName.replaceAll("\n", ""));
                } else {
                    name.setText(bean.biggerNickName);
                }
            }
            // A null or "0" isColumn shows the item title; any other value shows columnTitle, or
            // "" when columnTitle is empty.
            if (bean.isColumn == null || bean.isColumn.equals("0")) {
                nikename.setText(bean.title);
            } else {
                nikename.setText(TextUtils.isEmpty(bean.columnTitle) ? "" : bean.columnTitle);
            }
            jump.setText(getString(R.string.bldz_see_swh_info));
            jump.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            jump.setTextColor(Color.parseColor("#ff700f"));
            Glide.with(getActivity())
                    .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.biggerLogoUrl)
                    .error(R.drawable.bldz_moren_log)
                    .placeholder(R.drawable.bldz_moren_log)
                    .override(width, height)
                    .centerCrop()
                    .into(iv);
            // The small icon loads only when iconUrl is non-empty and not the literal text "null";
            // otherwise ivIcon keeps what the layout gives it.
            if (!TextUtils.isEmpty(bean.iconUrl) && !TextUtils.equals("null", bean.iconUrl)) {
                String iconUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.iconUrl;
                Glide.with(getActivity())
                        .load(iconUrl)
                        .override(DisplayUtil.dip2px(getActivity(), 20), DisplayUtil.dip2px(getActivity(), 20))
                        .centerCrop()
                        .into(ivIcon);
            }
            llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A gradeName containing "分析师" opens PersonalStyleActivity with the API host
                    // as "head"; every other grade opens BusinessNoDetailActivity. Both pass
                    // biggerId as "memberId".
                    if (bean.gradeName.contains("分析师")) {
                        Intent intent = new Intent(getActivity(), PersonalStyleActivity.class);
                        intent.putExtra("memberId", bean.biggerId);
                        intent.putExtra("head", Commutils.getApiHost());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), BusinessNoDetailActivity.class);
                        intent.putExtra("memberId", bean.biggerId);
                        startActivity(intent);
                    }
                }
            });
            // Each card is a third of the screen width plus 50 px wide: on a 1080 px screen that
            // is 410 px, with margins of 20 px on the left and 10 px on the right.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthPixels / 3 + 50, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(20, 0, 10, 0);
            mHoriViewAdd.addView(view, lp);
        }
        mHoriViewAdd.setVisibility(View.VISIBLE);
    }


    @Override
    public void fail(int code, String message, final Object... args) {
        // A failure ends the pull indicators and dismisses the dialog. Lists and views keep their
        // previous content, and a failed news load-more takes pageNum back so the next pull asks
        // for the same page again.
        if (getActivity() == null) {
            // When the fragment is detached, only the indicators stop; the dialog and the page
            // rollback are left as they are.
            onStopRefersh();
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onStopRefersh();
                DialogUtil.getInstance().cancelProgressDialog();
                if (mLoadingMoreNews) {
                    mLoadingMoreNews = false;
                    pageNum = pageNum - 1;
                }
            }
        });
    }

    /**
     * 初始化新手引导
     */
    private void initNewGuide() {
        // The second page is built first so that the first page's onRemoved can show it.
        // alwaysShow(true) leaves the show-once check to the EasySP flag in onCreateView, and
        // setEveryWhereCancelable(false) stops a tap anywhere from closing a page, leaving the
        // view id given to setLayoutRes to close it.
        final Controller second = NewbieGuide.with(this)
                .setLabel("second")
                .setLayoutRes(R.layout.home_guide_second, R.id.home_guide_known_second)
                .alwaysShow(true)
                .setEveryWhereCancelable(false)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                    }
                })
                .build();
        Controller first = NewbieGuide.with(this)
                .setLabel("first")
                .setLayoutRes(R.layout.home_guide_first, R.id.home_guide_known_first)
                .alwaysShow(true)
                .setEveryWhereCancelable(false)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        second.show();
                    }
                })
                .build();
        first.show();
    }
}
