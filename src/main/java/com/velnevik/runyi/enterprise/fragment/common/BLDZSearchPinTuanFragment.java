/*
 * Shows a searchable, paged list of group-buy items inside a search parent fragment, and opens an
 * item's detail page in a web activity when a row is tapped. Each request goes through
 * getPinTuanList to the shared NetWork client, and the result comes back through the success or
 * fail callback. Those callbacks switch to the UI thread. Pull-to-refresh and load-more both
 * change mPageNum before the request is sent, and success reads that same counter to decide
 * whether to replace the list or append to it. The empty view's retry button and the refresh
 * gesture both re-read the keyword from the parent fragment first.
 */
package com.velnevik.runyi.enterprise.fragment.common;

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
import com.velnevik.request.GroupListRequest;
import com.velnevik.response.BLDZPinTuanListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZPinTuanInProgressAdapter;
import com.velnevik.runyi.enterprise.fragment.home.BLDZHomeSearchTransactionFragment;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述:拼团列表
 */

public class BLDZSearchPinTuanFragment extends BaseFragment implements NetWorkCallback{

    private XRefreshView xrv_pintuan;
    private ListView lv_pintuan_data;

    /**
     * Passed unchanged to every request; no shown code assigns it again, and the same holds for
     * mCategoryIds and mDeliveryPlace.
     */
    private String mPublishStat = "";
    private BLDZPinTuanInProgressAdapter mPinTuanListAdapter;
    /**
     * Backing rows for both the adapter and the click handler. A first-page response replaces this
     * reference, and later pages are appended to it.
     */
    private List<BLDZPinTuanListBean> mInProgressList = new ArrayList<>();
    //分页
    private int mPageNum = 1; //页码
    /**
     * List size after the last render. loadMoreData uses it as the scroll position, so the first
     * newly appended row comes into view.
     */
    private int index = 0;
    private LoadViewHelper mLoadViewHelper;
    //成品油返回的数据
    String metalName;
    //搜索分类id
    private String mCategoryIds = "";
    //地区
    private String mDeliveryPlace = "";

    //搜索及多条件删选的名称
    private String mSearchName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the fragment makes no initial request, and the list stays empty until
        // the user pulls to refresh.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            metalName = bundle.getString("metalName");
            mSearchName = bundle.getString("mSerchKeys");
            DialogUtil.getInstance().showProgressDialog(getActivity());
            // The first page is requested here, before any view exists, so the callback can arrive
            // before or after onCreateView has run.
            getPinTuanList(mPublishStat, 1, mCategoryIds, mDeliveryPlace, mSearchName);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_bldz_pintuan_list, null);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter, load helper and listeners are set up only after initView has bound the two
        // widgets that this code dereferences.
        initData();
    }

    private void initView(final View view){
        xrv_pintuan = (XRefreshView) view.findViewById(R.id.xrv_pintuan);
        lv_pintuan_data = (ListView) view.findViewById(R.id.lv_pintuan_data);
    }

    private void initData(){

        mLoadViewHelper = new LoadViewHelper(lv_pintuan_data);
        mPinTuanListAdapter = new BLDZPinTuanInProgressAdapter(getActivity());

        // 下拉刷新
        xrv_pintuan.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, so success clears and replaces the rows
                // instead of appending.
                mPageNum = 1;
                // Picks up any keyword the user has since typed into the parent search box.
                getSearchWord();
                getPinTuanList(mPublishStat,  mPageNum, mCategoryIds, mDeliveryPlace,mSearchName);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The counter is bumped before the request, so success sees a value above 1 and
                // appends the rows.
                mPageNum++;
                getPinTuanList(mPublishStat,mPageNum, mCategoryIds, mDeliveryPlace,mSearchName);

            }
        });


        //进入拼团详情
        lv_pintuan_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mInProgressList directly, which keeps it in line with
                // the rows the adapter shows.
                String url = BLDZConfigUtil.getInst().getGoodDetailPrefixionUrl() + mInProgressList.get(position).moblieDetailUrl;
                Intent intent;
                // Without an app store controller, a tap does nothing.
                if (ICContext.getInstance().getAppStoreController()!=null) {

                    // The flag is appended with '&', which assumes the prefix plus the item path
                    // already holds a query string.
                    if (BLDZStyleUtil.isTrade) {
                        url = url + "&versionFlag=" + "trade";
                    } else {
                        url = url + "&versionFlag=" + "opportunity";
                    }

                    intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), url, "拼团详情");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     *
     * @param publishStat  发布状态
     * @param pageNum      页码
     * @param categoryStr  分类id
     * @param deliveryArr  交货地
     * @param keyword      搜索关键词
     */

    public void getPinTuanList(String publishStat, int pageNum, String categoryStr, String deliveryArr,String keyword){
        DialogUtil.getInstance().showProgressDialog(getActivity());
        // metalName is kept only when it is empty or contains that category word; otherwise the
        // search keyword replaces it for good. For example, metalName "A" with keyword "B" sends
        // "B", and every later call also sends "B".
        if (!TextUtils.isEmpty(metalName)&&!metalName.contains("成品油")){
            metalName = mSearchName;
        }
        // Passing this as the callback sends the reply to success or fail, which match it by
        // request tag.
        NetWork.getInstance().sendRequest(new GroupListRequest(publishStat,pageNum,categoryStr, deliveryArr,keyword,metalName),this);
    }

    /**
     * 刷新数据
     */

    private void refreshView(){

        // The adapter is given the current list and then re-attached, so the view rebuilds from
        // the first row.
        mPinTuanListAdapter.update(mInProgressList);
        lv_pintuan_data.setAdapter(mPinTuanListAdapter);

        index =  mInProgressList.size();
    }

    /**
     * 添加更多数据
     * @param list
     */
    private void loadMoreData(List<BLDZPinTuanListBean> list){
        // Appends to the same list that the adapter last received through update, then re-attaches
        // the adapter.
        mInProgressList.addAll(list);
        lv_pintuan_data.setAdapter(mPinTuanListAdapter);
        // Scrolls to the old size. For example, with 10 rows and 10 new ones, the selection goes
        // to position 10 and index becomes 20.
        lv_pintuan_data.setSelection(index);

        index =  mInProgressList.size();
    }
    private void getSearchWord(){
        // This cast requires the fragment to be hosted inside the search transaction fragment; any
        // other parent throws ClassCastException.
        BLDZHomeSearchTransactionFragment parentFragment = (BLDZHomeSearchTransactionFragment) getParentFragment();
        mSearchName = parentFragment.getKeyWord();
    }


    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // Once the fragment is detached, the reply is dropped, because there is no activity to
        // post to.
        if (getActivity()!=null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            // Both indicators and the load helper are reset before parsing, so a
                            // gesture spinner never stays up even when the reply goes unused.
                            xrv_pintuan.stopRefresh(true);
                            xrv_pintuan.stopLoadMore(true);
                            mLoadViewHelper.restore();

                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // Only replies tagged with the list request are handled; any other
                                // tag is ignored.
                                switch (request.tag().toString()) {
                                    //拼团列表
                                    case "GroupListRequest":
                                        BLDZPinTuanListResponse inProgressResponse = new Gson().fromJson(responseString, BLDZPinTuanListResponse.class);
                                        // A reply with success false leaves the current rows as
                                        // they are.
                                        if (inProgressResponse.success) {
                                            //返回首页，清空已有的数据
                                            if (mPageNum == 1) {
                                                // Empties the old list object before swapping in the
                                                // reply's list; a null data field becomes a fresh
                                                // empty list.
                                                mInProgressList.clear();
                                                mInProgressList = inProgressResponse.data != null ? inProgressResponse.data : new ArrayList<BLDZPinTuanListBean>();
                                                if (mInProgressList.size() > 0) {
                                                    refreshView();
                                                } else {

                                                    xrv_pintuan.stopRefresh(true);
                                                    xrv_pintuan.stopLoadMore(true);
                                                    // Both gestures are turned off while the empty view
                                                    // is shown, and the retry handler turns them back
                                                    // on.
                                                    xrv_pintuan.setPullRefreshEnable(false);
                                                    xrv_pintuan.setPullLoadEnable(false);

                                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Retry mirrors a pull-to-refresh: it shows loading,
                                                            // re-reads the keyword and asks for page 1 again.
                                                            mLoadViewHelper.showLoading();
                                                            xrv_pintuan.setPullLoadEnable(true);
                                                            xrv_pintuan.setPullRefreshEnable(true);
                                                            mPageNum = 1;
                                                            getSearchWord();
                                                            getPinTuanList(mPublishStat, mPageNum, mCategoryIds, mDeliveryPlace,mSearchName);
                                                        }
                                                    });
                                                }

                                                //加载更多
                                            } else if (mPageNum > 1) {
                                                // An empty or null later page only shows a toast,
                                                // and mPageNum keeps its incremented value.
                                                if (inProgressResponse.data != null && inProgressResponse.data.size() > 0) {
                                                    loadMoreData(inProgressResponse.data);
                                                } else {
                                                    ToastUtil.showToast(getActivity(), "没有更多数据了");
                                                }
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With an empty body, only the dialog is closed. The refresh spinners are
                        // not stopped on this path.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }

                }
            });
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        // Uses the same detach guard as success, because the UI work below needs an activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any network failure replaces the list with the empty view, whatever page was
                // being requested, and disables both gestures until the user taps retry.
                xrv_pintuan.setPullLoadEnable(false);
                xrv_pintuan.setPullRefreshEnable(false);
                xrv_pintuan.stopRefresh(true);
                xrv_pintuan.stopLoadMore(true);
                DialogUtil.getInstance().cancelProgressDialog();
                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadViewHelper.showLoading();
                        xrv_pintuan.setPullLoadEnable(true);
                        xrv_pintuan.setPullRefreshEnable(true);
                        mPageNum = 1;
                        getSearchWord();
                        getPinTuanList(mPublishStat, mPageNum, mCategoryIds, mDeliveryPlace,mSearchName);
                    }
                });

            }
        });
    }
}
