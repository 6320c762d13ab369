/*
 * Shows a paged list of trade entries fetched from the server, with pull-to-refresh and load-more.
 * Each request is built in onRequestIntentionAll from pageNum and from filters read from the
 * parent fragment or set through the onSearch methods. Replies arrive in success or fail, which
 * move to the UI thread and update dataList, the adapter and the paging state. pageNum is shared
 * across the class: refresh, search, visibility changes and activity results reset it to 1,
 * load-more increments it, and a failed request rolls it back. Item operations from the adapter
 * open a web detail page.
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

public class BLDZListingTradeAllFragment extends BaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private LoadViewHelper mLoadViewHelper;

    private BLDZListingPresellItemAdapter mAdapter;
    /**
     * The same list instance goes to the adapter in the constructor and through setDataList. It is
     * cleared when page 1 arrives and appended to for later pages.
     */
    private ArrayList<TradeEntity> dataList = new ArrayList<>();
    /**
     * Starts at 0, so a load-more before the first successful reply finds 1 < 0 false and shows
     * the finished toast.
     */
    private int totalPageNum;              // 总页数
    /**
     * Read from the "pageType" argument. The exact value "Buy" selects the buy-list URL, and the
     * value is also handed to the adapter.
     */
    private String mPageType;
    private String searchName;
    /**
     * Overwritten from the parent fragment at the start of every request, so a value set here
     * lasts only when the parent is neither known parent type.
     */
    public String deliveryPlace = "";

    private String customerId;
    private String categoryIds;

    private boolean isViewShown;
    /**
     * One-based page index sent as "pageNum" in the request body.
     */
    private int pageNum = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_listingtrade_all_fragment, null);
        // Arguments are read before initView because the adapter receives mPageType when it is
        // constructed.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPageType = bundle.getString("pageType");
            customerId = bundle.getString("customerId");
        }
        // Views must exist before listeners attach to them, and the first request is sent last.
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

        mRefreshView
                .setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Going back to page 1 makes success clear the list instead of appending
                        // to it.
                        pageNum = 1;
                        onRequestIntentionAll();
                        // Re-enables load-more, which may have been turned off when the previous
                        // data ran out.
                        mRefreshView.setPullLoadEnable(true);
                    }

                    @Override
                    public void onLoadMore(boolean isSilence) {
                        // Example: page 2 returned rows, so totalPageNum is 3 and 2 < 3 requests
                        // page 3. If page 3 is empty, totalPageNum becomes 3, and the next pull
                        // shows the toast and disables load-more.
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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Only RESULT_OK with request code 12, 10 or 0 reloads from page 1. Every other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 12:
                case 10:
                case 0:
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

        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));

        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);

        // Passing this as BLDZRAdapterItemOperate routes the adapter's item actions to opreate.
        mAdapter = new BLDZListingPresellItemAdapter(getActivity(), dataList, this, mPageType);
        mDataLv.setAdapter(mAdapter);
        // Wraps the list view so that success can swap in an empty view with a retry, and restore
        // the list later.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
    }

    private void initData() {
        // The progress dialog needs an attached activity, but the request is sent either way.
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

    private void onRequestIntentionAll() {

        try {
            // When the parent is one of the two known types, its search, place and category values
            // replace whatever the onSearch methods stored just before.
            onGetSearchKeys();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", pageNum);

            // An empty place, or one containing "全国", leaves deliveryArr out, so no location
            // filter is sent.
            if (!TextUtils.isEmpty(deliveryPlace) && !deliveryPlace.contains("全国")) {
                jsonObject.put("deliveryArr", deliveryPlace);
            }
            if (!TextUtils.isEmpty(categoryIds)) {
                jsonObject.put("categoryStr", categoryIds);
            }
            if (!TextUtils.isEmpty(searchName)) {
                jsonObject.put("keyword", searchName);
            }

            if (!TextUtils.isEmpty(customerId)) {
                jsonObject.put("customerId", customerId);
            }
            // Only an exact "Buy" picks the buy URL. Any other value, including a null mPageType,
            // uses the sell/group URL.
            String url = Url.TradeList.LIST_SELL_OR_GROUP;
            if (TextUtils.equals("Buy", mPageType)) {
                url = Url.TradeList.LIST_BUY;
            } else {
                url = Url.TradeList.LIST_SELL_OR_GROUP;
            }

            // The reply comes back asynchronously through success or fail on this fragment.
            NetWork.getInstance().sendRequest(new BLDZSearchResourceRequest(jsonObject, url), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }

    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // The callback may run off the main thread, and a detached fragment skips it entirely
        // because views can only be touched through the activity's UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indicators stop whatever the reply contains, so a refresh or load-more
                    // spinner never stays open after a reply.
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    mLoadViewHelper.restore();

                    // An empty reply only dismisses the dialog and leaves the list as it was.
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();

                            if (response == null || response.request() == null)
                                return;

                            Request request = response.request();

                            // Only replies whose request tag prints as "BLDZSearchResourceRequest"
                            // are parsed. Any other tag is ignored.
                            switch (request.tag().toString()) {
                                case "BLDZSearchResourceRequest": {

                                    // getBoolean and getString throw if a key is missing, and the
                                    // catch below absorbs that.
                                    JSONObject jo = new JSONObject(responseString);
                                    boolean success = jo.getBoolean("success");
                                    String message = jo.getString("message");
                                    String data = jo.getString("data");
                                    List<TradeEntity> entities = null;
                                    if (data != null) {
                                        // "data" is parsed as a JSON array of TradeEntity.
                                        TradeEntity[] entityArray = new Gson().fromJson(data, TradeEntity[].class);
                                        entities = Arrays.asList(entityArray);
                                    }
                                    if (success) {
                                        // Page 1 replaces the list contents, and later pages
                                        // append to them.
                                        if (pageNum == 1) {
                                            dataList.clear();
                                        }
                                        dataList.addAll(entities);
                                        // A non-empty page allows one more page to be requested; an empty page ends paging.
                                        totalPageNum = entities.isEmpty() ? pageNum : pageNum + 1;

                                        // Rows present: enable both pulls and show them. No rows
                                        // on page 1: disable pulling and show the empty view with
                                        // a retry. No rows on a later page: only stop load-more.
                                        if (dataList.size() != 0) {
                                            mRefreshView.setPullLoadEnable(true);
                                            mRefreshView.setPullRefreshEnable(true);
                                            mAdapter.setDataList(dataList);
                                        } else if (pageNum == 1) {
                                            mRefreshView.setPullRefreshEnable(false);
                                            mRefreshView.setPullLoadEnable(false);
                                            mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Retry restores both pulls, which were disabled for
                                                    // the empty state, and reloads page 1.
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

                                    } else {
                                        if (!TextUtils.isEmpty(message)) {
                                        }
                                    }
                                    break;
                                }

                                default:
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
    public void fail(int code, String message, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    // Undoes the increment made by onLoadMore so the next pull asks for the same
                    // page again. Page 1 is never lowered.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            });
        }
    }


    /**
     * 视图已创建时，每次可见性变化都重新加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This runs on every visibility change while the view exists, hiding as well as showing,
        // and each time it reloads from page 1. Before the view exists, the first load comes
        // from onCreateView.
        if (getView() != null) {
            isViewShown = true;
            if (mRefreshView != null) {
                mRefreshView.stopLoadMore(true);
                mRefreshView.stopRefresh(true);
            }
            pageNum = 1;
            initData();
        } else {
            isViewShown = false;
        }
    }


    /**
     * 获取搜索关键字
     */
    private void onGetSearchKeys() {
        // Filters come from the parent only when it is a BLDZListingTradeFragment or a
        // BLDZBuyerFragment. Under any other parent the fields keep their earlier values.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            if (fragment instanceof BLDZListingTradeFragment) {
                searchName = ((BLDZListingTradeFragment) fragment).getSearchKeys();
                deliveryPlace = ((BLDZListingTradeFragment) fragment).getDeliveryPlace();
                categoryIds = ((BLDZListingTradeFragment) fragment).getCategoryId();
            } else if (fragment instanceof BLDZBuyerFragment) {
                searchName = ((BLDZBuyerFragment) fragment).getSearchKeys();
                deliveryPlace = ((BLDZBuyerFragment) fragment).getDeliveryPlace();
                categoryIds = ((BLDZBuyerFragment) fragment).getCategoryId();
            }
        }

        // A null value becomes an empty string, so each field is never null after this method.
        if (TextUtils.isEmpty(searchName)) {
            searchName = "";
        }

        if (TextUtils.isEmpty(deliveryPlace)) {
            deliveryPlace = "";
        }

        // The "全部分类" label counts as no category, so categoryStr is left out of the request.
        if (TextUtils.isEmpty(categoryIds) || TextUtils.equals(categoryIds, "全部分类")) {
            categoryIds = "";
        }
    }

    /**
     * 搜索数据
     */
    public void onSearchData(String keys) {
        // Clearing the list and handing it to the adapter before the request removes stale rows at
        // once instead of waiting for the reply.
        pageNum = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        searchName = keys;
        onRequestIntentionAll();
    }

    /**
     * 搜索数据
     */
    public void onSearchDataDeliveryPlace(String deliveryPlace) {
        // Same reset-then-request sequence as onSearchData, but it stores the delivery place
        // instead of the keyword.
        this.deliveryPlace = deliveryPlace;
        pageNum = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        onRequestIntentionAll();
    }

    /**
     * 搜索数据
     */
    public void onSearchDataReflush(String categoryIds) {
        // Same reset-then-request sequence, storing the category ids used for categoryStr.
        this.categoryIds = categoryIds;
        pageNum = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        onRequestIntentionAll();
    }

    @Override
    public void opreate(int index, Object... args) {
        // Only args[0] is used and must be a TradeEntity, otherwise the cast throws. index is not
        // read.
        if (args != null && args.length > 0) {
            TradeEntity item = (TradeEntity) args[0];
            // The detail URL is the configured prefix joined with the item's moblieDetailUrl.
            String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + item.moblieDetailUrl;

            // Without an app store controller, nothing opens.
            if (ICContext.getInstance().getAppStoreController() != null) {
                // The versionFlag parameter follows BLDZStyleUtil.isTrade: "trade" when set,
                // "opportunity" otherwise.
                if (BLDZStyleUtil.isTrade) {
                    url = url + "&versionFlag=trade";
                } else {
                    url = url + "&versionFlag=opportunity";
                }

                Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "商品详情");
                startActivity(intent);
            }
        }
    }
}
