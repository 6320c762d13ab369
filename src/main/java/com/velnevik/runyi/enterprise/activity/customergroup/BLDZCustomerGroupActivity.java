/*
 * Creates a customer group or edits an existing one, choosing the mode from the "groupName" extra.
 * An empty extra means create; otherwise the name and intro fields are prefilled and saving sends
 * a modify request that carries "groupId". The Save action in the header runs onSure, which checks
 * both fields before posting the request with this activity as callback. On a successful reply,
 * success() sets RESULT_OK and closes the screen, returning a "refresh" flag after a create and
 * the saved name and intro after an edit.
 */
package com.velnevik.runyi.enterprise.activity.customergroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZAddCustomerGroupRequest;
import com.velnevik.request.BLDZModifyCustomerGroupRequest;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.util.BLDZRegularCheckUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BLDZCustomerGroupActivity extends BaseActivity implements NetWorkCallback {
    private TextView mTitleTv;
    private TextView mBackTv;
    private TextView mSureTv;

    private EditText mGrouopNameEdit;
    private EditText mGrouopIntroEdit;

    public final static int ADDCUSTOMERGROUP_REQUEST = 100;
    public final static int MODIFYCUSTOMERGROUP_REQUEST = 101;
    /**
     * Records which of the two calls went out last, for onFailNotice.
     */
    private int request;

    /**
     * Values from the launching intent. groupName also decides create versus edit and keeps the
     * received value, while onSure reads the edited text into a local of the same name.
     */
    private String groupName;
    private String groupIntro;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_customer_group);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        groupName = getIntent().getStringExtra("groupName");
        groupIntro = getIntent().getStringExtra("groupIntro");
        groupId = getIntent().getStringExtra("groupId");

        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mSureTv = (TextView) findViewById(R.id.header_bar_tv_more);

        mGrouopNameEdit = (EditText) findViewById(R.id.icry_customer_groupname_edit);
        mGrouopIntroEdit = (EditText) findViewById(R.id.icry_customer_groupintro_edit);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // An empty or missing groupName extra means create mode, so both fields start blank; edit
        // mode fills them from the extras and uses the edit title.
        if (TextUtils.isEmpty(groupName)) {
            mTitleTv.setText(getResources().getString(R.string.bldz_mine_customer_addgroup));
        } else {
            mGrouopNameEdit.setText(groupName);
            mGrouopIntroEdit.setText(groupIntro);
            mTitleTv.setText(getResources().getString(R.string.bldz_mine_customer_editgroup_title));
        }
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLDZCustomerGroupActivity.this.finish();
            }
        });

        mSureTv.setText("保存");
        mSureTv.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
    }

    /**
     * 保存数据
     */
    private void onSure() {
        // The local groupName shadows the field, which is used below only to pick create or edit.
        // The checks run in order and stop at the first failure: empty, emoji, then length, first
        // for the name and then for the description. A 51-character name is rejected and a
        // 50-character one passes, with length() counting UTF-16 units.
        String groupName = mGrouopNameEdit.getText().toString();
        if (TextUtils.isEmpty(groupName)) {
            Toast.makeText(this, "客户组名称不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (BLDZRegularCheckUtil.containsEmoji(groupName)) {
            Toast.makeText(this, "客户组名称中不能输入表情", Toast.LENGTH_SHORT).show();
            return;
        }

        if (groupName.length() > 50) {
            Toast.makeText(this, "客户组名称长度不能超过25", Toast.LENGTH_SHORT).show();
            return;
        }

        String groupDesc = mGrouopIntroEdit.getText().toString();
        if (TextUtils.isEmpty(groupDesc)) {
            Toast.makeText(this, "客户组简介不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (BLDZRegularCheckUtil.containsEmoji(groupDesc)) {
            Toast.makeText(this, "客户组简介中不能输入表情", Toast.LENGTH_SHORT).show();
            return;
        }

        // A description of 101 characters is rejected, while one of exactly 100 passes.
        if (groupDesc.toString().length() > 100) {
            Toast.makeText(this, "客户组简介不能超过100个字", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both modes send groupName, groupDesc and customType "10". The dialog is shown before the
        // branch so that either send is covered.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupName", groupName);
            jsonObject.put("groupDesc", groupDesc);
            jsonObject.put("customType", "10");
            DialogUtil.getInstance().showProgressDialog(this);
            // This tests the field, not the local, so an edit stays an edit even if the user
            // changes the name.
            if (TextUtils.isEmpty(this.groupName)) {
                request = ADDCUSTOMERGROUP_REQUEST;
                NetWork.getInstance().sendRequest(new BLDZAddCustomerGroupRequest(jsonObject), this);
            } else {
                // Edit mode adds groupId and passes the new name and description as extra args.
                // success() reads them back as args[0] and args[1] to return them to the caller.
                jsonObject.put("groupId", groupId);
                request = MODIFYCUSTOMERGROUP_REQUEST;
                NetWork.getInstance().sendRequest(new BLDZModifyCustomerGroupRequest(jsonObject.toString()), this, groupName, groupDesc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's message, dismisses the dialog, then routes on the request tag. When the
     * success flag is false, the screen stays open after that message. Exceptions are caught and
     * printed.
     */
    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZCustomerGroupActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                case "BLDZAddCustomerGroupRequest": {
                                    Gson gson = new Gson();
                                    BLDZSimpleResponse simpleResponse = gson.fromJson(responseString, BLDZSimpleResponse.class);
                                    boolean success = simpleResponse.success;
                                    String message = simpleResponse.message;
                                    if (success) {
                                        Intent intent = new Intent();
                                        intent.putExtra("refresh", true);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                    break;
                                }
                                case "BLDZModifyCustomerGroupRequest": {
                                    Gson gson = new Gson();
                                    BLDZSimpleResponse modifyresponse = gson.fromJson(responseString, BLDZSimpleResponse.class);
                                    boolean modifysuccess = modifyresponse.success;
                                    String message = modifyresponse.message;
                                    // args holds the name and then the description, in the order
                                    // onSure passed them to sendRequest.
                                    if (modifysuccess && args != null && args.length > 0) {
                                        Intent intent = new Intent();
                                        intent.putExtra("groupName", args[0].toString());
                                        intent.putExtra("groupIntro", args[1].toString());
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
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

    /**
     * Only the dialog is dismissed; the entered text stays for another try.
     */
    @Override
    public void fail(int statusCode, String errorMsg, Object... args) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    /**
     * 客户组操作失败通知
     */
    private void onFailNotice(Object... args) {
        // Picks the toast from the last request code; any other value shows nothing.
        try {
            switch (request) {
                case ADDCUSTOMERGROUP_REQUEST:
                    Toast.makeText(this, "新增客户组失败！", Toast.LENGTH_SHORT).show();
                    break;
                case MODIFYCUSTOMERGROUP_REQUEST:
                    Toast.makeText(this, "修改客户组失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
