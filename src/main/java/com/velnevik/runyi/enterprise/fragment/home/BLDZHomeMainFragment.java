/*
 * Builds the home screen: a search bar that fades in as the page scrolls, a banner carousel, a
 * channel grid, a swipeable price panel, a horizontal strip of author cards and a paged news list.
 * onCreateView finds the views, attaches the listeners, then starts five asynchronous requests.
 * Every reply comes back through success, which switches to the UI thread, picks the section by
 * the request tag and redraws it. Paging for news and for authors uses a page counter and a "has
 * more" flag; the refresh listeners read them and success rewrites them. A Handler keyed by
 * message codes hides and shows the keyboard, re-enables load-more after a delay and carries out
 * navigation from the search popup.
 */
package com.velnevik.runyi.enterprise.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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
import com.lanvolor.bulk.business.util.StateUtils;
import com.lanvolor.bulk.lore.ui.activity.BusinessNoDetailActivity;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHorizontalScrollView;
import com.velnevik.bean.BLDZHomeMenuBean;
import com.velnevik.bean.BLDZInformationHotBiggerBean;
import com.velnevik.bean.BLDZInformationListBean;
import com.velnevik.bean.BLDZInformationSpotpriceListBean;
import com.velnevik.bean.BLDZInformationSpotpriceListTopBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.icolleague2.view.CustomGridView;
import com.velnevik.icolleague2.view.CustomListView;
import com.velnevik.request.BLDZHomeMenuRequest;
import com.velnevik.request.BLDZHomeViewPagerRequest;
import com.velnevik.request.BLDZInfoRecomStockCriteriaRequest;
import com.velnevik.request.BLDZInformationESInfoListRequest;
import com.velnevik.request.BLDZInformationHotBiggerListRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZHomeMenuResponse;
import com.velnevik.response.BLDZInformationHotBiggerListResponse;
import com.velnevik.response.BLDZInformationListResponse;
import com.velnevik.runyi.enterprise.activity.home.BLDZHomeSearchActivity;
import com.velnevik.runyi.enterprise.activity.home.BLDZMainMyChannelActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationSearchPageActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZSpecialColumnActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.setting.BLDZInternalMessageActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZHomeGpChAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationSpotpricePagerAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationSpotpriceTopPagerAdapter;
import com.velnevik.runyi.enterprise.fragment.BLDZInformationFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZTransactionFragment;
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
import com.velnevik.util.BLDZInformationApi;
import com.umeng.analytics.MobclickAgent;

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
 * 首页
 */
public class BLDZHomeMainFragment extends BaseFragment implements SortOnCallBack, NetWorkCallback, IListener {
    /**
     * Each banner reply is appended here and the accumulated list is handed to the carousel; the
     * list is never cleared, so a second banner reply adds to the first.
     */
    private List<BannerEntity> mBanners = new ArrayList<>();
    private BLDZHomeGpChAdapter viewPagerdapter;
    /**
     * Wraps the whole page: pull-down only reloads the price panel, and pull-up loads the next
     * news page while IsLimit allows it.
     */
    private XRefreshView mRefreshView;
    //交易大厅
    private RelativeLayout saleLayout;
    /**
     * Overlay shown instead of data when there is no connection at start; it is also registered
     * with BLDZNetSubject and removed from it in onDestroyView.
     */
    private RelativeLayout noNetLayout;
    private CustomListView newsShowLv;// 资讯展示listview
    private RelativeLayout ViewPagerview;// 轮播图
    private ViewPagerCircle mViewPager;
    private ImageView searchIv;
    /**
     * Read from the cached user info in initData and initHomeMenu; an empty cached value falls
     * back to "0".
     */
    private String isPersonal = "0";// 是否个人用户
    /**
     * Refreshed from the cache before each menu request and passed as the second argument of
     * BLDZHomeMenuRequest.
     */
    private String empId = "";// 用户ID
    private RelativeLayout serchInput;
    //一点资讯
    private RelativeLayout ydzxLayout;
    //期货行情
    private RelativeLayout qhhqLayout;
    //商务号
    private RelativeLayout bigshotLayout;
    //推荐
    private RelativeLayout newsLayout;
    //现货
    private RelativeLayout jgscLayout;
    //指标
    private RelativeLayout chdtLayout;
    // 搜索输入布局
    private RelativeLayout serchLayout;
    // 搜索文字框
    private TextView serchTv;
    // 消息按钮
    private ImageButton emailIvbtn;
    // 滑动时的线
    private TextView serchLine, indexTv;
    // 弹出的popwindow
    private PopupWindow window = null;
    private EditText editSerch;
    // 首页频道的选择
    private List<BLDZHomeMenuBean> channelList = new ArrayList<>();
    /**
     * Full menu from the last menu reply. channelList, declared just above, is the trimmed copy
     * shown in the grid: at most nine channels plus a trailing "更多" bean, and the grid click
     * handler relies on that last slot.
     */
    private List<BLDZHomeMenuBean> channelListSum = new ArrayList<>();
    private DragNewAdapter dragAdapter;
    private CustomGridView dragGrid;
    // 最新资讯
    private int pageNum = 1;
    /**
     * Sent with pageNum as the news page size. The "has more" test in success compares against a
     * literal 10, so changing this value alone does not change when paging stops.
     */
    private int pageSize = 10;
    /**
     * True only when the last news page held at least 10 items. onLoadMore advances pageNum and
     * requests again only while it is true; for example, a reply of 7 items sets it false, and the
     * next pull shows the end-of-list toast.
     */
    private boolean IsLimit = false;
    private BLDZInformationItemAdapter mAdapter;
    /**
     * This is the same list instance the news adapter was built with in initData. Pages are
     * appended and never removed, so list positions line up with adapter positions. InitPriceView
     * declares a local variable with this name that hides this field inside that method.
     */
    private List<BLDZInformationListBean> mDataList = new ArrayList<>();
    //现货大宗
    private RelativeLayout priceLayout;
    //商务号
    private RelativeLayout mBusinessNoLayout;

    //大咖说
    private LinearLayout mbigshotHc;
    private String imagurl = "http://att2.citysbs.com/jiaxing/2013/03/07/22/225405_15301362668045387_850bdb0787bbea541e07995f0e15dec2.jpg";
    private PullToRefreshHorizontalScrollView mbigshotScrollView;
    /**
     * Page counter for the author strip. The horizontal pull-up listener advances it only while
     * IsLimitBigshot is true, under the same 10-item rule as news.
     */
    private int pageNumBigshot = 1;
    private int pageSizeBigshot = 10;
    private boolean IsLimitBigshot = false;
    /**
     * Authors accumulated across pages. initBigshot rebuilds the whole strip from this list, and
     * onActivityResult can replace one entry by index.
     */
    private List<BLDZInformationHotBiggerBean> bigshotlist = new ArrayList<>();
    private LinearLayout mHoriViewAdd;
    /**
     * Its vertical scroll offset drives the fade of the search bar in the scroll listener.
     */
    private XScrollView mScrollView;
    /**
     * Request code whose result carries an updated author bean and that bean's index in
     * bigshotlist.
     */
    private static final int ANALYSTHOT_REQUEST = 100;
    //现货大宗现货滑动切换
    private SlidingTabLayout mSlidingTabLayout;
    private InformationSpotpriceViewPager mSlinViewPager; // 滑动viewPager
    /**
     * Holds one page per price group from the price reply; its selected page drives the arrow
     * visibility and the lit dot.
     */
    private InformationSpotpriceViewPager mTopViewPager;
    private BLDZInformationSpotpricePagerAdapter mPagerAdapter;
    //屏幕宽度
    private int widthPixels = 0;
    /**
     * Set with widthPixels from the display metrics in initView; widthPixels sizes each author
     * card.
     */
    private int heightPixels = 0;

    /**
     * Text typed in the popup, read when a search button is pressed and used by the handler for
     * codes 5 and 6 when it navigates.
     */
    private String mSearchKey;
    private View mView;
    /**
     * Row of page-indicator dots, one child per price page, rebuilt on every successful price
     * reply.
     */
    private LinearLayout llPoints;
    private ImageView ivPriceLeft, ivPriceRight;
    // 当前选中的指示点
    private int previousSelectPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent. The view is kept in mView because handler codes 5 and 6 need
        // its window token to hide the keyboard.
        mView = inflater.inflate(R.layout.activity_bldz_homepage, null);
        // Order matters. initListener attaches to views that initView found, and initData binds
        // the adapters the listeners read from before it starts the requests.
        initView(mView);
        initListener();
        initData();
        // Registers for app-wide string notifications delivered to notifyAllActivity;
        // onDestroyView undoes this.
        ListenerManager.getInstance().registerListtener(this);
        return mView;
    }

    private void initView(View view) {
        // 搜索布局
        serchLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        serchInput = (RelativeLayout) view.findViewById(R.id.icry_input_layout);
        serchLine = (TextView) view.findViewById(R.id.title_layout_line);
        searchIv = (ImageView) view.findViewById(R.id.icry_search_iv);
        serchTv = (TextView) view
                .findViewById(R.id.activity_icrunyi_home_tv);
        // 消息提示按钮
        emailIvbtn = (ImageButton) view
                .findViewById(R.id.header_bar_btn_more);
        // 文字框滑动显示
        indexTv = (TextView) view.findViewById(R.id.title_layout_index);
        noNetLayout = (RelativeLayout) view
                .findViewById(R.id.title_layout_noNet);
        // Black at alpha 130 of 255 gives the no-network banner a roughly half-dark translucent
        // background.
        noNetLayout.setBackgroundColor(Color.argb(130
                , 0x00, 0x00, 0x00));
        // 刷新控件初始化
        mRefreshView = (XRefreshView) view.findViewById(R.id.icry_view_home_refreshview);
        //scrollview布局
        mScrollView = (XScrollView) view.findViewById(R.id.mypulltorefreshcrollView);
        // 最新资讯
        newsShowLv = (CustomListView) view.findViewById(R.id.activity_icrunyi_home_newsshow_listview);
        // 轮播图
        ViewPagerview = (RelativeLayout) view.findViewById(R.id.activity_icrunyi_home_relativeLayout_Viewpager);
        mViewPager = (ViewPagerCircle) view.findViewById(R.id.activity_icrunyi_home_viewpager);
        // gridview
        dragGrid = (CustomGridView) view.findViewById(R.id.activity_icrunyi_home_draggridview);
        // 现货大宗
        priceLayout = (RelativeLayout) view.findViewById(R.id.activity_icrunyi_home_priceLayout);
        // 滑动TabLayout
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.bldz_intention_tab_layout);
        // 滑动ViewPager
        mSlinViewPager = (InformationSpotpriceViewPager) view.findViewById(R.id.pager);
        mTopViewPager = (InformationSpotpriceViewPager) view.findViewById(R.id.bldz_information_spotprice_viewpager);
        //大咖说
        bigshotLayout = (RelativeLayout) view.findViewById(R.id.activity_icrunyi_home_bigshotLayout);
        //布局可以左右滚动
        mbigshotScrollView = (PullToRefreshHorizontalScrollView) view.findViewById(R.id.activity_icrunyi_home_familiarLayout_sc);
        // PULL_FROM_END means only a drag past the right end of the author strip fires
        // onPullUpToRefresh, which is how the next author page is requested.
        mbigshotScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //addView
        mHoriViewAdd = (LinearLayout) view.findViewById(R.id.activity_icrunyi_home_familiarLayout_sc_data);
        mbigshotHc = (LinearLayout) view.findViewById(R.id.activity_icrunyi_home_familiarLayout_sc_huancun);

        // 最新资讯
        newsLayout = (RelativeLayout) view.findViewById(R.id.activity_icrunyi_home_newsLayout);
        // 频道按钮
        chdtLayout = (RelativeLayout) view.findViewById(R.id.homepage_item_chdtlayout);
        saleLayout = (RelativeLayout) view.findViewById(R.id.homepage_item_jydtlayout);
        jgscLayout = (RelativeLayout) view.findViewById(R.id.homepage_item_jgsclayout);
        qhhqLayout = (RelativeLayout) view.findViewById(R.id.homepage_item_qhhqlayout);
        ydzxLayout = (RelativeLayout) view.findViewById(R.id.homepage_item_ydzxlayout);
        // 新增控件
        llPoints = (LinearLayout) view.findViewById(R.id.home_ll_points);
        ivPriceLeft = (ImageView) view.findViewById(R.id.bldz_information_spotprice_left);
        ivPriceRight = (ImageView) view.findViewById(R.id.bldz_information_spotprice_right);
        mBusinessNoLayout = (RelativeLayout) view.findViewById(R.id.bldz_businessno_layout);
        //获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics are in pixels. They are used directly as pixel sizes later, for the banner width
        // and for the author card width.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;

        // 设置ViewPager的高度为屏幕的自适应
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ViewPagerview
                .getLayoutParams();
        // Fixed 200 dp height converted to pixels, and the full screen width. The cast assumes the
        // layout places ViewPagerview inside a LinearLayout.
        lp.height = DisplayUtil.dip2px(getActivity(), 200);
        lp.width = dm.widthPixels;
        ViewPagerview.setLayoutParams(lp);


        // 初始化popwindow
        initPopwindow();

        // 设置刷新条是否可以横向拖动
        mRefreshView.setMoveForHorizontal(true);
        // 刷新布局是否要固定
        mRefreshView.setPinnedContent(true);
        // 设置刷新是否可用
        mRefreshView.setPullRefreshEnable(true);
        //启用或禁用上拉加载更多功能
        mRefreshView.setPullLoadEnable(true);
        //设置自定义底部脚布局，footerView必须组成ViewGroup的实例类。
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        //下拉刷新布局
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));

    }

    /**
     * Attaches all click, scroll and refresh listeners; it runs once from onCreateView, after
     * initView has filled every view field.
     */
    private void initListener() {

        // 消息提示按钮
        emailIvbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登录
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), BLDZInternalMessageActivity.class);
                    startActivity(intent);
                }

            }
        });

        // 搜索
        serchTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZHomeSearchActivity.class);
                // The search screen uses the same request code as the channel editor, FILTRATE, so
                // an OK result from search also makes onActivityResult reload the home menu.
                intent.putExtra("TYPE", FILTRATE);
                startActivityForResult(intent, FILTRATE);
            }
        });

        //现货大宗
        priceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Channel entries open the information fragment through BLDZPageControlUtil, with
                // a channel code in the bundle; the code strings are passed as they stand.
                bundle.putString("channel_code", "JGSC");
                BLDZPageControlUtil.getInst().changePage(getActivity(), BLDZInformationFragment.class.getName(), bundle);
            }
        });

        //跳转到大佬
        bigshotLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("channel_code", "DKS");
                // Records an analytics event before switching page; bigshotLayout and
                // mBusinessNoLayout send the same channel code and event.
                MobclickAgent.onEvent(getActivity(), "shangwuhao");
                BLDZPageControlUtil.getInst().changePage(getActivity(), BLDZInformationFragment.class.getName(), bundle);
            }
        });

        //跳转到推荐资讯
        newsLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("channel_code", "TJ");
                MobclickAgent.onEvent(getActivity(), "tuijian");
                BLDZPageControlUtil.getInst().changePage(getActivity(), BLDZInformationFragment.class.getName(), bundle);
            }
        });
        //点击行情趋势指标
        chdtLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // setCurrentItem opens the transaction fragment and names the inner tab fragment
                // to show, without any search key.
                setCurrentItem(BLDZTransactionFragment.class.getName(), "BLDZIntentionFragment");
            }
        });
        // 点击现货交易
        saleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(BLDZTransactionFragment.class.getName(), "BLDZListingTradeFragment");
            }
        });
        // 点击基差行情
        jgscLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("channel_code", "XH");
                MobclickAgent.onEvent(getActivity(), "xianhuo");
                BLDZPageControlUtil.getInst().changePage(getActivity(), BLDZInformationFragment.class.getName(), bundle);
            }
        });
        // 期货行情
        qhhqLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("channel_code", "QH");
                MobclickAgent.onEvent(getActivity(), "qihuo");
                BLDZPageControlUtil.getInst().changePage(getActivity(), BLDZInformationFragment.class.getName(), bundle);
            }
        });
        // 一点资讯
        ydzxLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "一点资讯", Toast.LENGTH_SHORT).show();
            }
        });

        // The grid positions index channelList directly; initDragGridView keeps the "更多" bean as
        // its last element, and the last position is handled differently from the rest.
        dragGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //最后一项是“更多”按钮
                if (position == channelList.size() - 1) {
                    //判断是否登录
                    if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                        // The last slot opens login for a logged-out user, and passes source code
                        // 101 under loginfrom_code_key.
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("loginfrom_code_key", 101);
                        startActivity(intent);
                    } else {
                        Intent it = new Intent(getActivity(), BLDZMainMyChannelActivity.class);
                        it.putExtra("TYPE", 1);
                        // Opened for result with FILTRATE, so a RESULT_OK return from the channel
                        // editor reloads the menu through onActivityResult.
                        startActivityForResult(it, FILTRATE);
                    }
                } else {
                    BLDZHomeMenuBean bean = channelList.get(position);
                    if (bean != null) {
                        // onJumpPage gets the bean's URL and description; a null bean at a channel
                        // position is silently skipped.
                        BLDZPageControlUtil.getInst().onJumpPage(getActivity(), bean.getMenuUrl(), bean.getMenuDes(), false);
                    }
                }

            }
        });

        newsShowLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position matches mDataList because the adapter shares the same list
                // instance. Items with an empty detail URL do nothing when tapped.
                BLDZInformationListBean bean = mDataList.get(position);
                if (!TextUtils.isEmpty(bean.infoDetailUrl)) {
                    //一点资讯的资讯用网页打开
                    if (!TextUtils.isEmpty(bean.author) && bean.author.equals("一点资讯")) {
                        // Items whose author equals that one fixed name open in a web activity
                        // supplied by the app store controller, and nothing happens when no
                        // controller is set. All other items open the detail activity by infoId.
                        if (ICContext.getInstance().getAppStoreController() != null) {
                            Intent intent = ICContext.getInstance().getAppStoreController()
                                    .openWebActivity(getActivity(), bean.infoDetailUrl, bean.title);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), InfomationDeatilActivity.class);
                        intent.putExtra("informationId", bean.infoId);
                        startActivity(intent);
                    }
                }
            }
        });

        mScrollView.setOnScrollListener(new XScrollView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(ScrollView view, int scrollState, boolean arriveBottom) {
            }

            @Override
            public void onScroll(int x, int y, int oldx, int oldy) {
                // Three bands of scroll offset. At 0 or less the bar is fully transparent, with a
                // white icon and white text. Up to 200 px the bar's alpha grows linearly. Beyond
                // 200 px the icon and text turn grey on an almost opaque white bar.
                if (y <= 0) {
                    //当y小于等于0的时候，颜色透明
                    serchLayout.setBackgroundColor(Color.argb(0, 227, 29, 26));
                    serchLine.setBackgroundColor(Color.argb(0, 227, 29, 26));
                    searchIv.setBackgroundResource(R.drawable.bldz_home_search_wirte);
                    serchInput.setBackgroundResource(R.drawable.bldz_search_shape_transparent);
                    serchTv.setTextColor(getResources().getColor(R.color.white));
                } else if (y > 0 && y <= 200) {
                    //当y大于0小于200时，颜色透明度逐渐的增加若果y等于200的时候，就完全不透明。
                    float scale = (float) y / 200;
                    //设置你最大的透明度  0=完全透明 255=完全不透明
                    float alpha = (255 * scale);
                    // 只是layout背景透明
                    serchLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    // Worked example: y = 50 gives scale 0.25 and alpha 63.75, which the cast
                    // truncates to 63 for both the bar and its divider line; y = 200 reaches 255.
                    // The icon, input background and text colour are not set in this band, so they
                    // keep whatever an outer band last set.
                    serchLine.setBackgroundColor(Color.argb((int) alpha, 0x90, 0x90, 0x90));
                } else {
                    searchIv.setBackgroundResource(R.drawable.bldz_home_search_huise);
                    serchInput.setBackgroundResource(R.drawable.bldz_search_shape_huise);
                    serchTv.setTextColor(getResources().getColor(R.color.grey1));

                    // 0xFE and 0xF5 keep the bar and its line just short of fully opaque once the
                    // offset passes 200 px.
                    serchLayout.setBackgroundColor(Color.argb(0xFE, 255, 255, 255));
                    serchLine.setBackgroundColor(Color.argb(0xF5, 0x90, 0x90, 0x90));
                }
            }
        });

        //mRefreshView刷新控件的监听事件
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            // A pull-up fetches the next news page only if the last page was full. Otherwise it
            // toasts, stops the footer, turns load-more off, and sends message 2 to turn it back
            // on later.
            @Override
            public void onLoadMore(boolean isSilence) {
                if (IsLimit) {
                    pageNum++;
                    onRequestNewsData();// 最新的资讯
                } else {
                    Toast.makeText(getActivity(), "已是最后一条", Toast.LENGTH_SHORT).show();
                    //刷新恢复
                    if (mRefreshView != null) {
                        //停止加载更多
                        mRefreshView.stopLoadMore();
                        //启用或禁用上拉加载更多功能
                        mRefreshView.setPullLoadEnable(false);
                    }
                    // Message 2 is delayed 2500 ms. IsLimit is not changed, so a later pull at the
                    // end repeats the toast and this cycle.
                    Message message = new Message();
                    message.what = 2;
                    update_progress_bar.sendMessageDelayed(message, 2500);
                }
            }

            //下拉刷新
            @Override
            public void onRefresh() {
                //价格行情数据加载
                onRequestDataPrice();

            }
        });

        //mbigshotScrollView刷新控件的监听事件
        mbigshotScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HorizontalScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
                // Same rule for the author strip: a drag past its end loads another page only if
                // the last one held at least 10 items. Otherwise message 3 ends the pull animation
                // at once.
                if (IsLimitBigshot) {
                    pageNumBigshot++;
                    onRequestData();
                } else {
                    Toast.makeText(getActivity(), "已是最后一条", Toast.LENGTH_SHORT).show();
                    Message message = new Message();
                    message.what = 3;
                    update_progress_bar.sendMessage(message);
                }
            }
        });

        //商务号的布局的点击事件
        mBusinessNoLayout.setOnClickListener(new OnClickListener() {
            // Opens the same DKS channel with the same analytics event as bigshotLayout.
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("channel_code", "DKS");
                MobclickAgent.onEvent(getActivity(), "shangwuhao");
                BLDZPageControlUtil.getInst().changePage(getActivity(), BLDZInformationFragment.class.getName(), bundle);
            }
        });
    }

    // 初始化popwindows
    private void initPopwindow() {
        // Builds a full-screen, focusable popup with a text box and four buttons. The search
        // buttons dismiss it first, which runs the dismiss listener below, and then read the typed
        // text.
        View view = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.bldz_home_title_popwindowlayout, null);
        window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        window.setFocusable(true);
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        window.setBackgroundDrawable(dw);
        editSerch = (EditText) view
                .findViewById(R.id.activity_icrunyi_home_edit);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
        RelativeLayout editlayout = (RelativeLayout) view
                .findViewById(R.id.edserchlayout);
        // Edit area background is white at alpha 0xF5, nearly opaque.
        editlayout.setBackgroundColor(Color.argb(0xF5
                , 0xFF, 0xFF, 0xFF));
        Button intention = (Button) view.findViewById(R.id.intention);
        Button sale = (Button) view.findViewById(R.id.sale);
        Button buyer = (Button) view.findViewById(R.id.buyer);
        Button news = (Button) view.findViewById(R.id.news);
        intention.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        sale.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        buyer.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        news.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        intention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // The text is read after dismiss. Message 5 carries the name of the transaction
                // tab fragment, and the handler pairs it with mSearchKey to open that page.
                mSearchKey = editSerch.getText().toString();
                Message message = new Message();
                message.what = 5;
                message.obj = "BLDZIntentionFragment";
                update_progress_bar.sendMessage(message);
            }
        });

        sale.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                mSearchKey = editSerch.getText().toString();
                Message message = new Message();
                message.what = 5;
                message.obj = "BLDZListingTradeFragment";
                update_progress_bar.sendMessage(message);
            }
        });

        buyer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // This button only closes the popup and shows a toast; it sends no message and
                // leaves mSearchKey unchanged.
                Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
            }
        });

        news.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Message 6 carries no payload; the handler opens the information search activity
                // with mSearchKey.
                mSearchKey = editSerch.getText().toString();
                Message message = new Message();
                message.what = 6;
                update_progress_bar.sendMessage(message);
            }
        });
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the popup's outer layout closes it and sends message 1, which hides the
                // soft keyboard.
                window.dismiss();
                Message message = new Message();
                message.what = 1;
                update_progress_bar.sendMessage(message);
            }
        });


        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes, the search bar and its line become visible again. The
                // bar then shows the typed text, or the placeholder when the box is empty.
                serchLayout.setVisibility(View.VISIBLE);
                serchLine.setVisibility(View.VISIBLE);

                if ("".equals(editSerch.getText().toString())) {
                    serchTv.setText("搜索...");
                } else {
                    serchTv.setText("" + editSerch.getText().toString());
                }
            }
        });
    }

    /**
     * Opens fragmentName through the page controller, with itemFragmentName set to item to pick
     * the inner tab. Unlike handler code 5, it passes no search key.
     */
    private void setCurrentItem(String fragmentName, String item) {
        Bundle bundle = new Bundle();
        bundle.putString("itemFragmentName", item);
        BLDZPageControlUtil.getInst().changePage(getActivity(), fragmentName, bundle);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment; showKeyboard's Timer thread relies on this to reach views. Codes: 1
     * hides the keyboard, 2 re-enables load-more, 3 ends the author pull, 5 opens a transaction
     * tab with the search key, 6 opens information search, 7 focuses the popup text box and shows
     * the keyboard.
     */
    private Handler update_progress_bar = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Activity activity;
                //destroy finish一个页面之后调用getActivity()就会变成null，所以要使用其他的方法
                if (getActivity() != null) {
                    activity = getActivity();
                } else {
                    //get(size-1)获取的是最后一个activity，也就是现在可见的activity
                    activity = ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1);
                }
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else if (msg.what == 2) {
                if (mRefreshView != null) {
                    // Runs 2500 ms after the end-of-list toast, so pull-up becomes possible again
                    // even though IsLimit is still false.
                    mRefreshView.setPullLoadEnable(true);
                }
            } else if (msg.what == 3) {
                //下拉刷新结束
                mbigshotScrollView.onRefreshComplete();
            } else if (msg.what == 5) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Calls getActivity() without a null check, unlike code 1, so this branch expects
                // the fragment to still be attached.
                imm.hideSoftInputFromWindow(mView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                //跳转相应的页面
                Bundle bundle = new Bundle();
                // msg.obj must not be null; both senders in initPopwindow put a fragment name
                // string there.
                String itemFragmentName = msg.obj.toString();
                bundle.putString("itemFragmentName", itemFragmentName);
                bundle.putString("mSerchKeys", mSearchKey);
                BLDZPageControlUtil.getInst().changePage(getActivity(), BLDZTransactionFragment.class.getName(), bundle);

            } else if (msg.what == 6) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                //跳转相应的页面
                BLDZInformationSearchPageActivity.launch(getActivity(), mSearchKey);
            } else if (msg.what == 7) {
                if (editSerch != null) {
                    //当popwindow弹出的时候，键盘自动弹出。
                    editSerch.setFocusable(true);
                    // Both focus flags are set before requestFocus, because a view that cannot
                    // take focus in touch mode would not take it; showSoftInput then opens the
                    // keyboard for that box.
                    editSerch.setFocusableInTouchMode(true);
                    //请求获得焦点
                    editSerch.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) editSerch
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    //显示输入法
                    inputManager.showSoftInput(editSerch, 0);
                }
            }
        }
    };

    /**
     * 频道的数据没动过走的权限
     */
    public static final int FILTRATE = 0;

    /**
     * 点击gridview 点击事件后的界面
     */
    public static final int GRIDVIEW_ITEM = 4;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is a static Activity constant, so reading it through this reference does not
        // dereference activity, even when it is null.
        Activity activity = getActivity();
        // 判断计算状态码是否是想要的状态码
        if (resultCode == activity.RESULT_OK) {
            // Requests other than RESULT_OK are ignored. FILTRATE covers both the search screen
            // and the channel editor, so an OK from either reloads the menu; ANALYSTHOT_REQUEST
            // replaces one author card.
            switch (requestCode) {
                // 首页编辑选择频道传回的数据
                case FILTRATE:
                    //请求重新的获取多个的
                    initHomeMenu();
                    break;
                //从行情分析点击进来
                case ANALYSTHOT_REQUEST:
                    if (data != null) {
                        BLDZInformationHotBiggerBean biggerBean = (BLDZInformationHotBiggerBean) data.getSerializableExtra("releaseid");
                        // -1 marks a missing index. A bean and a real index are both required, and
                        // bigshotlist.set still needs the index to fall within the list's current
                        // size.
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

    /**
     * Refreshes empId and isPersonal from the cached user info, then sends the logged-out ("NO")
     * or logged-in ("YES") menu request depending on whether a token is cached. Runs at start-up,
     * after the channel editor or search screen returns OK, and on a "reflushUser" notification.
     */
    private void initHomeMenu() {
        empId = BLDZCacheUtil.getEmpId(getActivity(), "userInfo");
        isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo")) ? "0"
                : BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo");
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            onRequestHomeMenuNo();

        } else {
            onRequestHomeMenu();
        }
    }

    /**
     * Binds the news adapter and the grid adapter to the shared lists and registers the overlay
     * with the network subject. It then either shows the no-network overlay or starts every home
     * request; with no connection, nothing is requested from here.
     */
    private void initData() {
        empId = BLDZCacheUtil.getEmpId(getActivity(), "userInfo");
        isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo")) ? "0"
                : BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo");
        //最新资讯
        mAdapter = new BLDZInformationItemAdapter(getActivity(), mDataList);
        newsShowLv.setAdapter(mAdapter);
        //gridview是否显示
        dragAdapter = new DragNewAdapter(getActivity(), channelList);
        dragAdapter.setSortOnCallBack(this);
        dragGrid.setAdapter(dragAdapter);
        dragGrid.setVisibility(View.VISIBLE);
        //网络状态控制
        BLDZNetSubject.getInstance().addObserver(noNetLayout);
        // APN type 0 is treated as no connection; the error toast is skipped while the app is in
        // the background.
        if (BLDZNetSubject.getInstance().getAPNType(getActivity()) == 0) {
            noNetLayout.setVisibility(View.VISIBLE);
            if (!StateUtils.isBackground(getActivity())) {
                Toast.makeText(getActivity(), getResources().getString(R.string.bldz_error_info),
                        Toast.LENGTH_SHORT).show();
            }

        } else {
            //调用网络接口的方法（价格行情，banner数据，频道，最新资讯，行业大咖）
            onNetWorkRequest();
            noNetLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes both registrations made while creating the view, the network observer and the
        // notification listener.
        BLDZNetSubject.getInstance().removeObserver(noNetLayout);
        ListenerManager.getInstance().unRegisterListener(this);
        super.onDestroyView();
    }

    /**
     * The five requests are sent back to back without waiting. Replies can arrive in any order,
     * and each one updates only its own section in success.
     */
    private void onNetWorkRequest() {
        //价格行情数据加载
        onRequestDataPrice();
        //轮播图数据加载
        onRequestHomeViewPager();
        //首页菜单
        initHomeMenu();
        //行业大咖数据加载
        onRequestData();
        // 最新资讯
        onRequestNewsData();
    }

    //弹出键盘
    public void showKeyboard(EditText editText) {
        // A new Timer posts message 7 after 200 ms, giving the popup time to attach before focus
        // is requested; the handler targets editSerch.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 7;
                update_progress_bar.sendMessage(msg);
            }
        }, 200);
    }

    /**
     * 最新资讯
     */
    private void initNewsView() {
        // The adapter shares mDataList, so notifying it is enough to show the newly appended
        // pages.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 轮播图数据
     */
    private void initViewPager() {

        // With banners, the carousel gets the whole accumulated list. With none, the carousel is
        // hidden and its container shows a static placeholder background.
        if (mBanners.size() > 0) {
            mViewPager.setPagers(mBanners);
            ViewPagerview.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            mViewPager.setVisibility(View.GONE);
            ViewPagerview.setVisibility(View.VISIBLE);
            ViewPagerview.setBackgroundResource(R.drawable.bldz_home_banner_index);
        }
    }

    /**
     * 初始化grid
     */
    private void initDragGridView(boolean type) {
        // Copies channels until 10 are in the list, appends "更多", then removes index 9 if the list
        // passed 10, leaving at most nine channels plus "更多". Example: 15 channels give 10 copied,
        // 11 with "更多", and index 9 removed, so channels 0–8 plus "更多". With 4 channels the result
        // is 4 plus "更多". With type false the grid is emptied.
        channelList.clear();
        if (type) {
            for (int i = 0; i < channelListSum.size(); i++) {
                channelList.add(channelListSum.get(i));
                if (channelList.size() > 9) {
                    break;
                }
            }
            BLDZHomeMenuBean bean = new BLDZHomeMenuBean();
            bean.setMenuDes("更多");
            channelList.add(bean);
            if (channelList.size() > 10) {
                channelList.remove(9);
            }
        }
        // A fresh adapter is built each time instead of notifying the old one; the grid click
        // handler still reads channelList, which remains the same list instance.
        dragAdapter = new DragNewAdapter(getActivity(), channelList);
        dragAdapter.setSortOnCallBack(this);
        dragGrid.setAdapter(dragAdapter);
    }

    /**
     * 加载首页的轮播图
     */
    private void onRequestHomeViewPager() {
        // success matches replies by the request tag string, and handles this one under
        // "BLDZHomeViewPagerRequest".
        NetWork.getInstance().sendRequest(new BLDZHomeViewPagerRequest("0"), this);
    }

    /**
     * 首页菜单请求:非登录状态调用
     */
    private void onRequestHomeMenuNo() {
        // The progress dialog opened by either menu request is cancelled by the first reply of any
        // request, and also in fail.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        // "NO" selects the logged-out variant; the cached empId and "1" are passed as they stand.
        NetWork.getInstance().sendRequest(new BLDZHomeMenuRequest("NO", empId, "1"), this);
    }

    /**
     * 首页菜单请求:登录状态调用
     */
    private void onRequestHomeMenu() {
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZHomeMenuRequest("YES", empId, "1"), this);
    }

    /**
     * 行业大咖
     */
    private void onRequestData() {
        // Uses the author page counter and size; replies are appended to bigshotlist, so pages
        // accumulate.
        NetWork.getInstance().sendRequest(new BLDZInformationHotBiggerListRequest("1", pageNumBigshot, pageSizeBigshot, ""), this);
    }

    /**
     * 最新资讯
     */
    private void onRequestNewsData() {
        // onLoadMore advances pageNum before calling this, and the returned page is appended, not
        // swapped in.
        NetWork.getInstance().sendRequest(new BLDZInformationESInfoListRequest(pageNum, pageSize, BLDZInformationApi.getInformationESInfoListUrl(), "", null), this);
    }

    /**
     * 价格行情数据
     */
    private void onRequestDataPrice() {
        // Sent at start and on every pull-down refresh; a successful reply rebuilds the price
        // panel from scratch.
        NetWork.getInstance().sendRequest(new BLDZInfoRecomStockCriteriaRequest(), this);
    }

    /**
     * 加载初始化大咖
     */
    private void initBigshot() {

        // The default logo is decoded only to read its pixel size. Glide uses that size as the
        // override for every author image, so all avatars load at the placeholder's dimensions.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bldz_moren_log);
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // All cards are removed before rebuilding, so the strip matches bigshotlist, including
        // after onActivityResult replaces an entry.
        mHoriViewAdd.removeAllViews();

        for (int j = 0; j < bigshotlist.size(); j++) {
            final BLDZInformationHotBiggerBean bean = bigshotlist.get(j);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.main_home_bigshot_item, null);
            LinearLayout llLayout = (LinearLayout) view.findViewById(R.id.ll_main_home_bigshot_item_layout);
            ImageView iv = (ImageView) view.findViewById(R.id.main_home_bigshot_item_iv);
            TextView name = (TextView) view.findViewById(R.id.main_home_bigshot_item_name);
            TextView nikename = (TextView) view.findViewById(R.id.main_home_bigshot_item_nikename);
            TextView jump = (TextView) view.findViewById(R.id.main_home_bigshot_item_jump);
            // An empty name shows as empty text, and embedded newlines are removed before display.
            if (TextUtils.isEmpty(bean.biggerName)) {
                name.setText("");
            } else if (bean.biggerName.contains("\n")) {
                name.setText(bean.biggerName.replaceAll("\n", ""));
            } else {
                name.setText(bean.biggerName);
            }
            nikename.setText(bean.title);
            jump.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            jump.setTextColor(Color.parseColor("#ff700f"));
            Glide.with(getActivity()).load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.biggerLogoUrl)
                    .error(R.drawable.bldz_moren_log)
                    .placeholder(R.drawable.bldz_moren_log)
                    .override(width, height)
                    .centerCrop().into(iv);
            llLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or "0" isColumn opens the business detail page by biggerId; any other
                    // value opens the special column page by columnId.
                    if (bean.isColumn == null || "0".equals(bean.isColumn)) {
                        Intent intent = new Intent(getActivity(), BusinessNoDetailActivity.class);
                        intent.putExtra("memberId", bean.biggerId);
                        startActivity(intent);
                    } else {
                        Intent intent1 = new Intent(getActivity(), BLDZSpecialColumnActivity.class);
                        intent1.putExtra("id", bean.columnId);
                        startActivity(intent1);
                    }
                }
            });
            // Card width is a third of the screen plus 50 px; on a 1080 px screen that is 410 px.
            // With 20 px left and 10 px right margins, about two and a half cards fit across.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthPixels / 3 + 50, LayoutParams.WRAP_CONTENT);
            lp.setMargins(20, 0, 10, 0);
            mHoriViewAdd.addView(view, lp);
        }
        mHoriViewAdd.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSort(List<BLDZHomeMenuBean> channelList) {

    }

    /**
     * 轮播图数据解析
     */
    private List<BannerEntity> initData(String responseString) {
        // Reads the reply's "data" field as text and maps it with Gson to a BannerEntity array,
        // which Arrays.asList wraps as a fixed-size list. On JSONException it returns null. This
        // overload is separate from the no-argument initData.
        List<BannerEntity> entities = null;
        try {
            JSONObject json = new JSONObject(responseString);
            String data = json.getString("data");
            BannerEntity[] bs = new Gson().fromJson(data, BannerEntity[].class);
            entities = Arrays.asList(bs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entities;
    }

    @Override
    public void success(final String responseString,
                        Response response, Object... args) {
        //判断网络请求是否返回数据
        if (this.getActivity() == null) {
            // When the fragment is detached, only the refresh header is stopped, on the calling
            // thread, and the reply is dropped.
            mRefreshView.stopRefresh();
        } else {
            // Parsing and all view updates run on the UI thread, because the network callback may
            // arrive on another thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 停止刷新
                    mRefreshView.stopRefresh();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // Every non-empty reply goes to ToastUtil.onHandResponseInfo first and
                            // closes the progress dialog, whatever request it answers.
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                // The generic envelope is parsed before the request type is known;
                                // its success flag is checked only for the price reply.
                                Request request = response.request();
                                //区分是哪个请求
                                BLDZBaseResponse baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                //获取返回值
                                boolean success = baseResponse.success;//true/false
                                String message = baseResponse.message;//返回给我们提示
                                // The tag string is compared with request class names. An
                                // unmatched tag leaves requestType at -1, and the reply then
                                // changes nothing.
                                String s = request.tag().toString();
                                int requestType = -1;
                                switch (s) {
                                    case "BLDZHomeViewPagerRequest":
                                        requestType = 0;
                                        break;
                                    case "BLDZHomeMenuRequest":
                                        requestType = 1;
                                        break;
                                    case "BLDZInformationHotBiggerListRequest":
                                        requestType = 2;
                                        break;
                                    case "BLDZInformationESInfoListRequest":
                                        requestType = 3;
                                        break;
                                    case "BLDZInfoRecomStockCriteriaRequest":
                                        requestType = 4;
                                        break;
                                }
                                switch (requestType) {
                                    // Banners are appended to mBanners, not swapped in, then the
                                    // carousel is refreshed.
                                    case 0:
                                        //轮播图
                                        mBanners.addAll(initData(responseString));
                                        initViewPager();
                                        break;
                                    case 1:
                                        //首页菜单
                                        BLDZHomeMenuResponse callback2 = new BLDZHomeMenuResponse();
                                        callback2.jsonPreson(responseString);
                                        channelListSum.clear();
                                        channelListSum.addAll(callback2.getList());
                                        initDragGridView(true);
                                        break;
                                    case 2:
                                        //行业大咖
                                        //下拉刷新结束
                                        mbigshotScrollView.onRefreshComplete();
                                        // The author pull is ended before parsing. IsLimitBigshot
                                        // becomes true only for a page of 10 or more authors, and
                                        // null data leaves it false.
                                        BLDZInformationHotBiggerListResponse response1 = new Gson().fromJson(responseString, BLDZInformationHotBiggerListResponse.class);
                                        IsLimitBigshot = false;
                                        if (response1.data != null) {
                                            if (response1.data.size() >= 10) {
                                                IsLimitBigshot = true;
                                            } else {
                                                IsLimitBigshot = false;
                                            }
                                        }
                                        bigshotlist.addAll(response1.data);
                                        initBigshot();
                                        break;
                                    case 3:
                                        //资讯
                                        if (mRefreshView != null) {
                                            //停止加载更多
                                            mRefreshView.stopLoadMore();
                                        }
                                        // Load-more is stopped first, so the footer resets even if
                                        // parsing throws. Same 10-item rule: a full page keeps
                                        // paging open, while a short page or null data closes it.
                                        // Only non-null data is appended and shown.
                                        BLDZInformationListResponse response2 = new Gson().fromJson(responseString, BLDZInformationListResponse.class);
                                        IsLimit = false;
                                        if (response2.data != null) {
                                            if (response2.data.size() >= 10) {
                                                IsLimit = true;
                                            } else {
                                                IsLimit = false;
                                            }
                                        }
                                        if (response2.data != null) {
                                            mDataList.addAll(response2.data);
                                            initNewsView();
                                        }
                                        break;
                                    case 4:
                                        if (success) {
                                            // The price panel is rebuilt only when the envelope
                                            // reports success.
                                            InitPriceView(responseString);
                                        }
                                        break;
                                }

                            }
                        } catch (Exception e) {
                            // Any exception in any branch is caught here and printed, and that
                            // section keeps its previous contents.
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * 解析json，InitPriceView展示相关的数据
     * 展示有关于现货和合约
     */
    private void InitPriceView(String responseString) {
        // Turns data.resourceTypeBigList into one empty title per group, plus two lists of lists:
        // each group's spotpriceList as spot beans and its abssmeiList as top beans. The local
        // mDataList hides the news field of the same name.
        List<String> list = new ArrayList<String>();
        List<List<BLDZInformationSpotpriceListBean>> mDataList = new ArrayList<List<BLDZInformationSpotpriceListBean>>();
        List<List<BLDZInformationSpotpriceListTopBean>> mTopDataList = new ArrayList<List<BLDZInformationSpotpriceListTopBean>>();
        try {
            JSONObject object = new JSONObject(responseString);
            String data = object.getString("data");
            JSONObject object1 = new JSONObject(data);
            String resourceTypeBigList = object1.getString("resourceTypeBigList");
            JSONArray array = new JSONArray(resourceTypeBigList);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    list.add("");
                    JSONObject obj = array.getJSONObject(i);
                    // A group missing either key adds nothing to that list, so the two data lists
                    // can be shorter than the title list and stop lining up with it by index.
                    if (obj.has("spotpriceList")) {
                        String spotpriceList = obj.getString("spotpriceList");
                        JSONArray array1 = new JSONArray(spotpriceList);
                        List<BLDZInformationSpotpriceListBean> listBeen = new ArrayList<BLDZInformationSpotpriceListBean>();
                        for (int j = 0; j < array1.length(); j++) {
                            BLDZInformationSpotpriceListBean bean = new BLDZInformationSpotpriceListBean();
                            JSONObject jsonObject = array1.getJSONObject(j);
                            if (jsonObject.has("spotpriceName")) {
                                bean.spotpriceName = jsonObject.getString("spotpriceName");
                            }
                            if (jsonObject.has("productArea")) {
                                bean.productArea = jsonObject.getString("productArea");
                            }
                            if (jsonObject.has("avg")) {
                                bean.avg = jsonObject.getString("avg");
                            }
                            if (jsonObject.has("riseFall")) {
                                bean.riseFall = jsonObject.getString("riseFall");
                            }
                            listBeen.add(bean);
                        }
                        mDataList.add(listBeen);
                    }
                    if (obj.has("abssmeiList")) {
                        List<BLDZInformationSpotpriceListTopBean> listBeen = new ArrayList<BLDZInformationSpotpriceListTopBean>();
                        JSONArray obc = new JSONArray(obj.getString("abssmeiList"));
                        for (int j = 0; j < obc.length(); j++) {
                            BLDZInformationSpotpriceListTopBean bean = new BLDZInformationSpotpriceListTopBean();
                            JSONObject jsonObject = obc.getJSONObject(j);
                            // riseFlag is read from ext2 only when riseFall is present.
                            if (jsonObject.has("riseFall")) {
                                bean.riseFall = jsonObject.getString("riseFall");
                                //涨跌
                                if (jsonObject.has("ext2")) {
                                    bean.riseFlag = jsonObject.getString("ext2");
                                }
                            }
                            if (jsonObject.has("smeiClassName")) {
                                bean.smeiClassName = jsonObject.getString("smeiClassName");
                            }
                            if (jsonObject.has("smeiDate")) {
                                bean.smeiDate = jsonObject.getString("smeiDate");
                            }
                            if (jsonObject.has("smeiValue")) {
                                bean.smeiValue = jsonObject.getString("smeiValue");
                            }
                            listBeen.add(bean);
                        }
                        mTopDataList.add(listBeen);
                    }
                }
            }
        } catch (JSONException e1) {
            // A JSON error stops parsing but keeps the groups already read, and the panel below is
            // built from them.
            e1.printStackTrace();

        }
        // No groups hides the pager and both arrows; one group hides only the arrows; two or more
        // start with only the right arrow, which matches page 0.
        if (list.size() == 0) {
            mTopViewPager.setVisibility(View.GONE);
            ivPriceRight.setVisibility(View.GONE);
            ivPriceLeft.setVisibility(View.GONE);
        } else {
            if (list.size() == 1) {
                ivPriceRight.setVisibility(View.GONE);
                ivPriceLeft.setVisibility(View.GONE);
            } else if (list.size() > 1) {
                ivPriceRight.setVisibility(View.VISIBLE);
                ivPriceLeft.setVisibility(View.GONE);
            }
            String[] titles = new String[list.size()];
            llPoints.removeAllViews();
            // One 15×15 px dot per page, with a 10 px left gap, all created disabled; the enabled
            // state marks the current page.
            for (int i = 0; i < list.size(); i++) {
                titles[i] = list.get(i);
                //新建一个视图
                View view = new View(getActivity());
                view.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.dot_selector));
                //设置宽高
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
                lp.leftMargin = 10;
                view.setLayoutParams(lp);
                view.setEnabled(false);
                llPoints.addView(view);
            }

            //设置当前选中的点
            previousSelectPosition = 0;
            // Dot 0 is lit to match the pager's first page; previousSelectPosition records which
            // dot the page listener must switch off next.
            llPoints.getChildAt(previousSelectPosition).setEnabled(true);
            //设置滑动切换的viewpager
            mTopViewPager.setAdapter(new BLDZInformationSpotpriceTopPagerAdapter(getChildFragmentManager(), titles, true, mTopDataList, mDataList));
            //设置是否可以滑动，false不能
            mTopViewPager.setCanScroll(true);
            // The new adapter, built on the child fragment manager with the empty titles and both
            // data lists, replaces the old one. Listeners from an earlier price reply are cleared
            // so that a single listener updates the arrows and dots.
            mTopViewPager.clearOnPageChangeListeners();
            mTopViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    //设置箭头的状态，根据位置判断那个是可见的，哪个是隐藏的。
                    if (position > 0) {
                        ivPriceLeft.setVisibility(View.VISIBLE);
                    } else {
                        ivPriceLeft.setVisibility(View.GONE);
                        ivPriceRight.setVisibility(View.VISIBLE);
                    }
                    // With 3 pages, selecting page 0 hides the left arrow and shows the right one,
                    // and selecting page 2 shows the left arrow and hides the right one.
                    if (position == list.size() - 1) {
                        ivPriceRight.setVisibility(View.GONE);
                    }
                    //将上一个点设置为false 并且将当前点设置为true
                    llPoints.getChildAt(previousSelectPosition).setEnabled(false);
                    // The modulo by the title count keeps the dot index within the number of dots.
                    llPoints.getChildAt(position % titles.length).setEnabled(true);
                    previousSelectPosition = position % titles.length;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            ivPriceLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left arrow steps back one page and does nothing on page 0.
                    int current = mTopViewPager.getCurrentItem();
                    if (current > 0) {
                        current--;
                        mTopViewPager.setCurrentItem(current);
                    }
                }
            });
            ivPriceRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = mTopViewPager.getCurrentItem();
                    // Bound taken from the page count. With 3 pages, clicks advance
                    // only while the current item is below 3.
                    int total = list.size();
                    if (current < total) {
                        current++;
                        mTopViewPager.setCurrentItem(current);
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        // On failure, only the pull-down header and the progress dialog are reset; when the
        // fragment is detached, the header is stopped on the calling thread.
        if (this.getActivity() == null) {
            mRefreshView.stopRefresh();
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopRefresh();
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    @Override
    public void notifyAllActivity(String str) {
        // Only "reflushUser" is handled, and only while the fragment is attached; it reloads the
        // menu, choosing the logged-in or logged-out request afresh.
        if (getActivity() != null) {
            if ("reflushUser".equals(str)) {
                initHomeMenu();
            }
        }
    }


}
