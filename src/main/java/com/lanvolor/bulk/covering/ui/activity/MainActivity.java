/*
 * Hosts the app's main screen: a bottom bar of four tabs with a floating center button, over five
 * fragments that are all added to one container and then shown or hidden. init builds the
 * presenter, the bar and the fragments, registers with EventBus and two local broadcast receivers,
 * and starts the first requests; onDestroy releases those registrations. The presenter answers
 * through the return* callbacks, which update badges, store flags with EasySP and open dialogs.
 * EventBus events and local broadcasts drive badges, tab changes, share boards, logout when a
 * login expires, and a restart prompt. currentFragment, the fragments list and the two badge items
 * are shared state that tab switching and the event handlers read and change.
 */
package com.lanvolor.bulk.covering.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.Space;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.magicwindow.mlink.annotation.MLinkDefaultRouter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ashokvarma.bottomnavigation.BadgeItem;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.lanvolor.R;
import com.lanvolor.bulk.business.util.DimenUtils;
import com.lanvolor.bulk.covering.contract.MainContract;
import com.lanvolor.bulk.covering.contract.impl.MainPresenterImpl;
import com.lanvolor.bulk.covering.entity.SendBusinessEntity;
import com.lanvolor.bulk.covering.entity.ShareEntity;
import com.lanvolor.bulk.fasttransfer.event.TransactionEvent;
import com.lanvolor.bulk.fasttransfer.ui.activity.OfferPriceDetailsActivity;
import com.lanvolor.bulk.fasttransfer.ui.activity.TransferMainActivity;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.lanvolor.bulk.home.event.ShowShareEvent;
import com.lanvolor.bulk.hub.entity.InitDeviceAttentionEntity;
import com.lanvolor.bulk.hub.event.CircleHomeEvent;
import com.lanvolor.bulk.hub.event.PrefenenceDeviceEvent;
import com.lanvolor.bulk.hub.event.QuestionShareEvent;
import com.lanvolor.bulk.lore.ui.fragment.InformationTabFragment;
import com.lanvolor.bulk.push.HuaweiPushEvent;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.utils.ServiceChatUtils;
import com.lanvolor.bulk.workbench.api.WorkBenchApiHelper;
import com.lanvolor.bulk.workbench.entity.PreferenceDeviceEntity;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.entity.UpdatePrefEnterpriseEntity;
import com.lanvolor.bulk.workbench.entity.UpdatePrefPersonalEntity;
import com.lanvolor.home.InquiryDialog;
import com.lanvolor.home.MainBtnsDialog;
import com.lanvolor.home.TradeHomeFragment;
import com.ralvato.base.RxView;
import com.ralvato.frameutils.AppManager;
import com.ralvato.frameutils.AppToastMgr;
import com.ralvato.framework.base.BaseEvent;
import com.ralvato.framework.mvp.BaseAppCompatActivity;
import com.velnevik.daemon.Service1;
import com.velnevik.icolleague2.cmp.message.notification.MessageNotificationManager;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.runyi.bldzbusinesscircle.fragment.CircleHomeFragment;
import com.velnevik.runyi.enterprise.controller.BLDZShareListener;
import com.velnevik.runyi.enterprise.fragment.BLDZTransactionFragment;
import com.velnevik.runyi.enterprise.fragment.home.BLDZOpportunityHomeFragment;
import com.velnevik.runyi.enterprise.fragment.workingtable.BLDZWorkbenchFragment;
import com.velnevik.runyi.enterprise.view.BLDZInterestSettingDialog;
import com.velnevik.runyi.enterprise.view.BusinessSendDialog;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZContactsApi;
import com.velnevik.util.BLDZInformationApi;
import com.velnevik.util.BLDZUmShareUtil;
import com.velnevik.util.DateUtil;
import com.velnevik.util.ICUpdateUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.white.easysp.EasySP;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 */
@MLinkDefaultRouter
@Route(path = "/common/main")
public class MainActivity extends BaseAppCompatActivity<MainContract.ImainPresenter> implements MainContract.ImainView {

	/**
	 * Bound in initViews; initBotomView and initEvent dereference it, so initViews must run first.
	 */
	BottomNavigationBar bottomView;
	/**
	 * Fragment now visible in the container; switchFragment compares against it by identity and
	 * hides it before showing the next one.
	 */
	private Fragment currentFragment;

	private FragmentManager fm;

	/**
	 * Reassigned on every switch and committed at once, so it only ever holds the most recent
	 * transaction.
	 */
	private FragmentTransaction transaction;
	/**
	 * Send ids collected from each pushed business list and passed to getShareId when the send
	 * dialog is clicked; entries are appended and never removed in this class.
	 */
	private List<String> shareDataList;
	private BusinessSendDialog dg;
	private BottomNavigationItem homeBottomItem;
	private BottomNavigationItem loreBottomItem;
	private BottomNavigationItem workBenchBottomItem;
	private BottomNavigationItem circleBottomItem;
	/**
	 * Fixed index order: 0 home, 1 BLDZTransactionFragment, 2 CircleHomeFragment, 3
	 * InformationTabFragment, 4 BLDZWorkbenchFragment; initFragment, selectTab and expandHomePage
	 * all rely on these indexes.
	 */
	private ArrayList<Fragment> fragments;
	/**
	 * circleBadgeItem sits on the third bar item (position 2) and workBenchBadgeItem on the
	 * fourth; both start hidden and are toggled by intent extras, push events and preference
	 * results.
	 */
	private BadgeItem circleBadgeItem;
	private BadgeItem workBenchBadgeItem;
	/**
	 * Read from the launching intent on every resume; the values "workbench" and "hub" pick which
	 * badge to show.
	 */
	String redTab;
	int redCount;
	private BLDZInterestSettingDialog dialog;
	/**
	 * Tag for each fragments index, used both when adding and when looking fragments up after a
	 * restore, so the tag at index i must stay paired with the fragment created at index i.
	 */
	String[] fragmentTags = new String[]{"home", "lore", "transaction", "circle", "workBench"};
	private FloatingActionButton centerBtn;
	private MainBtnsDialog mainBtnsDialog;
	private InquiryDialog inquiryDialog;
	/**
	 * Chooses the home fragment class: only the value "transaction" selects
	 * BLDZOpportunityHomeFragment, so with "chance" TradeHomeFragment is used.
	 */
	private String flavor = "chance";
	/**
	 * Time of the last back press that showed the exit hint; starting at 0 makes the first press
	 * always show it.
	 */
	private long exitTime = 0;

	/**
	 * Opens the share board for an information item. The link is the information base URL plus the
	 * detail page with infoId, and the image falls back to the default logo when no path is given.
	 * When an image path is present, a pending "url" extra on the launching intent is also opened
	 * in a web activity and then removed, so a later event does not open it again.
	 */
	@Subscribe
	public void onEventMainThread(ShowShareEvent event) {
		UMImage image;
		String infoDetailUrl = BLDZInformationApi.getInformationDetailUrl() + "html/info-detail.html?infoId=" + event.infoId;
		if (TextUtils.isEmpty(event.imagePath)) {
			image = new UMImage(this, R.drawable.bldz_share_default_logo);
		} else {
			Intent intent = getIntent();
			if (intent.getStringExtra("url") != null) {
				Intent intent1 = ICContext.getInstance().getAppStoreController().openWebActivity(this, intent.getStringExtra("url"), "");
				intent.removeExtra("url");
				startActivity(intent1);
			}
			image = new UMImage(this, event.imagePath);
		}

		onShowShareDialog(image, infoDetailUrl, event.general, event.title);
	}

	/**
	 * Only the string "quickClean" is acted on; any other posted String is ignored.
	 */
	@Subscribe
	public void onEventMainThread(String event) {
		if ("quickClean".equals(event)) {
			onClean();
		}
	}

	/**
	 * Finishes just the tracked transfer and offer price detail activities, then clears the whole
	 * shared list, so other tracked activities stay open but drop out of the list.
	 */
	private void onClean() {
		List<Activity> activitySet = ConfigUtil.getInst().activitySet;
		if (activitySet != null) {
			for (Activity activity : activitySet) {
				if (activity instanceof TransferMainActivity
						|| activity instanceof OfferPriceDetailsActivity) {
					activity.finish();
				}
			}
		}
		ConfigUtil.getInst().activitySet.clear();
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_main_new;
	}

	@Override
	public void toastShow(@NonNull String msg) {

	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// The flag is set by initDeviceAttention once the request answers, so the call repeats on
		// every init until a success or an error arrives.
		boolean isFirstInitDeviceAttention = EasySP.init(this).getBoolean("isFirstInitDeviceAttention", false);
		if (!isFirstInitDeviceAttention) {
			initDeviceAttention();
		}

		// 创建了对话框
		dialog = new BLDZInterestSettingDialog(this);
		// A presenter already supplied by the base class is kept; one must exist before initData
		// and onResume call it.
		if (mPresenter == null) {
			mPresenter = new MainPresenterImpl();
			mPresenter.attachView(this);
		}

		// 未登录时跳转到登录界面
		if (!(ICContext.getInstance().getIcryController().isLogin(ICContext.getInstance().getAndroidContext()))) {
			// When not logged in, opens the login route marked as coming from the main screen,
			// with greenChannel skipping ARouter interceptors. Setup below still runs, so this
			// screen stays underneath.
			ARouter.getInstance().build("/cover/login").
					withBoolean("isMain", true).
					greenChannel().
					navigation();
		}
		AppManager.getAppManager().addActivity(this);

		shareDataList = new ArrayList<String>();
		// Order matters: the bar must be found before it is styled, and the bar, badges and
		// fragments must exist before the tab listener and EventBus handlers can touch them.
		initViews();

		initBotomView();

		initFragment(savedInstanceState);
		initEvent();
		EventBus.getDefault().register(this);
		//检查更新
		initData();

		// Any local broadcast with action BLDZ_goServiceChat opens the service chat through this
		// receiver.
		if (mServiceChatReceiver == null) {
			mServiceChatReceiver = new ServiceChatReceiver();
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("BLDZ_goServiceChat");
		LocalBroadcastManager.getInstance(this).registerReceiver(mServiceChatReceiver, filter);
	}

	/*初始化应用初始化接口*/
	private void initDeviceAttention() {
		String type = BLDZCacheUtil.getIsPersonal(this, "userInfo");

		// The map step passes each result through unchanged; the request runs on the io scheduler
		// and the answer is delivered on the main thread.
		WorkBenchApiHelper.getInstance().initDeviceAttention(type, this).map(new Function<InitDeviceAttentionEntity, InitDeviceAttentionEntity>() {
			@Override
			public InitDeviceAttentionEntity apply(InitDeviceAttentionEntity transactionDetailEntity) throws Exception {
				return transactionDetailEntity;
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<InitDeviceAttentionEntity>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(InitDeviceAttentionEntity data) {
						// Success and error both mark the call as done, so after any response it
						// is not sent again.
						EasySP.init(MainActivity.this).putBoolean("isFirstInitDeviceAttention", true);
					}

					@Override
					public void onError(Throwable e) {
						EasySP.init(MainActivity.this).putBoolean("isFirstInitDeviceAttention", true);

					}

					@Override
					public void onComplete() {
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Badge state is re-read from the intent extras on every resume, not only on creation.
		redTab = getIntent().getStringExtra("redTab");
		redCount = getIntent().getIntExtra("redCount", 0);
		// Afterwards the presenter is asked for this device's preference setting; the answer
		// arrives in returnPreferenceDevice or returnPreferenceDeviceError. initData sends the
		// same request once more during init.
		initRedTab(redTab);

		/*发请求，查询有没有喜好设置*/
		mPresenter.preferenceDevice(this, getDeviceId_2());


	}


	private void initRedTab(String redTab) {
		// Without a token no badge is shown, whatever the extra says.
		if (TextUtils.isEmpty(Commutils.getToken(this))) {
			return;
		}
		if (!TextUtils.isEmpty(redTab)) {
			// Only "workbench" and "hub" match; other values show nothing and do not hide a badge
			// that is already shown.
			if (redTab.equals("workbench")) {
				workBenchBadgeItem.show();
			} else if (redTab.equals("hub")) {
				circleBadgeItem.show();
			}
		}

	}

	private void initBotomView() {
		bottomView.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
		bottomView.setMode(BottomNavigationBar.MODE_FIXED);
		circleBadgeItem = new BadgeItem();
		workBenchBadgeItem = new BadgeItem();
		// Three spaces give the badge a visible size with no count in it; hide-on-select is off,
		// so a badge stays until code hides it.
		circleBadgeItem.setHideOnSelect(false).setBackgroundColorResource(R.color.red).setBorderWidth(10).setBorderColor(Color.WHITE).setText("   ");
		workBenchBadgeItem.setHideOnSelect(false).setBackgroundColorResource(R.color.red).setBorderWidth(10).setBorderColor(Color.WHITE).setText("   ");
		homeBottomItem =
				new BottomNavigationItem(R.drawable.ic_main_home, R.string.main_home).setActiveColorResource(R.color.flyco_bar_storke);
		loreBottomItem = new BottomNavigationItem(R.drawable.ic_main_market, R.string.main_market).setActiveColorResource(R.color.flyco_bar_storke);
		circleBottomItem =
				new BottomNavigationItem(R.drawable.ic_main_lore, R.string.main_lore).setActiveColorResource(R.color.flyco_bar_storke).setBadgeItem(circleBadgeItem);
		workBenchBottomItem = new BottomNavigationItem(R.drawable.ic_main_bench, R.string.main_bench).setActiveColorResource(R.color.flyco_bar_storke).setBadgeItem
				(workBenchBadgeItem);

		//设置 静止 底部View的颜色
		bottomView.setInActiveColor(R.color.grey750);
		bottomView.setActiveColor(R.color.flyco_bar_storke);
		// Items are added in bar order 0 home, 1 lore, 2 circle, 3 workbench, with position 0
		// selected first; initialise runs after all the items are added.
		bottomView.addItem(homeBottomItem).addItem(loreBottomItem).addItem(circleBottomItem).addItem(workBenchBottomItem).setFirstSelectedPosition(0).initialise();
		// Both badges start hidden; initRedTab, push events and preference results show them
		// later.
		circleBadgeItem.hide();
		workBenchBadgeItem.hide();

		// Width in pixels of the gap left for the center button: 65 dp scaled by the screen
		// density.
		int radius = DimenUtils.dip2px(this, 65);
		// The decor view is passed only to build layout params; with attach false the button is
		// not added there but to the bar below.
		centerBtn = (FloatingActionButton) getLayoutInflater()
				.inflate(R.layout.main_fab_layout, (FrameLayout) getWindow().getDecorView(), false);

		// Clicks on the center button open the button dialog.
		RxView.bindDefault(centerBtn, new Consumer<FloatingActionButton>() {
			@Override
			public void accept(FloatingActionButton floatingActionButton) throws Exception {
				showBtnsDialog();
			}
		});
		bottomView.addView(centerBtn);


		// 通过反射取出底部栏的标签容器，使各标签等宽并在中间留出悬浮按钮的位置
		try {
			// mTabContainer is a private field of the bar class, read by reflection; if it is
			// missing or cannot be accessed the exception is only printed and the bar keeps its
			// own layout.
			Field cf = bottomView.getClass().getDeclaredField("mTabContainer");
			cf.setAccessible(true);
			Object t = cf.get(bottomView);
			if (t != null && t instanceof LinearLayout) {
				LinearLayout tab = (LinearLayout) t;
				for (int k = 0; k < tab.getChildCount(); k++) {
					View childAt = tab.getChildAt(k);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
					// Width 0 with weight 1 gives every tab an equal share of the width left after
					// the fixed gap.
					lp.width = 0;
					lp.weight = 1.f;
				}
				// The gap goes in at child index 2, so with four tabs it sits between the second
				// and third, under the center button. Example: on a 360 dp bar with the 65 dp gap,
				// each tab gets (360 - 65) / 4 = 73.75 dp.
				tab.addView(new Space(this), 2, new LinearLayout.LayoutParams(radius, 0));
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 展示弹框
	 */
	private void showBtnsDialog() {
		// One MainBtnsDialog is reused across clicks; its click listener is set again after each
		// show.
		if (mainBtnsDialog == null) {
			mainBtnsDialog = new MainBtnsDialog();
		}

		mainBtnsDialog.show(getSupportFragmentManager(), MainBtnsDialog.class.getName());

		mainBtnsDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
					// Enquiry is the only button handled; clearing the old instance makes
					// showInquiryDialog build a fresh InquiryDialog each time.
					case R.id.ll_enquiry:
						if (inquiryDialog != null) {
							inquiryDialog = null;
						}
						showInquiryDialog();
						break;
				}
			}
		});

	}

	private void showInquiryDialog() {
		if (inquiryDialog == null) {
			inquiryDialog = new InquiryDialog();
		}
		inquiryDialog.show(getSupportFragmentManager(), InquiryDialog.class.getName());
	}

	private void initViews() {
		bottomView = (BottomNavigationBar) findViewById(R.id.bottom_view);
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragment(Bundle savedInstanceState) {
		// Capacity 5 matches the five tags; indexes 0 to 4 are filled in order below.
		fragments = new ArrayList<>(5);
		fm = getSupportFragmentManager();
		transaction = fm.beginTransaction();
		if (savedInstanceState == null) {
			// On a fresh start new fragments are created, and flavor decides the class at index 0.
			if (flavor.equals("transaction")) {
				fragments.add(0, new BLDZOpportunityHomeFragment());
			} else {
				fragments.add(0, new TradeHomeFragment());
			}
			fragments.add(1, new BLDZTransactionFragment());
			fragments.add(2, new CircleHomeFragment());
			fragments.add(3, new InformationTabFragment());
			fragments.add(4, new BLDZWorkbenchFragment());
		} else {
			// After a restore the fragment manager has already re-created the tagged fragments, so
			// they are looked up by tag and the same instances are reused.
			fragments.add(0, getSupportFragmentManager().findFragmentByTag(fragmentTags[0]));
			fragments.add(1, getSupportFragmentManager().findFragmentByTag(fragmentTags[1]));
			fragments.add(2, getSupportFragmentManager().findFragmentByTag(fragmentTags[2]));
			fragments.add(3, getSupportFragmentManager().findFragmentByTag(fragmentTags[3]));
			fragments.add(4, getSupportFragmentManager().findFragmentByTag(fragmentTags[4]));
		}


		// Any fragment already added is removed and added again in the same transaction, so all
		// five end up in the container once, in index order.
		if (fragments.get(0) != null) {
			if (fragments.get(0).isAdded())
				transaction.remove(fragments.get(0));
		}
		if (fragments.get(1) != null) {
			if (fragments.get(1).isAdded())
				transaction.remove(fragments.get(1));
		}
		if (fragments.get(2) != null) {
			if (fragments.get(2).isAdded())
				transaction.remove(fragments.get(2));
		}
		if (fragments.get(3) != null) {
			if (fragments.get(3).isAdded())
				transaction.remove(fragments.get(3));
		}
		if (fragments.get(4) != null) {
			if (fragments.get(4).isAdded())
				transaction.remove(fragments.get(4));
		}
		transaction.add(R.id.fragment_container, fragments.get(0), fragmentTags[0])
				.add(R.id.fragment_container, fragments.get(1), fragmentTags[1])
				.add(R.id.fragment_container, fragments.get(2), fragmentTags[2])
				.add(R.id.fragment_container, fragments.get(3), fragmentTags[3])
				.add(R.id.fragment_container, fragments.get(4), fragmentTags[4]);
		// Only index 0 is visible at start, matching the bar's first selected position 0.
		transaction.show(fragments.get(0)).hide(fragments.get(1)).hide(fragments.get(2)).hide(fragments.get(3)).hide(fragments.get(4));
		transaction.commit();
		// Set right after the commit, so the first tab switch hides index 0.
		currentFragment = fragments.get(0);
	}

	private void initEvent() {
		// Selecting a tab switches fragments and then notifies the home fragment, and reselecting
		// only notifies it; unselect needs no work because switchFragment already hides the old
		// fragment.
		bottomView.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
			@Override
			public void onTabSelected(int position) {
				selectTab(position);
				expandHomePage(position);
			}

			@Override
			public void onTabUnselected(int position) {
			}

			@Override
			public void onTabReselected(int position) {
				expandHomePage(position);
			}
		});
	}

	private void expandHomePage(int position) {
		// Only position 0 does anything; the cast expects index 0 to hold a TradeHomeFragment,
		// which is what flavor "chance" creates.
		if (position == 0) {
			TradeHomeFragment fragment = (TradeHomeFragment) fragments.get(0);

			fragment.mainClick();
		}
	}

	private void selectTab(int position) {
		// Bar positions map to fragment indexes 0 to 0, 1 to 1, 2 to 3 and 3 to 4; a null slot is
		// replaced by a new fragment of the matching class.
		switch (position) {
			case 0:
				if (flavor.equals("transaction")) {
					switchFragment(fragments.get(0) == null ? new BLDZOpportunityHomeFragment() : fragments.get(0), 0);  //商机
				} else {
					switchFragment(fragments.get(0) == null ? new TradeHomeFragment() : fragments.get(0), 0);
				}
				break;
			case 1:
				switchFragment(fragments.get(1) == null ? new BLDZTransactionFragment() : fragments.get(1), 1);
				// The transaction tab also posts a TransactionEvent with isRefreshTab set, for
				// subscribers to reload that tab.
				TransactionEvent event = new TransactionEvent();
				event.isRefreshTab = true;
				EventBus.getDefault().post(event);
				break;
			case 2:
				switchFragment(fragments.get(3) == null ? new InformationTabFragment() : fragments.get(3), 3);  //资讯
				break;
			case 3:
				switchFragment(fragments.get(4) == null ? new BLDZWorkbenchFragment() : fragments.get(4), 4);//工作台
				break;
			default:
				break;
		}
	}

	private void switchFragment(Fragment to, int position) {
		// Identity check: choosing the fragment that is already visible does nothing.
		if (currentFragment != to) {
			transaction = fm.beginTransaction();
			// A fragment not yet in the container is added under the tag for its index; one
			// already added is just shown. commitAllowingStateLoss lets a switch after
			// onSaveInstanceState go through, though that change may then not be saved.
			if (!to.isAdded()) {
				transaction.hide(currentFragment).add(R.id.fragment_container, to, fragmentTags[position]).commitAllowingStateLoss();
			} else {
				transaction.hide(currentFragment).show(to).commitAllowingStateLoss();
			}
			currentFragment = to;
		}
	}

	/**
	 * One handler for every BaseEvent: each known subtype is checked on its own, so an event only
	 * runs the block for its own type.
	 */
	@Subscribe
	public void onEventMainThread(BaseEvent event) {
		CircleHomeEvent circleEvent = null;
		if (event instanceof CircleHomeEvent) {
			circleEvent = (CircleHomeEvent) event;
		}
		if (circleEvent != null) {
			// isShow and isHide are checked in that order, so if both are set the badge ends up
			// hidden.
			if (circleEvent.isShow) {
				circleBadgeItem.show();
			}
			if (circleEvent.isHide) {
				circleBadgeItem.hide();
			}
		}

		SelectMenuEvent selectMenuEvent = null;
		if (event instanceof SelectMenuEvent) {
			selectMenuEvent = (SelectMenuEvent) event;
		}
		if (selectMenuEvent != null) {
			// level_one is used directly as a bar position, 0 to 3.
			bottomView.selectTab(selectMenuEvent.level_one);
		}

		HuaweiPushEvent huaweiPushEvent = null;
		if (event instanceof HuaweiPushEvent) {
			huaweiPushEvent = (HuaweiPushEvent) event;
		}
		if (huaweiPushEvent != null) {
			// Push message "hub" shows the circle badge and "workbench" the workbench badge; any
			// other text changes nothing.
			if (huaweiPushEvent.getPushMessage().equals("hub")) {
				circleBadgeItem.show();
			} else if (huaweiPushEvent.getPushMessage().equals("workbench")) {
				workBenchBadgeItem.show();
			}
		}
		QuestionShareEvent questionShareEvent = null;
		if (event instanceof QuestionShareEvent) {
			questionShareEvent = (QuestionShareEvent) event;
		}
		if (questionShareEvent != null) {
			// Questions link to the question page with questionId; since that URL holds no
			// "infoId=", onShowShareDialog reports an empty information id.
			String infoDetailUrl = BLDZInformationApi.getInformationDetailUrl() + "html/questionsAndAnswers.html?questionId=" + questionShareEvent.infoId;
			UMImage image;
			if (TextUtils.isEmpty(questionShareEvent.imagePath)) {
				image = new UMImage(this, R.drawable.bldz_share_default_logo);
			} else {
				image = new UMImage(this, questionShareEvent.imagePath);
			}
			onShowShareDialog(image, infoDetailUrl, questionShareEvent.general, questionShareEvent.title);
		}
	}

	@Override
	protected void onDestroy() {
		// Receivers are released before super.onDestroy; the service chat receiver is nulled so a
		// second pass skips it.
		if (null != mServiceChatReceiver) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mServiceChatReceiver);
			mServiceChatReceiver = null;
		}

		super.onDestroy();
		// Matches the register in init, so the destroyed activity receives no further events.
		EventBus.getDefault().unregister(this);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(customDialogReceiver);
	}

	private void initData() {
		// The pushed business list comes back in returnPushBusiness.
		mPresenter.getPushBusiness(this);

		versionUpdate();
		startService(new Intent(this, Service1.class));
		//友盟统计数据收集
        MobclickAgent.openActivityDurationTrack(false);
		//注册广播
		customDialogReceiver = new CustomDialogReceiver();
		// Registered for the dialog action here and released in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(customDialogReceiver, new IntentFilter(
				"com.velnevik.icolleague.CustomDialog_RECEIVER_ACTION"));

		mPresenter.preferenceDevice(this, getDeviceId_2());
	}

	/**
	 * 获取DeviveId
	 */
	public String getDeviceId_2() {
		// Returns the telephony device id used as the key for the preference request; the platform
		// call needs the phone-state permission.
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		return deviceId;
	}

	private void showPreference() {
		// 判断用户是否是第一次登陆的
		if (!BLDZCacheUtil.isTokenEmpty("icry_token") && !(BLDZCacheUtil.isInterestSetting(this, "userInfo"))) {
			// Shows the interest dialog only for a logged-in user with no interest setting, and
			// never while it is already showing.
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	@Override
	public void returnPushBusiness(List<SendBusinessEntity.dataBean> dataList) {
		// The time of this check is saved under business_send before the empty check, so it is
		// recorded even when nothing comes back.
		String date = DateUtil.convertLongToDateTimeSecond(System.currentTimeMillis());
		EasySP.init(this.getApplicationContext(), "bldz").put("business_send", date);
		// A null or empty list opens no dialog.
		if (dataList == null || dataList.size() <= 0) {
			return;
		}
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				SendBusinessEntity.dataBean dataBean1 = dataList.get(i);
				shareDataList.add(dataBean1.sendId);
			}
		}

		// A new dialog is built on each call; clicking it sends every collected send id to
		// getShareId behind a progress dialog, and the answer comes to returnShareId or
		// returnShareIdError.
		dg = new BusinessSendDialog(this, dataList);
		dg.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.getInstance().showProgressDialog(MainActivity.this);
				mPresenter.getShareId(MainActivity.this, shareDataList);
			}
		});
		dg.show();


	}

	@Override
	public void returnShareId(ShareEntity shareEntity) {
		// The progress dialog and the send dialog are closed before the share board opens.
		DialogUtil.getInstance().cancelProgressDialog();
		if (dg != null) {
			dg.dismiss();
		}
		shareToThird(shareEntity);
	}

	@Override
	public void returnShareIdError(String msg) {
		DialogUtil.getInstance().cancelProgressDialog();
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/*喜好设置红点显示*/
	@Override
	public void returnPreferenceDevice(PreferenceDeviceEntity entity) {
		// When has is true: posts a PrefenenceDeviceEvent with isShow true, stores true and hides
		// the workbench badge. When has is false or the entity is null: shows the badge, posts
		// isShow false and stores false. A non-null entity with null data changes nothing.
		EasySP easySP = EasySP.init(this);

		if (entity != null) {
			PreferenceDeviceEntity.DataBean data = entity.getData();
			if (data != null) {
				if (data.isHas()) {
					data.getKeys();
					PrefenenceDeviceEvent event = new PrefenenceDeviceEvent();

					event.isShow = true;
					EventBus.getDefault().post(event);

					easySP.putBoolean("isShowPreferenceRedDot", true);

					workBenchBadgeItem.hide();
				} else {

					workBenchBadgeItem.show();

					PrefenenceDeviceEvent event = new PrefenenceDeviceEvent();
					event.isShow = false;
					easySP.putBoolean("isShowPreferenceRedDot", false);
					EventBus.getDefault().post(event);
				}
			}
		} else {
			workBenchBadgeItem.show();
			PrefenenceDeviceEvent event = new PrefenenceDeviceEvent();
			event.isShow = false;
			EventBus.getDefault().post(event);
			easySP.putBoolean("isShowPreferenceRedDot", false);
		}
	}

	/*个人红点消掉*/
	public void updatePrefPersonal(Context context, String keys, String deviceId, String empId) {
		// Builds the body {keys, deviceId, empId}; if a put fails the error is printed and the
		// request still goes out with the fields put so far. The response and any error are not
		// acted on.
		JSONObject object = new JSONObject();
		try {
			object.put("keys", keys);
			object.put("deviceId", deviceId);
			object.put("empId", empId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		WorkBenchApiHelper.getInstance().updatePrefPersonal(object, context).map(new Function<UpdatePrefPersonalEntity, UpdatePrefPersonalEntity>() {
			@Override
			public UpdatePrefPersonalEntity apply(UpdatePrefPersonalEntity transactionDetailEntity) throws Exception {
				return transactionDetailEntity;
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<UpdatePrefPersonalEntity>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(UpdatePrefPersonalEntity data) {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/*企业红点消掉*/
	public void updatePrefEnterprise(Context context, String keys, String deviceId, String empId) {
		// Same body and handling as updatePrefPersonal, sent to the enterprise endpoint without
		// the pass-through map step.
		JSONObject object = new JSONObject();
		try {
			object.put("keys", keys);
			object.put("deviceId", deviceId);
			object.put("empId", empId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		WorkBenchApiHelper.getInstance().updatePrefEnterprise(object, context)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<UpdatePrefEnterpriseEntity>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(UpdatePrefEnterpriseEntity data) {
					}

					@Override
					public void onError(Throwable e) {
					}

					@Override
					public void onComplete() {

					}
				});
	}

	@Override
	public void returnPreferenceDeviceError() {
		// A failed request is handled like a response with no preference: the badge is shown,
		// isShow false is posted and false is stored.
		workBenchBadgeItem.show();

		PrefenenceDeviceEvent event = new PrefenenceDeviceEvent();
		event.isShow = false;
		EventBus.getDefault().post(event);

		EasySP.init(this).putBoolean("isShowPreferenceRedDot", false);
	}

	private void shareToThird(ShareEntity shareEntity) {
		// A null entity opens nothing; the data string is used as the shareId in the share entry
		// link.
		if (shareEntity != null) {
			String shareId = shareEntity.getData();
			String general = "刚刚在示例商城APP看到很多商机，分享给你，和你一起共享商机";
			String title = "分享来自示例商城的商机";
			// Example: with shareId 9 the link ends in shareEntry.html#!/shareAndPush?shareId=9,
			// and the board later adds &version= and the version name.
			String infoDetailUrl = BLDZInformationApi.getInformationDetailUrl() + "shareEntry.html#!/shareAndPush?shareId=" + shareId;
			UMImage image = new UMImage(this, R.drawable.bldz_share_default_logo);
			onShowShareBusinessDialog(image, infoDetailUrl, general, title);
		}
	}

	private void onShowShareBusinessDialog(final UMImage image, final String url, final String general, final String title) {

		// Shows the board for four platforms; each pick first checks that the platform's app is
		// installed, and if it is not, only a toast appears.
		new ShareAction(this).setDisplayList(
				SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.setShareboardclickCallback(new ShareBoardlistener() {
					@Override
					public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
						if (share_media != null) {
							if (!BLDZUmShareUtil.getInst().isInstallApp(MainActivity.this, share_media)) {
								Toast.makeText(MainActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
							} else {
								String shareContent = title;
								// The share text is general when it is non-empty, otherwise the
								// title.
								if (TextUtils.isEmpty(general)) {
									shareContent = title;
								} else {
									shareContent = general;
								}
								//新浪微博、qq和微信好友只用标题，其余平台标题后拼接内容
								String htmlTitle = title;
								// SINA, QQ and WEIXIN use the title alone; the remaining choice,
								// WEIXIN_CIRCLE, gets the title, a space and general.
								if (share_media == SHARE_MEDIA.SINA || share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.WEIXIN) {
									htmlTitle = title;
								} else {
									htmlTitle = title + " " + general;
								}
								String htmlUrl = url;
								new ShareAction(MainActivity.this).setPlatform(share_media)
										.withText(shareContent)
										.withMedia(image)
										.withTargetUrl(htmlUrl + "&version=" + BLDZContactsApi.getVersionName())
										.withTitle(htmlTitle)
										.setCallback(new BLDZShareListener(MainActivity.this)).share();
							}
						}
					}
				}).open();
	}

	//更新
	private void versionUpdate() {
		//检查更新之前清除推送通知
		MessageNotificationManager.getInstance().clearNotification();
		//发送请求
		ICUpdateUtil.sendUpdateRequest();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// A second back press within 2000 ms finishes every tracked activity and this one.
			// Example: a press at 10000 ms shows the hint and stores 10000; a press at 11500 ms
			// gives 1500, not over 2000, so the app exits; a press at 12500 ms would show the hint
			// again.
			if (System.currentTimeMillis() - exitTime > 2000) {
				AppToastMgr.show(this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				onCleanActivity();
				finish();
			}
			// The back press is consumed in both cases, so the default handling never finishes the
			// activity on the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onCleanActivity() {
		// Unlike onClean, every tracked activity is finished before the list is cleared.
		List<Activity> activitySet = ConfigUtil.getInst().activitySet;
		if (activitySet != null) {
			for (Iterator<Activity> iterator = activitySet.iterator(); iterator
					.hasNext(); ) {
				Activity activity = iterator.next();
				activity.finish();
			}
		}
		ConfigUtil.getInst().activitySet.clear();
	}

	private void showWarnning(String msg) {
		// Warning dialog whose only button restarts the app from SplashActivity.
		CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
		customBuilder.setTitle("温馨提示");
		customBuilder.setMessage(msg);

		customBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already in the task instead of
				// stacking a new one.
				Intent intent = new Intent(MainActivity.this, SplashActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Every tracked activity is finished and the splash screen requested before the
				// process is ended with System.exit.
				List<Activity> activitySet = ConfigUtil.getInst().activitySet;
				if (activitySet != null) {
					for (Iterator<Activity> iterator = activitySet.iterator(); iterator
							.hasNext(); ) {
						Activity activity = iterator.next();
						activity.finish();
					}
				}
				ConfigUtil.getInst().activitySet.clear();
				if (intent != null) {
					startActivity(intent);
				}
				System.exit(0);
				dialog.dismiss();
			}
		});
		// 创建对话框，设置属性
		Dialog customDialog = customBuilder.create();
		// Neither back nor a touch outside closes it, so the user has to confirm.
		customDialog.setCancelable(false);
		customDialog.setCanceledOnTouchOutside(false);
		customDialog.show();
	}

	//    各个平台的分享页面
	private void onShowShareDialog(final UMImage image, final String url, final String general, final String title) {


		// Used for information and question shares; the chosen platform is also reported through
		// BLDZUmShareUtil.onShare with the information id and a platform label.
		new ShareAction(this).setDisplayList(
				SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
				.setShareboardclickCallback(new ShareBoardlistener() {

					@Override
					public void onclick(SnsPlatform snsPlatform,
										SHARE_MEDIA share_media) {
						if (share_media != null) {
							String information_id = "";//资讯id
							// The information id is the text after the first "=". Example:
							// .../info-detail.html?infoId=42 splits into two parts and gives 42; a
							// URL without "infoId=" keeps the empty id.
							if (url.contains("infoId=")) {
								String[] titles = url.split("=");
								if (titles.length >= 2) {
									information_id = titles[1];
								}
							}
							if (!BLDZUmShareUtil.getInst().isInstallApp(MainActivity.this, share_media)) {
								Toast.makeText(MainActivity.this, "未安装该应用", Toast.LENGTH_SHORT).show();
							} else {
								String shareContent = title;
								if (TextUtils.isEmpty(general)) {
									shareContent = title;
								} else {
									shareContent = general;
								}
								String platfrom = "";//平台参数
								//新浪微博和qq空间和微信好友标题进行统一
								String htmlTitle = title;
								// SINA, QQ and WEIXIN each get their own label and keep the bare
								// title; any other platform, here WEIXIN_CIRCLE, gets the moments
								// label and the title followed by general.
								if (share_media == SHARE_MEDIA.SINA) {
									platfrom = "新浪";
								} else if (share_media == SHARE_MEDIA.QQ) {
									platfrom = "QQ";
								} else if (share_media == SHARE_MEDIA.WEIXIN) {
									platfrom = "微信";
								} else {
									platfrom = "微信朋友圈";
									htmlTitle = title + " " + general;
								}
								String htmlUrl = url;
								// A cached phone number is added as sMobile and the version is
								// always appended, both as & parameters after the URL's existing
								// query.
								if (!TextUtils.isEmpty(BLDZCacheUtil.getPhone(MainActivity.this, "userInfo"))) {
									htmlUrl = htmlUrl + "&sMobile=" + BLDZCacheUtil.getPhone(MainActivity.this, "userInfo");
								}

								BLDZUmShareUtil.getInst().onShare(MainActivity.this, information_id, platfrom);
								new ShareAction(MainActivity.this).setPlatform(share_media)
										.withText(shareContent)
										.withMedia(image)
										.withTargetUrl(htmlUrl + "&version=" + BLDZContactsApi.getVersionName())
										.withTitle(htmlTitle)
										.setCallback(new BLDZShareListener(MainActivity.this)).share();
							}
						}
					}
				}).open();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results to the share SDK so it receives the outcome of the platform screens it
		// opened.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Created in init and released in onDestroy.
	 */
	private ServiceChatReceiver mServiceChatReceiver;
	/**
	 * Created in initData and released in onDestroy.
	 */
	CustomDialogReceiver customDialogReceiver;

	private class ServiceChatReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any intent received opens the service chat; its extras are not read.
			ServiceChatUtils.goServiceChat(MainActivity.this);
		}
	}

	private class CustomDialogReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context ctx, Intent intent) {
			//判断action
			String action = intent.getAction();
			// Only the dialog action is handled, and initChange takes precedence over type.
			if (!(TextUtils.isEmpty(action)) && "com.velnevik.icolleague.CustomDialog_RECEIVER_ACTION".equals(action)) {
				boolean initChange = intent.getBooleanExtra("initChange", false);
				if (initChange) {
					//提醒重启弹框
					showWarnning("配置文件已更新，请重新启动应用");
				} else {
					//获取其他数据
					int type = intent.getIntExtra("type", 0);
					// type 100 means the login expired. It is acted on only when the login page is
					// not in front and the cached login jump flag is true; the flag is cleared
					// first, so later expiry broadcasts do nothing until it is set again.
					if (type == 100) {//登录过期

						if (ICContext.getInstance().getIcryController() != null) {
							boolean isLoginPageRunFront = ICContext.getInstance().getIcryController().isLoginPageRunFront(MainActivity.this);
							if (!isLoginPageRunFront) {
								if (ICContext.getInstance().getIcryController() != null) {
									boolean loginJump = CacheUtil.getInstance().getLoginJumpBool();
									if (loginJump) {
										CacheUtil.getInstance().setLoginJumpBool(false);
										// Logs out, clears the user info and the token, saves an
										// empty QuickRegisterEntity as userInfo, then opens the
										// login intent with logout set to true.
										ICContext.getInstance().getMessageController().logoutIC(MainActivity.this);
										if (ICContext.getInstance().getIcryController() != null)
											ICContext.getInstance().getIcryController().onCleanUserInfo(MainActivity.this);
										if (!TextUtils.isEmpty(Commutils.getToken(MainActivity.this))) {
											BLDZCacheUtil.setToken("", "icry_token");
										}
										CacheUtil.getInstance().setValueByKey("IcryOpenPush", "true");
										QuickRegisterEntity bean = new QuickRegisterEntity();
										BLDZCacheUtil.saveObject(MainActivity.this, "userInfo", bean);
										Intent taskIntent = ICContext.getInstance().getIcryController().getLoginIntent(MainActivity.this);
										taskIntent.putExtra("logout", true);
										startActivity(taskIntent);

									}
								}
							}
						}
					} else if (type == 101) {
						// type 101 shares an information item, but only when packageName is this
						// app's own package.
						String url = intent.getStringExtra("infoDetailUrl");
						String general;
						// An empty general becomes a single space and longer text is cut to 50
						// characters; for example, 80 characters become the first 50.
						if (TextUtils.isEmpty(intent.getStringExtra("general"))) {
							general = " ";
						} else {
							general = intent.getStringExtra("general");
						}
						if (general.length() > 50) {
							general = general.substring(0, 50);
						}
						final String title = intent.getStringExtra("title");
						final String imagePath = intent.getStringExtra("imagePath");
						final String packageName = intent.getStringExtra("packageName");
						if (TextUtils.equals(packageName, getPackageName())) {
							// A relative url is prefixed with the information base, then the index
							// route is rewritten to the html detail page. Example:
							// index.html#!/info-detail?infoId=7 becomes base +
							// html/info-detail.html?infoId=7.
							if (!url.contains(BLDZInformationApi.getInformationDetailUrl())) {
								url = BLDZInformationApi.getInformationDetailUrl() + url;
							}
							url = url.replaceAll("index.html#!/info-detail", "html/info-detail.html");
							UMImage image;
							if (TextUtils.isEmpty(imagePath)) {
								image = new UMImage(MainActivity.this, R.drawable.bldz_share_default_logo);
							} else {
								image = new UMImage(MainActivity.this, imagePath);
							}
							onShowShareDialog(image, url, general, title);
						}
					}
				}
			}
		}
	}


}
