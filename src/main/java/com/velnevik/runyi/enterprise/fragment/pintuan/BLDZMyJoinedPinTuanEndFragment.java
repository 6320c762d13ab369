/*
 * Lists the user's joined group-buy entries for the fixed status filter in mPublishStatus, page by
 * page, with pull-to-refresh and pull-up loading. A page-1 request starts when the view is created
 * while visible, or whenever the tab becomes visible afterwards. Responses arrive through success
 * and fail, which switch to the UI thread, end the pull indicators and then rebuild the list from
 * page 1 or append a later page. mPageNum is the state that links requests to responses, so it is
 * updated before every request.
 */
package com.velnevik.runyi.enterprise.fragment.pintuan;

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
import com.velnevik.runyi.enterprise.adapter.BLDZMyJoinedPinTuanEndAdapter;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 已结束的参团拼团
 */
public class BLDZMyJoinedPinTuanEndFragment extends BaseFragment implements NetWorkCallback {
    private ListView lv_my_joined_pintuan;//我参与的拼团 ListView
    private XRefreshView xrv_my_joined_pintuan;
    //公共部分
    private LoadViewHelper mLoadViewHelper; //加载动画
    /**
     * Number of the page most recently requested. The response handler reads it to decide between
     * replacing the list and appending to it.
     */
    private int mPageNum = 1;//当前页数
    /**
     * Size of the list before the most recent append, used as the row to scroll to so new rows
     * start at the top.
     */
    private int index = 0;
    /**
     * Sent as-is as the status filter on every request this fragment makes.
     */
    private String mPublishStatus = "40"; //发布修改状态
    private BLDZMyJoinedPinTuanEndAdapter mJoinedPinTuanAdapter;
    /**
     * Backing list for the adapter. A page-1 response rebuilds it, and later pages add to it.
     */
    private ArrayList<BLDZMyJoinedPinTuanListBean> mJoinedPinTuanList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bldz_my_joined_pintuan, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views from onCreateView must already be bound, and the helper, adapter and listener must
        // exist before a response can arrive.
        initData();
        // Skipped when the tab is not visible. setUserVisibleHint sends the first request once
        // both the view and visibility are there.
        if (getUserVisibleHint()) {
            mPageNum = 1;
            getMyJoinedPinTuan(mPublishStatus, mPageNum);
        }
    }

    private void initView(View contentView) {
        xrv_my_joined_pintuan = (XRefreshView) contentView.findViewById(R.id.xrv_my_joined_pintuan);
        lv_my_joined_pintuan = (ListView) contentView.findViewById(R.id.lv_my_joined_pintuan);
    }

    private void initData() {
        // Gives the helper the ListView, so it can show the loading and empty states in its place.
        mLoadViewHelper = new LoadViewHelper(lv_my_joined_pintuan);
        mJoinedPinTuanAdapter = new BLDZMyJoinedPinTuanEndAdapter(getActivity());

        xrv_my_joined_pintuan.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                getMyJoinedPinTuan(mPublishStatus, mPageNum);
                // An empty or failed response may have disabled pull-up, so a manual refresh
                // re-enables it.
                xrv_my_joined_pintuan.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advanced before sending, so success appends the returned rows instead of
                // rebuilding the list.
                mPageNum++;
                getMyJoinedPinTuan(mPublishStatus, mPageNum);
            }
        });


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time this tab becomes visible, the list is reloaded from page 1.
        if (isVisibleToUser && getView() != null) {
            mPageNum = 1;
            getMyJoinedPinTuan(mPublishStatus, mPageNum);
        }
    }

    public void getMyJoinedPinTuan(String publishStatus, int pageNum) {
        // Closes any leftover progress dialog, then sends the request with this fragment as the
        // callback for success or fail.
        DialogUtil.getInstance().cancelProgressDialog(); // 先关闭Dialog
        NetWork.getInstance().sendRequest(new BLDZMyJoinedPinTuanListRequest(publishStatus, pageNum), this);// 请求我参与的拼团列表
    }

    /**
     * 刷新状态获取到的界面
     */
    private void refreshView() {
        // Hands the full list to the adapter and stores its size, so the next append scrolls to
        // the first new row.
        mJoinedPinTuanAdapter.update(mJoinedPinTuanList);
        lv_my_joined_pintuan.setAdapter(mJoinedPinTuanAdapter);
        index = mJoinedPinTuanList.size();
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData(ArrayList<BLDZMyJoinedPinTuanListBean> datas) {
        // Example: 15 rows are shown and index is 15. Appending 5 gives 20 rows, scrolls to row 15
        // (the first appended one) and sets index to 20.
        mJoinedPinTuanList.addAll(datas);
        mJoinedPinTuanAdapter.update(mJoinedPinTuanList);
        lv_my_joined_pintuan.setAdapter(mJoinedPinTuanAdapter);
        lv_my_joined_pintuan.setSelection(index);
        index = mJoinedPinTuanList.size();
    }

    @Override
    public void success(final String responseString, final Response response, Object... obj) {
        // Callbacks can come after detachment, with no activity left to run the UI update on.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    Gson gson = new Gson();
                    try {
                        // Cleanup runs before parsing, so even a body Gson cannot read leaves the
                        // indicators and dialog stopped.
                        xrv_my_joined_pintuan.stopRefresh(true);
                        xrv_my_joined_pintuan.stopLoadMore(true);
                        mLoadViewHelper.restore();
                        DialogUtil.getInstance().cancelProgressDialog(); // 干掉请求数据Dialog
                        if (null != response && null != response.request()) {
                            Request request = response.request();
                            // Dispatches on the request tag's text. Only the list request is
                            // handled, and any other tag gets just the cleanup above.
                            switch (request.tag().toString()) {
                                case "BLDZMyJoinedPinTuanListRequest": {
                                    //查询我参与的拼团
                                    final BLDZMyJoinedPinTuanListResponse joinedPinTuanResponse = gson.fromJson(responseString, BLDZMyJoinedPinTuanListResponse.class);
                                    // A reply flagged unsuccessful changes neither the list nor
                                    // the pull settings.
                                    if (joinedPinTuanResponse.success) {
                                        xrv_my_joined_pintuan.setPullLoadEnable(true);
                                        xrv_my_joined_pintuan.setPullRefreshEnable(true);
                                        // First page: clear and refill, treating a null data field
                                        // as no rows.
                                        if (mPageNum == 1) {
                                            mJoinedPinTuanList.clear();
                                            if (joinedPinTuanResponse.data != null) {
                                                mJoinedPinTuanList.addAll(joinedPinTuanResponse.data);
                                            }
                                            if (mJoinedPinTuanList.size() > 0) {
                                                refreshView();
                                            } else {
                                                // No rows on page 1 turns off both pull gestures and
                                                // shows the empty view. Tapping it turns them on
                                                // again and requests page 1.
                                                xrv_my_joined_pintuan.setPullRefreshEnable(false);
                                                xrv_my_joined_pintuan.setPullLoadEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        //点击空页面刷新按钮
                                                        mLoadViewHelper.showLoading();
                                                        xrv_my_joined_pintuan.setPullLoadEnable(true);
                                                        xrv_my_joined_pintuan.setPullRefreshEnable(true);
                                                        mPageNum = 1;
                                                        getMyJoinedPinTuan(mPublishStatus, mPageNum);
                                                    }
                                                });
                                            }
                                        } else if (mPageNum > 1) {
                                            // A later page with null or no rows just shows a
                                            // toast. The page counter is not moved back, so
                                            // another pull-up asks for the next number.
                                            if (joinedPinTuanResponse.data == null || joinedPinTuanResponse.data.size() <= 0) {
                                                ToastUtil.showToast(getActivity(), "没有更多数据了");
                                            } else {
                                                loadMoreData(joinedPinTuanResponse.data);
                                            }
                                        }
                                    }
                                }
                                break;

                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions from parsing or dispatch are printed and otherwise ignored.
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
    public void fail(int status, final String des, Object... obj) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the refresh ends as unsuccessful, both gestures are disabled and the
                // empty view replaces the list.
                xrv_my_joined_pintuan.stopRefresh(false);
                xrv_my_joined_pintuan.stopLoadMore(true);
                xrv_my_joined_pintuan.setPullLoadEnable(false);
                xrv_my_joined_pintuan.setPullRefreshEnable(false);
                DialogUtil.getInstance().cancelProgressDialog(); // 干掉请求数据Dialog
                // The page counter keeps the failed request's value until this click sets it to 1
                // and reloads.
                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击空页面刷新按钮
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
