/*
 * Hosts a segmented tab bar over a pager of trading-hall child pages. The tab titles and page
 * types come from a menu query, or from bundled resource arrays when the query yields nothing.
 * onCreateView reads search keys and a child name from the "data" bundle in the arguments and
 * builds the views. queryMenu then fetches the menu off the main thread and, back on it, fills the
 * parallel title and typeList arrays, builds the adapter and calls onSetItem. Every child lookup
 * turns a page type into a tab position through typeList and asks the adapter for the fragment
 * keyed by that position as a string.
 */
package com.velnevik.runyi.enterprise.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvolor.R;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.fasttransfer.event.TransactionEvent;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.lanvolor.transaction.entity.TradingHallEntity;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.runyi.enterprise.adapter.BLDZTransactionAdapter;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZEbiddingFragment;
import com.velnevik.runyi.enterprise.fragment.bidding.BLDZEbiddingSaleFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BLDZTransactionFragment extends BaseFragment {
    private ImageView ivAdd;

    private CustomViewPager customViewPager;
    /**
     * Page name that onHandActivityResult switches on; it is only set through setChildPageName.
     */
    private String childPageName;
    private BLDZTransactionAdapter mAdapter;
    private SegmentTabLayout mTablayout;
    /**
     * Tab labels, one per pager page; always replaced together with typeList, so index i of both
     * arrays describes the same tab.
     */
    private String[] title;
    // 0：挂牌交易，1：求购，2：竞买，3：竞卖，4：意向，5：拼团
    private int[] typeList;
    /**
     * The nested "data" bundle from the arguments; onHiddenChanged sets it back to null once its
     * values are copied out.
     */
    private Bundle mBundle;
    /**
     * Target page name for onSetItem; only onHiddenChanged sets it, so unless that runs first, the
     * first menu load lands on tab 0.
     */
    private String itemFragmentName;
    private String mSerchKeys;
    /**
     * Set at the end of onCreateView; onSetItem does nothing while it is false.
     */
    private boolean isInitViewFinish;//判断是否初始化完数据
    private String itemFragmentNameChild;
    /**
     * A result with this code is handled like RESULT_OK but sets isSelectClassifyList to true.
     */
    private static final int Result_OK_FormSearch = 102;//搜索跳转
    /**
     * Becomes true once onCreateView has issued the first menu query and is never reset;
     * TransactionEvent refreshes are ignored until then.
     */
    private boolean isFirstCreate = false;
    /**
     * True when the last handled result came with Result_OK_FormSearch and false for RESULT_OK; it
     * is passed on to the child page that handles the result.
     */
    public boolean isSelectClassifyList;
    /**
     * Holds the subscription of each menu query so that all of them can be disposed together.
     */
    private final CompositeDisposable mMenuDisposables = new CompositeDisposable();

    /**
     * Starts with an empty arguments bundle, so getArguments is non-null and callers can put a
     * "data" bundle into it for onCreateView or onHiddenChanged to read.
     */
    public BLDZTransactionFragment() {
        setArguments(new Bundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_transaction, null);
        // Only the search keys and the child name are read here. itemFragmentName is left for
        // onHiddenChanged, and the arguments are not cleared.
        if (getArguments() != null) {
            mBundle = getArguments().getBundle("data");
            if (mBundle != null) {
                mSerchKeys = mBundle.getString("mSerchKeys");
                itemFragmentNameChild = mBundle.getString("itemFragmentNameChild");
            }
        }
        // Views must exist before initData subscribes, because the menu callbacks touch the pager
        // and tab bar. isInitViewFinish is already true when those callbacks run, because
        // observeOn posts them to the main thread after this method returns.
        initView(view);
        initData();
        isFirstCreate = true;
        initListener();
        isInitViewFinish = true;
        // Paired with the unregister call in onDestroy rather than onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * A refresh request rebuilds the whole tab set by querying the menu again, but only after
     * onCreateView has issued the first query.
     */
    @Subscribe
    public void onMessageEvent(TransactionEvent event) {
        if (event.isRefreshTab){
            if (isFirstCreate){
                initData();
            }
        }
    }
    /**
     * Jumps to a tab when the top-level menu choice is 2. The second level is matched against
     * typeList and the last matching position wins; with no match or no typeList yet, tab 0 is
     * chosen. For example, typeList {0,2,1} with level_two 1 selects position 2.
     */
    @Subscribe
    public void onMessageEvent(SelectMenuEvent event) {
        if (event.level_one == 2){
            int pos = 0;
            if(typeList != null && typeList.length > 0){
                for(int i=0;i < typeList.length;i++){
                    int value = typeList[i];
                    if (value == event.level_two){
                        pos = i;
                    }
                }
            }
            customViewPager.setCurrentItem(pos);
            mTablayout.setCurrentTab(pos);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Disposes any menu query still in flight, so its response is not delivered to views that
        // are going away.
        mMenuDisposables.clear();
        super.onDestroyView();
    }

    private void initView(View view) {
        ivAdd = (ImageView) view.findViewById(R.id.icry_create_intention_iv);
        customViewPager = (CustomViewPager) view.findViewById(R.id.pager);
        mTablayout = (SegmentTabLayout)view.findViewById(R.id.icry_transaction_exchange_stb);
        // The divider, the unselected text and the indicator all take the same colour from
        // BLDZStyleUtil.
        mTablayout.setDividerColor(BLDZStyleUtil.getColor());
        mTablayout.setTextUnselectColor(BLDZStyleUtil.getColor());
        mTablayout.setIndicatorColor(BLDZStyleUtil.getColor());
    }
    /**
     * Called from onCreateView and on each TransactionEvent refresh; every call starts a new
     * query, which replaces the adapter when it answers.
     */
    private void initData() {
        queryMenu();
      }

    private void queryMenu() {
        // The request body carries only edition "2". put cannot fail for this name and string
        // value, so the catch only logs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("edition","2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The query runs on the io scheduler and results are delivered on the main thread, since
        // the callbacks change views.
        CoverApiHelper.getInstance().queryMenu(getActivity(),jsonObject)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TradingHallEntity>() {
                            // Kept on the observer instance, so each query has its own list.
                            private List<TradingHallEntity.DataBean> dataBeanList;

                            @Override
                            public void onSubscribe(Disposable d) {
                                mMenuDisposables.add(d);

                            }

                            @Override
                            public void onNext(TradingHallEntity data) {
                                // A null response, an unsuccessful response or an empty menu falls
                                // back to the bundled new_titles and transaction_type arrays,
                                // which are expected to have the same length.
                                if(data != null){
                                    if(data.isSuccess()){
                                        dataBeanList = data.getData();
                                        if(dataBeanList != null && dataBeanList.size() > 0){
                                            title = new String[dataBeanList.size()];
                                            typeList = new int[dataBeanList.size()];
                                            for(int i=0;i < dataBeanList.size();i++) {
                                                TradingHallEntity.DataBean dataBean = dataBeanList.get(i);
                                                title[i] = dataBean.getMenuName();
                                                // Menu sort values start at 1 while page types start
                                                // at 0, so sort 1 becomes type 0 (listing trade) and
                                                // sort 6 becomes type 5.
                                                typeList[i] = dataBean.getSort()-1;
                                            }
                                        }else {
                                            title = getResources().getStringArray(R.array.new_titles);
                                            typeList = getResources().getIntArray(R.array.transaction_type);
                                        }
                                    }else{
                                        title = getResources().getStringArray(R.array.new_titles);
                                        typeList = getResources().getIntArray(R.array.transaction_type);
                                    }
                                }else{
                                    title = getResources().getStringArray(R.array.new_titles);
                                    typeList = getResources().getIntArray(R.array.transaction_type);
                                }
                                // A new adapter is built for each response, using the search keys
                                // and child name held at that moment.
                                mAdapter = new BLDZTransactionAdapter(getChildFragmentManager(),title,mSerchKeys,itemFragmentNameChild,typeList);
                                // The offscreen limit equals the tab count, so no page is ever
                                // more than the limit away from the current one.
                                customViewPager.setOffscreenPageLimit(title.length);
                                customViewPager.setAdapter(mAdapter);
                                // Widths shrink as tabs are added, so three to six tabs all span
                                // 240 in total (6x40, 5x48, 4x60, 3x80). One or two tabs get 100
                                // each, and more than six keep the layout's own sizing.
                                switch (title.length){
                                    case 6:
                                        mTablayout.setTabWidth(40);
                                        mTablayout.setTabPadding(0);
                                        break;
                                    case 5:
                                        mTablayout.setTabWidth(48);
                                        mTablayout.setTabPadding(0);
                                        break;
                                    case 4:
                                        mTablayout.setTabWidth(60);
                                        mTablayout.setTabPadding(0);
                                        break;
                                    case 3:
                                        mTablayout.setTabWidth(80);
                                        mTablayout.setTabPadding(0);
                                        break;

                                    case 2:
                                    case 1:
                                        mTablayout.setTabWidth(100);
                                        mTablayout.setTabPadding(0);
                                        break;
                                    default:
                                        break;

                                }
                                // The tabs are created only now, after typeList and mAdapter are
                                // set; onSetItem then picks the starting tab from
                                // itemFragmentName.
                                mTablayout.setTabData(title);
                                onSetItem();


                            }

                            // On failure the bundled arrays are used; unlike onNext, this path
                            // leaves the tab width and padding as they were.
                            @Override
                            public void onError(Throwable e) {
                                title = getResources().getStringArray(R.array.new_titles);
                                typeList = getResources().getIntArray(R.array.transaction_type);
                                mAdapter = new BLDZTransactionAdapter(getChildFragmentManager(),title,mSerchKeys,itemFragmentNameChild,typeList);
                                customViewPager.setOffscreenPageLimit(title.length);
                                customViewPager.setAdapter(mAdapter);
                                mTablayout.setTabData(title);
                                onSetItem();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * Selecting a tab moves the pager and then passes the current search keys or child name to the
     * page at that position.
     */
    private void initListener() {
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                customViewPager.setCurrentItem(position);
                onSetSearchKey(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Chooses the tab for the page named by itemFragmentName and hands that page the search keys
     * when no child name is set, otherwise the child name. Each case scans typeList for its type
     * and keeps the last match, defaulting to 0; for example, typeList {0,2,1} with
     * "BLDZBuyerFragment" gives position 2. Nothing happens until onCreateView has finished; an
     * empty or unknown name selects tab 0.
     */
    private void onSetItem() {
        if (!TextUtils.isEmpty(itemFragmentName) && isInitViewFinish) {
            int currentPos;
            switch (itemFragmentName) {
                case "BLDZListingTradeFragment":
                    currentPos = 0;
                    for (int i=0;i<typeList.length;i++){
                        int value = typeList[i];
                        if (value == 0){
                            currentPos = i;
                        }
                    }
                    customViewPager.setCurrentItem(currentPos);
                    mTablayout.setCurrentTab(currentPos);
                    // The adapter key here is the tab position that was found.
                    BLDZListingTradeFragment bldzListingTradeFragment = (BLDZListingTradeFragment) mAdapter.getFragment(String.valueOf(currentPos));
                    if (bldzListingTradeFragment != null) {
                        if (TextUtils.isEmpty(itemFragmentNameChild)) {
                            bldzListingTradeFragment.onSearch(mSerchKeys);
                        } else {
                            bldzListingTradeFragment.onSetItem(itemFragmentNameChild);
                        }
                    }
                    break;
                case "BLDZBuyerFragment":
                    currentPos = 0;
                    for (int i=0;i<typeList.length;i++){
                        int value = typeList[i];
                        if (value == 1){
                            currentPos = i;
                        }
                    }
                    customViewPager.setCurrentItem(currentPos);
                    mTablayout.setCurrentTab(currentPos);
                    BLDZBuyerFragment bldzBuyerFragment= (BLDZBuyerFragment) mAdapter.getFragment(String.valueOf(currentPos));
                    if (bldzBuyerFragment != null) {
                        if (TextUtils.isEmpty(itemFragmentNameChild)) {
                            bldzBuyerFragment.onSearch(mSerchKeys);
                        } else {
                            bldzBuyerFragment.onSetItem(itemFragmentNameChild);
                        }
                    }
                    break;
                case "BLDZEbiddingFragment":
                    currentPos = 0;
                    for (int i=0;i<typeList.length;i++){
                        int value = typeList[i];
                        if (value == 2){
                            currentPos = i;
                        }
                    }
                    customViewPager.setCurrentItem(currentPos);
                    mTablayout.setCurrentTab(currentPos);
                    // The bidding pages receive an empty string instead of the child name, here
                    // and in onSetSearchKey.
                    BLDZEbiddingFragment bldzEbiddingFragment = (BLDZEbiddingFragment) mAdapter.getFragment(String.valueOf(currentPos));
                    if (bldzEbiddingFragment != null) {
                        if (TextUtils.isEmpty(itemFragmentNameChild)) {
                            bldzEbiddingFragment.onSearch(mSerchKeys);
                        } else {
                            bldzEbiddingFragment.onSetItem("");
                        }
                    }
                    break;
                case "BLDZEbiddingSaleFragment":
                    currentPos = 0;
                    for (int i=0;i<typeList.length;i++){
                        int value = typeList[i];
                        if (value == 3){
                            currentPos = i;
                        }
                    }
                    customViewPager.setCurrentItem(currentPos);
                    mTablayout.setCurrentTab(currentPos);
                    BLDZEbiddingSaleFragment bldzEbiddingFragments = (BLDZEbiddingSaleFragment) mAdapter.getFragment(String.valueOf(currentPos));
                    if (bldzEbiddingFragments != null) {
                        if (TextUtils.isEmpty(itemFragmentNameChild)) {
                            bldzEbiddingFragments.onSearch(mSerchKeys);
                        } else {
                            bldzEbiddingFragments.onSetItem("");
                        }
                    }
                    break;
                case "BLDZPinTuanFragment":
                    currentPos = 0;
                    for (int i=0;i<typeList.length;i++){
                        int value = typeList[i];
                        if (value == 5){
                            currentPos = i;
                        }
                    }
                    // The group buying page is only selected; it gets neither the search keys nor
                    // a child name.
                    customViewPager.setCurrentItem(currentPos);
                    mTablayout.setCurrentTab(currentPos);
                    break;
                case "BLDZIntentionFragment":
                    currentPos = 0;
                    for (int i=0;i<typeList.length;i++){
                        int value = typeList[i];
                        if (value == 4){
                            currentPos = i;
                        }
                    }
                    customViewPager.setCurrentItem(currentPos);
                    mTablayout.setCurrentTab(currentPos);
                    BLDZIntentionFragment bldzIntentionFragment = (BLDZIntentionFragment) mAdapter.getFragment(String.valueOf(currentPos));
                    if (bldzIntentionFragment != null) {
                        if (TextUtils.isEmpty(itemFragmentNameChild)) {
                            bldzIntentionFragment.onSearch(mSerchKeys);
                        } else {
                            // The intention page's onSetItem takes a second argument, passed as 0
                            // here and in onSetSearchKey.
                            bldzIntentionFragment.onSetItem(itemFragmentNameChild,0);
                        }
                    }
                    break;
                default:
                    customViewPager.setCurrentItem(0);
                    mTablayout.setCurrentTab(0);
                    break;
            }
        } else if (isInitViewFinish) {
            customViewPager.setCurrentItem(0);
            mTablayout.setCurrentTab(0);
        }
    }

    /**
     * The page type at the selected position decides which child class to cast to; type 5 or any
     * other value does nothing. typeList and mAdapter are both assigned before setTabData creates
     * the tabs, so a selectable position is always within typeList.
     */
    private void onSetSearchKey(int position) {
        switch (typeList[position]) {
            case 0:
                BLDZListingTradeFragment bldzListingTradeFragment = (BLDZListingTradeFragment) mAdapter.getFragment(String.valueOf(position));
                if (bldzListingTradeFragment != null) {
                    if (TextUtils.isEmpty(itemFragmentNameChild)) {
                        bldzListingTradeFragment.onSearch(mSerchKeys);
                    } else {
                        bldzListingTradeFragment.onSetItem(itemFragmentNameChild);
                    }
                }
                break;
            case 1:
                BLDZBuyerFragment bldzBuyerFragment = (BLDZBuyerFragment) mAdapter.getFragment(String.valueOf(position));
                if (bldzBuyerFragment != null) {
                    if (TextUtils.isEmpty(itemFragmentNameChild)) {
                        bldzBuyerFragment.onSearch(mSerchKeys);
                    } else {
                        bldzBuyerFragment.onSetItem(itemFragmentNameChild);
                    }
                }
                break;
            case 2:
                BLDZEbiddingFragment bldzEbiddingFragment = (BLDZEbiddingFragment) mAdapter.getFragment(String.valueOf(position));
                if (bldzEbiddingFragment != null) {
                    if (TextUtils.isEmpty(itemFragmentNameChild)) {
                        bldzEbiddingFragment.onSearch(mSerchKeys);
                    } else {
                        bldzEbiddingFragment.onSetItem("");
                    }
                }
                break;
            case 3:
                BLDZEbiddingSaleFragment bldzEbiddingSaleFragments = (BLDZEbiddingSaleFragment) mAdapter.getFragment(String.valueOf(position));
                if (bldzEbiddingSaleFragments != null) {
                    if (TextUtils.isEmpty(itemFragmentNameChild)) {
                        bldzEbiddingSaleFragments.onSearch(mSerchKeys);
                    } else {
                        bldzEbiddingSaleFragments.onSetItem("");
                    }
                }
                break;
            case 4:
                BLDZIntentionFragment bldzIntentionFragment = (BLDZIntentionFragment) mAdapter.getFragment(String.valueOf(position));
                if (bldzIntentionFragment != null) {
                    if (TextUtils.isEmpty(itemFragmentNameChild)) {
                        bldzIntentionFragment.onSearch(mSerchKeys);
                    } else {
                        bldzIntentionFragment.onSetItem(itemFragmentNameChild,0);
                    }
                }
                break;
            default:break;
        }
    }

    /**
     * When the fragment is shown again, a "data" bundle left in the arguments acts as a one-off
     * navigation request. Its values replace the stored target name, child name and search keys,
     * and onSetItem then applies them.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        if (!hidden && getArguments() != null) {
            mBundle = getArguments().getBundle("data");
            if (mBundle != null) {
                itemFragmentName =  mBundle.getString("itemFragmentName");
                itemFragmentNameChild = mBundle.getString("itemFragmentNameChild");
                mSerchKeys =  mBundle.getString("mSerchKeys");
                // The flag goes to the children before onSetItem hands one of them the new keys.
                setChildFragmentSearchChange(false);
                mBundle = null;
                // Clearing the outer arguments removes the "data" bundle, so a later show finds
                // nothing and keeps the current tab.
                getArguments().clear();
                onSetItem();
            }
        }
    }

    /**
     * Pushes the flag to the children of types 0 to 4, found by tab position; the group buying page is not
     * included. Does nothing before the first menu load creates the adapter.
     */
    private void setChildFragmentSearchChange(boolean childFragmentSearchChange) {
        // Each menu response assigns typeList before mAdapter, so a non-null adapter means
        // fragmentOfType can scan typeList.
        if(mAdapter != null){
            BLDZListingTradeFragment bldzListingTradeFragment = (BLDZListingTradeFragment) fragmentOfType(0);
            if (bldzListingTradeFragment != null) {
                bldzListingTradeFragment.setIsSearchKeyChange(childFragmentSearchChange);
            }
            BLDZBuyerFragment bldzBuyerFragment= (BLDZBuyerFragment) fragmentOfType(1);
            if (bldzBuyerFragment != null) {
                bldzBuyerFragment.setIsSearchKeyChange(childFragmentSearchChange);
            }
            BLDZEbiddingFragment bldzEbiddingFragment = (BLDZEbiddingFragment) fragmentOfType(2);
            if (bldzEbiddingFragment != null) {
                bldzEbiddingFragment.setIsSearchKeyChange(childFragmentSearchChange);
            }

            BLDZEbiddingSaleFragment bldzEbiddingSaleFragments = (BLDZEbiddingSaleFragment) fragmentOfType(3);
            if (bldzEbiddingSaleFragments != null) {
                bldzEbiddingSaleFragments.setIsSearchKeyChange(childFragmentSearchChange);
            }
            BLDZIntentionFragment bldzIntentionFragment = (BLDZIntentionFragment) fragmentOfType(4);
            if(bldzIntentionFragment != null){
                bldzIntentionFragment.setIsSearchKeyChange(childFragmentSearchChange);
            }
        }
    }

    /**
     * Returns the page for the last tab whose type matches, or null when no tab has that type.
     * With typeList {0,2,1}, type 2 gives the fragment keyed "1" and type 5 gives null. typeList
     * must be non-null.
     */
    private Object fragmentOfType(int type) {
        int pos = -1;
        for (int i = 0; i < typeList.length; i++) {
            if (typeList[i] == type) {
                pos = i;
            }
        }
        return pos < 0 ? null : mAdapter.getFragment(String.valueOf(pos));
    }

    /**
     * Sets the name onHandActivityResult switches on; it must be set before a result arrives,
     * because a switch on a null string throws NullPointerException.
     */
    public void setChildPageName(String fragmentName){
        childPageName = fragmentName;
    }

    /**
     * Only results that carry data are handled: RESULT_OK clears isSelectClassifyList,
     * Result_OK_FormSearch sets it, and any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && resultCode == Activity.RESULT_OK) {
            isSelectClassifyList = false;
            onHandActivityResult(requestCode,data);
        } else if (data != null && resultCode == Result_OK_FormSearch) {
            isSelectClassifyList = true;
            onHandActivityResult(requestCode,data);
        }
    }

    /**
     * Delivers the result to the page at the pager's current position, cast to the class named by
     * childPageName, so that page must be the one showing. The intention page does not receive the
     * isSelectClassifyList flag, and an unmatched name does nothing.
     */
    private void onHandActivityResult(int requestCode,Intent data) {
        switch (childPageName){
            case "BLDZListingTradeFragment":
                BLDZListingTradeFragment bldzListingTradeFragment = (BLDZListingTradeFragment) mAdapter.getFragment(String.valueOf(customViewPager.getCurrentItem()));
                if (bldzListingTradeFragment != null) {
                   bldzListingTradeFragment.onHandActivityResult(requestCode,data,isSelectClassifyList);
                }
                break;
            case "BLDZBuyerFragment":
                BLDZBuyerFragment bldzBuyerFragment = (BLDZBuyerFragment) mAdapter.getFragment(String.valueOf(customViewPager.getCurrentItem()));
                if (bldzBuyerFragment != null) {
                   bldzBuyerFragment.onHandActivityResult(requestCode,data,isSelectClassifyList);
                }
                break;
            case "BLDZEbiddingFragment":
                BLDZEbiddingFragment bldzEbiddingFragment = (BLDZEbiddingFragment) mAdapter.getFragment(String.valueOf(customViewPager.getCurrentItem()));
                if (bldzEbiddingFragment != null) {
                   bldzEbiddingFragment.onHandActivityResult(requestCode,data,isSelectClassifyList);
                }
                break;
            case "BLDZEbiddingSaleFragment":
                BLDZEbiddingSaleFragment bldzEbiddingSaleFragments = (BLDZEbiddingSaleFragment) mAdapter.getFragment(String.valueOf(customViewPager.getCurrentItem()));
                if (bldzEbiddingSaleFragments != null) {
                    bldzEbiddingSaleFragments.onHandActivityResult(requestCode,data,isSelectClassifyList);
                }
                break;
            case "BLDZPinTuanFragment":
                BLDZPinTuanFragment bldzPinTuanFragment  =  (BLDZPinTuanFragment) mAdapter.getFragment(String.valueOf(customViewPager.getCurrentItem()));
                if (bldzPinTuanFragment != null) {
                    bldzPinTuanFragment.onHandActivityResult(requestCode,data,isSelectClassifyList);
                }
                break;
            case "BLDZIntentionFragment":
                BLDZIntentionFragment bldzIntentionFragment = (BLDZIntentionFragment) mAdapter.getFragment(String.valueOf(customViewPager.getCurrentItem()));
                if (bldzIntentionFragment != null) {
                    bldzIntentionFragment.onHandActivityResult(requestCode,data);
                }
                break;
        }

    }


}
