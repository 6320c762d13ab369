/*
 * Shows the buyer's orders with the fixed orderStatus "50" as a paged, pull-to-refresh list. Page
 * 1 is requested from lazyLoad, onResume, pull-down, the adapter's refresh callback and the detail
 * screen returning. Pulling up increments pageNum and calls initData for the next page. initData
 * posts the query with this fragment as callback, and success or fail then run on the UI thread to
 * merge the page into dataList and reset the refresh, empty and progress views. pageNum,
 * mTotalPageNum and dataList are the state these paths share.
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
 * 订单管理 - 已完成fragment
 */
public class BLDZMineOrderFinishFragment extends BLDZLazyBaseFragment implements NetWorkCallback,BLDZAdapterItemOperate{
    //刷新控件与列表视图
    private XRefreshView mRefreshView;
    private ListView mDataLv;
    /**
     * Built around the ListView; success and fail call restore on it after every query response,
     * and showEmpty replaces the list when page 1 is empty.
     */
    private LoadViewHelper mLoadViewHelper;
    private BLDZOrderStateAdapter mAdapter;

    /**
     * The same instance is given to the adapter, so adapter positions equal the dataList indices
     * that onToDetail reads. Page 1 replaces its contents and later pages append.
     */
    private ArrayList<BLDZMineOrderBean> dataList;
    //1.分页参数
    private int mTotalPageNum;//服务器返回的总页数
    /**
     * Rolled back by one when a later page fails. mTotalPageNum starts at 0 and is set only by a
     * successful response, so until one arrives a pull-up shows only the finished toast.
     */
    private int pageNum = 1;//请求页数，默认第一页

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_mineorder_all_fragment, null);
        initView(view);
        initListener();
        // Set before lazyLoad so its guard can pass; isVisible must also be true.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    public void onResume () {
        super.onResume();
        // Unlike lazyLoad, this path checks only isPrepared. Every resume therefore reloads page 1
        // with the progress dialog, even while the fragment is hidden.
        if (isPrepared) {
            // (注意：该次请求需在初始化数据完成，并且Fragment处于活跃的状态下)
            pageNum = 1;
            if (getActivity() != null) {
                DialogUtil.getInstance().showProgressDialog(getActivity());
            }
            initData();
        }
    }

    /**
     * 初始化视图
     */
    private void initView(View view){
        mRefreshView = (XRefreshView)view. findViewById(R.id.bldz_information_xrefreshview);
        mDataLv=(ListView)view. findViewById(R.id.icry_mineorder_lv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        dataList = new ArrayList<>();
        mAdapter = new BLDZOrderStateAdapter(getActivity(), dataList,this);
        mDataLv.setAdapter(mAdapter);
    }

    /**
     * 初始化fragment数据
     */
    private void initData(){
        try {
            JSONObject jsonObject = new JSONObject();
            // pageNum is read at send time, so it must be set before calling initData.
            jsonObject.put("pageNum",pageNum);
            // The status filter is fixed here rather than taken from arguments.
            jsonObject.put("orderStatus","50");
            // The reply comes back through this fragment's success or fail, matched by request
            // tag.
            NetWork.getInstance().sendRequest(new BLDZQueryBuyerOrderRequest(jsonObject, BLDZConfigUtil.getInst().getQueryBuyerOrderUrl()),this);
        } catch (Exception e) {
            // An error while building or sending the request only cancels the progress dialog.
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh () {
                // Pull-down restarts from page 1; success clears dataList before adding.
                pageNum = 1;
                initData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with mTotalPageNum 4, pageNum 3 becomes 4 and that page loads. At 4 the
                // toast is shown and the footer stops.
                if (pageNum < mTotalPageNum) {
                    pageNum++;
                    initData();
                } else {
                    Toast.makeText(getActivity(),getActivity().getString(R.string.bldz_add_finish),Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                }
            }
        });
    }
    @Override
    protected void lazyLoad() {
        // Both flags come from BLDZLazyBaseFragment. A call while hidden or before the view exists
        // does nothing.
        if (!isPrepared || !isVisible ) {
            return;
        }
        pageNum = 1;
        if (getActivity() != null) {
            // The dialog is shown only here and in onResume; success or fail cancels it.
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        initData();
    }

    @Override
    public void success (final String responseString, final Response response, final Object... object) {
        if (getActivity() != null) {
            // Results are posted to the UI thread. With no attached activity they are dropped.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // The raw body goes to ToastUtil before parsing, and the dialog is
                            // cancelled for any non-empty body.
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null) {
                                if (response.request() != null) {
                                    Request request = response.request();
                                    String requstTag = request.tag().toString();
                                    // Only the query's tag is handled; other tags leave the views
                                    // as they are.
                                    switch (requstTag) {
                                        case "BLDZQueryBuyerOrderRequest":
                                            // Both spinners stop because pull-down and pull-up
                                            // share this handler.
                                            mRefreshView.stopRefresh();
                                            mRefreshView.stopLoadMore();
                                            mLoadViewHelper.restore();
                                            // From here on, response is the parsed body and
                                            // shadows the okhttp Response parameter.
                                            BLDZQueryBuyerOrderResponse response = new Gson().fromJson(responseString, BLDZQueryBuyerOrderResponse.class);
                                            boolean success = response.success;
                                            String message = response.message;
                                            if (success) {
                                                // Stored on every success, so the load-more bound
                                                // tracks the latest count.
                                                mTotalPageNum = response.pageCount;
                                                // Page 1 replaces the list; later pages append.
                                                if (pageNum == 1) {
                                                    dataList.clear();
                                                }
                                                if (response.data != null) {
                                                    dataList.addAll(response.data);
                                                }
                                                // A non-empty list re-enables both gestures, which
                                                // an empty first page may have disabled.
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
                                                        // only.
                                                        mRefreshView.setPullLoadEnable(false);
                                                    }
                                                }
                                            } else {
                                                // A reply with success false rolls back a later page
                                                // and keeps dataList, then the returned message is
                                                // toasted. For example, a failed page 2 leaves
                                                // pageNum at 1, so the next pull-up retries page 2.
                                                if (pageNum > 1) {
                                                    pageNum--;
                                                }
                                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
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
                        // An empty body only cancels the dialog; the spinners and the list stay as
                        // they were.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail (final int errCode, final String errMsg, final Object... object) {
        if(getActivity() != null ) {
            getActivity().runOnUiThread(new Runnable () {
                @Override
                public void run () {
                    // On failure the list is left as it was. A failed retry from the empty view
                    // leaves the list shown with pull-to-refresh on, not the loading view.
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
    public void opreate (int index, Object... object) {
        // Row callback from the adapter; index is a dataList position.
        onToDetail(index);
    }

    @Override
    public void refresh () {
        // A reload requested by the adapter goes through lazyLoad and its visibility check.
        lazyLoad();
    }

    /**
     * 跳转详情
     * @param index
     */
    private void onToDetail(int index){
        Intent intent = new Intent(getActivity(), BLDZOrderDetailActivity.class);
        // index must be within dataList; orderMId is the only extra passed.
        intent.putExtra("orderMId",dataList.get(index).orderMId);
        // Request code 102 is matched in onActivityResult to trigger a reload.
        startActivityForResult(intent,102);
    }


    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 102:
                // Page 1 is reloaded whatever resultCode came back; other request codes are
                // ignored.
                lazyLoad();
                break;
            default:
                break;
        }
    }
}
