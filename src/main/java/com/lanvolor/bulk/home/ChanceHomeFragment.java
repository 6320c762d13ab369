/*
 * Runs a home screen as a ListView whose header holds a banner carousel, a menu grid, a paged
 * price-indicator strip, a horizontally scrolling row of "bigshot" cards and a news entry, with
 * news items below. initData checks connectivity, then fires five network requests through NetWork
 * with this fragment as callback. success() matches each response to its request by the request
 * tag and fills the matching list or view on the UI thread. Pull-down refresh reloads everything
 * from page 1, pull-up appends news pages, and pulling the row past its end appends bigshot pages.
 * Scrolling the list fades the search bar from transparent to white. Registrations with
 * ListenerManager and BLDZNetSubject made while building the view are removed in onDestroyView.
 */
package com.lanvolor.bulk.home;

import android.app.Activity;
import android.content.Context;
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
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BannerEntity;
import com.lanvolor.bulk.business.util.StateUtils;
import com.lanvolor.bulk.lore.ui.activity.BusinessNoDetailActivity;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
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
import com.velnevik.runyi.enterprise.activity.home.BLDZHomeSearchActivity;
import com.velnevik.runyi.enterprise.activity.home.BLDZMainMyChannelActivity;
import com.velnevik.runyi.enterprise.activity.information.BLDZSpecialColumnActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.setting.BLDZInternalMessageActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationSpotpriceTopPagerAdapter;
import com.velnevik.runyi.enterprise.fragment.BLDZInformationFragment;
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

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能描述 机会首页
 */

public class ChanceHomeFragment extends BaseFragment implements SortOnCallBack, NetWorkCallback,IListener  {
    /**
     * Root layout inflated in onCreateView and handed back to the framework; all other views are
     * looked up from it or from mHeaderView.
     */
    private View mView;
    /**
     * Request code 0, used both for the search screen and the channel manager screen, and also
     * sent to the search screen as its "TYPE" extra; a RESULT_OK under this code reloads the menu
     * grid.
     */
    public static final int FILTRATE = 0;
    /** 滚动列表 */
    private ListView mOpportunityLv;
    /** 刷新滚动*/
    private XRefreshView mXRefreshView;

    /**
     * Divider under the title bar; its colour fades together with mSearchLayout in
     * onSetSearchBackground.
     */
    private TextView mLineView;
    /** 标题控件 */
    private RelativeLayout mSearchLayout;
    private RelativeLayout mSearchInputLayout;
    private ImageView mSearchIv;
    private TextView mSearchTv;
    private ImageButton mInternalMessage;

    /**
     * Bar shown when initData finds APN type 0; it is also handed to BLDZNetSubject as an observer
     * in initHeaderView and removed from it in onDestroyView.
     */
    private RelativeLayout mNoNetWorkLayout;

    /**
     * HeaderView控件布局
     * **/
    private RelativeLayout mCircleLayout;
    /** 轮播控件**/
    private ViewPagerCircle mCircleViewPager;
    /** 九宫格 **/
    private CustomGridView mCustomGridView;
    /** 商务号入口 **/
    private RelativeLayout mBusinessNoLayout;
    /** 先行指标价格布局 **/
    private RelativeLayout mPriceLayout;
    /** 先行指标Viewpager**/
    private InformationSpotpriceViewPager mSpotpriceViewPager;
    /** 导航左箭头*/
    private ImageView mPriceLeft;
    /** 导航右箭头 */
    private ImageView mPriceRight;
    /** 大咖布局 */
    private RelativeLayout mBigshotLayout;

    private PullToRefreshHorizontalScrollView mHorizontalScrollView;
    /** 大咖加载的数据 */
    private LinearLayout mHoriViewAdd;
    private LinearLayout mbigshotHc;
    private RelativeLayout mNewsLayout;
    /** 列表头部区域 */
    private View mHeaderView;
    /**
     * Header area that, like mPriceLayout, opens the "/lore/pricewidown" route when tapped.
     */
    LinearLayout price_window;
    /**
     * Replaced by a new adapter each time a menu response arrives, see initDragGridView.
     */
    private DragNewAdapter dragAdapter;
    /**
     * Maps a list position, header included at position 0, to the last height and top seen for
     * that row; the scroll listener fills it and getScrollY sums it.
     */
    private SparseArray recordSp = new SparseArray(0);
    /**
     * Items the grid shows: at most nine server entries plus a trailing "more" placeholder;
     * channelListSum below keeps the full server list from the last menu response.
     */
    private List<BLDZHomeMenuBean> channelList = new ArrayList<BLDZHomeMenuBean>();
    private List<BLDZHomeMenuBean> channelListSum = new ArrayList<BLDZHomeMenuBean>();
    /** 员工ID */
    private String empId = "";
    /**
     * Falls back to "0" whenever the cached value is empty, both in initData and initHomeMenu.
     */
    private String isPersonal = "0";
    private BLDZInformationItemAdapter mAdapter;
    private List<BLDZInformationListBean> mDataList = new ArrayList<BLDZInformationListBean>();
    /** 初始化页码 */
    private int pageNum = 1;
    /** 每页条数 */
    private int pageSize = 10;
    /**
     * True only when the last news page held at least 10 items; onLoadMore requests the next page
     * only while this is set.
     */
    private boolean IsLimit = false;
    /** 大咖页码 */
    private int pageNumBigshot = 1;
    /** 大咖每页条数 */
    private int pageSizeBigshot = 10;
    /**
     * Same rule as IsLimit for the bigshot row: true when the last page held at least 10 entries,
     * checked in onPullUpToRefresh.
     */
    private boolean IsLimitBigshot = false;
    private List<BannerEntity> mBanners = new ArrayList<BannerEntity>();//轮播数据
    /**
     * Bigshot entries across all loaded pages; cleared when a page-1 response arrives and redrawn
     * in full by initBigshot.
     */
    private List<BLDZInformationHotBiggerBean> bigshotlist = new ArrayList<>();
    /** 先行指标页面切换监听 */
    private ViewPager.OnPageChangeListener mPricePageListener;
    /** 屏幕的宽度*/
    private int widthPixels = 0;
    /**
     * A result under this code carries a bean in "releaseid" and its list position in "index"; see
     * onActivityResult.
     */
    private static final int  ANALYSTHOT_REQUEST =100; // 返回后更新大咖列表的请求码
    /** 2-恢复加载更多   3-结束大咖刷新  */
    private Handler update_progress_bar = new Handler() {
        // Message 2 is sent 2500 ms after load-more was found exhausted, so the footer can be
        // pulled again later and shows the end toast again; message 3 is sent at once when the row
        // has no more pages.
        public void handleMessage(Message msg) {
            if (msg.what == 2) {//重新允许加载更多
                if(mXRefreshView!=null){
                    mXRefreshView.setPullLoadEnable(true);
                }

            }else if(msg.what==3){
                mHorizontalScrollView.onRefreshComplete();
            }
        }
    };
    /**当前listview滚动的最顶部第一个item的pos*/
    private int mCurrentfirstVisibleItem;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.bldz_opportunity_home, null);
        // Order matters: initView builds the header and adapters, initListener attaches to those
        // views, and initData starts requests whose callbacks write into them, so it must come
        // last.
        initView(mView);
        initListener();
        initData();
        // Registers for app-wide messages, which arrive in notifyAllActivity until onDestroyView.
        ListenerManager.getInstance().registerListtener(this);
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made while the view was built, so the singletons hold neither
        // this fragment nor its destroyed no-network bar.
        ListenerManager.getInstance().unRegisterListener(this);
        BLDZNetSubject.getInstance().removeObserver(mNoNetWorkLayout);
        super.onDestroyView();
    }

    /**
     * Binds the title bar views, attaches the header and news adapter to the list, and configures
     * XRefreshView with custom header and footer views.
     */
    private void initView(View view) {
        mXRefreshView = (XRefreshView) view.findViewById(R.id.bldz_opportunity_home_refreshview);
        mOpportunityLv = (ListView) view.findViewById(R.id.bldz_opportunity_home_lv);
        mLineView = (TextView) view.findViewById(R.id.title_layout_line);
        mSearchLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        mSearchInputLayout = (RelativeLayout) view.findViewById(R.id.icry_input_layout);
        mSearchIv = (ImageView) view.findViewById(R.id.icry_search_iv);
        mSearchTv = (TextView) view.findViewById(R.id.activity_icrunyi_home_tv);

        mInternalMessage = (ImageButton)view.findViewById(R.id.header_bar_btn_more);
        mNoNetWorkLayout = (RelativeLayout) view.findViewById(R.id.title_layout_noNet);

        initHeaderView();
        // Before API 19 a ListView accepted header views only before setAdapter, so this order
        // also works on old devices; the header takes position 0, which shifts every news position
        // by one in the item click listener.
        mOpportunityLv.addHeaderView(mHeaderView);
        mAdapter = new BLDZInformationItemAdapter(getActivity(), mDataList);
        mOpportunityLv.setAdapter(mAdapter);
        //上拉加载更多
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setPinnedContent(true);
        mXRefreshView.setPullRefreshEnable(true);
        mXRefreshView.setPullLoadEnable(true);
        mXRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mXRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
    }

    /**
     * Binds every header section, sizes the banner to the full screen width, installs an empty
     * grid adapter and wires the header click listeners.
     */
    private void initHeaderView(){
        /**标题头布局 包含轮播图，九宫格，商务号，先行指标，大咖众星，实时新闻*/
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.bldz_opportunity_home_header,null);
        price_window =  (LinearLayout)mHeaderView.findViewById(R.id.price_window);
        mCircleLayout = (RelativeLayout) mHeaderView.findViewById(R.id.activity_icrunyi_home_relativeLayout_Viewpager);
        mCircleViewPager = (ViewPagerCircle)mHeaderView.findViewById(R.id.activity_icrunyi_home_viewpager);
        mCustomGridView = (CustomGridView)mHeaderView.findViewById(R.id.activity_icrunyi_home_draggridview);
        mBusinessNoLayout = (RelativeLayout)mHeaderView.findViewById(R.id.bldz_businessno_layout);

        mPriceLayout = (RelativeLayout)mHeaderView.findViewById(R.id.activity_icrunyi_home_priceLayout);
        mSpotpriceViewPager = (InformationSpotpriceViewPager)mHeaderView.findViewById(R.id.bldz_information_spotprice_viewpager);
        mPriceLeft = (ImageView) mHeaderView.findViewById(R.id.bldz_information_spotprice_left);
        mPriceRight = (ImageView)mHeaderView.findViewById(R.id.bldz_information_spotprice_right);

        mBigshotLayout = (RelativeLayout) mHeaderView.findViewById(R.id.activity_icrunyi_home_bigshotLayout);
        mHorizontalScrollView = (PullToRefreshHorizontalScrollView) mHeaderView.findViewById(R.id.activity_icrunyi_home_familiarLayout_sc);
        // Only pulling past the right end of the row triggers a refresh, which calls
        // onPullUpToRefresh to fetch the next bigshot page.
        mHorizontalScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mHoriViewAdd = (LinearLayout) mHeaderView.findViewById(R.id.activity_icrunyi_home_familiarLayout_sc_data);
        mbigshotHc = (LinearLayout) mHeaderView.findViewById(R.id.activity_icrunyi_home_familiarLayout_sc_huancun);

        mNewsLayout = (RelativeLayout) mHeaderView.findViewById(R.id.activity_icrunyi_home_newsLayout);

        //获取屏幕的宽度 dip2px
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mCircleLayout.getLayoutParams();
        /**viewpager控件的高度*/
        lp.height = DisplayUtil.dip2px(getActivity(),200);
        lp.width = dm.widthPixels;
        mCircleLayout.setLayoutParams(lp);

        // The grid starts on the still-empty channelList; the menu response replaces this adapter.
        dragAdapter = new DragNewAdapter(getActivity(),channelList);
        dragAdapter.setSortOnCallBack(this);
        mCustomGridView.setAdapter(dragAdapter);
        mCustomGridView.setVisibility(View.VISIBLE);

        BLDZNetSubject.getInstance().addObserver(mNoNetWorkLayout);
        initHeadListener();
    }

    private void initListener(){
        // With no cached "icry_token" the user is sent to login instead of the message screen.
        mInternalMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取出tocken
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    //未登陆，跳转到登陆界面。
                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                } else {
                    //已经登陆直接进入站内消息。
                    Intent intent = new Intent(getActivity(),BLDZInternalMessageActivity.class);
                    startActivity(intent);
                }
            }
        });
        mSearchInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BLDZHomeSearchActivity.class);
                intent.putExtra("TYPE",FILTRATE);
                // The result comes back under FILTRATE, so a RESULT_OK from search reloads the
                // menu grid.
                startActivityForResult(intent, FILTRATE);
                // Called right after starting the activity so the slide-in-from-bottom animation
                // replaces the default transition.
                getActivity().overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
            }
        });

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            // Pull-down refresh reruns initData, which resets both page numbers to 1 so the
            // incoming news and bigshot pages replace the lists instead of appending to them.
            @Override
            public void onRefresh() {initData();}
            @Override
            public void onLoadMore(boolean isSilence) {//上拉加载更多
                // Example: page 3 came back with 10 items, so IsLimit is true and page 4 is
                // requested; had it held 7 items, the end toast shows and load-more is switched
                // off.
                if (IsLimit){
                    pageNum++;
                    onRequestNewsData();
                }else {
                    Toast.makeText(getActivity(),getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    if(mXRefreshView!=null) {
                        mXRefreshView.stopLoadMore();
                        mXRefreshView.setPullLoadEnable(false);//禁止加载更多
                    }
                    // Message 2 re-enables load-more after 2500 ms, so the exhausted state is not
                    // permanent.
                    Message message = new Message();
                    message.what = 2;
                    //发送消息 更新UI
                    update_progress_bar.sendMessageDelayed(message, 2500);
                }

            }
        });

        mXRefreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stored before reading the child because getScrollY uses it as the loop bound.
                mCurrentfirstVisibleItem = firstVisibleItem;
                // 得到最顶部第一个item的引用，记录其高度和位置
                View firstView = view.getChildAt(0);
                if (firstView != null) {
                    // Reuses the existing record for this position when there is one, and
                    // overwrites its height and top with the row's current geometry.
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();
                    itemRecord.top = firstView.getTop();
                    recordSp.append(firstVisibleItem, itemRecord);
                    // The recomputed offset drives the search bar fade on every scroll event where
                    // a first child exists.
                    int ScrollY = getScrollY();
                    onSetSearchBackground(ScrollY);
                }
            }
        });

        // Opens the tapped news item; any exception raised while picking the item or building the
        // intent is printed and the tap is ignored.
        mOpportunityLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (position <= mDataList.size()) {
                        // The header occupies position 0, so list position 1 maps to mDataList
                        // index 0.
                        BLDZInformationListBean bean = mDataList.get(position - 1);
                        if (!TextUtils.isEmpty(bean.infoDetailUrl)) {
                            // Items whose author equals this fixed literal open in the web
                            // activity supplied by the app store controller; when no controller is
                            // set the tap does nothing.
                            if (!TextUtils.isEmpty(bean.author) && bean.author.equals("一点资讯")) {
                                if (ICContext.getInstance().getAppStoreController() != null) {
                                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), bean.infoDetailUrl, bean.author);
                                    intent.putExtra("infoTitle", bean.title);
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(getActivity(), InfomationDeatilActivity.class);
                                intent.putExtra("informationId", bean.infoId);
                                intent.putExtra("title", bean.title);
                                intent.putExtra("general", bean.general);
                                String imagePath = "";
                                // Only the first attachment is passed on as the detail image; with
                                // no attachments an empty string is sent.
                                if (bean.cmsInfoAttList != null && bean.cmsInfoAttList.size() > 0) {
                                    imagePath = bean.cmsInfoAttList.get(0);
                                }
                                intent.putExtra("imageUrl", imagePath);
                                startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Estimates the list's vertical scroll offset by summing the recorded heights of all rows
     * above the first visible one and subtracting that row's top; rows never recorded count as
     * zero height.
     */
    private int getScrollY() {
        int height = 0;
        for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
            ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
            if (null != itemRecod) {
                height += itemRecod.height;
            }
        }
        // A first visible row scrolled partly off screen has a negative top, so subtracting it
        // adds the hidden part. Example: header recorded at 600 px, first visible row 1 with top
        // -50 gives 600 - (-50) = 650.
        ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
        if (null == itemRecod) {
            itemRecod = new ItemRecod();
        }
        return height - itemRecod.top;
    }
    /**
     * 头部和搜索动画*/
    private void onSetSearchBackground(float y) {
        if (y <= 0) {
            //顶部图片的布局的高度
            mSearchLayout.setBackgroundColor(Color.argb(0, 227,29,26));
            mLineView.setBackgroundColor(Color.argb(0, 227,29,26));
            mSearchIv.setBackgroundResource(R.drawable.bldz_home_search_wirte);
            mSearchInputLayout.setBackgroundResource(R.drawable.bldz_search_shape_transparent);
            mSearchTv.setTextColor(getResources().getColor(R.color.white));
        }else if (y > 0 && y <= 200){
            // Example: y = 100 gives scale 0.5 and alpha 127.5, truncated to 127 by the int cast.
            float scale = y / 200;//算出滑动距离比例
            float alpha = (255 * scale);//得到透明度
            mSearchLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            mLineView.setBackgroundColor(Color.argb((int) alpha, 144, 144, 144));
        }else {
            mSearchIv.setBackgroundResource(R.drawable.bldz_home_search_huise);
            mSearchInputLayout.setBackgroundResource(R.drawable.bldz_search_shape_huise);
            mSearchTv.setTextColor(getResources().getColor(R.color.grey350));
            // Past 200 px the alpha is fixed at 254 for the bar and 245 for the divider rather
            // than following the ramp.
            mSearchLayout.setBackgroundColor(Color.argb(254, 255, 255, 255));
            mLineView.setBackgroundColor(Color.argb(245, 144, 144, 144));
        }
    }

    /***
     * 头部的监听
     */
    private void initHeadListener(){
        // Both price areas open the same ARouter route; greenChannel makes ARouter skip its
        // interceptors for this navigation.
        price_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/lore/pricewidown").greenChannel().navigation();
            }
        });
        mPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/lore/pricewidown").greenChannel().navigation();
            }
        });
        //大咖
        mBigshotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("channel_code","DKS");
                MobclickAgent.onEvent(getActivity(),"shangwuhao");
                bundle.putString("isChangePage","1");
                BLDZPageControlUtil.getInst().changePage(getContext(), BLDZInformationFragment.class.getName(), bundle);
            }
        });
        //实时新闻
        mNewsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("channel_code","ZB");
                MobclickAgent.onEvent(getActivity(),"zhibo");
                BLDZPageControlUtil.getInst().changePage(getContext(), BLDZInformationFragment.class.getName(), bundle);
            }
        });
        //商务号
        mBusinessNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("channel_code","DKS");
                MobclickAgent.onEvent(getActivity(),"shangwuhao");
                bundle.putString("isChangePage","1");
                BLDZPageControlUtil.getInst().changePage(getActivity(), BLDZInformationFragment.class.getName(), bundle);
            }
        });
        // The last grid cell is always the "more" placeholder added by initDragGridView. Without a
        // token it opens login with key "loginfrom_code_key" set to 101; with one it opens the
        // channel manager for a FILTRATE result.
        mCustomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == channelList.size() - 1) {
                    if(TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("loginfrom_code_key", 101);
                        startActivity(intent);
                    }else {
                        Intent it = new Intent(getActivity(), BLDZMainMyChannelActivity.class);
                        it.putExtra("TYPE",1);
                        startActivityForResult(it, FILTRATE);
                    }
                }else{
                    // Every other cell opens the menu URL of its bean through BLDZPageControlUtil,
                    // titled with the bean's description.
                    BLDZHomeMenuBean bean = channelList.get(position);
                    if(bean != null){
                        BLDZPageControlUtil.getInst().onJumpPage(getActivity(),bean.getMenuUrl(),bean.getMenuDes(),false);
                    }

                }

            }
        });
        //大咖上拉加载更多监听
        mHorizontalScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HorizontalScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {


            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HorizontalScrollView> refreshView) {
                //大咖上拉加载更多
                if(IsLimitBigshot){
                    pageNumBigshot++;
                    onRequestData();
                }else {
                    Toast.makeText(getActivity(),getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    Message message = new Message();
                    message.what = 3;
                    update_progress_bar.sendMessage(message);
                }
            }
        });
    }

    /**
     * Reloads the whole screen from page 1 unless the device has no network, in which case only
     * the no-network bar is shown.
     */
    private void initData() {
        empId = BLDZCacheUtil.getEmpId(getActivity(), "userInfo");
        // The cached value is read twice: once for the emptiness test and once as the result.
        isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo");
        // Resetting both pages to 1 makes the next responses clear the news and bigshot lists
        // before adding data.
        pageNum = 1;
        pageNumBigshot = 1;
        // APN type 0 is taken as no connection: the bar appears and no request is sent.
        if (BLDZNetSubject.getInstance().getAPNType(getActivity())==0){
            mNoNetWorkLayout.setVisibility(View.VISIBLE);
            // The error toast is skipped while the app is in the background, so a refresh there
            // stays silent.
            if (!StateUtils.isBackground(getActivity())){
                Toast.makeText(getActivity(),getResources().getString(R.string.bldz_error_info),Toast.LENGTH_SHORT).show();
            }
        }else {
            // Requests are sent back to back without waiting; their responses can reach success in
            // any order because each is routed by its tag.
            onNetWorkRequest();
            mNoNetWorkLayout.setVisibility(View.GONE);
        }


    }
    private void onNetWorkRequest(){
        onRequestDataPrice();
        onRequestHomeViewPager();
        initHomeMenu();
        onRequestData();
        onRequestNewsData();
    }

    /**
     * 加载先行指标数据
     * */
    private void onRequestDataPrice(){
        // Loads the price-indicator groups; success renders them only when the base response
        // reports success.
        NetWork.getInstance().sendRequest(new BLDZInfoRecomStockCriteriaRequest(),this);
    }

    /**
     * 轮播*/
    private void onRequestHomeViewPager(){
        // Banner request for the fixed value "0"; the response is parsed by the String overload of
        // initData.
        NetWork.getInstance().sendRequest(new BLDZHomeViewPagerRequest("0"),this);
    }

    /**获取导航列表*/
    private void initHomeMenu(){
        // Re-reads the cached user info because this is also called from onActivityResult and
        // notifyAllActivity after login or channel changes.
        empId = BLDZCacheUtil.getEmpId(getActivity(), "userInfo");
        isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo")) ? "0" : BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo");
        // Logged-out users get the "NO" menu request and logged-in users the "YES" one, both for
        // the same employee id and "1".
        if(TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){
            onRequestHomeMenuNo();
        }else{
            onRequestHomeMenu();
        }
    }

    /**
     * 获取到所有列表
     * */
    private void onRequestHomeMenuNo(){
        // The progress dialog opened here is closed by success or fail.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZHomeMenuRequest("NO",empId,"1"),this);
    }

    private void onRequestHomeMenu(){
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZHomeMenuRequest("YES",empId,"1"),this);
    }

    /**大咖联网数据*/
    private void onRequestData(){
        // Requests the current bigshot page with the page size of 10 and sort value "new";
        // pageNumBigshot has already been advanced by the pull-up handler when paging.
        NetWork.getInstance().sendRequest(new BLDZInformationHotBiggerListRequest("",pageNumBigshot,pageSizeBigshot,"new"),this);
    }

    /**
     * 实时新闻
     * */
    private void onRequestNewsData(){
        // Requests news page pageNum with pageSize items from the ES info list URL; the blank
        // category and null extra mean no filter is passed.
        NetWork.getInstance().sendRequest(new BLDZInformationESInfoListRequest(pageNum,pageSize, BLDZInformationApi.getInformationESInfoListUrl(),"", null),this);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FILTRATE:
                    initHomeMenu();
                    break;
                case  ANALYSTHOT_REQUEST:
                    if(data != null){
                        // The entry is replaced only when both the bean and a valid "index"
                        // arrived; -1 is the default for a missing index.
                        BLDZInformationHotBiggerBean biggerBean = (BLDZInformationHotBiggerBean) data.getSerializableExtra("releaseid");
                        int position = data.getIntExtra("index", -1);
                        if (biggerBean != null && position!=-1){
                            bigshotlist.set(position,biggerBean);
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
    public void notifyAllActivity(String message) {
        if (getActivity()!=null && "reflushUser".equals(message)) {
            initHomeMenu();
        }
    }
    /**
     * Extracts the "data" field of the banner response and parses it as a JSON array of
     * BannerEntity; any parse error is printed and null is returned.
     */
    private  List<BannerEntity> initData(String mBanner) {
        List<BannerEntity> result = null;
        try {
            String data = new JSONObject(mBanner).getString("data");
            Gson gson = new Gson();
            BannerEntity[] bannerEntities = gson.fromJson(data,BannerEntity[].class);
            // Arrays.asList gives a fixed-size list, which the caller copies into mBanners with
            // addAll.
            result = Arrays.asList(bannerEntities);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // When detached there is no activity to post to, so only the refresh animations are
        // stopped and the response is dropped.
        if(getActivity() == null){
            onStopRefersh();
        }else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onStopRefersh();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // Runs for every non-empty response, so the progress dialog is closed
                            // whichever request finished first.
                            ToastUtil.onHandResponseInfo(getActivity(),responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (null != response && null != response.request()) {
                                Request request = response.request();
                                Gson gson = new Gson();
                                // isSuccess is taken from the shared base fields but only the
                                // price case checks it.
                                BLDZBaseResponse responseModel = gson.fromJson(responseString, BLDZBaseResponse.class);
                                boolean isSuccess = responseModel.success;
                                // The request tag matches the request class's simple name, which
                                // selects the case.
                                switch (request.tag().toString()) {
                                    case "BLDZHomeMenuRequest"://导航列表
                                        BLDZHomeMenuResponse callback2 = new BLDZHomeMenuResponse();
                                        callback2.jsonPreson(responseString);
                                        // The full server menu replaces the previous one before
                                        // the grid is rebuilt from it.
                                        channelListSum.clear();
                                        channelListSum.addAll(callback2.getList());
                                        initDragGridView(true);
                                        break;
                                    case "BLDZInformationHotBiggerListRequest"://大咖众星
                                        //停止刷新动画
                                        mHorizontalScrollView.onRefreshComplete();
                                        BLDZInformationHotBiggerListResponse response1 = gson.fromJson(responseString, BLDZInformationHotBiggerListResponse.class);
                                        // Reset first, so a missing data field also ends paging; a
                                        // page of 10 or more keeps paging open.
                                        IsLimitBigshot = false;
                                        if (response1.data !=null ) {
                                            if (response1.data.size() >= 10) {
                                                IsLimitBigshot = true;
                                            }else {
                                                IsLimitBigshot = false;
                                            }
                                        }
                                        // Page 1 means a fresh load or refresh, so old cards are
                                        // dropped before the new page is added.
                                        if (pageNumBigshot==1){
                                            bigshotlist.clear();
                                        }
                                        if (response1.data != null) {
                                            bigshotlist.addAll(response1.data);
                                        }
                                        initBigshot();
                                        break;
                                    case "BLDZInformationESInfoListRequest":
                                        BLDZInformationListResponse response2 = gson.fromJson(responseString, BLDZInformationListResponse.class);
                                        // Same paging rule as the bigshot case: at least 10 items
                                        // keeps load-more open.
                                        IsLimit = false;
                                        if (response2.data!=null){
                                            if (response2.data.size()>=10){
                                                IsLimit = true;
                                            }else {
                                                IsLimit = false;
                                            }
                                        }

                                        // Page 1 replaces the news list, later pages append to it.
                                        if (pageNum==1){
                                            mDataList.clear();
                                        }
                                        if (response2.data !=null) {
                                            mDataList.addAll(response2.data);
                                            initNewsView();
                                        }

                                        break;

                                    case "BLDZInfoRecomStockCriteriaRequest":
                                        if (isSuccess){
                                            InitPriceView(responseString);
                                        }
                                        break;
                                    case "BLDZHomeViewPagerRequest":
                                        // Cleared before parsing, so a failed parse leaves an
                                        // empty list and initViewPager shows the fallback image.
                                        mBanners.clear();
                                        List<BannerEntity> banners = initData(responseString);
                                        if (banners != null) {
                                            mBanners.addAll(banners);
                                        }
                                        initViewPager();
                                        break;
                                    default:
                                        break;
                                }
                            }

                        } catch (Exception e) {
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
     * Stops both the pull-down and the pull-up animation, whichever one is running, after any
     * response or failure.
     */
    private void onStopRefersh(){
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
    }


    /**
     * Shows the carousel with clickable banners when any banners exist; otherwise hides the pager
     * and shows a fixed background image in the banner area.
     */
    private void initViewPager(){
        if (mBanners.size()>0){
            mCircleViewPager.setPagers(mBanners);
            mCircleViewPager.setActivity(getActivity());
            mCircleViewPager.setOpenUrl(true);
            mCircleLayout.setVisibility(View.VISIBLE);
            mCircleViewPager.setVisibility(View.VISIBLE);
        }else{
            mCircleViewPager.setOpenUrl(false);
            mCircleViewPager.setVisibility(View.GONE);
            mCircleLayout.setVisibility(View.VISIBLE);
            mCircleLayout.setBackgroundResource(R.drawable.bldz_home_banner_index);
        }
    }
    /**
     * 初始化九宫格
     * */
    private void initDragGridView(boolean isChannelNew){
        channelList.clear();
        if(isChannelNew){
            for(int index = 0;index < channelListSum.size();index++){
                channelList.add(channelListSum.get(index));
                if(channelList.size()>9) break;
            }
            BLDZHomeMenuBean bean = new BLDZHomeMenuBean();
            bean.setMenuDes("更多");
            channelList.add(bean);
            if(channelList.size()>10){
                this.channelList.remove(9);
            }
        }
        // A new adapter is created instead of notifying the old one, and the sort callback is
        // attached again.
        dragAdapter = new DragNewAdapter(getActivity(),channelList);
        dragAdapter.setSortOnCallBack(this);
        mCustomGridView.setAdapter(dragAdapter);
    }

    /** 初始化实时新闻 */
    private void initNewsView(){
       mAdapter.notifyDataSetChanged();
    }

    /**
     * 先行指标
     * */
    private void InitPriceView(String responseString){
        List<String> list = new ArrayList<>();
        // Local list of spot price groups, separate from the news field mDataList of the same
        // name.
        List<List<BLDZInformationSpotpriceListBean>> mDataList = new ArrayList<>();
        List<List<BLDZInformationSpotpriceListTopBean>> mTopDataList = new ArrayList<>();
        try{
            JSONObject object =  new JSONObject(responseString);
            String data = object.getString("data");
            JSONObject object1 = new JSONObject(data);
            String resourceTypeBigList = object1.getString("resourceTypeBigList");
            JSONArray array = new JSONArray(resourceTypeBigList);
            String resourceTypeSmallName;
            // Each group adds an empty title, so the page count equals the number of groups; the
            // spot price and index lists grow only for groups that carry those keys, so they can
            // be shorter than the title list.
            if(array.length()>0){
                for (int i = 0;i<array.length();i++){
                    resourceTypeSmallName = "";
                    list.add(resourceTypeSmallName);
                    JSONObject obj = array.getJSONObject(i);
                    if(obj.has("spotpriceList")){
                        String spotpriceList=obj.getString("spotpriceList");
                        JSONArray array1 = new JSONArray(spotpriceList);
                        List<BLDZInformationSpotpriceListBean> listBeen = new ArrayList<>();
                        for (int j=0;j<array1.length();j++){
                            BLDZInformationSpotpriceListBean bean = new BLDZInformationSpotpriceListBean();
                            JSONObject jsonObject = array1.getJSONObject(j);
                            // Keys missing from a row leave the matching bean field unset instead
                            // of failing the parse.
                            if(jsonObject.has("spotpriceName")) {bean.spotpriceName = jsonObject.getString("spotpriceName");}
                            if(jsonObject.has("productArea")) {bean.productArea = jsonObject.getString("productArea");}
                            if(jsonObject.has("avg")) {bean.avg = jsonObject.getString("avg");}
                            if(jsonObject.has("riseFall")) {bean.riseFall = jsonObject.getString("riseFall");}
                            if(jsonObject.has("spotpriceDate")) {bean.spotpriceDate = jsonObject.getString("spotpriceDate");}
                            listBeen.add(bean);
                        }
                        mDataList.add(listBeen);
                    }

                    if(obj.has("abssmeiList")){
                        List<BLDZInformationSpotpriceListTopBean> listBeen = new ArrayList<>();
                        JSONArray obc = new JSONArray(obj.getString("abssmeiList"));
                        for (int j=0;j<obc.length();j++){
                            BLDZInformationSpotpriceListTopBean bean = new BLDZInformationSpotpriceListTopBean();

                            JSONObject jsonObject = obc.getJSONObject(j);
                            // The rise flag from "ext2" is read only when the row also has
                            // "riseFall".
                            if (jsonObject.has("riseFall")){
                                bean.riseFall = jsonObject.getString("riseFall");
                                if(jsonObject.has("ext2")) {
                                    bean.riseFlag = jsonObject.getString("ext2");
                                }
                            }
                            if (jsonObject.has("smeiClassName")){
                                bean.smeiClassName = jsonObject.getString("smeiClassName");
                            }
                            if (jsonObject.has("smeiDate")){
                                bean.smeiDate = jsonObject.getString("smeiDate");
                            }
                            if (jsonObject.has("smeiValue")){
                                bean.smeiValue = jsonObject.getString("smeiValue");
                            }
                            listBeen.add(bean);
                        }
                        mTopDataList.add(listBeen);
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        // No groups hides the pager and both arrows; one group shows no arrows; several start on
        // page 0 with only the right arrow.
        if(list.size()==0){
            mSpotpriceViewPager.setVisibility(View.GONE);
            mPriceRight.setVisibility(View.GONE);
            mPriceLeft.setVisibility(View.GONE);
        }else {
            if(list.size()==1) {
                mPriceRight.setVisibility(View.GONE);
                mPriceLeft.setVisibility(View.GONE);
            }else if (list.size()>1){
                mPriceRight.setVisibility(View.VISIBLE);
                mPriceLeft.setVisibility(View.GONE);
            }
            String[] titles = new String[list.size()];
            for (int i = 0;i<list.size();i++){
                titles[i] = list.get(i);
            }
            // The adapter receives the empty titles along with both data lists, and scrolling by
            // swipe is enabled.
            mSpotpriceViewPager.setAdapter(new BLDZInformationSpotpriceTopPagerAdapter(getChildFragmentManager(),titles,true,mTopDataList,mDataList));
            mSpotpriceViewPager.setCanScroll(true);
            // The previous listener is removed first, so repeated price responses do not stack
            // listeners on the same pager.
            if (mPricePageListener != null) {
                mSpotpriceViewPager.removeOnPageChangeListener(mPricePageListener);
            }
            mPricePageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
                @Override
                public void onPageSelected(int position) {
                    if (position>0){
                        mPriceLeft.setVisibility(View.VISIBLE);
                        mPriceRight.setVisibility(View.VISIBLE);
                    }else{
                        mPriceLeft.setVisibility(View.GONE);
                        mPriceRight.setVisibility(View.VISIBLE);
                    }
                    if (position==list.size()-1){
                        mPriceRight.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onPageScrollStateChanged(int state) {}
            };
            mSpotpriceViewPager.addOnPageChangeListener(mPricePageListener);
            mPriceLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps back one page; on page 0 nothing happens.
                    int current = mSpotpriceViewPager.getCurrentItem();
                    if (current>0){
                        current= current-1;
                        mSpotpriceViewPager.setCurrentItem(current);
                    }
                }
            });
            mPriceRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = mSpotpriceViewPager.getCurrentItem();
                    // The bound is the page count, one per title. ViewPager also clamps
                    // setCurrentItem to its page range.
                    int total = list.size();
                    if (current<total){
                        current= current+1;
                        mSpotpriceViewPager.setCurrentItem(current);
                    }
                }
            });
        }
    }


    /**
     * Redraws the whole bigshot row from bigshotlist: one inflated card per entry with name,
     * subtitle, button text, logo and optional badge icon, and a tap target that depends on
     * isColumn.
     */
    private void initBigshot(){
        // The default logo is decoded only for its size, which fixes every loaded logo to the same
        // pixel dimensions.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bldz_moren_log);
        int height  = bitmap.getHeight();
        int width  = bitmap.getWidth();
        // All old cards are removed first, so each call rebuilds the row from the full list
        // instead of appending.
        mHoriViewAdd.removeAllViews();
        for (int j=0;j<bigshotlist.size();j++){
            final BLDZInformationHotBiggerBean bean = bigshotlist.get(j);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.main_home_bigshot_item, null);
            LinearLayout llLayout = (LinearLayout)view.findViewById(R.id.ll_main_home_bigshot_item_layout);
            ImageView iv = (ImageView) view.findViewById(R.id.main_home_bigshot_item_iv);
            ImageView ivIcon = (ImageView) view.findViewById(R.id. iv_icon) ;
            TextView name = (TextView)view.findViewById(R.id.main_home_bigshot_item_name);
            TextView nikename = (TextView)view.findViewById(R.id.main_home_bigshot_item_nikename);
            TextView jump = (TextView)view.findViewById(R.id.main_home_bigshot_item_jump);
            if (TextUtils.isEmpty(bean.biggerName)) {
                name.setText("");
            }else {
                // Line breaks are removed from the name before display.
                if (bean.biggerName.contains("\n")) {
                    name.setText(bean.biggerName.replaceAll("\n", ""));
                } else {
                    name.setText(bean.biggerName);
                }
            }
            // A null or "0" isColumn marks a business-number entry, which shows its title; any
            // other value marks a column, which shows its column title and the column button text.
            if (bean.isColumn==null || bean.isColumn.equals("0")){
                nikename.setText(bean.title);
                jump.setText(getString(R.string.bldz_see_swh_info));
            }else {
                nikename.setText(TextUtils.isEmpty(bean.columnTitle)?"":bean.columnTitle);
                jump.setText(getString(R.string.bldz_book_column));
            }
            jump.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
            jump.setTextColor(Color.parseColor("#ff700f"));
            // Logo paths are relative and prefixed with the configured picture base URL; the
            // default logo is both placeholder and error image.
            Glide.with(getContext())
                    .load(BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.biggerLogoUrl)
                    .error(R.drawable.bldz_moren_log)
                    .placeholder(R.drawable.bldz_moren_log)
                    .override(width,height)
                    .centerCrop()
                    .into(iv);
            // The badge icon is loaded only when the path is non-empty and not the literal text
            // "null".
            if(!TextUtils.isEmpty(bean.iconUrl) && !TextUtils.equals("null",bean.iconUrl)){
                String iconUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.iconUrl;
                Glide.with(getContext()).load(iconUrl).override(DisplayUtil.dip2px(getActivity(), 20), DisplayUtil.dip2px(getActivity(), 20)).centerCrop().into(ivIcon);
            }
            llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap follows the same isColumn split: business-number entries open the
                    // detail screen by biggerId, columns open the column screen by columnId.
                    if (bean.isColumn==null || "0".equals(bean.isColumn)){
                        Intent intent = new Intent(getActivity(), BusinessNoDetailActivity.class);
                        intent.putExtra("memberId",bean.biggerId);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(),BLDZSpecialColumnActivity.class);
                        intent.putExtra("id",bean.columnId);
                        startActivity(intent);
                    }
                }
            });

            // Each card is a third of the screen width plus 50 px, for example 1080 / 3 + 50 = 410
            // px, with 20 px on the left and 10 px on the right.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthPixels/3+50, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(20,0,10,0);
            mHoriViewAdd.addView(view,lp);

        }
        mHoriViewAdd.setVisibility(View.VISIBLE);
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (getActivity()==null) {
            onStopRefersh();
        }else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onStopRefersh();
                    DialogUtil.getInstance().cancelProgressDialog();

                }
            });
        }

    }

    /**
     * Callback from the grid adapter after a reorder; it has an empty body here, so reordering
     * changes nothing in this fragment.
     */
    @Override
    public void onSort(List<BLDZHomeMenuBean> channelList) {

    }
}
