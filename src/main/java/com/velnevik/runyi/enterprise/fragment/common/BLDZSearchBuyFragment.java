/*
 * Shows a paged, pull-to-refresh list of buy listings and lets the user open a listing's detail
 * page or start creating a buy posting. Each load goes through onRequestIntentionAll. It first
 * pulls the filters from the parent fragment, then builds a JSON request from pageNum and the
 * filter fields, and hands it to getList. The Rx subscriber in getList replaces or appends entries
 * in dataList, the list the adapter was built with, and the page count from each response, kept in
 * totalPageNum, bounds load-more. The public search methods and visibility changes reset pageNum
 * to 1 before reloading, and a login event recomputes the add button.
 */
package com.velnevik.runyi.enterprise.fragment.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.lanvolor.bulk.business.trade.TradeModel;
import com.lanvolor.bulk.common.http.BldzObserver;
import com.lanvolor.bulk.common.http.ResponseUtils;
import com.lanvolor.bulk.widget.EventBusEvent.LoginSuccessEvent;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZCreateBuyerActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZListingPresellItemAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZBuyerFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZListingTradeFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.ImageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Serves both as the NetWorkCallback for callback-style requests and as the item operation handler
 * given to the adapter, which calls opreate when a listing is chosen.
 */
public class BLDZSearchBuyFragment extends BaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {

    /**
     * Tab values read from the pageTab argument; initData maps each one to the category filter in
     * mType, and BUY_TAB_ALL means no filter.
     */
    public static final int BUY_TAB_ALL = 0;
    public static final int BUY_TAB_COLOR = 1;
    public static final int BUY_TAB_CHEMICL = 2;
    private boolean isViewShown;
    private BLDZListingPresellItemAdapter mAdapter;
    private LoadViewHelper mLoadViewHelper;
    private XRefreshView mRefreshView;
    private ImageView ivCreateBuy;
    private ListView mDataLv;
    /**
     * Category filter chosen from the tab; when it is empty or null, bigTypeArr is left out of the
     * request.
     */
    private String mType;

    private TradeModel mTradeModel;

    /**
     * Page count from the latest successful response; load-more stops once pageNum reaches it.
     */
    private int totalPageNum;

    /**
     * The list handed to the adapter; page 1 replaces its contents, later pages append, and the
     * adapter is then notified or given the list again.
     */
    private ArrayList<TradeEntity> dataList = new ArrayList<TradeEntity>();

    private String metalName;
    private String searchName;

    private int mPageTab;
    /**
     * Overwritten by onGetSearchKeys before every request whenever the parent fragment is one of
     * the two known types.
     */
    public String deliveryPlace = "";
    private String categoryIds;
    private String customerId;

    /**
     * One-based page index sent as pageNum; every fresh load resets it to 1.
     */
    private int pageNum = 1;

    /**
     * Passed to the adapter; stays Buy unless the arguments name another type.
     */
    private String mPageType = "Buy";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_common_fragment, null);
        // The isRegistered check stops a recreated view from registering the same instance twice,
        // because onCreateView can run again while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(BLDZSearchBuyFragment.this)) {
            EventBus.getDefault().register(BLDZSearchBuyFragment.this);
        }

        // getInstance puts only pageTab in the arguments, so on that path the other keys read here
        // are null and mPageType falls back to Buy.
        Bundle bundle = getArguments();
        if (null != bundle) {
            metalName = bundle.getString("metalName");
            mPageType = bundle.getString("pageType", "Buy");
            customerId = bundle.getString("customerId");
            searchName = bundle.getString("mSerchKeys");
            mPageTab = bundle.getInt("pageTab", BUY_TAB_ALL);
        }

        // Order matters: initView creates the views that the listener, the first request and
        // hideAddImage all use.
        initView(view);
        initListener();
        initData();
        hideAddImage();
        return view;
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and turns load-more back on, since reaching the
                // last page or getting a short page may have turned it off.
                pageNum = 1;
                onRequestIntentionAll();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With pageCount 3, pulls fetch pages 2 and 3; at pageNum 3 the next pull shows
                // the finished toast and turns load-more off.
                if (pageNum < totalPageNum) {
                    pageNum++;
                    onRequestIntentionAll();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });

        ivCreateBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreateSell();
            }
        });
    }

    /**
     * Without a stored token the user is sent to login first; with one, straight to the
     * buy-creation screen.
     */
    private void onCreateSell() {
        String token = BLDZCacheUtil.getToken("icry_token");
        if (TextUtils.isEmpty(token)) {
            Intent  intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), BLDZCreateBuyerActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Shows the add button to signed-out users, whose tap leads to login. Signed-in users see it
     * only in trade mode and only when they hold an R20 role tag.
     */
    private void hideAddImage() {
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            ivCreateBuy.setVisibility(View.VISIBLE);
        } else {
            if (BLDZStyleUtil.isTrade) {
                QuickRegisterEntity bean  = (QuickRegisterEntity) BLDZCacheUtil.readObject(getActivity(), "userInfo");
                if (bean != null && bean.roleTags != null) {
                    // Each tag that does not match hides the button, and the loop stops at the
                    // first R20, so any match leaves it visible. With a null user or a null or
                    // empty tag list, visibility stays as it was.
                    for (QuickRegisterEntity.RoleTagsBean entity : bean.roleTags) {
                        if (!TextUtils.isEmpty(entity.tagType) && "R20".equals(entity.tagType)) {
                            ivCreateBuy.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            ivCreateBuy.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                ivCreateBuy.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 0, 10 and 12 all reload from page 1; other codes and cancelled results
        // change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    pageNum = 1;
                    onRequestIntentionAll();
                    break;
                case 10:
                    pageNum = 1;
                    onRequestIntentionAll();
                    break;
                case 12:
                    pageNum = 1;
                    onRequestIntentionAll();
                    break;
            }
        }
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_common_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.bldz_common_lv);

        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);

        ivCreateBuy = (ImageView) view.findViewById(R.id.iv_home_search_create_sell);
        ivCreateBuy.setImageResource(ImageUtils.getAddPublishImg());
        // The adapter gets dataList itself as its data source, so later code changes dataList in
        // place and then notifies the adapter.
        mAdapter = new BLDZListingPresellItemAdapter(getActivity(), dataList, this, mPageType);
        mDataLv.setAdapter(mAdapter);
        // Empty and restored states for the list are switched through this helper, which is tied
        // to the list view.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
    }

    private void initData() {
        // An unknown tab value hits default and leaves mType unchanged, which is null on the first
        // load; the emptiness check treats that as no filter.
        switch (mPageTab) {
            case BUY_TAB_ALL:
                mType = "";
                break;
            case BUY_TAB_COLOR:
                mType = "有色";
                break;
            case BUY_TAB_CHEMICL:
                mType = "化工";
                break;
            default:
                break;
        }
        // The dialog needs an attached activity, but the request below is sent either way.
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

    /**
     * Builds the request from the current state. The filter fields are refreshed from the parent
     * first, and each optional key is added only when its value is non-empty. A JSON error is
     * caught and logged, and the progress dialog is closed.
     */
    private void onRequestIntentionAll() {
        try {
            onGetSearchKeys();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", pageNum);

            if (!TextUtils.isEmpty(mType)) {
                jsonObject.put("bigTypeArr", mType);
            }

            // The delivery place is left out when it is empty or contains the fixed literal, so
            // choosing that value sends no delivery filter.
            if (!TextUtils.isEmpty(deliveryPlace) && !deliveryPlace.contains("全国")) {
                jsonObject.put("deliveryArr", deliveryPlace);
            }

            if (!TextUtils.isEmpty(categoryIds)) {
                jsonObject.put("categoryStr", categoryIds);
            }

            // metalName and keyword never go together. A non-empty metalName without the fixed
            // literal is sent as metalName; otherwise a non-empty searchName goes as keyword. For
            // example, metalName null with searchName copper sends only keyword copper.
            if (!TextUtils.isEmpty(metalName) && !metalName.contains("成品油")) {
                jsonObject.put("metalName", metalName);
            } else {
                if (!TextUtils.isEmpty(searchName)) {
                    jsonObject.put("keyword", searchName);
                }
            }

            if (!TextUtils.isEmpty(customerId)) {
                jsonObject.put("customerId", customerId);
            }

            getList(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    /**
     * Created on the first request and reused for later pages and reloads.
     */
    private TradeModel getTradeModel() {
        if (mTradeModel == null) {
            mTradeModel = new TradeModel();
        }
        return mTradeModel;
    }

    private void getList(JSONObject jsonObject) {
        // The progress dialog shown by initData is closed here as the request is set up, not when
        // the response arrives.
        DialogUtil.getInstance().cancelProgressDialog();
        getTradeModel().getBuyList(jsonObject).map(new Function<JSONObject, JSONObject>() {

            @Override
            public JSONObject apply(JSONObject jsonObject) throws Exception {
                // pageCount is read from the raw JSON before the list conversion drops it; a
                // response without that key throws here and ends in onError.
                totalPageNum = jsonObject.getInt("pageCount");
                return jsonObject;
            }
        }).compose(ResponseUtils.<TradeEntity>jsonAsListByCompose(TradeEntity[].class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BldzObserver<List<TradeEntity>>() {
                    @Override
                    public void onNext(List<TradeEntity> entities) {
                        // Stops both pull indicators and restores the list from any empty view
                        // before the new page is applied.
                        mRefreshView.stopLoadMore(true);
                        mRefreshView.stopRefresh();
                        mLoadViewHelper.restore();
                        // A first page turns both pulls back on, as an earlier empty result may
                        // have turned them off; the checks below turn them off again where needed.
                        if (pageNum == 1) {
                            mRefreshView.setPullRefreshEnable(true);
                            mRefreshView.setPullLoadEnable(true);
                        }
                       // A page with fewer than 10 entries counts as the last one even if
                       // pageCount says more; for example, 7 entries on page 1 turn load-more off.
                       if(entities.size() < 10){
                           mRefreshView.setPullLoadEnable(false);
                       }
                        // Page 1 replaces the list; later pages append to it.
                        if(pageNum == 1){
                            dataList.clear();
                        }
                        if (entities.size() > 0) {
                            dataList.addAll(entities);
                        }

                        // The list is only empty when page 1 returned nothing. Both pulls are then
                        // turned off, and a tap on the empty view turns them back on and restarts
                        // from page 1.
                        if (dataList.size() == 0) {
                            mRefreshView.setPullRefreshEnable(false);
                            mRefreshView.setPullLoadEnable(false);
                            mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mLoadViewHelper.showLoading();
                                    mRefreshView.setPullLoadEnable(true);
                                    mRefreshView.setPullRefreshEnable(true);
                                    pageNum = 1;
                                    onRequestIntentionAll();
                                }
                            });
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stepping pageNum back makes the next load-more ask for the failed page
                        // again; for example, a failed page 3 leaves pageNum at 2, while page 1
                        // stays 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        DialogUtil.getInstance().cancelProgressDialog();
                        mRefreshView.stopRefresh(false);
                        mRefreshView.stopLoadMore(false);
                    }
                });
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    mLoadViewHelper.restore();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            // After the response info is handled, only requests tagged
                            // BLDZSearchResourceRequest are parsed; any other tag falls through
                            // the switch untouched.
                            if (response == null || response.request() == null) {
                                return;
                            }

                            Request request = response.request();
                            switch (request.tag().toString()) {
                                case "BLDZSearchResourceRequest":
                                    // Expects success, message and data keys; if one is missing
                                    // the exception is caught below and the list stays as it was.
                                    JSONObject jo = new JSONObject(responseString);
                                    boolean success = jo.getBoolean("success");
                                    String message = jo.getString("message");
                                    String data = jo.getString("data");
                                    List<TradeEntity> bean = null;
                                    if (data != null) {
                                        TradeEntity[] ts = new Gson().fromJson(data, TradeEntity[].class);
                                        bean = Arrays.asList(ts);
                                    }
                                    if (!success) {
                                        if (!TextUtils.isEmpty(message)) {

                                        }
                                    } else {
                                        if(pageNum == 1){
                                            dataList.clear();
                                        }
                                        dataList.addAll(bean);
                                        // An empty result on page 1 shows the empty view with a
                                        // retry from page 1; on a later page it only turns
                                        // load-more off.
                                        if (dataList.size() == 0) {
                                            if(pageNum == 1){
                                                mRefreshView.setPullRefreshEnable(false);
                                                mRefreshView.setPullLoadEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        pageNum = 1;
                                                        onRequestIntentionAll();
                                                    }
                                                });
                                            }else{
                                                mRefreshView.setPullLoadEnable(false);
                                            }

                                        } else {
                                            // A non-empty result turns both pulls back on and
                                            // hands dataList to the adapter.
                                            mRefreshView.setPullLoadEnable(true);
                                            mRefreshView.setPullRefreshEnable(true);
                                            mAdapter.setDataList(dataList);
                                        }
                                    }
                                    break;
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

    @Override
    public void fail(final int code, final String message, final Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the view exists, every visibility change, shown or hidden, stops the indicators.
        // Becoming visible runs initData again, which shows the dialog and reloads from page 1.
        if (getView() != null) {
            isViewShown = true;
            if (mRefreshView != null) {
                mRefreshView.stopLoadMore(true);
                mRefreshView.stopRefresh(true);
            }
            if (isVisibleToUser) {
                pageNum = 1;
                mRefreshView.setPullLoadEnable(true);
                initData();
            }
        } else {
            isViewShown = false;
        }
    }

    /**
     * Copies the search keys, delivery place and category from either known parent type, so the
     * parent's values replace any set by the onSearch methods. Afterwards each empty value, and
     * the all-categories literal for categoryIds, becomes an empty string so the request builder
     * leaves it out.
     */
    private void onGetSearchKeys() {
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            if (fragment instanceof BLDZListingTradeFragment) {
                searchName = ((BLDZListingTradeFragment) fragment).getSearchKeys();
                deliveryPlace = ((BLDZListingTradeFragment) fragment).getDeliveryPlace();
                categoryIds = ((BLDZListingTradeFragment) fragment).getCategoryId();
            }
            else if (fragment instanceof BLDZBuyerFragment) {
                searchName = ((BLDZBuyerFragment) fragment).getSearchKeys();
                deliveryPlace = ((BLDZBuyerFragment) fragment).getDeliveryPlace();
                categoryIds = ((BLDZBuyerFragment) fragment).getCategoryId();
            }
        }
        if (TextUtils.isEmpty(searchName)) {
            searchName = "";
        }
        if (TextUtils.isEmpty(deliveryPlace)) {
            deliveryPlace = "";
        }
        if (TextUtils.isEmpty(categoryIds) || TextUtils.equals(categoryIds, "全部分类")) {
            categoryIds = "";
        }
    }

    /**
     * 根据业务端传过来的关键字，查询
     * @param keys
     */
    public void onSearchData(String keys) {
        // Clears the list and sets the keyword before requesting page 1; onGetSearchKeys may still
        // replace searchName with the parent's value.
        pageNum = 1;
        dataList.clear();
        searchName = keys;
        onRequestIntentionAll();
    }

    /**
     * 按交货地刷新数据
     * @param deliveryPlace
     */
    public void onSearchDataDeliveryPlace(String deliveryPlace) {
        // Same reset as onSearchData but for the delivery filter, which the parent's value may
        // likewise replace during the request.
        this.deliveryPlace = deliveryPlace;
        pageNum = 1;
        dataList.clear();
        onRequestIntentionAll();
    }

    /**
     * 按分类刷新数据
     * @param categoryIds
     */
    public void onSearchDataReflush(String categoryIds) {
        // Same reset for the category filter; an all-categories value from the parent ends up as
        // an empty string and sends no categoryStr.
        this.categoryIds = categoryIds;
        pageNum = 1;
        dataList.clear();
        onRequestIntentionAll();
    }


    @Override
    public void opreate(int index, Object... objects) {
        // objects[0] must be a TradeEntity. The detail URL is the configured prefix plus its
        // moblieDetailUrl, with versionFlag added after an ampersand, so the path is expected to
        // carry a query string already.
        if (objects != null && objects.length > 0) {
            TradeEntity item = (TradeEntity) objects[0];
            String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + item.moblieDetailUrl;
            // Without an app store controller nothing opens.
            if (ICContext.getInstance().getAppStoreController() != null) {
                Intent intent;
                if (BLDZStyleUtil.isTrade) {
                    url += "&versionFlag=trade";
                } else {
                    url += "&versionFlag=opportunity";
                }
                intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "商品详情");
                startActivity(intent);
            }
        }
    }

    /**
     * Factory that sets only pageTab; keyword, metal and customer then come from the parent or
     * stay empty, and the page type stays Buy.
     */
    public static BLDZSearchBuyFragment getInstance(int pageTab) {
        BLDZSearchBuyFragment mFragment = new BLDZSearchBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageTab", pageTab);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView.
        EventBus.getDefault().unregister(BLDZSearchBuyFragment.this);
    }

    @Subscribe
    public void onEventMainThread(LoginSuccessEvent event) {
        hideAddImage();
    }
}
