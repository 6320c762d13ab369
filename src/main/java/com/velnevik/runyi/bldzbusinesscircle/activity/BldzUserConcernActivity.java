/*
 * Shows the signed-in user's list of followed people as a paged, pull-to-refresh list and lets the
 * user cancel a follow. queryPage and updateRelation both send a BldzRelationRequest through
 * NetWork with this activity as callback, and success() tells the two replies apart by the request
 * tag. pageNum, pageCount and loadingMore are shared between the refresh listener, success() and
 * fail(), so page 1 replaces the adapter's rows while later pages append. A successful cancel
 * triggers a fresh page-1 query, and onResume also restarts from page 1.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BldzUserConcernAdapter;
import com.velnevik.runyi.bldzbusinesscircle.utils.JSONFormat;
import com.velnevik.runyi.bldzbusinesscircle.view.BldzRelationRequest;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class BldzUserConcernActivity extends BaseActivity implements NetWorkCallback,BLDZRAdapterItemOperate {

    /**
     * When false, every load-more only shows the finished toast and turns pull-up loading off,
     * without sending a request.
     */
    private boolean IsLimit =true;

    /**
     * One-based page index sent with each list request; it is reset to 1 by refresh, resume and a
     * successful cancel.
     */
    private int pageNum = 1 ;
    /**
     * Rows requested per page, also the divisor in the load-more limit check.
     */
    private int pageSize = 10 ;
    /**
     * Value read from the last successful list response; load-more divides it by pageSize to get
     * the number of pages.
     */
    private int pageCount = 0 ;
    /**
     * Set just before a load-more request and cleared when the list reply or a failure arrives, so
     * fail() knows whether to roll pageNum back.
     */
    private boolean loadingMore = false ;


    private ListView mDataLv;
    private XRefreshView mRefreshView;
    private LoadViewHelper mLoadViewHelper;
    /** 数据源类  */
    private BldzUserConcernAdapter adapter ;
    /**
     * Backing list handed to the adapter at construction; later pages go through the adapter's
     * replace and add methods.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private TextView title ;
    private TextView left ;
    private TextView right ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_user_concern);
        initView();
        initListener();
    }

    private void initView(){
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        right = (TextView)findViewById(R.id.header_bar_tv_more) ;
        right.setTextColor(BLDZStyleUtil.getColor()) ;
        left.setVisibility(View.VISIBLE);
        title.setText(getIntent().getStringExtra("b_name"));
        title.setText(R.string.bldz_re_my_b_gz);

        mRefreshView = (XRefreshView) findViewById (R.id.xrefreshview);
        mDataLv = (ListView) findViewById(R.id.listview);
        mLoadViewHelper= new LoadViewHelper(mDataLv);

        mRefreshView.setCustomFooterView(new XRefreshViewFooter(BldzUserConcernActivity.this) );
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(BldzUserConcernActivity.this)) ;
        // The activity is passed as the third argument; item actions such as cancel come back
        // through opreate below.
        adapter = new BldzUserConcernAdapter(this , list,this) ;
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setPullLoadEnable(true);
        // Keeps the list content in place while the header or footer is pulled.
        mRefreshView.setPinnedContent(true);
        mDataLv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is queried from page 1 on every return to the foreground, including the first
        // start.
        pageNum = 1 ;
        queryPage () ;
    }

    private void initData(){
        queryPage () ;
    }

    private void initListener(){
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BldzUserConcernActivity. this.finish();
            }
        });
        mDataLv.setOnItemClickListener(new AdapterView. OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        //设置监听
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1 ;
                queryPage();
                mRefreshView.setPullLoadEnable(true);
            }


            @Override
            public void onLoadMore(boolean isSilence) {
                if(IsLimit) {
                    // pageSize is turned into a double so the division keeps its fraction before
                    // Math.ceil; integer division would give 2 for 25/10 and drop the last partial
                    // page.
                    if (pageNum < Math.ceil(pageCount / Double.parseDouble(pageSize + ""))) {
                        pageNum++;
                        loadingMore = true ;
                        queryPage();
                    } else {
                        Toast.makeText(BldzUserConcernActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                        mRefreshView.stopLoadMore();
                        mRefreshView.setPullLoadEnable(false);
                    }
                }else{
                    Toast.makeText(BldzUserConcernActivity.this, getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }
            }
        });
    }


    /**
     * 查询列表
     */
    private void queryPage(){
        // The progress dialog opened here is closed in success() or fail(), whichever the network
        // call reaches.
        DialogUtil.getInstance().showProgressDialog(BldzUserConcernActivity.this) ;
        try{
            JSONObject jsonObject  = new JSONObject() ;
            jsonObject.put("pageNum",pageNum) ;
            jsonObject.put("pageSize",pageSize) ;
            NetWork.getInstance().sendRequest(new BldzRelationRequest(BldzRelationRequest.USER_CONCERN,jsonObject),this);
        }catch(Exception ex){
            Toast.makeText(BldzUserConcernActivity. this , "执行失败！-" +ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... objects) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                // Both refresh and load-more indicators are stopped on every reply, since the same
                // callback ends both kinds of request.
                mRefreshView.stopRefresh(true) ;
                mRefreshView.stopLoadMore(true);
                if(!TextUtils.isEmpty(responseString)) {
                    // Any earlier empty or error view is removed before the reply is parsed; the
                    // empty view may be shown again below.
                    mLoadViewHelper.restore();
                    try {
                        if(response!= null && response.request()!=null) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.getBoolean("success")) {
                                Request request = response.request();
                                // The tag is matched against the same constants used to build the
                                // request in queryPage and updateRelation, which is how one
                                // callback serves both calls.
                                String temp = request.tag().toString() ;
                                if (temp.equals(BldzRelationRequest.USER_CONCERN)) {
                                    loadingMore = false ;
                                    List<Map<String,Object>> listTmp = new ArrayList<Map<String,Object>>() ;
                                    JSONArray dataArray = jsonObject.getJSONArray("data");
                                    if(dataArray!= null) {
                                        for (int i = 0; i < dataArray.length(); i++) {
                                            JSONObject userJson = dataArray.getJSONObject(i);
                                            Map<String, Object> mapTmp = new HashMap<>();
                                            // Each row map is built by merging what
                                            // JSONFormat.getMap returns for the four keys id,
                                            // nickName, imgurl and memberId.
                                            mapTmp.putAll(JSONFormat.getMap(userJson, "id", ""));
                                            mapTmp.putAll(JSONFormat.getMap(userJson, "nickName", ""));
                                            mapTmp.putAll(JSONFormat.getMap(userJson, "imgurl", ""));
                                            mapTmp.putAll(JSONFormat.getMap(userJson, "memberId", ""));
                                            listTmp.add(mapTmp);
                                        }
                                    }
                                    // Page 1 replaces the whole adapter list, and any later page
                                    // is appended to the rows already shown.
                                    if(pageNum==1){
                                        adapter.replaceDataList(listTmp);
                                        // An empty first page turns off both pull gestures and
                                        // shows the empty view; a later onResume or a cancel
                                        // starts again from page 1.
                                        if (dataArray == null || dataArray.length() == 0) {
                                            mRefreshView.setPullRefreshEnable(false);
                                            mRefreshView.setPullLoadEnable(false);
                                            mLoadViewHelper.showEmpty(R. drawable.icon_empty_hdgdfs,
                                                    "关注感兴趣的人\n第一时间看到他们的发布") ;
                                        } else {
                                            mRefreshView.setPullRefreshEnable(true);
                                            mRefreshView.setPullLoadEnable(true);
                                        }
                                    }else {
                                        adapter.addDatas(listTmp);
                                    }
                                    // pageCount is read after the rows are applied, so a reply
                                    // missing it throws into the catch below with the rows already
                                    // shown.
                                    pageCount = jsonObject.getInt("pageCount") ;
                                } else if( temp.equals(BldzRelationRequest.UPDATE_RELATION)){
                                    // A successful cancel reloads the list from page 1.
                                    pageNum = 1 ;
                                    queryPage() ;
                                } else {
                                    Toast.makeText(BldzUserConcernActivity. this , "执行失败！-方法未定义", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(BldzUserConcernActivity. this , "执行失败2！-" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(BldzUserConcernActivity. this , "执行失败-response为空！", Toast.LENGTH_SHORT).show();
                        }
                    }catch(Exception jsonEx){
                        mLoadViewHelper.showEmpty(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadViewHelper.showLoading();
                                queryPage();
                            }
                        });
                        Toast.makeText(BldzUserConcernActivity. this , "执行失败1！-" + jsonEx.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(BldzUserConcernActivity. this , "执行失败-responseString为空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void fail(final int i, final String s, Object... objects) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                Toast.makeText(BldzUserConcernActivity. this , "执行失败！-" + s, Toast.LENGTH_SHORT).show();
                // A failed load-more moves pageNum back one step, so the next pull-up asks for the
                // same page again; for example a failure on page 3 leaves pageNum at 2.
                if (loadingMore && pageNum > 1) {
                    pageNum-- ;
                }
                loadingMore = false ;
                mRefreshView.stopRefresh(true) ;
                mRefreshView.stopLoadMore(true);
            }
        });
    }

    @Override
    public void opreate(int opr, Object... j) {
        switch ((String)j[0]){
            case "cancel" :
                updateRelation((String)j[1]) ;
                break ;
            default:
        }
    }

    /**
     * 取消关注
     */
    private void updateRelation(String relationId){
        // The reply comes back to success() tagged UPDATE_RELATION, which then reloads page 1.
        DialogUtil.getInstance().showProgressDialog(BldzUserConcernActivity.this) ;
        try{
            JSONObject jsonObject  = new JSONObject() ;
            // Cancelling sends type "0" together with the relation id.
            jsonObject.put("type","0") ;
            jsonObject.put("id",relationId) ;
            NetWork.getInstance().sendRequest(new BldzRelationRequest(BldzRelationRequest.UPDATE_RELATION,jsonObject),this);
        }catch(Exception ex){
            Toast.makeText(BldzUserConcernActivity. this , "执行失败！-" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
