/*
 * Shows a paged list of "ZB" information items in a sticky-header list wrapped in an XRefreshView,
 * where pull-down reloads page 1 and pull-up asks for the next page. Every request goes through
 * NetWork with this fragment as the callback, and success or fail moves the result onto the UI
 * thread. There the request tag decides whether the response is a normal page or a periodic
 * refresh. While the fragment is resumed, a static Handler reposts a runnable every 30 seconds
 * that re-fetches everything already shown. Item clicks open a detail or web screen, and the
 * adapter's operate callback sends a local broadcast describing an item.
 */
package com.velnevik.runyi.enterprise.fragment.information;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.listener.OnBottomLoadMoreTime;
import com.andview.refreshview.listener.OnTopRefreshTime;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.lanvolor.bulk.utils.Commutils;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZInformationListBean;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZInformationListRefreshRequest;
import com.velnevik.request.BLDZInformationListRequest;
import com.velnevik.response.BLDZInformationListResponse;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationPublishActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZInformationLiveAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZInformationFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.runyi.enterprise.view.stickyheader.StickyListHeadersListView;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZInformationApi;
import com.velnevik.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description: 现场直播
 */
public class BLDZBLDZInformationLiveFragment extends BLDZInformationBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {

    public static final String REQUST_PARAM_POSITION = "position";

    private Call mCall;
    private StickyListHeadersListView mStickyLv;
    private XRefreshView mRefreshView;
    /**
     * Page count from the last non-empty page response; it stays 0 until one arrives, so a
     * load-more before that only shows the finish toast.
     */
    private int totalPage;
    /**
     * One-based page index, used both as the request's page and as the flag that tells success and
     * fail which loader was running.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Backing list handed to the adapter; every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<BLDZInformationListBean> mDataList = new ArrayList<BLDZInformationListBean>();
    private BLDZInformationLiveAdapter mAdapter;
    private LoadViewHelper mLoadViewHelper;

    private ImageView addArticle;
    //是否可见
    private boolean isViewShown;
    /**
     * Set while a load-more request is out, so that a failed refresh request does not step
     * pageNum back.
     */
    private boolean mLoadingMore;
    /**
     * Static, so one Handler serves every instance of this fragment, and removing callbacks works
     * only with the runnable that was posted.
     */
    private static Handler handler = new Handler();
    /**
     * Static and overwritten by each initData, so it holds the runnable of the instance that most
     * recently built its view.
     */
    private static Runnable runnable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first because the listener and data setup both use the views it looks
        // up.
        View view = inflater.inflate(R.layout.bldz_fragment_information_live, null);
        initView(view);
        initListenters();
        initData();
        // isViewShown is true only when setUserVisibleHint already saw a view, and in that case
        // that call triggers the load, so this avoids a second request.
        if (!isViewShown) {    //页面未初始化时，在fragment显示上进行请求数据
            onRequestData();
        }
        return view;
    }

    private void initListenters() {
        // 没有顶部刷新的解决办法
        mRefreshView.setOnTopRefreshTime(new OnTopRefreshTime() {

            @Override
            public boolean isTop() {
                // The list counts as at the top only when position 0 is visible and its row is not
                // scrolled above the list's top edge.
                boolean top = false;
                if (mStickyLv.getFirstVisiblePosition() == 0) {
                    View firstChild = mStickyLv.getListChildAt(0);
                    if (firstChild != null && firstChild.getTop() >= 0) {
                        top = true;
                    }
                }
                return top;
            }
        });
        mStickyLv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Cached here because isBottom has no other source for the total item count; it
                // stays 0 until the first scroll callback.
                mTotalItemCount = totalItemCount;
            }
        });
        // 没有底部加载的解决办法
        mRefreshView.setOnBottomLoadMoreTime(new OnBottomLoadMoreTime() {
            @Override
            public boolean isBottom() {
                boolean bottom = false;
                // Bottom means the last adapter item is visible and its row, plus bottom padding,
                // fits inside the measured height.
                if (mStickyLv.getLastVisiblePosition() == mTotalItemCount - 1) {
                    View lastChild = mStickyLv.getListChildAt(mStickyLv.getListChildCount() - 1);
                    if (lastChild != null && lastChild.getBottom()
                            + mStickyLv.getPaddingBottom() <= mStickyLv.getMeasuredHeight()) {
                        bottom = true;
                    }
                }
                return bottom;
            }
        });
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts at page 1, and load-more is re-enabled because an
                // earlier empty page may have turned it off.
                pageNum = 1;
                onRequestData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with totalPage 3 and pageNum 2 this asks for page 3; at pageNum 3 it
                // shows the finish toast and turns pull-up off.
                if (pageNum < totalPage) {
                    pageNum++;
                    // Lets fail step pageNum back if this request fails.
                    mLoadingMore = true;
                    onRequestData();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });

        mStickyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into mDataList.
                BLDZInformationListBean bean = mDataList.get(position);
                // Items with no detail URL ignore the click.
                if (!TextUtils.isEmpty(bean.infoDetailUrl)) {
                    if (!TextUtils.isEmpty(bean.author) && bean.author.equals("一点资讯")) {
                        // This branch opens nothing when the app store controller is null.
                        if (null != ICContext.getInstance().getAppStoreController()) {
                            Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity(getActivity(), bean.infoDetailUrl, bean.author);
                            intent.putExtra("infoTitle", bean.title);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), InfomationDeatilActivity.class);
                        intent.putExtra("informationId", bean.infoId);
                        intent.putExtra("title", bean.title);
                        intent.putExtra("general", bean.general);
                        String imageUrl = "";
                        if (!TextUtils.isEmpty(bean.imagePath)) {
                            imageUrl = bean.imagePath;
                        } else if (bean.cmsInfoAttList != null && bean.cmsInfoAttList.size() > 0) {
                            // The picture prefix is added only when the first attachment does not
                            // already contain it, so a relative path becomes prefix plus path and
                            // a full URL is kept as is.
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

        addArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // With no cached token the button leads to login; with a token it opens the
                // publish screen only when Commutils.isAddArticle allows it, and otherwise does
                // nothing.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                } else if (Commutils.isAddArticle(getActivity())) {
                    intent = new Intent(getActivity(), BLDZInformationPublishActivity.class);
                    intent.putExtra("worktableflush", true);
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

    }

    private int mTotalItemCount;

    private void initData() {
        // The runnable re-posts itself after each run. It keeps firing until onPause or
        // onDestroyView removes it.
        runnable = new Runnable() {
            @Override
            public void run() {
                // The first run happens as soon as onResume posts it, so a refresh fires on every
                // resume before the 30-second cycle starts.
                refreshData();
                // 每30秒执行一次runnable.
                handler.postDelayed(this, 30 * 1000);
            }
        };
        // Passing this as the item-operate callback routes adapter actions to opreate.
        mAdapter = new BLDZInformationLiveAdapter(getActivity().getApplicationContext(), mDataList, this);
        mAdapter.setWidthPixel(DisplayUtil.getWidthPixel(getActivity()));
        mStickyLv.setAdapter(mAdapter);

        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        mStickyLv.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    private void initView(View view) {
        mStickyLv = (StickyListHeadersListView) view.findViewById(R.id.sticky_list);
        addArticle = (ImageView) view.findViewById(R.id.add_article);
        addArticle.setImageResource(ImageUtils.getAddPublishImg());
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mLoadViewHelper = new LoadViewHelper(mStickyLv);
        // 设置自定义的XRefreshViewFooter
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));

        // The button is hidden only for a logged-in user who is not allowed to add articles; users
        // without a token still see it and are sent to login.
        if (!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            if (!Commutils.isAddArticle(getActivity())) {
                addArticle.setVisibility(View.GONE);
            } else {
                addArticle.setVisibility(View.VISIBLE);
            }
        } else {
            addArticle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求网络数据
     */
    private void onRequestData() {
        // The returned call is kept in mCall; the page and size come from pageNum and pageSize as
        // they are at send time.
        mCall = NetWork.getInstance().sendRequest(new BLDZInformationListRequest("ZB", null, mSearchKey, pageNum, pageSize, null), this);
    }

    /**
     * 每隔30s检索最新的
     */
    private void refreshData() {
        // Asks for page 1 sized to the whole loaded list, or 10 when the list is empty, so one
        // response can replace everything. Example: after three pages of 10 the size is 30.
        // pageNum is not touched.
        NetWork.getInstance().sendRequest(new BLDZInformationListRefreshRequest("ZB", null, mSearchKey, 1, mDataList.size() == 0 ? 10 : mDataList.size()), this);
    }

    @Override
    public void onRequestData(String searchKey) {
        super.onRequestData(searchKey);
        // Resets to page 1 and re-enables both pulls, which an empty first page turns off.
        mSearchKey = searchKey;
        pageNum = 1;
        mRefreshView.setPullLoadEnable(true);
        mRefreshView.setPullRefreshEnable(true);
        onRequestData();

    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // Nothing is done once the fragment is detached, because there is no activity to post the
        // UI update to.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mLoadViewHelper.restore();
                    // The loader to stop is chosen by pageNum, not by which request returned, so a
                    // periodic refresh arriving while pageNum is above 1 stops load-more.
                    if (pageNum == 1) {
                        mRefreshView.stopRefresh(true);
                    } else {
                        mRefreshView.stopLoadMore(true);
                    }
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                int requestType = -1;
                                // The tag's string is matched against the two request names, and
                                // any other tag leaves requestType at -1 so the body is ignored. A
                                // null tag throws inside the try and ends in the catch below.
                                switch (request.tag().toString()) {
                                    case "BLDZInformationListRequest":
                                        requestType = 0;
                                        break;
                                    case "BLDZInformationListRefreshRequest":
                                        requestType = 1;
                                        break;
                                    default:
                                        break;
                                }
                                switch (requestType) {
                                    case 0:
                                        mLoadingMore = false;
                                        BLDZInformationListResponse bldzInformationListResponse = new Gson().fromJson(responseString, BLDZInformationListResponse.class);
                                        if (bldzInformationListResponse != null && bldzInformationListResponse.data != null && !bldzInformationListResponse.data.isEmpty()) {
                                            // Page 1 replaces the list and later pages append to
                                            // it; totalPage is updated from every non-empty page.
                                            if (pageNum == 1) {
                                                mDataList.clear();
                                            }
                                            totalPage = bldzInformationListResponse.pageCount;
                                            mDataList.addAll(bldzInformationListResponse.data);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            if (pageNum == 1) {
                                                mDataList.clear();
                                                mAdapter.notifyDataSetChanged();
                                                // An empty first page turns off both pulls so the
                                                // empty view stays in place; its retry re-reads the
                                                // parent's search key and turns them back on.
                                                mRefreshView.setPullLoadEnable(false);
                                                mRefreshView.setPullRefreshEnable(false);
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (getParentFragment() instanceof BLDZInformationFragment) {
                                                            mSearchKey = ((BLDZInformationFragment) getParentFragment()).getSearchKey();
                                                        }
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        onRequestData();
                                                    }
                                                });
                                            } else {
                                                // An empty later page means there is nothing more,
                                                // so only pull-up is disabled and the list keeps its
                                                // items.
                                                mRefreshView.setPullLoadEnable(false);
                                            }
                                        }
                                        break;
                                    case 1:
                                        BLDZInformationListResponse bldzInformationListRefreshResponse = new Gson().fromJson(responseString, BLDZInformationListResponse.class);
                                        // An empty refresh result keeps the current list rather
                                        // than blanking it.
                                        if (bldzInformationListRefreshResponse != null && bldzInformationListRefreshResponse.data != null && !bldzInformationListRefreshResponse.data.isEmpty()) {
                                            mDataList.clear();
                                            mDataList.addAll(bldzInformationListRefreshResponse.data);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }


                        } catch (Exception e) {
                            // Parse errors and other exceptions replace the list with the empty
                            // view; this retry sends a request but does not re-enable the pulls.
                            mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getParentFragment() instanceof BLDZInformationFragment) {
                                        mSearchKey = ((BLDZInformationFragment) getParentFragment()).getSearchKey();
                                    }
                                    mLoadViewHelper.showLoading();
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
    public void fail(int code, String message, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure both loaders are stopped, whichever one was running. The list is
                    // not changed, and a failed load-more steps pageNum back so the next one asks
                    // for the same page.
                    if (mLoadingMore && pageNum > 1) {
                        // Example: a failed request for page 3 sets pageNum back to 2, so the next
                        // pull-up asks for page 3 again. The pageNum > 1 check keeps it from going
                        // below 1.
                        pageNum--;
                    }
                    mLoadingMore = false;
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                }
            });
        }


    }

    @Override
    public void opreate(int index, Object... args) {
        Intent intent;
        // The index comes from the adapter and is used directly as a position in mDataList.
        BLDZInformationListBean informationListBean = mDataList.get(index);
        if (informationListBean != null) {
            intent = new Intent();
            // The detail URL is the API base plus the item's relative infoDetailUrl.
            intent.putExtra("infoDetailUrl", BLDZInformationApi.getInformationDetailUrl() + informationListBean.infoDetailUrl);
            intent.putExtra("general", informationListBean.general);
            intent.putExtra("title", informationListBean.title);
            intent.putExtra("type", 101);
            String imagePath = "";
            // A literal "null" string counts as no image. Unlike the item click, the first
            // attachment is passed on without the picture prefix.
            if (!TextUtils.isEmpty(informationListBean.imagePath) && !TextUtils.equals("null", informationListBean.imagePath)) {
                imagePath = informationListBean.imagePath;
            } else if (informationListBean.cmsInfoAttList != null && informationListBean.cmsInfoAttList.size() > 0) {
                imagePath = informationListBean.cmsInfoAttList.get(0);
            }
            intent.putExtra("imagePath", imagePath);
            // Takes the package name of the last entry in ConfigUtil's activitySet, so that set
            // must not be empty here.
            intent.putExtra("packageName", ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1).getPackageName());
            intent.setAction("com.velnevik.icolleague.CustomDialog_RECEIVER_ACTION");
            if (getActivity() != null) {
                // The intent is built even when detached, but it is only broadcast while an
                // activity is attached.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent); // 发送广播
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs for both visible and hidden hints once a view exists. Before onCreateView there is
        // no view, so isViewShown stays false and onCreateView does the first request instead.
        if (getView() != null) {
            isViewShown = true;
            if (mRefreshView != null) {
                // Goes through the refresh view so its header is shown; the direct request is a
                // fallback when the view reference is missing.
                mRefreshView.startRefresh();
            } else {
                onRequestData();
            }
        } else {
            isViewShown = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the 30-second cycle; onPause removes it so it never runs in the background.
        handler.post(runnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed again so no posted run can refresh a list whose view is gone.
        handler.removeCallbacks(runnable);

    }
}
