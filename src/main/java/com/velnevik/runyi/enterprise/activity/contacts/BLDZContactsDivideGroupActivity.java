/*
 * Shows the user's contact groups fetched from the server and lets them create a new group or open
 * an existing one. On creation the list request runs behind a progress dialog. Creating a group
 * through the dialog sends a create request and, when the server answers code 1000, reloads the
 * list without a progress dialog. The same silent reload runs whenever a broadcast with
 * REFRESH_DIVIDE_GROUP_LIST_ACTION arrives, because the receiver is registered in onCreate and
 * unregistered in onDestroy. Network callbacks switch to the UI thread before touching dialogs,
 * toasts or the list.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velnevik.bean.BLDZDivideGroupListBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.mycontacts.view.IndexListView;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZContactsCreateDivideGroupRequest;
import com.velnevik.request.BLDZContactsDivideGroupListRequest;
import com.velnevik.runyi.enterprise.adapter.BLDZContactsDivideGroupAdapter;
import com.velnevik.runyi.enterprise.view.BLDZCreateDivideGroupDialog;

import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:  分组
 */
public class BLDZContactsDivideGroupActivity extends BaseActivity {

    private static final String TAG = "DIVIDE_GROUP";
    /**
     * Public so other components can send this action. Its receipt triggers a list reload without
     * a progress dialog.
     */
    public static final String REFRESH_DIVIDE_GROUP_LIST_ACTION = "refresh_divide_group_list_action";
    private RelativeLayout mCreateDivideGroup;
    private ListView mDivideGroupListview;
    private IndexListView mIndexListview;
    private TextView mDivideGroupIndex;
    private BLDZContactsDivideGroupAdapter mICRYContactsDivideGroupAdapter;
    private BLDZCreateDivideGroupDialog mICRYCreateDivideGroupDialog;
    /**
     * Registered in onCreate and held until onDestroy so it can be unregistered there.
     */
    private RefreshReceiver mRefreshReceiver;
    private TextView mTitleView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_contacts_divied_group);
        // Views are looked up first because the listeners set up next use these fields. The list
        // request is sent last.
        initView();
        initReceiver();
        initListener();
        initData();

    }

    private void initData() {
        getDivideGroupListRequest(false);
    }

    private void initListener() {
        findViewById(R.id.header_bar_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCreateDivideGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one create dialog exists at a time: any earlier one is cancelled and
                // dropped before a new one is built.
                if (mICRYCreateDivideGroupDialog != null) {
                    mICRYCreateDivideGroupDialog.cancel();
                    mICRYCreateDivideGroupDialog = null;
                }

                mICRYCreateDivideGroupDialog = new BLDZCreateDivideGroupDialog(
                        BLDZContactsDivideGroupActivity.this, new BLDZCreateDivideGroupDialog.DialogCallback() {
                    @Override
                    public void createDivideGroup(String divideName) {
                        // The dialog is closed before the request starts, so only the progress
                        // dialog remains on screen.
                        mICRYCreateDivideGroupDialog.cancel();
                        //发送请求
                        createDivideGroupRequest(divideName);

                    }

                    @Override
                    public void cancelDivideGroup() {
                        mICRYCreateDivideGroupDialog.cancel();
                    }
                });
                mICRYCreateDivideGroupDialog.show();
            }
        });

        mDivideGroupListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mICRYContactsDivideGroupAdapter != null) {
                    // The row position indexes the adapter's data list. The group's ID and name
                    // are passed to the detail screen under group_id_key and group_name_key.
                    BLDZDivideGroupListBean.DataEntity dataEntity = mICRYContactsDivideGroupAdapter.getData().get(position);
                    Intent intent = new Intent();
                    intent.setClass(BLDZContactsDivideGroupActivity.this, BLDZContactsDivideGroupInfoActivity.class);
                    intent.putExtra("group_id_key", dataEntity.getGroupId());
                    intent.putExtra("group_name_key", dataEntity.getGroupName());
                    startActivity(intent);
                }
            }
        });

    }

    private void initView() {
        mTitleView = (TextView) findViewById(R.id.header_bar_tv_title);
        mTitleView.setText("分组");

        mCreateDivideGroup = (RelativeLayout) findViewById(R.id.create_divide_group);
        mDivideGroupListview = (ListView) findViewById(R.id.divide_group_listview);
        mDivideGroupIndex = (TextView) findViewById(R.id.divide_group_index);
        mIndexListview = (IndexListView) findViewById(R.id.divide_index_listview);
        findViewById(R.id.header_bar_tv_back).setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载请求到的服务器数据
     */
    private void loadData(List<BLDZDivideGroupListBean.DataEntity> data) {
        // Each load builds a fresh adapter around the given list, so the whole list is replaced
        // rather than merged.
        mICRYContactsDivideGroupAdapter = new BLDZContactsDivideGroupAdapter(this, data);
        mDivideGroupListview.setAdapter(mICRYContactsDivideGroupAdapter);
    }

    /**
     * 创建分组请求
     */
    private void createDivideGroupRequest(final String divideName) {
        // The progress dialog shown here is dismissed in both the success and fail callbacks.
        DialogUtil.getInstance().showProgressDialog(this);
        BLDZContactsCreateDivideGroupRequest request = new BLDZContactsCreateDivideGroupRequest(divideName);
        NetWork.getInstance().sendRequest(request, new NetWorkCallback() {
            @Override
            public void success(final String responseString, Response response, Object... args) {
                Log.e(TAG, responseString);
                // The network callback may run off the main thread, so dialog and toast work is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                        // An empty response only closes the progress dialog, with no toast.
                        if (!TextUtils.isEmpty(responseString)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                // getString throws JSONException when code or message is missing.
                                // That is caught below and shows no toast.
                                String code = jsonObject.getString("code");
                                String message = jsonObject.getString("message");
                                // Code "1000" means success. Any other code shows the server's
                                // message. For example, a response with code "1001" shows its
                                // message and the list is not reloaded.
                                if (code.equals("1000")) {
                                    DialogUtil.showToast(BLDZContactsDivideGroupActivity.this, "新建分组 " + divideName + " 成功.");
                                    // true means the reload shows no progress dialog of its own.
                                    getDivideGroupListRequest(true);
                                } else {
                                    DialogUtil.showToast(BLDZContactsDivideGroupActivity.this, message);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            public void fail(int code, String message, Object... args) {
                Log.e(TAG, message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * 获取分组列表请求
     */
    private void getDivideGroupListRequest(boolean isOnlyRefresh) {
        // false only for the first load from initData. Reloads after a create or a broadcast pass
        // true.
        if (!isOnlyRefresh) {
            DialogUtil.getInstance().showProgressDialog(this);
        }
        BLDZContactsDivideGroupListRequest request = new BLDZContactsDivideGroupListRequest("");
        NetWork.getInstance().sendRequest(request, new NetWorkCallback() {
            @Override
            public void success(final String responseString, Response response, Object... args) {
                Log.e(TAG, responseString);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Called in refresh mode too, even though this method showed no dialog
                        // then.
                        DialogUtil.getInstance().cancelProgressDialog();

                        BLDZDivideGroupListBean listBean = null;
                        try {
                            // A parse failure leaves listBean null. JsonParseException also covers
                            // Gson's syntax errors, which are its subclass.
                            listBean = new Gson().fromJson(responseString, BLDZDivideGroupListBean.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // A null bean or null data keeps the current list. An empty data list
                        // still replaces it with an empty one.
                        if (listBean != null && listBean.getData() != null) {
                            loadData(listBean.getData());
                        }
                    }
                });
            }

            @Override
            public void fail(int code, String message, Object... args) {
                Log.e(TAG, message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only the dialog is closed, and the current list stays.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy so no reload is started for a
        // destroyed screen.
        destroyReceiver();
        super.onDestroy();
    }

    /**
     * 初始化广播接收器
     */
    private void initReceiver() {
        mRefreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_DIVIDE_GROUP_LIST_ACTION);
        registerReceiver(mRefreshReceiver, intentFilter);
    }

    /**
     * 销毁广播接收器
     */
    private void destroyReceiver() {
        // Guards against a receiver that was never created.
        if (mRefreshReceiver != null) {
            unregisterReceiver(mRefreshReceiver);
        }
    }

    /**
     * 刷新列表广播
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is checked again, so any other action delivered here is ignored.
            if (!TextUtils.isEmpty(action) && action.equals(REFRESH_DIVIDE_GROUP_LIST_ACTION)) {

                getDivideGroupListRequest(true);
            }
        }
    }
}
