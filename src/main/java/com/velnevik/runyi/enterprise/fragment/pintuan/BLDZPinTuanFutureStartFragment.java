/*
 * Shows a paged, filterable list of group-buy entries and opens a web detail page when a row is
 * tapped. Every load goes through getPinTuanList, which sends a BLDZPinTuanListRequest with the
 * current publish state, category, delivery place, keyword and page number, and registers this
 * fragment as the callback. success() and fail() then update the UI on the main thread. success()
 * reads the shared mPageNum to decide between replacing the list (page 1) and appending to it
 * (later pages). Pull-to-refresh, load-more, the filter setters, tab visibility and the retry
 * button on the empty view all funnel into the same request method.
 */
package com.velnevik.runyi.enterprise.fragment.pintuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZPinTuanListBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZPinTuanListRequest;
import com.velnevik.response.BLDZPinTuanListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZPinTuanFutureStartAdapter;
import com.velnevik.runyi.enterprise.fragment.BLDZPinTuanFragment;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZPinTuanFutureStartFragment extends BaseFragment implements NetWorkCallback {
    private XRefreshView xrv_pintuan;
    private ListView lv_pintuan_data;

    private LoadViewHelper mLoadViewHelper;
    /**
     * Page number of the most recent request. getPinTuanList sets it before sending, and success()
     * reads it when the reply arrives: 1 replaces the list, anything above 1 appends to it.
     */
    private int mPageNum = 1;
    /**
     * The publish state, keyword, category and delivery place are passed unchanged to every
     * request. They stay null until fragment arguments or the setters below fill them.
     */
    private String mPublishStat;
    private String mKeyWord;
    private String mCategoryIds;
    private String mDeliveryPlace;

    private BLDZPinTuanFutureStartAdapter mPinTuanListAdapter;
    private List<BLDZPinTuanListBean> mFutureStartPinTuanList;
    /**
     * List size after the last render, used by loadMoreData to jump to the first new row. For
     * example, with 10 rows shown, index is 10; appending 10 more selects row 10 and sets index to
     * 20.
     */
    private int index = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bldz_pintuan_list, null);

        // Only keyWord and publishStat come from the arguments; without a bundle, both stay null
        // and are sent as null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mKeyWord = bundle.getString("keyWord");
            mPublishStat = bundle.getString("publishStat");
        }
        initView(view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        // Loads at view creation only when the tab is already visible. Otherwise
        // setUserVisibleHint triggers the first load once the view exists.
        if (getUserVisibleHint()) {
            getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);
        }
    }

    private void initView(View view) {

        xrv_pintuan = (XRefreshView) view.findViewById(R.id.xrv_pintuan);
        lv_pintuan_data = (ListView) view.findViewById(R.id.lv_pintuan_data);
    }

    private void initData() {
        // The helper wraps the list view to swap in loading and empty states; success() calls
        // restore() to bring the list back.
        mLoadViewHelper = new LoadViewHelper(lv_pintuan_data);
        mPinTuanListAdapter = new BLDZPinTuanFutureStartAdapter(getActivity());
        xrv_pintuan.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes success() replace the whole list rather than append.
                mPageNum = 1;
                getPinTuanList(mPublishStat, mPageNum, mCategoryIds, mDeliveryPlace, mKeyWord);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with page 2 loaded, this requests page 3, and success() appends its
                // rows.
                mPageNum++;
                getPinTuanList(mPublishStat, mPageNum, mCategoryIds, mDeliveryPlace, mKeyWord);
            }
        });

        lv_pintuan_data.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The detail URL is the configured prefix plus the tapped entry's own URL plus a
                // versionFlag chosen by BLDZStyleUtil.isTrade. The row position indexes
                // mFutureStartPinTuanList directly.
                String detailPrefixionUrl = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl();
                String detailUrl = mFutureStartPinTuanList.get(position).moblieDetailUrl;
                String allUrl = detailPrefixionUrl + detailUrl;
                // Without an app store controller the tap does nothing.
                if (ICContext.getInstance().getAppStoreController() != null) {

                    if (BLDZStyleUtil.isTrade) {
                        String url = allUrl +"&versionFlag=trade";
                        Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "拼团详情");
                        startActivity(intent);
                    } else {
                        String url = allUrl + "&versionFlag=opportunity";
                        Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "拼团详情");
                        startActivity(intent);
                    }
                }

            }
        });

    }

    /**
     * 当某个fragment展示在viewpager中调用的方法
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreateView; the getView() check defers that case to
        // onViewCreated.
        if (isVisibleToUser && getView() != null) {
            // Fetches the first page each time this tab becomes visible, so switching tabs
            // reloads it.
            getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);
        }
    }

    /**
     * Each setter stores one filter and reloads from page 1 with all current filters combined, so
     * earlier filters persist.
     */
    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
        getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);
    }

    public void setProviceAndCity(String deliveryPlace) {
        mDeliveryPlace = deliveryPlace;
        getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);
    }

    public void setProductCatagory(String categoryIds) {
        mCategoryIds = categoryIds;
        getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);
    }

    public void getPinTuanList(String publishStat, int pageNum, String categoryStr, String deliveryArr, String keyword) {
        // Records the requested page, which success() reads to replace or append the list. The
        // dialog is dismissed in success() or fail().
        mPageNum = pageNum;
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZPinTuanListRequest(publishStat, pageNum, categoryStr, deliveryArr, keyword), this);
    }

    /**
     * Used only for page 1. The adapter receives the new list and is set again, and index records
     * the row count for the next append.
     */
    private void refreshView() {
        mPinTuanListAdapter.update(mFutureStartPinTuanList);
        lv_pintuan_data.setAdapter(mPinTuanListAdapter);
        index = mFutureStartPinTuanList.size();
    }

    /**
     * Appends to the same list the adapter was last updated with, re-sets the adapter, then
     * scrolls to the first appended row using the previous size in index.
     */
    private void loadMoreData(List<BLDZPinTuanListBean> datas) {
        mFutureStartPinTuanList.addAll(datas);
        lv_pintuan_data.setAdapter(mPinTuanListAdapter);
        lv_pintuan_data.setSelection(index);
        index = mFutureStartPinTuanList.size();
    }

    @Override
    public void success(final String responseString, final Response response, Object... objects) {
        // The reply can arrive after the fragment is detached, when getActivity() returns null and
        // runOnUiThread could not be called.
        if (getActivity() == null) {
            return;
        }

        //在主线程中执行
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Both indicators are stopped and the dialog dismissed before parsing, so
                        // an exception in parsing still leaves the UI idle.
                        xrv_pintuan.stopRefresh(true);
                        xrv_pintuan.stopLoadMore(true);
                        mLoadViewHelper.restore();
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Replies are dispatched by the request's tag string; a reply with any
                            // other tag only gets the indicator and dialog cleanup above.
                            switch (request.tag().toString()) {
                                case "BLDZPinTuanListRequest": {
                                    BLDZPinTuanListResponse futureStartPinTuanResponse = new Gson().fromJson(responseString, BLDZPinTuanListResponse.class);
                                    // When the server reports failure, nothing beyond that cleanup
                                    // changes, and the current rows stay on screen.
                                    if (futureStartPinTuanResponse.success) {
                                        // Pulling is re-enabled here because an empty first page
                                        // or fail() may have turned it off.
                                        xrv_pintuan.setPullLoadEnable(true);
                                        xrv_pintuan.setPullRefreshEnable(true);
                                        if (mPageNum == 1) {
                                            mFutureStartPinTuanList = futureStartPinTuanResponse.data;
                                            if (mFutureStartPinTuanList != null && mFutureStartPinTuanList.size() > 0) {
                                                refreshView();
                                            } else {
                                                // An empty first page disables both pull gestures
                                                // and shows the empty view with a retry handler.
                                                xrv_pintuan.setPullRefreshEnable(false);
                                                xrv_pintuan.setPullLoadEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // Retry shows the loading state, re-enables pulling
                                                        // and restarts from page 1. It uses the parent
                                                        // BLDZPinTuanFragment's current keyword, so a
                                                        // keyword entered while the list was empty is
                                                        // applied.
                                                        mLoadViewHelper.showLoading();
                                                        xrv_pintuan.setPullLoadEnable(true);
                                                        xrv_pintuan.setPullRefreshEnable(true);
                                                        mPageNum = 1;
                                                        BLDZPinTuanFragment parentFragment = (BLDZPinTuanFragment) getParentFragment();
                                                        mKeyWord = parentFragment.getKeyWord();
                                                        getPinTuanList(mPublishStat, mPageNum, mCategoryIds, mDeliveryPlace, mKeyWord);
                                                    }
                                                });
                                            }
                                        } else {
                                            // An empty later page only shows a "no more data"
                                            // toast. mPageNum keeps that page's number, so after
                                            // page 3 comes back empty, the next load-more asks for
                                            // page 4.
                                            if (mPageNum > 1) {
                                                if (futureStartPinTuanResponse.data != null && futureStartPinTuanResponse.data.size() > 0) {
                                                    loadMoreData(futureStartPinTuanResponse.data);
                                                } else {
                                                    ToastUtil.showToast(BLDZPinTuanFutureStartFragment.this.getActivity(), "没有更多数据了");
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }

                        }
                    } catch (Exception e) {
                        // Parse or UI errors are only printed; the indicators and dialog were
                        // already cleared above.
                        e.printStackTrace();
                    }
                } else {
                    // An empty body dismisses the dialog and stops the refresh indicators; the list
                    // is left as it is.
                    xrv_pintuan.stopRefresh(true);
                    xrv_pintuan.stopLoadMore(true);
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }


    @Override
    public void fail(int code, String message, Object... objects) {
        // The same detach guard as in success(), since the callback may outlive the fragment.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // stopRefresh(false) reports the refresh as failed. Both gestures are then
                // disabled and the list is replaced by the empty view, whose retry handler matches
                // the empty-page retry in success().
                xrv_pintuan.stopRefresh(false);
                xrv_pintuan.stopLoadMore(true);
                xrv_pintuan.setPullLoadEnable(false);
                xrv_pintuan.setPullRefreshEnable(false);
                DialogUtil.getInstance().cancelProgressDialog();
                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLoadViewHelper.showLoading();
                        xrv_pintuan.setPullLoadEnable(true);
                        xrv_pintuan.setPullRefreshEnable(true);
                        mPageNum = 1;
                        BLDZPinTuanFragment parentFragment = (BLDZPinTuanFragment) getParentFragment();
                        mKeyWord = parentFragment.getKeyWord();
                        getPinTuanList(mPublishStat, mPageNum, mCategoryIds, mDeliveryPlace, mKeyWord);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter owns timers, which are cancelled here so they stop when the fragment is
        // destroyed.
        mPinTuanListAdapter.cancelAllTimers();
    }

}
