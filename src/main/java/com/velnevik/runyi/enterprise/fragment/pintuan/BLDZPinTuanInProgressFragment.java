/*
 * Fetches a paged list of entries from the network, filtered by publish status, category, delivery
 * place and keyword, and shows it in a pull-to-refresh ListView whose rows open a web detail page.
 * Every fetch goes through getPinTuanList, which stores the requested page in mPageNum, shows a
 * progress dialog and sends the request with this fragment as callback. The answer lands in
 * success or fail, which move to the UI thread. There, mPageNum decides whether the rows replace
 * the list (page 1) or are appended (later pages). Fetches start once the view exists and the
 * fragment is visible, and again on each filter setter, pull gesture or retry tap.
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
import com.velnevik.runyi.enterprise.adapter.BLDZPinTuanInProgressAdapter;
import com.velnevik.runyi.enterprise.fragment.BLDZPinTuanFragment;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 拼团中的Fragment
 */
public class BLDZPinTuanInProgressFragment extends BaseFragment implements NetWorkCallback {
    private XRefreshView xrv_pintuan;
    private ListView lv_pintuan_data;
    private LoadViewHelper mLoadViewHelper;
    /**
     * Rows that the click handler indexes by position; a page-1 answer replaces this reference
     * with the response's own list, and later pages append to it.
     */
    private List<BLDZPinTuanListBean> mInProgressList = new ArrayList<>();
    private BLDZPinTuanInProgressAdapter mPinTuanListAdapter;

    /**
     * Page of the most recent request, written by getPinTuanList before sending, so success
     * compares against the last call made rather than the call whose answer arrived.
     */
    private int mPageNum = 1;
    /**
     * Publish status and keyword come from the fragment arguments; category and delivery place
     * only come from their setters and stay null until then.
     */
    private String mPublishStat;
    private String mKeyWord;
    private String mCategoryIds;
    private String mDeliveryPlace;
    /**
     * Row count before the latest append, used to scroll to the first new row; e.g. with 20 rows
     * shown and 10 appended, the selection goes to row 20 and index becomes 30.
     */
    private int index = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bldz_pintuan_list, null);

        // Missing arguments leave status and keyword null, and they are sent in the request as
        // they are.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mKeyWord = arguments.getString("keyWord");
            mPublishStat = arguments.getString("publishStat");
        }

        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData must run before the first fetch, because success and fail use the helper and
        // adapter it creates.
        initData();
        // Only a fragment already visible fetches here; one that becomes visible later fetches
        // from setUserVisibleHint instead.
        if (getUserVisibleHint()) {
            getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);
        }
    }

    private void initView(View view) {
        xrv_pintuan = (XRefreshView) view.findViewById(R.id.xrv_pintuan);
        lv_pintuan_data = (ListView) view.findViewById(R.id.lv_pintuan_data);
    }

    private void initData() {
        mLoadViewHelper = new LoadViewHelper(lv_pintuan_data);

        mPinTuanListAdapter = new BLDZPinTuanInProgressAdapter(getActivity());

        //下拉刷新和上提加载
        xrv_pintuan.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset before the call; getPinTuanList writes the same value again.
                mPageNum = 1;
                getPinTuanList(mPublishStat, mPageNum, mCategoryIds, mDeliveryPlace, mKeyWord);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The incremented page is what success later compares with 1 to take the append
                // path.
                mPageNum++;
                getPinTuanList(mPublishStat, mPageNum, mCategoryIds, mDeliveryPlace, mKeyWord);
            }
        });

        //列表点击
        lv_pintuan_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mInProgressList directly, so that list must hold the same
                // rows, in the same order, as the adapter shows.
                String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + mInProgressList.get(position).moblieDetailUrl;

                // Without an app store controller a tap does nothing; otherwise the versionFlag
                // parameter is appended with an ampersand, and its value is taken from
                // BLDZStyleUtil.isTrade.
                if (ICContext.getInstance().getAppStoreController() != null) {
                    if (BLDZStyleUtil.isTrade) {
                        url += "&versionFlag=trade";
                    } else {
                        url += "&versionFlag=opportunity";
                    }
                    Intent testIntent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "拼团详情");

                    startActivity(testIntent);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The view check keeps a visibility change that comes before onCreateView from fetching
        // into views that don't exist yet; onViewCreated covers that first load.
        if (isVisibleToUser && getView() != null) {
            //请求网络
            getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);
        }
    }

    /**
     * Each setter stores one filter and reloads page 1, keeping the other filters.
     */
    public void setProviceAndCity(String deliveryPlace) {
        mDeliveryPlace = deliveryPlace;
        getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);
    }

    public void setProductCatagory(String categoryIds) {
        mCategoryIds = categoryIds;
        getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
        getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mKeyWord);
    }

    /**
     * 获取拼团列表
     *
     * @param pubishStat  状态
     * @param pageNum     页数
     * @param categoryStr 品类
     * @param deliveryArr 地域
     * @param keyword     关键字
     */
    public void getPinTuanList(String pubishStat, int pageNum, String categoryStr, String deliveryArr, String keyword) {
        // Storing the page here keeps every caller and the success handler agreeing on which page
        // is pending.
        mPageNum = pageNum;
        DialogUtil.getInstance().showProgressDialog(getActivity());
        NetWork.getInstance().sendRequest(new BLDZPinTuanListRequest(
                pubishStat, pageNum, categoryStr, deliveryArr, keyword
        ), this);
    }

    /**
     * 刷新视图
     */
    private void refreshView() {
        // The adapter gets the whole list and is set again on the ListView; index records the size
        // so the next append can scroll to its first new row.
        mPinTuanListAdapter.update(mInProgressList);
        lv_pintuan_data.setAdapter(mPinTuanListAdapter);
        index = mInProgressList.size();
    }

    //加载更多数据
    private void loadMoreData(List<BLDZPinTuanListBean> data) {
        // New rows go into mInProgressList; setting the adapter again and selecting the old size
        // lands the view on the first appended row.
        mInProgressList.addAll(data);
        lv_pintuan_data.setAdapter(mPinTuanListAdapter);
        lv_pintuan_data.setSelection(index);
        index = mInProgressList.size();
    }

    @Override
    public void success(final String responseString, Response response, Object... extras) {
        // A detached fragment has no activity, so the answer is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Both indicators are stopped whichever gesture started the fetch.
                        xrv_pintuan.stopRefresh(true);
                        xrv_pintuan.stopLoadMore(true);

                        mLoadViewHelper.restore();
                        DialogUtil.getInstance().cancelProgressDialog();

                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Only a request tagged "BLDZPinTuanListRequest" is handled; any other
                            // tag leaves the list unchanged after the dialog is closed.
                            switch (request.tag().toString()) {
                                case "BLDZPinTuanListRequest":
                                    BLDZPinTuanListResponse inProgressResponse = new Gson().fromJson(
                                            responseString, BLDZPinTuanListResponse.class);
                                    //成功
                                    if (inProgressResponse.success) {
                                        xrv_pintuan.setPullLoadEnable(true);
                                        xrv_pintuan.setPullRefreshEnable(true);
                                        if (mPageNum == 1) {
                                            //重置列表数据
                                            mInProgressList.clear();
                                            mInProgressList = inProgressResponse.data != null
                                                    ? inProgressResponse.data : new ArrayList<BLDZPinTuanListBean>();

                                            if (mInProgressList.size() > 0) {
                                                refreshView();
                                            } else {
                                                //设置不可下拉刷新
                                                xrv_pintuan.setPullRefreshEnable(false);
                                                xrv_pintuan.setPullLoadEnable(false);

                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mLoadViewHelper.showLoading();
                                                        xrv_pintuan.setPullLoadEnable(true);
                                                        xrv_pintuan.setPullRefreshEnable(true);
                                                        mPageNum = 1;

                                                        //获取父级Fragment的keyword
                                                        BLDZPinTuanFragment parentFragment = (BLDZPinTuanFragment) getParentFragment();
                                                        mKeyWord = parentFragment.getKeyWord();

                                                        getPinTuanList(mPublishStat, mPageNum, mCategoryIds, mDeliveryPlace, mKeyWord);
                                                    }
                                                });
                                            }
                                        } else if (mPageNum > 1) {
                                            // An empty later page only shows the no-more toast;
                                            // mPageNum keeps its incremented value, so another
                                            // pull asks for the next page.
                                            if (inProgressResponse.data != null && inProgressResponse.data.size() > 0) {
                                                loadMoreData(inProgressResponse.data);
                                            } else {
                                                ToastUtil.showToast(getActivity(), "没有更多数据了");
                                            }
                                        }
                                    }

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Parse or cast errors are printed; the dialog and indicators were already
                        // reset, so the list stays as it was.
                        e.printStackTrace();
                    }
                } else {
                    // An empty body closes the dialog and stops the pull indicators; the list is
                    // left as it was.
                    xrv_pintuan.stopRefresh(true);
                    xrv_pintuan.stopLoadMore(true);
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int responseCode, String msg, Object... extras) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The refresh is stopped as unsuccessful, and both gestures are turned off so that
                // the empty view's retry tap is the only way forward.
                xrv_pintuan.stopRefresh(false);
                xrv_pintuan.stopLoadMore(true);
                xrv_pintuan.setPullLoadEnable(false);
                xrv_pintuan.setPullRefreshEnable(false);

                DialogUtil.getInstance().cancelProgressDialog();
                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same retry as the empty-first-page case: show loading, turn the gestures
                        // back on and request page 1 with the parent's keyword.
                        mLoadViewHelper.showLoading();
                        xrv_pintuan.setPullLoadEnable(true);
                        xrv_pintuan.setPullRefreshEnable(true);
                        mPageNum = 1;

                        //获取父级Fragment的keyword
                        BLDZPinTuanFragment parentFragment = (BLDZPinTuanFragment) getParentFragment();
                        mKeyWord = parentFragment.getKeyWord();

                        getPinTuanList(mPublishStat, mPageNum, mCategoryIds, mDeliveryPlace, mKeyWord);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is created in initData, so this call expects the view to have been created
        // before the fragment is destroyed.
        mPinTuanListAdapter.cancelAllTimers();
    }
}
