/*
 * Runs the Android screen that edits one customer group. It shows the group name and lists the
 * group's members, which are fetched from the server by group id when the screen opens. A member
 * can be removed after the user confirms. The group name and intro are edited on another screen,
 * and the name shown here is updated on return. Network replies arrive through the NetWorkCallback
 * methods, which switch to the UI thread and choose how to handle each reply by the okhttp request
 * tag. The shared childList feeds the adapter.
 */
package com.velnevik.runyi.enterprise.activity.customergroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZCustomerBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZDeleteCustomerRequest;
import com.velnevik.request.BLDZGetGoupByGroupIdRequest;
import com.velnevik.response.BLDZCustomerResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZCustomerModifyGroupAdapter;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Also serves as the adapter's item callback (opreate) and as the network callback for both
 * requests it sends.
 */
public class BLDZCustomerModifyActivity extends BaseActivity implements
        BLDZRAdapterItemOperate, NetWorkCallback {
    private TextView mTitleTv;
    private TextView mBackTv;
    private TextView mSureTv;
    /**
     * Request code for the group-info edit screen; onActivityResult reads the returned extras only
     * when this code comes back.
     */
    private static final int MODIFYCODE = 100;
    private RelativeLayout mNameLayout;
    private TextView mGroupNameTv;
    /**
     * groupName, groupIntro and groupId arrive as intent extras. Only name and intro can change
     * later, from the edit screen's result.
     */
    private String groupName;
    private String groupIntro;
    private String groupId;
    /**
     * Member list shown by mAdapter. It starts empty, is replaced by the fetched data, and shrinks
     * as members are deleted.
     */
    private List<BLDZCustomerBean> childList;
    private ListView mDataLv;
    private BLDZCustomerModifyGroupAdapter mAdapter;
    /**
     * Kind of the most recent request, set before each send to DELETECUSTOMER_REQUEST or
     * GETCUSTOMERGROUPMEMBER_REQUEST and read only by onFailNotice.
     */
    private int request;
    /**
     * request 删除客户组下成员
     */
    public static final int DELETECUSTOMER_REQUEST = 101;
    /**
     * 获取该客户组下的所有成员
     */
    public static final int GETCUSTOMERGROUPMEMBER_REQUEST = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_customer_modify);
        // Order matters: initView reads the extras and finds the views, and initData uses
        // groupName and builds mAdapter. The fetch comes last, so its reply always finds an
        // adapter ready.
        initView();
        initData();
        initListener();
        // 异步联网获取客户组下的客户
        onGetGroupByGroupId(groupId);
    }

    /**
     * 控件及变量初始化
     */
    private void initView() {
        Intent intent = getIntent();
        groupName = intent.getStringExtra("groupName");
        groupIntro = intent.getStringExtra("groupIntro");
        groupId = intent.getStringExtra("groupId");
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSureTv = (TextView) findViewById(R.id.header_bar_tv_more);
        mNameLayout = (RelativeLayout) findViewById(R.id.icry_customer_modify_group_layout);
        mDataLv = (ListView) findViewById(R.id.icry_customer_modify_group_lv);
        mGroupNameTv = (TextView) findViewById(R.id.icry_customer_modify_group_name_tv);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        mTitleTv.setText(getResources().getString(
                R.string.bldz_mine_customer_editgroup_title));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSureTv.setText(getResources().getString(
                R.string.bldz_mine_customer_search_sure));
        mSureTv.setVisibility(View.VISIBLE);
        // Gives the adapter a non-null, empty list to show until the member fetch returns.
        if (childList == null) {
            childList = new ArrayList<BLDZCustomerBean>();
        }
        mGroupNameTv.setText(groupName);

        // The activity is passed as the item operator, so the adapter's delete actions land in
        // opreate.
        mAdapter = new BLDZCustomerModifyGroupAdapter(this, childList, this);
        mDataLv.setAdapter(mAdapter);
    }

    private void initListener() {
        mNameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onModifyGroupInfo();
            }
        });
        mSureTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSure();
            }
        });
    }

    /**
     * 确定
     */
    private void onSure() {
        // Returns RESULT_OK with an empty intent, so the caller learns only that editing finished,
        // not what changed.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 联网获取客户组下的客户
     *
     * @param groupId 客户组ID
     */
    private void onGetGroupByGroupId(String groupId) {
        // Marks the pending request kind, then shows a progress dialog that success or fail
        // cancels. groupId is passed as the request tag argument.
        request = GETCUSTOMERGROUPMEMBER_REQUEST;
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(
                new BLDZGetGoupByGroupIdRequest(groupId), this, groupId);

    }

    private void onModifyGroupInfo() {
        // Hands the current name, intro and id to the edit screen; its result comes back through
        // onActivityResult under MODIFYCODE.
        Intent modifyIntent = new Intent(this, BLDZCustomerGroupActivity.class);
        modifyIntent.putExtra("groupName", groupName);
        modifyIntent.putExtra("groupIntro", groupIntro);
        modifyIntent.putExtra("groupId", groupId);
        startActivityForResult(modifyIntent, MODIFYCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or data-less result leaves the shown name and stored intro untouched.
        if (null != data && resultCode == RESULT_OK) {
            switch (requestCode) {
                case MODIFYCODE:
                    groupName = data.getStringExtra("groupName");
                    groupIntro = data.getStringExtra("groupIntro");
                    mGroupNameTv.setText(groupName);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void opreate(int tag, Object... objects) {
        // tag is taken as the member's position in childList; the extra objects are ignored.
        int positon = tag;
        onSureDelete(positon);
    }

    /**
     * 删除客户群成员时，弹出删除提示框
     *
     * @param k 下标
     */
    private void onSureDelete(final int k) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(getResources().getString(
                R.string.bldz_mine_customer_delete_customer));
        builder.setTitle(getResources().getString(
                R.string.bldz_mine_customer_delete_notice));
        builder.setPositiveButton(
                getResources().getString(R.string.bldz_sure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onDeleteCustomer(k);
                    }
                });
        builder.setNegativeButton(
                getResources().getString(R.string.bldz_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * 删除客户组客户
     *
     * @param k 下标
     */
    private void onDeleteCustomer(int k) {
        try {
            // Builds a JSON body such as {"groupId":"g1","memberId":"m7"} from the stored group id
            // and the chosen member. The position k is sent along, and success later casts tag[0]
            // to Integer to find the row to remove. If k is out of range, get throws before any
            // dialog or request, and the catch just logs it.
            request = DELETECUSTOMER_REQUEST;
            BLDZCustomerBean bean = childList.get(k);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", groupId);
            jsonObject.put("memberId", bean.memberId);

            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(
                    new BLDZDeleteCustomerRequest(jsonObject.toString()), this,
                    k);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(final String s, final Response response,
                        final Object... tag) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // An empty body only dismisses the progress dialog; no toast is shown and the list
                // stays as it was.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // The raw reply text is shown through ToastUtil before it is parsed, for
                        // both request types.
                        ToastUtil.onHandResponseInfo(
                                BLDZCustomerModifyActivity.this, s);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (null != response && null != response.request()) {
                            Request mRequest = response.request();
                            // The tag's string picks the Gson type the body is parsed into. A tag
                            // matching neither case is ignored after the dialog is cancelled.
                            switch (mRequest.tag().toString()) {
                                case "BLDZGetGoupByGroupIdRequest": {
                                    BLDZCustomerResponse groupItemResponse = new Gson()
                                            .fromJson(s,
                                                    BLDZCustomerResponse.class);
                                    boolean itemsuccess = groupItemResponse.success;
                                    String message = groupItemResponse.message;
                                    // Only a reply with success true and a non-empty tag replaces
                                    // the list. Otherwise the screen keeps the list it had.
                                    if (itemsuccess && tag != null
                                            && tag.length > 0) {
                                        String objectparam = tag[0]
                                                .toString();
                                        // childList now points at the server's list, so later
                                        // deletions edit the same list just handed to the adapter.
                                        childList = groupItemResponse.data;
                                        mAdapter.setDataList(childList);
                                    }
                                }
                                break;
                                case "BLDZDeleteCustomerRequest": {
                                    BLDZSimpleResponse simpleResponse = new Gson()
                                            .fromJson(s, BLDZSimpleResponse.class);
                                    boolean success = simpleResponse.success;
                                    String message = simpleResponse.message;
                                    if (success && tag != null
                                            && tag.length > 0) {
                                        // The position captured when the delete was sent. It is
                                        // removed only after the server reports success, then the
                                        // adapter redraws.
                                        int k = (Integer) tag[0];

                                        childList.remove(k);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A parse error, bad cast or out-of-range index lands here and is only
                        // logged. The progress dialog was already cancelled above.
                        e.printStackTrace();
                    }
                } else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int i, String s, Object... tag) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A failed request only dismisses the progress dialog on the UI thread; the list
                // and shown name stay unchanged.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    private void onFailNotice(Object... objects) {
        try {
            // Picks the toast text by the kind of the last request sent. Any other value of
            // request shows nothing.
            switch (request) {
                case DELETECUSTOMER_REQUEST:
                    Toast.makeText(this, "删除客户组客户失败！", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case GETCUSTOMERGROUPMEMBER_REQUEST:
                    Toast.makeText(this, "获取客户组成员失败！", Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
