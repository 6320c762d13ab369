/*
 * Shows a paged, pull-to-refresh list of information items for one release id and channel, and
 * opens a detail screen when an item is tapped. Every load goes through onRequestData, which picks
 * one of two request types by the inherited channel code and passes this fragment as the callback.
 * success and fail then run on the UI thread. pageNum, totalPage and mDataList are shared by the
 * refresh listener, the search entry point, the visibility hint and the response handler: page 1
 * replaces the list and later pages append to it. initView must run before initListener and
 * initData, since both use the views it looks up.
 */
package com.velnevik.runyi.enterprise.fragment.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZInformationListBean;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZInformationESInfoListRequest;
import com.velnevik.request.BLDZInformationListRequest;
import com.velnevik.response.BLDZInformationListResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationItemAdapter;
import com.velnevik.runyi.enterprise.fragment.BLDZInformationFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZBLDZInformationNormalFragment;
import com.velnevik.runyi.enterprise.fragment.information.BLDZInformationBaseFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZInformationApi;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BLDZEnterpriseNewsFragment extends BLDZInformationBaseFragment implements NetWorkCallback {

    private XRefreshView mRefreshView;

    /**
     * Set by setUserVisibleHint. It is true when the hint changed while a view existed, which
     * already started a request, so onCreateView then skips its own first load. It is false when
     * the hint arrived before the view.
     */
    private boolean isViewShown;

    private LoadViewHelper mLoadViewHelper;

    private ListView mDataLv;

    private BLDZInformationItemAdapter mAdapter;

    /**
     * One-based page to request next. Refresh, search and visibility changes reset it to 1, load
     * more raises it, and fail lowers it again.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Page count taken from the last non-empty response's pageCount. It stays 0 until one arrives,
     * so a load more before then hits the end-of-list toast.
     */
    private int totalPage;

    //参数：用于获取栏目资讯列表的releaseid代码
    private String mReleaseId;
    private String metalName;
    private Call mCall;
    /**
     * The adapter is built over this same list object, and this class only clears and appends to
     * it before calling notifyDataSetChanged.
     */
    private List<BLDZInformationListBean> mDataList = new ArrayList<BLDZInformationListBean>();


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_enterprise_news,null);
        initView(view);
        initListener();
        initData();
        // Loads page 1 at once unless a visibility hint already requested it while a view was
        // present.
        if(!isViewShown){
            onRequestData();
        }
        return view;
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always restarts at page 1, whose response clears the list before
                // adding. Pull-load is turned back on because reaching the last page turns it off.
                pageNum = 1;
                onRequestData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With totalPage 3, pages 2 and 3 are fetched. At pageNum 3 the toast shows and
                // pull-load stays disabled until the next refresh or search.
                if (pageNum < totalPage) {
                    pageNum++;
                    onRequestData();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });

        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes mDataList directly, which holds because the adapter is given
                // that list.
                BLDZInformationListBean bean = mDataList.get(position);
                // Items without a detail URL do nothing when tapped.
                if (TextUtils.isEmpty(bean.infoDetailUrl)) {
                    return;
                } else {
                    // Items whose author equals this exact string open the detail URL in a web
                    // screen supplied by the app store controller. When that controller is null,
                    // the tap does nothing.
                    if (!TextUtils.isEmpty(bean.author) && bean.author.equals("一点资讯")) {
                        if (ICContext.getInstance().getAppStoreController() != null) {
                            Intent splashIntent = ICContext.getInstance().getAppStoreController()
                                    .openWebActivity(getActivity(), bean.infoDetailUrl,bean.author);
                            splashIntent.putExtra("infoTitle", bean.title);
                            startActivity(splashIntent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), InfomationDeatilActivity.class);
                        intent.putExtra("informationId", bean.infoId);
                        intent.putExtra("title", bean.title);
                        intent.putExtra("general", bean.general);
                        // The image passed on is imagePath when set. Otherwise it is the first
                        // attachment, prefixed with the picture prefix URL unless it already
                        // contains it: with prefix P and attachment "a/b.jpg" the result is P
                        // followed by "a/b.jpg". With neither, an empty string is passed.
                        String imageUrl = "";
                        if (!TextUtils.isEmpty(bean.imagePath)) {
                            imageUrl = bean.imagePath;
                        } else if (bean.cmsInfoAttList != null && bean.cmsInfoAttList.size() > 0) {
                            if (bean.cmsInfoAttList.get(0).contains(BLDZConfigUtil.getInst().getPicturePrefixionUrl())) {
                                imageUrl = bean.cmsInfoAttList.get(0);
                            } else {
                                imageUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + bean.cmsInfoAttList.get(0);
                            }
                        }
                        intent.putExtra("imageUrl", imageUrl);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initView(View view) {
        mDataLv = (ListView) view.findViewById(R.id.bldz_information_lv);
        mRefreshView = (XRefreshView)view.findViewById(R.id.bldz_information_xrefreshview);
        // The load helper is built over the list view. success calls restore on it, and empty or
        // failed loads call showEmpty with a retry listener.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        // 设置加载更多脚部自定义View。
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        // 设置下拉刷新头部自定义View。
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
    }

    private void initData() {
        // getArguments must be non-null here. A missing key yields null, which is then passed into
        // the requests.
        mReleaseId = getArguments().getString("release_id");
        metalName = getArguments().getString("metalName");

        mAdapter = new BLDZInformationItemAdapter(getActivity(), mDataList);
        mDataLv.setAdapter(mAdapter);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPinnedContent(true);
    }

    private void onRequestData() {
        // Each request picks up the parent's current search key when the parent is a
        // BLDZInformationFragment. Otherwise the inherited mSearchKey is used as it stands.
        if (getParentFragment() instanceof BLDZInformationFragment) {
            mSearchKey = ((BLDZInformationFragment) getParentFragment()).getSearchKey();
        }
        // Channel "TJ" sends the ES info list request with its own URL, search key and metalName
        // but no release id. Any other channel sends the plain list request with the channel code
        // and release id.
        if("TJ".equals(mChannelCode)){
            String url = BLDZInformationApi.getInformationESInfoListUrl();
            mCall = NetWork.getInstance().sendRequest(new BLDZInformationESInfoListRequest(pageNum, pageSize, url ,mSearchKey,metalName), this);
        }else{
            BLDZInformationApi.getInformationListUrl();
            mCall = NetWork.getInstance().sendRequest(new BLDZInformationListRequest(mChannelCode, mReleaseId,mSearchKey, pageNum, pageSize,metalName), this);
        }
    }

    @Override
    public void onRequestData(String searchKey) {
        super.onRequestData(searchKey);
        // A new search restarts at page 1 and re-enables both pulls, which an earlier empty result
        // may have turned off.
        mSearchKey = searchKey;
        pageNum = 1;
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPullRefreshEnable(true);
        onRequestData();
    }

    @Override
    public void success(final String responseString, final Response response, Object... obj) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indicators are stopped on every success, before the body is checked. An
                    // empty body stops here and leaves the list and load view as they were.
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    if (!TextUtils.isEmpty(responseString)) {
                        mLoadViewHelper.restore();
                        try {
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The string form of the request tag decides how the body is
                                // handled. The two cases match the request class names, and any
                                // other tag is ignored.
                                switch (request.tag().toString()) {
                                    case "BLDZInformationESInfoListRequest":
                                        Log.i("ICRYESInfoListRequest",responseString);
                                        BLDZInformationListResponse response = new Gson().fromJson(responseString, BLDZInformationListResponse.class);
                                        // An empty page 1 clears the list, disables both pulls and
                                        // shows the empty view, whose tap reloads with the
                                        // parent's search key. In this case an empty later page
                                        // changes nothing, so pull-load stays on.
                                        if (response == null || response.data == null || response.data.isEmpty()) {
                                            if(pageNum == 1) {
                                                mDataList.clear();
                                                mAdapter.notifyDataSetChanged();
                                                mRefreshView.setPullLoadEnable(false);
                                                mRefreshView.setPullRefreshEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (getParentFragment() instanceof BLDZInformationFragment) {
                                                            mSearchKey = ((BLDZInformationFragment) getParentFragment()).getSearchKey();
                                                        }
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        onRequestData();
                                                    }
                                                });
                                            }
                                        } else {
                                            mDataLv.setVisibility(View.VISIBLE);
                                            if (pageNum == 1) {
                                                mDataList.clear();
                                            }
                                            mDataList.addAll(response.data);
                                            if (mAdapter == null) {
                                                mAdapter = new BLDZInformationItemAdapter(getActivity(), mDataList);
                                                mDataLv.setAdapter(mAdapter);
                                            }
                                            // pageCount is read from each non-empty response, so
                                            // the latest one sets the limit for load more.
                                            totalPage = response.pageCount;
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        break;

                                    case "BLDZInformationListRequest":
                                        BLDZInformationListResponse response1 = new Gson().fromJson(responseString, BLDZInformationListResponse.class);
                                        // Handled like the ES case, except that an empty later
                                        // page also disables pull-load, which ends load more.
                                        if (response1 == null || response1.data == null || response1.data.isEmpty()) {
                                            if(pageNum == 1) {
                                                mDataList.clear();
                                                mAdapter.notifyDataSetChanged();
                                                mRefreshView.setPullLoadEnable(false);
                                                mRefreshView.setPullRefreshEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (getParentFragment() instanceof BLDZInformationFragment) {
                                                            mSearchKey = ((BLDZInformationFragment) getParentFragment()).getSearchKey();
                                                        }
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        onRequestData();
                                                    }
                                                });
                                            }else{
                                                mRefreshView.setPullLoadEnable(false);
                                            }
                                        } else {
                                            if (pageNum == 1) {
                                                mDataList.clear();
                                            }
                                            mDataList.addAll(response1.data);
                                            if (mAdapter == null) {
                                                mAdapter = new BLDZInformationItemAdapter(getActivity(), mDataList);
                                                mDataLv.setAdapter(mAdapter);
                                            }
                                            totalPage = response1.pageCount;
                                            mAdapter.notifyDataSetChanged();

                                        }
                                        break;

                                    default:
                                        break;
                                }
                            }

                        } catch (Exception e) {
                            // Any exception while parsing or updating, including a malformed body
                            // rejected by Gson, disables both pulls and shows the empty view. Its
                            // retry keeps the current pageNum, so it requests the same page again.
                            mRefreshView.setPullLoadEnable(false);
                            mRefreshView.setPullRefreshEnable(false);
                            mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (getParentFragment() instanceof BLDZInformationFragment) {
                                        mSearchKey = ((BLDZInformationFragment) getParentFragment()).getSearchKey();
                                    }
                                    mLoadViewHelper.showLoading();
                                    mRefreshView.setPullLoadEnable(true);
                                    mRefreshView.setPullRefreshEnable(true);
                                    onRequestData();
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void fail(final int code, final String msg, Object... obj) {
        // A failure stops the indicators and steps back a page that was advanced for load more.
        // The list keeps whatever it showed before.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                }
            });
        }
    }


    /**
     * Builds a BLDZBLDZInformationNormalFragment, not this class, with only release_id in its
     * arguments.
     */
    public static BLDZBLDZInformationNormalFragment newInstanceByID(String releaseId) {

        Bundle args = new Bundle();
        args.putString("release_id", releaseId);

        BLDZBLDZInformationNormalFragment fragment = new BLDZBLDZInformationNormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView, when there is no view and no request is made. Once a
        // view exists, every hint change, whether visible or hidden, stops the indicators and
        // reloads the list from page 1, with pull-load back on as after a refresh.
        if (getView() != null) {
            isViewShown = true;
            if (mRefreshView != null) {
                mRefreshView.stopLoadMore(true);
                mRefreshView.stopRefresh(true);
                mRefreshView.setPullLoadEnable(true);
            }
            pageNum = 1;
            onRequestData();
        } else {
            isViewShown = false;
        }

    }
}
