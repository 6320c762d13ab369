/*
 * Shows a paged, pull-to-refresh list of spot price rows fetched over the network, keeping only
 * the rows whose average value passes onHandData's filter. onCreateView builds the views,
 * listeners and adapter, and it sends the page-1 request unless setUserVisibleHint has already run
 * with a view. Pull-to-refresh and each visible hint restart at page 1, and load-more steps
 * pageNum toward totalPage, all through onRequestData. Its answer lands in success or fail, which
 * do their work on the UI thread. success replaces the rows for page 1 and appends them for later
 * pages, and tapping a row opens a web detail page keyed by that row's encoded price name.
 */
package com.velnevik.runyi.enterprise.fragment.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZInformationPriceWindowListBean;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZInformationSpotpriceListRequest;
import com.velnevik.response.BLDZInformationPriceWindowListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationPriceWindowItemAdapter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.XRefreshViewWriteFooter;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZInformationApi;
import com.velnevik.util.BLDZRegularCheckUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Registers itself as the NetWorkCallback for every request it sends, so replies for page 1 and
 * for later pages share the same success and fail handlers.
 */
public class BLDZBLDZInformationPriceWindowChildFragment extends BLDZInformationBaseFragment implements NetWorkCallback {

    private LoadViewHelper mLoadViewHelper;
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    /**
     * The filtered rows on screen, handed to the adapter in initData. A page-1 result clears it,
     * later pages append to it, and notifyDataSetChanged follows each change.
     */
    private List<BLDZInformationPriceWindowListBean> mDataList = new ArrayList<>();
    private BLDZInformationPriceWindowItemAdapter mAdapter;
    /**
     * The latest request. It is cancelled when a pull-to-refresh or a visible hint starts page 1
     * over.
     */
    private Call mCall;
    /**
     * Copied from pageCount on each non-empty response. Until then it is 0, so any load-more takes
     * the finished branch.
     */
    private int totalPage;

    /**
     * The 1-based page to request. success treats page 1 as a replacement and any higher page as
     * an append.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    protected boolean isVisible;
    /**
     * Set once setUserVisibleHint has been called while a view existed. onCreateView
     * then skips its own first request.
     */
    private boolean isViewShown;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_information_datafuture_child, null);
        // The views have to be looked up before initListener and initData use them, which fixes
        // this call order.
        initView(view);
        initListener();
        initData();
        if (!isViewShown) {
            // Requests the page that pageNum currently holds, which is 1 for a new fragment.
            onRequestData();
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1 after dropping any request still running. It re-enables
                // load-more because reaching the last page had switched it off.
                if (mCall != null) {
                    mCall.cancel();
                }
                pageNum = 1;
                onRequestData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With totalPage 4 and pageNum 3, page 4 is requested. With pageNum 4, a toast
                // reports that everything is loaded, the footer stops and load-more is disabled.
                if (pageNum < totalPage) {
                    pageNum++;
                    onRequestData();

                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish),
                            Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
        // 价格趋势item点击事件，弹出详情
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BLDZInformationPriceWindowListBean data = mDataList.get(position);
                // The tap is ignored when no app store controller is available.
                if (ICContext.getInstance().getAppStoreController() != null) {
                    // The row's spotpriceName goes through getBase64Encode and is appended as
                    // priceName to the priceline route under the detail base URL.
                    String url = BLDZInformationApi.getInformationDetailUrl() + "index.html#!/priceline?priceName=" +
                            BLDZRegularCheckUtil.getBase64Encode(data.spotpriceName);
                    Intent intent =
                            ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "详情",
                                    "1");
                    startActivity(intent);
                }
            }
        });
    }

    private void initView(View view) {

        mDataLv = (ListView) view.findViewById(R.id.bldz_information_lv);
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        // The helper wraps the list view. success and the empty-view retry call restore, showEmpty
        // and showLoading through it.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setCustomFooterView(new XRefreshViewWriteFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        // Load-more is on from the start. Only the last page or an empty first page turns it off.
        mRefreshView.setPullLoadEnable(true);

    }

    private void initData() {
        // Builds the adapter over mDataList, so later results just call notifyDataSetChanged.
        mAdapter = new BLDZInformationPriceWindowItemAdapter(getActivity(), mDataList);
        mDataLv.setAdapter(mAdapter);
    }

    private void onRequestData() {
        // Keeps the call in mCall for later cancellation. Besides the current page and page size,
        // the request takes two empty strings.
        mCall = NetWork.getInstance().sendRequest(
                new BLDZInformationSpotpriceListRequest(pageNum, pageSize, "", ""), this);
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {

        // Without an attached activity the reply is discarded, since runOnUiThread and the list
        // updates need one.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stopping both indicators first means they end whatever follows, whether that
                    // is an empty body, another tag or a parse failure.
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    // A null or empty body leaves the rows untouched.
                    if (!TextUtils.isEmpty(responseString)) {

                        try {
                            mLoadViewHelper.restore();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // Replies are matched by the string form of the request tag. Only
                                // the spot price request name is handled, other tags are ignored,
                                // and a null tag throws into the catch below.
                                switch (request.tag().toString()) {
                                    case "BLDZInformationSpotpriceListRequest":
                                        Log.i("InformationDatajijia", responseString);
                                        BLDZInformationPriceWindowListResponse response1 =
                                                new Gson().fromJson(
                                                        responseString,
                                                        BLDZInformationPriceWindowListResponse.class);
                                        if (response1 != null && null != response1.data && !response1.data.isEmpty()) {
                                            // Clearing only for page 1 keeps the earlier rows
                                            // visible until a new first page has been received and
                                            // parsed.
                                            if (pageNum == 1) {
                                                mDataList.clear();
                                            }

                                            // totalPage follows the pageCount of every non-empty
                                            // page.
                                            totalPage = response1.pageCount;
                                            List<BLDZInformationPriceWindowListBean> temp = response1.data;
                                            // The filter can shrink a page, even to nothing. A
                                            // page whose rows are all filtered out still takes
                                            // this branch, so totalPage is updated but no row is
                                            // added.
                                            List<BLDZInformationPriceWindowListBean> result = onHandData(temp);
                                            mDataList.addAll(result);
                                            if (mAdapter == null) {
                                                mAdapter =
                                                        new BLDZInformationPriceWindowItemAdapter(getActivity(), mDataList);
                                                mDataLv.setAdapter(mAdapter);
                                            } else {
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        } else {

                                            // On an empty first page the rows are cleared, both
                                            // pull gestures are locked and the empty view appears.
                                            // Its tap shows loading, unlocks the gestures and asks
                                            // again for page 1.
                                            if (pageNum == 1) {
                                                mDataList.clear();
                                                mAdapter.notifyDataSetChanged();
                                                mRefreshView.setPullLoadEnable(false);
                                                mRefreshView.setPullRefreshEnable(false);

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
                                                // An empty later page keeps what is shown and leaves
                                                // load-more enabled. pageNum stays advanced and
                                                // totalPage keeps its old value.
                                                mRefreshView.setPullLoadEnable(true);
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
                    }
                }
            });
        }

    }

    @Override
    public void fail(int code, String message, Object... args) {

        // A failure ends the loading indicators and steps pageNum back so the failed page is
        // fetched again. The rows stay as they were.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // pageNum never drops below 1. For example, a failed load-more from page 1 to
                    // page 2 returns pageNum to 1, and a failed refresh leaves it at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);

                }
            });
        }
    }

    // 只保留均价有效且在 (0, 1000000] 范围内的数据
    private List<BLDZInformationPriceWindowListBean> onHandData(List<BLDZInformationPriceWindowListBean> temp) {
        List<BLDZInformationPriceWindowListBean> data = new ArrayList<>();
        try {
            // For example, an avg of 12.5 or 1000000 is kept, while 0, -3, 1000000.5, "-" and an
            // empty avg are dropped. A null list yields an empty result.
            if (temp != null) {
                for (BLDZInformationPriceWindowListBean bean : temp) {
                    if (!TextUtils.isEmpty(bean.avg)
                            && !TextUtils.equals("null", bean.avg)
                            && !TextUtils.equals("-", bean.avg)) {
                        // An avg that is not a number throws here, and only that bean is skipped.
                        try {
                            // A non-numeric avg such as "abc" throws here. The inner catch drops
                            // only that bean and the loop goes on.
                            Double dfMatchValue = Double.valueOf(bean.avg);
                            if (!(dfMatchValue <= 0.000) && !(dfMatchValue > 1000000)) {
                                data.add(bean);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Creates the fragment and attaches an empty arguments Bundle to it.
     */
    public static BLDZBLDZInformationPriceWindowChildFragment newInstance(String mCurExchangeCode) {
        BLDZBLDZInformationPriceWindowChildFragment fragment = new BLDZBLDZInformationPriceWindowChildFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Once the view exists, reloads from page 1 each time the fragment becomes visible.
        super.setUserVisibleHint(isVisibleToUser);
        // isViewShown is cleared when the hint arrives before the view exists, which makes
        // onCreateView send the first request. A hidden hint with a view only sets the flag.
        if (getView() != null) {
            isViewShown = true;
            if (isVisibleToUser) {
                if (mCall != null) {
                    mCall.cancel();
                }
                pageNum = 1;
                onRequestData();
                mRefreshView.setPullLoadEnable(true);
            }
        } else {
            isViewShown = false;
        }
    }
}
