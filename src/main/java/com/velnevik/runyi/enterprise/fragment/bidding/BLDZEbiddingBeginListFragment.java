/*
 * Shows the list of ongoing bids, for buying or selling depending on the "type" argument, and
 * keeps that list current. User actions page through the server list ten rows at a time: the first
 * load, pull to refresh, load more, searches from the parent fragment and a return from a category
 * picker. A five-second poll on a shared handler re-fetches page 1, sized to cover every row
 * already shown. Both kinds of request report back through success and fail, which read the
 * request tag to decide whether to extend dataList or replace it. isLoadingData keeps the poll out
 * of the way while a user load is running.
 */
package com.velnevik.runyi.enterprise.fragment.bidding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZEbidingAllRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBidingDetailActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZEbiddingItemAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞价中列表界面
 */

public class BLDZEbiddingBeginListFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {
    private ListView mDataLv;
    private XRefreshView mRefreshView;
    /**
     * The adapter is built on this same list instance, so every clear or addAll here must be
     * followed by notifyDataSetChanged for the ListView to show it.
     */
    private List<BidEntity> dataList = new ArrayList<>();
    private List<String> categoryIdsList = new ArrayList<>();
    private BLDZEbiddingItemAdapter mAdapter;
    public String categoryIds = "";//类别
    public String deliveryPlace = "";//交货地点
    public String Type = "1";
    /**
     * "1" selects the buy endpoint and "2" the sell endpoint in each request builder; any other
     * value, including null when no argument was given, leaves the URL empty.
     */
    private String type;//1 采购，2，销售
    private RelativeLayout noDataLayout;
    /**
     * Passed to the adapter and sent as "auIdType" when a row is clicked.
     */
    private final String tagType = "02";
    private LoadViewHelper mLoadViewHelper;
    /**
     * Static, so every instance of this fragment posts to one handler; each instance removes only
     * its own runnable.
     */
    private static Handler handler = new Handler();
    /**
     * True when the last parsed page had at least ten rows. Load more only requests another page
     * while this is true.
     */
    private boolean IsLimit = false;
    /**
     * 1-based page index. A reply for page 1 replaces dataList, and a reply for any later page
     * appends to it.
     */
    private int pageNum = 1;
    public String categoryName = "";
    private boolean isViewShown;
    private String searchName;// 搜索框关键字
    private String tradeName;// 标题
    private Runnable runnable;
    /**
     * Set to true by timeHandler and reset nowhere in this class. Once polling has started,
     * initData() stops opening the progress dialog itself.
     */
    private boolean timeFlag = false;
    /**
     * Page size for user loads; pairs with the "more than 9" check in initData(String).
     */
    private String pageSize = "10";
    private String mMemberId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must exist before initListener attaches to them, and isPrepared must be true
        // before lazyLoad runs the first request.
        View view = inflater.inflate(R.layout.bldz_fragment_bidding_buy, null);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        initView(view);
        initListener();
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null) {
            // Stops the five-second poll while the fragment is not visible.
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // Each pause resets to page 1 and reloads, so any extra pages loaded with load more are
        // dropped from the list.
        if (isPrepared) {
            pageNum = 1;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (handler == null) {
            handler = new Handler();
        }
        // Removes the runnable left by initListener or by an earlier resume before timeHandler
        // replaces it, so only one poll chain runs per instance.
        handler.removeCallbacks(runnable);
        timeHandler();
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh restarts at page 1, so the reply clears the list. Load more is
                // re-enabled because the last page may have switched it off.
                pageNum = 1;
                onRequestBidingAll();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With IsLimit false, the last page held fewer than ten rows. The toast is shown,
                // and pulling up stays disabled until a refresh re-enables it.
                if (IsLimit) {
                    pageNum++;
                    onRequestBidingAll();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(getActivity(), BLDZBidingDetailActivity.class);
                // position indexes dataList directly, since the list has no header views.
                it.putExtra("auId", dataList.get(position).auId);
                it.putExtra("auIdType", "20");
                it.putExtra("type", type);
                // Intent extras are keyed, so this second put replaces "20", and the detail screen
                // receives tagType.
                it.putExtra("auIdType", tagType);
                startActivityForResult(it, 1);

            }
        });
        // Starts polling as soon as the views are wired. onResume later replaces this runnable
        // with a fresh one.
        timeHandler();
    }

    /**
     * 定时刷新接口
     */

    private void timeHandler() {
        timeFlag = true;
        // The runnable re-posts itself after each run, so refreshData fires every 5000 ms until
        // removeCallbacks stops the chain.
        runnable = new Runnable() {
            @Override
            public void run() {
                refreshData();
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(runnable, 5000);// 打开定时器，执行操作
    }

    /**
     * 处理页面回调接口
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 0:
                        // Request code 0 returns a category id that filters the reload. Request
                        // code 10 only reloads. The detail screen is opened with code 1, so its
                        // results reach the inner default and cause no reload.
                        categoryIds = data.getStringExtra("categoryId");
                        pageNum = 1;
                        onRequestBidingAll();
                        break;
                    case 10:
                        pageNum = 1;
                        onRequestBidingAll();
                        break;
                    // default为和当前界面无关的跳转
                    default:
                        break;
                }
            default:
                break;
        }
    }

    private void initView(View view) {

        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.bldz_bidding_buy_lv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        mAdapter = new BLDZEbiddingItemAdapter(getActivity(), dataList, this, tagType);
        mDataLv.setAdapter(mAdapter);
        mLoadViewHelper = new LoadViewHelper(mDataLv);
    }

    private void initData() {
        //去后台加载数据
        if (getActivity() != null) {
            if (!timeFlag) {
                // The progress dialog is skipped once polling has started; lazyLoad and the search
                // methods open it themselves.
                DialogUtil.getInstance().showProgressDialog(getActivity());
            }
        }
        onRequestBidingAll();
    }

    /**
     * 获取主页全部接口
     */
    private void onRequestBidingAll() {
        try {
            // Marks a user-started load so the poll skips its turn until success or fail clears
            // the flag.
            isLoadingData = true;
            String url = "";
            // Refreshes searchName, categoryIds, mMemberId and tradeName from the parent fragment
            // before each request, so values set directly on these fields can be overwritten here.
            onGetSearchKeys();
            if ("2".equals(type)) {
                url = Url.TradeList.SELL_TO_BID;
            } else if ("1".equals(type)) {
                url = Url.TradeList.BUY_TO_BID;
            }
            NetWork.getInstance().sendRequest(new BLDZEbidingAllRequest(searchName, categoryIds, pageNum, url, pageSize, mMemberId, tradeName,false), this);
        } catch (Exception e) {
            e.printStackTrace();
            // Runs when building or sending the request throws, so the dialog opened for this load
            // does not stay on screen.
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    private void refreshData() {
        // Skipped while a user-started load is in flight. The flag is set in onRequestBidingAll
        // and cleared by any "BLDZEbidingAllRequest" reply or by fail().
        if (!isLoadingData) {//意外情况保护
            try {
                String url = "";
                onGetSearchKeys();
                if ("2".equals(type)) {
                    url = Url.TradeList.SELL_TO_BID;
                } else if ("1".equals(type)) {
                    url = Url.TradeList.BUY_TO_BID;
                }
                // Asks for page 1 with a page size equal to the rows now shown. After three pages
                // of ten, it requests page 1 sized 30, so the poll refreshes every visible row in
                // one call. The extra "refreshData" argument is the tag that success switches on.
                NetWork.getInstance().sendRequest(new BLDZEbidingAllRequest(searchName, categoryIds, 1, url, String.valueOf(dataList.size()), mMemberId, "refreshData",tradeName,false), this);
            } catch (Exception e) {
                e.printStackTrace();
                DialogUtil.getInstance().cancelProgressDialog();
            }
        }
    }

    /**
     * 按分类获取数据
     */
    private void onRequestBidingAllClassGood() {
        try {
            String url = "";
            onGetSearchKeys();
            // For a category query, the category id is also sent as the search keyword, after
            // onGetSearchKeys has filled both fields.
            searchName = categoryIds;
            if ("2".equals(type)) {
                url = Url.TradeList.SELL_TO_BID;
            } else if ("1".equals(type)) {
                url = Url.TradeList.BUY_TO_BID;
            }
            NetWork.getInstance().sendRequest(new BLDZEbidingAllRequest(searchName, categoryIds, pageNum, url, pageSize, mMemberId, tradeName, false), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    /**
     * 解析返回的竞价列表
     */
    private List<BidEntity> initData(String responseString) {
        try {
            List<BidEntity> enterprises = new ArrayList<>();
            JSONObject obj = new JSONObject(responseString);
            // The "data" field must hold a JSON array of bids; Gson maps it straight into
            // BidEntity objects.
            String entStr = obj.getString("data");
            Gson gson = new Gson();
            BidEntity[] arrEnterprise = gson.fromJson(entStr, BidEntity[].class);
            List<BidEntity> enterprise = Arrays.asList(arrEnterprise);
            enterprises.addAll(enterprise);
            // A full page of ten rows sets IsLimit to true, and seven rows set it to false. A poll
            // reply also resets IsLimit: a 30-row poll reply sets it to true.
            IsLimit = false;
            if (enterprise.size() > 9) {//满十条时允许继续加载更多
                IsLimit = true;
            }
            return enterprises;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns an empty list when the body is not valid JSON.
        return new ArrayList<>();
    }


    /**
     * 协议回调，成功
     */
    @Override
    public void success(final String responseString, final Response response, Object... tag) {
        if (getActivity() != null) {
            // Network callbacks may arrive off the main thread, so all view and list changes are
            // posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // Both pull indicators stop and the loading overlay is removed for
                            // every non-empty reply, whatever its tag.
                            mRefreshView.stopRefresh(true);
                            mRefreshView.stopLoadMore(true);
                            mLoadViewHelper.restore();
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request mRequest = response.request();
                                // The tag set by the request builder tells a user load apart from
                                // a poll, and each one treats the list differently.
                                switch (mRequest.tag().toString()) {
                                    case "BLDZEbidingAllRequest":
                                        isLoadingData = false;
                                        BLDZBaseResponse infoResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                        boolean success = infoResponse.success;
                                        String message = infoResponse.message;
                                        if (success) {
                                            if (pageNum == 1) {
                                                // Only page 1 starts from an empty list; a load-more
                                                // reply is appended below the rows already shown.
                                                dataList.clear();
                                            }
                                            dataList.addAll(initData(responseString));
                                            if (dataList.size() != 0) {
                                                mRefreshView.setPullLoadEnable(true);
                                                mRefreshView.setPullRefreshEnable(true);
                                                mAdapter.notifyDataSetChanged();
                                            } else {
                                                mAdapter.notifyDataSetChanged();
                                                // An empty first page disables both pull gestures
                                                // and shows the empty view. Tapping it turns pulling
                                                // back on and reloads page 1.
                                                if (pageNum == 1) {
                                                    mRefreshView.setPullRefreshEnable(false);
                                                    mRefreshView.setPullLoadEnable(false);
                                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            mLoadViewHelper.showLoading();
                                                            mRefreshView.setPullLoadEnable(true);
                                                            mRefreshView.setPullRefreshEnable(true);
                                                            pageNum = 1;
                                                            onRequestBidingAll();
                                                        }
                                                    });
                                                } else {
                                                    // An empty later page means the list is complete, so
                                                    // only load more is switched off.
                                                    mRefreshView.setPullLoadEnable(false);
                                                }
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(message)) {
                                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        break;
                                    case "refreshData":
                                        BLDZBaseResponse infoResponse1 = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                        boolean success1 = infoResponse1.success;
                                        String message1 = infoResponse1.message;
                                        if (success1) {
                                            List<BidEntity> datas;
                                            datas = initData(responseString);
                                            // A poll reply only replaces the list when it holds
                                            // rows. An empty reply leaves the rows unchanged
                                            // unless pageNum is 1, in which case the same empty
                                            // view as a user load appears.
                                            if (datas.size() > 0) {
                                                dataList.clear();
                                                dataList.addAll(datas);
                                                mAdapter.notifyDataSetChanged();
                                            } else {
                                                if (pageNum == 1) {
                                                    mRefreshView.setPullRefreshEnable(false);
                                                    mRefreshView.setPullLoadEnable(false);
                                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            mLoadViewHelper.showLoading();
                                                            mRefreshView.setPullLoadEnable(true);
                                                            mRefreshView.setPullRefreshEnable(true);
                                                            pageNum = 1;
                                                            onRequestBidingAll();
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(message1)) {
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
                        // An empty body still closes the dialog, but it leaves the pull indicators
                        // and isLoadingData unchanged.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });

        }
    }

    /**
     * 协议回调错误
     */
    @Override
    public void fail(int statusCode, final String errorMsg, Object... tag) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing the flag lets polling run again after a failed load, and a failed
                    // load-more gives its page back.
                    if (isLoadingData) {
                        isLoadingData = false;
                        if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                    // These run for every failure, whether it came from a user load or from a
                    // poll.
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                }
            });
        }
    }


    /**
     * 从父Fragment获取搜索条件
     */
    private void onGetSearchKeys() {
        // Only a BLDZEbiddingFragment parent supplies filters. Under any other parent, the current
        // field values are kept.
        if (getParentFragment() != null && getParentFragment() instanceof BLDZEbiddingFragment) {
            searchName = ((BLDZEbiddingFragment) getParentFragment()).getSearchKeys();
            categoryIds = ((BLDZEbiddingFragment) getParentFragment()).getCategoryIds();
            mMemberId = ((BLDZEbiddingFragment) getParentFragment()).getMemberId();
            tradeName = ((BLDZEbiddingFragment) getParentFragment()).getTradeName();
        }
        if (TextUtils.isEmpty(searchName)) {
            searchName = "";
        }
        if (TextUtils.isEmpty(categoryIds)) {
            categoryIds = "";
        }
        // The "全部分类" placeholder means no filter, so it is sent as an empty string. The same rule
        // applies to categoryIds below.
        if (!TextUtils.isEmpty(searchName) && "全部分类".equals(searchName)) {//搜索条件
            searchName = "";
        }
        if (TextUtils.isEmpty(categoryIds)) {
            categoryIds = "";
        }
        if (!TextUtils.isEmpty(categoryIds) && "全部分类".equals(categoryIds)) {//搜索条件
            categoryIds = "";
        }
        if (TextUtils.isEmpty(mMemberId)) {
            mMemberId = "";
        }
    }

    /**
     * 关键字搜索
     *
     * @param searchName 关键字变更，变更必然是从第一页显示
     */
    public void onSearchData(String searchName) {
        pageNum = 1;
        // When the parent is a BLDZEbiddingFragment, onGetSearchKeys replaces this value with the
        // parent's keyword before the request is sent.
        this.searchName = searchName;
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestBidingAll();
    }

    /**
     * 根据分类查询数据
     */
    public void onSearchDataReflush(String searchName) {
        // Like the keyword in onSearchData, this value survives only if the parent does not supply
        // its own category ids.
        this.categoryIds = searchName;
        pageNum = 1;
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestBidingAllClassGood();
    }

    /**
     * Reloads page 1 with the filters read from the parent fragment; the argument itself does not
     * reach the request.
     */
    public void onSearchDataDeliveryPlace(String searchName) {
        pageNum = 1;
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestBidingAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Stops the adapter's timers and this instance's poll, so neither fires after the
            // fragment is destroyed.
            mAdapter.cancelAllTimers();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void lazyLoad() {
        pageNum = 1;
        // Resets to page 1 and opens the dialog before initData sends the request, so the first
        // load always shows progress.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        initData();
    }

    /**
     * Only user-started loads set this flag; polling requests read it but never set it.
     */
    private boolean isLoadingData = false;

    @Override
    public void opreate(int position, Object... objs) {
        // objs[0] is the action name and objs[1] the BidEntity it applies to. Nothing happens when
        // no entity is passed.
        if (objs[1] != null) {
            BidEntity entity = (BidEntity) objs[1];
            switch ((String) objs[0]) {
                case "view":
                    Intent it = new Intent(getActivity(), BLDZBidingDetailActivity.class);
                    it.putExtra("auId", entity.auId);
                    // Unlike the row click, this path sends "auIdType" as "20". Only the "view"
                    // action opens the detail screen; "result" and any other action fall through
                    // to a no-op.
                    it.putExtra("auIdType", "20");
                    it.putExtra("type", type);
                    startActivityForResult(it, 1);
                    break;
                case "result":
                default:
                    break;
            }
        }
    }
}
