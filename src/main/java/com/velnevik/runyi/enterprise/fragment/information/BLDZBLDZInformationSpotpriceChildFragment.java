/*
 * Loads a paged list of trade-dynamic entries into a ListView with pull-to-refresh and
 * pull-to-load-more. Each request goes through onRequestData, which reads the area from the parent
 * spot-price fragment and sends page pageNum of size pageSize; success or fail come back through
 * NetWorkCallback and are moved onto the UI thread. pageNum, totalPage and mDataList are shared by
 * the listeners, callbacks and retries: page 1 replaces the list, later pages append to it, and a
 * failure steps pageNum back so the same page is asked for again. A refresh, a new search, a
 * visibility change or an area change from the parent restarts at page 1.
 */
package com.velnevik.runyi.enterprise.fragment.information;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZInformationTradeDynamicBean;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZInformationTradeDynamicListRequest;
import com.velnevik.response.BLDZInformationTradeDynamicListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationSpotpriceTradeDynamicAdapter;
import com.velnevik.runyi.enterprise.fragment.BLDZInformationFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 现货报价Fragment Child
 *
 */

public class BLDZBLDZInformationSpotpriceChildFragment extends BLDZInformationBaseFragment implements NetWorkCallback {
    /**
     * Argument keys written by newInstance and read back in initData.
     */
    private static final String EXTRA_TRADE_DYNAMIC_TYPE = "tradedynamic_big_type";
    private static final String EXTRA_TRADE_DYNAMIC_AREA = "tradedynamic_area";
    /**
     * 现货交易动态数据
     */
    private List<BLDZInformationTradeDynamicBean> mDataList = new ArrayList<BLDZInformationTradeDynamicBean>();
    private BLDZInformationSpotpriceTradeDynamicAdapter mAdapter;
    private ListView mDataLv;
    /**
     * 当前是第几页
     */
    private int pageNum = 1;
    /**
     * 每页条目数量
     */
    private int pageSize = 10;
    /**
     * 总页数
     */
    private int totalPage;
    /**
     * Type sent with every request, fixed from the arguments.
     */
    private String mTradedynamicType;
    /**
     * Set from the arguments in initData but replaced by the parent's area on every onRequestData
     * call.
     */
    private String mTradedynamicArea;

    /**
     * 页面刷新组件
     */
    private XRefreshView mRefreshView;
    private LoadViewHelper mLoadViewHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.bldz_fragment_information_spotprice_child, null);
        initView(contentView);
        initListener();
        initData();
        // Page 1 is requested as soon as the view is built, before any refresh gesture.
        onRequestData();
        return contentView;
    }

    private void initListener() {
        //下拉刷新和上拉加载更多的监听
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts at page 1 and turns load-more back on, since
                // reaching the last page or an empty later page turns it off.
                pageNum = 1;
                onRequestData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // totalPage comes from the last response's pageCount. With totalPage 3, load-more
                // asks for pages 2 and 3, and a fourth pull shows the finished toast and disables
                // load-more.
                if (pageNum < totalPage) {
                    pageNum++;
                    onRequestData();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });

    }

    private void initView(View contentView) {
        mDataLv = (ListView) contentView.findViewById(R.id.bldz_information_spotprice_tradedynamic_lv);
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView = (XRefreshView) contentView.findViewById(R.id.bldz_information_xrefreshview);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));

    }

    private void initData() {
        mTradedynamicType = getArguments().getString(EXTRA_TRADE_DYNAMIC_TYPE);
        mTradedynamicArea = getArguments().getString(EXTRA_TRADE_DYNAMIC_AREA);
        mAdapter = new BLDZInformationSpotpriceTradeDynamicAdapter(getActivity(), mDataList);
        mDataLv.setAdapter(mAdapter);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);
    }

    /**
     * 请求交易动态数据
     */
    private void onRequestData() {
        // The cast requires this fragment to be a child of BLDZBLDZInformationSpotpriceFragment;
        // the area is the current text of that fragment's label.
        mTradedynamicArea = ((BLDZBLDZInformationSpotpriceFragment) getParentFragment()).getArea();
        // The label "全国" is sent as an empty area string.
        if (mTradedynamicArea.equals("全国")) {
            mTradedynamicArea = "";
        }
        // The returned call is kept in mCall, and the response comes back to success or fail on
        // this fragment.
        mCall = NetWork.getInstance().sendRequest(new BLDZInformationTradeDynamicListRequest(pageNum, pageSize, mTradedynamicArea, mTradedynamicType), this);
    }


    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // A callback that arrives after the fragment has left its activity is dropped, so no view
        // is touched.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indicators stop and any loading or empty view is removed before the
                    // response is examined.
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    mLoadViewHelper.restore();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The request's tag selects the handler; only the trade-dynamic
                                // list tag is handled, and any other tag leaves everything
                                // unchanged.
                                switch (request.tag().toString()) {
                                    case "BLDZInformationTradeDynamicListRequest":
                                        Log.i("BLDZInformationTradeDynamicListRequest", responseString);
                                        BLDZInformationTradeDynamicListResponse tradeDynamicListResponse = new Gson().fromJson(responseString, BLDZInformationTradeDynamicListResponse.class);
                                        if (tradeDynamicListResponse != null && tradeDynamicListResponse.data != null && !tradeDynamicListResponse.data.isEmpty()) {
                                            mDataLv.setVisibility(View.VISIBLE);
                                            // Page 1 replaces the list and later pages append to
                                            // it. The pageCount of each non-empty response updates
                                            // totalPage for the next load-more check.
                                            if (pageNum == 1) {
                                                mDataList.clear();
                                            }
                                            mDataList.addAll(tradeDynamicListResponse.data);
                                            if (mAdapter == null) {
                                                mAdapter = new BLDZInformationSpotpriceTradeDynamicAdapter(getActivity(), mDataList);
                                                mDataLv.setAdapter(mAdapter);
                                            }
                                            totalPage = tradeDynamicListResponse.pageCount;
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty first page clears the list, disables both
                                            // gestures and shows the empty view. Its click turns
                                            // the gestures back on and asks for page 1 again,
                                            // since pageNum is still 1.
                                            if (pageNum == 1) {
                                                mRefreshView.setPullLoadEnable(false);
                                                mRefreshView.setPullRefreshEnable(false);
                                                mDataList.clear();
                                                mAdapter.notifyDataSetChanged();
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        onRequestData();
                                                    }
                                                });
                                            } else {
                                                // An empty later page keeps the rows already loaded
                                                // and only stops further load-more.
                                                mRefreshView.setPullLoadEnable(false);
                                            }
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // A parse or other error shows the empty view. Its retry requests the
                            // failed page again.
                            final int failedPage = pageNum;
                            // Example: page 3 fails to parse, so pageNum drops to 2 and a later
                            // load-more would ask for 3 again, while a retry click sets it back to
                            // 3 directly.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The retry refreshes mSearchKey from the parent only when
                                    // that parent is a BLDZInformationFragment.
                                    if (getParentFragment() instanceof BLDZInformationFragment) {
                                        mSearchKey = ((BLDZInformationFragment) getParentFragment()).getSearchKey();
                                    }
                                    mLoadViewHelper.showLoading();
                                    pageNum = failedPage;
                                    onRequestData();
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * A failure stops the indicators and steps pageNum back from a failed later page, leaving the
     * list as it was.
     */
    @Override
    public void fail(int code, String message, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                }
            });
        }
    }

    /**
     * Builds the child with its type and initial area in the arguments; a child created without
     * these arguments fails in initData.
     */
    public static BLDZBLDZInformationSpotpriceChildFragment newInstance(String tradedynamicType, String tradedynamicArea) {
        BLDZBLDZInformationSpotpriceChildFragment childFragment = new BLDZBLDZInformationSpotpriceChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TRADE_DYNAMIC_TYPE, tradedynamicType);
        bundle.putString(EXTRA_TRADE_DYNAMIC_AREA, tradedynamicArea);
        childFragment.setArguments(bundle);
        return childFragment;
    }

    @Override
    public void onRequestData(String searchKey) {
        // Called by the parent after an area change. Restarts at page 1 and re-enables both
        // gestures, which an empty first page may have turned off.
        super.onRequestData(searchKey);
        pageNum = 1;
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPullRefreshEnable(true);
        onRequestData();
    }

    /**
     * Set to true when a visibility change arrives after the view exists, and false otherwise.
     */
    private boolean isViewShown = false;

    /**
     * Once the view exists, any change of visibility, shown or hidden, stops both indicators and
     * requests again from page 1, with load-more back on as after a refresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView, so a hint that arrives earlier only clears the
        // flag.
        if (getView() != null) {
            isViewShown = true;
            if (mRefreshView != null) {
                mRefreshView.stopLoadMore(true);
                mRefreshView.stopRefresh(true);
                mRefreshView.setPullLoadEnable(true);
            }
            pageNum = 1;
            onRequestData();
        } else {
            isViewShown = false;
        }
    }
}
