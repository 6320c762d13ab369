/*
 * Shows a paged, pull-to-refresh list of the user's match responses with status "2", and sends row
 * actions to edit or confirm screens. onCreateView builds the views, marks the fragment prepared
 * and calls lazyLoad, which loads page 1 only once the fragment is also visible. Pull-to-refresh
 * and load-more change pageNum and resend the same request. Replies arrive through success or
 * fail, which move to the UI thread, replace or append rows in the list shared with the adapter,
 * and roll pageNum back when a page did not load. An empty first page turns pulling off and shows
 * a placeholder that jumps to the transaction page.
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
import com.velnevik.request.BLDZMineResponseInMatchRequest;
import com.velnevik.response.BLDZBaseResponse;
import com.velnevik.response.BLDZResponseInfoListResponse;
import com.velnevik.runyi.enterprise.activity.intention.BLDZEditIntentionInfoActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZEditIntentionInfoSureActivity;
import com.velnevik.runyi.enterprise.activity.response.BLDZMineResponseActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZMineResponseInMatchAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.fragment.BLDZLazyBaseFragment;
import com.velnevik.runyi.enterprise.fragment.BLDZTransactionFragment;
import com.velnevik.runyi.enterprise.utils.BLDZPageControlUtil;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 当前正片匹配信息反馈
 */
public class BLDZMineResponseNoFinishFragment extends BLDZLazyBaseFragment implements NetWorkCallback,BLDZRAdapterItemOperate {

    private String content;
    /**
     * Backing rows for the adapter; the same instance is handed to it in initView, so changes here
     * appear after notifyDataSetChanged.
     */
    private List<BLDZMineResponseInmatchItem> list = new ArrayList<>();
    /**
     * Taken from each successful reply; while false, load-more only shows the finished toast
     * instead of asking for another page.
     */
    private boolean IsLimit = false;
    private ListView mDataLv;                       /**列表*/
    private XRefreshView mRefreshView;
    private BLDZMineResponseInMatchAdapter adapter;
    private LoadViewHelper mLoadViewHelper;
    /**
     * 1-based page of the last request; it is raised before a load-more request and lowered again
     * when that request does not succeed, so it points back at the last page that did load.
     */
    private int pageNum = 1;
    /**
     * Sent as the status filter in every list request.
     */
    private String responseStatus = "2";            //2为已反馈
    /**
     * Passed to the adapter as its view type.
     */
    private String ViewType = "2";                    //2为已反馈

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_mineresponse_inmatch, null);
        Bundle bundle = getArguments();
        // A null arguments bundle throws here, so the fragment must be created with arguments.
        content = bundle.getString("content");
        initView(view);
        InitListener();
        // Set only after the views and listener exist, so lazyLoad cannot request data into null
        // views; the lazyLoad call right after loads page 1 at once if the fragment is already
        // visible.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.icry_mineresponse_inMatch_mlv);
        // Wraps the list so success can swap it for the empty placeholder and back again.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        // The adapter shares list and calls back into opreate for row actions.
        adapter = new BLDZMineResponseInMatchAdapter(getActivity(),list,ViewType,this);
        mDataLv.setAdapter(adapter);
    }

    private void InitListener(){
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts at page 1, so success clears the list before adding rows.
                pageNum = 1;
                onRequestMineAll();
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: after page 1 arrives with IsLimit true, pageNum goes to 2 and page 2 is
                // requested; if that fails, pageNum drops back to 1 so the next load-more asks for
                // page 2 again.
                if (IsLimit) {
                    pageNum++;
                    onRequestMineAll();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    // No request is sent on this branch, so the footer is stopped here or it would
                    // keep spinning.
                    mRefreshView.stopLoadMore();
                }
            }
        });
    }

    private void onRequestMineAll(){
        // Results come back to this fragment through success or fail.
        NetWork.getInstance().sendRequest(new BLDZMineResponseInMatchRequest(responseStatus, pageNum ), this);
    }

    /**
     * 获取数据
     */
    private void initData() {
        pageNum = 1;
        // The dialog is shown only while attached; success and fail cancel it.
        if(getActivity() != null){
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestMineAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // startRefreshTime is paired with cancelRefreshTime in onPause and onDestroy, so it is
        // active only between resume and pause.
        if(adapter != null){
            adapter.startRefreshTime();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adapter != null){
            adapter.cancelRefreshTime();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adapter != null){
            adapter.cancelRefreshTime();
        }
    }

    @Override
    public void opreate(int position, Object... params) {
        // position indexes list and params[0] carries the action code chosen by the adapter; a
        // code other than the two below does nothing.
        BLDZMineResponseInmatchItem item = list.get(position);
        Intent it = new Intent();
        switch ((String)params[0]){
            // Opens the edit screen for this response; a RESULT_OK return under 103 reloads the
            // list.
            case "2-1":
                it.setClass(getActivity(), BLDZEditIntentionInfoActivity.class);
                it.putExtra("intResponseId",item.getIntResponseId());
                it.putExtra("fromCode",0);
                startActivityForResult(it, 103);
                break;
            // Opens the confirm screen; a RESULT_OK return under 104 moves the host activity to
            // item 2.
            case "2-2":
                it.setClass(getActivity(), BLDZEditIntentionInfoSureActivity.class);
                it.putExtra("intResponseId",item.getIntResponseId());
                startActivityForResult(it,104);
                break;
        }
    }

    @Override
    public void success(final String result, Response response, Object... params) {
        // A reply for a detached fragment is dropped; otherwise the work moves to the UI thread
        // because it touches views and the adapter.
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both spinners are stopped first so they end whatever the outcome.
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    if(!TextUtils.isEmpty(result)){
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(),result);
                            DialogUtil.getInstance().cancelProgressDialog();
                            // The request tag picks the parser; only the list request's tag is
                            // handled and any other tag is ignored.
                            if (response != null && response.request() != null) {
                                Request request =  response.request();
                                String tag = request.tag().toString();
                                //我的响应信息列表
                                switch (tag) {
                                    case "BLDZMineResponseInMatchRequest":
                                        // The reply is read twice: once as the base envelope for
                                        // the success flag, then fully by
                                        // BLDZResponseInfoListResponse for the rows and IsLimit.
                                        BLDZBaseResponse base = new Gson().fromJson(result, BLDZBaseResponse.class);
                                        boolean success = base.success;
                                        String message = base.message;
                                        if(success){
                                            BLDZResponseInfoListResponse listResponse = new BLDZResponseInfoListResponse();
                                            listResponse.jsonPreson(result);
                                            IsLimit = listResponse.GetIsLimit();
                                            // Page 1 replaces the list and later pages append; for
                                            // example, refreshing after three pages leaves only
                                            // the new first page.
                                            if(pageNum == 1){
                                                list.clear();
                                            }
                                            list.addAll(listResponse.getList());
                                            adapter.notifyDataSetChanged();
                                            // Restores the list in case an earlier empty page 1
                                            // left the placeholder showing; pulling is turned back
                                            // on for the same reason.
                                            mLoadViewHelper.restore();
                                            mRefreshView.setPullLoadEnable(true);
                                            mRefreshView.setPullRefreshEnable(true);
                                            // The placeholder appears only when page 1 itself came
                                            // back empty, with both pulls turned off so no request
                                            // runs behind it.
                                            if(list.size() == 0){
                                                if(pageNum == 1){
                                                    mRefreshView.setPullLoadEnable(false);
                                                    mRefreshView.setPullRefreshEnable(false);
                                                    mLoadViewHelper.showIntentionEmpty("您还没有相关撮合", "去撮合大厅看看", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if(getActivity() != null) {
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("itemFragmentName", "BLDZIntentionFragment");
                                                                // Opens the transaction page with
                                                                // BLDZIntentionFragment selected, then closes this
                                                                // activity.
                                                                BLDZPageControlUtil.getInst().changePage(getContext(), BLDZTransactionFragment.class.getName(), bundle);
                                                                getActivity().finish();
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        } else if (pageNum > 1) {
                                            // A rejected load-more page is undone so the next
                                            // load-more asks for it again; pageNum never goes
                                            // below 1.
                                            pageNum--;
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse error is treated like a failed page.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }
                    }else{
                        // An empty body still clears the progress dialog but leaves the list and
                        // pageNum unchanged.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(int status, String msg, Object... params) {
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    // Same rollback as a rejected reply; the list keeps its rows.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only once the view is built and the fragment is visible; otherwise nothing is
        // requested.
        if (!isPrepared || !isVisible)
            return;
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null intent skips handling even for RESULT_OK.
        if (intent == null)
            return;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 103:
                    // Reloads from page 1 through lazyLoad, so nothing is requested unless the
                    // fragment is visible.
                    lazyLoad();
                    break;
                case 104:
                    // The cast requires the host to be BLDZMineResponseActivity.
                    if(getActivity() != null){
                        ((BLDZMineResponseActivity)getActivity()).setCurrentItem(2);
                    }
                    break;
            }
        }
    }
}
