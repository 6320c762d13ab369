/*
 * Shows a pull-to-refresh list of topic items loaded ten at a time from the URL returned by
 * BLDZConfigUtil's getHotTopiclUrl, using the same page bookkeeping as the followed-topics list.
 * onResume and a pull-down set pageNum to 1 before calling onRequestIntentionAll, and a pull-up
 * raises it while it is below totalPageNum. Replies come back through success or fail, and both
 * run on the UI thread. success turns the reply into BLDZFindHotTopicResponse and either refills
 * or appends to dataList, which the adapter displays. The listener, the request builder and both
 * callbacks all read and change pageNum, totalPageNum and dataList.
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

public class BldzFindHotTopicFragment extends BaseFragment implements NetWorkCallback {

    private XRefreshView mRefreshView;
    private ListView listView;
    private LoadViewHelper mLoadViewHelper;
    /**
     * Created when the first non-empty page arrives and kept for later pages, pointing at
     * dataList.
     */
    private BLDZFindHotTopicAdapter adapter;
    /**
     * Sent as pageNo; it is raised before a pull-up request and lowered after a failed later page,
     * never below 1.
     */
    private int pageNum = 1;
    /**
     * Stays 0 until a successful non-empty reply, so an early pull-up only shows the finish toast.
     */
    private int totalPageNum;
    /**
     * Accumulates all loaded pages, and a successful page-1 reply empties it first.
     */
    private ArrayList<BLDZFindHotTopicBean> dataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_find_recommend_topic, null);
        initview(view);
        // Relies on initview having set mRefreshView, which this listener is attached to.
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
                // Page 1 tells success to empty dataList before adding, so the refreshed list does
                // not repeat old items.
                pageNum = 1;
                onRequestIntentionAll();
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // For example, with pageNum 1 and totalPageNum 2, page 2 is requested; after that
                // 2 < 2 is false, so the toast shows and pull-up loading turns off.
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
        // success uses this helper to show loading or empty views in place of the list and to
        // restore it.
        mLoadViewHelper = new LoadViewHelper(listView);
    }

    /**
     * 获取热门话题列表
     */
    private void onRequestIntentionAll() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The current pageNum is captured here, so it must already hold the wanted page.
            jsonObject.put("pageNo", pageNum);
            jsonObject.put("pageSize",10);
            String url = BLDZConfigUtil.getInst().getHotTopiclUrl();
            // Asynchronous; success or fail on this fragment receives the outcome.
            NetWork.getInstance().sendRequest(new BLDZFindRequest("20", url, jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
            // Only the progress dialog is closed; pageNum keeps any increment made before the
            // call.
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }


    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // The reply is ignored when no activity is attached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Either pull may have started this request, so both indicators are stopped.
                    mRefreshView.stopRefresh(true);
                    mRefreshView.stopLoadMore(true);
                    // With an empty body the list stays as it is and only the dialog closes.
                    if (TextUtils.isEmpty(responseString)) {
                        DialogUtil.getInstance().cancelProgressDialog();
                        return;
                    }
                    // Puts the list back if the empty or loading view replaced it.
                    mLoadViewHelper.restore();
                    try {
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                // No other tag is handled, so a reply with another tag changes
                                // nothing past the dismissed dialog.
                                case "BLDZFindRequest20":
                                    Gson tradeGson = new Gson();
                                    BLDZFindHotTopicResponse tradeResponse = tradeGson.fromJson(responseString, BLDZFindHotTopicResponse.class);
                                    boolean success = tradeResponse.success;
                                    String message = tradeResponse.message;
                                    if (success) {
                                        if (pageNum == 1) {
                                            dataList.clear();
                                        }
                                        // A null data field throws here and is caught below, where
                                        // the empty state is shown.
                                        dataList.addAll(tradeResponse.data);
                                        // This checks the combined list, not just this page, so an
                                        // empty later page takes the else branch when earlier
                                        // items exist.
                                        if (dataList.size() == 0) {
                                            if (pageNum == 1) {
                                                mRefreshView.setPullRefreshEnable(false);
                                                mRefreshView.setPullLoadEnable(false);
                                                // The retry turns both pulls back on and asks again
                                                // for page 1.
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
                                            // Pull-up loading is not switched on here; onRefresh
                                            // and onResume turn it back on.
                                            mRefreshView.setPullRefreshEnable(true);
                                            if (listView.getAdapter() == null) {
                                                adapter = new BLDZFindHotTopicAdapter(getActivity(), dataList);
                                                listView.setAdapter(adapter);
                                            }
                                            // The same list is handed back, and
                                            // notifyDataSetChanged redraws after the clear or add
                                            // above.
                                            adapter.setDataList(dataList);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        if (pageNum > 1) {
                                            // Lowering pageNum makes the next pull-up ask for the
                                            // failed page again; for example, a failed page 2
                                            // leaves 1, so page 2 is asked for once more.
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
                        // Any exception while handling the reply, such as a Gson parse error,
                        // shows the empty state; the retry asks for the same pageNum.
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
                    // The list is kept as it is, pageNum steps back to the last page shown, and the
                    // dialog and pull indicators are reset.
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
        // Each resume, the first one included, reloads from page 1 behind a progress
        // dialog.
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        pageNum = 1;
        // Turns pull-up loading back on after an earlier last page or empty page switched it off.
        mRefreshView.setPullLoadEnable(true);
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
