/*
 * Shows a paged, pull-to-refresh list of published resources, loaded from the sell or buy list URL
 * depending on the "pageType" argument. Every reload path sets PageNum and calls initData, which
 * sends the request with this fragment as its callback. These paths are the first lazy load, pull
 * to refresh, tapping the empty view, a RESULT_OK activity result, a search, an adapter callback
 * and a "BuyAll" notification. success parses the JSON on the UI thread, replaces mDataList on
 * page 1 or appends to it on later pages, and records whether another page may exist; fail steps
 * the page number back. initView has to run before any request is sent, because both callbacks use
 * the views it creates.
 */
package com.velnevik.runyi.enterprise.fragment.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.Url;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZSellerResourceBean;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.IListener;
import com.velnevik.request.BLDZSellerResourceListRequest;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZCopyreaderBuyerActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMyBuyResourceListAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.fragment.mygoods.BLDZBuyGoodsFragment;
import com.velnevik.runyi.enterprise.fragment.mygoods.BLDZSellGoodsFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 我买的资源 - 买方资源列表
 *
 */
public class BLDZMyBuyResourceAllListFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate, IListener, AdapterView.OnItemClickListener {
    private ListView mListView;
    private BLDZMyBuyResourceListAdapter icrySellerResourceListAdapter;
    private XRefreshView mRefreshView;
    /**
     * Read from the "pageType" argument: "Sell" selects the sell list URL, and any other value or
     * null selects the buy list URL. It is also handed to the adapter and to the detail screen.
     */
    private String pageType;
    private int needRefresh;
    private LoadViewHelper mLoadViewHelper;
    /**
     * Rows gathered across all loaded pages, cleared when page 1 arrives. onItemClick indexes it
     * by list position, so it must keep the order handed to the adapter.
     */
    private List<BLDZSellerResourceBean.DataEntity> mDataList = new ArrayList<>();
    /**
     * One-based page index for the next request. Load more increments it before sending, and fail
     * steps it back.
     */
    private int PageNum = 1;
    /**
     * Rows asked for per request; success compares the returned count against the literal 10,
     * which matches this value.
     */
    private int pageSize = 10;
    /**
     * True when the last response held a full page, meaning another page may exist; onLoadMore
     * asks for the next page only while it is true.
     */
    private boolean IsLimit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_seller_resource_list, null);
        // Arguments are read before initView because the adapter built there takes pageType.
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageType = bundle.getString("pageType");
        }
        // initView must come before lazyLoad: the request lazyLoad starts ends in success, which
        // uses the refresh view, load helper and adapter created there.
        initView(view);
        isPrepared = true;//标记准备界面就绪
        lazyLoad();//填充各控件的数据
        return view;
    }

    private void initData() {  //资源的发布列表请求
        String url;

        // TextUtils.equals accepts null, so a missing argument falls through to the buy URL.
        if (TextUtils.equals("Sell", pageType)) {
            url = Url.Publish.LIST_SELL;
        } else {
            url = Url.Publish.LIST_BUY;
        }
        DialogUtil.getInstance().showProgressDialog(getActivity());

        // Sends page PageNum of pageSize rows with 0 as the first argument and the parent's search
        // keywords, which are null outside a goods parent. The result comes back through success
        // or fail on this fragment.
        NetWork.getInstance().sendRequest(new BLDZSellerResourceListRequest(0, PageNum, pageSize, getSearchKeys(), url), this);
    }

    private void initView(View view) {
        //下拉刷新和上拉加载
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mListView = (ListView) view.findViewById(R.id.seller_res_list);
        mListView.setOnItemClickListener(this);

        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        // Load more starts enabled. It is switched off once a short or empty page marks the end,
        // and switched back on by a refresh.
        mRefreshView.setPullLoadEnable(true);
        mLoadViewHelper = new LoadViewHelper(mListView); //列表使用Helper
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so success clears the old rows. Load more
                // is re-enabled because it may have been turned off after the last page.
                PageNum = 1;
                initData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: a 10-row response left IsLimit true, so this pull moves PageNum from 1
                // to 2 and requests that page. After a 7-row page it is false, and the end toast
                // is shown instead.
                if (IsLimit) {
                    PageNum++;
                    initData();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    // No request is sent on this path, so the footer's loading state has to be
                    // stopped here.
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });

        //资源列表设置适配器
        icrySellerResourceListAdapter = new BLDZMyBuyResourceListAdapter(getActivity(), this, pageType, this);
        // The adapter gets this fragment and pageType; it receives rows only through setDataList
        // in success.
        mListView.setAdapter(icrySellerResourceListAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK with any request code reloads the list from page 1.
        if (resultCode == Activity.RESULT_OK) {
            PageNum = 1;
            initData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), BLDZCopyreaderBuyerActivity.class);
        // position indexes mDataList directly, which matches because the adapter was given this
        // same list in success.
        intent.putExtra("publishId", mDataList.get(position).getPublishId());
        intent.putExtra("desc", mDataList.get(position).getPublishStatusDesc());
        intent.putExtra("param", "buy");
        intent.putExtra("pageType", pageType);
        startActivity(intent);
    }

    @Override
    public void success(final String responseString, Response response, final Object... args) {
        // The progress dialog is dismissed first, even when the fragment turns out to be detached.
        DialogUtil.getInstance().cancelProgressDialog();

        // With no activity to post to, only the refresh animations are stopped and the response is
        // dropped.
        if (getActivity() == null) {
            mRefreshView.stopRefresh();
            mRefreshView.stopLoadMore();
            return;
        }//请求发起时,界面在前台,请求成功时,界面不在前台的情况出现crash
        needRefresh = 1;
        // Parsing and every view update are posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                mLoadViewHelper.restore();

                try {
                    ToastUtil.onHandResponseInfo(getActivity(), responseString);
                    BLDZSellerResourceBean icrySellerResourceBean = new Gson().fromJson(responseString, BLDZSellerResourceBean.class);
                    DialogUtil.getInstance().cancelProgressDialog();

                    // A null bean cancels the dialog again. A bean that is not successful, or that
                    // has no data, leaves mDataList and the adapter as they were.
                    if (icrySellerResourceBean != null) {
                        if (icrySellerResourceBean.isSuccess() && icrySellerResourceBean.getData() != null) {
                            // Page 1 replaces the list and later pages append to it. Example:
                            // after two 10-row pages the list holds 20 rows, and a refresh brings
                            // it back to page 1's rows alone.
                            if (PageNum == 1) {
                                mDataList.clear();
                            }
                            mDataList.addAll(icrySellerResourceBean.getData());
                            if (mDataList.size() != 0) {
                                mRefreshView.setPullLoadEnable(true);
                                mRefreshView.setPullRefreshEnable(true);
                                icrySellerResourceListAdapter.setDataList(mDataList);
                                // A full page of 10 sets IsLimit, so the next pull requests
                                // another page; any smaller count marks the end.
                                IsLimit = icrySellerResourceBean.getData().size() < 10 ? false : true;
                            } else {  //列表为空的情况显示
                                // Both pull gestures are disabled, so the empty view's click
                                // handler is the only way to retry; it re-enables them and reloads
                                // page 1.
                                if (PageNum == 1) {  //第一页数据是空
                                    mRefreshView.setPullRefreshEnable(false);
                                    mRefreshView.setPullLoadEnable(false);
                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mRefreshView.setPullLoadEnable(true);
                                            mRefreshView.setPullRefreshEnable(true);
                                            PageNum = 1;
                                            initData();
                                        }
                                    });
                                } else {  //其他页数据是空
                                    // An empty gathered list past page 1 only disables load more.
                                    mRefreshView.setPullLoadEnable(false);
                                }
                            }
                        }
                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                } catch (Exception e) {
                    // Malformed JSON or any exception during the update is printed, and the list
                    // keeps its earlier rows.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        DialogUtil.getInstance().cancelProgressDialog();
        // Undoes the increment made by onLoadMore so the failed page is asked for again; page 1 is
        // never lowered. Example: page 3 fails, PageNum drops back to 2, and the next pull
        // requests 3 again.
        if (PageNum > 1) {
            PageNum--;
        }
        // Same guard for a detached fragment as in success.
        if (getActivity() == null) {
            mRefreshView.stopRefresh();
            mRefreshView.stopLoadMore();
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {  //只有设置View完毕,才才能拉去数据
            return;
        }

        getSearchKeys();
        PageNum = 1;
        // Clearing here, and again on page 1 in success, leaves only the fresh response in the
        // list.
        mDataList.clear();
        DialogUtil.getInstance().showProgressDialog(getActivity());

        initData();
    }


    @Override
    public void notifyAllActivity(String str) {
        // Only the exact "BuyAll" message reloads; even then lazyLoad does nothing while the tab
        // is hidden.
        if (str.equals("BuyAll"))
            lazyLoad();
    }

    /**
     * Keywords come from the hosting goods fragment, checking the sell parent before the buy
     * parent; with neither parent the request carries null.
     */
    private String getSearchKeys() {
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            if (fragment instanceof BLDZSellGoodsFragment) {
                return ((BLDZSellGoodsFragment) fragment).getSearchKeyWords();
            }
            if (fragment instanceof BLDZBuyGoodsFragment) {
                return ((BLDZBuyGoodsFragment) fragment).getSearchKeyWords();
            }
        }
        return null;

    }

    /**
     * Restarts at page 1 using the parent's current keywords, read by initData.
     */
    public void onSearchData(String keys) {
        PageNum = 1;
        mDataList.clear();
        initData();
    }

    @Override
    public void opreate(int index, Object... args) {
        // Reloads from page 1, so success() replaces the list.
        PageNum = 1;
        initData();
    }
}
