/*
 * Shows a paged list of card types fetched from the server and returns the tapped one to the
 * caller as the "bankType" extra with RESULT_OK. Page 1 loads at creation, pull-to-refresh reloads
 * page 1, and the adapter's load-more asks for the next page. isRefresh records which kind of load
 * is pending, so the response or failure knows whether to replace or append and which indicator to
 * stop. mCurrentPage advances only when an appended page arrives successfully.
 */
package com.velnevik.runyi.enterprise.activity.bank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvolor.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvato.base.QuickRecyAdapter;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZBankCardTypeBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZGetBankTypeRequest;
import com.velnevik.response.BLDZBankTypeResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZBankCardTypeAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 用于选择银行卡类型
 */
public class BLDZBankCardTypeActivity extends BaseActivity implements NetWorkCallback{

    /**
     * Built once around dataList in initData; the item click and load-more listeners are attached
     * to it in initListener.
     */
    private QuickRecyAdapter mAdapter;
    private TextView mTitleTv,mBackTv,mNoDataTv;
    private RecyclerView mRecycle;
    private List<BLDZBankCardTypeBean> dataList;
    /**
     * Pages are numbered from 1. A refresh resets this to 1, and each successful load-more adds
     * one.
     */
    private int mCurrentPage = 1;
    private int mTotalPage;
    /**
     * True for the first load and for pull-to-refresh, false for load-more. It is set before each
     * request and read when the response or failure arrives.
     */
    private boolean isRefresh = true;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_bank_card_type);
        intiView();
        initData();
        initListener();
        // The first query runs with isRefresh still true, so its response replaces the list.
        onQueryBankType(mCurrentPage);
    }

    private void intiView() {
        mTitleTv = (TextView)findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView)findViewById(R.id.header_bar_tv_back);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refresh_layout);
        mRecycle = (RecyclerView)findViewById(R.id.bank_card_recycle);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mNoDataTv = (TextView)findViewById(R.id.bldz_nodata_tv);
        dataList = new ArrayList<>();
    }

    private void initData() {
        mTitleTv.setText(getResources().getString(R.string.bldz_bankcard_type_title));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The null check keeps a single adapter instance bound to dataList.
        if(mAdapter == null) {
            mAdapter = new BLDZBankCardTypeAdapter(dataList, this);
        }
        mRecycle.setAdapter(mAdapter);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                mCurrentPage = 1;
                onQueryBankType(mCurrentPage);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                // Asks for the next page without changing mCurrentPage. The counter moves only in
                // success, so a failed load-more retried later asks for the same page again.
                onQueryBankType(mCurrentPage + 1);
            }
        },mRecycle);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onSetResult(position);
            }
        });
    }

    private void onSetResult(int position) {
        try{
            // Reads dataList at position. An index outside dataList throws, the
            // exception is caught, and the screen stays open with no result set.
            BLDZBankCardTypeBean bean = dataList.get(position);
            if(bean != null){
                Intent intent = new Intent();
                intent.putExtra("bankType",bean);
                setResult(RESULT_OK,intent);
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onQueryBankType(int pageNum) {
        try{
            JSONObject jsonObject = new JSONObject();
            // A pageNum of 0 is left out of the body. The callers here always pass 1 or more.
            if(pageNum!=0){
                jsonObject.put("pageNum",pageNum);
            }
            // The dialog shown here is closed in success or fail.
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZGetBankTypeRequest(jsonObject),this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... objects) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(responseString)){
                    try {
                        ToastUtil.onHandResponseInfo(BLDZBankCardTypeActivity.this,responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if(response!=null && response.request()!=null){
                            Request request = response.request();
                            switch (request.tag().toString()){
                                case "BLDZGetBankTypeRequest":{
                                    BLDZBankTypeResponse typeResponse = new Gson().fromJson(responseString,BLDZBankTypeResponse.class);
                                    boolean typesuccess = typeResponse.success;
                                    String message = typeResponse.message;
                                    if(typesuccess){
                                        // A refresh replaces the list, and an append adds the page
                                        // and increments the counter. For example, after page 1,
                                        // load-more asks for page 2; on success mCurrentPage
                                        // becomes 2, and the next load-more asks for page 3.
                                        if(isRefresh){
                                            dataList.clear();
                                            mAdapter.setNewData(typeResponse.data);
                                            mAdapter.notifyDataSetChanged();
                                        }else{
                                            mAdapter.addData(typeResponse.data);
                                            mCurrentPage ++;
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        // With a page size of 10, a page of 7 items ends
                                        // load-more, while a page of exactly 10 keeps it enabled
                                        // for another request.
                                        if(typeResponse.data.size() < 10){ // 判断数据等于每页的展示条数，则可能会有更多数据
                                            mAdapter.loadMoreEnd();
                                        }else{
                                            mAdapter.loadMoreComplete();
                                        }
                                        refreshLayout.finishRefresh();
                                        dataList.addAll(typeResponse.data);
                                        // The empty-state text is shown only when the combined
                                        // list holds no items.
                                        if(dataList.size() ==0){
                                            mNoDataTv.setVisibility(View.VISIBLE);
                                        }else{
                                            mNoDataTv.setVisibility(View.GONE);
                                        }
                                    }else{
                                        // A failure flag from the server is handled like a network
                                        // failure: the pending refresh or load-more is stopped.
                                        onQueryFailed();
                                    }
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // A body that cannot be parsed also stops the pending indicator, so the
                        // refresh spinner or load-more footer does not hang.
                        onQueryFailed();
                    }
                }else{
                    DialogUtil.getInstance().cancelProgressDialog();
                    // An empty body is treated as a failure.
                    onQueryFailed();
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... objects) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure closes the progress dialog and ends the refresh or load-more.
                DialogUtil.getInstance().cancelProgressDialog();
                onQueryFailed();
            }
        });
    }

    /**
     * Stops whichever indicator isRefresh says is pending. loadMoreFail leaves the adapter's
     * load-more in its failed state instead of marking the list complete.
     */
    private void onQueryFailed() {
        if(isRefresh){
            refreshLayout.finishRefresh();
        }else{
            mAdapter.loadMoreFail();
        }
    }
}
