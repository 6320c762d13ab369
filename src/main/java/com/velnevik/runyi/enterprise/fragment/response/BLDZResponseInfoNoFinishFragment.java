/*
 * Shows a paged, pull-to-refresh list of one intention's in-progress responses, and loads it
 * lazily. onCreateView reads content and intentionId from the arguments, builds the list and
 * listeners, marks the fragment prepared, then calls lazyLoad, which requests page 1 only once the
 * fragment is also visible. Refresh resets pageNum to 1, and load-more advances it when the last
 * reply allowed more pages. Every request goes through NetWork with this fragment as the callback.
 * success and fail run on the UI thread to stop the header and footer animations, replace or
 * append rows, and step pageNum back when a later page fails. Row actions open edit screens for a
 * result, and their return codes either reload the list or switch the host's page.
 */
package com.velnevik.runyi.enterprise.fragment.response;

import android.app.Activity;
import android.content.Intent;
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
import com.velnevik.bean.BLDZMineResponseInmatchItem;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZResponseInfoInMatchRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZResponseInfoListResponse;
import com.velnevik.runyi.enterprise.activity.intention.BLDZEditIntentionInfoActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZEditIntentionInfoSureActivity;
import com.velnevik.runyi.enterprise.activity.response.BLDZResponseInfoActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZResponseInfoInMatchAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 意向详情 进行中的匹配
 * 注释：该fragment使用懒加载
 */
public class BLDZResponseInfoNoFinishFragment extends BLDZLazyBaseFragment implements NetWorkCallback, BLDZRAdapterItemOperate {

    private XRefreshView mRefreshView;
    private ListView mDataLv;

    private BLDZResponseInfoInMatchAdapter adapter;
    private List<BLDZMineResponseInmatchItem> list = new ArrayList<>();
    private String content;
    /**
     * Starts false, so a load-more before any successful reply only shows the bldz_add_finish text
     * and stops the footer; each successful page overwrites it with GetIsLimit, and true lets the
     * next page load.
     */
    private boolean IsLimit = false;
    /**
     * Passed to the adapter as its view type.
     */
    private String ViewType = "2";//默认进行中

    /**
     * 1-based page sent with each request; it is advanced before a load-more and rolled back on
     * failure, so a retry asks for the same page again.
     */
    private int pageNum = 1;
    /**
     * Fixed status sent with every request alongside intentionId and pageNum.
     */
    private String responseStatus = "2";

    //意向id
    private String intentionId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_mineresponse_inmatch, null);
        // The fragment needs its arguments: a null Bundle here would throw before the view is
        // built.
        Bundle bundle = getArguments();
        content = bundle.getString("content");
        intentionId = bundle.getString("intentionId");
        initView(view);
        InitListener();
        // Set before lazyLoad, because lazyLoad loads only when both this flag and visibility
        // hold.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.icry_mineresponse_inMatch_mlv);

        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        /**
         * mRefreshView.setPinnedContent(true); 如果使用Xrefreshview+其他scrollview组件的使用，
         * （如recycleview，scrollview，listview，gridview），需要下面这句代码，将其他view设置为固定（不随内容一起滚动）
         */
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);

        //适配器
        list.clear();
        // The adapter keeps this same list instance, so later list changes plus
        // notifyDataSetChanged are what update the rows.
        adapter = new BLDZResponseInfoInMatchAdapter(getActivity(), list, ViewType, this);
        mDataLv.setAdapter(adapter);
    }

    private void InitListener() {
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                // Back to page 1 so that success clears the list instead of appending to it.
                pageNum = 1;
                onRequestMineAll();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (IsLimit) {
                    pageNum++;
                    onRequestMineAll();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                }
            }

        });
    }

    private void InitData() {
        pageNum = 1;
        // The progress dialog is shown only on this initial load, not on pull refresh; success and
        // fail both cancel it.
        if (getActivity() != null) {
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestMineAll();
    }


    private void onRequestMineAll() {
        // Built from the current field values, so pageNum must already be set for the page wanted.
        BLDZResponseInfoInMatchRequest request = new BLDZResponseInfoInMatchRequest(intentionId, responseStatus, pageNum);
        NetWork.getInstance().sendRequest(request, this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The adapter's refresh timer runs only while resumed and is cancelled on pause and
        // destroy; the null check covers lifecycle calls made before onCreateView built the
        // adapter.
        if (adapter != null) {
            adapter.startRefreshTime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.cancelRefreshTime();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.cancelRefreshTime();
        }
    }

    /**
     * 操作传值
     */

    @Override
    public void opreate(int index, Object... object) {
        // index is a row position in list, and object[0] is a string action code; codes other than
        // "2-1" and "2-2" do nothing, and 103 and 104 are matched again in onActivityResult.
        BLDZMineResponseInmatchItem bean = list.get(index);
        Intent it = new Intent();
        switch ((String) object[0]) {
            case "2-1":
                it.setClass(getActivity(), BLDZEditIntentionInfoActivity.class);
                it.putExtra("intResponseId", bean.getIntResponseId());
                it.putExtra("fromCode", 1);
                startActivityForResult(it, 103);
                break;
            case "2-2":
                it.setClass(getActivity(), BLDZEditIntentionInfoSureActivity.class);
                it.putExtra("intResponseId", bean.getIntResponseId());
                startActivityForResult(it, 104);
                break;
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... object) {
        // The result may arrive off the UI thread; if the fragment is detached, the reply is
        // dropped and pageNum is not rolled back.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();

                    // An empty body only closes the dialog and leaves the list and pageNum as they
                    // were.
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(), responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null) {
                                if (response.request() != null) {
                                    Request request = response.request();
                                    // Only a request whose tag string equals this name is handled;
                                    // any other tag is ignored after the dialog closes.
                                    switch (request.tag().toString()) {
                                        case "BLDZResponseInfoInMatchRequest":
                                            BLDZBaseResponse baseResponse = new Gson().fromJson(responseString, BLDZBaseResponse.class);
                                            boolean success = baseResponse.success;
                                            String message = baseResponse.message;
                                            if (success) {
                                                BLDZResponseInfoListResponse callback = new BLDZResponseInfoListResponse();
                                                callback.jsonPreson(responseString);
                                                IsLimit = callback.GetIsLimit();
                                                // Page 1 replaces the rows and later pages append.
                                                // For example, a refresh while on page 3 sets
                                                // pageNum to 1, and this branch clears the list
                                                // before adding.
                                                if (pageNum == 1) {
                                                    list.clear();
                                                }
                                                list.addAll(callback.getList());
                                                adapter.notifyDataSetChanged();
                                            } else if (pageNum > 1) {
                                                pageNum--;
                                            }
                                            break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse or handling error rolls back pageNum in the same way as a
                            // rejected reply.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }
                    } else {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String msg, Object... object) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Network failure closes the dialog, stops both animations and rolls back a
                    // later page, leaving the existing rows untouched.
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            });
        }
    }


    /**
     * 懒加载，执行初始化数据操作
     */
    @Override
    protected void lazyLoad() {
        // Called from onCreateView and on a 103 result; nothing loads until both conditions hold.
        if (isPrepared && isVisible) {
            InitData();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data Intent is ignored, even with RESULT_OK.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 103:
                    // After an edit, reload from page 1 with the dialog, if the fragment is still
                    // visible.
                    lazyLoad();
                    break;
                case 104:
                    // The host activity must be a BLDZResponseInfoActivity, or this cast throws.
                    if (getActivity() != null) {
                        ((BLDZResponseInfoActivity) getActivity()).setCurrentItem(2);
                    }
                    break;
            }
        }
    }

}
