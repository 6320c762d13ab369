/*
 * Shows a paged history list for one intention, whose id comes from the launching intent, and
 * opens edit or detail screens from row actions. Pull-to-refresh resets to page 1, while load-more
 * asks for the next page only if the previous response reported more data. Every request shows a
 * progress dialog and answers through success or fail on the UI thread, and both stop the refresh
 * indicators. A page-1 success replaces the list and later pages append to it, while a failure
 * rolls the page number back so the same page is requested again next time.
 */
package com.velnevik.runyi.enterprise.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.velnevik.bean.BLDZMineResponseInmatchItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZMinePublishHistoryRequest;
import com.velnevik.response.BLDZIntentionPublishHistoryResponse;
import com.velnevik.runyi.enterprise.activity.intention.BLDZEditIntentionInfoSureActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZUniversalIntentionInfoActivity;
import com.velnevik.runyi.enterprise.adapter.BLDZIntentionPublishHistoryAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 发布意向的历史记录界面
 */
public class BLDZMinePublishHistoryActivity extends BaseActivity implements NetWorkCallback,BLDZRAdapterItemOperate {

    private TextView mBackTv;
    private TextView mTitleTv;
    private ListView mDataLv;
    private XRefreshView mRefreshView;

    private BLDZIntentionPublishHistoryAdapter mAdapter;

    /**
     * The adapter gets this same list, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<BLDZMineResponseInmatchItem> dataList = new ArrayList<BLDZMineResponseInmatchItem>();

    /**
     * Taken from each successful response; it starts false, so load-more before the first response
     * only shows the "finished" toast.
     */
    private boolean IsLimit =false;
    /**
     * One-based page number, shared by the refresh and load-more paths and by the success and fail
     * callbacks.
     */
    private int pageNum = 1;
    /**
     * Replaced in initData by the "intentionId" extra before the first request is sent.
     */
    private String intentionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_mine_publish_history);

        // initData sends the first request, so the refresh listener is registered before any
        // response can arrive.
        initView();
        initListener();
        initData();
    }
    
    
    private void initView(){
        mTitleTv = (TextView)findViewById(R.id.header_bar_tv_title);
        mBackTv =  (TextView)findViewById(R.id.header_bar_tv_back);
        mRefreshView = (XRefreshView)findViewById(R.id.bldz_information_xrefreshview);
        mDataLv = (ListView)findViewById(R.id.icry_minepublish_history_lv);
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
    }


    private void initListener(){
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                onRequestMineAll();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // For example, after page 2 with IsLimit true, load-more requests page 3; with
                // IsLimit false it stops loading without sending a request.
                if(IsLimit){
                    pageNum++;
                    onRequestMineAll();
                }else{
                    Toast.makeText(BLDZMinePublishHistoryActivity.this, BLDZMinePublishHistoryActivity.this.getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                }
            }
        });
    }


    /**
     * The dialog shown here is cancelled in both the success and fail callbacks.
     */
    private void onRequestMineAll(){
        DialogUtil.getInstance().showProgressDialog(BLDZMinePublishHistoryActivity.this);
        NetWork.getInstance().sendRequest(new BLDZMinePublishHistoryRequest(intentionId,pageNum),this);
    }


    private void initData(){
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleTv.setText(getResources().getString(R.string.bldz_intention_minepublish_history_title));

        mAdapter = new BLDZIntentionPublishHistoryAdapter(this, dataList,this);
        mDataLv.setAdapter(mAdapter);
        // Read before onRequestMineAll, which sends it together with pageNum.
        intentionId = getIntent().getStringExtra("intentionId");
        onRequestMineAll();
    }


    @Override
    public void opreate(int index, Object... params) {
        BLDZMineResponseInmatchItem itemBean = dataList.get(index);
        Intent it = new Intent();
        switch ((String)params[0]){
            case "3":
                it.setClass(BLDZMinePublishHistoryActivity.this, BLDZEditIntentionInfoSureActivity.class);
                it.putExtra("intResponseId",itemBean.getIntResponseId());
                it.putExtra("itentionType", false);
                break;
            case "4":
                it.setClass(BLDZMinePublishHistoryActivity.this, BLDZUniversalIntentionInfoActivity.class);
                it.putExtra("intentionId",itemBean.getIntentionId());
                it.putExtra("intResponseId",itemBean.getIntResponseId());
                it.putExtra("itentionType", "2");
                break;
        }
        startActivity(it);
    }


    @Override
    public void success(final String responseString, final Response response, Object... params) {
        // Network callbacks may arrive off the main thread, so all view and list updates are
        // posted with runOnUiThread.
        if(this!=null){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    // An empty body only closes the dialog; pageNum, IsLimit and the list stay as
                    // they were.
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(BLDZMinePublishHistoryActivity.this, responseString);
                            DialogUtil.getInstance().cancelProgressDialog();
                            // The response's content has already been passed to ToastUtil and the
                            // dialog closed, so returning here only skips the list update.
                            if (null == response || null == response.request()) {
                                return;
                            }
                            final Request request = response.request();
                            // The request tag string selects the parser; only the history request
                            // is handled.
                            String tag = request.tag().toString();
                            switch (tag) {
                                case "BLDZMinePublishHistoryRequest":
                                    BLDZIntentionPublishHistoryResponse statusbean = new BLDZIntentionPublishHistoryResponse();
                                    statusbean.jsonPreson(responseString);
                                    // Page 1 comes from the first load or a refresh, so it
                                    // replaces the old rows instead of adding to them.
                                    if(pageNum==1){
                                        dataList.clear();
                                    }
                                    dataList.addAll(statusbean.getList());
                                    IsLimit = statusbean.GetIsLimit();
                                    mAdapter.notifyDataSetChanged();
                                    break;
                            }
                        } catch (Exception e) {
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
    public void fail(int code, String message, Object... params) {
        if(this!=null){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    mRefreshView.stopRefresh();
                    mRefreshView.stopLoadMore();
                    // For example, a failed load of page 3 sets pageNum back to 2, so the next
                    // load-more asks for page 3 again; page 1 never goes below 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            });
        }
    }
}
