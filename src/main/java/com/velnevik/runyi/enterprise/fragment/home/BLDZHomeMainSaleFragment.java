/*
 * Builds the sales home screen: a banner pager, a grid of at most nine shortcut menu entries plus
 * a trailing "更多" entry, a paged price-index strip, and four listing tabs (sell, buy, bidding,
 * matching) hosted as child fragments. onCreateView inflates the layout, binds views, wires
 * listeners and, when a network is present, sends the banner, price and menu requests. Each reply
 * comes back through success or fail, which switch to the UI thread and dispatch on the request
 * tag to fill the banner, grid or price strip. Keyboard handling, delayed re-enabling of load-more
 * and search navigation go through the update_progress_bar handler, keyed by message codes.
 */
package com.velnevik.runyi.enterprise.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BannerEntity;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.lanvolor.bulk.business.util.StateUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.velnevik.bean.BLDZHomeMenuBean;
import com.velnevik.bean.BLDZInformationSpotpriceListBean;
import com.velnevik.bean.BLDZInformationSpotpriceListTopBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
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
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZHomeMenuResponse;
import com.velnevik.runyi.enterprise.activity.home.BLDZHomeSearchActivity;
import com.velnevik.runyi.enterprise.activity.home.BLDZMainMyChannelActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationSearchPageActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.setting.BLDZInternalMessageActivity;
import com.velnevik.runyi.enterprise.activity.store.SpecialPerformanceActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZHomeSaleDataAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationSpotpriceTopPagerAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZInformationFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZTransactionFragment;
import com.velnevik.runyi.enterprise.fragment.intention.BLDZHomeSaleYXJYFragment;
import com.velnevik.runyi.enterprise.fragment.special.SpecialActivity;
import com.velnevik.runyi.enterprise.net.BLDZNetSubject;
import com.velnevik.runyi.enterprise.utils.BLDZPageControlUtil;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.gridview.DragNewAdapter;
import com.velnevik.runyi.enterprise.view.gridview.SortOnCallBack;
import com.velnevik.runyi.enterprise.view.viewpager.InformationSpotpriceViewPager;
import com.velnevik.runyi.enterprise.view.viewpager.ViewPagerCircle;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售首页
 */

public class BLDZHomeMainSaleFragment extends BaseFragment implements SortOnCallBack, NetWorkCallback, BLDZRAdapterItemOperate, IListener
{
    /**
     * Root view of the inflated layout; besides holding the views, it supplies the window token
     * used by every hide-keyboard branch in update_progress_bar.
     */
    private View mView;
    private RelativeLayout serchLayout;
    private RelativeLayout serchInput;
    private TextView serchLine;
    private TextView serchTv;
    private ImageButton emailIvbtn;
    private TextView indexTv;
    private RelativeLayout noNetLayout;
    private XRefreshView mRefreshView;
    private XScrollView mScrollView;
    private RelativeLayout ViewPagerview;
    private ViewPagerCircle mViewPager;
    /**
     * Filled by the banner response in success; entries are appended with addAll and never cleared
     * in this class, and initViewPager decides from its size whether the carousel or the static
     * fallback image is shown.
     */
    private List<BannerEntity> mBanners = new ArrayList<>();
    private TextView inMathTv;
    private TextView inMathIv;
    private TextView businessTv;
    private TextView businessIv;
    private RelativeLayout acquiesceLayout;
    private RelativeLayout buzzLayout;
    private RelativeLayout hgLayout;
    private EditText editSerch;
    /**
     * Snapshot of the popup's edit box, taken when the intention, sale or news button is pressed;
     * it travels as "mSerchKeys" to the transaction page or as the search text to the information
     * search page, and may be an empty string.
     */
    private String mSearchKey;
    private TextView acquiesceTv;
    private TextView buzzTv;
    private TextView priceTv;
    private ImageView searchIv;

    /**
     * Request code shared by the search screen and the channel-editing screen; onActivityResult
     * reloads the menu when either returns RESULT_OK with this code.
     */
    public static final int FILTRATE = 0;
    /**
     * Re-read from the cache in initData and initHomeMenu; an empty cached value falls back to
     * "0".
     */
    private String isPersonal = "0";
    /**
     * Employee id read from the "userInfo" cache and sent as the second argument of both menu
     * request variants; it can be empty when nothing is cached.
     */
    private String empId = "";

    /**
     * Screen size in pixels, captured once in initView from the default display metrics.
     */
    private int widthPixels = 0;
    private int heightPixels = 0;
    /**
     * Created once in initPopwindow; its buttons and dismiss listener drive the search flow
     * through update_progress_bar.
     */
    private PopupWindow window = null;
    private RelativeLayout priceLayout;
    /**
     * Category filter passed to the sell and buy tabs by onReflushType; the empty string is what
     * the default (acquiesce) tab sets, "有色" and "化工" are the two named categories.
     */
    public String categoryName = "";
    /**
     * Items actually shown in the grid: at most nine menu entries followed by one synthetic "更多"
     * bean, rebuilt by initDragGridView; the grid click handler relies on the last index being
     * that synthetic entry.
     */
    private List<BLDZHomeMenuBean> channelList = new ArrayList<BLDZHomeMenuBean>();
    /**
     * Full menu list from the most recent menu response; cleared and refilled on each reply, then
     * trimmed into channelList.
     */
    private List<BLDZHomeMenuBean> channelListSum = new ArrayList<BLDZHomeMenuBean>();

    /**
     * Replaced with a fresh instance on every grid rebuild rather than refreshed in place.
     */
    private DragNewAdapter dragAdapter;
    //可拖动
    private CustomGridView dragGrid;
    /**
     * Horizontal strip whose pull-to-refresh mode is disabled in initView, so it only scrolls.
     */
    private PullToRefreshHorizontalScrollView itemScrollView;
    private LinearLayout mHoriViewAdd;

    private RelativeLayout itemMore;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;

    private SlidingTabLayout mSlidingTabLayout;
    private InformationSpotpriceViewPager mSlinViewPager;
    /**
     * Adapter for the four listing tabs; getFragment(index) is how onLoadMoreType and
     * onReflushType reach the fragment of the selected tab, and it may return null.
     */
    private BLDZHomeSaleDataAdapter viewPagerdapter;
    /**
     * Holds one dot view per price-strip page; the dot for the current page is enabled, all others
     * disabled.
     */
    private LinearLayout llPoints;
    /**
     * Price-index pager; its adapter and page listener are replaced on each successful price
     * response.
     */
    private InformationSpotpriceViewPager mTopViewPager;
    /**
     * Previous and next arrows for the price pager; their visibility follows the current page in
     * the listener built by InitPriceView.
     */
    private ImageView ivPriceLeft, ivPriceRight;


    /**
     * Four shortcut areas that open the transaction page on a chosen sub-page through
     * setCurrentItem.
     */
    private RelativeLayout mSellLayout;
    private RelativeLayout mBuyLayout;
    private RelativeLayout mBiddingLayout;
    private RelativeLayout mIntentionLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Nothing is restored here; all setup happens in onCreateView, so it reruns whenever the
        // view is recreated.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with a null parent, so layout parameters declared on the layout's root are not
        // resolved against the container.
        mView = inflater.inflate(R.layout.activity_bldz_homepage_business, null);
        // Order matters: views must be bound before initListener attaches to them, and before
        // initData sends requests whose replies write into them.
        initView(mView);
        initListener();
        initData();
        // Subscribes to app-wide string notifications handled in notifyAllActivity; the matching
        // unregister is in onDestroyView.
        ListenerManager.getInstance().registerListtener(this);
        return mView;
    }

    private void initView(View view)
    {
        serchLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        serchInput = (RelativeLayout) view.findViewById(R.id.icry_input_layout);
        serchLine = (TextView) view.findViewById(R.id.title_layout_line);
        searchIv = (ImageView) view.findViewById(R.id.icry_search_iv);
        serchTv = (TextView) view.findViewById(R.id.activity_icrunyi_home_tv);
        emailIvbtn = (ImageButton) view.findViewById(R.id.header_bar_btn_more);

        indexTv = (TextView) view.findViewById(R.id.title_layout_index);
        noNetLayout = (RelativeLayout) view.findViewById(R.id.title_layout_noNet);
        // Alpha 130 of 255 gives a roughly half-transparent black overlay for the no-network
        // layer.
        noNetLayout.setBackgroundColor(Color.argb(130, 0, 0, 0));

        mRefreshView = (XRefreshView) view.findViewById(R.id.icry_view_home_refreshview);
        mScrollView = (XScrollView) view.findViewById(R.id.mypulltorefreshcrollView);

        ViewPagerview = (RelativeLayout) view.findViewById(R.id.activity_icrunyi_home_relativeLayout_Viewpager);
        mViewPager = (ViewPagerCircle) view.findViewById(R.id.activity_icrunyi_home_viewpager);
        inMathTv = (TextView) view.findViewById(R.id.activity_icrunyi_home_business_inmath_layout_tv);
        inMathIv = (TextView) view.findViewById(R.id.activity_icrunyi_home_business_inmath_layout_iv);
        businessTv = (TextView) view.findViewById(R.id.activity_icrunyi_home_business_business_tv);
        businessIv = (TextView) view.findViewById(R.id.activity_icrunyi_home_business_business_iv);
        acquiesceLayout = (RelativeLayout) view.findViewById(R.id.activity_icrunyi_home_business_acquiesce_layout);
        buzzLayout = (RelativeLayout) view.findViewById(R.id.activity_icrunyi_home_business_buzz_layout);
        hgLayout = (RelativeLayout) view.findViewById(R.id.activity_icrunyi_home_business_price_layout);

        acquiesceTv = (TextView) view.findViewById(R.id.activity_icrunyi_home_business_acquiesce_tv);
        buzzTv = (TextView) view.findViewById(R.id.activity_icrunyi_home_business_buzz_tv);
        priceTv = (TextView) view.findViewById(R.id.activity_icrunyi_home_business_price_tv);

        itemMore = (RelativeLayout) view.findViewById(R.id.homepage_item_business_more);
        layout1 = (LinearLayout) view.findViewById(R.id.sale_layout1);
        layout2 = (LinearLayout) view.findViewById(R.id.sale_layout2);
        layout3 = (LinearLayout) view.findViewById(R.id.sale_layout3);

        itemScrollView = (PullToRefreshHorizontalScrollView) view.findViewById(R.id.activity_icrunyi_home_itemLayout_sc);
        // Pull gestures are turned off so the horizontal item strip behaves as a plain scroller.
        itemScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        mHoriViewAdd = (LinearLayout) view.findViewById(R.id.activity_icrunyi_home_itemLayout);

        mSlidingTabLayout= (SlidingTabLayout) view.findViewById(R.id.bldz_intention_tab_layout);
        mSlinViewPager = (InformationSpotpriceViewPager) view.findViewById(R.id.pager);
        llPoints = (LinearLayout) view.findViewById(R.id.home_top_ll_points);
        mTopViewPager = (InformationSpotpriceViewPager) view.findViewById(R.id.bldz_information_spotprice_top_viewpager);

        priceLayout = (RelativeLayout) view.findViewById(R.id.activity_icrunyi_home_priceLayout);
        ivPriceLeft = (ImageView) view.findViewById(R.id.bldz_information_spotprice_left);
        ivPriceRight = (ImageView) view.findViewById(R.id.bldz_information_spotprice_right);

        // Tab order fixes the index used by the switch statements in onLoadMoreType and
        // onReflushType: 0 sell, 1 buy, 2 bidding, 3 matching.
        String[] titles = new String[]{"销售", "采购", "竞买", "撮合"};
        viewPagerdapter = new BLDZHomeSaleDataAdapter(getChildFragmentManager(), titles);
        mSlinViewPager.setAdapter(viewPagerdapter);
        // An offscreen limit equal to the tab count keeps all four tab pages attached once
        // created, so moving between tabs does not destroy them.
        mSlinViewPager.setOffscreenPageLimit(titles.length);
        mSlidingTabLayout.setViewPager(mSlinViewPager);
        // Indicator, selected text and divider all take the theme colour supplied by
        // BLDZStyleUtil.
        mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());

        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        // The cast to LinearLayout.LayoutParams requires the banner container to sit directly
        // inside a LinearLayout; any other parent makes this cast throw.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ViewPagerview.getLayoutParams();
        // Banner area gets a fixed height of 200dp converted to pixels and the full screen width,
        // for example 1080 px wide on a 1080-pixel display.
        lp.height = DisplayUtil.dip2px(getActivity(), 200f);//高
        lp.width = dm.widthPixels;//宽
        ViewPagerview.setLayoutParams(lp);
        // Builds the search popup now; it needs the attached activity for the inflater service.
        initPopwindow();

        //下面为xRefreshview相关属性
        mRefreshView.setMoveForHorizontal(true);
        // Content stays pinned while the header is pulled instead of moving with it.
        mRefreshView.setPinnedContent(true);
        // Pull-to-refresh and load-more both start enabled; isLoadMore turns load-more off
        // temporarily when a tab has no more data.
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        // Custom header and footer views replace the library's default ones.
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));

        //订阅没网消息
        BLDZNetSubject.getInstance().addObserver(noNetLayout);

        //设置默认字体颜色
        acquiesceTv.setTextColor(BLDZStyleUtil.getColor());

        // The four shortcut layouts are bound after the listener-independent setup; initListener
        // attaches their click handlers later.
        mSellLayout= (RelativeLayout) view.findViewById(R.id.bldz_home_sell_layout);
        mBuyLayout= (RelativeLayout) view.findViewById(R.id.bldz_home_buy_layout);
        mBiddingLayout= (RelativeLayout) view.findViewById(R.id.bldz_home_bidding_layout);
        mIntentionLayout= (RelativeLayout) view.findViewById(R.id.bldz_home_intention_layout);

        //图标设置
        dragGrid = (CustomGridView) view.findViewById(R.id.activity_icrunyi_home_draggridview);
        // Bound to the still-empty channelList; real entries arrive after the menu response, when
        // initDragGridView builds a new adapter.
        dragAdapter = new DragNewAdapter(getActivity(), channelList);
        dragAdapter.setSortOnCallBack(this);
        dragGrid.setAdapter(dragAdapter);
        dragGrid.setVisibility(View.VISIBLE);
    }

    /**
     * 设置监听方法
     */

    private void initListener()
    {
        // Opens the special-performance screen directly, with no login check.
        layout1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getActivity(), SpecialPerformanceActivity.class));
            }
        });
        layout2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same special screen for both layout2 and layout3; only the integer passed to
                // newIntent differs (1 here, 2 below).
                startActivity(SpecialActivity.newIntent(getActivity(), 1));
            }
        });
        layout3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Second variant of the special screen, selected by the integer 2.
                startActivity(SpecialActivity.newIntent(getActivity(), 2));
            }
        });

        //默认切换
        acquiesceLayout.setOnClickListener(new View.OnClickListener()
        {
            // Default category: highlights the first label, clears the filter and reloads the
            // current tab if it is sell or buy.
            @Override
            public void onClick(View v)
            {
                //界面颜色的切换问题
                updateStates("4");
                //赋值处理
                categoryName = "";
                //刷新的同步请求处理
                onReflushType();
            }
        });
        //有色切换
        buzzLayout.setOnClickListener(new View.OnClickListener()
        {
            // Same three steps as the default tab, with filter "有色" and the second label
            // highlighted.
            @Override
            public void onClick(View v)
            {
                //界面颜色的切换问题
                updateStates("5");
                //赋值处理
                categoryName = "有色";
                //刷新的同步请求处理
                onReflushType();
            }
        });
        //化工切换
        hgLayout.setOnClickListener(new View.OnClickListener()
        {
            // Same three steps with filter "化工" and the third label highlighted.
            @Override
            public void onClick(View v)
            {
                //界面颜色的切换问题
                updateStates("6");
                //赋值处理
                categoryName = "化工";
                //刷新的同步请求处理
                onReflushType();
            }
        });

        // Messages need a login: an empty cached token sends the user to the login screen instead.
        emailIvbtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token")))
                {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(getActivity(), BLDZInternalMessageActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The header search text opens a separate search screen for a result with FILTRATE, so a
        // RESULT_OK return also triggers a menu reload in onActivityResult.
        serchTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), BLDZHomeSearchActivity.class);
                intent.putExtra("TYPE", FILTRATE);
                startActivityForResult(intent, FILTRATE);
            }
        });

        // Same login-or-channel-edit logic as tapping the last grid entry; the 101 extra tells the
        // login screen where the request came from.
        itemMore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //跳转到更多界面
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token")))
                {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Login origin code 101 is passed under "loginfrom_code_key".
                    intent.putExtra("loginfrom_code_key", 101);
                    startActivity(intent);
                } else
                {
                    // Channel editing is started for a result so that changes made there reload
                    // the grid.
                    Intent it = new Intent(getActivity(), BLDZMainMyChannelActivity.class);
                    it.putExtra("TYPE", FILTRATE);
                    startActivityForResult(it, FILTRATE);
                }

            }
        });

        // Fades the search header from transparent to white as the page scrolls, based on the
        // vertical offset t.
        mScrollView.setOnScrollListener(new XScrollView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(ScrollView scrollView, int scrollState, boolean arriveBottom)
            {
            }

            @Override
            public void onScroll(int l, int t, int oldl, int oldt)
            {
                // At or above the top the header and divider are fully transparent, with the white
                // search icon and transparent input box.
                if (t <= 0)
                {
                    serchLayout.setBackgroundColor(Color.argb(0, 227, 29, 26));
                    serchLine.setBackgroundColor(Color.argb(0, 227, 29, 26));

                    searchIv.setBackgroundResource(R.drawable.bldz_home_search_wirte);
                    serchInput.setBackgroundResource(R.drawable.bldz_search_shape_transparent);
                    serchTv.setTextColor(getResources().getColor(R.color.white));
                }
                else if (t > 0 && t <= 200)
                {
                    // Alpha grows linearly over the first 200 pixels: t = 100 gives s = 0.5 and
                    // alpha 127.5, cast to 127. Icon and text colours are not changed in this
                    // band, so they keep whatever the last outer branch set.
                    float s = (float) t / (float) 200;
                    float alpha = 255 * s;
                    serchLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    serchLine.setBackgroundColor(Color.argb((int) alpha, 144, 144, 144));
                }
                else
                {
                    // Beyond 200 pixels the header is nearly opaque white (alpha 254) with grey
                    // icon, input box and text.
                    searchIv.setBackgroundResource(R.drawable.bldz_home_search_huise);
                    serchInput.setBackgroundResource(R.drawable.bldz_search_shape_huise);
                    serchTv.setTextColor(getResources().getColor(R.color.grey1));
                    serchLayout.setBackgroundColor(Color.argb(254, 255, 255, 255));
                    serchLine.setBackgroundColor(Color.argb(245, 144, 144, 144));
                }
            }
        });

        // Pull-down and load-more gestures from the refresh view are handled here.
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener()
        {
            @Override
            public void onLoadMore(boolean isSilence)
            {
                //加载更多
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onLoadMoreType();
                    }
                });
            }

            @Override
            public void onRefresh()
            {
                // 下拉刷新
                onRequestDataPrice();
            }
        });

        priceLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                // Opens the information page on the channel with code "JGSC".
                bundle.putString("channel_code", "JGSC");
                BLDZPageControlUtil.getInst().changePage(getActivity(), BLDZInformationFragment.class.getName(), bundle);
            }
        });
        mSellLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each shortcut passes the name of the sub-page the transaction page should open
                // on; the four names match the cases the search popup also uses.
                setCurrentItem(BLDZTransactionFragment.class.getName(), "BLDZListingTradeFragment");
            }
        });
        mBuyLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setCurrentItem(BLDZTransactionFragment.class.getName(), "BLDZBuyerFragment");
            }
        });
        mBiddingLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setCurrentItem(BLDZTransactionFragment.class.getName(), "BLDZEbiddingFragment");
            }
        });
        mIntentionLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setCurrentItem(BLDZTransactionFragment.class.getName(), "BLDZIntentionFragment");
            }
        });

        // Grid clicks either open the channel editor (last entry) or follow the tapped menu
        // entry's URL.
        dragGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The last position is the synthetic "更多" bean appended by initDragGridView, which
                // has no URL, so it is handled separately. With a 10-entry grid, position 9 is
                // this entry.
                if (position == channelList.size() - 1)
                {
                    //跳转到更多界面
                    if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token")))
                    {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("loginfrom_code_key", 101);
                        startActivity(intent);
                    }
                    else
                    {
                        Intent it = new Intent(getActivity(), BLDZMainMyChannelActivity.class);
                        it.putExtra("TYPE", FILTRATE);
                        startActivityForResult(it, FILTRATE);
                    }
                }
                else
                {
                    // Regular entries open their menu URL with the entry description as title;
                    // false is passed as the fourth argument of onJumpPage.
                    BLDZHomeMenuBean bean = channelList.get(position);
                    if (bean != null)
                    {
                        BLDZPageControlUtil.getInst().onJumpPage(getActivity(), bean.getMenuUrl(), bean.getMenuDes(), false);
                    }
                }
            }
        });
    }

    /**
     * 加载更多
     */
    private void onLoadMoreType()
    {
        // Maps the selected tab to the type code SELL, BUY, JY or GP and asks that tab's fragment
        // whether more pages remain. If the fragment is not created yet, nothing happens and the
        // load-more footer is not stopped here.
        int item = mSlinViewPager.getCurrentItem();
        BLDZHomeSaleYXJYFragment fragment = viewPagerdapter.getFragment(item);
        if (null != fragment)
        {
            switch (item)
            {
                case 0://销售
                    isLoadMore(fragment, fragment.getSaleLimit(), "SELL");
                    break;
                case 1://采购
                    isLoadMore(fragment, fragment.getBuyLimit(), "BUY");
                    break;
                case 2://竞买
                    isLoadMore(fragment, fragment.getBiddingLimit(), "JY");
                    break;
                case 3://撮合
                    isLoadMore(fragment, fragment.getInmathLimit(), "GP");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When the tab reports no more data, shows the "finished" toast, stops the footer, disables
     * load-more and schedules message 2 to re-enable it 2.5 seconds later; otherwise asks the
     * fragment to load the next page of the given type.
     */
    private void isLoadMore(BLDZHomeSaleYXJYFragment fragment, boolean isCanLoad, String type)
    {
        if (!isCanLoad)
        {
            Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
            if (null != mRefreshView)
            {
                mRefreshView.stopLoadMore();
                mRefreshView.setPullLoadEnable(false);

                Message message=new Message();
                message.what=2;
                // After 2500 ms the handler's code-2 branch turns load-more back on, so the
                // gesture becomes available again.
                update_progress_bar.sendMessageDelayed(message,2500);
            }
        }
        else
        {
            // Single-argument reflush, unlike onReflushType which also passes the category.
            fragment.reflush(type);
        }
    }

    /**
     * 刷新UI返回
     */
    public void onStopRefresh()
    {
        // Public entry point that ends a load-more; it does nothing once the fragment is detached,
        // and posts to the UI thread because the refresh view is a view and must be touched there.
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(true);
                }
            });
        }
    }

    /**
     * Only the sell and buy tabs accept a category filter; on the bidding and matching tabs a
     * category tap recolours the labels but reloads nothing.
     */
    private void onReflushType()
    {
        int item = mSlinViewPager.getCurrentItem();
        BLDZHomeSaleYXJYFragment fragment = viewPagerdapter.getFragment(item);
        if (null != fragment)
        {
            switch (item)
            {
                case 0://销售
                    fragment.reflush("SELL",categoryName);
                    break;
                case 1://采购
                    fragment.reflush("BUY",categoryName);
                    break;
                default:
                    break;
            }
        }
    }

    //更新点击状态
    private void updateStates(String type)
    {
        // Codes "4", "5" and "6" highlight the default, nonferrous and chemical labels
        // respectively in the theme colour and grey the other two; "7" greys all three; any other
        // code leaves the colours unchanged.
        switch(type)
        {
            case "4":
                acquiesceTv.setTextColor(BLDZStyleUtil.getColor());
                buzzTv.setTextColor(getResources().getColor(R.color.grey1));
                priceTv.setTextColor(getResources().getColor(R.color.grey1));
                break;
            case "5":
                acquiesceTv.setTextColor(getResources().getColor(R.color.grey1));
                buzzTv.setTextColor(BLDZStyleUtil.getColor());
                priceTv.setTextColor(getResources().getColor(R.color.grey1));
                break;
            case "6":
                acquiesceTv.setTextColor(getResources().getColor(R.color.grey1));
                buzzTv.setTextColor(getResources().getColor(R.color.grey1));
                priceTv.setTextColor(BLDZStyleUtil.getColor());
                break;
            case "7":
                acquiesceTv.setTextColor(getResources().getColor(R.color.grey1));
                buzzTv.setTextColor(getResources().getColor(R.color.grey1));
                priceTv.setTextColor(getResources().getColor(R.color.grey1));
                break;
            default:
                break;
        }

    }

    /*********************
     * 首页中间部分的搜索框处理
     */
    private void initPopwindow()
    {
        // Builds the full-screen search popup and wires its buttons; each button dismisses the
        // popup first, so the dismiss listener runs before the search is dispatched.
        LayoutInflater inflaterDl = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflaterDl.inflate(R.layout.bldz_home_title_popwindowlayout, null);

        // Full-screen and focusable so the edit box can receive input.
        window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        // 实例化一个透明的ColorDrawable作为背景
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        // A background drawable is set so the popup can be dismissed with outside touches and the
        // back key.
        window.setBackgroundDrawable(dw);
        editSerch = (EditText) layout.findViewById(R.id.activity_icrunyi_home_edit);
        LinearLayout layout2 = (LinearLayout) layout.findViewById(R.id.layout);
        RelativeLayout editlayout = (RelativeLayout) layout.findViewById(R.id.edserchlayout);
        // Alpha 245 makes the search bar nearly opaque white over the page.
        editlayout.setBackgroundColor(Color.argb(245, 255, 255, 255));

        Button intention = (Button) layout.findViewById(R.id.intention);
        Button sale = (Button) layout.findViewById(R.id.sale);
        Button buyer = (Button) layout.findViewById(R.id.buyer);
        Button news = (Button) layout.findViewById(R.id.news);

        // Captures the key after dismiss and posts code 5 naming the intention sub-page; the
        // handler then hides the keyboard and opens the transaction page there.
        intention.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                window.dismiss();
                mSearchKey = editSerch.getText().toString();

                Message message = new Message();
                message.what = 5;
                message.obj = "BLDZIntentionFragment";
                update_progress_bar.sendMessage(message);
            }
        });
        // Same as the intention button, but targets the listing (sale) sub-page.
        sale.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                window.dismiss();
                mSearchKey = editSerch.getText().toString();

                Message message = new Message();
                message.what = 5;
                message.obj = "BLDZListingTradeFragment";
                update_progress_bar.sendMessage(message);
            }
        });
        // The buyer option only shows a "coming soon" toast; no key is captured and no search
        // runs.
        buyer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                window.dismiss();
                Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
            }
        });
        // Posts code 6, which hides the keyboard and opens the information search page with the
        // captured key.
        news.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                window.dismiss();
                mSearchKey = editSerch.getText().toString();

                Message message = new Message();
                message.what = 6;
                update_progress_bar.sendMessage(message);
            }
        });
        // Tapping the popup's outer layout closes it and posts code 1 to hide the keyboard,
        // without searching.
        layout2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                window.dismiss();

                Message message = new Message();
                message.what = 1;
                update_progress_bar.sendMessage(message);
            }
        });

        // On every dismissal, the header and divider are shown again and the header text mirrors
        // what was typed.
        window.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                serchLayout.setVisibility(View.VISIBLE);
                serchLine.setVisibility(View.VISIBLE);

                // An empty box restores the placeholder "搜索..."; anything typed, for example "铜",
                // becomes the header text.
                if ("".equals(editSerch.getText().toString()))
                {
                    serchTv.setText("搜索...");
                }
                else
                {
                    serchTv.setText("" + editSerch.getText().toString());
                }
            }
        });
    }

    /**
     * 跳转
     */
    private void setCurrentItem(String fragmentName, String item)
    {
        // Switches to the given fragment class through the page controller, passing the sub-page
        // name under "itemFragmentName".
        Bundle bundle = new Bundle();
        bundle.putString("itemFragmentName", item);
        BLDZPageControlUtil.getInst().changePage(getActivity(), fragmentName, bundle);
    }

    /**
     * Handler 主线程
     */
    private Handler update_progress_bar = new Handler()
    {
        // Message codes: 1 hides the keyboard, 2 re-enables load-more, 5 hides the keyboard and
        // opens the transaction page on the sub-page named in obj with the search key, 6 hides the
        // keyboard and opens the information search, 7 focuses the popup edit box and shows the
        // keyboard.
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                //获取InputMethodManager实例
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软件盘的方法
                inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            else if(msg.what==2)
            {
                // Guarded because the delayed code-2 message can arrive 2.5 seconds after being
                // sent.
                if(mRefreshView!=null)
                {
                    mRefreshView.setPullLoadEnable(true);
                }
            }
            else if (msg.what == 5)
            {
                //获取InputMethodManager实例
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软件盘的方法
                inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                Bundle bundle = new Bundle();
                // obj is the sub-page name string attached by the popup's intention or sale
                // button.
                String itemFragmentName = msg.obj.toString();
                bundle.putString("itemFragmentName", itemFragmentName);
                // The key set by the button just before posting this message; it can be an empty
                // string.
                bundle.putString("mSerchKeys", mSearchKey);
                BLDZPageControlUtil.getInst().changePage(getActivity(), BLDZTransactionFragment.class.getName(), bundle);
            }
            else if (msg.what == 6)
            {
                //获取InputMethodManager实例
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软件盘的方法
                inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // Information search is launched as its own activity rather than through the page
                // controller.
                BLDZInformationSearchPageActivity.launch(getActivity(), mSearchKey);
            }
            else if (msg.what == 7)
            {
                // Code 7 comes from showKeyboard after a 200 ms delay; the null check covers the
                // case where the popup has not been built.
                if (editSerch != null)
                {
                    editSerch.setFocusable(true);
                    editSerch.setFocusableInTouchMode(true);
                    editSerch.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) editSerch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editSerch, 0);
                }
            }
        }
    };

    /**
     * 接收Activity返回的结果，重新请求首页菜单
     * requestCode 请求码
     * resultCode  结果码
     * data        返回的意图
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a RESULT_OK return with request code FILTRATE reloads the menu; cancelled returns
        // and other codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        Activity a = getActivity();
        if (resultCode == a.RESULT_OK)
        {
            switch (requestCode)
            {
                //删除、添加、移动位置后的处理
                case FILTRATE:
                    // Covers deleting, adding or reordering channels in the editor, and also a
                    // successful return from the search screen, which uses the same request code.
                    initHomeMenu();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Refreshes the cached employee id and personal flag, then sends the anonymous ("NO") or
     * logged-in ("YES") menu request depending on whether a token is cached.
     */
    private void initHomeMenu()
    {
        empId = BLDZCacheUtil.getEmpId(getActivity(), "userInfo");
        isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo");
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token")))
        {
            onRequestHomeMenuNo();
        }
        else
        {
            onRequestHomeMenu();
        }
    }

    /**
     * 一次性处理
     */
    private void initData()
    {
        // One-time startup: reads cached user fields, then either shows the no-network overlay or
        // sends all three startup requests.
        empId = BLDZCacheUtil.getEmpId(getActivity(), "userInfo");
        isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo");
        // When getAPNType returns 0 no request is sent and the overlay stays visible; the observer
        // registered in initView updates it afterwards.
        if (BLDZNetSubject.getInstance().getAPNType(getActivity()) == 0)
        {
            noNetLayout.setVisibility(View.VISIBLE);
            // The error toast is suppressed while the app is in the background.
            if (!StateUtils.isBackground(getActivity()))
            {
                Toast.makeText(getActivity(), getResources().getString(R.string.bldz_error_info), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            noNetLayout.setVisibility(View.GONE);
            // Hides the overlay before requesting, so it does not cover content that is about to
            // load.
            onNetWorkRequest();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Mirrors the registrations made in initView and onCreateView so a destroyed view is not
        // notified again.
        BLDZNetSubject.getInstance().removeObserver(noNetLayout);
        ListenerManager.getInstance().unRegisterListener(this);
        super.onDestroyView();
    }

    /**
     * 网络数据请求
     */
    private void onNetWorkRequest()
    {
        //Viewpager
        onRequestHomeViewPager();
        //价格指数
        onRequestDataPrice();
        //图标
        initHomeMenu();
    }

    /**
     * 今日价格
     */
    private void onRequestDataPrice()
    {
        // The reply is routed in success by the tag "BLDZInfoRecomStockCriteriaRequest" and drawn
        // only when the response's success flag is true.
        NetWork.getInstance().sendRequest(new BLDZInfoRecomStockCriteriaRequest(), this);
    }

    /**
     * 软件盘处理
     */
    public void showKeyboard(final EditText editText)
    {
        //EditText获取焦点
        Timer timer = new Timer();
        // The TimerTask runs on the timer's own thread, so it posts code 7 to the handler instead
        // of touching the edit box directly; the 200 ms delay runs first.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                Message msg = new Message();
                msg.what = 7;
                update_progress_bar.sendMessage(msg);
            }

        }, 200);
    }

    private void initViewPager()
    {
        // With at least one banner the carousel is shown; with none the carousel is hidden and its
        // container shows a static background image instead.
        if (mBanners.size() > 0)
        {
            mViewPager.setPagers(mBanners);
            ViewPagerview.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        }
        else
        {
            mViewPager.setVisibility(View.GONE);
            ViewPagerview.setVisibility(View.VISIBLE);
            ViewPagerview.setBackgroundResource(R.drawable.bldz_home_banner_business_index);
        }
    }

    /**
     * 初始化表格数据，末尾添加更多
     */
    private void initDragGridView()
    {
        // Copies at most ten entries, appends "更多", then drops index 9 if the list grew past ten.
        // With 15 source entries: 10 copied, 11 after "更多", index 9 removed, leaving 9 entries
        // plus "更多". With 5: 5 plus "更多", nothing removed.
        channelList.clear();
        for (int i = 0; i < channelListSum.size(); i++)
        {
            channelList.add(channelListSum.get(i));
            if(channelList.size()>9)
            {
                break;
            }
        }
        //添加更多
        BLDZHomeMenuBean bean = new BLDZHomeMenuBean();
        bean.setMenuDes("更多");
        channelList.add(bean);
        if (channelList.size() > 10)
        {
            channelList.remove(9);
        }
        // A new adapter is created and bound each time instead of notifying the old one.
        dragAdapter = new DragNewAdapter(getActivity(), channelList);
        dragAdapter.setSortOnCallBack(this);
        dragGrid.setAdapter(dragAdapter);

    }

    /***************
     * 网络数据请求，首页ViewPage图片请求更换
     */
    private void onRequestHomeViewPager()
    {
        // Banner request with argument "1"; its reply is routed by the tag
        // "BLDZHomeViewPagerRequest".
        NetWork.getInstance().sendRequest(new BLDZHomeViewPagerRequest("1"), this);
    }

    /**
     * 首页获取企业拖动图标
     */
    private void onRequestHomeMenuNo()
    {
        // The progress dialog opened here is closed in success or fail.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        // Anonymous variant: "NO" with the cached employee id, which may be empty, and "0" as
        // third argument.
        NetWork.getInstance().sendRequest(new BLDZHomeMenuRequest("NO", empId, "0"), this);
    }

    /**
     * 请求接口
     */
    private void onRequestHomeMenu()
    {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        // Logged-in variant differing only in "YES" as the first argument.
        NetWork.getInstance().sendRequest(new BLDZHomeMenuRequest("YES", empId, "0"), this);
    }

    /**
     * 拖动菜单排序回调，暂不处理
     */
    @Override
    public void onSort(List<BLDZHomeMenuBean> channelList)
    {
    }

    /**
     * 解析轮播图数据
     */
    private List<BannerEntity> initData(String responseString)
    {
        // Reads the "data" field of the response and lets Gson turn it into a banner array. On a
        // JSONException it returns null; Arrays.asList returns a fixed-size list, which is fine
        // because the caller only copies from it.
        List<BannerEntity> list = null;
        try
        {
            JSONObject object = new JSONObject(responseString);
            String data = object.getString("data");
            Gson gson = new Gson();
            BannerEntity[] bs = gson.fromJson(data, BannerEntity[].class);
            list = Arrays.asList(bs);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 网络访问成功回调
     */
    @Override
    public void success(final String responseString, final Response response, Object... args)
    {
        // Once detached, only the refresh indicator is stopped, on the calling thread; nothing is
        // parsed.
        if (getActivity() == null)
        {
            mRefreshView.stopRefresh();
        }
        else
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The refresh indicator is stopped for every reply, whichever request it
                    // belongs to.
                    mRefreshView.stopRefresh();
                    if (!TextUtils.isEmpty(responseString))
                    {
                        try
                        {
                            //解析返回的数据的全部
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();

                            if (response != null && response.request() != null)
                            {
                                Request request = response.request();
                                // The base response is parsed from the same body; only its success
                                // flag is consulted, and only by the price case.
                                BLDZBaseResponse baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                boolean success = baseResponse.success;
                                String message = baseResponse.message;

                                // The request tag names the request class, which selects how the
                                // body is parsed.
                                switch (request.tag().toString())
                                {
                                    case "BLDZHomeViewPagerRequest":
                                        //解析Banner图片
                                        mBanners.addAll(initData(responseString));
                                        initViewPager();
                                        break;
                                    case "BLDZHomeMenuRequest":
                                        //解析图标
                                        BLDZHomeMenuResponse callback2 = new BLDZHomeMenuResponse();
                                        callback2.jsonPreson(responseString);
                                        channelListSum.clear();
                                        // The full menu list is replaced before initDragGridView
                                        // trims it to the visible grid.
                                        channelListSum.addAll(callback2.getList());
                                        initDragGridView();
                                        break;
                                    case "BLDZInfoRecomStockCriteriaRequest":
                                        if(success)
                                        {
                                            // Price pages are rebuilt only when the server reports
                                            // success; a failed price reply leaves the current
                                            // strip untouched.
                                            InitPriceView(responseString);
                                        }
                                        break;
                                    default:
                                        break;

                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // Any exception during parsing or view updates is printed and
                            // swallowed, so a malformed reply leaves the screen as it was.
                            e.printStackTrace();
                        }

                    }
                    else
                    {
                        // An empty body still closes the progress dialog.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * 价格指数View控制器设置
     */

    private int previousSelectPosition=0;
    /**
     * Kept so the previous listener can be removed before a new one is added; without this each
     * price reply would stack another listener on the same pager.
     */
    private ViewPager.OnPageChangeListener mTopPageListener;
    /**
     * Parses data.resourceTypeBigList into one page per entry, with each page's spot-price rows in
     * mDataList and its index rows in mTopDataList, then rebuilds the dots, arrows, adapter and
     * page listener of the price pager.
     */
    private void InitPriceView(String responseString)
    {
        List<String> list = new ArrayList<>();
        final List<List<BLDZInformationSpotpriceListBean>> mDataList = new ArrayList<>();
        final List<List<BLDZInformationSpotpriceListTopBean>> mTopDataList = new ArrayList<>();
        try
        {
            //资源新闻数据初始化
            JSONObject object = new JSONObject(responseString);
            String data=object.getString("data");
            JSONObject object1=new JSONObject(data);
            String resourceTypeBigList = object1.getString("resourceTypeBigList");
            JSONArray array = new JSONArray(resourceTypeBigList);
            if (array.length() > 0)
            {
                for (int i = 0; i < array.length(); i++)
                {
                    // One empty title per entry, so the page count, title count and dot count are
                    // all the array length.
                    list.add("");
                    JSONObject obj = array.getJSONObject(i);
                    // Spot-price rows are added only for entries that have "spotpriceList"; each
                    // field is copied only when its key is present, so absent fields stay at the
                    // bean's defaults.
                    if(obj.has("spotpriceList"))
                    {
                        String spotpriceList = obj.getString("spotpriceList");
                        JSONArray array1 = new JSONArray(spotpriceList);
                        List<BLDZInformationSpotpriceListBean> listBeen = new ArrayList<BLDZInformationSpotpriceListBean>();
                        for (int j = 0; j < array1.length(); j++)
                        {
                            BLDZInformationSpotpriceListBean bean = new BLDZInformationSpotpriceListBean();
                            JSONObject jsonObject = array1.getJSONObject(j);
                            if (jsonObject.has("spotpriceName"))
                            {
                                bean.spotpriceName = jsonObject.getString("spotpriceName");
                            }
                            if (jsonObject.has("productArea"))
                            {
                                bean.productArea = jsonObject.getString("productArea");
                            }
                            if (jsonObject.has("avg"))
                            {
                                bean.avg = jsonObject.getString("avg");
                            }
                            if (jsonObject.has("riseFall"))
                            {
                                bean.riseFall = jsonObject.getString("riseFall");
                            }
                            listBeen.add(bean);
                        }
                        // mDataList gains a list only for entries with spot prices, so its indices
                        // line up with page indices only when every entry carries that key.
                        mDataList.add(listBeen);
                    }

                    // Index rows are collected the same way from "abssmeiList" into mTopDataList,
                    // with the same alignment rule.
                    if(obj.has("abssmeiList"))
                    {
                        List<BLDZInformationSpotpriceListTopBean> listBeen = new ArrayList<BLDZInformationSpotpriceListTopBean>();
                        JSONArray obc=new JSONArray(obj.getString("abssmeiList"));
                        for (int j = 0; j < obc.length(); j++)
                        {
                            BLDZInformationSpotpriceListTopBean bean = new BLDZInformationSpotpriceListTopBean();
                            JSONObject jsonObject = obc.getJSONObject(j);

                            // ext2 is read into riseFlag only when riseFall is present; a row with
                            // ext2 but no riseFall keeps riseFlag unset.
                            if (jsonObject.has("riseFall"))
                            {
                                //上升还是下降
                                bean.riseFall = jsonObject.getString("riseFall");

                                //百分比还是绝对值
                                if (jsonObject.has("ext2"))
                                {
                                    //百分比和绝对值
                                    bean.riseFlag = jsonObject.getString("ext2");
                                }
                            }
                            if (jsonObject.has("smeiClassName"))
                            {
                                bean.smeiClassName = jsonObject.getString("smeiClassName");
                            }
                            if (jsonObject.has("smeiDate"))
                            {
                                bean.smeiDate = jsonObject.getString("smeiDate");
                            }
                            if (jsonObject.has("smeiValue"))
                            {
                                bean.smeiValue = jsonObject.getString("smeiValue");
                            }
                            listBeen.add(bean);
                        }
                        mTopDataList.add(listBeen);
                    }
                }
            }
        }
        catch (JSONException e1)
        {
            // A JSON error stops parsing where it happened; pages already parsed are kept and
            // still drawn below.
            e1.printStackTrace();
        }

        // With no pages the pager and both arrows are hidden and nothing else is rebuilt.
        if(list.size()==0)
        {
            mTopViewPager.setVisibility(View.GONE);
            ivPriceLeft.setVisibility(View.GONE);
            ivPriceRight.setVisibility(View.GONE);
        }
        else
        {
            // A single page needs no arrows; with several pages only the right arrow shows,
            // because the new adapter starts on page 0.
            if(list.size()==1)
            {
                ivPriceRight.setVisibility(View.GONE);
                ivPriceLeft.setVisibility(View.GONE);
            }
            else if(list.size()>1)
            {
                ivPriceRight.setVisibility(View.VISIBLE);
                ivPriceLeft.setVisibility(View.GONE);
            }


            final String[] titles=new String[list.size()];
            // Old dots are removed first so repeated price replies do not accumulate dots.
            llPoints.removeAllViews();
            for(int i=0; i<list.size(); i++)
            {
                titles[i]=list.get(i);
                View view=new View(getActivity());
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.dot_selector));
                // Each dot is 15 by 15 pixels with a 10-pixel left margin; it starts disabled,
                // meaning not the current page.
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(15,15);
                lp.leftMargin=10;
                view.setLayoutParams(lp);
                view.setEnabled(false);
                llPoints.addView(view);
            }
            // previousSelectPosition is a field written by onPageSelected. A new adapter starts on
            // page 0, so it is reset to 0 and the first dot starts lit.
            previousSelectPosition=0;
            llPoints.getChildAt(previousSelectPosition).setEnabled(true);
            // The adapter receives the empty titles, true, and both parsed row lists.
            mTopViewPager.setAdapter(new BLDZInformationSpotpriceTopPagerAdapter(getChildFragmentManager(), titles, true,mTopDataList, mDataList));
            mTopViewPager.setCanScroll(true);
            if (mTopPageListener != null)
            {
                // Removes the listener from the previous reply before installing a new one.
                mTopViewPager.removeOnPageChangeListener(mTopPageListener);
            }
            mTopPageListener = new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {

                }

                @Override
                public void onPageSelected(int position)
                {
                    // Page 0 hides the left arrow and shows the right; any later page shows the
                    // left arrow. For three pages, selecting page 2 shows the left arrow and hides
                    // the right one.
                    if(position>0)
                    {
                        ivPriceLeft.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        ivPriceLeft.setVisibility(View.GONE);
                        ivPriceRight.setVisibility(View.VISIBLE);
                    }
                    if(position==list.size()-1)
                    {
                        ivPriceRight.setVisibility(View.GONE);
                    }
                    // Turns off the dot lit before and lights the new one; the modulo keeps the
                    // index within the dot count, and with one page per title it equals the
                    // position.
                    llPoints.getChildAt(previousSelectPosition).setEnabled(false);
                    llPoints.getChildAt(position%titles.length).setEnabled(true);
                    previousSelectPosition=position%titles.length;
                }

                @Override
                public void onPageScrollStateChanged(int state)
                {

                }
            };
            mTopViewPager.addOnPageChangeListener(mTopPageListener);
            ivPriceLeft.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Moves back one page unless already on page 0.
                    int curPos = mTopViewPager.getCurrentItem();
                    if(curPos>0)
                    {
                        curPos--;
                        mTopViewPager.setCurrentItem(curPos);
                    }
                }
            });
            ivPriceRight.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Moves forward one page when the current index is below the title count; for
                    // three pages on page 1 it asks for page 2.
                    int curPos = mTopViewPager.getCurrentItem();
                    // The upper bound is the title count, one title per page.
                    int resultSize = titles.length;
                    if(curPos < resultSize)
                    {
                        curPos=curPos+1;
                        mTopViewPager.setCurrentItem(curPos);
                    }
                }
            });
        }
    }

    /**
     * 网络访问失败回调
     */
    @Override
    public void fail(int code, String message, Object... args)
    {
        // On failure the progress dialog and pull-down indicator are closed; once detached, only
        // the indicator is stopped on the calling thread.
        if (getActivity() == null)
        {
            mRefreshView.stopRefresh();
        }
        else
        {
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh();
                }
            });
        }
    }

    /**
     * Item action from a list adapter: index is not used and args[0] must be a TradeEntity; with
     * no arguments nothing happens.
     */
    @Override
    public void opreate(int index, Object... args)
    {
        if (args != null && args.length > 0)
        {
            TradeEntity item = (TradeEntity) args[0];
            if (!TextUtils.isEmpty(item.moblieDetailUrl))
            {
                // The detail URL is the configured prefix followed by the item's mobile detail
                // path; an empty path opens nothing.
                String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + item.moblieDetailUrl;
                if (ICContext.getInstance().getAppStoreController() != null)
                {
                    // Adds "&versionFlag=trade" or "&versionFlag=opportunity" depending on the
                    // app's style flag.
                    if (BLDZStyleUtil.isTrade)
                    {
                        url += "&versionFlag=trade";
                    }
                    else
                    {
                        url += "&versionFlag=opportunity";
                    }
                    // The web page opens only when an app-store controller is available, titled
                    // "商品详情".
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "商品详情");
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Reloads the menu when the "reflushUser" notification arrives, so the grid follows login
     * changes; other strings and a detached fragment are ignored.
     */
    @Override
    public void notifyAllActivity(String str)
    {
        if (getActivity() != null)
        {
            if ("reflushUser".equals(str))
            {
                initHomeMenu();
            }
        }
    }
}
