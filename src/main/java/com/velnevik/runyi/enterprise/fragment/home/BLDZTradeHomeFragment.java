/*
 * Builds the trade home screen: a pull-to-refresh list whose header holds a banner carousel, four
 * special-area tiles, a draggable menu grid, a spot-price pager, a rolling news strip and a
 * six-tab pager, while the list body shows the records of the selected tab. onCreateView finds the
 * views, attaches listeners and then calls initData, which resets every tab's page counter to 1
 * and, when the network check is not 0, sends one request per section through onNetWorkRequest.
 * Those replies come back through success, which moves to the UI thread and dispatches on the
 * request tag, rebuilding the matching list, its has-more flag and its row layout types; the news
 * strip uses an Rx observer instead. One list adapter is shared by all tabs: mAllDataList is
 * refilled from a per-tab list whenever a tab is chosen or the showing tab's data arrives. Pull-up
 * advances only the current tab's page, and fail steps that page back.
 */
package com.velnevik.runyi.enterprise.fragment.home;

import android.app.Activity;
import android.content.Intent;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.magicwindow.mlink.annotation.MLinkRouter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.andview.refreshview.XRefreshView;
import com.app.hubert.library.Controller;
import com.app.hubert.library.NewbieGuide;
import com.app.hubert.library.OnGuideChangedListener;
import com.lanvolor.R;
import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.BannerEntity;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.lanvolor.bulk.business.home.DataAnalyzeActivity;
import com.lanvolor.bulk.business.home.DataAnalyzeFragment;
import com.lanvolor.bulk.business.util.StateUtils;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.home.entity.TsHomeRollingNewsEntity;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.lanvolor.bulk.utils.Commutils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZHomeMenuBean;
import com.velnevik.bean.BLDZInformationSpotpriceListBean;
import com.velnevik.bean.BLDZInformationSpotpriceListTopBean;
import com.velnevik.bean.BLDZPinTuanListBean;
import com.velnevik.bean.ItemRecod;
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
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.request.BLDZEbidingAllRequest;
import com.velnevik.request.BLDZHomeMenuRequest;
import com.velnevik.request.BLDZHomeViewPagerRequest;
import com.velnevik.request.BLDZInfoRecomStockCriteriaRequest;
import com.velnevik.request.BLDZIntentionAllRequest;
import com.velnevik.request.BLDZPinTuanListRequest;
import com.velnevik.request.BLDZSearchResourceRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZHomeMenuResponse;
import com.velnevik.response.BLDZPinTuanListResponse;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBidingDetailActivity;
import com.velnevik.runyi.enterprise.activity.home.BLDZChannelDetailActivity;
import com.velnevik.runyi.enterprise.activity.home.BLDZHomeSearchActivity;
import com.velnevik.runyi.enterprise.activity.home.BLDZMainMyChannelActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionCreateActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.store.SpecialPerformanceActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZEbiddingItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationSpotpriceTopPagerAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZIntentionItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZListingPresellItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZNoDataItemAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZTradeHomeAdapter;
import com.velnevik.runyi.enterprise.adapter.BLDZTradeHomeDataAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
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
 * Acts as SortOnCallBack for the menu grid adapter, as NetWorkCallback receiving success and fail
 * for every NetWork request sent with this, as BLDZRAdapterItemOperate for row clicks coming from
 * the list adapters, and as IListener for app-wide notifications once registered in onCreateView.
 * The MLinkRouter annotation binds the key MW_Banner to this class.
 */
@MLinkRouter(keys = "MW_Banner")
public class BLDZTradeHomeFragment extends BaseFragment implements
        SortOnCallBack, NetWorkCallback, BLDZRAdapterItemOperate,IListener{
	private View mView;
	/**
	 * mNetworkLayout is the no-network strip: initData shows it when the APN type is 0, and it is
	 * also handed to BLDZNetSubject as an observer until onDestroyView removes it.
	 */
	private RelativeLayout mSearchLayout,mNetworkLayout;
	private TextView mSearchLine;
	private ImageView searchIv;
	private TextView serchTv;
	private RelativeLayout serchInput;
	/**
	 * The refresh view wraps mTradeHomeLv; its pull-down reloads every section and its pull-up
	 * loads the next page of the current tab only.
	 */
	private XRefreshView mXRefreshView;
	private ListView mTradeHomeLv;
	//是否是个人版
	private String isPersonal = "0";
	//当前登录人的员工ID
	private String empId = "";
	protected boolean hidden;
	
	/**
	 * Header button that routes to the station-letter page through ARouter.
	 */
	private ImageButton mInternalMessage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * The order matters: initView must run first because initListener and initData use the views
	 * it finds, and initData reads mNetworkLayout and mXRefreshView. Registering with
	 * ListenerManager is what lets notifyAllActivity reach this fragment; onDestroyView undoes it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's own layout_* attributes are not applied at
		// inflation time.
		mView = inflater.inflate(R.layout.bldz_trade_homepage,
				null);
		initView(mView);
		initListener();
		initData();
		// The guide flag is written right after the guide starts, so a user who leaves mid-guide
		// does not see it again on the next launch.
		EasySP easySp = EasySP.init(getContext());
		boolean hasShowCircleGuide = easySp.getBoolean("hasShowHomeGuide");
		if (!hasShowCircleGuide) {
			//第一次显示首页引导
			initNewGuide();
			easySp.putBoolean("hasShowHomeGuide",true);
		}
		ListenerManager.getInstance().registerListtener(this);
		return mView;
	}

	@Override
	public void onDestroyView() {
		// Undoes the registrations made while the view was built.
		ListenerManager.getInstance().unRegisterListener(this);
		BLDZNetSubject.getInstance().removeObserver(mNetworkLayout);
		super.onDestroyView();
	}
	
	/**
	 * Finds the title bar views, builds the header, then configures the refresh view and creates
	 * the list adapters over the field lists, which are only cleared and refilled later and never
	 * reassigned.
	 */
	private void initView(View view)
	{
		this.mXRefreshView = (XRefreshView) view
				.findViewById(R.id.bldz_trade_home_refreshview);
		this.mTradeHomeLv = (ListView) view
				.findViewById(R.id.bldz_trade_home_lv);
		this.mSearchLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
		this.mSearchLine = (TextView) view.findViewById(R.id.title_layout_line);
		this.serchInput = (RelativeLayout)view.findViewById(R.id.icry_input_layout);
		this.searchIv = (ImageView)view.findViewById(R.id.icry_search_iv);
		this.serchTv = (TextView)view.findViewById(R.id.activity_icrunyi_home_tv);
		this.mInternalMessage = (ImageButton) view.findViewById(R.id.header_bar_btn_more);
		this.mNetworkLayout = (RelativeLayout) view.findViewById(R.id.title_layout_noNet);
		initHeadView();
		// Hands the no-network strip to the shared network subject; the matching removeObserver in
		// onDestroyView keeps it from outliving this view.
		BLDZNetSubject.getInstance().addObserver(mNetworkLayout);
		// The header is added before setAdapter, which older ListView versions require; it
		// therefore also takes adapter position 0 in the scroll records below.
		mTradeHomeLv.addHeaderView(mHeadView);
		mXRefreshView.setMoveForHorizontal(true);
		//是否固定Item（头部）
		mXRefreshView.setPinnedContent(true);
		mXRefreshView.setPullRefreshEnable(true);
		mXRefreshView.setPullLoadEnable(true);
		mXRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
		mXRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
		mSellAdapter = new BLDZListingPresellItemAdapter(getActivity(), mSaleList,this,"Sell");
		mBuyAdapter=new BLDZListingPresellItemAdapter(getActivity(), mBuyList,this,"Buy");
		mIntentoinAdapter = new BLDZIntentionItemAdapter(getActivity(), dataList);
		mBiddingAdapter = new BLDZEbiddingItemAdapter(getActivity(), biddingDataList, this,"01");
		mNoDataAdapter = new BLDZNoDataItemAdapter(getActivity(), noDataList);
		// mAdapter is the adapter put on the ListView; it receives mAllDataList, which the
		// onSet*Data methods empty and refill from the chosen tab's list.
		mAdapter = new BLDZTradeHomeDataAdapter(getActivity(), mAllDataList, this);
		mTradeHomeLv.setAdapter(mAdapter);
	}

    /**
     * Request code for the search and channel screens and the TYPE extra they receive;
     * onActivityResult reloads the home menu when a result with this code comes back RESULT_OK. It
     * is also the first argument of DataAnalyzeFragment.newInstance.
     */
    public static final int FILTRATE = 0;
	private View mHeadView;
	private RelativeLayout mCircleLayout,mPriceTitleLayout,mSellLayout,mBuyLayout,mBiddingLayout,mMatchLayout;
	private ViewPagerCircle mCirclePager;
	private CustomGridView mCustomGridView;
	private ImageView mSpotpriceLeft,mSpotpriceRight;
	private InformationSpotpriceViewPager mSpotpriceViewPager;
	
	private SlidingTabLayout mSlidingTabLayout;
	private CustomViewPager mCustomViewPager;
	private BLDZTradeHomeAdapter mTradeAdapter;
	private RelativeLayout rl_rolling;
	private MarqueeTextView marqueeView;
	private RelativeLayout rlAnalysis;
	private DataAnalyzeFragment dataAnalyzeFragment;
	private ImageView ivFastImg,ivEnterpriseImg,ivProductImg,ivAreaImg;
	private TextView tvFast,tvEnterprise,tvProduct,tvArea;
	private LinearLayout llFastLayout, llEnterpriseLayout, llProducatLayout, llAreaLayout;
	/**
	 * Special-area entries from the type "5" banner request, read by the four tile click handlers
	 * at indexes 0 to 3. It stays null until that reply arrives, and then every tile falls back to
	 * its built-in screen.
	 */
	private List<BannerEntity> beanList;

	/**
	 * 初始化头部信息
	 */
	private void initHeadView() {
		mHeadView = LayoutInflater.from(getActivity()).inflate(
				R.layout.bldz_trade_home_header, null);

		// 轮播控件
		mCircleLayout = (RelativeLayout) mHeadView.findViewById(R.id.activity_icrunyi_home_relativeLayout_Viewpager);
		mCirclePager = (ViewPagerCircle) mHeadView.findViewById(R.id.activity_icrunyi_home_viewpager);
		
		//拖拽的九宫格布局
		mCustomGridView = (CustomGridView) mHeadView.findViewById(R.id.activity_icrunyi_home_draggridview);

		//特色专区图片
		llFastLayout = (LinearLayout) mHeadView.findViewById(R.id.ll_fast_layout);
		llEnterpriseLayout = (LinearLayout) mHeadView.findViewById(R.id.ll_enterprise_layout);
		llProducatLayout = (LinearLayout) mHeadView.findViewById(R.id.ll_product_layout);
		llAreaLayout = (LinearLayout) mHeadView.findViewById(R.id.ll_area_layout);
		ivFastImg = (ImageView) mHeadView.findViewById(R.id.iv_fast_transfer);
		ivEnterpriseImg = (ImageView) mHeadView.findViewById(R.id.iv_enterprise);
		ivProductImg = (ImageView) mHeadView.findViewById(R.id.iv_product);
		ivAreaImg = (ImageView) mHeadView.findViewById(R.id.iv_area);
		tvFast = (TextView) mHeadView.findViewById(R.id.tv_fast_transfer);
		tvEnterprise = (TextView) mHeadView.findViewById(R.id.tv_enterprise);
		tvProduct = (TextView) mHeadView.findViewById(R.id.tv_product);
		tvArea = (TextView) mHeadView.findViewById(R.id.tv_area);
		// 现货价格标头布局
		mPriceTitleLayout = (RelativeLayout) mHeadView.findViewById(R.id.activity_icrunyi_home_priceLayout);
		// 现货实时报价
		mSpotpriceViewPager = (InformationSpotpriceViewPager) mHeadView.findViewById(R.id.bldz_information_spotprice_top_viewpager);
		// 现货左右按钮
		mSpotpriceLeft = (ImageView) mHeadView.findViewById(R.id.bldz_information_spotprice_left);
		mSpotpriceRight = (ImageView) mHeadView.findViewById(R.id.bldz_information_spotprice_right);
		// 卖家布局
		mSellLayout = (RelativeLayout) mHeadView.findViewById(R.id.bldz_home_sell_layout);
		// 买家布局
		mBuyLayout = (RelativeLayout) mHeadView.findViewById(R.id.bldz_home_buy_layout);
		// 竞买布局
		mBiddingLayout = (RelativeLayout) mHeadView.findViewById(R.id.bldz_home_bidding_layout);
		// 撮合布局
		mMatchLayout = (RelativeLayout) mHeadView.findViewById(R.id.bldz_home_intention_layout);
		// viewpager with tablayout
		mSlidingTabLayout = (SlidingTabLayout) mHeadView.findViewById(R.id.bldz_intention_tab_layout);
		mCustomViewPager = (CustomViewPager) mHeadView.findViewById(R.id.pager);

		//新闻轮播
		rl_rolling = (RelativeLayout) mHeadView.findViewById(R.id.rl_rolling);
		marqueeView = (MarqueeTextView) mHeadView.findViewById(R.id.mMarqueeView);
		List<String> rollingNewsList = new ArrayList<>();
		//数据分析
		rlAnalysis = (RelativeLayout) mHeadView.findViewById(R.id.rl_analysis_layout);

		// The carousel box is forced to the full display width and a fixed 200 dp height. The cast
		// needs mCircleLayout's parent to be a LinearLayout, or getLayoutParams returns another
		// type and the cast throws.
		final DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCircleLayout.getLayoutParams();
		lp.height = DisplayUtil.dip2px(getActivity(), 200);
		lp.width = dm.widthPixels;
		mCircleLayout.setLayoutParams(lp);
		// Tab order is an invariant shared with onSetData, onLoadMoreType, reflush, fail and the
		// getCurrentItem checks in success: 0 sell, 1 buy, 2 bidding, 3 selling, 4 matching, 5
		// group buying.
		String[] tabs = {"销售", "采购", "竞买", "竞卖", "撮合","拼团"};
		mTradeAdapter = new BLDZTradeHomeAdapter(this.getChildFragmentManager(), tabs);
		mCustomViewPager.setAdapter(mTradeAdapter);
		// With the offscreen limit equal to the tab count, all six child pages stay alive, so
		// switching tabs does not rebuild them.
		mCustomViewPager.setOffscreenPageLimit(tabs.length);
		mSlidingTabLayout.setViewPager(mCustomViewPager);
		mSlidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
		mSlidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
		mSlidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
		
		// The grid starts bound to the empty channelList; initDragGridView later puts a new
		// adapter on it once the menu reply arrives.
		dragAdapter = new DragNewAdapter(getActivity(), channelList);
		dragAdapter.setSortOnCallBack(this);
		mCustomGridView.setAdapter(dragAdapter);
		mCustomGridView.setVisibility(View.VISIBLE);

		//设置拖拽九宫格监听
		initHeadViewListener();
	}

	/**
	 * Puts a DataAnalyzeFragment into fl_analysis_data and keeps it in dataAnalyzeFragment, whose
	 * index the analysis click passes on. commitAllowingStateLoss lets the transaction run even
	 * after state has been saved, at the price of that change being lost if the state is restored.
	 */
	private void initAnnlysis() {
		dataAnalyzeFragment = DataAnalyzeFragment.newInstance(FILTRATE, false);
		getChildFragmentManager().beginTransaction().replace(R.id.fl_analysis_data, dataAnalyzeFragment).commitAllowingStateLoss();
	}

	/**
	 * Runs on first build and on every pull-down. Setting all six page counters back to 1 is what
	 * makes each success branch clear its list before adding, so a refresh replaces rows instead
	 * of appending them.
	 */
	private void initData()
	{
		// 获取本地缓存的当前登录人员工ID
		empId = BLDZCacheUtil.getEmpId(getActivity(), "userInfo");
		// 获取是否是个人版
		isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo"))?"0":BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo");
		this.pageNumInMath = 1;
		this.pageNumSale = 1;
		this.pageNumBidding = 1;
		this.pageNumSelling = 1;
		this.pageNumBuy = 1;
		this.pageNumPintuan = 1;
		// An APN type of 0 means no network: the strip is shown, the refresh indicators are
		// stopped so the pull does not spin forever, and the toast appears only while the app is
		// in the foreground. No request is sent in that case.
		int apnType = BLDZNetSubject.getInstance().getAPNType(getActivity());
		if(0 == apnType)
		{
			mNetworkLayout.setVisibility(View.VISIBLE);
			onStopRefresh();
			if (!StateUtils.isBackground(this.getActivity()))
			{
				Toast.makeText(this.getActivity(),
						getResources().getString(R.string.bldz_error_info), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			mNetworkLayout.setVisibility(View.GONE);
			onNetWorkRequest();
		}
	}
	
	private void initListener()
	{
		
		mInternalMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ARouter.getInstance().build("/cover/station_letter").navigation();
			}
		});

		// The search screen is started for a result with code FILTRATE, so returning from it with
		// RESULT_OK reloads the home menu.
		mSearchLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(BLDZTradeHomeFragment.this.getActivity(), BLDZHomeSearchActivity.class);
				intent.putExtra("TYPE", FILTRATE);
				startActivityForResult(intent, FILTRATE);
			}
		});

		// Pull-up runs onLoadMoreType on the UI thread, where it reads the pager's current item
		// and may show a toast; pull-down calls initData, which resets pages and reloads every
		// section.
		mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener()
				{
					@Override
					public void onLoadMore(boolean isSilence)
					{
						BLDZTradeHomeFragment.this.getActivity().runOnUiThread(
								new Runnable()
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
						initData();
					}
				});
		
		//现货价格
		mPriceTitleLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ARouter.getInstance().build("/lore/pricewidown").navigation();
			}
		});

		//滑动监听，设置搜索栏颜色变化
		mXRefreshView.setOnAbsListViewScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int
					visibleItemCount, int totalItemCount) {
				mCurrentfirstVisibleItem = firstVisibleItem;

				View firstView = view.getChildAt(0);
				if (null != firstView) {
					// Records are keyed by adapter position, header included. SparseArray.append
					// overwrites an existing key, so a revisited item refreshes its height and
					// top.
					ItemRecod  itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
					if (null == itemRecord) itemRecord = new ItemRecod();
					itemRecord.height = firstView.getHeight();
					itemRecord.top = firstView.getTop();
					recordSp.append(firstVisibleItem, itemRecord);

					int ScrollY = getScrollY();
					onSetSearchBackground(ScrollY);
				}
			}
		});
		// When the embedded analysis fragment exists, its current index is passed on so the full
		// analysis screen opens at the same place; otherwise no index extra is sent.
		rlAnalysis.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), DataAnalyzeActivity.class);
				if (dataAnalyzeFragment != null) {
					intent.putExtra("index", dataAnalyzeFragment.getIndex());
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * Estimates how far the list has scrolled by adding the stored heights of all items above the
	 * first visible one and subtracting that item's top. Example: item 0 stored at 600 px and item
	 * 1 at 300 px with item 2 first visible and its top at -50 gives 600 + 300 + 50 = 950. Items
	 * never recorded add 0, and a missing record for the first visible item counts its top as 0.
	 */
	private int getScrollY() {
		int height = 0;
		for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
			ItemRecod  itemRecod = (ItemRecod) recordSp.get(i);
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
	 * Maps scroll distance to title bar style in three bands. At 0 or less the bar has alpha 0
	 * with white icon and text. From 1 to 200 only the bar and line alpha change, linearly: y =
	 * 100 gives scale 0.5 and alpha 127. Above 200 the icon, input box and text switch to grey and
	 * the bar is almost opaque white. The middle band leaves icon and text as the last outer band
	 * set them.
	 */
	private void onSetSearchBackground(float y) {
		if ( y <= 0) {
			mSearchLayout.setBackgroundColor(Color.argb(0, 227,29,26));
			mSearchLine.setBackgroundColor(Color.argb(0,227,29,26));
			searchIv.setBackgroundResource(R.drawable.bldz_home_search_wirte);
			serchInput.setBackgroundResource(R.drawable.bldz_search_shape_transparent);
			serchTv.setTextColor(getResources().getColor(R.color.white));
		} else if (y > 0 && y <= 200) {
			float scale = y / 200;
			float alpha = (255 * scale);
			mSearchLayout.setBackgroundColor(Color.argb((int) alpha, 255,255,255));
			mSearchLine.setBackgroundColor(Color.argb((int) alpha, 144,144,144));
		} else {
			searchIv.setBackgroundResource(R.drawable.bldz_home_search_huise);
			serchInput.setBackgroundResource(R.drawable.bldz_search_shape_huise);
			serchTv.setTextColor(getResources().getColor(R.color.grey350));
			mSearchLayout.setBackgroundColor(Color.argb(254, 255,255,255));
			mSearchLine.setBackgroundColor(Color.argb(245,144,144,144));
		}
	}

	/**
	 * Tile handlers prefer the server's gotoUrl for their index in beanList, opening it in the web
	 * screen, and otherwise start a built-in screen. Each handler checks the list size before
	 * reading its index, so a short list only affects the higher tiles.
	 */
	private void initHeadViewListener() {
		llFastLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fast-transfer tile alone requires a login: with no token from Commutils it
				// routes to the login page before looking at beanList.
				if(TextUtils.isEmpty(Commutils.getToken(getContext()))){
					ARouter.getInstance().build("/cover/login").greenChannel().navigation();
				}else if(beanList != null && beanList.size() > 0 && !TextUtils.isEmpty(beanList.get(0).gotoUrl)){
					Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(),beanList.get(0).gotoUrl,"");
					startActivity(intent);
				}else {
					ARouter.getInstance().build("/fasttransfer/transferMainActivity").greenChannel().navigation();
				}
			}
		});
		llEnterpriseLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(beanList != null && beanList.size() > 1 && !TextUtils.isEmpty(beanList.get(1).gotoUrl)){
					Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(),beanList.get(1).gotoUrl,"");
					startActivity(intent);
				}else {
					startActivity(new Intent(getActivity(), SpecialPerformanceActivity.class));
				}
			}
		});
		llProducatLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(beanList != null && beanList.size() > 2 && !TextUtils.isEmpty(beanList.get(2).gotoUrl)){
					Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(),beanList.get(2).gotoUrl,"");
					startActivity(intent);
				}else {
					startActivity(SpecialActivity.newIntent(getActivity(),1));
				}
			}
		});
		llAreaLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(beanList != null && beanList.size() > 3 && !TextUtils.isEmpty(beanList.get(3).gotoUrl)){
					Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(),beanList.get(3).gotoUrl,"");
					startActivity(intent);
				}else {
					startActivity(SpecialActivity.newIntent(getActivity(),2));
				}
			}
		});
		//拖拽菜单的点击事件用于展开更多或者进入各个模块
		mCustomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
				// The last grid cell is always the "more" item that initDragGridView appends, so
				// the last position means "more" and every other position is a real menu bean.
				if (position == channelList.size() - 1) {
					//点击的是更多，未登录则直接到登录页面
					if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						intent.putExtra("loginfrom_code_key", 101);
						startActivity(intent);
					} else  {
						Intent it = new Intent(getActivity(), BLDZMainMyChannelActivity.class);
						it.putExtra("TYPE", FILTRATE);
						startActivityForResult(it, FILTRATE);
					}
				}
				else {
					BLDZHomeMenuBean bean = channelList.get(position);
					if (null != bean) {
						checkOutSelectMenu(bean);
					}
				}
			}
		});

		// These four layouts only post a SelectMenuEvent on the default EventBus; the level pairs
		// (2, 0), (2, 1), (2, 2) and (2, 4) are the whole payload, and this class does not handle
		// the event itself.
		mSellLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectMenuEvent enent = new SelectMenuEvent();
				enent.level_one = 2;
				enent.level_two = 0;
				EventBus.getDefault().post(enent);
			}
		});

		mBuyLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectMenuEvent enent = new SelectMenuEvent();
				enent.level_one = 2;
				enent.level_two = 1;
				EventBus.getDefault().post(enent);
			}
		});

		mBiddingLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectMenuEvent enent = new SelectMenuEvent();
				enent.level_one = 2;
				enent.level_two = 2;
				EventBus.getDefault().post(enent);
			}
		});

		mMatchLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectMenuEvent enent = new SelectMenuEvent();
				enent.level_one = 2;
				enent.level_two = 4;
				EventBus.getDefault().post(enent);
			}
		});

		//ViewPage监听
		mCustomViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				onSetData(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	/**
	 * Turns a menu code into either a direct screen or a SelectMenuEvent with level fields. The
	 * event is posted after the switch in every case, including codes that already started an
	 * activity and beans with no menu code; in those cases its level fields keep whatever
	 * SelectMenuEvent starts them with.
	 */
	private void checkOutSelectMenu(BLDZHomeMenuBean bean) {
		SelectMenuEvent enent = new SelectMenuEvent();
		if(!TextUtils.isEmpty(bean.getMenuUrl())){
			switch (bean.getMenuUrl()) {
				case "JGSC"://价格市场
					ARouter.getInstance().build("/lore/pricewidown").navigation();
					break;
				case "SJFX"://数据分析
					startActivity(new Intent(getActivity(), DataAnalyzeActivity.class));
					break;
				case "SSJG":
					Intent intent = new Intent(getContext(), BLDZChannelDetailActivity.class);
					intent.putExtra("title", TextUtils.isEmpty(bean.getMenuDes())?"":bean.getMenuDes());
					startActivity(intent);
					break;
				case "SCZB"://市场主帮
					enent.level_one=1;
					enent.level_two=0;
					break;
				case "JYDT"://交易动态
					enent.level_one=2;
					enent.level_two=0;
					break;
				case "CYXW"://产业新闻资讯
					enent.level_one=1;
					enent.level_two=3;
					break;
				case "QHHQ"://商品行情
					enent.level_one=1;
					enent.level_two=2;
					break;
				case "SEGP"://市场撮合帮卖的跳转
					enent.level_one=2;
					enent.level_two=4;
					break;
				case "HGGP"://市场撮合帮买的跳转
					enent.level_one=2;
					enent.level_two=4;
					break;
				case "CHDT":
					enent.level_one=2;
					enent.level_two=4;
					break;
				// Only level_one is set for this code; level_two keeps its starting value.
				case "SYQ"://撮合 撮合资源跳转
					enent.level_one=3;
					break;
				case "HGZX":
					enent.level_one=1;
					enent.level_two=5;
					break;
				case "HGYX"://撮合意向经验跳转
					enent.level_one=2;
					enent.level_two=4;
					break;
				case "YSJS":
					enent.level_one=2;
					enent.level_two=4;
					break;
				// Creating an intention requires a token in the icry_token cache; without one this
				// opens login, with no source extra.
				case "XZYX":
					if(TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){
						Intent it = new Intent(getContext(), LoginActivity.class);
						startActivity(it);
					}else {
						Intent intent2 = new Intent(getContext(), BLDZIntentionCreateActivity.class);
						startActivity(intent2);
					}
					break;
				case "SWH":
					enent.level_one=1;
					enent.level_two=6;
					break;
				// No level is set for this code, yet the event is still posted below.
				case "XHZX":
					break;
				case "XHHQ":
					enent.level_one=1;
					enent.level_two=10;
					break;
				// Any code not listed, including "SSJG" above, opens the channel detail screen
				// titled with the bean's description, or with an empty title.
				default:
					Intent intent1 = new Intent(getContext(), BLDZChannelDetailActivity.class);
					intent1.putExtra("title", TextUtils.isEmpty(bean.getMenuDes())?"":bean.getMenuDes());
					startActivity(intent1);
					break;
			}
		}
		EventBus.getDefault().post(enent);

	}

	/**
	 * 设置选中ViewPage
	 * @param pageName：ViewPage名称
	 * @param itemFragmentName：ViewPage的Item的Fragment名称
	 */
	private void setCurrentItem(String pageName,String itemFragmentName){
		Bundle bundle=new Bundle();
		bundle.putString("itemFragmentName", itemFragmentName);
		BLDZPageControlUtil.getInst().changePage(getActivity(), pageName, bundle);
	}
	
	/**
	 * Each onSet*Data swaps the list only when its source list is non-empty; otherwise the
	 * ListView keeps showing the previous tab's rows. After any successful reply the list has at
	 * least one row, because the layout-type step adds a placeholder when it is empty.
	 */
	private void onSetData(int position)
	{
		this.mSlidingTabLayout.setCurrentTab(position);
		switch (position)
		{
			case 0:// 卖家
				onSetSellData();
				break;
			case 1:// 买家
				onSetBuyData();
				break;
			case 2:// 竞买
				onSetBiddingData();
				break;
			case 3:// 竞卖
				onSetSellingData();
				break;
			case 4:// 撮合
				onSetIntentionData();
				break;
			case 5:// 拼团
				onSetPintuanData();
				break;
			default:
				break;
		}
	}
	
	private BLDZTradeHomeDataAdapter mAdapter;
	
	/**
	 * Sends ten NetWork requests, all answered through success or fail, plus the news request,
	 * which has its own observer. success routes each reply by its tag, so the code here does not
	 * depend on the order in which replies arrive.
	 */
	private void onNetWorkRequest()
	{
		/*轮播图片*/
		onRequestHomeViewPager();
		/*专区图片*/
		onRequestHomeImgIcon();
		// 请求价格列表分类
		onRequestDataPrice();
		/*首页菜单*/
		initHomeMenu();
		/*卖家*/
		onRequestIntentionSaleAll();
		/*买家*/
		onRequestBuy();
		/*竞买*/
		onRequestBidding();
		/*竞卖*/
		onRequestSelling();
		/*撮合*/
		onRequestIntentionAll();
		/*拼团*/

		getPinTuanList();

		/*新闻轮播*/
		onRequestRollingNews();
	}

	/**
	 * 新闻轮播
	 */
	private void onRequestRollingNews() {
		JSONObject jsonObject = new JSONObject();
		CoverApiHelper.getInstance().rollingNews(getContext(),jsonObject)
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
								if (null != rollingNewsList && rollingNewsList.size() > 0) {
								    rl_rolling.setVisibility(View.VISIBLE);
								    String rollingText = "";
                                    for (int i = 0; i < rollingNewsList.size(); i++) {
                                        rollingText = rollingText + "    " + rollingNewsList.get(i);
                                    }
                                    marqueeView.setText(rollingText);
								}else{
                                    rl_rolling.setVisibility(View.GONE);
                                }
							}else{
                                rl_rolling.setVisibility(View.GONE);
                            }
						}else{
                            rl_rolling.setVisibility(View.GONE);
                        }
					}

					@Override
					public void onError(Throwable e) {
						DialogUtil.getInstance().cancelProgressDialog();
                        rl_rolling.setVisibility(View.GONE);
					}

					@Override
					public void onComplete() {
					}
				});
	}

	/**
	 * 轮播图片
	 */
	private void onRequestHomeViewPager()
	{
		NetWork.getInstance().sendRequest(new BLDZHomeViewPagerRequest("1"), this);
	}

	/**
	 * 专区图片
	 */
	private void onRequestHomeImgIcon() {
		NetWork.getInstance().sendRequest(new BLDZHomeViewPagerRequest("5"), this);
	}

	/**
	 * 实时报价
	 */
	private void onRequestDataPrice()
	{
		NetWork.getInstance().sendRequest(new BLDZInfoRecomStockCriteriaRequest(), this);
	}
	
	/**
	 * 1.首页菜单（未登录）
	 */
	private void onRequestHomeMenuNo()
	{
		DialogUtil.getInstance().showProgressDialog(getActivity());
		NetWork.getInstance().sendRequest(new BLDZHomeMenuRequest("NO", empId, "0"), this);
	}
	
	/**
	 * 2.首页菜单（已登录）
	 */
	private void onRequestHomeMenu()
	{
		DialogUtil.getInstance().showProgressDialog(getActivity());
		NetWork.getInstance().sendRequest(new BLDZHomeMenuRequest("YES", empId, "0"), this);
	}



	/**
	 * 初始化首页菜单
	 */
	private void initHomeMenu() {
		empId = BLDZCacheUtil.getEmpId(getActivity(), "userInfo");
		isPersonal = TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo"))?"0":BLDZCacheUtil.getIsPersonal(getActivity(), "userInfo");
		//判断是否登录
		if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))){
			onRequestHomeMenuNo();
		}
		else {
			onRequestHomeMenu();
		}
	}


	private void onRequest()
	{
		int position = mCustomViewPager.getCurrentItem();
		switch (position)
		{
			case 0:// 卖家
				onRequestIntentionSaleAll();
				break;
			case 1:// 买家
				onRequestBuy();
				break;
			case 2:// 竞买
				onRequestBidding();
				break;
			case 3:// 撮合
				onRequestIntentionAll();
				break;
			default:
				break;
		}
	}

	// 采购意向
	public static final String TYPE_NEW_BUY = "BUY";
	// 销售意向
	public static final String TYPE_NEW_SELL = "SELL";
	public static final String TYPE_NEW_OFFER = "GP";
	// 交易
	public static final String TYPE_NEW_DEAL = "JY";
	// bannner集合
	private List<BannerEntity> mBanners = new ArrayList<BannerEntity>();
	/** 现货报价页面切换监听 */
	private ViewPager.OnPageChangeListener mSpotpricePageListener;
	/**
	 * channelListSum holds the full menu from the server; channelList is what the grid shows: at
	 * most nine server items plus the trailing "more" item.
	 */
	private List<BLDZHomeMenuBean> channelList = new ArrayList<BLDZHomeMenuBean>();
	private List<BLDZHomeMenuBean> channelListSum = new ArrayList<BLDZHomeMenuBean>();
	// 撮合集合
	private List<TradeEntity> dataList = new ArrayList<TradeEntity>();
	// 卖家集合
	private ArrayList<TradeEntity> mSaleList = new ArrayList<TradeEntity>();
	// 买家集合
	private ArrayList<TradeEntity> mBuyList = new ArrayList<TradeEntity>();
	//竞买
	private List<BidEntity> biddingDataList = new ArrayList<BidEntity>();
	//竞卖
	private List<BidEntity> sellingDataList = new ArrayList<BidEntity>();
	//拼团
	private List<BLDZPinTuanListBean> pinTuanDataList = new ArrayList<BLDZPinTuanListBean>();

	private List<TradeEntity> noDataList = new ArrayList<TradeEntity>();
	// 撮合
	private int pageNumInMath = 1;
	// 销售
	private int pageNumSale = 1;
	// 竞买
	private int pageNumBidding = 1;
	//竞卖
	private int pageNumSelling = 1;
	//采购
	private int pageNumBuy = 1;
	//拼团
	private int pageNumPintuan = 1;
	// The tab whose load-more is out (-1 for none); a failure takes that tab's page back.
	private int mLoadMoreTab = -1;
	/*撮合*/
	private boolean inmathLimit = false;
	private boolean saleLimit = false;
	private boolean inmathHasdata = true;
	private boolean saleHasdata = true;
	/*竞价*/
	private boolean biddingLimit = false;
	private boolean sellingLimit = false;
	private boolean buyLimit = false;
	private boolean pintuanLimit = false;
	private boolean biddingHasdata = true;
	private boolean buyHasdata = true;
	
	private BLDZIntentionItemAdapter mIntentoinAdapter;
	private BLDZListingPresellItemAdapter mSellAdapter,mBuyAdapter;
	private BLDZEbiddingItemAdapter mBiddingAdapter;
	private BLDZNoDataItemAdapter mNoDataAdapter;
	private List<Object> mAllDataList = new ArrayList<Object>();

	/**
	 * 撮合
	 */
	private void onRequestIntentionAll()
	{
		String intentionSource = "";
		String supplDemandTypeText = "";
		String businessTypeListText = "";

		String indsList = "";

		try
		{
			NetWork.getInstance().sendRequest(new BLDZIntentionAllRequest(supplDemandTypeText, "",
					"", "", intentionSource, indsList, businessTypeListText, pageNumInMath, "", "1"), this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests the group-buying list at pageNumPintuan; the reply is handled in success under
	 * BLDZPinTuanListRequest.
	 */
	public void getPinTuanList() {
		NetWork.getInstance().sendRequest(new BLDZPinTuanListRequest("23", pageNumPintuan, "", "", ""), this);
	}

	/**
	 *竞买
	 */
	private void onRequestBidding()
	{
		try
		{
			String url = BLDZConfigUtil.getInst().getGoingListListUrl();
			NetWork.getInstance().sendRequest(new BLDZEbidingAllRequest(
					"", "", pageNumBidding, url, "10", "", "", true), this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			DialogUtil.getInstance().cancelProgressDialog();
		}
	}

	/**
	 * 竞卖
	 */
	private void onRequestSelling()
	{
		try
		{
			String url = Url.TradeList.SELL_BIDDING;
			NetWork.getInstance().sendRequest(new BLDZEbidingAllRequest(
					"", "", pageNumSelling, url, "10", "", "", false), this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			DialogUtil.getInstance().cancelProgressDialog();
		}
	}
	
	/**
	 * 销售
	 */
	private void onRequestIntentionSaleAll()
	{
		try
		{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("pageNum", pageNumSale);
			jsonObject.put("pageSize", 10);
			jsonObject.put("prefonly", "1");
			String url = Url.TradeList.LIST_SELL_OR_GROUP;
			NetWork.getInstance().sendRequest(new BLDZSearchResourceRequest(jsonObject, url),
					this, BLDZTradeHomeFragment.TYPE_NEW_SELL);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 买家
	 */
	private void onRequestBuy()
	{
		String url = "";
		try
		{
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("pageNum", pageNumBuy);
			jsonObject.put("prefonly", "1");
			url = Url.TradeList.LIST_BUY;
			NetWork.getInstance().sendRequest(new BLDZSearchResourceRequest(jsonObject, url),
					this, BLDZTradeHomeFragment.TYPE_NEW_BUY);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			DialogUtil.getInstance().cancelProgressDialog();
		}
	}
	
	/**
	 * 向后翻页
	 */
	private void onLoadMoreType()
	{
		int position = mCustomViewPager.getCurrentItem();
		switch (position)
		{
			case 0:// 销售
				isLoadMore(getSaleLimit(), position);
				break;
			case 1:// 采购
				isLoadMore(getBuyLimit(), position);
				break;
			case 2:// 竞买
				isLoadMore(getBiddingLimit(), position);
				break;
			case 3:// 竞卖
				isLoadMore(getSellingLimit(), position);
				break;
			case 4:// 撮合
				isLoadMore(getInmathLimit(), position);
				break;
			case 5:// 拼团
				isLoadMore(getPintuanLimit(), position);
				break;

			default:
				break;
		}
	}
	
	/**
	 * 刷新动作
	 * @param limit
	 * @param position
	 */
	private void isLoadMore(boolean limit, int position)
	{
		if (!limit)
		{
			Toast.makeText(getActivity(), getActivity().getString(
					R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
			if (mXRefreshView != null)
			{
				mXRefreshView.stopLoadMore();
				mXRefreshView.setPullLoadEnable(false);
				Message message = new Message();
				message.what = 2;
				update_progress_bar.sendMessageDelayed(message, 2500);
			}
		}
		else
		{
			reflush(position);
		}
	}
	
	/**
	 * 刷新数据
	 * @param position
	 */
	public void reflush(int position)
	{
		mLoadMoreTab = position;
		switch (position)
		{
			case 0:// 销售
				pageNumSale++;
				onRequestIntentionSaleAll();
				break;
			case 1:// 采购
				pageNumBuy++;
				onRequestBuy();
				break;
			case 2:// 竞买
				pageNumBidding++;
				onRequestBidding();
				break;
			case 3:// 竞卖
				pageNumSelling++;
				onRequestSelling();
				break;
			case 4:// 撮合
				pageNumInMath++;
				onRequestIntentionAll();
				break;
			case 5:// 拼团
				pageNumPintuan++;
				getPinTuanList();
				break;
			default:
				break;

		}
	}
	
	public boolean getInmathLimit()
	{
		return inmathLimit;
	}
	
	public boolean getSaleLimit()
	{
		return saleLimit;
	}
	
	public boolean getBuyLimit()
	{
		return buyLimit;
	}
	
	public boolean getBiddingLimit()
	{
		return biddingLimit;
	}
	
	public boolean getSellingLimit()
	{
		return sellingLimit;
	}
	
	public boolean getPintuanLimit()
	{
		return pintuanLimit;
	}
	
	/**
	 * Raw SparseArray of ItemRecod keyed by list position, filled by the scroll listener and read
	 * by getScrollY.
	 */
	private SparseArray recordSp = new SparseArray(0);
	private int mCurrentfirstVisibleItem;

	/**
	 * Handler built without an explicit Looper, so it posts to the Looper of the thread that
	 * creates the fragment. Its only message, 2, turns pull-up loading back on after the pause set
	 * in isLoadMore.
	 */
	private Handler update_progress_bar = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 2:// 查询到头后恢复上拉查询
					if (mXRefreshView != null)
					{
						mXRefreshView.setPullLoadEnable(true);
					}
					break;
			}
		}
	};

	private DragNewAdapter dragAdapter;

	/**
	 * Only the FILTRATE code with RESULT_OK triggers a menu reload; results for other codes, such
	 * as 1 from the bidding detail screen, are ignored here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = BLDZTradeHomeFragment.this.getActivity();
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case FILTRATE:
					initHomeMenu();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Row callback from the list adapters, dispatched on the type of args[0]. A TradeEntity opens
	 * its web detail when it has a mobile detail path, otherwise the intention detail when it has
	 * an intention ID; the String "view" opens the bidding detail for row index; a group-buying
	 * bean opens its web detail. Detail URLs are the config prefix plus the row's path plus a
	 * versionFlag of trade or opportunity taken from BLDZStyleUtil.isTrade.
	 */
	@Override
	public void opreate(int index, Object... args)
	{
		TradeEntity item;
		Intent intent;
		if(args != null && args.length > 0){
			Object object = args[0];
			if(object instanceof  TradeEntity){
				item = (TradeEntity) args[0];
				if(!TextUtils.isEmpty(item.moblieDetailUrl)){
					String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl()+item.moblieDetailUrl;
					// The web screen is opened only when the app store controller exists;
					// otherwise the click does nothing.
					if(ICContext.getInstance().getAppStoreController()!=null){
						if(BLDZStyleUtil.isTrade){
							url = url + "&versionFlag=trade";
						}else{
							url = url + "&versionFlag=opportunity";
						}
						intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(),url,"商品详情");
						startActivity(intent);
					}
				}else if(!TextUtils.isEmpty(item.intentionId)){
					intent = new Intent(getActivity(), BLDZIntentionDetailActivity.class);
					intent.putExtra("intentionId", item.intentionId);
					intent.putExtra("dicker_button_type", "dicker_button_has");
					startActivity(intent);
				}
			}else if(object instanceof String){
				String action = (String) object;
				switch (action) {
					case "view":{
						Intent it = new Intent(getActivity(), BLDZBidingDetailActivity.class);
						String auIdType = "";
						// index must be a valid position in biddingDataList. Status 01 and 02 map
						// to type 20, 03 to 10 and 05 to 30; any other status returns without
						// opening anything.
						it.putExtra("auId", biddingDataList.get(index).auId);
						switch (biddingDataList.get(index).status) {
							case "01":
								auIdType = "20";
								break;
							case "02":
								auIdType = "20";
								break;
							case "03":
								auIdType = "10";
								break;
							case "05":
								auIdType =  "30";
								break;
							default:
								return;
						}
						it.putExtra("auIdType", auIdType);
						startActivityForResult(it, 1);
						break;
					}
					// A "result" action is accepted and ignored.
					case "result":
						break;
				}
			}else if(object instanceof BLDZPinTuanListBean ){
				BLDZPinTuanListBean item2 = (BLDZPinTuanListBean)object;
				String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl()+item2.moblieDetailUrl;
				if(ICContext.getInstance().getAppStoreController()!=null){
					if(BLDZStyleUtil.isTrade){
						url = url + "&versionFlag=trade";
					}else{
						url = url + "&versionFlag=opportunity";
					}
					intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(),url,"拼团详情");
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Only the reflushUser notification is handled, and only while the fragment is attached; it
	 * reloads the menu so it matches the new login state.
	 */
	@Override
	public void notifyAllActivity(String mothed) {
		if (this.getActivity() != null){
			if ("reflushUser".equals(mothed)){
				initHomeMenu();
			}
		}
	}

	/**
	 * Reorder callbacks from the drag grid leave channelList and channelListSum as they are.
	 */
	@Override
	public void onSort(List<BLDZHomeMenuBean> channelList)
	{

	}

	private int lastY;
	private float scrolledY;
	private float scrolledX;
	private float mPosition;

	/**
	 * banner数据
	 */
	private List<BannerEntity> initBannerData(String responseString)
	{
		JSONObject jsonObject = null;
		List<BannerEntity> dataList = null;
		try
		{
			jsonObject = new JSONObject(responseString);
			String data = jsonObject.getString("data");
			BannerEntity[] bannerEntities = new Gson().fromJson(data,
					BannerEntity[].class);
			dataList = Arrays.asList(bannerEntities);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * Every NetWork reply ends here. When the fragment is detached only the indicators stop;
	 * otherwise the rest runs on the UI thread: stop the indicators, clear mLoadMoreTab, let
	 * ToastUtil react to the body, close the dialog, then branch on the tag. Any exception inside
	 * is printed and swallowed, so a failing branch leaves whatever it had changed so far.
	 */
	@Override
	public void success(final String responseString, final Response response, final Object... obj)
	{
		Activity activity = BLDZTradeHomeFragment.this.getActivity();
		if (activity == null) {
			onStopRefresh();
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				BLDZTradeHomeFragment.this.onStopRefresh();
				mLoadMoreTab = -1;
				// An empty body only closes the progress dialog; lists, flags and page counters
				// stay as they were.
				if (!(TextUtils.isEmpty(responseString))) {
					try {
						ToastUtil.onHandResponseInfo(getActivity(), responseString);
						DialogUtil.getInstance().cancelProgressDialog();
						if (null != response && null != response.request()) {
							Request request = response.request();
							Gson gson = new Gson();
							BLDZBaseResponse baseResponse = gson.fromJson(responseString, BLDZBaseResponse.class);
							boolean success = baseResponse.success;
							String message = baseResponse.message;
							// The branch key is the OkHttp request's tag as a string, so each
							// request class, plus its type argument where one is shown, picks
							// exactly one case below.
							switch (request.tag().toString()) {
								case "BLDZHomeViewPagerRequest1":
									//轮播
									mBanners.clear();
									// A null result (unreadable data) leaves the list empty, so
									// initViewPager shows the fallback banner.
									List<BannerEntity> banners = initBannerData(responseString);
									if (banners != null) {
										mBanners.addAll(banners);
									}
									initViewPager();
									break;
								case "BLDZHomeViewPagerRequest5":
									//专区区域图片
									initSpecialAreaImage(initBannerData(responseString));
									break;
								// The menu list is replaced whatever the reply's success flag
								// says, and the grid is rebuilt from it.
								case "BLDZHomeMenuRequest":
									BLDZHomeMenuResponse homeMenuResponse = new BLDZHomeMenuResponse();
									homeMenuResponse.jsonPreson(responseString);
									channelListSum.clear();
									channelListSum.addAll(homeMenuResponse.getList());
									initDragGridView();
									break;
								case "BLDZInfoRecomStockCriteriaRequest":
									if (success) {
										initPriceView(responseString);
									}
									break;
								// The list is cleared only on page 1, so later pages append. With
								// the page size of 10, a page of 7 rows leaves inmathLimit false
								// and the next pull-up shows the finished notice, while 10 rows
								// set it true. The list is redrawn only when tab 4 is the one
								// showing.
								case "BLDZIntentionAllRequest":
									try {
										JSONObject jsonObject = new JSONObject(responseString);
										boolean success1 = jsonObject.getBoolean("success");
										String message1 = jsonObject.getString("message");
										String intentionData = jsonObject.getString("data");

										List<TradeEntity> intentionEntities = Arrays.asList(new Gson().fromJson(intentionData, TradeEntity[].class));

										if (success) {
											if (BLDZTradeHomeFragment.this.pageNumInMath == 1) {
												dataList.clear();
											}
											inmathLimit = false;
											inmathHasdata = false;
											if (intentionEntities.size() > 0) {
												inmathHasdata = true;
											}
											if (intentionEntities.size() >= 10) {
												inmathLimit = true;
											}
											dataList.addAll(intentionEntities);

											onSetIntentionLayoutType();

											if (mCustomViewPager.getCurrentItem() == 4) {
												onSetIntentionData();
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									break;
								// The type comes from obj[0] and defaults to SELL when no extra
								// argument came back; only the named list is cleared on page 1.
								case "BLDZSearchResourceRequest":
									if (success) {
										String type = "SELL";
										if (obj != null && obj.length > 0) {
											type = obj[0].toString();
										}
										if (type.equals(TYPE_NEW_SELL)) {
											if (BLDZTradeHomeFragment.this.pageNumSale == 1) {
												mSaleList.clear();
											}
										} else {
											if (BLDZTradeHomeFragment.this.pageNumBuy == 1) {
												mBuyList.clear();
											}
										}

										// Only the flags of the list named by the type are
										// cleared before the response is inspected, then set
										// again from it.
										if (type.equals(TYPE_NEW_SELL)) {
											saleLimit = false;
											saleHasdata = false;
										} else {
											buyLimit = false;
											buyHasdata = false;
										}

										JSONObject searchJson = new JSONObject(responseString);
										String data = searchJson.getString("data");
										List<TradeEntity> entities = null;
										if (data != null) {
											entities = Arrays.asList(new Gson().fromJson(data, TradeEntity[].class));
										}
										// The same thresholds as the other tabs: at least one row
										// sets the Hasdata flag and at least 10 rows set the Limit
										// flag for the named list.
										if (entities != null) {
											if (entities.size() >= 10) {
												if (type.equals(TYPE_NEW_SELL)) {
													saleLimit = true;
												} else {
													buyLimit = true;
												}
											}
											if (entities.size() > 0) {
												if (type.equals(TYPE_NEW_SELL)) {
													saleHasdata = true;
												} else {
													buyHasdata = true;
												}
											}
										}
										// New rows are appended, layout types are reapplied, and
										// the ListView is redrawn only if tab 0 (sell) or 1 (buy)
										// is the one showing.
										if (entities != null) {
											if (type.equals(TYPE_NEW_SELL)) {
												mSaleList.addAll(entities);
												onSetSellLayoutType();
												if (mCustomViewPager.getCurrentItem() == 0) {
													onSetSellData();
												}
											} else {
												mBuyList.addAll(entities);
												onSetBuyLayoutType();
												if (mCustomViewPager.getCurrentItem() == 1) {
													onSetBuyData();
												}
											}
										} else {
											List<TradeEntity> dataList = new ArrayList<>();
											dataList.add(null);
											BLDZNoDataItemAdapter mAdapter = new BLDZNoDataItemAdapter(getActivity(), dataList);
											mTradeHomeLv.setAdapter(mAdapter);
										}
									}
									break;
								// initData(String) writes sellingLimit as a side effect, so this
								// branch saves it, copies the freshly computed value into
								// biddingLimit, then restores it. Example: a page of 10 bids sets
								// biddingLimit true and leaves the selling tab's flag unchanged.
								case "BLDZEbidingAllRequest1":
									if (gson.fromJson(responseString, BLDZBaseResponse.class).success) {
										if (BLDZTradeHomeFragment.this.pageNumBidding == 1) {
											biddingDataList.clear();
										}
										boolean sellingKept = sellingLimit;
										List<BidEntity> bids = initData(responseString);
										biddingLimit = sellingLimit;
										sellingLimit = sellingKept;
										biddingDataList.addAll(bids);
										onSetBiddingLayoutType();
										if (mCustomViewPager.getCurrentItem() == 2) {
											onSetBiddingData();
										}
									}
									break;
								// For selling, the side effect of initData(String) on sellingLimit
								// is exactly the update this tab needs.
								case "BLDZEbidingAllRequest":
									if (gson.fromJson(responseString, BLDZBaseResponse.class).success) {
										if (pageNumSelling == 1) {
											sellingDataList.clear();
										}
										sellingDataList.addAll(initData(responseString));
										onSetSellingLayoutType();
										if (mCustomViewPager.getCurrentItem() == 3) {
											onSetSellingData();
										}
									}
									break;
								// pintuanLimit is cleared first and set again only when data is
								// present with at least 10 entries, so a null data field counts as
								// the last page.
								case "BLDZPinTuanListRequest":
									BLDZPinTuanListResponse inProgressResponse = gson.fromJson(responseString, BLDZPinTuanListResponse.class);
									if (inProgressResponse.success) {
										if (pageNumPintuan == 1) {
											pinTuanDataList.clear();
										}

										pintuanLimit = false;
										if (inProgressResponse.data != null) {
											pinTuanDataList.addAll(inProgressResponse.data);
											if (inProgressResponse.data.size() >= 10) {
												pintuanLimit = true;
											}else{
												pintuanLimit = false;
											}
										}

										onSetPintuanLayoutType();
										if (mCustomViewPager.getCurrentItem() == 5) {
											onSetPintuanData();
										}
									}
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
	
	/**
	 * Overload of the no-argument initData used for refresh; this one parses the "data" array into
	 * bids. More than 9 entries, that is a full page of 10, sets sellingLimit true. A JSON error
	 * is printed and returns null.
	 */
	private List<BidEntity> initData(String responseString)
	{
		List<BidEntity> dataList = null;
		try {
			dataList = new ArrayList<BidEntity>();
			JSONObject jsonObject = new JSONObject(responseString);
			String data = jsonObject.getString("data");
			BidEntity[] bidEntities = new Gson().fromJson(data, BidEntity[].class);
			List<BidEntity> list = Arrays.asList(bidEntities);
			sellingLimit = false;
			if (list.size() > 9) {
				sellingLimit = true;
			}
			dataList.addAll(list);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			dataList = null;
		}
		return dataList;
	}
	
	@Override
	public void fail(int code, String info, Object... obj) {
		// Closes the progress dialog and stops the indicators. The lists keep their previous
		// content, and a failed load-more takes its tab's page back so the next pull asks for
		// the same page again.
		Activity activity = BLDZTradeHomeFragment.this.getActivity();
		if (activity == null) {
			onStopRefresh();
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogUtil.getInstance().cancelProgressDialog();
					onStopRefresh();
					switch (mLoadMoreTab) {
						// The greater-than-1 guard keeps counters 1-based. Example: a load-more on
						// tab 1 moved pageNumBuy from 2 to 3; a failed reply brings it back to 2.
						case 0: if (pageNumSale > 1) pageNumSale--; break;
						case 1: if (pageNumBuy > 1) pageNumBuy--; break;
						case 2: if (pageNumBidding > 1) pageNumBidding--; break;
						case 3: if (pageNumSelling > 1) pageNumSelling--; break;
						case 4: if (pageNumInMath > 1) pageNumInMath--; break;
						case 5: if (pageNumPintuan > 1) pageNumPintuan--; break;
						default: break;
					}
					mLoadMoreTab = -1;
				}
			});
		}
	}
	
	/**
	 * Called on every reply path and when offline, so neither the pull-down nor the pull-up
	 * indicator is left running.
	 */
	private void onStopRefresh(){
		// 停止刷新
		mXRefreshView.stopRefresh();
		mXRefreshView.stopLoadMore();
	}

	/**
	 * 轮播设置图片
	 */
	private void initViewPager() {
		if (mBanners.size() > 0){
			mCirclePager.setPagers(mBanners);
			mCirclePager.setActivity(getActivity());
			mCirclePager.setOpenUrl(true);
			mCircleLayout.setVisibility(View.VISIBLE);
			mCirclePager.setVisibility(View.VISIBLE);
		}else{
			mCirclePager.setOpenUrl(false);
			mCirclePager.setVisibility(View.GONE);
			mCircleLayout.setVisibility(View.VISIBLE);
			mCircleLayout.setBackgroundResource(R.drawable.bldz_home_banner_business_index);
		}
		
	}

	/**
	 * 加载专区图标
	 * @param beanLists
	 */
	private void initSpecialAreaImage(List<BannerEntity> beanLists) {
		beanList = beanLists;
		Glide.with(this).load(beanLists.get(0).imageUrl).into(ivFastImg);
		Glide.with(this).load(beanLists.get(1).imageUrl).into(ivEnterpriseImg);
		Glide.with(this).load(beanLists.get(2).imageUrl).into(ivProductImg);
		Glide.with(this).load(beanLists.get(3).imageUrl).into(ivAreaImg);
		tvFast.setText(beanLists.get(0).pageCode);
		tvEnterprise.setText(beanLists.get(1).pageCode);
		tvProduct.setText(beanLists.get(2).pageCode);
		tvArea.setText(beanLists.get(3).pageCode);
	}

	/**
	 * 实时报价数据设置
	 * @param responseString
	 */
	@SuppressWarnings("unused")
	private void initPriceView(String responseString)
	{
		final List<String> list = new ArrayList<>();
		final List<List<BLDZInformationSpotpriceListBean>> mDataList = new ArrayList<List<BLDZInformationSpotpriceListBean>>();
		final List<List<BLDZInformationSpotpriceListTopBean>> mTopDataList = new ArrayList<List<BLDZInformationSpotpriceListTopBean>>();
		try
		{
			JSONObject root = new JSONObject(responseString);
			String data = root.getString("data");
			JSONObject dataJson = new JSONObject(data);
			String resourceTypeBigList = dataJson.getString("resourceTypeBigList");
			JSONArray array = new JSONArray(resourceTypeBigList);
			if(array.length() > 0)
			{
				for(int i = 0; i < array.length(); i++)
				{
					list.add("");
					JSONObject obj = array.getJSONObject(i);
					if (obj.has("spotpriceList"))
					{
						String spotpriceList = obj.getString("spotpriceList");
						JSONArray spotArray = new JSONArray(spotpriceList);
						List<BLDZInformationSpotpriceListBean> listBeen = new ArrayList<BLDZInformationSpotpriceListBean>();
						for (int j = 0; j < spotArray.length(); j++)
						{
							BLDZInformationSpotpriceListBean bean = new BLDZInformationSpotpriceListBean();
							JSONObject jsonObject = spotArray.getJSONObject(j);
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
							if (jsonObject.has("spotpriceDate"))
							{
								bean.spotpriceDate = jsonObject.getString("spotpriceDate");
							}
							if (jsonObject.has("spotpriceTempletId"))
							{
								bean.spotpriceTempletId = jsonObject.getString("spotpriceTempletId");
							}
							listBeen.add(bean);
						}
						mDataList.add(listBeen);
					}
					if (obj.has("abssmeiList"))
					{
						List<BLDZInformationSpotpriceListTopBean> listBeen = new ArrayList<BLDZInformationSpotpriceListTopBean>();

						JSONArray abssmeiArray = new JSONArray(obj.getString("abssmeiList"));
						for (int j = 0; j < abssmeiArray.length(); j++)
						{
							BLDZInformationSpotpriceListTopBean bean = new BLDZInformationSpotpriceListTopBean();
							JSONObject jsonObject = abssmeiArray.getJSONObject(j);
							if (jsonObject.has("riseFall"))
							{
								bean.riseFall = jsonObject.getString("riseFall");
								// riseFlag is read from ext2 only when riseFall is also present.
								if(jsonObject.has("ext2")){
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
							if (jsonObject.has("abssmeiTempletId"))
							{
								bean.abssmeiTempletId = jsonObject.getString("abssmeiTempletId");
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
			e1.printStackTrace();
		}

		// Arrow rules at start: no categories hides the pager and both arrows, one hides both
		// arrows, more than one shows only the right arrow because the pager starts at page 0.
		if(list.size() == 0){
			mSpotpriceViewPager.setVisibility(View.GONE);
			mSpotpriceLeft.setVisibility(View.GONE);
			mSpotpriceRight.setVisibility(View.GONE);
		}else{
			if(list.size() == 1){
				mSpotpriceRight.setVisibility(View.GONE);
				mSpotpriceLeft.setVisibility(View.GONE);
			}else if(list.size() > 1){
				mSpotpriceRight.setVisibility(View.VISIBLE);
				mSpotpriceLeft.setVisibility(View.GONE);
			}
			String[] tabs = new String[list.size()];
			for(int i = 0;i<list.size();i++){
				tabs[i] = list.get(i);
			}
			mSpotpriceViewPager.setAdapter(new BLDZInformationSpotpriceTopPagerAdapter(getChildFragmentManager(), tabs, true,mTopDataList,mDataList));
			mSpotpriceViewPager.setCanScroll(true);
			if (mSpotpricePageListener != null) {
				mSpotpriceViewPager.removeOnPageChangeListener(mSpotpricePageListener);
			}
			mSpotpricePageListener = new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// Page 0 shows only the right arrow, the last page only the left, and any page
					// in between both. Example with 3 pages: page 1 shows both, page 2 hides the
					// right arrow.
					if(position == 0){
						mSpotpriceLeft.setVisibility(View.GONE);
						mSpotpriceRight.setVisibility(View.VISIBLE);
					}else if(position > 0){
						if(position == list.size()-1){
							mSpotpriceRight.setVisibility(View.GONE);
							mSpotpriceLeft.setVisibility(View.VISIBLE);
						}else{
							mSpotpriceRight.setVisibility(View.VISIBLE);
							mSpotpriceLeft.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

				@Override
				public void onPageScrollStateChanged(int state) { }
			};
			mSpotpriceViewPager.addOnPageChangeListener(mSpotpricePageListener);
			// The left arrow moves back one page and does nothing on page 0.
			mSpotpriceLeft.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int current = mSpotpriceViewPager.getCurrentItem();
					if(current > 0){
						current--;
						mSpotpriceViewPager.setCurrentItem(current);
					}
				}
			});
			mSpotpriceRight.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int current = mSpotpriceViewPager.getCurrentItem();

					// The bound is the number of pages, one per category. ViewPager clamps a
					// target past the last page.
					int total = list.size();
					if(current < total){
						current++;
						mSpotpriceViewPager.setCurrentItem(current);
					}
				}
			});
		}
	}

	/**
	 * 初始化九宫格
	 */
	private void initDragGridView()
	{
		channelList.clear();
		for(int i = 0; i < channelListSum.size(); i++){
			channelList.add(channelListSum.get(i));
			if(channelList.size() > 9){
				break;
			}
		}
		BLDZHomeMenuBean bean = new BLDZHomeMenuBean();
		bean.setMenuDes("更多");
		channelList.add(bean);

		if(channelList.size() > 10){
			channelList.remove(9);
		}
		dragAdapter = new DragNewAdapter(getActivity(), channelList);
		dragAdapter.setSortOnCallBack(this);
		mCustomGridView.setAdapter(dragAdapter);

	}

	/**
	 * 设置布局类型 0 卖家
	 */
	private void onSetSellLayoutType()
	{
		if (mSaleList.size() > 0)
		{
			for(int i = 0; i < mSaleList.size(); i++)
			{
				TradeEntity tradeBean = mSaleList.get(i);
				tradeBean.mLayoutType = 0;
				mSaleList.set(i, tradeBean);
			}
		}
		else
		{
			TradeEntity tradeBean = new TradeEntity();
			tradeBean.mLayoutType = 4;
			mSaleList.add(tradeBean);
		}
	}

	/**
	 * 设置布局类型 1 买家
	 */
	private void onSetBuyLayoutType()
	{
		if (mBuyList.size() > 0)
		{
			for(int i = 0; i < mBuyList.size(); i++)
			{
				TradeEntity tradeBean = mBuyList.get(i);
				tradeBean.mLayoutType = 1;
				mBuyList.set(i, tradeBean);
			}
		}
		else
		{
			TradeEntity tradeBean = new TradeEntity();
			tradeBean.mLayoutType = 4;
			mBuyList.add(tradeBean);
		}
	}

	/**
	 * 设置布局类型 2 竞买
	 */
	private void onSetBiddingLayoutType()
	{
		if (biddingDataList.size() > 0)
		{
			for(int i = 0; i < biddingDataList.size(); i++)
			{
				BidEntity itemBean = biddingDataList.get(i);
				itemBean.mLayoutType = 2;
				biddingDataList.set(i, itemBean);
			}
		}
		else
		{
			BidEntity itemBean = new BidEntity();
			itemBean.mLayoutType = 4;
			biddingDataList.add(itemBean);
		}
	}

	/**
	 * 设置布局类型 2 竞卖
	 */
	private void onSetSellingLayoutType()
	{
		if (sellingDataList.size() > 0)
		{
			for(int i = 0; i < sellingDataList.size(); i++)
			{
				BidEntity itemBean = sellingDataList.get(i);
				itemBean.mLayoutType = 2;
				sellingDataList.set(i, itemBean);
			}
		}
		else
		{
			BidEntity itemBean = new BidEntity();
			itemBean.mLayoutType = 4;
			sellingDataList.add(itemBean);
		}
	}

	/**
	 * 设置布局类型 3 撮合
	 */
	private void onSetIntentionLayoutType()
	{
		if (dataList.size() > 0)
		{
			for(int i = 0; i < dataList.size(); i++)
			{
				TradeEntity item = dataList.get(i);
				item.mLayoutType = 3;
				dataList.set(i, item);
			}
		}
		else
		{
			TradeEntity item = new TradeEntity();
			item.priceQuotation = "";
			item.mLayoutType = 4;
			dataList.add(item);
		}
	}

	/**
	 * 设置布局类型 5 拼团
	 */
	private void onSetPintuanLayoutType()
	{
		if (pinTuanDataList.size() > 0)
		{
			for(int i = 0; i < pinTuanDataList.size(); i++)
			{
				BLDZPinTuanListBean itemBean = pinTuanDataList.get(i);
				itemBean.setmLayoutType(5);
				pinTuanDataList.set(i, itemBean);
			}
		}
		else
		{
			BLDZPinTuanListBean itemBean = new BLDZPinTuanListBean();
			itemBean.setmLayoutType(4);
			pinTuanDataList.add(itemBean);
		}
	}

	/**
	 * 添加卖家数据
	 */
	private void onSetSellData()
	{
		if (mSaleList.size() > 0)
		{
			mAllDataList.clear();
			mAllDataList.addAll(mSaleList);
			mAdapter.onSetData(mAllDataList);
		}
	}

	/**
	 * 添加买家数据
	 */
	private void onSetBuyData()
	{
		if (mBuyList.size() > 0)
		{
			mAllDataList.clear();
			mAllDataList.addAll(mBuyList);
			mAdapter.onSetData(mAllDataList);
		}
	}

	/**
	 * 添加撮合数据
	 */
	private void onSetIntentionData()
	{
		if (dataList.size() > 0)
		{
			mAllDataList.clear();
			mAllDataList.addAll(dataList);
			mAdapter.onSetData(mAllDataList);
		}
	}

	/**
	 * 添加竞买数据
	 */
	private void onSetBiddingData()
	{
		if (biddingDataList.size() > 0)
		{
			mAllDataList.clear();
			mAllDataList.addAll(biddingDataList);
			mAdapter.onSetData(mAllDataList);
		}
	}

	/**
	 * 添加竞卖数据
	 */
	private void onSetSellingData()
	{
		if (sellingDataList.size() > 0)
		{
			mAllDataList.clear();
			mAllDataList.addAll(sellingDataList);
			mAdapter.onSetData(mAllDataList);
		}
	}

	/**
	 * 添加拼团数据
	 */
	private void onSetPintuanData()
	{
		if (pinTuanDataList.size() > 0)
		{
			mAllDataList.clear();
			mAllDataList.addAll(pinTuanDataList);
			mAdapter.onSetData(mAllDataList);
		}
	}

	/**
	 * Shows a two-step guide: the first overlay is shown now and the second is shown from the
	 * first's onRemoved callback. alwaysShow is true, so showing it only once comes from the
	 * hasShowHomeGuide flag checked in onCreateView.
	 */
	private void initNewGuide() {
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
						//显示第二张图片
						second.show();

					}
				})
				.build();
		first.show();
	}
}
