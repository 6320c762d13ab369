/*
 * Shows the members of one contact group and offers actions on it. The screen reads the group id
 * and name from its launching intent, fetches the member list over the network, and binds it to a
 * list whose items open a contact's details. An action menu can open the member-edit screen in add
 * or remove mode, delete the group, or open the rename screen. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, reloads the members or replaces the title when other
 * screens report changes. Network callbacks move to the UI thread before they touch views or the
 * progress dialog.
 */
package com.velnevik.runyi.enterprise.activity.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZContactsMembersListBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.cmp.mycontacts.view.IndexListView;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZContactsDelDivideGroupRequest;
import com.velnevik.request.BLDZContactsMembersListRequest;
import com.velnevik.runyi.enterprise.adapter.BLDZContactsDivideGroupInfoAdapter;
import com.velnevik.runyi.enterprise.view.BLDZDivideGroupPopMenu;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分组信息
 */
public class BLDZContactsDivideGroupInfoActivity extends BaseActivity {
    /**
     * 用于刷新列表信息的广播
     */
    public static final String REFRESH_DIVIDE_INFO_ACTION = "refresh_divide_info_action";

    /**
     * 用于刷新titlebar指定分组名称的广播
     */
    public static final String REFRESH_DIVIDE_GROUP_TITLE_ACTION = "REFRESH_DIVIDE_GROUP_TITLE_ACTION";

    /**
     * 用于获得当前分组id标识的key
     */
    public static final String GROUP_ID_KEY = "group_id_key";

    /**
     * 用于获得当前分组名称的key
     */
    public static final String GROUP_NAME_KEY = "group_name_key";
    /**
     * Listens for the two refresh actions above; it is kept in a field so onDestroy can unregister
     * the same instance.
     */
    private RefreshReceiver mRefreshReceiver;
    private BLDZDivideGroupPopMenu mICRYDivideGroupPopMenu;
    private ListView mDivideGroupMembersListview;
    private BLDZContactsDivideGroupInfoAdapter mAdapter;
    private TextView mDivideGroupMembersIndex;
    private IndexListView mDivideMembersIndexListview;
    /**
     * Group id from the launching intent, or -1 when the extra is absent, in which case initData
     * sends no request.
     */
    private int mGroupId;
    /**
     * Last member list parsed from a response. It is handed to the member-edit screen so that
     * screen starts from the current members.
     */
    private BLDZContactsMembersListBean mListBean;
    private TextView mTitleView;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_bldz_contacts_divied_group_info);
        mGroupId = getIntent().getIntExtra(GROUP_ID_KEY,-1);
        // initView has to run before initReceiver and initData, because the receiver writes to
        // mTitleView and the fetch callback binds to mDivideGroupMembersListview.
        initView();
        initReceiver();
        // The dialog opened here is closed by whichever callback of the fetch in initData fires.
        DialogUtil.getInstance().showProgressDialog(this);
        initData();
    }

    /**
     * Fetches the members of mGroupId and rebinds the list. It runs once from onCreate and again
     * for each REFRESH_DIVIDE_INFO_ACTION broadcast.
     */
    private void initData() {
        if (mGroupId!=-1){
            NetWork.getInstance().sendRequest(new BLDZContactsMembersListRequest(mGroupId), new NetWorkCallback() {
                @Override
                public void success(final String responseString, Response response, Object... otherParams) {
                    // The network callback may arrive off the main thread, so view and dialog work
                    // is posted to the UI thread.
                    BLDZContactsDivideGroupInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                            // An empty body only closes the dialog and keeps whatever list is
                            // already showing.
                            if (!TextUtils.isEmpty(responseString)) {
                                mListBean = new Gson().fromJson(responseString,BLDZContactsMembersListBean.class);
                                // "1000" is the only code treated as success. Any other code shows
                                // a failure toast and leaves the list as it was.
                                if(mListBean.getCode().equals("1000")) {
                                    if (mListBean.getData()!=null){
                                        // A new adapter is built on each successful load, so a
                                        // refresh replaces the whole list rather than merging into
                                        // it.
                                        mAdapter = new BLDZContactsDivideGroupInfoAdapter(BLDZContactsDivideGroupInfoActivity.this,mListBean.getData());
                                        mDivideGroupMembersListview.setAdapter(mAdapter);
                                    }
                                }else {
                                    DialogUtil.showToast(BLDZContactsDivideGroupInfoActivity.this,"获取数据失败。");;
                                }
                            }
                        }
                    });
                }

                @Override
                public void fail(int errorStatus, String errorMessage, Object... otherParams) {
                    BLDZContactsDivideGroupInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed fetch only closes the dialog. No message is shown, and the
                            // list keeps its previous content.
                            DialogUtil.getInstance().cancelProgressDialog();
                        }
                    });
                }
            });
        }

    }

    /**
     * 初始化组件
     */
    private void initView() {
        mDivideGroupMembersListview = (ListView)findViewById(R.id.divide_group_members_listview);
        mDivideGroupMembersIndex = (TextView)findViewById(R.id.divide_group_members_index);
        mDivideMembersIndexListview = (IndexListView)findViewById(R.id.divide_members_index_listview);
        mICRYDivideGroupPopMenu = new BLDZDivideGroupPopMenu(this);
        mTitleView = (TextView)findViewById(R.id.header_bar_tv_title);
        // The title starts from the intent's group name and may later be replaced by the title
        // broadcast.
        String titleName = getIntent().getStringExtra(GROUP_NAME_KEY);
        mTitleView.setText(titleName);
        View backView = findViewById(R.id.header_bar_tv_back);//返回
        backView.setVisibility(View.VISIBLE);
        TextView moreBt = (TextView) findViewById(R.id.header_bar_tv_more);
        moreBt.setVisibility(View.VISIBLE);
        moreBt.setText("操作");
        moreBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mICRYDivideGroupPopMenu.showAsDropDown(v);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 点击跳转人员详情
        mDivideGroupMembersListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The guard covers taps made before the first successful load. Position i indexes
                // the adapter's data list, so the rows shown must come from that same list.
                if (mAdapter!=null&&mAdapter.getData()!=null){
                    BLDZContactsInfoActivity.launch(
                            BLDZContactsDivideGroupInfoActivity.this,mAdapter.getData().get(i).getUserId());
                }
            }
        });

        // Menu positions are fixed: 0 adds members, 1 deletes the group, 2 removes members and 3
        // renames. The order of the menu's entries must match these cases.
        mICRYDivideGroupPopMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The menu is dismissed first so it is not left open over the screen the chosen
                // action starts.
                mICRYDivideGroupPopMenu.dismiss();
                switch (i) {
                    // 添加
                    case 0:
                        openGroupMembersEditActivity(0);
                        break;
                    // 删除
                    case 1:
                        // Selecting this entry deletes at once; this code has no confirmation
                        // step.
                        sendDelDivideGroup(mGroupId);
                        break;
                    // 移除
                    case 2:
                        openGroupMembersEditActivity(1);
                        break;
                    // 更改分组名称
                    case 3:
                        openGroupEditNameActivity();
                        break;
                }
            }
        });
    }

    /**
     * Opens the rename screen with the current title text, which already reflects any earlier
     * rename broadcast, rather than the name from the launching intent.
     */
    private void openGroupEditNameActivity() {
        Intent intent = new Intent();
        intent.setClass(this,BLDZContactsEditDivideGroupNameActivity.class);
        intent.putExtra(BLDZContactsEditDivideGroupNameActivity.NAME_KEY,mTitleView.getText().toString());
        // Sent as a string (id 42 becomes "42") because the rename screen reads this extra with
        // getStringExtra.
        intent.putExtra(BLDZContactsEditDivideGroupNameActivity.GROUP_ID_KEY,mGroupId+"");
        startActivity(intent);
    }

    /**
     * 打开群成员编辑页面
     * @param type 0：添加；1：移除；
     */
    private void openGroupMembersEditActivity(int type) {
        // Both modes go to the same chooser screen. Its extras use plain string keys, and
        // "group_id_key" carries the id as an int, unlike the rename screen.
        Intent intent = new Intent();
        intent.setClass(this,BLDZDivideGroupChoosePersonActivity.class);
        // The member list is attached only after a successful load; before that, the chooser gets
        // no "data_key" extra.
        if (mListBean!=null){
            intent.putExtra("data_key",mListBean);
        }
        intent.putExtra("edit_type_key",type);
        intent.putExtra("group_id_key",mGroupId);
        startActivity(intent);
    }

    /**
     * 删除分组
     */
    private void sendDelDivideGroup(int groupId) {
        // Deletes the group on the server. A non-empty response closes the screen, and code "1000"
        // also tells the group lists to refresh.
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZContactsDelDivideGroupRequest(groupId), new NetWorkCallback() {
            @Override
            public void success(final String responseString, Response response, Object... otherParams) {
                BLDZContactsDivideGroupInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (!TextUtils.isEmpty(responseString)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                String code = jsonObject.getString("code");
                                // The message stays empty when the response has no "message"
                                // field, so the toast can be blank.
                                String message = "";
                                if(jsonObject.has("message")) {
                                    message = jsonObject.getString("message");
                                }
                                if(code.equals("1000")) {
                                    DialogUtil.showToast(BLDZContactsDivideGroupInfoActivity.this,message);
                                    // The first action is a literal string. The second reaches
                                    // BLDZContactsDivideGroupSearchActivity, which then reruns its
                                    // current search.
                                    sendBroadcast(new Intent("refresh_divide_group_list_action"));
                                    sendBroadcast(new Intent(BLDZContactsDivideGroupSearchActivity.REFRESH_SEARCH_DIVIDE_GROUP_LIST));
                                }else {
                                    DialogUtil.showToast(BLDZContactsDivideGroupInfoActivity.this,message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // This sits after the try/catch, so the screen closes after any
                            // non-empty response: code "1000", another code, or JSON that fails to
                            // parse, including a missing "code" field, which makes getString
                            // throw. An empty body leaves the screen open.
                            finish();
                        }
                    }
                });
            }

            @Override
            public void fail(int errorStatus, String errorMessage, Object... otherParams) {
                BLDZContactsDivideGroupInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the dialog is closed, so the screen stays on the group.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with the registerReceiver call in
        // initReceiver.
        destroyReceiver();
        super.onDestroy();
    }

    private void initReceiver() {
        mRefreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_DIVIDE_INFO_ACTION);
        intentFilter.addAction(REFRESH_DIVIDE_GROUP_TITLE_ACTION);
        // Registration happens in onCreate and is paired with onDestroy, so refreshes arrive only
        // while this screen exists.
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
                if (action.equals(REFRESH_DIVIDE_INFO_ACTION)){
                    // Reloads the members without showing the progress dialog that onCreate shows.
                    initData();
                    // 刷新group title
                }else if (action.equals(REFRESH_DIVIDE_GROUP_TITLE_ACTION)){
                    // "name_key" matches the value of
                    // BLDZContactsEditDivideGroupNameActivity.NAME_KEY, the key under which the
                    // rename screen sends the new name.
                    String groupName = intent.getStringExtra("name_key");
                    mTitleView.setText(groupName);
                }
            }
        }
    }
}
