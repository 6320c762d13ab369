/*
 * Shows a paged, pull-to-refresh list of bid entries, fetched from the sell or buy endpoint chosen
 * by the "type" argument ("2" or "1"). Each request first takes its search keyword, category ids,
 * member id and trade name from a parent BLDZEbiddingFragment when there is one. The network
 * callbacks hop onto the UI thread. There they replace or extend dataList, which the adapter
 * shares, according to pageNum, and set IsLimit, which decides whether load-more fetches another
 * page. Views must exist before lazyLoad runs, so onCreateView builds and wires them first.
 */
package com.velnevik.runyi.enterprise.fragment.bidding;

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
 * 页面名称:招标页面
 */
public class BLDZEbiddingHistoryListFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {
    /**招标适配器*/
    private BLDZEbiddingItemAdapter mAdapter;
    /**招标数据列表*/
    private List<BidEntity> dataList = new ArrayList<BidEntity>();
    /**下拉刷新、加载更多布局*/
    private XRefreshView mRefreshView;
    /**列表*/
    private ListView mDataLv;
    /**加载帮助类*/
    private LoadViewHelper mLoadViewHelper;
    /**分类ID*/
    public  String categoryIds="";
    /**搜索的关键字*/
    private String searchName;
    /**交货地*/
    public String deliveryPlace="";

    /**适配器使用的标签类型*/
    private String tagType = "03";
    /**是否还有更多数据可加载*/
    private boolean IsLimit = false;
    /**类型 1 买 2 卖*/
    private String type;
    /**页数*/
    private int pageNum = 1;
    public  String categoryName = "";
    /**为true时初始化不显示加载框*/
    private boolean timeFlag = false;
    /**每页条数*/
    private String pageSize = "10";
    /**
     * Set to true each time onRequestBidingAll sends a request; fail reads it to decide whether a
     * failed page number should be rolled back.
     */
    private boolean isLoadingData = false;
    /**
     * Taken from the parent fragment in onGetSearchKeys and forced to "" when empty, so the
     * request never receives null.
     */
    private String mMemberId;
    /** 交易类型*/
    private String tradeName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout attributes on the root that depend on a parent
        // are not applied.
        View view = inflater.inflate(R.layout.bldz_fragment_bidding_buy, null);
        // Only "1" or "2" yields an endpoint; with any other or missing type the url stays empty
        // and no request is ever sent.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        initView(view);
        initListener();
        // The view and listener setup must finish before this flag and lazyLoad, because loading
        // touches mRefreshView and mLoadViewHelper.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success handler clear dataList instead of
                // appending to it.
                pageNum = 1;
                onRequestBidingAll();
                // Load-more is turned back on because reaching the last page or an empty result
                // turns it off.
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // IsLimit is true only when the previous response held more than 9 items. For
                // example, 10 items moves pageNum from 1 to 2 and fetches again; 7 items shows the
                // "finished" toast and disables load-more.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes dataList directly, since the adapter is built on that
                // same list.
                Intent it = new Intent(getActivity(), BLDZBidingDetailActivity.class);
                it.putExtra("auId", dataList.get(i).auId);
                it.putExtra("auIdType", "30");
                it.putExtra("type", type);
                it.putExtra("auIdType", "05");
                // Request code 1 falls to the default branch in onActivityResult, so coming back
                // from the detail page does not reload.
                startActivityForResult(it, 1);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Activity activity = getActivity();
        // Results other than RESULT_OK are ignored. Code 0 stores the returned "categoryId", but
        // onRequestBidingAll re-reads categoryIds from a BLDZEbiddingFragment parent, and that
        // value wins when such a parent exists.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:  //选择分类回调
                    categoryIds = data.getStringExtra("categoryId");
                    pageNum = 1;
                    onRequestBidingAll();
                    break;
                // Code 10 simply reloads from page 1 with the current filters.
                case 10:
                    pageNum = 1;
                    onRequestBidingAll();
                    break;
                default:
                    break;
            }
        }
    }


    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.bldz_bidding_buy_lv);
        //初始化header和footer
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        // The adapter keeps the same dataList instance, so the list is only ever cleared and
        // refilled, never reassigned, and each change is followed by notifyDataSetChanged.
        mAdapter = new BLDZEbiddingItemAdapter(getActivity(), dataList, this, tagType);
        mDataLv.setAdapter(mAdapter);
        // The helper wraps the list view to swap in loading and empty states; restore in success
        // brings the list back.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
    }


    private void initData() {
        // timeFlag set to true suppresses the progress dialog here; a null activity also skips it.
        if (getActivity() != null && !timeFlag) {
            DialogUtil.getInstance().showProgressDialog(getActivity());//展示加载进度弹出框
        }
        onRequestBidingAll();
    }


    /**
     * 获取招标数据
     */
    private void onRequestBidingAll() {
        try {
            // The flag is raised before the filters are read, so even a request that throws counts
            // as loading when fail runs later.
            isLoadingData = true;
            onGetSearchKeys();
            String url = "";
            // "2" picks the sell endpoint and "1" the buy endpoint; the same rule appears in
            // onRequestBidingAllClassGood.
            if ("2".equals(type)) {
                url = Url.TradeList.SELL_BIDED;
            } else if ("1".equals(type)) {
                url = Url.TradeList.BUY_BIDED;
            }
            if (!TextUtils.isEmpty(url)) {
                NetWork.getInstance().sendRequest(new BLDZEbidingAllRequest(searchName, categoryIds, pageNum, url, pageSize,mMemberId,tradeName,false), this);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or sending the request dismisses the dialog, so it is
            // not left on screen.
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    /**
     * 按分类获取招标数据
     */
    private void onRequestBidingAllClassGood() {
        // Unlike onRequestBidingAll, this path never sets isLoadingData, so fail does not roll
        // back pageNum for it.
        try {
            onGetSearchKeys();
            searchName = categoryIds;
            String url = "";
            if ("2".equals(type)) {
                url = Url.TradeList.SELL_BIDED;
            } else if ("1".equals(type)) {
                url = Url.TradeList.BUY_BIDED;
            }
            if (!TextUtils.isEmpty(url)) {
                NetWork.getInstance().sendRequest(new BLDZEbidingAllRequest(searchName, categoryIds, pageNum, url, pageSize,mMemberId,tradeName,false), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    /**
     * Reads the "data" field as a JSON array of BidEntity and returns a fresh list. A
     * JSONException yields an empty list; a Gson parse error is not caught here and reaches the
     * catch in success.
     */
    private List<BidEntity> initData(String responseString) {
        try {
            List<BidEntity> list = new ArrayList<>();
            JSONObject json = new JSONObject(responseString);
            String data = json.getString("data");
            BidEntity[] beans = new Gson().fromJson(data, BidEntity[].class);
            List<BidEntity> beanList = Arrays.asList(beans);
            list.addAll(beanList);
            IsLimit = false;
            // The page size sent is "10", so more than 9 items means a full page and possibly more
            // to come.
            if (beanList.size() > 9) {
                IsLimit = true;
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * 招投标数据请求成功回调
     */
    @Override
    public void success(final String responseString, final Response response, Object... args) {
        final Activity activity = getActivity();
        // With no activity attached, the response is dropped and no indicator is touched.
        if (activity == null)
            return;
        // Views and the adapter may only be changed on the main thread, so all handling runs
        // inside this Runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty body only dismisses the dialog and returns before the refresh
                // indicators are stopped.
                if (TextUtils.isEmpty(responseString)) {
                    DialogUtil.getInstance().cancelProgressDialog();
                    return;
                }
                try {
                    // Indicators are stopped before the response is parsed, so they end whether
                    // the business result is success or failure.
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    mLoadViewHelper.restore();
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (response == null || response.request() == null)
                        return;
                    Request request = response.request();
                    BLDZBaseResponse infoResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                    boolean success = infoResponse.success;
                    String message = infoResponse.message;
                    // A server-side failure shows its message, if any, and leaves dataList as it
                    // was.
                    if (!success) {
                        if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }

                    // The request tag chooses the branch; a tag matching neither case is ignored.
                    String s = request.tag().toString();
                    switch (s) {
                        case "BLDZEbidingAllRequest": //招标
                            // Page 1 replaces the list and later pages append. For example,
                            // pageNum 2 with 10 current items and 10 new ones leaves 20.
                            if (pageNum == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(initData(responseString));
                            if (dataList.size() == 0) {
                                mAdapter.notifyDataSetChanged();
                                // An empty first page disables both gestures and shows the empty
                                // view with a retry handler; any later page that leaves the list
                                // empty only disables load-more.
                                if (pageNum == 1) {
                                    mRefreshView.setPullRefreshEnable(false);
                                    mRefreshView.setPullLoadEnable(false);
                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //点击重新加载
                                            mLoadViewHelper.showLoading();
                                            // Retry turns both gestures back on and reloads from
                                            // page 1.
                                            mRefreshView.setPullLoadEnable(true);
                                            mRefreshView.setPullRefreshEnable(true);
                                            pageNum =1;
                                            onRequestBidingAll();
                                        }
                                    });
                                }else{
                                    mRefreshView.setPullLoadEnable(false);
                                }
                            } else {
                                // A non-empty list turns both gestures back on, undoing an earlier
                                // empty state.
                                mRefreshView.setPullLoadEnable(true);
                                mRefreshView.setPullRefreshEnable(true);
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                        case "refreshData":
                            // This branch replaces the list only when the response has items; an
                            // empty response on page 1 shows the empty view and otherwise keeps
                            // the current list.
                            List<BidEntity> datas = initData(responseString);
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
                                            //点击重新加载
                                            mLoadViewHelper.showLoading();
                                            mRefreshView.setPullLoadEnable(true);
                                            mRefreshView.setPullRefreshEnable(true);
                                            pageNum = 1;
                                            onRequestBidingAll();
                                        }
                                    });
                                }
                            }
                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fail(final int code, final String message, Object... args) {
        final Activity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure leaves the current list as it is, clears the loading flag and the
                // indicators, and a failed load-more gives its page back.
                if (isLoadingData) {
                    isLoadingData = false;
                    if (pageNum > 1) {
                        // For example, a load-more that moved pageNum from 2 to 3 and failed drops
                        // it back to 2, so the next load-more asks for page 3 again.
                        pageNum--;
                    }
                }
                //接口请求失败
                DialogUtil.getInstance().cancelProgressDialog();
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
            }
        });
    }

    /**
     * 获取搜索关键字
     */
    private void onGetSearchKeys() {
        //获取上层页面的分类id
        Fragment fragment = getParentFragment();
        // The parent's values overwrite the fields, including a keyword or ids set just before by
        // onSearchData or onSearchDataReflush.
        if (fragment!=null &&fragment instanceof BLDZEbiddingFragment) {
            searchName = ((BLDZEbiddingFragment) fragment).getSearchKeys();
            categoryIds = ((BLDZEbiddingFragment) fragment).getCategoryIds();
            mMemberId = ((BLDZEbiddingFragment) fragment).getMemberId();
            tradeName = ((BLDZEbiddingFragment) fragment).getTradeName();
        }
        // Null or empty values become "" so the request always gets a string.
        if (TextUtils.isEmpty(searchName)) {
            searchName = "";
        }

        if (TextUtils.isEmpty(categoryIds)) {
            categoryIds = "";
        }


        // The all-categories label counts as no filter and is sent as "".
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

    }


    /**
     * 提供给搜索框的搜索方法
     */
    public void onSearchData(String keys) {
        pageNum = 1;
        // The keyword is used only when there is no BLDZEbiddingFragment parent, since
        // onGetSearchKeys replaces it from such a parent.
        searchName = keys;
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestBidingAll();
    }

    /**
     * 提供给搜索页面进行分类搜索
     *
     * @param ids
     */
    public void onSearchDataReflush(String ids) {
        // These ids are likewise replaced by the parent's in onGetSearchKeys when the parent is a
        // BLDZEbiddingFragment.
        this.categoryIds = ids;
        pageNum = 1;
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestBidingAllClassGood();
    }

    /**
     * 提供给搜索框选择地址的搜索方法
     */
    public void onSearchDataDeliveryPlace(String ids) {
        // Resets to page 1 and reloads with whatever filters onGetSearchKeys collects.
        pageNum = 1;
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestBidingAll();
    }


    /**
     * 清除所有的timer
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter!=null){
            // The adapter owns its timers, so they are stopped here so they do not keep running
            // after the fragment is gone.
            mAdapter.cancelAllTimers();
        }
    }

    @Override
    protected void lazyLoad() {
        // Each lazy load starts over from page 1, so the response replaces the current list.
        pageNum =1;
        //懒加载时请求数据
        DialogUtil.getInstance().showProgressDialog(getActivity());
        initData();
    }


    @Override
    public void opreate(int index, Object... objects) {
        // objects[0] holds the action name and objects[1] the BidEntity; when the item is null the
        // call does nothing.
        if (objects[1] != null) {
            BidEntity item = (BidEntity) objects[1];
            switch ((String) objects[0]) {
                case "view":
                    // "view" opens the detail page much like a row click, with auIdType "30" and
                    // request code 1; "result" and other actions do nothing.
                    Intent it = new Intent(getActivity(), BLDZBidingDetailActivity.class);
                    it.putExtra("auId",item.auId);
                    it.putExtra("auIdType","30");
                    it.putExtra("type",type);
                    startActivityForResult(it, 1);
                    break;
                case "result":

                    break;
                default:
                    break;
            }
        }
    }
}
