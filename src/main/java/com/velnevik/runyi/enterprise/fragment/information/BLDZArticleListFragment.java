/*
 * Shows one column's articles as a paged list with pull-to-refresh and pull-to-load-more, and
 * opens an article's detail screen on tap. The column arrives as a serializable argument. View
 * setup binds the adapter to the shared infoList and requests page 1, and the refresh listener
 * moves pageNum before each request. Results come back through success and fail, which switch to
 * the UI thread, stop both pull indicators, then merge the page into infoList or roll pageNum
 * back. totalPageNum, taken from each non-empty response, decides when load-more stops asking.
 */
package com.velnevik.runyi.enterprise.fragment.information;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.velnevik.bean.BLDZArticle;
import com.velnevik.bean.BLDZSpecialColumnInfo;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZColumnArticleListRequest;
import com.velnevik.response.BLDZSpecialColumnResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZColumnArticleAdapter;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 专栏文章列表
 */
public class BLDZArticleListFragment extends Fragment implements NetWorkCallback {

    /**
     * Built over infoList, so the adapter and this fragment work on the same list object.
     */
    private BLDZColumnArticleAdapter mAdapter;

    private ListView mDataLv;

    /**
     * Page number of the request in flight or last sent, starting at 1; reset to 1 by refresh and
     * retry, raised by load-more, restored by fail.
     */
    private int pageNum = 1;

    private int pageSize = 10;

    /**
     * Upper bound for load-more, copied from the response's pageCount on each non-empty page; with
     * 3 pages, pulls request pages 2 and 3, and the next pull only shows the finished toast.
     */
    private int totalPageNum = 1;

    /**
     * 最近一次成功返回的页码
     */
    private int mLoadedPage = 1;

    /**
     * 加载中缺省页
     */
    private LoadViewHelper mLoadViewHelper;
    /**
     * 下拉刷新控件
     */
    private XRefreshView mRefreshView;
    /**
     * 接收的数据信息
     */
    private BLDZSpecialColumnInfo data;

    /**
     * Holds every row loaded so far; page 1 replaces it and later pages append to it.
     */
    private List<BLDZArticle> infoList = new ArrayList<>();

    public BLDZArticleListFragment() {

    }

    /**
     * Use this factory rather than the bare constructor, since onRequestData reads data.columnId
     * and data is only set from these arguments.
     */
    public static BLDZArticleListFragment newInstance(BLDZSpecialColumnInfo data) {
        BLDZArticleListFragment fragment = new BLDZArticleListFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = (BLDZSpecialColumnInfo) getArguments().getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_article_list, container,
                false);
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.bldz_bidding_buy_lv);
        // The custom header and footer are set before the pinned and load flags, and before the
        // first request is sent by initData.
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        initData();
        initListener();
        return view;
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always starts from page 1 and re-enables load-more, which may have been
                // switched off after the last page or an empty page.
                pageNum = 1;
                onRequestData();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Only asks for another page while pages remain. Otherwise it stops the footer and
                // disables load-more, so later pulls do nothing until a refresh.
                if (pageNum < totalPageNum) {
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list, which is infoList, so rows and data
                // stay in step.
                BLDZArticle bean = mAdapter.getDataList().get(position);
                Intent intent = new Intent(getActivity(), InfomationDeatilActivity.class);
                intent.putExtra("informationId", bean.infoId);
                String imageUrl = "";
                // The first attachment is passed as the image; with no attachments the detail
                // screen gets an empty string.
                if (bean.cmsInfoAttList != null && bean.cmsInfoAttList.size() > 0) {
                    imageUrl = bean.cmsInfoAttList.get(0);
                }
                intent.putExtra("imageUrl", imageUrl);
                startActivity(intent);
            }
        });
    }

    private void onRequestData() {
        String url = BLDZConfigUtil.getInst().getSpecialColumnArticleUrl();
        // Each request carries the current pageNum, the fixed page size of 10 and the column id;
        // the reply comes back to this fragment's success or fail.
        NetWork.getInstance().sendRequest(new BLDZColumnArticleListRequest(pageNum, pageSize, data.columnId, url), this);
    }

    private void initData() {
        // Loads nothing by itself; the list fills when the first request's reply reaches success.
        mAdapter = new BLDZColumnArticleAdapter(getActivity(), infoList);
        mDataLv.setAdapter(mAdapter);
        onRequestData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void success(String responseString, Response response, Object... args) {
        // If the fragment is no longer attached, the reply is dropped. Otherwise work moves to the
        // UI thread, because it touches views.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    // Both indicators are stopped and the loading or empty view is cleared
                    // whichever kind of request finished, before the body is checked.
                    mLoadViewHelper.restore();
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            if (response != null) {
                                if (response.request() != null) {
                                    Request request = response.request();
                                    // Only replies whose request tag reads as this request's class
                                    // name are parsed; any other tag is ignored.
                                    switch (request.tag().toString()) {
                                        case "BLDZColumnArticleListRequest":
                                            Log.i("BLDZColumnArticleListRequest", responseString);
                                            // This local shadows the OkHttp response parameter
                                            // from here to the end of the case.
                                            BLDZSpecialColumnResponse response = new Gson().fromJson(responseString, BLDZSpecialColumnResponse.class);
                                            // Recorded before the body is checked, so a reply with
                                            // no data still counts as the last good page for fail.
                                            mLoadedPage = pageNum;
                                            if (response != null && response.data != null && response.data.infoList != null) {
                                                // Page 1 replaces the rows and later pages append,
                                                // so a refresh never duplicates what was shown.
                                                if (pageNum == 1) {
                                                    infoList.clear();
                                                }
                                                infoList.addAll(response.data.infoList);
                                                if (response.data.infoList.size() != 0) {
                                                    mRefreshView.setPullLoadEnable(true);
                                                    mRefreshView.setPullRefreshEnable(true);
                                                    mAdapter.setData(infoList);
                                                    // The page count is only taken from a non-empty
                                                    // page, so an empty later page keeps the old bound.
                                                    totalPageNum = response.pageCount;
                                                } else {
                                                    // An empty first page means the column has no
                                                    // articles. Both pulls are disabled and the empty
                                                    // view's tap restarts from page 1 with pulls
                                                    // re-enabled.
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
                                                                onRequestData();
                                                            }
                                                        });
                                                    } else {
                                                        // An empty later page only stops load-more; rows
                                                        // already shown stay and refresh still works.
                                                        mRefreshView.setPullLoadEnable(false);
                                                    }
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing, such as malformed JSON, shows the empty
                            // view with the same page-1 retry as an empty column.
                            mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mLoadViewHelper.showLoading();
                                    mRefreshView.setPullLoadEnable(true);
                                    mRefreshView.setPullRefreshEnable(true);
                                    pageNum = 1;
                                    onRequestData();
                                }
                            });
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body only closes the progress dialog; the list and pageNum stay
                        // as they were.
                        DialogUtil.getInstance().cancelProgressDialog();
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
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    // A failed load-more or refresh returns pageNum to the last page that was
                    // loaded, so the next load-more asks for the page after the rows shown.
                    pageNum = mLoadedPage;
                }
            });
        }
    }
}
