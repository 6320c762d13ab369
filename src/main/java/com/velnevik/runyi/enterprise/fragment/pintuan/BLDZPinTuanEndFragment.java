/*
 * Loads a paged list of BLDZPinTuanListBean items from the server and shows it in a ListView
 * inside an XRefreshView, opening a web detail page when an item is tapped. Every fetch goes
 * through getPinTuanList, which records the requested page, shows a progress dialog and sends a
 * BLDZPinTuanListRequest built from the publish status, category ids, delivery place and keyword.
 * The network callbacks hop to the UI thread, where success either replaces the list (page 1) or
 * appends to it (later pages), and an empty first page or a failure shows an empty view whose
 * retry fetches page 1 again. Pull-to-refresh, the filter setters and becoming visible all restart
 * from page 1, while load-more asks for the next page.
 */
package com.velnevik.runyi.enterprise.fragment.pintuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZPinTuanListBean;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZPinTuanListRequest;
import com.velnevik.response.BLDZPinTuanListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZPinTuanEndAdapter;
import com.velnevik.runyi.enterprise.fragment.BLDZPinTuanFragment;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 已经结束的拼团
 */

public class BLDZPinTuanEndFragment extends BaseFragment implements NetWorkCallback {


    /**
     * Pull and load-more are turned on after a successful response and off when the first page is
     * empty or a request fails.
     */
    private XRefreshView xrv_pintuan;
    private ListView lv_pintuan_data;
    //加载页面帮助类
    private LoadViewHelper mLoadViewHelper;
    /**
     * Page of the most recent request; success() reads it to decide between replacing and
     * appending.
     */
    private int mPageNum = 1;
    /**
     * The keyword and publish status come from the fragment arguments; the category ids and
     * delivery place stay null until their setters run.
     */
    private String mKeyWord;
    private String mDeliveryPlace;
    private String mCategoryIds;
    private String mPublishStat;
    /**
     * Null until a successful page-1 response; item clicks and loadMoreData both read it.
     */
    private List<BLDZPinTuanListBean> mEndPinTuanList;//已结束的列表数据
    private BLDZPinTuanEndAdapter mPinTuanListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root layout parameters are not applied
        // from a container.
        View view = inflater.inflate(R.layout.fragment_bldz_pintuan_list, null);
        // A missing arguments bundle leaves the keyword and publish status null, and they are sent
        // that way.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mKeyWord = bundle.getString("keyWord");
            mPublishStat = bundle.getString("publishStat");
        }
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before any request, because the response handling uses the load
        // helper, the adapter and the refresh listener it sets up.
        initData();
        // When the page is not visible yet, the first fetch is left to setUserVisibleHint.
        if (getUserVisibleHint()) {
            getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);
        }
    }

    private void initView(View view) {
        xrv_pintuan = view.findViewById(R.id.xrv_pintuan);
        lv_pintuan_data = view.findViewById(R.id.lv_pintuan_data);
    }

    private void initData() {
        mLoadViewHelper = new LoadViewHelper(lv_pintuan_data);
        // The adapter is created once and is attached to the ListView only when data arrives.
        mPinTuanListAdapter = new BLDZPinTuanEndAdapter(getActivity());

        xrv_pintuan.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page, so the response replaces the
                // list.
                mPageNum = 1;
                getPinTuanList(mPublishStat, mPageNum, mCategoryIds, mDeliveryPlace, mKeyWord);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more asks for the next page; for example, after pages 1 and 2 are shown,
                // this requests page 3, and getPinTuanList records 3 again.
                mPageNum++;
                getPinTuanList(mPublishStat, mPageNum, mCategoryIds, mDeliveryPlace, mKeyWord);
            }
        });

        lv_pintuan_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //拼团详情地址
                String detailUrl = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl()+mEndPinTuanList.get(position).moblieDetailUrl;
                // Without an app store controller the tap does nothing.
                if (ICContext.getInstance().getAppStoreController() != null) {
                    // The version flag is added as an extra "&" parameter and depends on the
                    // global BLDZStyleUtil.isTrade switch.
                    if(BLDZStyleUtil.isTrade){
                        detailUrl = detailUrl+"&versionFlag=trade";
                    }else{
                        detailUrl = detailUrl+"&versionFlag=opportunity";
                    }
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), detailUrl, "拼团详情");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check skips calls made before the views exist, since a request ends by updating
        // them.
        if (isVisibleToUser && getView() != null) {
            // Fetches every time the page becomes visible, starting again from page 1.
            getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);

        }
    }

    /**
     * 赋值关键字
     *
     * @param keyword
     */
    public void setKeyWord(String keyword) {
        // Each filter setter keeps the other filters as they are and reloads from page 1.
        mKeyWord = keyword;
        getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);
    }

    /**
     * 赋值城市
     *
     * @param deliveryPlace
     */
    public void setProviceAndCity(String deliveryPlace) {
        mDeliveryPlace = deliveryPlace;
        getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);
    }

    /**
     * 产品分类id拼接的string
     *
     * @param categoryIds
     */
    public void setProductCatagory(String categoryIds) {
        mCategoryIds = categoryIds;
        getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);
    }

    /**
     * @Description: 获取拼团列表
     */
    public void getPinTuanList(String publishStat, int pageNum, String mCategoryIds, String mDeliveryPlace, String keyWord) {
        // Records the requested page, which success() reads to replace or append the list. Every
        // request shows the dialog, and success or fail dismisses it.
        mPageNum = pageNum;
        // Shown for every request and closed by either callback.
        DialogUtil.getInstance().showProgressDialog(getActivity());
        //获取拼团列表信息
        NetWork.getInstance().sendRequest(new BLDZPinTuanListRequest(publishStat, pageNum, mCategoryIds, mDeliveryPlace, keyWord), this);
    }

    /**
     * List size after the last render; loadMoreData scrolls to it so the first new item comes into
     * view.
     */
    private int index = 0;

    /**
     * 刷新数据
     */
    private void refreshView() {
        // Gives the full first-page list to the adapter, reattaches it and records the size, for
        // example 10 items.
        mPinTuanListAdapter.update(mEndPinTuanList);
        lv_pintuan_data.setAdapter(mPinTuanListAdapter);
        index = mEndPinTuanList.size();
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData(List<BLDZPinTuanListBean> hyperspacePublisheLists) {
        // Appends to the shared list; with 10 items shown and 10 more arriving, the selection
        // moves to position 10 and index becomes 20.
        mEndPinTuanList.addAll(hyperspacePublisheLists);
        lv_pintuan_data.setAdapter(mPinTuanListAdapter);
        lv_pintuan_data.setSelection(index);
        index = mEndPinTuanList.size();
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // A detached fragment ignores the response.
        if (getActivity() != null) {
            // Views and the dialog are updated only on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // Indicators stop and the dialog closes before parsing, so a later
                            // parse exception still leaves the screen usable.
                            xrv_pintuan.stopRefresh(true);
                            xrv_pintuan.stopLoadMore(true);
                            mLoadViewHelper.restore();
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The request tag picks the handler; only list requests are
                                // handled and any other tag is ignored.
                                String tag = request.tag().toString();
                                switch (tag) {
                                    case "BLDZPinTuanListRequest":
                                        BLDZPinTuanListResponse endPinTuanResponse = new Gson().fromJson(responseString, BLDZPinTuanListResponse.class);
                                        // A response without the success flag leaves the list and
                                        // its pull state as they were.
                                        if (endPinTuanResponse.success) {
                                            xrv_pintuan.setPullLoadEnable(true);
                                            xrv_pintuan.setPullRefreshEnable(true);
                                            // mPageNum, the page of the latest request, decides
                                            // whether the data replaces the list or is appended to
                                            // it.
                                            if (mPageNum == 1) {//第一页
                                                // First-page data replaces the list object rather
                                                // than merging into it.
                                                mEndPinTuanList = endPinTuanResponse.data;
                                                if (mEndPinTuanList != null && mEndPinTuanList.size() > 0) {//有数据
                                                    //刷新页面
                                                    refreshView();
                                                } else {//没有数据
                                                    // With nothing to show, both pulls are turned off so
                                                    // the empty view's retry is the only way to reload.
                                                    xrv_pintuan.setPullRefreshEnable(false);
                                                    xrv_pintuan.setPullLoadEnable(false);
                                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Retry re-enables pulling and refetches page 1,
                                                            // taking the keyword from the parent fragment.
                                                            mLoadViewHelper.showLoading();
                                                            xrv_pintuan.setPullLoadEnable(true);
                                                            xrv_pintuan.setPullRefreshEnable(true);
                                                            mPageNum = 1;
                                                            // The cast requires the parent to be a
                                                            // BLDZPinTuanFragment; any other parent throws
                                                            // ClassCastException.
                                                            BLDZPinTuanFragment parentFragment = (BLDZPinTuanFragment) getParentFragment();
                                                            mKeyWord = parentFragment.getKeyWord();
                                                            getPinTuanList(mPublishStat, mPageNum, mCategoryIds, mDeliveryPlace, mKeyWord);
                                                        }
                                                    });
                                                }
                                            } else if (mPageNum > 1) {
                                                if (endPinTuanResponse.data != null && endPinTuanResponse.data.size() > 0) {
                                                    loadMoreData(endPinTuanResponse.data);
                                                } else {
                                                    ToastUtil.showToast(getActivity(), "没有更多数据了");
                                                }
                                            }

                                        }
                                        break;

                                }
                            }
                        } catch (Exception e) {
                            // A parse or handling error is printed and dropped, leaving the list
                            // unchanged.
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body dismisses the dialog and stops the pull indicators.
                        xrv_pintuan.stopRefresh(true);
                        xrv_pintuan.stopLoadMore(true);
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }

    }

    @Override
    public void fail(int code, String message, Object... args) {
        // A detached fragment skips the UI updates.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //服务器错误 直接隐藏刷新
                xrv_pintuan.stopRefresh(false);
                xrv_pintuan.stopLoadMore(true);
                xrv_pintuan.setPullLoadEnable(false);
                xrv_pintuan.setPullRefreshEnable(false);
                DialogUtil.getInstance().cancelProgressDialog();
                // The retry does the same as the empty-first-page retry: it shows loading, turns
                // pulling back on and reloads page 1 with the parent's keyword.
                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadViewHelper.showLoading();
                        xrv_pintuan.setPullLoadEnable(true);
                        xrv_pintuan.setPullRefreshEnable(true);
                        mPageNum = 1;
                        BLDZPinTuanFragment parentFragment = (BLDZPinTuanFragment) getParentFragment();
                        mKeyWord = parentFragment.getKeyWord();
                        getPinTuanList(mPublishStat, mPageNum, mCategoryIds, mDeliveryPlace, mKeyWord);
                    }
                });
            }
        });
    }
}
