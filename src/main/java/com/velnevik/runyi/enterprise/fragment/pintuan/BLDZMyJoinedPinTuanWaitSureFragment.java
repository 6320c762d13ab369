/*
 * Lists BLDZMyJoinedPinTuanListBean rows for publish status "30", paged, with pull-to-refresh and
 * pull-to-load-more. getMyJoinedPinTuan sends each request through NetWork, and the reply returns
 * to this fragment's success or fail. Both first capture the activity once and then work on its UI
 * thread. When the reply arrives, the value in mPageNum decides whether page data replaces the
 * list (page 1) or is appended (later pages). initView must bind the refresh view and list in
 * onCreateView before initData builds the load helper, the adapter and the listener on them.
 */
package com.velnevik.runyi.enterprise.fragment.pintuan;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZMyJoinedPinTuanListBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZMyJoinedPinTuanListRequest;
import com.velnevik.response.BLDZMyJoinedPinTuanListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZMyJoinedPinTuanWaitSureAdapter;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我参与的拼团待确认
 */
public class BLDZMyJoinedPinTuanWaitSureFragment extends BaseFragment implements NetWorkCallback {
    /**
     * Fixed publish status passed in every request from this fragment.
     */
    private String mPublishStatus = "30";
    /**
     * Page to request next; success checks it on arrival, where 1 means replace and greater than 1
     * means append.
     */
    private int mPageNum = 1;
    /**
     * Rows shown before the last append, used by loadMoreData as the scroll target for the first
     * new row.
     */
    private int lastItemIndex = 0;

    private XRefreshView xrv_my_joined_pintuan;
    private ListView lv_my_joined_pintuan;

    private LoadViewHelper mLoadViewHelper;
    /**
     * Accumulates rows across pages and is handed whole to the adapter on every update.
     */
    private ArrayList<BLDZMyJoinedPinTuanListBean> mJoinedPinTuanList = new ArrayList<>();
    private BLDZMyJoinedPinTuanWaitSureAdapter mJoinedPinTuanAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are dropped.
        View view = inflater.inflate(R.layout.fragment_bldz_my_joined_pintuan, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates the adapter and mLoadViewHelper that success relies on, so it has to come before
        // the first request.
        initData();
        // Fetches for a tab that is visible when its view is created; setUserVisibleHint does
        // nothing while getView() is null.
        if (getUserVisibleHint()) {
            mPageNum = 1;
            getMyJoinedPinTuan(mPublishStatus, mPageNum);
        }
    }

    private void initView(View view) {
        xrv_my_joined_pintuan = (XRefreshView) view.findViewById(R.id.xrv_my_joined_pintuan);
        lv_my_joined_pintuan = (ListView) view.findViewById(R.id.lv_my_joined_pintuan);
    }

    private void initData() {
        mLoadViewHelper = new LoadViewHelper(lv_my_joined_pintuan);
        mJoinedPinTuanAdapter = new BLDZMyJoinedPinTuanWaitSureAdapter(getActivity());
        // onRefresh goes back to page 1; onLoadMore raises the page first, so the reply lands in
        // the append branch.
        xrv_my_joined_pintuan.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                getMyJoinedPinTuan(mPublishStatus, mPageNum);
                // Re-enables load-more, which the empty-page and failure paths disable.
                xrv_my_joined_pintuan.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: after page 1, this makes mPageNum 2, and a non-empty reply is appended
                // through loadMoreData.
                mPageNum++;
                getMyJoinedPinTuan(mPublishStatus, mPageNum);
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the list is reloaded from page 1.
        if (isVisibleToUser && getView() != null) {
            mPageNum = 1;
            getMyJoinedPinTuan(mPublishStatus, mPageNum);
        }
    }

    /**
     * Closes any progress dialog, then queues the request; the result comes back through success
     * or fail of this fragment.
     */
    public void getMyJoinedPinTuan(String publishStatus, int pageNum) {
        DialogUtil.getInstance().cancelProgressDialog();
        NetWork.getInstance().sendRequest(new BLDZMyJoinedPinTuanListRequest(publishStatus, pageNum), this);
    }

    /**
     * Replaces the adapter contents after page 1 and records the size as the scroll point for the
     * next append.
     */
    private void refreshView() {
        mJoinedPinTuanAdapter.update(mJoinedPinTuanList);
        lv_my_joined_pintuan.setAdapter(mJoinedPinTuanAdapter);
        lastItemIndex = mJoinedPinTuanList.size();
    }

    /**
     * Example: 20 rows are shown and 5 arrive. The list reaches 25, the selection goes to row 20
     * (the first new one), and lastItemIndex becomes 25.
     */
    private void loadMoreData(ArrayList<BLDZMyJoinedPinTuanListBean> data) {
        mJoinedPinTuanList.addAll(data);
        mJoinedPinTuanAdapter.update(mJoinedPinTuanList);
        lv_my_joined_pintuan.setAdapter(mJoinedPinTuanAdapter);
        lv_my_joined_pintuan.setSelection(lastItemIndex);
        lastItemIndex = mJoinedPinTuanList.size();
    }

    @Override
    public void success(final String responseString, final Response response, Object... objects) {
        // Read once into a local so the null check and runOnUiThread use the same reference; a
        // detached fragment gets no updates.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Indicators, load view and dialog are reset before parsing, so they stop
                        // even when Gson throws.
                        xrv_my_joined_pintuan.stopRefresh(true);
                        xrv_my_joined_pintuan.stopLoadMore(true);
                        mLoadViewHelper.restore();
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();

                            // The tag string decides the reply type; only
                            // "BLDZMyJoinedPinTuanListRequest" is parsed, and other tags end after
                            // the resets above.
                            switch (request.tag().toString()) {
                                case "BLDZMyJoinedPinTuanListRequest":
                                    BLDZMyJoinedPinTuanListResponse joinedPinTuanResponse = new Gson().fromJson(responseString, BLDZMyJoinedPinTuanListResponse.class);
                                    // A reply with success false leaves the list and adapter
                                    // untouched.
                                    if (joinedPinTuanResponse.success) {
                                        xrv_my_joined_pintuan.setPullLoadEnable(true);
                                        xrv_my_joined_pintuan.setPullRefreshEnable(true);
                                        if (mPageNum == 1) {
                                            // Cleared before the null check, so a page 1 with null
                                            // data leads to the empty state.
                                            mJoinedPinTuanList.clear();
                                            if (joinedPinTuanResponse.data != null) {
                                                mJoinedPinTuanList.addAll(joinedPinTuanResponse.data);
                                            }
                                            if (mJoinedPinTuanList.size() > 0) {
                                                refreshView();
                                            } else {
                                                // An empty first page disables both pulls; tapping
                                                // the empty view shows loading, re-enables them and
                                                // reloads page 1.
                                                xrv_my_joined_pintuan.setPullRefreshEnable(false);
                                                xrv_my_joined_pintuan.setPullLoadEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mLoadViewHelper.showLoading();
                                                        xrv_my_joined_pintuan.setPullLoadEnable(true);
                                                        xrv_my_joined_pintuan.setPullRefreshEnable(true);
                                                        mPageNum = 1;
                                                        getMyJoinedPinTuan(mPublishStatus, mPageNum);
                                                    }
                                                });
                                            }
                                        } else if (mPageNum > 1) {
                                            // For later pages, null or empty data shows a toast
                                            // and leaves the rows as they are, while mPageNum
                                            // keeps its raised value.
                                            if (joinedPinTuanResponse.data != null && joinedPinTuanResponse.data.size() > 0) {
                                                loadMoreData(joinedPinTuanResponse.data);
                                            } else {
                                                ToastUtil.showToast(getActivity(), "没有更多数据了");
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from parsing or handling are only printed; the indicators
                        // were already stopped.
                        e.printStackTrace();
                    }
                } else {
                    // An empty body closes the dialog, stops the pull indicators and restores the
                    // load view.
                    xrv_my_joined_pintuan.stopRefresh(true);
                    xrv_my_joined_pintuan.stopLoadMore(true);
                    mLoadViewHelper.restore();
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int errorCode, String errorMsg, Object... objects) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Refresh is stopped as unsuccessful and both pulls are disabled, whichever page
                // failed; the empty view's tap handler turns them back on and fetches page 1.
                xrv_my_joined_pintuan.stopRefresh(false);
                xrv_my_joined_pintuan.stopLoadMore(true);
                xrv_my_joined_pintuan.setPullLoadEnable(false);
                xrv_my_joined_pintuan.setPullRefreshEnable(false);
                DialogUtil.getInstance().cancelProgressDialog();
                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadViewHelper.showLoading();
                        xrv_my_joined_pintuan.setPullLoadEnable(true);
                        xrv_my_joined_pintuan.setPullRefreshEnable(true);
                        mPageNum = 1;
                        getMyJoinedPinTuan(mPublishStatus, mPageNum);
                    }
                });
            }
        });
    }
}
