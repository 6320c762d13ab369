/*
 * Shows a paged list of sell or buy publish records with pull-to-refresh and load-more, passing 1
 * as the list request's first argument. It merges each reply into mDataList on the UI thread.
 * Loads are started by lazyLoad, the pull gestures, the empty-view click, adapter operations,
 * searches and the "BuyGP" notification, and all of them run through initData. PageNum, IsLimit
 * and mDataList are shared by those paths and by the network callbacks, which decide whether
 * load-more stays enabled.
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

public class BLDZMyBuyResourceTodoListFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate,IListener,AdapterView.OnItemClickListener {
    private LoadViewHelper mLoadViewHelper;
    /**
     * Current page, starting at 1; load-more increments it before the request and fail decrements
     * it afterwards.
     */
    private int PageNum = 1;
    private int pageSize = 10;
    private int needRefresh;
    /**
     * Derived from the size of the latest page: 10 or more rows keeps load-more active, fewer ends
     * it.
     */
    private boolean IsLimit = false;
    private List<BLDZSellerResourceBean.DataEntity> mDataList = new ArrayList<BLDZSellerResourceBean.DataEntity>();
    private XRefreshView mRefreshView;
    private BLDZMyBuyResourceListAdapter icrySellerResourceListAdapter;
    private ListView mListView;
    /**
     * The exact, case-sensitive value "Sell" picks LIST_SELL in initData; any other value or a
     * missing argument picks LIST_BUY.
     */
    private String pageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.bldz_fragment_seller_resource_list, null);
        Bundle args = getArguments();
        if (args != null) {
            pageType = args.getString("pageType");
        }
        initView(convertView);
        // Set after initView so lazyLoad finds the widgets it relies on.
        isPrepared = true;
        lazyLoad();
        return convertView;
    }


    private void initData() {
        String url = "";
        if (TextUtils.equals("Sell", pageType)) {
            url = Url.Publish.LIST_SELL;
        } else {
            url = Url.Publish.LIST_BUY;
        }
        // Each call shows the progress dialog, and both success and fail cancel it.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        // Requests PageNum with pageSize 10 and the current parent keywords; the result arrives in
        // success or fail on this fragment.
        NetWork.getInstance().sendRequest(
                new BLDZSellerResourceListRequest(1, PageNum, pageSize, getSearchKeys(), url), this);
    }

    private void initView(View root) {
        mRefreshView = (XRefreshView) root.findViewById(R.id.bldz_information_xrefreshview);
        mListView = (ListView) root.findViewById(R.id.seller_res_list);
        mListView.setOnItemClickListener(this);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mLoadViewHelper = new LoadViewHelper(mListView);
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts at page 1 and turns pull-up back on.
                PageNum = 1;
                initData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // When the previous page was short, no request is sent; instead the footer is
                // stopped and pull-up disabled.
                if (IsLimit) {
                    PageNum++;
                    initData();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
        icrySellerResourceListAdapter = new BLDZMyBuyResourceListAdapter(getActivity(), this, pageType,this);
        mListView.setAdapter(icrySellerResourceListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen for the tapped row with its publish id, its status text, the
        // fixed "buy" param and pageType; the position must be valid in mDataList.
        Intent intent = new Intent(getActivity(), BLDZCopyreaderBuyerActivity.class);
        intent.putExtra("publishId", mDataList.get(position).getPublishId());
        intent.putExtra("desc", mDataList.get(position).getPublishStatusDesc());
        intent.putExtra("param", "buy");
        intent.putExtra("pageType", pageType);
        startActivity(intent);
    }

    /**
     * 接口加载成功调用(子线程)
     *
     * @param responseString
     * @param response
     * @param args
     */
    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // Cancelled at once so the dialog closes even when the UI runnable is never posted.
        DialogUtil.getInstance().cancelProgressDialog();
        Activity mActivity = getActivity();
        // Without an activity the reply is dropped unparsed and the indicators are stopped on the
        // callback thread.
        if (mActivity == null) {
            mRefreshView.stopRefresh();
            mRefreshView.stopLoadMore();
            mLoadViewHelper.restore();
            return;
        }
        needRefresh = 1;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                mLoadViewHelper.restore();
                try {
                    Gson gson = new Gson();
                    // Parsing happens on the UI thread, and any exception in this block is printed
                    // and otherwise ignored.
                    BLDZSellerResourceBean icrySellerResourceBean = gson.fromJson(responseString, BLDZSellerResourceBean.class);
                    ToastUtil.onHandResponseInfo(getActivity(), responseString);
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (icrySellerResourceBean != null) {
                        if (icrySellerResourceBean.isSuccess() && icrySellerResourceBean.getData() != null) {
                            // Example: a page of exactly 10 rows sets IsLimit true, so pull-up
                            // asks for the next page; a page of 9 rows sets it false.
                            IsLimit = icrySellerResourceBean.getData().size() >= 10;
                            // Page 1 replaces the list, and later pages append to it.
                            if (PageNum == 1)
                                mDataList.clear();
                            mDataList.addAll(icrySellerResourceBean.getData());
                            // With rows present, both pulls are enabled and the adapter is handed
                            // the updated list.
                            if (mDataList.size() != 0) {
                                mRefreshView.setPullLoadEnable(true);
                                mRefreshView.setPullRefreshEnable(true);
                                icrySellerResourceListAdapter.setDataList(mDataList);
                                IsLimit = icrySellerResourceBean.getData().size() < 10 ? false : true;
                            } else if (PageNum == 1) {
                                mRefreshView.setPullRefreshEnable(false);
                                mRefreshView.setPullLoadEnable(false);
                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mRefreshView.setPullLoadEnable(true);
                                        mRefreshView.setPullRefreshEnable(true);
                                        PageNum = 1;
                                        initData();
                                    }
                                });
                            } else {
                                // An empty list past page 1 only disables pull-up.
                                mRefreshView.setPullLoadEnable(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fail(int i, final String s, Object... args) {
        DialogUtil.getInstance().cancelProgressDialog();
        // The rollback runs on the callback thread before the activity check, so it applies even
        // when detached; for example, a failed page 2 returns PageNum to 1.
        if (PageNum > 1) {
            PageNum--;
        }
        Activity mActivity = getActivity();
        if (mActivity == null) {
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
        // Ignored until onCreateView sets isPrepared, and also while isVisible is false.
        if (!isPrepared || !isVisible) {
            return;
        }
        getSearchKeys();
        PageNum = 1;
        // Cleared ahead of the request so stale rows are never combined with the new page 1.
        mDataList.clear();
        DialogUtil.getInstance().showProgressDialog(getActivity());
        initData();
    }

    private String getSearchKeys() {
        // Reads keywords from a BLDZSellGoodsFragment or BLDZBuyGoodsFragment parent; otherwise
        // null goes into the request.
        Fragment fragment = getParentFragment();
        String searchKeys = null;
        if (fragment != null) {
            if (fragment instanceof BLDZSellGoodsFragment) {
                searchKeys = ((BLDZSellGoodsFragment) fragment).getSearchKeyWords();
            } else if (fragment instanceof BLDZBuyGoodsFragment) {
                searchKeys = ((BLDZBuyGoodsFragment) fragment).getSearchKeyWords();
            }
        }
        return searchKeys;
    }

    public void onSearchData(String searchKeys) {
        // Restarts from page 1 with an empty list; initData takes the keywords from the parent
        // fragment.
        PageNum = 1;
        mDataList.clear();
        initData();
    }

    @Override
    public void opreate(int index, Object... args) {
        // Adapter operations reload page 1; existing rows stay until the reply clears them.
        PageNum = 1;
        initData();
    }

    @Override
    public void notifyAllActivity(String typeName) {
        // Only "BuyGP" triggers a reload; typeName must not be null.
        if(typeName.equals("BuyGP")){
            lazyLoad();
        }
    }
}
