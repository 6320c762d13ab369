/*
 * Shows a pull-to-refresh list of topic items loaded ten at a time from the URL returned by
 * BLDZConfigUtil's getTopicConcernlUrl. Each resume and each pull-down resets pageNum to 1 and
 * calls onRequestIntentionAll. A pull-up moves pageNum forward while it is below totalPageNum.
 * NetWork answers through success or fail, which both hop to the UI thread; success parses the
 * reply with Gson and either replaces or extends dataList, the list the adapter shows. pageNum,
 * totalPageNum and dataList are shared by the listener, the request builder and both callbacks,
 * and pageNum is moved forward before a request and stepped back when a later page fails.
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

public class BldzFindConcertTopicFragment extends BaseFragment implements NetWorkCallback {
    private XRefreshView mRefreshView;
    private ListView listView;
    private LoadViewHelper mLoadViewHelper;
    /**
     * Built on the first non-empty result and reused afterwards; it wraps dataList itself.
     */
    private BLDZFindHotTopicAdapter adapter;
    /**
     * The page number sent as pageNo; it starts at 1 and is never lowered below 1.
     */
    private int pageNum = 1;
    /**
     * Set only from a successful non-empty reply; while it is still 0, a pull-up ends at once with
     * the finish toast.
     */
    private int totalPageNum;
    /**
     * Holds every page loaded so far; it is cleared only when a page-1 reply succeeds.
     */
    private ArrayList<BLDZFindHotTopicBean> dataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_find_recommend_topic, null);
        // initview must run first, because initListener registers on the mRefreshView it finds.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    private void initListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes success clear dataList before adding the new page, so a
                // refresh replaces the list instead of extending it.
                pageNum = 1;
                onRequestIntentionAll();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With pageNum 2 and totalPageNum 3, this requests page 3; on the next pull-up 3 <
                // 3 fails, so the finish toast shows and pull-up loading is switched off until a
                // refresh or resume turns it back on.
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
        mRefreshView.setCustomFooterView((new XRefreshViewFooter(getActivity())));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        listView = (ListView) view.findViewById(R.id.bldz_recommendcircle_lv);
        // success uses this helper to swap the list for loading or empty states and to restore it.
        mLoadViewHelper = new LoadViewHelper(listView);
    }

    /**
     * 获取关注话题列表
     */
    private void onRequestIntentionAll() {
        try {
            JSONObject jsonObject = new JSONObject();
            // pageNo is read from the shared pageNum at call time, so callers set pageNum before
            // calling.
            jsonObject.put("pageNo", pageNum);
            jsonObject.put("pageSize",10);
            String url = BLDZConfigUtil.getInst().getTopicConcernlUrl();
            // The call returns at once; the result arrives later through success or fail on this
            // fragment.
            NetWork.getInstance().sendRequest(new BLDZFindRequest("30", url, jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
            // Only the dialog is dismissed here; pageNum and the pull indicators are left as they
            // are.
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }


    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // With no activity attached, the reply is dropped and no fragment state changes.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both indicators are stopped because either a pull-down or a pull-up may have
                    // started the request.
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    // An empty body only dismisses the dialog, and the current list stays on
                    // screen.
                    if (TextUtils.isEmpty(responseString)) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        return;
                    }
                    // Brings the list back if an empty or loading state replaced it earlier.
                    mLoadViewHelper.restore();
                    try {
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Only the BLDZFindRequest30 tag is handled; any other tag matches no
                            // case, so nothing beyond the dismissed dialog happens.
                            switch (request.tag().toString()) {
                                case "BLDZFindRequest30":
                                    Gson tradeGson = new Gson();
                                    BLDZFindHotTopicResponse tradeResponse = tradeGson.fromJson(responseString, BLDZFindHotTopicResponse.class);
                                    boolean success = tradeResponse.success;
                                    String message = tradeResponse.message;
                                    if (success) {
                                        if (pageNum == 1) {
                                            dataList.clear();
                                        }
                                        // A null data field makes addAll throw, which lands in the
                                        // catch below and shows the empty state.
                                        dataList.addAll(tradeResponse.data);
                                        // The size counts the whole accumulated list. When a later
                                        // page is empty but earlier pages hold items, the else
                                        // branch below runs instead.
                                        if (dataList.size() == 0) {
                                            if (pageNum == 1) {
                                                mRefreshView.setPullRefreshEnable(false);
                                                mRefreshView.setPullLoadEnable(false);
                                                // The retry click turns pulls back on and asks for
                                                // pageNum again, which is still 1 here.
                                                mLoadViewHelper.showEmpty(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        mLoadViewHelper.showLoading();
                                                        mRefreshView.setPullLoadEnable(true);
                                                        mRefreshView.setPullRefreshEnable(true);
                                                        onRequestIntentionAll();
                                                    }
                                                });
                                            } else {
                                                mRefreshView.setPullLoadEnable(false);
                                            }
                                        } else {
                                            // The adapter is created once per list view over the
                                            // same shared dataList.
                                            totalPageNum = tradeResponse.pageCount;
                                            mRefreshView.setPullRefreshEnable(true);
                                            mRefreshView.setPullLoadEnable(true);
                                            if (listView.getAdapter() == null) {
                                                adapter = new BLDZFindHotTopicAdapter(getActivity(), dataList);
                                                listView.setAdapter(adapter);
                                            }
                                            // The adapter already holds this same list;
                                            // notifyDataSetChanged redraws it after the clear or
                                            // add above.
                                            adapter.setDataList(dataList);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        if (pageNum > 1) {
                                            // Stepping back means the next pull-up asks for the
                                            // same page again; for example, a failed page 3 leaves
                                            // pageNum at 2, so the next pull-up requests 3.
                                            pageNum--;
                                        }
                                        if (!TextUtils.isEmpty(message)) {
                                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                        } else {
                                        }
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // A parse error, such as Gson failing on malformed JSON, ends here;
                        // pageNum is not stepped back, and the retry click asks for the same page.
                        mLoadViewHelper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadViewHelper.showLoading();
                                onRequestIntentionAll();
                            }
                        });
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void fail(final int code, final String message, Object... args) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the dialog and indicators are reset, and a failed later page is stepped
                    // back so it is requested again. dataList stays untouched.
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

    @Override
    public void onResume() {

        super.onResume();
        // Every resume, including the first display, requests page 1 behind a progress dialog.
        pageNum = 1;
        // Turns pull-up loading back on after an earlier last page or empty result switched it
        // off.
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



}
