/*
 * Shows a paged list of circles fetched from the URL returned by getMyConcertCircleUrl and
 * filtered by searchName, inside an XRefreshView that supports pull-to-refresh and load-more.
 * Every fetch goes through onRequestIntentionAll, which posts message, pageNum and pageSize as
 * JSON and registers the fragment itself as the NetWorkCallback. The replies run on the UI thread.
 * success either replaces or extends dataList, depending on pageNum, and records pageCount in
 * totalPageNum. fail rolls pageNum back. pageNum is the shared cursor: onResume, onRefresh and
 * onSearchData reset it to 1, and onLoadMore advances it.
 */
package com.velnevik.runyi.bldzbusinesscircle.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZRecommendAdapter;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZRecommendResponse;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZRecommendcircleBean;
import com.velnevik.runyi.bldzbusinesscircle.utils.BusinessCirclesResourceRequest;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BLDZMyForConcertCircleFragment extends BaseFragment implements NetWorkCallback {
    private ListView listView;
    private BLDZRecommendAdapter adapter;
    /**
     * Backing list shared with the adapter. A page-1 reply clears it before appending and later
     * pages append, so it holds the pages loaded so far, in order.
     */
    private ArrayList<BLDZRecommendcircleBean> dataList = new ArrayList<BLDZRecommendcircleBean>();
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * pageCount from the last reply that carried data. It stays 0 until then, so a load-more
     * before any data only shows the finished toast, because 1 < 0 is false.
     */
    private int totalPageNum;
    private XRefreshView mRefreshView;
    /**
     * Top offset in pixels of the first visible child, captured each time scrolling comes to rest.
     */
    private int offSetY;
    /**
     * Index of the first visible item, updated on every scroll callback.
     */
    private int listPos;
    /**
     * Filter text sent as the message field. Null or empty is replaced before each request, and
     * onSearchData sets it.
     */
    public String searchName;
    private LoadViewHelper mLoadViewHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_recommend_circle, null);
        // Views must exist before initListener runs, because the listener is attached to
        // mRefreshView.
        initview(view);
        initListener();
        // The first load comes from onResume, which runs after the view is created.
        initData();
        return view;

    }

    private void initData() {

    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // Restarting at page 1 makes success clear dataList before adding the new page.
                pageNum = 1;
                onRequestIntentionAll();
                // Load-more is turned back on in case an earlier end of data disabled it.
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {

                // Another page is requested only while pageNum is below the pageCount from the
                // last non-empty response. Otherwise load-more is ended and disabled until the
                // next refresh.
                if (pageNum < totalPageNum) {
                    pageNum++;
                    onRequestIntentionAll();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish),
                            Toast.LENGTH_SHORT).show();


                    // The footer is stopped here because no request is sent, so success will not
                    // stop it.
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }

            }
        });
    }

    private void initview(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        // Keeps the list content in place while the header or footer is pulled.
        mRefreshView.setPinnedContent(true);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));

        listView = (ListView) view.findViewById(R.id.bldz_recommendcircle_lv);
        // The helper wraps the list so success can swap in the empty view and later restore the
        // list.
        mLoadViewHelper = new LoadViewHelper(listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // 0 is SCROLL_STATE_IDLE, so the first child's top is read only once scrolling
                // stops.
                if (scrollState == 0) {
                    final ViewGroup item = (ViewGroup) listView.getChildAt(0);
                    offSetY = item.getTop();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listPos = firstVisibleItem;
            }

        });
        // Created but not attached here. success attaches a new adapter when the list still has
        // none.
        adapter = new BLDZRecommendAdapter(getActivity(), dataList);

    }

    private void onRequestIntentionAll() {
        // Normalizing keeps the message key present in the JSON body, since a null value would
        // leave it out.
        if(TextUtils.isEmpty(searchName)){
            searchName="";
        }
        try {
            // The dialog is closed in success or fail. The catch closes it if building the request
            // throws.
            DialogUtil.getInstance().showProgressDialog(getActivity());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message", searchName);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            String url = BLDZConfigUtil.getInst().getMyConcertCircleUrl();
            // The fragment is the callback, so the reply arrives in success or fail on the network
            // side and is handed to the UI thread there.
            NetWork.getInstance().sendRequest(new BusinessCirclesResourceRequest(jsonObject, url), this);

        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }


    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // Replies that arrive after the fragment is detached are dropped. View work is posted to
        // the UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indicators are stopped first, whatever the reply contains.
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    if (!TextUtils.isEmpty(responseString)) {
                        mLoadViewHelper.restore();
                        ToastUtil.onHandResponseInfo(getActivity(), responseString);
                        try {
                            DialogUtil.getInstance().cancelProgressDialog();
                            // Without a request there is no tag to dispatch on, so nothing is
                            // parsed and the list is untouched.
                            if (response == null || response.request() == null) {
                                return;
                            }
                            Request request = response.request();
                            // Only a request tagged BusinessCirclesResourceRequest is parsed. Any
                            // other tag falls through to default and changes nothing.
                            switch (request.tag().toString()) {
                                case "BusinessCirclesResourceRequest":

                                    BLDZRecommendResponse tradeResponse = new Gson().fromJson(responseString, BLDZRecommendResponse.class);
                                    boolean success = tradeResponse.success;
                                    String message = tradeResponse.message;
                                    if (success) {
                                        // Page 1 replaces the list. For example, after three
                                        // loaded pages a refresh sets pageNum to 1, so the 30
                                        // items are cleared before the new 10 are added.
                                        if (pageNum == 1) {
                                            dataList.clear();
                                        }
                                        if (tradeResponse.data.size() > 0) {
                                            dataList.addAll(tradeResponse.data);
                                            // totalPageNum changes only on a non-empty page, and
                                            // onLoadMore compares against it.
                                            totalPageNum = tradeResponse.pageCount;
                                            mRefreshView.setPullRefreshEnable(true);
                                            // The first non-empty reply attaches the adapter.
                                            // Later replies reuse the same adapter and just notify
                                            // it.
                                            if (listView.getAdapter() == null) {
                                                adapter = new BLDZRecommendAdapter(getActivity(), dataList);
                                                listView.setAdapter(adapter);
                                            }
                                            adapter.setDataList(dataList);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            if (pageNum == 1) {
                                                // An empty first page turns off both pull gestures
                                                // and shows the empty view. A later non-empty
                                                // response turns pull-to-refresh back on.
                                                mRefreshView.setPullRefreshEnable(false);
                                                mRefreshView.setPullLoadEnable(false);
                                                mLoadViewHelper.showEmpty(R.drawable.icon_empty_hdgdfs, "赶快寻找志同道合的朋友\n一起参与讨论吧");
                                            } else {
                                                // An empty later page ends load-more but leaves the
                                                // list and the cursor as they are.
                                                mRefreshView.setPullLoadEnable(false);
                                            }
                                        }
                                    } else {
                                        // When success is false, only the server message is shown
                                        // if there is one. dataList and pageNum stay unchanged.
                                        if (!TextUtils.isEmpty(message)) {
                                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            // A parse error is only logged. The indicators and the dialog were
                            // already stopped above.
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads page 1 on every resume, including the first, so the list is replaced.
        pageNum = 1;
        // Load-more is re-enabled because the previous visit may have reached the last page.
        mRefreshView.setPullLoadEnable(true);
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    // On failure dataList keeps its contents. The dialog and the refresh
                    // indicators are stopped, and a failed later page will be requested again.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                }
            });
        }
    }

    public void onSearchData(String keys) {
        // pageNum 1 also makes success clear the list again when the reply arrives.
        pageNum=1;
        // Clearing now drops the old results before the new search returns. The adapter is only
        // notified once a non-empty reply arrives.
        dataList.clear();
        // The keys become the filter for this request and for all later refresh, load-more and
        // resume requests.
        searchName=keys;
        if(getActivity() != null){

            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }
}
