/*
 * Shows the buyer's orders as a paged, pull-to-refresh list, optionally filtered by the "state"
 * argument, which is sent as orderStatus. Page 1 is requested from lazyLoad (only while prepared
 * and visible), onResume, pull-down, the adapter's refresh callback, the detail screen returning,
 * and a BLDZFinishPayEvent. Pulling up increments pageNum before calling initData. initData posts
 * the query with this fragment as callback, and success or fail then run on the UI thread to merge
 * the page into dataList and reset the refresh, empty and progress views. pageNum, mTotalPageNum
 * and dataList are the state shared across all these paths.
 */
package com.velnevik.runyi.enterprise.fragment.mineorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZFinishPayEvent;
import com.velnevik.bean.BLDZMineOrderBean;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZQueryBuyerOrderRequest;
import com.velnevik.response.BLDZQueryBuyerOrderResponse;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZOrderDetailActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZOrderStateAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 订单管理 - 全部fragment
 */
public class BLDZMineOrderAllFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZAdapterItemOperate {
    //刷新控件与列表视图
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    /**
     * Built around the ListView; success and fail call restore on it after every query response,
     * and showEmpty is used when page 1 comes back empty.
     */
    private LoadViewHelper mLoadViewHelper;
    private BLDZOrderStateAdapter mAdapter;
    /**
     * Read from the "state" argument; when it is null or empty, initData leaves orderStatus out of
     * the request.
     */
    private String state;

    /**
     * The same instance is handed to the adapter in initView, so adapter positions are the
     * dataList indices that onToDetail reads; page 1 replaces its contents and later pages append.
     */
    private ArrayList<BLDZMineOrderBean> dataList;
    //1.分页参数
    private int mTotalPageNum;//服务器返回的总页数
    /**
     * Rolled back by one when a later page fails. mTotalPageNum starts at 0 and is set only by a
     * successful response, so before one arrives onLoadMore sees 1 < 0 as false and only shows the
     * finished toast.
     */
    private int pageNum = 1;//请求页数，默认第一页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView runs again each time the view is recreated for the same instance, while
        // registration lasts until onDestroy. EventBus rejects a second register of the same
        // subscriber, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.bldz_mineorder_all_fragment, null);
        // Arguments are optional; without them state stays null and no status filter is sent.
        Bundle bundle = getArguments();
        if (bundle != null) {
            state = bundle.getString("state");
        }
        initView(view);
        initListener();
        // isPrepared must be set before lazyLoad, whose guard also needs isVisible, so a hidden
        // fragment waits for a later call.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 through lazyLoad, dropping any appended pages. It is skipped
        // until onCreateView has run.
        if (isPrepared) {
            // (注意：该次请求需在初始化数据完成，并且Fragment处于活跃的状态下)
            lazyLoad();
        }
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.icry_mineorder_lv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        dataList = new ArrayList<>();
        mAdapter = new BLDZOrderStateAdapter(getActivity(), dataList, this);
        mDataLv.setAdapter(mAdapter);
    }

    /**
     * 初始化fragment数据
     */
    private void initData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // pageNum is read at send time, so callers must set it before calling initData.
            jsonObject.put("pageNum", pageNum);
            if (!TextUtils.isEmpty(state)) {
                jsonObject.put("orderStatus", state);
            }
            // The reply arrives through this fragment's success or fail, which match it by request
            // tag.
            NetWork.getInstance().sendRequest(new BLDZQueryBuyerOrderRequest(jsonObject, BLDZConfigUtil.getInst().getQueryBuyerOrderUrl()), this);
        } catch (Exception e) {
            // An error while building or sending the request only cancels the progress dialog.
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always restarts from page 1; success then clears dataList before
                // adding.
                pageNum = 1;
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with pageNum 2 and mTotalPageNum 3, page 3 is requested. At pageNum 3
                // the check fails, the finished toast is shown and the footer stops.
                if (pageNum < mTotalPageNum) {
                    pageNum++;
                    initData();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // isPrepared and isVisible come from BLDZLazyBaseFragment. A call before the view exists
        // or while the fragment is hidden does nothing.
        if (!isPrepared || !isVisible) {
            return;
        }
        pageNum = 1;
        if (getActivity() != null) {
            // The progress dialog is shown only on this path; the pull gestures and the event
            // handler reload without it. success or fail cancels it.
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        initData();
    }

    @Override
    public void success(final String responseString, final Response response, final Object... object) {
        if (getActivity() != null) {
            // View updates are posted to the UI thread. With no attached activity the result is
            // dropped.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // The raw body goes to ToastUtil before parsing, and the dialog is
                            // cancelled for any non-empty body whatever its tag.
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null) {
                                if (response.request() != null) {
                                    Request request = response.request();
                                    String requstTag = request.tag().toString();
                                    // Only the query's tag is handled; any other tag leaves the
                                    // views unchanged.
                                    switch (requstTag) {
                                        case "BLDZQueryBuyerOrderRequest":
                                            // Both spinners are stopped because pull-down and
                                            // pull-up requests share this handler.
                                            mRefreshView.stopRefresh();
                                            mRefreshView.stopLoadMore();
                                            mLoadViewHelper.restore();
                                            // From here on, response names the parsed body and
                                            // shadows the okhttp Response parameter.
                                            BLDZQueryBuyerOrderResponse response = new Gson().fromJson(responseString, BLDZQueryBuyerOrderResponse.class);
                                            boolean success = response.success;
                                            String message = response.message;
                                            if (success) {
                                                // Stored on every successful page, so the load-more
                                                // bound follows the latest count sent back.
                                                mTotalPageNum = response.pageCount;
                                                // Page 1 replaces the list; later pages append to
                                                // it.
                                                if (pageNum == 1) {
                                                    dataList.clear();
                                                }
                                                if (pageNum == 1) {
                                                    dataList.clear();
                                                }
                                                if (response.data != null) {
                                                    dataList.addAll(response.data);
                                                }
                                                // A non-empty list re-enables both gestures, which
                                                // an earlier empty first page may have turned off.
                                                if (dataList.size() != 0) {
                                                    mRefreshView.setPullLoadEnable(true);
                                                    mRefreshView.setPullRefreshEnable(true);
                                                    mAdapter.setDataList(dataList);
                                                } else {
                                                    // An empty first page disables both gestures and
                                                    // shows the empty view. Clicking it shows the
                                                    // loading view, turns the gestures back on and asks
                                                    // for page 1 again.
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
                                                                initData();
                                                            }
                                                        });
                                                    } else {
                                                        // An empty list after a later page turns off pull-up
                                                        // only; pull-down stays on.
                                                        mRefreshView.setPullLoadEnable(false);
                                                    }
                                                }
                                            } else if (pageNum > 1) {
                                                // A reply with success false rolls pageNum back and
                                                // keeps dataList. For example, a failed page 3
                                                // leaves pageNum at 2, so the next pull-up asks for
                                                // page 3 again.
                                                pageNum--;
                                            }
                                            break;
                                    }

                                }
                            }
                        } catch (Exception e) {
                            // Exceptions during parsing or view updates are printed and ignored.
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body only cancels the progress dialog; the spinners and the
                        // list are left as they were.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(final int errCode, final String errMsg, final Object... object) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure the list is left as it was, and a failed later page is requested
                    // again next time. A failed retry from the empty view leaves the list shown with
                    // pull-to-refresh on, not the loading view.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    mLoadViewHelper.restore();
                    mRefreshView.setPullRefreshEnable(true);
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    @Override
    public void opreate(int index, Object... object) {
        // Row callback from the adapter; index is a position in dataList.
        onToDetail(index);
    }

    @Override
    public void refresh() {
        // A reload requested by the adapter goes through lazyLoad, so it is ignored while the
        // fragment is hidden.
        lazyLoad();
    }

    /**
     * 跳转详情
     *
     * @param index
     */
    private void onToDetail(int index) {
        Intent intent = new Intent(getActivity(), BLDZOrderDetailActivity.class);
        // index must be a valid dataList position; the order's orderMId is the only extra passed.
        intent.putExtra("orderMId", dataList.get(index).orderMId);
        // Request code 102 is the value onActivityResult matches to reload.
        startActivityForResult(intent, 102);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 102:
                // Page 1 is reloaded whatever resultCode the detail screen returned.
                lazyLoad();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, so the fragment stops getting events
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(BLDZFinishPayEvent event) {
        // A finished payment reloads page 1 without the progress dialog and without the visibility
        // check that lazyLoad applies.
        pageNum = 1;
        initData();
    }
}
