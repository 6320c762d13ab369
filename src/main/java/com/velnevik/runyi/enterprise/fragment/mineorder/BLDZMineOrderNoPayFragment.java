/*
 * Shows a paged list of the buyer's orders, filtered by the fixed status string "20,25", in a
 * pull-to-refresh container, and reloads it when a BLDZFinishPayEvent is posted on EventBus.
 * lazyLoad, the pulls, the adapter's refresh, the return from the detail screen and the event each
 * set pageNum and call initData. The answer to that call reaches success or fail on the UI thread.
 * pageNum, mTotalPageNum and dataList hold the paging state: page 1 replaces the list, later pages
 * append, and a failed later page steps pageNum back. Rows open the order detail only through the
 * adapter's opreate callback, since no item click listener is set.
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
 * Serves as the network callback and the adapter action handler, and is an EventBus subscriber
 * from onCreateView until onDestroy.
 */
public class BLDZMineOrderNoPayFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZAdapterItemOperate {

    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private LoadViewHelper mLoadViewHelper;
    /**
     * 1-based page to request next; every full reload sets it back to 1, and only onLoadMore
     * raises it.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful answer; it stays 0 until then, so an early pull-up only
     * shows the finished toast.
     */
    private int mTotalPageNum;
    /**
     * The same list object is shared with mAdapter, and row positions index into it in onToDetail.
     */
    private ArrayList<BLDZMineOrderBean> dataList;
    private BLDZOrderStateAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The isRegistered check stops a second onCreateView on the same instance from registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.bldz_mineorder_all_fragment, null);
        initView(view);
        initListener();
        // isPrepared must be true before lazyLoad, which returns early while it is false.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the view exists reloads page 1, subject to lazyLoad's checks.
        if (isPrepared) {
            lazyLoad();
        }
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.icry_mineorder_lv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        // Load-more starts enabled; success turns it off when a page leaves nothing to show.
        mRefreshView.setPullLoadEnable(true);
        mLoadViewHelper = new LoadViewHelper(mDataLv);

        dataList = new ArrayList<>();
        // The adapter receives this fragment as its item handler, which leads to opreate and
        // refresh.
        mAdapter = new BLDZOrderStateAdapter(getActivity(), dataList, this);

        // No item click listener is set here, so row navigation comes only through opreate.
        mDataLv.setAdapter(mAdapter);
    }

    /**
     * 初始化服务器数据
     */
    private void initData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum", pageNum);
            // Every page request carries the same status filter along with the page number.
            jsonObject.put("orderStatus", "20,25");
            // The request runs asynchronously, and its answer comes back to success or fail.
            NetWork.getInstance().sendRequest(new BLDZQueryBuyerOrderRequest(jsonObject, BLDZConfigUtil.getInst().getQueryBuyerOrderUrl()), this);
        } catch (Exception e) {
            e.printStackTrace();
            // When building or sending throws, no callback follows, so the dialog is closed here.
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down resets to page 1 so that success clears the list first.
                pageNum = 1;
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With mTotalPageNum 2 and pageNum 1, page 2 is requested; at pageNum 2 a pull-up
                // only shows the finished toast and stops the footer.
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
        // Does nothing until both inherited flags are true; a reload always starts again at page
        // 1.
        if (!isPrepared || !isVisible) {
            return;
        }
        pageNum = 1;
        if (getActivity() != null) {
            // This is the only place the dialog is shown; success, fail and initData's catch close
            // it.
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        initData();
    }

    /**
     * 成功回调
     * @param responseString
     * @param response
     * @param params
     */
    @Override
    public void success(final String responseString, final Response response, final Object... params) {
        if (getActivity() != null) {
            // All view and list changes are posted to the UI thread; with no activity attached,
            // the result is dropped.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // The raw body is passed to ToastUtil before parsing.
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The request tag chooses the handler; only the buyer-order query
                                // tag is handled, and other tags fall through.
                                String tagName = request.tag().toString();
                                switch (tagName) {
                                    case "BLDZQueryBuyerOrderRequest":
                                        mRefreshView.stopRefresh();
                                        mRefreshView.stopLoadMore();
                                        // Spinners stop and any loading or empty view is cleared
                                        // before the data is checked.
                                        mLoadViewHelper.restore();
                                        Gson gson = new Gson();
                                        BLDZQueryBuyerOrderResponse bldzQueryBuyerOrderResponse = gson.fromJson(responseString, BLDZQueryBuyerOrderResponse.class);
                                        boolean success = bldzQueryBuyerOrderResponse.success;
                                        String message = bldzQueryBuyerOrderResponse.message;
                                        // When success is false, the spinners are stopped, the
                                        // list and mTotalPageNum keep their previous values and a
                                        // raised pageNum is stepped back.
                                        if (success) {
                                            // Every successful answer refreshes the page count
                                            // used by onLoadMore.
                                            mTotalPageNum = bldzQueryBuyerOrderResponse.pageCount;
                                            if (pageNum == 1) {
                                                dataList.clear();
                                            }
                                            // A null data field adds nothing, so it counts as an
                                            // empty page.
                                            if (bldzQueryBuyerOrderResponse.data != null) {
                                                dataList.addAll(bldzQueryBuyerOrderResponse.data);
                                            }
                                            // A non-empty list turns both pulls back on and passes
                                            // the list to the adapter.
                                            if (dataList.size() != 0) {
                                                mRefreshView.setPullLoadEnable(true);
                                                mRefreshView.setPullRefreshEnable(true);
                                                mAdapter.setDataList(dataList);
                                            } else {
                                                // An empty first page turns off both pulls and shows
                                                // the empty view. Tapping it shows loading, turns
                                                // the pulls back on and asks for page 1 again.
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
                                                    // A later page that leaves the list empty only turns
                                                    // off load-more.
                                                    mRefreshView.setPullLoadEnable(false);
                                                }
                                            }
                                        } else if (pageNum > 1) {
                                            // For example, pageNum 4 becomes 3, so the next
                                            // pull-up asks for page 4 again.
                                            pageNum--;
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Parse or view errors are only printed; changes made before the error
                            // remain.
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body closes the dialog but leaves the spinners and pageNum
                        // unchanged.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * 网络失败
     * @param requestCode
     * @param errorMsg
     * @param params
     */
    @Override
    public void fail(int requestCode, final String errorMsg, Object... params) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Failure stops both spinners and the dialog and keeps the list. A failed
                    // load-more steps pageNum back so the same page is requested again. The loading
                    // view of a retry is replaced by the list, with pull-to-refresh on.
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

    /**
     * 操作
     * @param position
     * @param params
     */
    @Override
    public void opreate(int position, Object... params) {
        // An adapter action on a row opens that order's detail screen.
        onToDetail(position);
    }

    @Override
    public void refresh() {
        // When the adapter asks for a reload, the list restarts at page 1 if lazyLoad's checks
        // pass.
        lazyLoad();
    }

    /**
     * 进入详情
     *
     * @param position
     */
    private void onToDetail(int position) {
        Intent intent = new Intent(getActivity(), BLDZOrderDetailActivity.class);
        // position must be a valid index into dataList; only orderMId is passed on.
        intent.putExtra("orderMId", dataList.get(position).orderMId);
        // Request code 102 is handled in onActivityResult.
        startActivityForResult(intent, 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Any return from the detail screen reloads page 1, whatever its resultCode.
            case 102:
                lazyLoad();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so events stop arriving once the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus
     * @param event
     */
    @Subscribe
    public void onEventMainThread(BLDZFinishPayEvent event) {
        // A finished-payment event reloads page 1 without the progress dialog and without
        // lazyLoad's flag checks; success then replaces the list.
        pageNum =1;
        initData();
    }
}
