/*
 * Shows the same kind of paged resource list as the all-resources tab, but each request carries 3
 * as its first argument, and the tab reloads on a "BuySH" notification. Reload paths reset PageNum
 * to 1 and call initData, which sends the request with this fragment as its callback. success
 * parses the JSON on the UI thread, clears mDataList for page 1 and appends on later pages, and
 * sets IsLimit from whether a full page of 10 came back. fail steps PageNum back after a failed
 * load more. initView must run before the first request because both callbacks use the views it
 * creates.
 */
package com.velnevik.runyi.enterprise.fragment.business;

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
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/**
 * 我买的资源 - 买方待审核列表
 *
 */
public class BLDZMyBuyResourceCheckPendingListFragment extends BLDZLazyBaseFragment implements NetWorkCallback, IListener, BLDZRAdapterItemOperate, AdapterView.OnItemClickListener {
    private ListView mListView;
    private XRefreshView mRefreshView;
    private BLDZMyBuyResourceListAdapter icrySellerResourceListAdapter;
    /**
     * One-based page for the next request; raised by load more and lowered again by fail.
     */
    private int PageNum = 1;
    /**
     * Rows per request; success compares against the literal 10, which equals this value.
     */
    private int pageSize = 10;
    /**
     * Gates onLoadMore: true only after a response that held at least 10 rows.
     */
    private boolean IsLimit = false;
    /**
     * Taken from the "pageType" argument. It picks the sell or buy URL and is passed on to the
     * adapter and the detail screen.
     */
    private String pageType;
    private int needRefresh;
    private LoadViewHelper mLoadViewHelper;

    /**
     * Holds every row loaded so far, in the order given to the adapter, so list positions index it
     * directly.
     */
    private List<BLDZSellerResourceBean.DataEntity> mDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_seller_resource_list, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before initView, which builds the adapter with this value.
            pageType = bundle.getString("pageType");
        }
        initView(view);
        isPrepared = true;//标记准备界面就绪
        lazyLoad();//填充各控件的数据
        return view;
    }

    /**
     * Picks the list URL from pageType ("Sell", otherwise buy). It then sends page PageNum with 3
     * as the first argument and the parent's keywords, and the reply arrives in success or fail.
     */
    private void initData() {
        String url;
        if (TextUtils.equals("Sell", pageType))
            url = Url.Publish.LIST_SELL;
        else
            url = Url.Publish.LIST_BUY;
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZSellerResourceListRequest(3, PageNum, pageSize, getSearchKeys(), url), this);
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mListView = (ListView) view.findViewById(R.id.seller_res_list);
        mListView.setOnItemClickListener(this);
        // Only a custom footer is installed here, and load more is not switched on in this method.
        // It is enabled by onRefresh or by a non-empty success.
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setPinnedContent(true);
        mLoadViewHelper = new LoadViewHelper(mListView); //列表使用Helper
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes success replace the rows; load more is switched back on in case the
                // end had been reached.
                PageNum = 1;
                initData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: after a 10-row page IsLimit is true and PageNum moves from 1 to 2;
                // after a 4-row page the end toast appears instead.
                if (IsLimit) {
                    PageNum++;
                    initData();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    // No request runs on this branch, so the footer has to be stopped here.
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
        // Rows reach the adapter only through setDataList in success.
        icrySellerResourceListAdapter = new BLDZMyBuyResourceListAdapter(getActivity(), this, pageType, this);
        mListView.setAdapter(icrySellerResourceListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), BLDZCopyreaderBuyerActivity.class);
        // The row position indexes mDataList, which is the list handed to the adapter.
        intent.putExtra("publishId", mDataList.get(position).getPublishId());
        intent.putExtra("desc", mDataList.get(position).getPublishStatusDesc());
        intent.putExtra("param", "buy");
        intent.putExtra("pageType", pageType);
        startActivity(intent);
    }

    @Override
    public void success(final String responseString, Response response, final Object... args) {
        DialogUtil.getInstance().cancelProgressDialog();
        // If the fragment has detached, only the refresh animations are stopped and the response
        // is ignored.
        if (getActivity() == null) {
            mRefreshView.stopRefresh();
            mRefreshView.stopLoadMore();
            return;
        }//请求发起时,界面在前台,请求成功时,界面不在前台的情况出现crash
        needRefresh = 1;
        // Everything after parsing touches views, so it is posted to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                mLoadViewHelper.restore();
                try {
                    BLDZSellerResourceBean icrySellerResourceBean = new Gson().fromJson(responseString, BLDZSellerResourceBean.class);
                    ToastUtil.onHandResponseInfo(getActivity(), responseString);
                    DialogUtil.getInstance().cancelProgressDialog();
                    // A null or unsuccessful bean, or missing data, leaves the list and IsLimit
                    // unchanged.
                    if (icrySellerResourceBean != null && icrySellerResourceBean.isSuccess()) {
                        if (icrySellerResourceBean.getData() != null) {
                            // 10 or more rows sets IsLimit, so another pull will ask for the next
                            // page.
                            IsLimit = icrySellerResourceBean.getData().size() >= 10 ? true : false;
                            // The first page replaces earlier rows; later pages are appended.
                            // Example: pages 1 and 2 of 10 rows each give 20 rows.
                            if (PageNum == 1) {
                                mDataList.clear();
                            }
                            mDataList.addAll(icrySellerResourceBean.getData());
                            if (mDataList.size() != 0) {
                                mRefreshView.setPullLoadEnable(true);
                                mRefreshView.setPullRefreshEnable(true);
                                icrySellerResourceListAdapter.setDataList(mDataList);
                                IsLimit = icrySellerResourceBean.getData().size() < 10 ? false : true;
                            } else {  //列表为空的情况显示
                                // On an empty first page both gestures are disabled, and tapping
                                // the empty view re-enables them and reloads page 1.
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
                                    // An empty list beyond page 1 just stops further load-more
                                    // pulls.
                                    mRefreshView.setPullLoadEnable(false);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A JSON parse error or any failure in the update is printed, and the shown
                    // rows stay as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        // Reverses the load-more increment so the same page is tried again; page 1 stays at 1.
        // Example: PageNum 2 fails and returns to 1, and the next pull asks for 2 again.
        if (PageNum > 1) {
            PageNum--;
        }
        DialogUtil.getInstance().cancelProgressDialog();
        // Same detached-fragment guard as in success.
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
        // Emptied here as well as on page 1 in success, so a reload holds only the new response.
        mDataList.clear();
        DialogUtil.getInstance().showProgressDialog(getActivity());

        initData();
    }

    /**
     * Returns the search keywords of the hosting sell or buy goods fragment, checked in that
     * order, or null without such a parent.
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
     * Restarts at page 1 with whatever keywords the parent holds now.
     */
    public void onSearchData(String keys) {
        PageNum = 1;
        mDataList.clear();
        initData();
    }

    @Override
    public void opreate(int index, Object... args) {
        // Reloads from page 1, which replaces the list.
        PageNum = 1;
        initData();
    }

    @Override
    public void notifyAllActivity(String str) {
        // Only the exact "BuySH" message reloads, and lazyLoad still returns early while the tab
        // is hidden.
        if (str.equals("BuySH"))
            lazyLoad();
    }
}
