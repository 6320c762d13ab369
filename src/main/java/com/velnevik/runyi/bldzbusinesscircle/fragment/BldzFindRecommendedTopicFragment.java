/*
 * Shows recommended topics as a paged ListView inside an XRefreshView, fetching 10 items per page
 * from a configured URL through the NetWork singleton, with this fragment as the callback. The
 * fields pageNum and totalPageNum are shared by the refresh, load-more and resume paths and by
 * both callbacks. Refresh and resume reset the page to 1, and load-more advances it only while it
 * is below the server's page count. success() replaces or appends the rows in dataList, and both
 * success() and fail() step the page back when a later page fails. Both callbacks switch to the UI
 * thread and do nothing once the fragment has no activity.
 */
package com.velnevik.runyi.bldzbusinesscircle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseFragment;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZFindRequest;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZFindHotTopicAdapter;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZFindHotTopicBean;
import com.velnevik.runyi.bldzbusinesscircle.utils.BLDZFindHotTopicResponse;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BldzFindRecommendedTopicFragment extends BaseFragment implements NetWorkCallback {
    private ListView listView;
    private BLDZFindHotTopicAdapter adapter;
    /**
     * The one backing list the adapter is given. It is cleared when page 1 arrives and extended
     * for later pages.
     */
    private ArrayList<BLDZFindHotTopicBean> dataList = new ArrayList<>();
    private XRefreshView mRefreshView;
    /**
     * One-based page number sent as pageNo. It is moved before a request is sent and moved back if
     * that request fails.
     */
    private int pageNum = 1;
    private LoadViewHelper mLoadViewHelper;
    /**
     * Server page count, set only by a success that leaves dataList non-empty. It starts at 0, so
     * a load-more before then fails the check 1 < 0 and shows the finished toast.
     */
    private int totalPageNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_find_recommend_topic, null);
        // initview must run first because initListener attaches to mRefreshView, which is still
        // null until initview finds it.
        initview(view);
        initListener();
        return view;
    }
    private void initData() {
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and re-enables pull-to-load, which reaching the last
                // page may have turned off.
                pageNum = 1;
                onRequestIntentionAll();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with totalPageNum 3 and pageNum 2, page 3 is requested. With pageNum
                // already 3, the toast shows and pull-to-load is disabled.
                if (pageNum < totalPageNum) {
                    pageNum++;
                    onRequestIntentionAll();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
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
        mRefreshView.setPinnedContent(true);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        listView = (ListView) view.findViewById(R.id.bldz_recommendcircle_lv);
        // Wraps the list so it can be swapped for empty or loading views. restore() puts the list
        // back when a non-empty body arrives.
        mLoadViewHelper = new LoadViewHelper(listView);
    }
    private void onRequestIntentionAll() {
        try {
            JSONObject jsonObject = new JSONObject();
            // pageNo carries the current pageNum; pageSize is fixed at 10 rows.
            jsonObject.put("pageNo", pageNum);
            jsonObject.put("pageSize", 10);
            String url = BLDZConfigUtil.getInst().getRecommondTopiclUrl();
            BLDZFindRequest request = new BLDZFindRequest("40", url, jsonObject);
            NetWork.getInstance().sendRequest(request, this);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... tag) {
        // The network callback may arrive off the main thread, so the UI work is posted to it. If
        // the fragment is detached, the response is dropped and the indicators are left as they
        // are.
        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both indicators stop before the body is checked, so an empty or unparsable body
                // still ends the spinners.
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
                // An empty body only closes the dialog. The list, the page number and the empty
                // view stay unchanged.
                if (!TextUtils.isEmpty(responseString)) {
                    mLoadViewHelper.restore();
                    try {
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null) {
                            final Request request = response.request();
                            if (request != null) {
                                // Only a request whose tag reads as below is parsed. A null tag
                                // throws here, and the catch below shows the empty view.
                                switch (request.tag().toString()) {
                                    case "BLDZFindRequest40":
                                        BLDZFindHotTopicResponse tradeResponse = new Gson().fromJson(responseString, BLDZFindHotTopicResponse.class);
                                        boolean success = tradeResponse.success;
                                        String message = tradeResponse.message;
                                        if (success) {
                                            // Page 1 replaces the old rows, which keeps a refresh
                                            // or resume from duplicating them.
                                            if (pageNum == 1) {
                                                dataList.clear();
                                            }
                                            // A null data field makes addAll throw, which lands in
                                            // the catch and shows the empty view.
                                            dataList.addAll(tradeResponse.data);
                                            // This tests the accumulated list, not just the page
                                            // just received. One adapter holding the whole list
                                            // is kept and refreshed on each success.
                                            if (dataList.size() != 0) {
                                                totalPageNum = tradeResponse.pageCount;
                                                mRefreshView.setPullRefreshEnable(true);
                                                if (adapter == null) {
                                                    adapter = new BLDZFindHotTopicAdapter(getActivity(), dataList);
                                                }
                                                adapter.setDataList(dataList);
                                                if (listView.getAdapter() != adapter) {
                                                    listView.setAdapter(adapter);
                                                }
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                // An empty first page turns off both gestures and
                                                // shows the empty view. Its retry turns both back on
                                                // and requests pageNum again, which is still 1.
                                                if (pageNum == 1) {
                                                    mRefreshView.setPullRefreshEnable(false);
                                                    mRefreshView.setPullLoadEnable(false);
                                                    mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            mLoadViewHelper.showLoading();
                                                            mRefreshView.setPullLoadEnable(true);
                                                            mRefreshView.setPullRefreshEnable(true);
                                                            onRequestIntentionAll();
                                                        }
                                                    });
                                                } else {
                                                    // A later page can only reach here if the list was
                                                    // already empty. In that case only pull-to-load is
                                                    // turned off.
                                                    mRefreshView.setPullLoadEnable(false);
                                                }
                                            }

                                        } else {
                                            // When the server reports failure, a later page steps
                                            // back so the next load-more asks for the same page.
                                            // Page 1 stays at 1, and the server message is shown
                                            // if there is one.
                                            if (pageNum > 1) {
                                                pageNum--;
                                            }
                                            if (!TextUtils.isEmpty(message)) {
                                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        break;
                                }
                            }
                        }

                    } catch (Exception e) {
                        // A parse or handling error shows the empty view without clearing
                        // dataList. Its retry requests the current pageNum again.
                        mLoadViewHelper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mLoadViewHelper.showLoading();
                                onRequestIntentionAll();
                            }
                        });
                        e.printStackTrace();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so success() replaces the list instead of appending.
        pageNum = 1;
        // Pull-to-load is re-enabled here because the last-page branch or an empty result may have
        // turned it off.
        mRefreshView.setPullLoadEnable(true);
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestIntentionAll();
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
    public void fail(int errorcode, String errormessage, Object... tag) {
        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the dialog and both indicators are cleared. The list stays as it was,
                // and a failed later page is requested again on the next load-more.
                if (pageNum > 1) {
                    pageNum--;
                }
                DialogUtil.getInstance().cancelProgressDialog();
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
            }
        });
    }

}
