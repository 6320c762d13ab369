/*
 * Lists seller orders queried with orderStatus "30" in pages, with pull-to-refresh, load-more and
 * an empty view, and opens the detail screen for a chosen row. Every fresh load (lazyLoad,
 * pull-down, empty-view retry) sets pageNum to 1 before initData sends the query with this
 * fragment as the callback, while load-more raises pageNum first. The success and fail callbacks
 * run on the UI thread and share pageNum, mTotalPageNum and dataList: page 1 replaces the rows,
 * later pages append, and a failed raise of pageNum is undone. Closing the detail screen triggers
 * a reload from page 1.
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
import com.velnevik.bean.BLDZMineOrderBean;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZQueryBuyerOrderRequest;
import com.velnevik.response.BLDZQueryBuyerOrderResponse;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZOrderDetailActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZSellOrderStateAdapter;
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
 * 卖出单 待付款订单（订单状态 30）
 */
public class BLDZSellMineOrderNoPayFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZAdapterItemOperate {
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    /**
     * Holds the rows of all pages fetched so far; the adapter is created over this same list, so
     * it is refilled in place rather than replaced.
     */
    private ArrayList<BLDZMineOrderBean> dataList;
    private BLDZSellOrderStateAdapter mAdapter;
    private LoadViewHelper mLoadViewHelper;

    /**
     * One-based page number of the latest request; load-more raises it before sending and both
     * failure paths lower it again.
     */
    private int pageNum = 1;
    /**
     * Zero until a successful reply supplies pageCount, so a load-more before that only shows the
     * finished toast.
     */
    private int mTotalPageNum;// 总页数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_mineorder_all_fragment, null);
        // Views and adapter are set up before the listener is registered on mRefreshView, and both
        // before lazyLoad, whose reply handling uses them.
        initView(view);
        initListener();
        // Setting isPrepared before lazyLoad lets the first query go out straight away when the
        // fragment is already visible.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.icry_mineorder_lv);

        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        // Load-more starts enabled; success disables it after an empty page, and disables
        // pull-down too when page 1 is empty.
        mRefreshView.setPullLoadEnable(true);

        // 封装加载view工具
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        dataList = new ArrayList<BLDZMineOrderBean>();
        // The fragment acts as the adapter's BLDZAdapterItemOperate; opreate turns a row action
        // into the detail screen.
        mAdapter = new BLDZSellOrderStateAdapter(getActivity(), dataList, this);
        mDataLv.setAdapter(mAdapter);
    }

    private void initData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Each query sends the current pageNum with the fixed status "30"; the reply is
            // recognised in success by its request tag.
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("orderStatus", "30");
            NetWork.getInstance().sendRequest(new BLDZQueryBuyerOrderRequest(jsonObject, BLDZConfigUtil.getInst().getQuerySellerOrderUrl()), this);
        } catch (Exception e) {
            e.printStackTrace();
            // The progress dialog from lazyLoad is closed when building or sending throws, since
            // no reply would otherwise close it.
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    /**
     * 事件监听
     */
    private void initListener() {
        // 刷新
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts from page 1, which makes success clear the old rows before
                // adding the new first page.
                pageNum = 1;
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // 加载
                if (pageNum < mTotalPageNum) {
                    // Example: at pageNum 1 with mTotalPageNum 2, page 2 is fetched; a further
                    // pull then finds 2 < 2 false, so the toast shows and the footer stops.
                    pageNum++;
                    initData();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT)
                            .show();
                    mRefreshView.stopLoadMore();
                }

            }

        });
    }

    @Override
    protected void lazyLoad() {
        // The query is sent only while both flags are set; refresh and onActivityResult also come
        // through here and do nothing otherwise.
        if (isPrepared && isVisible) {
            pageNum = 1;
            if (getActivity() != null) {
                // Just this path shows the progress dialog; the pull gestures and the empty-view
                // retry show their own indicators.
                DialogUtil.getInstance().showProgressDialog(getActivity());
            }
            initData();
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... ext) {
        // Replies that arrive once the fragment is detached are dropped; the rest are handled on
        // the UI thread because they change views.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With an empty body the dialog is closed and nothing else changes.
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                String classTag = request.tag().toString();
                                // Only a reply tagged "BLDZQueryBuyerOrderRequest" updates the
                                // list; other tags fall through after the dialog is closed.
                                switch (classTag) {
                                    case "BLDZQueryBuyerOrderRequest":

                                        // Pull indicators and the load view are reset before
                                        // parsing, so they are cleared even if Gson throws into
                                        // the catch below.
                                        mRefreshView.stopRefresh();
                                        mRefreshView.stopLoadMore();
                                        mLoadViewHelper.restore();// 恢复 正常显示

                                        BLDZQueryBuyerOrderResponse buyerOrderResponse = new Gson().fromJson(responseString, BLDZQueryBuyerOrderResponse.class);
                                        boolean success = buyerOrderResponse.success;
                                        String message = buyerOrderResponse.message;
                                        // An unsuccessful response leaves the list and page count
                                        // untouched, and a raised pageNum is stepped back.
                                        if (success) {
                                            mTotalPageNum = buyerOrderResponse.pageCount;
                                            // Page 1 replaces the rows and other pages add to
                                            // them; for example 10 rows then 6 rows give 16 after
                                            // one load-more.
                                            if (pageNum == 1) {
                                                dataList.clear();
                                            }
                                            if (buyerOrderResponse.data != null) {
                                                dataList.addAll(buyerOrderResponse.data);
                                            }
                                            // The check covers all rows held, so an empty later
                                            // page keeps the earlier rows visible.
                                            if (dataList.size() != 0) {
                                                mRefreshView.setPullLoadEnable(true);
                                                mRefreshView.setPullRefreshEnable(true);
                                                mAdapter.setDataList(dataList);
                                            } else {
                                                // An empty first page shows the empty view and
                                                // blocks both pulls; tapping it shows loading, turns
                                                // the pulls back on and fetches page 1 again without
                                                // the progress dialog.
                                                if (pageNum == 1) {// 无数据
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
                                                    // Only reached when every page so far was empty;
                                                    // load-more alone is turned off.
                                                    mRefreshView.setPullLoadEnable(false);
                                                }
                                            }
                                        } else if (pageNum > 1) {
                                            // Lowering pageNum makes the next load-more request
                                            // the same page again.
                                            pageNum--;
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(final int code, final String message, Object... ext) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The rows are left unchanged, and a failed load-more steps pageNum back. The
                    // loading view of a retry is replaced by the list, with pull-to-refresh on.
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
    public void opreate(int position, Object... ext) {
        // The position indexes dataList directly, so it must be within the rows currently held.
        onToDetail(position);
    }

    @Override
    public void refresh() {
        // Delegates to lazyLoad, so it refetches page 1 with the progress dialog and only while
        // prepared and visible.
        lazyLoad();
    }

    // ------------------------------------------- 跳转
    private void onToDetail(int position) {
        Intent intent = new Intent(getActivity(), BLDZOrderDetailActivity.class);
        intent.putExtra("isSell", true);
        // The chosen row's order id and status are passed as extras, with isSell set to true.
        intent.putExtra("orderMId", dataList.get(position).orderMId);
        intent.putExtra("orderState", dataList.get(position).orderStatus);
        // Request code 102 is what onActivityResult checks for.
        startActivityForResult(intent, 102);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 102:
                // Every return from the detail screen reloads page 1 regardless of the result
                // code, so the list is fetched anew after that screen closes.
                lazyLoad();
                break;
        }
    }
}
