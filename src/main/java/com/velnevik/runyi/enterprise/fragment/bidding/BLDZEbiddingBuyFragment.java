/*
 * Shows a paged list of bidding entries in a pull-to-refresh list and keeps it current. The "type"
 * argument picks the sell or buy bidding endpoint. Each request goes through NetWork with this
 * fragment as its callback, and success() tells replies apart by the request tag. Paged loads of
 * 10 rows add to dataList, which the adapter shares. A 20-second timer reloads every row on screen
 * in one request. Search filters are read from the parent BLDZEbiddingFragment before each
 * request, and tapping a row opens the bidding detail screen.
 */
package com.velnevik.runyi.enterprise.fragment.bidding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.lanvolor.bulk.business.entity.BidEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.SearchBidingRequest;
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
 * 
 * 买方竞价
 * 
 */
public class BLDZEbiddingBuyFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    /**
     * Backing list shared with mAdapter, so every change here must be followed by
     * notifyDataSetChanged on the UI thread.
     */
    private List<BidEntity> dataList = new ArrayList<BidEntity>();
    private BLDZEbiddingItemAdapter mAdapter;
    private String type;//1 采购；2:销售
    /**
     * Passed to the adapter at construction; being final, every row is built with the same tag
     * type.
     */
    private final String tagType = "01";//标签默认显示正在竞价的类型
    //商品分类（如蜂蜜，蜜蜂产品等）
    public String categoryIds = "";
    //全国，山东...
    public String deliveryPlace = "";
    //商品种类名称（如金属，非金属）
    String metalName;
    //商品分类全名称（如金属\金银\铜）
    private String tradeName;

    private LoadViewHelper mLoadViewHelper;
    /**
     * True when the last parsed reply held more than 9 rows, meaning another page may exist;
     * onLoadMore reads it to decide whether to ask for the next page.
     */
    private boolean IsLimit = false;
    /**
     * One-based page index sent with each paged request; success() clears the list only when it is
     * 1.
     */
    private int pageNum = 1;
    private String searchName = "";
    public String categoryName = "";
    /**
     * Set by timeHandler and read by initData to decide whether to show the progress dialog.
     */
    private boolean timeFlag = false;
    private String mMemberId;
    /**
     * Page size sent as text; the more-pages test in initData(String) depends on it staying 10.
     */
    private String pageSize = "10";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Reads the list type, metal name and optional search keys from the arguments before
        // building views, because initView and the first load need them.
        final View view = inflater.inflate(R.layout.bldz_fragment_bidding_buy, null);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            metalName = bundle.getString("metalName");

            if (!TextUtils.isEmpty(bundle.getString("mSerchKeys"))) {
                searchName = bundle.getString("mSerchKeys");
            }
        }
        initView(view);
        initListener();
        // isPrepared must be set before lazyLoad, which returns early until the view exists.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops this instance's pending list refresh so the static handler does not fire into a
        // stopped fragment.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing also stops the timer; onResume starts a fresh one.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (handler == null) {
            handler = new Handler();
        }
        // Restarts the 20-second refresh, and if the view already exists, reloads from page 1 so
        // the list is current after returning from the detail screen.
        timeHandler();

        if (isPrepared) {
            pageNum = 1;
            initData();
        }

    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                onRequestBidingAll();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {

                // For example, a first page of 10 rows leaves IsLimit true and this asks for page
                // 2; a page of 7 rows leaves it false, so the user gets the finished toast and
                // load-more is turned off.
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
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                // Opens the detail screen for the tapped row with request code 1, carrying the
                // entry id and list type.
                final Intent it = new Intent(getActivity(), BLDZBidingDetailActivity.class);
                it.putExtra("auId", dataList.get(position).auId);
                it.putExtra("auIdType", "10");
                it.putExtra("type", type);
                it.putExtra("auIdType", "03");
                startActivityForResult(it, 1);
            }
        });

        // Starts the refresh timer when the view is built; timeHandler drops any runnable already
        // pending first, so this instance never has two posted.
        timeHandler();
    }

    /**
     * The handler is static and shared by every instance of this fragment; each instance keeps
     * its own runnable, which holds whatever the latest timeHandler call stored.
     */
    private static Handler handler = new Handler();
    private Runnable runnable;

    // 每20秒刷新一次列表
    private void timeHandler() {
        // Cancels the previous runnable before replacing it. Without this, the old one would keep
        // reposting itself on the shared handler and could not be removed later.
        timeFlag = true;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        runnable = new Runnable() {
            public void run() {
                refreshData();
                // The runnable reposts itself after each run, so it repeats every 20000 ms until
                // removeCallbacks is called with it.
                handler.postDelayed(this, 20000);
            }
        };
        handler.postDelayed(runnable, 20000);
    }

    private void refreshData() {
        // Skips this tick while a paged request is still open, so the whole-list reload cannot
        // overwrite a page that is still arriving.
        if (isLoadingData) {
            return;
        }
        try {

            onGetSearchKeys();
            String url = "";
            if ("2".equals(type)) {
                url = Url.TradeList.SELL_BIDDING;
            } else if ("1".equals(type)) {
                url = Url.TradeList.BUY_BIDDING;
            }
            // Asks for page 1 with a page size equal to the current row count, so a single reply
            // can replace everything shown. For example, after loading two pages it asks for 20
            // rows. The request is marked "refreshData" so success() takes its replace-all branch.
            NetWork.getInstance().sendRequest(new SearchBidingRequest(searchName, categoryIds, 1, url, dataList.size() + "", mMemberId, "refreshData", tradeName, false, metalName), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replies reload. Request code 0 brings back a new category id, and code 10
        // just reloads; both restart at page 1.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 0://分类选择返回;
                        categoryIds = data.getStringExtra("categoryId");
                        pageNum = 1;
                        onRequestBidingAll();
                        break;
                    case 10:
                        pageNum = 1;
                        onRequestBidingAll();
                        break;
                }
        }
    }

    private void initView(final View view) {

        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.bldz_bidding_buy_lv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        // Pinned content keeps the list in place while the header is pulled.
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        // The adapter holds dataList itself rather than a copy, so it sees every later change to
        // it.
        mAdapter = new BLDZEbiddingItemAdapter(getActivity(), dataList, this, tagType);
        mDataLv.setAdapter(mAdapter);
        mLoadViewHelper = new LoadViewHelper(mDataLv);

    }

    private void initData() {
        if (getActivity() != null) {
            if (!timeFlag) {
                DialogUtil.getInstance().showProgressDialog(getActivity());
            }
        }
        // Always sends the request, whether or not a dialog was shown here.
        onRequestBidingAll();
    }

    private void onRequestBidingAll() {
        try {
            // Refreshes searchName, categoryIds, mMemberId and tradeName from the parent before
            // building the request. Any other type leaves the url unset.
            onGetSearchKeys();
            String url = "";
            if ("2".equals(type)) {
                url = Url.TradeList.SELL_BIDDING;
            } else if ("1".equals(type)) {
                url = Url.TradeList.BUY_BIDDING;
            }
            // Marked as loading before sending; success() and fail() clear it, and it makes the
            // timer skip its tick and lets fail() roll back pageNum.
            isLoadingData = true;
            NetWork.getInstance().sendRequest(new SearchBidingRequest(searchName, categoryIds, pageNum, url, pageSize, mMemberId, tradeName, false, metalName), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    private void onRequestBidingAllClassGood() {
        try {
            onGetSearchKeys();
            // Runs after onGetSearchKeys, so the category ids from the parent, or the ones
            // onSearchDataReflush stored, are sent both as the search text and as the category
            // filter.
            searchName = categoryIds;
            String url = "";
            if ("2".equals(type)) {
                url = Url.TradeList.SELL_BIDDING;
            } else if ("1".equals(type)) {
                url = Url.TradeList.BUY_BIDDING;

            }
            isLoadingData = true;
            NetWork.getInstance().sendRequest(new SearchBidingRequest(searchName, categoryIds, pageNum, url, pageSize, mMemberId, tradeName, false, metalName), this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    /**
     * Parses the "data" array of the reply and sets IsLimit. A page of 10 rows sets it true, so
     * another page may exist; 7 rows sets it false. Returns an empty list if the JSON cannot be
     * read.
     */
    private List<BidEntity> initData(final String response) {
        List<BidEntity> listdate = null;
        try {
            listdate = new ArrayList<>();
            final JSONObject mobj = new JSONObject(response);
            final String mData = mobj.getString("data");
            final BidEntity[] mBidEntitys = new Gson().fromJson(mData, BidEntity[].class);
            // Gson fills a BidEntity array from the "data" text; the fixed-size list from
            // Arrays.asList is only copied into listdate, never changed.
            final List<BidEntity> mAuEntityList = Arrays.asList(mBidEntitys);
            listdate.addAll(mAuEntityList);
            IsLimit = false;
            if (mAuEntityList.size() > 9) {
                IsLimit = true;
            } else {
                IsLimit = false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listdate;
    }

    private boolean isLoadingData = false;

    @Override
    public void success(final String responseString, final Response response, final Object... obj) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty body only closes the dialog and clears the loading flag; the refresh
                    // and load-more indicators are left running.
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            mRefreshView.stopRefresh(true);
                            mRefreshView.stopLoadMore(true);
                            mLoadViewHelper.restore();
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response == null || response.request() == null) {
                                return;
                            }
                            final Request request = response.request();
                            // The tag says which kind of request this is: a paged load or the
                            // timer's whole-list reload.
                            String tag = request.tag().toString();
                            switch (tag) {
                                case "SearchBidingRequest":
                                    // Only paged replies clear the loading flag; the timer's reply
                                    // goes through the other branch.
                                    isLoadingData = false;
                                    BLDZBaseResponse infoResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    boolean success = infoResponse.success;
                                    if (success) {
                                        // Page 1 replaces the list and later pages append to it.
                                        // initData(String) also resets IsLimit from this page's
                                        // row count.
                                        if (pageNum == 1) {
                                            BLDZEbiddingBuyFragment.this.dataList.clear();
                                        }
                                        dataList.addAll(initData(responseString));
                                        if (dataList.size() != 0) {
                                            mRefreshView.setPullLoadEnable(true);
                                            mRefreshView.setPullRefreshEnable(true);
                                            mAdapter.notifyDataSetChanged();

                                        } else {
                                            mAdapter.notifyDataSetChanged();
                                            // An empty first page shows the empty view with a
                                            // retry that reloads page 1. An empty later page only
                                            // turns off load-more, so the rows already shown stay.
                                            // For example, with 10 rows shown, an empty page 2
                                            // keeps those 10.
                                            if (pageNum == 1) {
                                                mRefreshView.setPullRefreshEnable(false);
                                                mRefreshView.setPullLoadEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(final View v) {
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        pageNum = 1;
                                                        onRequestBidingAll();
                                                    }
                                                });
                                            } else {
                                                mRefreshView.setPullLoadEnable(false);
                                            }
                                        }
                                    }
                                    break;
                                case "refreshData":
                                    infoResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                    success = infoResponse.success;
                                    if (success) {
                                        // Parsing the timer reply also sets IsLimit from its row
                                        // count. For example, a reload of 20 rows leaves it true.
                                        List<BidEntity> datas = BLDZEbiddingBuyFragment.this.initData(responseString);
                                        if (datas.size() > 0) {
                                            // A non-empty reload replaces the whole list at once.
                                            BLDZEbiddingBuyFragment.this.dataList.clear();
                                            dataList.addAll(datas);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty reload clears the screen only while on page
                                            // 1; after paging, an empty reload leaves the current
                                            // rows in place.
                                            if (pageNum == 1) {
                                                BLDZEbiddingBuyFragment.this.dataList.clear();
                                                mAdapter.notifyDataSetChanged();
                                                mRefreshView.setPullRefreshEnable(false);
                                                mRefreshView.setPullLoadEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(final View v) {
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        pageNum = 1;
                                                        onRequestBidingAll();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        isLoadingData = false;
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(final int errorCode, final String errorInfo, final Object... obj) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed load-more gives its page back, so the next pull asks for it again.
                    if (isLoadingData && pageNum > 1) {
                        pageNum--;
                    }
                    isLoadingData = false;
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                }
            });
        }
    }

    private void onGetSearchKeys() {
        final Fragment mFragment = getParentFragment();
        // When nested in BLDZEbiddingFragment, the parent's values replace the ones stored here,
        // including keys set by onSearchData or onSearchDataReflush. Without such a parent, the
        // stored values are kept.
        if (mFragment != null && mFragment instanceof BLDZEbiddingFragment) {
            searchName = ((BLDZEbiddingFragment) mFragment).getSearchKeys();
            categoryIds = ((BLDZEbiddingFragment) mFragment).getCategoryIds();
            mMemberId = ((BLDZEbiddingFragment) mFragment).getMemberId();
            tradeName = ((BLDZEbiddingFragment) mFragment).getTradeName();
        }
        // Normalises each filter so the request never carries null, and treats the "全部分类" (all
        // categories) choice as no filter.
        if (TextUtils.isEmpty(searchName)) {
            searchName = "";
        }
        if (!TextUtils.isEmpty(searchName) && "全部分类".equals(searchName)) {
            searchName = "";
        }
        if (TextUtils.isEmpty(categoryIds)) {
            categoryIds = "";
        }
        if (!TextUtils.isEmpty(categoryIds) && "全部分类".equals(categoryIds)) {
            categoryIds = "";
        }
        if (TextUtils.isEmpty(mMemberId)) {
            mMemberId = "";
        }
        if (TextUtils.isEmpty(tradeName)) {
            tradeName = "";
        }
    }

    /**
     * Starts a new keyword search at page 1 with a progress dialog; onRequestBidingAll then reads
     * the filters again through onGetSearchKeys.
     */
    public void onSearchData(final String keys) {
        pageNum = 1;
        searchName = keys;
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestBidingAll();
    }

    /**
     * Stores the chosen category ids and reloads through onRequestBidingAllClassGood, which also
     * sends them as the search text.
     */
    public void onSearchDataReflush(final String categoryIds) {
        this.categoryIds = categoryIds;
        pageNum = 1;
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestBidingAllClassGood();

    }

    /**
     * Restarts the paged load at page 1 with a progress dialog.
     */
    public void onSearchDataDeliveryPlace(final String deliveryPlace) {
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
            // Stops the timers the adapter keeps for its rows before the fragment goes away.
            mAdapter.cancelAllTimers();
        }
        if (handler != null) {
            // Removes this instance's runnable from the static handler so it stops posting after
            // destroy.
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void lazyLoad() {
        // isPrepared and isVisible come from BLDZLazyBaseFragment; loading waits until the view is
        // built and the fragment is visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        pageNum = 1;
        // Shows the dialog here, then loads page 1 through initData.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        initData();

    }

    @Override
    public void opreate(final int index, final Object... objs) {
        // Expects objs[0] to be the action name and objs[1] the row's BidEntity; with fewer than
        // two entries the index lookup throws.
        if (objs[1] == null) {
            return;
        }
        final BidEntity item = (BidEntity) objs[1];
        // "view" opens the detail screen with request code 1, the same as a row tap; "result" and
        // any other action do nothing.
        switch ((String) objs[0]) {
            case "view":
                final Intent it = new Intent(getActivity(), BLDZBidingDetailActivity.class);
                it.putExtra("auId", item.auId);
                it.putExtra("auIdType", "03");
                it.putExtra("type", type);
                it.putExtra("auIdType", "03");
                startActivityForResult(it, 1);
                break;
            case "result":
                break;

            default:
        }
    }
}
