/*
 * Searches contact groups by name and lists the matches; choosing a match opens
 * BLDZContactsDivideGroupInfoActivity for that group. A search starts when Enter is pressed in the
 * text field. The same goSearch runs again whenever the refresh broadcast arrives after a group is
 * deleted or renamed elsewhere, and in that case an empty query is allowed. Results either fill
 * the list or, when none come back, swap it for a no-data view.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZDivideGroupListBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZContactsDivideGroupListRequest;
import com.velnevik.runyi.enterprise.adapter.BLDZContactsDivideGroupAdapter;

import java.util.List;

import okhttp3.Response;

/**
 * 搜索分组
 */
public class BLDZContactsDivideGroupSearchActivity extends BaseActivity {
    /**
     * 用于刷新列表数据的广播
     */
    public static final String REFRESH_SEARCH_DIVIDE_GROUP_LIST = "refresh_search_divide_group_list";
    private EditText mSearchEt;
    private ListView mDivideGroupListview;
    /**
     * Current results adapter. The item click handler reads from this field, so it always indexes
     * the latest results.
     */
    private BLDZContactsDivideGroupAdapter mICRYContactsDivideGroupAdapter;
    /**
     * Shown instead of the list whenever a search returns nothing.
     */
    private View mNoDataView;
    private RefreshReceiver mRefreshReceiver;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_bldz_contacts_divied_group_search);
        initView();
        initReceiver();
    }

    @Override
    protected void onDestroy() {
        destroyReceiver();
        super.onDestroy();
    }

    private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        titleTv.setText("搜索");
        mDivideGroupListview = (ListView)findViewById(R.id.divide_group_listview);
        View backView = findViewById(R.id.header_bar_tv_back);//返回
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchEt = (EditText)findViewById(R.id.search_et);
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 只在按下时搜索，避免抬起时重复请求
                if(keyCode == event.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only the key-down Enter event searches, so one press sends one request
                    // instead of two.
                    goSearch(false);
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });
        mNoDataView = findViewById(R.id.divide_group_searchlist_info);
    }

    /**
     * Sends the field's text to the group list request and shows the results. isNeedReloadData is
     * true only for the refresh broadcast, which skips the empty-text check; after a delete with
     * an empty field, for example, the request is still sent with "".
     */
    private void goSearch(boolean isNeedReloadData) {
        String result = mSearchEt.getText().toString();
        if (TextUtils.isEmpty(result) && !isNeedReloadData){
            DialogUtil.showToast(BLDZContactsDivideGroupSearchActivity.this,"搜素内容不能为空");
            return;
        }
        DialogUtil.getInstance().showProgressDialog(this);
        // The request carries the field text exactly as typed, without trimming.
        NetWork.getInstance().sendRequest(new BLDZContactsDivideGroupListRequest(result), new NetWorkCallback() {
            @Override
            public void success(final String responseString, Response response, Object... otherParams) {
                BLDZContactsDivideGroupSearchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                        // Gson returns null for an empty body, and the null check below then shows
                        // the no-data view.
                        BLDZDivideGroupListBean listBean = new Gson().fromJson(responseString,BLDZDivideGroupListBean.class);
                        if (listBean!=null&&listBean.getData()!=null){
                            loadData(listBean.getData());
                        }else{
                            // A missing data list is treated the same as an empty one.
                            mNoDataView.setVisibility(View.VISIBLE);
                            mDivideGroupListview.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void fail(int errorStatus, final String errorMessage, Object... otherParams) {
                BLDZContactsDivideGroupSearchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                        // The toast appears only when there is error text, and the previous
                        // results stay on screen.
                        if (!TextUtils.isEmpty(errorMessage)){
                            DialogUtil.showToast(BLDZContactsDivideGroupSearchActivity.this,errorMessage);
                        }
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the adapter and click listener on every call. The caller only passes a non-null
     * list, and an empty one hides the list view and shows the no-data view.
     */
    private void loadData(List<BLDZDivideGroupListBean.DataEntity> dataList) {
        if (dataList.size()>0){
            mNoDataView.setVisibility(View.GONE);
            mDivideGroupListview.setVisibility(View.VISIBLE);
            mICRYContactsDivideGroupAdapter = new BLDZContactsDivideGroupAdapter(this,dataList);
            mDivideGroupListview.setAdapter(mICRYContactsDivideGroupAdapter);
            mDivideGroupListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (mICRYContactsDivideGroupAdapter!=null){
                        BLDZDivideGroupListBean.DataEntity dataEntity = mICRYContactsDivideGroupAdapter.getData().get(i);
                        Intent intent = new Intent();
                        intent.setClass(BLDZContactsDivideGroupSearchActivity.this,
                                BLDZContactsDivideGroupInfoActivity.class);
                        // The info screen reads the id with getIntExtra and treats a missing id as
                        // -1, so this extra has to arrive as an int for members to load.
                        intent.putExtra(BLDZContactsDivideGroupInfoActivity.GROUP_ID_KEY,
                                                dataEntity.getGroupId());
                        intent.putExtra(BLDZContactsDivideGroupInfoActivity.GROUP_NAME_KEY,
                                                dataEntity.getGroupName());
                        startActivity(intent);
                    }
                }
            });
        }else {
            mNoDataView.setVisibility(View.VISIBLE);
            mDivideGroupListview.setVisibility(View.GONE);
        }
    }

    private void initReceiver() {
        mRefreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_SEARCH_DIVIDE_GROUP_LIST);
        // Only one action is registered. The info and rename screens send it after a delete or a
        // rename.
        registerReceiver(mRefreshReceiver, intentFilter);
    }

    private void destroyReceiver() {
        if (mRefreshReceiver != null) {
            unregisterReceiver(mRefreshReceiver);
        }
    }

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // 刷新数据
                if (action.equals(REFRESH_SEARCH_DIVIDE_GROUP_LIST)){
                    // Reruns with whatever text is in the field, including an empty one.
                    goSearch(true);
                }
            }
        }
    }
}
