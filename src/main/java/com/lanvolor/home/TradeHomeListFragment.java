/*
 * Shows a home feed of recommended items in a RecyclerView: the first load zips the recommendation
 * request with a horizontal business list and falls back to cached data when that fails, while
 * pull-to-refresh prepends newer items under a short-lived notice header. Paging timestamps
 * returned by each recommendation response are kept in fields and sent back with the next request,
 * so every load shares and advances the same cursor state. The first load runs from onViewCreated
 * while isFirstLoad is true, and again after a login event clears the list. Item taps are routed
 * by adapter view type to web, router or activity screens.
 */
package com.lanvolor.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.Const;
import com.lanvolor.R;
import com.lanvolor.bulk.common.http.BldzObserver;
import com.lanvolor.bulk.common.http.HomeCacheHelper;
import com.lanvolor.bulk.common.http.ResponseUtils;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.lore.ui.activity.BusinessNoDetailActivity;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.lanvolor.bulk.widget.EventBusEvent.LoginSuccessEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvato.base.RxView;
import com.ralvato.frameutils.DensityUtils;
import com.velnevik.bean.BLDZInformationHotBiggerBean;
import com.velnevik.icolleague2.browser.activity.WebActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.response.BLDZInformationHotBiggerListResponse;
import com.velnevik.runyi.enterprise.activity.store.EnterpriseShopActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.rx2androidnetworking.Rx2AndroidNetworking;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeHomeListFragment extends Fragment {
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView, so the bound views are
     * usable only between those two calls.
     */
    Unbinder unbinder;

    public static TradeHomeListFragment newInstance() {
        Bundle args = new Bundle();
        TradeHomeListFragment fragment = new TradeHomeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TradeHomeAdapter mAdapter;
    private TextView mRvFooter;
    private TradeHomeEntity mHeaderEntity;
    /**
     * Collects both the refresh and first-load subscriptions so onDestroyView can cancel any
     * request still running when the view goes away.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * True until the first page is added to the adapter; it gates the initial load, response
     * caching, and is reset on login and view destruction so a new view loads again.
     */
    Boolean isFirstLoad = true;
    /**
     * Receives taps on adapter rows and opens the screen for that row, choosing the target from
     * the row's view type.
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, final View view, int position) {
            TradeHomeEntity item = (TradeHomeEntity) adapter.getItem(position);
            if (item == null)
                return;
            // categoryId serves as the target id for every row type (publish id, standard id,
            // store id, member id and so on); rows without one ignore the tap.
            String id = item.categoryId;
            if (TextUtils.isEmpty(id))
                return;
            int type = adapter.getItemViewType(position);
            switch (type) {
                case 1:
                case 2: {
                    String ordersType = "";
                    String channel;

                    if ("transaction".equals("chance")) {
                        channel = "opportunity";
                    } else {
                        channel = "trade";
                    }
                    // marketType picks the detail page path: "10" gives goods-detail, "30" gives
                    // futures-detail and any other value purchase-detail.
                    switch (item.marketType) {
                        case "10":
                            ordersType = new StringBuffer("index.html#!/").append("goods").append("-detail?publishId=").toString();
                            break;
                        case "30":
                            ordersType = new StringBuffer("index.html#!/").append("futures").append("-detail?publishId=").toString();
                            break;
                        default:
                            ordersType = new StringBuffer("index.html#!/").append("purchase").append("-detail?publishId=").toString();
                            break;
                    }
                    // The URL is BASE_WEB, then the page path, the row id and a versionFlag query
                    // part; with marketType "10" and id 42 it ends in
                    // "index.html#!/goods-detail?publishId=42&versionFlag=" plus the channel.
                    String url = MessageFormat.format("{0}{1}{2}{3}", Const.BASE_WEB, ordersType, id
                            , new StringBuffer("&versionFlag=").append(channel).toString());
                    Intent webIntent = new Intent(getContext(), WebActivity.class);
                    webIntent.putExtra("OA_URL", url);
                    webIntent.putExtra("BLDZMESSAGE", false);
                    startActivity(webIntent);
                }
                break;
                case 3: {
                    // An offer-price detail needs a stored token; without one the tap opens the
                    // login route instead.
                    String token = BLDZCacheUtil.getToken("icry_token");
                    if (!TextUtils.isEmpty(token)) {
                        ARouter.getInstance().build("/fasttransfer/offerPriceDetailsActivity")
                                .withString("standardId", id)
                                .withString("categoryId", id)
                                .greenChannel().navigation();
                    } else {
                        ARouter.getInstance().build("/cover/login").withBoolean("isSplash", true).greenChannel().navigation();
                    }

                }
                break;
                case 4:
                case 5:
                    String author = item.informationAuthor;
                    // Items from the fixed author string open the app-store controller's web
                    // activity with the item's htmlUrl, and do nothing if no controller exists;
                    // all others open the local detail screen.
                    if (TextUtils.equals("一点资讯", author)) {
                        if (ICContext.getInstance().getAppStoreController() != null) {
                            Intent intent = ICContext.getInstance().getAppStoreController()
                                    .openWebActivity(getActivity(), item.htmlUrl, author);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getContext(), InfomationDeatilActivity.class);
                        intent.putExtra("informationId", id);
                        String imageUrl = "";
                        if (!TextUtils.isEmpty(item.pictureOne)) {
                            imageUrl = item.pictureOne;
                            // Relative picture paths get IMG_ROOT_URL in front, so "a/b.jpg"
                            // becomes IMG_ROOT_URL + "a/b.jpg", while values already starting with
                            // "http" pass unchanged.
                            if (!imageUrl.startsWith("http"))
                                imageUrl = Const.IMG_ROOT_URL + imageUrl;
                        }
                        intent.putExtra("imageUrl", imageUrl);
                        startActivity(intent);
                    }
                    break;
                case 6: {
                    ARouter.getInstance().build("/transaction/workbench/cuohe_details")
                            .withString("intentionId", id)
                            .withString("dicker_button_type", "dicker_button_has").greenChannel().navigation();

                }
                break;
                case 7: {
                    // Both store row types open the same shop screen with the row id as storeId
                    // and the row's memberId.
                    Intent sIntent = new Intent(getContext(), EnterpriseShopActivity.class);
                    sIntent.putExtra("storeId", id);
                    sIntent.putExtra("memberId", item.memberId);
                    startActivity(sIntent);
                }
                break;
                case 8:
                    Intent shop_with_product = new Intent(getContext(), EnterpriseShopActivity.class);
                    shop_with_product.putExtra("storeId", id);
                    shop_with_product.putExtra("memberId", item.memberId);
                    startActivity(shop_with_product);
                    break;
                case 9:
                // For these rows the categoryId is passed to the detail screen as a memberId.
                case 16: {
                    Intent bIntent = new Intent(getContext(), BusinessNoDetailActivity.class);
                    bIntent.putExtra("memberId", id);
                    startActivity(bIntent);
                }
                default:
                    break;
            }
        }
    };

    // -----------分页参数--------------
    private long tradePreTime;
    private long tradeTime;
    private long salesPreTime;
    private long salesTime;
    private long matchPreTime;
    private long matchTime;
    private long storeTime;
    private long businessPreTime;
    private long businessTime;
    private long newsPreTime;
    private long newsTime;

    public TradeHomeListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are inflated and bound here; all list setup waits for onViewCreated, when the
        // bound fields exist.
        View view = inflater.inflate(R.layout.fragment_trade_home_list,
                container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One header entity is reused for every refresh notice, so it can be found again by
        // identity in removeNoticeHeader.
        mHeaderEntity = new TradeHomeEntity();
        mHeaderEntity.mHeader = new TradeHomeEntity.NoticeHeader();
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The footer text is created once and attached only when the adapter asks for more items.
        mRvFooter = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_rv_header_complete,
                rv, false);
        mRvFooter.setTextColor(Color.parseColor("#939393"));
        mRvFooter.setText("已经到最后面了，点击刷新加载更多");
        // Tapping the footer scrolls back to the top and starts an animated refresh, which goes
        // through the refresh layout's listener and so ends in getListData.
        RxView.bindDefault(mRvFooter, new Consumer<TextView>() {
            @Override
            public void accept(TextView textView) throws Exception {
                rv.smoothScrollToPosition(0);
                refresh(true);
            }
        });

        mAdapter = new TradeHomeAdapter(null);
        rv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Scrolling to the end never loads another page: it marks loading as finished with
                // no more data and shows the footer text plus a 20dp spacer so the last row clears
                // the bottom edge.
                mAdapter.loadMoreEnd(true);
                mAdapter.addFooterView(mRvFooter);
                //补充底部高度
                TextView space = new TextView(getContext());
                space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        , DensityUtils.dip2px(getContext(), 20.0F)));
                space.setBackgroundColor(getActivity().getResources().getColor(R.color.base_F1F5FA));
                mAdapter.addFooterView(space);
            }
        }, rv);
        rv.addOnItemTouchListener(mItemClickListener);
        // A pull gesture requests newer items through getListData rather than loading the first
        // page again.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh(false);
            }
        });
        // The first page is loaded only once per view, and EventBus registration here is paired
        // with the unregister in onDestroyView.
        if (isFirstLoad) {
            addListFirst();
        }
        EventBus.getDefault().register(this);
    }

    public void recyclerScrollToTop() {
        rv.smoothScrollToPosition(0);
    }

    /**
     * With withAnim the refresh layout shows its animation and calls its refresh listener; without
     * it the request starts directly and no spinner appears.
     */
    public void refresh(boolean withAnim) {
        if (withAnim)
            refresh.autoRefresh();
        else
            getListData();
    }

    /**
     * Opaque marker from the last response, echoed back unchanged with the next request.
     */
    private String times = "";

    /**
     * Builds the recommendation request; isRefresh true asks with action "drop" for newer items,
     * false with "fault" for the first page, and both send the current paging timestamps.
     */
    private ObservableSource<List<TradeHomeEntity>> getListObservable(boolean isRefresh) {
        String url = Const.ROOT_URL + "platform/platform/recommendAPP";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", isRefresh ? "drop" : "fault");
            // Each timestamp starts at 0 and is replaced by the value in every parsed response, so
            // the next request continues from where the last one ended.
            jsonObject.put("tradePreTime", tradePreTime);
            jsonObject.put("tradeTime", tradeTime);
            jsonObject.put("salesPreTime", salesPreTime);
            jsonObject.put("salesTime", salesTime);
            jsonObject.put("matchPreTime", matchPreTime);
            jsonObject.put("matchTime", matchTime);
            jsonObject.put("storeTime", storeTime);
            jsonObject.put("businessPreTime", businessPreTime);//商家时间戳
            jsonObject.put("businessTime", businessTime);
            jsonObject.put("newsPreTime", newsPreTime);
            jsonObject.put("newsTime", newsTime);
            jsonObject.put("times", times);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The stored token is sent as the Authorization header.
        String authorization = BLDZCacheUtil.getToken("icry_token");
        return Rx2AndroidNetworking.post(url).addJSONObjectBody(jsonObject)
                .addHeaders("Authorization", authorization)
                .addHeaders("api-ver", "5.26")
                .build()
                .getJSONObjectObservable()
                .map(new Function<JSONObject, JSONObject>() {
                    // While the first page is loading, the raw response is handed to the cache
                    // helper under the request URL, which the error path later reads back.
                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        //保存缓存
                        if (isFirstLoad) {
                            HomeCacheHelper.checkCacheImpl(getActivity(), url, jsonObject);
                        }
                        return jsonObject;
                    }
                })
                .map(HomeCacheHelper.checkCache(getActivity(), url))
                .map(ResponseUtils.jsonAsObjectByMap(TradeHomeOriginEntity.class))
                .map(new Function<TradeHomeOriginEntity, List<TradeHomeEntity>>() {
                    // Runs on the io thread: it copies the returned paging state into the fields
                    // and returns recommendVos, posting removal of any visible notice header to
                    // the main thread because adapter changes must happen there.
                    @Override
                    public List<TradeHomeEntity> apply(TradeHomeOriginEntity tradeHomeOriginEntity) throws Exception {
                        tradePreTime = tradeHomeOriginEntity.tradePreTime;
                        tradeTime = tradeHomeOriginEntity.tradeTime;
                        salesPreTime = tradeHomeOriginEntity.salesPreTime;
                        salesTime = tradeHomeOriginEntity.salesTime;
                        matchPreTime = tradeHomeOriginEntity.matchPreTime;
                        matchTime = tradeHomeOriginEntity.matchTime;
                        storeTime = tradeHomeOriginEntity.storeTime;
                        businessPreTime = tradeHomeOriginEntity.businessPreTime;
                        businessTime = tradeHomeOriginEntity.businessTime;
                        newsPreTime = tradeHomeOriginEntity.newsPreTime;
                        newsTime = tradeHomeOriginEntity.newsTime;
                        times = tradeHomeOriginEntity.times;
                        List<TradeHomeEntity> newList = tradeHomeOriginEntity.recommendVos;
                        // Posting keeps removeNoticeHeader off the io thread, and it runs before
                        // the new notice header is added, since that happens later in onNext.
                        rv.post(new Runnable() {
                            @Override
                            public void run() {
                                removeNoticeHeader();
                            }
                        });
                        return newList;

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<TradeHomeEntity>, List<TradeHomeEntity>>() {
                    // After observeOn this runs on the main thread, so removing duplicates from
                    // the adapter data and stopping the spinner are safe here.
                    @Override
                    public List<TradeHomeEntity> apply(List<TradeHomeEntity> newList) throws Exception {
                        verifyRepeated(newList);
                        if (refresh.isRefreshing()) refresh.finishRefresh();
                        return newList;
                    }
                });
    }

    /**
     * 取消原首项的置顶，并删除与新数据中类型2、4的项重复的旧数据
     * @param newList
     */
    private void verifyRepeated(List<TradeHomeEntity> newList) {
        // Removes old adapter rows that a new item of label "2" or "4" replaces, matched by
        // categoryId; an empty or null list leaves the adapter unchanged.
        if (newList == null || newList.size() <= 0) {
            return;
        } else {
            // The current top row loses its sticky flag, since new rows will be placed above it.
            if (mAdapter.getData().size() > 0)
                mAdapter.getData().get(0).isStick = "0";//不需要sticky置顶
            boolean hadRepeatedItem = false;
            for (int i = 0; i < newList.size(); i++) {
                TradeHomeEntity newItem = newList.get(i);
                if (TextUtils.equals("2", newItem.categoryLabel) || TextUtils.equals("4", newItem.categoryLabel)) {
                    List<TradeHomeEntity> oldList = mAdapter.getData();
                    // Walking the old list backwards keeps the remaining indexes valid while rows
                    // are removed in place, and every old row with the same categoryId is dropped,
                    // not only the first.
                    for (int j = oldList.size() - 1; j >= 0; j--) {
                        TradeHomeEntity oldItem = oldList.get(j);
                        if (TextUtils.equals(newItem.categoryId, oldItem.categoryId)) {
                            hadRepeatedItem = true;
                            oldList.remove(j);
                        }
                    }
                }
            }
            // The adapter is told only when something was removed; the post defers the notify
            // until after the current pipeline step.
            if (hadRepeatedItem) {
                rv.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Fetches newer items and places them at the top with a notice header; the subscription is
     * registered for cancellation before the request starts.
     */
    private void getListData() {
        Observable.wrap(getListObservable(true)).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable d) throws Exception {
                mDisposables.add(d);
            }
        }).subscribe(new BldzObserver<List<TradeHomeEntity>>() {
            @Override
            public void onNext(List<TradeHomeEntity> entities) {
                // Without any label "1", "2" or "4" item the header reads the all-loaded text with
                // type 1, and only a first item with a label and isStick "1" is added on top.
                if (!hasTradeBlock(entities)) {
                    mHeaderEntity.mHeader.text = "已全部加载完成";
                    mHeaderEntity.mHeader.type = 1;
                    if (entities != null && entities.size() > 0) {
                        TradeHomeEntity first = entities.get(0);
                        if (first != null && !TextUtils.isEmpty(first.categoryLabel)
                                && TextUtils.equals("1", first.isStick)) {
                            mAdapter.addData(0, first);
                        }
                    }
                } else {
                    // Otherwise all new items go to the top and the header counts them, so three
                    // new items give the text for "3" updated items with type 0.
                    mAdapter.addData(0, entities);
                    mHeaderEntity.mHeader.text = "已更新" + entities.size() + "条信息";
                    mHeaderEntity.mHeader.type = 0;
                }
                // The header is inserted last so it sits above the new rows, and it is removed
                // three seconds later by mRvAction.
                mAdapter.addData(0, mHeaderEntity);
                rv.smoothScrollToPosition(0);
                // Any pending removal from an earlier refresh was already cancelled by
                // removeNoticeHeader in the pipeline, so only this one stays scheduled.
                rv.postDelayed(mRvAction, 3000);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (refresh.isRefreshing()) refresh.finishRefresh();
            }
        });
    }

    /**
     * Removes whatever row is at position 0, which is the notice header when it fires on schedule.
     */
    private Runnable mRvAction = new Runnable() {
        @Override
        public void run() {
            mAdapter.remove(0);
        }
    };

    private void removeNoticeHeader() {
        // Looks the header up by identity; if found it is removed and the timed removal is
        // cancelled so it cannot later delete a real row at position 0.
        int index = mAdapter.getData().indexOf(mHeaderEntity);
        if (index != -1) {
            mAdapter.remove(index);
            rv.removeCallbacks(mRvAction);
        }
    }

    @Subscribe
    public void onMessageEvent(LoginSuccessEvent event) {
        afterLogin();
    }

    /**
     * After a login the list, footers and header are cleared and the first page is loaded again,
     * as if the view were new.
     */
    private void afterLogin() {
        removeNoticeHeader();
        mAdapter.removeAllFooterView();
        mAdapter.setNewData(null);
        isFirstLoad = true;
        addListFirst();
    }

    //合并横向item并加载第一页，失败时读取缓存
    private void addListFirst() {
        // zip waits for both the recommendation list and the business list, then inserts the
        // business entity into the recommendation list before showing it.
        Observable.zip(getListObservable(false),
                getBusinessNumber()
                , new BiFunction<List<TradeHomeEntity>, TradeHomeEntity, List<TradeHomeEntity>>() {
                    @Override
                    public List<TradeHomeEntity> apply(List<TradeHomeEntity> tradeHomeEntities, TradeHomeEntity tradeHomeEntity) throws Exception {
                        insertHorizontalEntity(tradeHomeEntities, tradeHomeEntity);
                        return tradeHomeEntities;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TradeHomeEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<TradeHomeEntity> tradeHomeEntities) {
                        setListDataFirst(tradeHomeEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only errors the cache helper accepts fall back to cache; the horizontal
                        // entity is still built, and insertHorizontalEntity skips it when the
                        // cached list is null or empty.
                        if (HomeCacheHelper.checkError(e)) {
                            TradeHomeOriginEntity data = HomeCacheHelper
                                    .readCacheAsDataBean(getActivity()
                                            , "recommendAPP", TradeHomeOriginEntity.class);
                            List<BLDZInformationHotBiggerBean> horizontal = HomeCacheHelper
                                    .readCacheAsDataList(getActivity(), "hotBiggerList", BLDZInformationHotBiggerBean[].class);
                            TradeHomeEntity horizontalEntity = new TradeHomeEntity();
                            horizontalEntity.businessNumber = horizontal;
                            // Without a cached recommendation response nothing is shown and
                            // isFirstLoad stays true.
                            if (data != null) {
                                insertHorizontalEntity(data.recommendVos, horizontalEntity);
                                setListDataFirst(data.recommendVos);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Appends the first page below any existing rows and ends the first-load state, so later
     * responses are no longer cached.
     */
    private void setListDataFirst(List<TradeHomeEntity> tradeHomeEntities) {
        mAdapter.addData(tradeHomeEntities);
        isFirstLoad = false;
        rv.scrollToPosition(0);
    }

    //插入横向商家列表项：超过6项时放在第6位，否则放在末尾
    private void insertHorizontalEntity(List<TradeHomeEntity> tradeHomeEntities, TradeHomeEntity tradeHomeEntity) {
        // With 10 items the business entity goes to index 5, the sixth position; with 6 or fewer
        // it is appended, so 6 items place it at index 6; a null list, entity or empty business
        // list adds nothing.
        if (tradeHomeEntities != null && tradeHomeEntity != null && tradeHomeEntity.businessNumber != null && tradeHomeEntity.businessNumber.size() > 0)
            if (tradeHomeEntities.size() > 6)
                tradeHomeEntities.add(5, tradeHomeEntity);
            else
                tradeHomeEntities.add(tradeHomeEntity);
    }

    //是否包含类型为1、2、4的数据
    private boolean hasTradeBlock(List<TradeHomeEntity> entities) {
        // Null or empty input has no trade block, which the refresh path shows as the all-loaded
        // header.
        if (entities == null || entities.size() < 1) return false;
        for (TradeHomeEntity e : entities) {
            String type = e.categoryLabel;
            if (TextUtils.equals("1", type) || TextUtils.equals("2", type) || TextUtils.equals("4", type)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Requests page 1 of 10 hot business entries and wraps them in a list entity for the
     * horizontal row.
     */
    private ObservableSource<TradeHomeEntity> getBusinessNumber() {
        String url = BLDZConfigUtil.getInst().getICRYDomain("information")
                + "cms/hotBiggerList";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isPerson", "");
            jsonObject.put("pageSize", 10);
            jsonObject.put("pageNum", 1);
            jsonObject.put("industry", "new");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CoverApiHelper.getInstance().getBusinessNumber(getActivity(), url, jsonObject)
                .map(new Function<BLDZInformationHotBiggerListResponse, TradeHomeEntity>() {
                    @Override
                    public TradeHomeEntity apply(BLDZInformationHotBiggerListResponse response) throws Exception {
                        TradeHomeEntity entity = new TradeHomeEntity();
                        // A failed or empty response still yields an entity with no
                        // businessNumber, so zip can emit and insertion is skipped rather than the
                        // first load failing.
                        if (response != null && response.success && response.data != null) {
                            entity.businessNumber = response.data;
                        }
                        return entity;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unregisters from EventBus and cancels running requests before the bound views are released,
     * so no callback touches views after unbind.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mDisposables.clear();
        // Resetting this makes a recreated view run the first load again.
        isFirstLoad = true;
        unbinder.unbind();
        super.onDestroyView();
    }
}
