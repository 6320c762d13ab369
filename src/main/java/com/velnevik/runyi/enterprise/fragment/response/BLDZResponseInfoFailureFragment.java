/*
 * Shows a paged, pull-to-refresh list of match responses with status "4" for one intention, whose
 * id comes from the fragment arguments. onCreateView marks the fragment prepared and lazyLoad
 * loads page 1 once it is visible; refresh and load-more change pageNum and resend the same
 * request. success and fail run on the UI thread, replace or append rows in the list shared with
 * the adapter, and roll pageNum back when a page did not arrive. Tapping a row opens the intention
 * detail, and a RESULT_OK return reloads from page 1. No empty-state view is used, so an empty
 * reply just leaves the list blank.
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
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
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
 * 已失效，已转订单根据意向Id获取下面的匹配信息反馈
 */
public class BLDZResponseInfoFailureFragment extends BLDZLazyBaseFragment implements NetWorkCallback,BLDZRAdapterItemOperate {

    private String content;
    /**
     * Shared with the adapter; rows are changed in success and cleared in initView before the
     * adapter is built.
     */
    private List<BLDZMineResponseInmatchItem> list = new ArrayList<>();
    /**
     * Taken from each successful reply; false makes load-more show the finished toast instead of
     * requesting.
     */
    private boolean IsLimit = false;
    private ListView mDataLv;                       /**列表*/
    private XRefreshView mRefreshView;
    private BLDZResponseInfoInMatchAdapter adapter;
    private String ViewType = "4";                   //已结束(已失效，已转订单)
    private int pageNum = 1;
    /**
     * Status filter sent with every request, alongside intentionId.
     */
    private String responseStatus = "4";
    /**
     * Overwritten from the arguments in onCreateView before any request is sent.
     */
    private String intentionId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bldz_fragment_mineresponse_inmatch, null);
        Bundle bundle = getArguments();
        // The arguments bundle must be set; a null bundle throws here.
        content = bundle.getString("content");
        intentionId = bundle.getString("intentionId");
        initView(view);
        InitListener();
        // Set after the views and listener exist so lazyLoad never requests into null views; the
        // call right after loads at once if the fragment is already visible.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    private void initView(View view) {
        mRefreshView = (XRefreshView) view.findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView) view.findViewById(R.id.icry_mineresponse_inMatch_mlv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(getActivity()));
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(getActivity()));
        mRefreshView.setPinnedContent(true);
        mRefreshView.setPullLoadEnable(true);
        // The list field outlives a recreated view, so it is emptied before the new adapter is
        // built around it.
        list.clear();
        adapter = new BLDZResponseInfoInMatchAdapter(getActivity(),list,ViewType,this);
        mDataLv.setAdapter(adapter);
    }

    private void InitListener(){
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                onRequestMineAll();
            }
            @Override
            public void onLoadMore(boolean isSilence) {
                // Example: with IsLimit true after page 1, pageNum becomes 2 and page 2 is
                // requested; a failed reply lowers it back to 1.
                if (IsLimit) {
                    pageNum++;
                    onRequestMineAll();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    // No request goes out on this branch, so the footer is stopped here.
                    mRefreshView.stopLoadMore();
                }
            }
        });
    }

    private void InitData(){
        // A full load starts again from page 1 so the next success replaces the list.
        pageNum = 1;
        if(getActivity() != null){
            DialogUtil.getInstance().showProgressDialog(getActivity());
        }
        onRequestMineAll();
    }

    private void onRequestMineAll(){
        // intentionId scopes the list; replies come back through success or fail.
        NetWork.getInstance().sendRequest(new BLDZResponseInfoInMatchRequest (intentionId,responseStatus, pageNum ), this);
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
        BLDZMineResponseInmatchItem item = list.get(position);
        Intent it = new Intent();
        // params[0] is the action code from the adapter; code "4" opens the intention detail with
        // dicker_button_type set to dicker_button_no.
        switch ((String)params[0]){
            case "4":
                it.setClass(getActivity(), BLDZIntentionDetailActivity.class);
                it.putExtra("intentionId",item.getIntentionId());
                it.putExtra("dicker_button_type","dicker_button_no");
                break;
        }
        // Request code 103 makes a RESULT_OK return reload the list.
        startActivityForResult(it, 103);
    }

    @Override
    public void success(final String result, Response response, Object... params) {
        // Replies for a detached fragment are dropped; the rest run on the UI thread because they
        // update views and the adapter.
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Spinners stop first so they end on every outcome.
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    if(!TextUtils.isEmpty(result)){
                        try {
                            ToastUtil.onHandResponseInfo(getActivity(),result);
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request =  response.request();
                                // Only the BLDZResponseInfoInMatchRequest tag is parsed; other
                                // tags fall through untouched.
                                String tag = request.tag().toString();
                                //我的响应信息列表
                                switch (tag) {
                                    case "BLDZResponseInfoInMatchRequest":
                                        // Read first as the base envelope for the success flag,
                                        // then fully for the rows and IsLimit.
                                        BLDZBaseResponse base = new Gson().fromJson(result, BLDZBaseResponse.class);
                                        boolean success = base.success;
                                        String message = base.message;
                                        if(success){
                                            BLDZResponseInfoListResponse listResponse = new BLDZResponseInfoListResponse();
                                            listResponse.jsonPreson(result);
                                            IsLimit = listResponse.GetIsLimit();
                                            // Page 1 replaces the rows and later pages append; an
                                            // empty page 1 simply leaves the list blank.
                                            if(pageNum == 1){
                                                list.clear();
                                            }
                                            list.addAll(listResponse.getList());
                                            adapter.notifyDataSetChanged();
                                        } else if (pageNum > 1) {
                                            // Undoes the load-more step so the same page is asked
                                            // for next time; pageNum never drops below 1.
                                            pageNum--;
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse error counts as a failed page.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                        }
                    }else{
                        // An empty body only clears the dialog; the rows and pageNum stay as they
                        // were.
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
                    // Same rollback as a rejected reply; the rows already shown are kept.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view is prepared and the fragment is visible.
        if (!isPrepared || !isVisible)
            return;
        InitData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null intent ends handling even on RESULT_OK.
        if (intent == null)
            return;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 103:
                    // Goes through lazyLoad, so a hidden fragment requests nothing.
                    lazyLoad();
                    break;
            }
        }
    }
}
