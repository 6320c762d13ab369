/*
 * Shows a paged list of the buyer's orders, filtered by the fixed status string "35,40", inside a
 * pull-to-refresh container. A load starts from lazyLoad (on view creation, on resume, on an
 * adapter refresh or on return from the detail screen) or from a pull down or up. Each load builds
 * a request for the current pageNum in initData, and the network layer answers through success or
 * fail, which both move to the UI thread. pageNum, mTotalPageNum and dataList hold the shared
 * paging state: page 1 replaces the list, later pages append to it, and a failed later page steps
 * pageNum back. Tapping a row or an adapter action opens that order's detail screen, and coming
 * back reloads from page 1.
 */
package com.velnevik.runyi.enterprise.fragment.mineorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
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

import org.json.JSONObject;

/**
 * Acts as its own network callback, adapter action handler and row click listener, so every
 * callback reads and writes the same paging fields.
 */
public class BLDZMineOrderGoodsFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZAdapterItemOperate, AdapterView.OnItemClickListener {

    private XRefreshView mRefreshView;
    private ListView mDataLv;
    private LoadViewHelper mLoadViewHelper;
    /**
     * 1-based page to request next; every full reload sets it back to 1, and only onLoadMore
     * raises it.
     */
    private int pageNum = 1;
    /**
     * Page count from the last successful answer; it stays 0 until then, so a pull-up before the
     * first answer only shows the finished toast.
     */
    private int mTotalPageNum;
    /**
     * The same list object is handed to mAdapter, and row positions index straight into it in
     * onToDetail.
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
        View view = inflater.inflate(R.layout.bldz_mineorder_all_fragment, null);
        initView(view);
        initListener();
        // isPrepared must be true before lazyLoad runs, because lazyLoad returns early while it is
        // false; the views exist from this point on.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume after the view exists reloads page 1, but only once lazyLoad's checks pass.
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
        // The adapter gets this fragment as its item handler, which routes to opreate and refresh.
        mAdapter = new BLDZOrderStateAdapter(getActivity(), dataList, this);

        mDataLv.setAdapter(mAdapter);
        mDataLv.setOnItemClickListener(this);
    }

    /**
     * 初始化服务器数据
     */
    private void initData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Sends the page number with the same status filter for every page.
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("orderStatus", "35,40");
            // The request runs asynchronously, and its outcome arrives in success or fail with
            // this fragment as the callback.
            NetWork.getInstance().sendRequest(new BLDZQueryBuyerOrderRequest(jsonObject, BLDZConfigUtil.getInst().getQueryBuyerOrderUrl()), this);
        } catch (Exception e) {
            e.printStackTrace();
            // When building or sending throws, no callback follows, so the progress dialog is
            // closed here.
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down resets to page 1 so that success clears the list before adding.
                pageNum = 1;
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Asks for a new page only while one remains: with mTotalPageNum 3 and pageNum 2,
                // page 3 is requested; a further pull at pageNum 3 shows the finished toast and
                // stops the footer.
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
        // Does nothing until both inherited flags are true; a reload then always restarts at page
        // 1.
        if (!isPrepared || !isVisible) {
            return;
        }
        pageNum = 1;
        if (getActivity() != null) {
            // The dialog is shown only here, and success, fail and initData's catch each close it.
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        initData();
    }

    @Override
    public void success(final String responseString, final Response response, final Object... params) {
        if (getActivity() != null) {
            // All view and list changes are posted to the UI thread; when no activity is attached,
            // the result is dropped.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // The raw body goes to ToastUtil before any parsing.
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The request tag chooses the handler; only the buyer-order query
                                // tag is handled, and any other tag falls through.
                                String tagName = request.tag().toString();
                                switch (tagName) {
                                    case "BLDZQueryBuyerOrderRequest":
                                        mRefreshView.stopRefresh();
                                        mRefreshView.stopLoadMore();
                                        // Both spinners stop and any loading or empty view is
                                        // cleared before the new data is judged.
                                        mLoadViewHelper.restore();
                                        Gson gson = new Gson();
                                        BLDZQueryBuyerOrderResponse bldzQueryBuyerOrderResponse = gson.fromJson(responseString, BLDZQueryBuyerOrderResponse.class);
                                        boolean success = bldzQueryBuyerOrderResponse.success;
                                        String message = bldzQueryBuyerOrderResponse.message;
                                        if (success) {
                                            // The page count is refreshed from every successful
                                            // answer.
                                            mTotalPageNum = bldzQueryBuyerOrderResponse.pageCount;
                                            if (pageNum == 1) {
                                                dataList.clear();
                                            }
                                            if (pageNum == 1) {
                                                dataList.clear();
                                            }
                                            // A null data field adds nothing, so it acts like an
                                            // empty page.
                                            if (bldzQueryBuyerOrderResponse.data != null) {
                                                dataList.addAll(bldzQueryBuyerOrderResponse.data);
                                            }
                                            // A non-empty list turns both pulls back on and hands
                                            // the list to the adapter.
                                            if (dataList.size() != 0) {
                                                mRefreshView.setPullLoadEnable(true);
                                                mRefreshView.setPullRefreshEnable(true);
                                                mAdapter.setDataList(dataList);
                                            } else {
                                                // An empty first page turns off both pulls and shows
                                                // the empty view. Tapping it shows loading and
                                                // reloads page 1, and the answer to that reload
                                                // restores the list view.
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
                                            // For example, pageNum 3 goes back to 2, so the next
                                            // pull-up asks for page 3 again.
                                            pageNum--;
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            // Parse or view errors are only printed; any state changed before the
                            // error stays changed.
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body closes the dialog but does not stop the spinners or change
                        // pageNum.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(int requestCode, final String errorMsg, Object... params) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Failure stops both spinners and the dialog, keeps the list as it is and steps
                    // pageNum back so the failed page is requested again. The loading view of a
                    // retry is replaced by the list, with pull-to-refresh on.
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
    public void opreate(int position, Object... params) {
        // An adapter action opens the detail screen for that row.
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
        // position must be a valid index into dataList, and orderMId is the only extra passed.
        intent.putExtra("orderMId", dataList.get(position).orderMId);
        // Request code 102 is matched in onActivityResult.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no header rows, the clicked position is used directly as the list index.
        onToDetail(position);
    }
}
