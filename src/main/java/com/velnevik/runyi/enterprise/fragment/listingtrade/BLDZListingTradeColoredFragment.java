/*
 * Shows a paged, pull-to-refresh list of trade listings whose big type is fixed to 有色, and opens a
 * web detail page when the adapter reports an item action. Every load runs through
 * onRequestIntentionAll. It first copies the current search keys from the parent fragment, then
 * builds a JSON body with the page number and filters and sends it. The results come back through
 * success or fail and are applied on the UI thread. The fields pageNum, totalPageNum and dataList
 * are state shared by the pull listeners, the public search entry points and these callbacks.
 */
package com.velnevik.runyi.enterprise.fragment.listingtrade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZSearchResourceRequest;
import com.velnevik.runyi.enterprise.adapter.BLDZListingPresellItemAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZBuyerFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZListingTradeFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 交易 - 有色
 */
public class BLDZListingTradeColoredFragment extends BaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {
    /**
     * Set by setUserVisibleHint: true when a visibility change arrives after the view exists,
     * false before that.
     */
    private boolean isViewShown;

    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private BLDZListingPresellItemAdapter mAdapter;
    /**
     * Accumulates rows across pages. The same instance is handed to the adapter at construction
     * and again through setDataList, so clearing it here empties what the adapter holds.
     */
    private ArrayList<TradeEntity> dataList = new ArrayList<>();

    /**
     * Overwritten before each request by onGetSearchKeys when the parent is one of the two known
     * fragment types. A value containing 全国 is treated as no filter and is not sent.
     */
    public String deliveryPlace = "";

    /**
     * Read from the "pageType" argument. The exact string "Buy" selects the buy endpoint; anything
     * else, including null, selects the sell/group endpoint.
     */
    private String mPageType;

    private LoadViewHelper mLoadViewHelper;

    /**
     * 1-based page being requested. totalPageNum starts at 0 and is only raised by a successful
     * response, so load-more is refused until the first page succeeds.
     */
    private int pageNum = 1;
    private int totalPageNum;

    private String searchName;    //输入查询内容
    private String categoryIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_listingtrade_all_fragment, null);
        // Arguments are read before initView because the adapter is built with mPageType.
        Bundle bundle = getArguments();
        if(bundle != null) {
            mPageType = bundle.getString("pageType");
        }

        // Order matters: initListener and initData both use the views found in initView, and
        // initData fires the first request.
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initListener() {
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and re-enables load-more, which the end-of-list
                // branch below may have turned off.
                pageNum = 1;
                onRequestIntentionAll();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Loads another page only while a later page is believed to exist. Otherwise it
                // shows the finished toast and disables pull-up until the next refresh.
                if (pageNum < totalPageNum) {
                    ++pageNum;
                    onRequestIntentionAll();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == activity.RESULT_OK) {
            // Request codes 0, 10 and 12 all reload from page 1; other codes, or a result other
            // than OK, leave the list as it is.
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
                default:

                    break;
            }
        }
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.icry_mineorder_lv);

        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));//设置底部
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));//设置头部
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);//设置是否可以上拉加载
        mAdapter = new BLDZListingPresellItemAdapter(getActivity(), dataList, this, mPageType);
        mDataLv.setAdapter(mAdapter);
        // Wraps the list so it can be swapped for empty or loading states; success calls restore
        // before deciding which state to show.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
    }

    private void initData() {
        if (getActivity() != null) {
            // The progress dialog is shown only while attached to an activity. It is cancelled in
            // success, in fail, or in the catch of onRequestIntentionAll.
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

    private void onRequestIntentionAll() {
        try {
            // Refreshes searchName, deliveryPlace and categoryIds from the parent on every
            // request. A value set directly by the search entry points can therefore be replaced
            // when the parent is one of the two known types.
            onGetSearchKeys();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("bigTypeArr", "有色");
            // Empty filters are left out of the body rather than sent as empty strings;
            // deliveryArr is also skipped for a nationwide choice.
            if(!TextUtils.isEmpty(deliveryPlace)) {
                if(!deliveryPlace.contains("全国")) {
                    jsonObject.put("deliveryArr", deliveryPlace);
                }
            }

            if(!TextUtils.isEmpty(categoryIds)) {
                jsonObject.put("categoryStr", categoryIds);
            }
            if(!TextUtils.isEmpty(searchName)) {
                jsonObject.put("keyword", searchName);
            }
            String TRADELIST_URL = "";
            TRADELIST_URL = Url.TradeList.LIST_SELL_OR_GROUP;
            // Endpoint choice by page type, e.g. "Buy" → LIST_BUY, "Sell" → LIST_SELL_OR_GROUP.
            if(TextUtils.equals("Buy", mPageType)) {
                TRADELIST_URL = Url.TradeList.LIST_BUY;
            } else {
                TRADELIST_URL = Url.TradeList.LIST_SELL_OR_GROUP;
            }
            BLDZSearchResourceRequest request = new BLDZSearchResourceRequest(jsonObject, TRADELIST_URL);
            NetWork.getInstance().sendRequest(request, this);
        } catch (Exception e) {
            // If the body cannot be built, no request is sent and only the progress dialog is
            // dismissed.
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // The callback may run off the main thread, so the work is posted to the UI thread. If the
        // fragment is no longer attached, the response is dropped.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both pull animations are stopped and the load view restored before the body
                    // is inspected, whatever the outcome.
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    mLoadViewHelper.restore();

                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // Responses are dispatched by the request's tag string; only the
                                // search request tag is handled here.
                                switch (request.tag().toString()) {

                                    case "BLDZSearchResourceRequest":
                                        JSONObject jo = new JSONObject(responseString);
                                        boolean success = jo.getBoolean("success");
                                        String message = jo.getString("message");
                                        String data = jo.getString("data");

                                        List<TradeEntity> entities = null;
                                        if (data != null ){
                                            // The "data" field is itself a JSON array string,
                                            // parsed with Gson into TradeEntity objects.
                                            TradeEntity[] entityArrays = new Gson().fromJson(data, TradeEntity[].class);
                                            entities = Arrays.asList(entityArrays);
                                        }
                                        if (success) {
                                            // Page 1 replaces the current rows; later pages append
                                            // to them.
                                            if(pageNum == 1) {
                                                dataList.clear();
                                            }
                                            dataList.addAll(entities);
                                            // Assumes another page whenever this one returned
                                            // rows. For example, page 2 with 10 rows sets the
                                            // total to 3, so load-more runs. Page 3 with no rows
                                            // sets it to 3, so the next pull-up shows the finished
                                            // toast.
                                            totalPageNum = entities.isEmpty() ? pageNum : pageNum + 1;
                                            if (dataList.size() != 0) {
                                                if (pageNum == 1) {
                                                    mRefreshView.setPullRefreshEnable(true);
                                                    mRefreshView.setPullLoadEnable(true);
                                                }
                                                mAdapter.setDataList(dataList);
                                            } else {
                                                // An empty first page shows the empty view with a
                                                // tap-to-retry that reloads page 1. An empty later
                                                // page only disables pull-up, keeping the earlier
                                                // rows.
                                                if (pageNum == 1) {
                                                    //空页面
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
                                                } else {
                                                    mRefreshView.setPullLoadEnable(false);
                                                }
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(message)) {
                                            }
                                        }
                                        break;


                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body only dismisses the dialog and leaves the list unchanged.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    // On failure the pull animations are stopped and the list keeps its rows; a
                    // failed later page is requested again next time.
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    // pageNum is never taken below 1 here.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is non-null only after onCreateView has run. From then on, every visibility
        // change, shown or hidden, stops the pull animations and reloads from page 1.
        if (getView() != null) {
            isViewShown = true;
            if (mRefreshView != null) {
                mRefreshView.stopLoadMore(true);
                mRefreshView.stopRefresh(true);
            }
            pageNum = 1;
            // Rows already shown stay visible until page 1 succeeds, because dataList is cleared
            // only in success.
            initData();
        } else {
            isViewShown = false;
        }
    }

    /*
      * 获取搜索框所有key
      */
    private void onGetSearchKeys() {
        // Search keys are copied only from a parent of one of the two listed types. With any other
        // parent, or none, the previous values stay.
        Fragment parentFragment = getParentFragment();
        if(parentFragment != null) {
            if (parentFragment instanceof BLDZListingTradeFragment) {
                searchName = ((BLDZListingTradeFragment) parentFragment).getSearchKeys();
                deliveryPlace = ((BLDZListingTradeFragment) parentFragment).getDeliveryPlace();
                categoryIds = ((BLDZListingTradeFragment) parentFragment).getCategoryId();
            } else if(parentFragment instanceof BLDZBuyerFragment) {
                searchName = ((BLDZBuyerFragment) parentFragment).getSearchKeys();
                deliveryPlace = ((BLDZBuyerFragment) parentFragment).getDeliveryPlace();
                categoryIds = ((BLDZBuyerFragment) parentFragment).getCategoryId();
            }
        }

        // Null or empty keys are normalised to "", so the emptiness checks in
        // onRequestIntentionAll see a consistent value.
        if(TextUtils.isEmpty(searchName)) {
            searchName = "";
        }
        if(TextUtils.isEmpty(deliveryPlace)) {
            deliveryPlace = "";
        }

        if(TextUtils.isEmpty(categoryIds)) {
            categoryIds = "";
        }
    }

    /*
     * 根据输入搜索框内容搜索
     */
    public void onSearchData(String keysWord) {
        // Clears the list and pushes it to the adapter at once, so old rows vanish before the
        // response arrives. mAdapter exists only after onCreateView, so this must not be called
        // earlier.
        pageNum = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        searchName = keysWord;
        onRequestIntentionAll();
    }

    /**
     * 根据选择的出货地刷新数据列表
     * deliveryPlace: 出货地
     */
    public void onSearchDataDeliveryPlace(final String deliveryPlace) {
        // The parameter shadows the field, hence the explicit this.
        this.deliveryPlace = deliveryPlace;
        pageNum = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        onRequestIntentionAll();
    }

    /**
     * 根据品类刷新数据列表
     */
    public void onSearchDataReflush(String categoryIds) {
        // Same pattern as the delivery-place search: store the filter, restart at page 1, clear
        // the visible rows, then request.
        this.categoryIds = categoryIds;
        pageNum = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        onRequestIntentionAll();
    }

    @Override
    public void opreate(int operateType, Object... params) {
        // operateType is not used; the first param is cast to TradeEntity and any other param is
        // ignored.
        if(params != null && params.length > 0) {
            TradeEntity mTradeEntity = (TradeEntity)params[0];
            // The detail URL is the configured prefix followed by the entity's mobile detail path.
            // A versionFlag of trade or opportunity is then appended according to
            // BLDZStyleUtil.isTrade.
            String mDetailUrl = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + mTradeEntity.moblieDetailUrl;
            if (ICContext.getInstance().getAppStoreController() != null) {
                if (BLDZStyleUtil.isTrade) {
                    mDetailUrl = mDetailUrl  + "&versionFlag=trade";
                } else {
                    mDetailUrl = mDetailUrl  + "&versionFlag=opportunity";
                }
                // The page opens only when the app store controller is available; otherwise the
                // action does nothing.
                Intent mIntent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), mDetailUrl, "商品详情");
                startActivity(mIntent);
            }
        }
    }


}
