/*
 * Shows the bids on one bidding item in a pull-to-refresh list, ten rows per page, with a header
 * filled from the item passed in the activity intent. onCreateView reads the item and the list
 * kind, builds the views, and requests page 1. Refresh and load-more go back through onRequestData
 * with the shared pageNum. The network answer comes back through success or fail, which switch to
 * the UI thread, update the list or show the empty view, and keep pageNum and totalPage in step.
 */
package com.velnevik.runyi.enterprise.fragment.bidding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.business.entity.BidEntity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZEbiddingResultItemBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZBiddingResultRequst;
import com.velnevik.response.BLDZBiddingResultListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZBiddingResultAdapter;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZBiddingResultFragment extends BaseFragment implements NetWorkCallback {
    /**
     * Handed to the adapter once at creation. After that it is only cleared and appended to, each
     * time followed by notifyDataSetChanged.
     */
    private List<BLDZEbiddingResultItemBean> list = new ArrayList<>();
    private BLDZBiddingResultAdapter adapter;
    // 下拉刷新
    private XRefreshView mRefreshView;
    private LoadViewHelper mLoadViewHelper;
    /**
     * pageNum is the page most recently requested. totalPage stays 0 until the first successful
     * answer sets it from pageCount.
     */
    private int pageNum = 1;
    private int totalPage;
    /**
     * Chooses the endpoint: "1" for the purchase bidding results, "2" for the sale results.
     */
    private String type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bldz_bidding_result, null);
        Intent intent = getActivity().getIntent();
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // The item must be set before initView, which fills the header texts from it, and before
        // InitData, which reads its auId.
        item = (BidEntity) intent.getSerializableExtra("item");
        initView(view);
        InitListener();
        InitData(item);
        return view;
    }

    private BidEntity item;

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_circle_xrefreshview);
        ListView mDataLv = (ListView) view.findViewById(R.id.bldz_bidding_result_list);
        TextView bldz_bidding_weight_title = (TextView) view.findViewById(R.id.bldz_bidding_weight_title);
        TextView bldz_bidding_price_title = (TextView) view.findViewById(R.id.bldz_bidding_price_title);
        TextView bldz_bidding_productname_tv = (TextView) view.findViewById(R.id.bldz_bidding_productname_tv);
        TextView bldz_bidding_startprice_tv = (TextView) view.findViewById(R.id.bldz_bidding_startprice_tv);
        TextView bldz_bidding_quantity_tv = (TextView) view.findViewById(R.id.bldz_bidding_quantity_tv);
        TextView bldz_bidding_appliedQuantity_tv = (TextView) view.findViewById(R.id.bldz_bidding_appliedQuantity_tv);
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_bidding_result_xrefreshview);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        adapter = new BLDZBiddingResultAdapter(list, getContext());
        mDataLv.setAdapter(adapter);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);
        // Column titles and summary texts all append the item's quantity unit, for example "元/"
        // plus the unit on the start price.
        if (item != null) {
            bldz_bidding_price_title.setText("出价/中标价\n(元/" + item.quantityUnitVal + ")");
            bldz_bidding_weight_title.setText("出量/中标量\n(" + item.quantityUnitVal + ")");
            bldz_bidding_appliedQuantity_tv.setText(item.getAppliedQuantity() + item.quantityUnitVal);
            bldz_bidding_quantity_tv.setText(item.quantity + item.quantityUnitVal);
            bldz_bidding_startprice_tv.setText(item.startPrice + "元/" + item.quantityUnitVal);
            bldz_bidding_productname_tv.setText(item.productName);
        }
    }

    private void InitListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and turns load-more back on, because reaching the
                // last page switches it off.
                pageNum = 1;
                mRefreshView.setPullLoadEnable(true);
                onRequestData(item.auId);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With totalPage 3, load-more asks for pages 2 and 3. The next pull finds pageNum
                // equal to totalPage, shows the finished toast and disables further loading.
                if (pageNum < totalPage) {
                    pageNum++;
                    onRequestData(item.auId);
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }

    private void onRequestData(String auId) {
        // The query is built by hand. With type "1", pageNum 2 and pageSize 10, the URL becomes
        // the configured list address plus "?auId=" and the item's auId, then
        // "&pageNum=2&pageSize=10".
        String url = "";
        int pageSize = 10;
        if ("1".equals(type)) {
            url = BLDZConfigUtil.getInst().getBiddingAuDiscusslist() + "?" + "auId=" + auId + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
        } else if ("2".equals(type)) {
            //出售大宗商品中标信息
            url = BLDZConfigUtil.getInst().getBiddingSaleAuDiscusslist() + "?" + "auId=" + auId + "&pageNum=" + pageNum + "&pageSize=" + pageSize;
        }
        // success only handles responses whose request tag reads "BLDZBiddingResultRequst"
        // followed by "A01". This "A01" and that case label have to change together.
        NetWork.getInstance().sendRequest(new BLDZBiddingResultRequst(url, "A01"), BLDZBiddingResultFragment.this);
    }


    private void InitData(BidEntity item) {
        // The progress dialog covers the first load and any retry from the empty view. success and
        // fail both cancel it.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        onRequestData(item.auId);
    }


    @Override
    public void success(String responseString, Response response, Object... args) {
        // A detached fragment has no activity, so a late answer is dropped without touching the
        // views.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A blank body skips parsing but still ends the dialog and both pull indicators.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The dialog is cancelled before the response checks, so an early return
                        // still leaves no dialog showing.
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response == null || response.request() == null) {
                            return;
                        }
                        Request request = response.request();
                        switch (request.tag().toString()) {
                            case "BLDZBiddingResultRequst" + "A01":
                                // Both indicators are stopped because this response answers either
                                // a refresh or a load-more. The list comes back in place of the
                                // loading view the empty view's retry shows.
                                mRefreshView.stopRefresh();
                                mRefreshView.stopLoadMore();
                                mLoadViewHelper.restore();
                                Gson gson = new Gson();
                                BLDZBiddingResultListResponse infoResponse = gson.fromJson(responseString,
                                        BLDZBiddingResultListResponse.class);
                                boolean success = infoResponse.success;
                                if (success) {
                                    // Page 1 replaces the list, so a refresh shows no stale rows.
                                    // When it comes back empty, both pulls are disabled and the
                                    // empty view's click re-enables them and reloads.
                                    if (pageNum == 1) {
                                        list.clear();
                                        if (infoResponse.data == null || infoResponse.data.size() == 0) {
                                            mRefreshView.setPullRefreshEnable(false);
                                            mRefreshView.setPullLoadEnable(false);
                                            mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    mRefreshView.setPullRefreshEnable(true);
                                                    mRefreshView.setPullLoadEnable(true);
                                                    mLoadViewHelper.showLoading();
                                                    InitData(item);
                                                }
                                            });
                                        }
                                    }
                                    // Taken from every successful answer, so load-more always
                                    // compares against the latest page count.
                                    totalPage = infoResponse.pageCount;
                                    if (infoResponse.data != null) {
                                        list.addAll(infoResponse.data);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Same cleanup as a failure, but pageNum is not rolled back here.
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
                // Rolls back a failed load-more so the next pull asks for the same page again. For
                // example, if page 3 fails, pageNum returns to 2. A failed refresh stays on page
                // 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }
}
