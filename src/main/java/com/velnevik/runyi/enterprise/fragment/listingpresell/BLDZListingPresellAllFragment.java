/*
 * Shows a paged list of trade entries loaded from the server, with pull-down refresh, pull-up
 * load-more and keyword, delivery-place and category filters. onCreateView builds the views, wires
 * the refresh listener and sends the first request through onRequestIntentionAll, which posts to
 * NetWork with this fragment as the callback. success and fail then run on the UI thread to update
 * dataList, the adapter and the refresh view. pageNum, totalPageNum and the three filter fields
 * are shared by all of these paths. Item actions from the adapter come back through opreate, which
 * opens a web detail page.
 */
package com.velnevik.runyi.enterprise.fragment.listingpresell;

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
import com.velnevik.runyi.enterprise.fragment.BLDZListingTradeFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZPresellFrament;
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
 * Passed as this both to NetWork, which calls success or fail, and to the adapter, which calls
 * opreate.
 */
public class BLDZListingPresellAllFragment extends BaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {

    /**
     * Read from the "pageType" argument; "Buy" selects the buy-list URL, and any other value,
     * including null, selects the sell-or-group URL. It is also handed to the adapter.
     */
    private String mPageType;
    private XRefreshView mRefreshView;  /* 上拉加载更多，下拉刷新*/
    private ListView mDataLv;   /* 数据列表*/
    private boolean isViewShown;
    private BLDZListingPresellItemAdapter mAdapter;
    private ArrayList<TradeEntity> dataList = new ArrayList<TradeEntity>();
    private LoadViewHelper mLoadViewHelper;
    /**
     * One-based. It is raised before a load-more request and lowered again in fail, so the next
     * load-more asks for the same page.
     */
    private int pageNum =1; // 当前页
    private String searchName;// 关键字查询
    /**
     * Starts as "" and is only sent when non-empty and not containing "全国".
     */
    public String deliveryPlace = "";
    private String categoryIds;
    /**
     * Comes from "pageCount" in each successful response and stays 0 until the first one, so a
     * load-more before that shows the finished toast.
     */
    private int totalPageNum; // 总页数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_listingtrade_all_fragment, null);
        // Arguments are read before initView because the adapter constructor receives mPageType.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPageType = bundle.getString("pageType");
        }
        // Order matters: initListener needs the views found in initView, and initData's response
        // handling uses the adapter and LoadViewHelper created there.
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void  initListener(){
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // 下拉刷新，上拉加载更多
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes success clear dataList, so the list is replaced rather
                // than appended.
                pageNum = 1;
                onRequestIntentionAll();
                // Re-enables load-more, which is turned off once the last page is reached or an
                // empty page arrives.
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with pageCount 3 and pageNum 2, pageNum becomes 3 and a request is
                // sent; at pageNum 3 the toast shows and load-more is disabled.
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

    /**
     * 接收活动结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with request code 0 or 10 reloads the first page; both cases do the same
        // thing, and every other result is ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0:
                    pageNum =1;
                    onRequestIntentionAll();
                    break;
                case 10:
                    pageNum =1;
                    onRequestIntentionAll();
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
        // The adapter receives the same dataList instance that success clears and fills, and this
        // fragment as its item-operation handler.
        mAdapter = new BLDZListingPresellItemAdapter(getActivity(), dataList, this,mPageType);
        mDataLv.setAdapter(mAdapter);
        // Wraps the list so that empty and loading states can be shown in its place and removed by
        // restore().
        mLoadViewHelper = new LoadViewHelper(mDataLv);

    }

    private void initData() {
        // The progress dialog is shown only while attached, but the request is sent either way;
        // success or fail dismisses it.
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

    /**
     * Every request first re-reads the filters, then sends pageNum and only the non-empty filters.
     * A delivery place containing "全国" sends no deliveryArr at all. Any exception here only
     * dismisses the progress dialog.
     */
    private void onRequestIntentionAll() {
        try {
            // When the parent is a BLDZPresellFrament, its values replace whatever
            // onSearchData or the other search methods stored.
            onGetSearchKeys();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", pageNum);
            if (!TextUtils.isEmpty(deliveryPlace)) {
                if (!deliveryPlace.contains("全国")) {
                    jsonObject.put("deliveryArr", deliveryPlace);
                }
            }
            if (!TextUtils.isEmpty(categoryIds)) {
                jsonObject.put("categoryStr", categoryIds);
            }
            if (!TextUtils.isEmpty(searchName)) {
                jsonObject.put("keyword", searchName);
            }
            // This first value is always replaced by one of the two branches below.
            String url = Url.TradeList.LIST_SELL_OR_GROUP;
            if(TextUtils.equals("Buy",mPageType)){
                url = Url.TradeList.LIST_BUY;
            } else {
                url = Url.TradeList.LIST_SELL_OR_GROUP;
            }
            // The response comes back to success or fail on this fragment.
            NetWork.getInstance().sendRequest(new BLDZSearchResourceRequest(jsonObject,url), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        if (getActivity() != null) {
            // Responses that arrive after the fragment is detached are dropped. Otherwise the work
            // is posted to the UI thread because it changes views and the adapter.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 停止刷新
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    // 数据加载完成隐藏加载界面
                    mLoadViewHelper.restore();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // Only responses whose request tag reads
                                // "BLDZSearchResourceRequest" are parsed. Any other tag leaves the
                                // list unchanged, although the dialog is already dismissed.
                                String requestTag = request.tag().toString();
                                switch (requestTag) {
                                    case "BLDZSearchResourceRequest":
                                        JSONObject jo = new JSONObject(responseString);
                                        // getBoolean and getString throw JSONException when a key
                                        // is missing; the catch below only prints it, so the list
                                        // stays as it was.
                                        boolean success = jo.getBoolean("success");
                                        String message = jo.getString("message");
                                        String data = jo.getString("data");
                                        List<TradeEntity> entities = null;
                                        if (data != null) {
                                            // Gson turns the data string into an array, and
                                            // Arrays.asList wraps it as a fixed-size list that is
                                            // then copied into dataList.
                                            TradeEntity[] ts = new Gson().fromJson(data, TradeEntity[].class);
                                            entities = Arrays.asList(ts);
                                        }
                                        if (success) {
                                            // Page 1 replaces the list; later pages are appended,
                                            // e.g. two pages of 10 give 20 rows.
                                            if (pageNum == 1) {
                                                dataList.clear();
                                            }
                                            dataList.addAll(entities);
                                            // optInt yields 0 when "pageCount" is absent, which
                                            // makes the next load-more report that loading is
                                            // finished.
                                            totalPageNum = jo.optInt("pageCount");
                                            // On a non-empty page the adapter is handed the whole
                                            // accumulated list, not just the new entries.
                                            if (entities.size() != 0) {
                                                if (pageNum == 1) {
                                                    mRefreshView.setPullRefreshEnable(true);
                                                    mRefreshView.setPullLoadEnable(true);
                                                }
                                                mAdapter.setDataList(dataList);
                                            } else {
                                                // load empty
                                                if (pageNum == 1) {
                                                    mRefreshView.setPullRefreshEnable(false);
                                                    mRefreshView.setPullLoadEnable(false);
                                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Retry shows the loading view, restores both
                                                            // gestures and requests page 1 again.
                                                            mLoadViewHelper.showLoading();
                                                            // 恢复刷新操作
                                                            mRefreshView.setPullLoadEnable(true);
                                                            mRefreshView.setPullRefreshEnable(true);
                                                            pageNum = 1;
                                                            onRequestIntentionAll();
                                                        }
                                                    });
                                                } else {
                                                    // An empty later page only stops further load-more
                                                    // and keeps the rows already shown.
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
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void fail(int code, String message, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    // Undoes the increment from onLoadMore: if page 3 fails, pageNum returns to 2
                    // and the next load-more asks for page 3 again. A failed refresh stays at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            });
        }
    }

    /**
     * 可见时重新加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null view means onCreateView has run. From then on, every hint change, whether
        // true or false, stops both indicators and reloads page 1 with the progress dialog.
        if (getView() != null) {
            isViewShown = true;
            if (null != mRefreshView) {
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
        // When the parent is not a BLDZPresellFrament, the values set by the search methods are
        // kept.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            if (fragment instanceof BLDZPresellFrament) {
                searchName = ((BLDZPresellFrament) fragment).getSearchKeys();
                deliveryPlace = ((BLDZPresellFrament) fragment).getDeliveryPlace();
                categoryIds = ((BLDZPresellFrament) fragment).getCategoryId();
            }
        }
        // Null values are turned into "", so the TextUtils.isEmpty checks in onRequestIntentionAll
        // leave them out of the request.
        if (TextUtils.isEmpty(searchName)) {
            searchName = "";
        }
        if (TextUtils.isEmpty(deliveryPlace)) {
            deliveryPlace = "";
        }
        if (TextUtils.isEmpty(categoryIds)) {
            categoryIds = "";
        }
    }

    /**
     * 关键字搜索
     */
    public void onSearchData(String keys) {
        // The list is cleared in the adapter at once, so the old results disappear before the new
        // response arrives.
        pageNum = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        searchName = keys;
        onRequestIntentionAll();
    }

    /**
     * 交货地点筛选
     */
    public void onSearchDataDeliveryPlace(String deliveryPlace) {
        // The value is stored unchanged; onGetSearchKeys turns null into "" when the request is
        // built.
        this.deliveryPlace = deliveryPlace;
        pageNum = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        onRequestIntentionAll();
    }

    /**
     * 分类筛选
     */
    public void onSearchDataReflush(String categoryIds) {
        // Same reset sequence as the other two search methods: page 1, empty list and adapter,
        // then a new request.
        this.categoryIds = categoryIds;
        pageNum = 1;
        dataList.clear();
        mAdapter.setDataList(dataList);
        onRequestIntentionAll();
    }

    @Override
    public void opreate(int index, Object... args) {
        // index is not read; args[0] is cast to TradeEntity, and nothing happens when args is null
        // or empty or when moblieDetailUrl is empty.
        if(args!=null && args.length>0){
            TradeEntity tradeEntity = (TradeEntity) args[0];
            if(!TextUtils.isEmpty(tradeEntity.moblieDetailUrl)){
                // The detail URL is the configured prefix followed by the entity path, and the
                // "&versionFlag=" parameter is appended. For example, prefix "P" and path
                // "/d?id=1" give "P/d?id=1&versionFlag=trade" when BLDZStyleUtil.isTrade is true.
                String goodUrl = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl()
                        + tradeEntity.moblieDetailUrl;
                // When there is no app-store controller, no page is opened.
                if (ICContext.getInstance().getAppStoreController() != null) {
                    // 按当前版本追加版本标识
                    if (BLDZStyleUtil.isTrade) {
                        goodUrl += "&versionFlag=trade"; // 商品详情url
                    } else {
                        goodUrl += "&versionFlag=opportunity"; // 商品详情url
                    }

                    // The controller builds the Intent for the web page with the title "商品详情", and
                    // this fragment starts it.
                    Intent intent = ICContext.getInstance()
                            .getAppStoreController()
                            .openWebActivity(getActivity(), goodUrl,
                                    "商品详情");
                    startActivity(intent);
                }
            }

        }
    }
}
