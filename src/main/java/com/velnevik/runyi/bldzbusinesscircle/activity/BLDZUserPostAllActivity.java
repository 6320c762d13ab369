/*
 * Shows the signed-in user's own posts in a paged list with pull-to-refresh and load-more.
 * queryPage sends the current pageNum and pageSize, and success() reads the reply on the UI
 * thread: page 1 replaces the adapter's data, later pages are appended, and pageCount is saved for
 * onLoadMore to decide whether another page exists. Deleting a post (through the adapter's opreate
 * callback), a response tagged "BLDZFindRequest20", and a RESULT_OK return from the publish screen
 * all reload from page 1. fail() undoes a page step made by load-more so the same page can be
 * asked for again.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.lanvolor.R;
import com.lanvolor.bulk.lore.ui.activity.InfomationDeatilActivity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZFindRequest;
import com.velnevik.response.BLDZCircleMsgListResponse;
import com.velnevik.runyi.bldzbusinesscircle.adapter.BLDZUserPostAllAdapter;
import com.velnevik.runyi.bldzbusinesscircle.view.BldzRelationRequest;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.runyi.enterprise.view.XRefreshViewFooter;
import com.velnevik.runyi.enterprise.view.XRefreshViewHeader;
import com.velnevik.runyi.enterprise.view.loadview.LoadViewHelper;
import com.velnevik.util.BLDZConfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 我的帖子展示页面
 */
public class BLDZUserPostAllActivity extends BaseActivity implements NetWorkCallback,BLDZRAdapterItemOperate, BLDZUserPostAllAdapter.OpenWebViewCallback {
    private XRefreshView mRefreshView;
    private ListView mDataLv;

    private BLDZUserPostAllAdapter adapter;
    private LoadViewHelper mLoadViewHelper;
    /**
     * Checked by onLoadMore before paging; when false, load-more only shows the end-of-list toast
     * and turns itself off.
     */
    private boolean IsLimit = true;
    /**
     * One-based page to request next; set back to 1 by refresh, by delete and by a return from
     * publishing, raised by load-more, and lowered again by fail() after a failed load-more.
     */
    private int pageNum = 1;
    /**
     * True only while a load-more request is pending, so fail() knows whether pageNum was raised
     * and must be rolled back.
     */
    private boolean loadingMore = false;
    /**
     * Total item count from the last list response; onLoadMore divides it by pageSize to get the
     * number of pages. It stays 0 until the first successful reply, so load-more then finds no
     * further page.
     */
    private int pageCount;
    private int pageSize = 10;
    private List<Map<String, Object>> list = new ArrayList<>();

    private TextView title;
    private TextView left;
    private TextView right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        setContentView(R.layout.activity_bldz_user_post_all);
        initView();
        initData();
        initListener();
    }

    private void initView() {

        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        right = (TextView) findViewById(R.id.header_bar_tv_more);
        left.setVisibility( View.VISIBLE );
        right.setVisibility( View.VISIBLE );
        right.setText( R.string.bldz_re_fb );
        right.setTextColor( BLDZStyleUtil.getColor() );
        title.setText( this.getIntent().getStringExtra("b_name") );
        title.setText( R.string.bldz_re_my_b_tz );

        mRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        mDataLv = (ListView) findViewById(R.id.listview);
        // Wraps the list so it can be swapped for an empty view, a loading view or a retry view.
        mLoadViewHelper = new LoadViewHelper(mDataLv);
        //添加自定义底部加载更多
        mRefreshView.setCustomFooterView(new XRefreshViewFooter(this));
        //添加下拉刷新头部
        mRefreshView.setCustomHeaderView(new XRefreshViewHeader(this));

        // Starts with an empty list that success() fills. The activity is handed over twice, as
        // the constructor's last argument and through setCallback, because it implements both
        // BLDZRAdapterItemOperate and OpenWebViewCallback.
        adapter = new BLDZUserPostAllAdapter(
                this,
                DisplayUtil.getWidthPixel(this),
                new ArrayList<>(),
                this
        );

        adapter.setCallback(this);
        mDataLv.setAdapter(adapter);

        mRefreshView.setPullRefreshEnable(true); //设置刷新
        mRefreshView.setPullLoadEnable(true);// 设置加载
        mRefreshView.setPinnedContent(true);
        mDataLv.setAdapter(adapter);

    }

    private void initData() {
        queryPage(); //获取集合信息
    }

    private void initListener() {
        left.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZUserPostAllActivity.this, BLDZPublishMoodActivity.class);
                // Request code 1004 is the one onActivityResult checks before reloading.
                BLDZUserPostAllActivity.this.startActivityForResult(intent,1004);
            }
        });

        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                queryPage();
                // Load-more may have been switched off at the end of the list, so a refresh turns
                // it back on.
                mRefreshView.setPullLoadEnable(true);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                if (IsLimit){
                    // The division is done in doubles to avoid integer truncation. Example:
                    // pageCount 23 and pageSize 10 give ceil(2.3) = 3, so pages 2 and 3 load; at
                    // pageNum 3 the finished toast appears and load-more is turned off.
                    if (pageNum < Math.ceil(pageCount / Double.parseDouble(String.valueOf(pageSize)))){
                        pageNum = pageNum + 1;
                        loadingMore = true;
                        queryPage();
                    }else{
                        Toast.makeText(BLDZUserPostAllActivity.this, BLDZUserPostAllActivity.this.getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                        mRefreshView.stopLoadMore();
                        mRefreshView.setPullLoadEnable(false);
                    }
                }else{
                    Toast.makeText(BLDZUserPostAllActivity.this, BLDZUserPostAllActivity.this.getString(R.string.bldz_add_finish), Toast.LENGTH_SHORT).show();
                    mRefreshView.stopLoadMore();
                    mRefreshView.setPullLoadEnable(false);
                }

            }
        });
    }

    //分页查询
    private void queryPage(){
        // The dialog is closed in success() or fail().
        DialogUtil.getInstance().showProgressDialog( this );
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("pageNum",pageNum);
            jsonObject.put("pageSize",pageSize);
            // The request is built with the USER_POST_ALL tag, which success() compares against to
            // pick this branch.
            NetWork.getInstance().sendRequest(new BldzRelationRequest(BldzRelationRequest.USER_POST_ALL,jsonObject),this);
        } catch (Exception ex) {
            Toast.makeText(this,"执行失败！-"+ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 请求成功回调
     * @param responseString
     * @param response
     * @param objects
     */
    @Override
    public void success(final String responseString, final Response response, Object... objects) {
        // The body changes views, so it is posted to the UI thread.
        this.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                //完成刷新和加载
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);

                if (!TextUtils.isEmpty(responseString)){
                    ToastUtil.onHandResponseInfo(BLDZUserPostAllActivity.this,responseString);
                    // Clears any empty or retry view left from an earlier reply before new data is
                    // shown.
                    mLoadViewHelper.restore();
                    try {
                        if (response != null && response.request() != null){
                            JSONObject object=new JSONObject(responseString);
                            if (object.getBoolean("success")){
                                Request request = response.request();
                                // The request tag decides how the reply is handled; a null tag
                                // throws here and ends in the retry view below.
                                String tag = request.tag().toString();
                                //我的帖子列表查询
                                if (tag.equals(BldzRelationRequest.USER_POST_ALL)) {
                                    loadingMore = false;
                                    BLDZCircleMsgListResponse response1 = new Gson().fromJson(responseString,BLDZCircleMsgListResponse.class);

                                    // Page 1 means a fresh load, so the data is replaced rather
                                    // than appended.
                                    if (pageNum == 1){
                                        //刷新需清空之前的数据 直接替换数据
                                        if (response1 != null && response1.data != null) {
                                            adapter.replaceDataList( response1.data );
                                        }

                                        //显示空视图
                                        if (response1 == null || response1.data == null || response1.data.size() == 0) {
                                            // With no posts both gestures are disabled and only
                                            // the placeholder is shown.
                                            mRefreshView.setPullRefreshEnable(false);
                                            mRefreshView.setPullLoadEnable(false);
                                            mLoadViewHelper.showEmpty(R.drawable.icon_empty_tiezi, "请发布您的第一条帖子");
                                        } else {
                                            mRefreshView.setPullRefreshEnable(true);
                                        }
                                    }else if (response1 != null && response1.data != null){
                                        //加载更多需把之前的拼接
                                        adapter.addDatas( response1.data );
                                    }

                                    // getInt throws when the key is missing, and the catch block
                                    // then shows the retry view even though this page's data is
                                    // already in the adapter.
                                    pageCount = object.getInt("pageCount");

                                }else if(tag.equals("BLDZFindRequest20")){
                                    // After a delete reply the list is reloaded from the start, so
                                    // the removed post disappears.
                                    pageNum = 1;
                                    queryPage(); //获取集合信息
                                }else{
                                    Toast.makeText(BLDZUserPostAllActivity.this, "执行失败！-方法未定义", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(BLDZUserPostAllActivity.this, "执行失败2！-"+object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(BLDZUserPostAllActivity.this, "执行失败-response为空！", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        // Tapping the retry view shows the loading state and asks again for the
                        // current pageNum.
                        mLoadViewHelper.showEmpty( new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadViewHelper.showLoading();
                                queryPage();
                            }
                        } );

                        Toast.makeText(BLDZUserPostAllActivity.this, "执行失败1！-" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(BLDZUserPostAllActivity.this, "执行失败-responseString为空！", Toast.LENGTH_SHORT).show();
                }

            }


        });

    }

    /**
     * 请求失败回调
     * @param code
     * @param message
     * @param objects
     */
    @Override
    public void fail(final int code, final String message, Object... objects) {
        this.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                Toast.makeText(BLDZUserPostAllActivity.this, "执行失败！-" + message, Toast.LENGTH_SHORT).show();
                // Example: load-more raised pageNum from 2 to 3 and the request failed, so pageNum
                // goes back to 2 and the next load-more asks for page 3 again. A failed refresh
                // leaves pageNum at 1.
                if (loadingMore && pageNum > 1) {
                    pageNum--;
                }
                loadingMore = false;

                //停止刷新和加载
                mRefreshView.stopRefresh(true);
                mRefreshView.stopLoadMore(true);
            }
        });
    }

    @Override
    public void opreate(int position, Object... objects) {
        // objects[0] holds the action name, and for "delete" objects[1] holds the post id; any
        // other action is ignored.
        String action = (String) objects[0];

        switch (action){
            case "delete": // 删除帖子
                deletePost ( (String) objects[1] );
                break;
        }
    }

    @Override
    public void openWebView(String url) {

        // Uses the value of the infoId parameter as the id. Example: "…?infoId=42&x=1" becomes
        // "42&x=1" after skipping the 7 characters of "infoId=", then "42" after cutting at "&". A
        // url without "infoId=" is passed through whole as the id.
        String informationId = url;
        if (informationId.contains( "infoId=" )){
            informationId = informationId.substring( informationId.indexOf( "infoId=" ) + 7 );
            if (informationId.contains( "&" )){
                informationId = informationId.substring( 0, informationId.indexOf( "&" ) );
            }
        }

        Intent intent = new Intent( this, InfomationDeatilActivity.class );
        // The extracted id goes under "informationId" and the full url under "infoDetailUrl".
        intent.putExtra( "informationId", informationId); // infoId
        intent.putExtra( "infoDetailUrl", url );
        intent.putExtra( "isTryRead", false);
        startActivity( intent );

    }

    /**
     * 删除帖子
     */
    private void deletePost ( String id ) {
        DialogUtil.getInstance().showProgressDialog( this );
        // The request is built with "20", and success() reloads when a reply tagged
        // "BLDZFindRequest20" comes back.
        String url = BLDZConfigUtil.getInst().getDeletePost();
        NetWork.getInstance().sendRequest(new BLDZFindRequest( "20", url, id ), this );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // Only a RESULT_OK return from the publish screen (request code 1004) reloads the list
        // from page 1.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1004:
                    DialogUtil.getInstance().showProgressDialog( this );
                    pageNum = 1;
                    queryPage();
                    break;
            }
        }

    }
}
