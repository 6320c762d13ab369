/*
 * Serves both creating and editing a supplier group; the mode depends on whether a "groupName"
 * extra arrived. The header save button checks both fields locally, then sends an add request, or
 * an edit request that carries mGroupId. The edit request also passes the new name and intro as
 * extra arguments, which success() reads back. success() dispatches on the request tag and, on a
 * successful reply, sets RESULT_OK (with the edited values for an edit) and finishes. The shared
 * progress dialog opened on save is closed in success() or fail().
 */
package com.velnevik.runyi.enterprise.activity.suppliergroup;

import android.app.Activity;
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
import com.velnevik.request.BLDZAddSupplierGroupRequest;
import com.velnevik.request.BLDZEditSupplierGroupRequest;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.util.BLDZRegularCheckUtil;

import okhttp3.Request;
import okhttp3.Response;

public class BLDZAddOrEditSupplierGroupActivity extends BaseActivity implements NetWorkCallback{
    
    private TextView header_bar_tv_back;
    private TextView header_bar_tv_title;
    private TextView header_bar_tv_more;
    private EditText et_supplier_group_name;
    private EditText et_supplier_group_info;
    /**
     * Doubles as the mode flag: null or empty means add mode, anything else means edit mode. It is
     * also consulted again at save time to pick the request type.
     */
    private String mGroupName;
    private String mGroupInfo;
    /**
     * Sent only with the edit request. It is null if the caller supplied no "groupId" extra.
     */
    private String mGroupId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_add_or_edit_supplier_group);
        initView();
        initData();
    }
    
    private void initView() {
        // 获取资源id
        header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
        header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
        header_bar_tv_more = (TextView) findViewById(R.id.header_bar_tv_more);
        et_supplier_group_name = (EditText) findViewById(R.id.et_supplier_group_name);
        et_supplier_group_info = (EditText) findViewById(R.id.et_supplier_group_info);
    }
    
    private void initData() {
        mGroupName = getIntent().getStringExtra("groupName");
        mGroupInfo = getIntent().getStringExtra("groupInfo");
        // Any missing extra comes back as null.
        mGroupId = getIntent().getStringExtra("groupId");
        
        // TextUtils.isEmpty treats null and "" alike, so a missing extra and an empty name both
        // open the screen in add mode.
        if(TextUtils.isEmpty(mGroupName)){
            header_bar_tv_title.setText(getString(R.string.bldz_mine_supplier_addgroup));
        }
        else{
            header_bar_tv_title.setText(getString(R.string.bldz_mine_supplier_editgroup_title));
            et_supplier_group_name.setText(mGroupName);
            et_supplier_group_info.setText(mGroupInfo);
        }
        
        header_bar_tv_back.setVisibility(View.VISIBLE);
        header_bar_tv_more.setVisibility(View.VISIBLE);
        
        header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // The save label is set in code on the shared header view, which initData has just made
        // visible.
        header_bar_tv_more.setText("保存");
        header_bar_tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so only one toast is shown.
                // For example, an empty name together with a too-long intro reports only the name.
                String groupName = et_supplier_group_name.getText().toString();
                String groupInfo = et_supplier_group_info.getText().toString();
                if(TextUtils.isEmpty(groupName)){
                    ToastUtil.showToast(BLDZAddOrEditSupplierGroupActivity.this,
                            getString(R.string.bldz_mine_supplier_groupname_hint));
                }
                else if(BLDZRegularCheckUtil.containsEmoji(groupName)){
                    Toast.makeText(BLDZAddOrEditSupplierGroupActivity.this, "客户组名称中不能输入表情", Toast.LENGTH_SHORT).show();
                }
                else if(groupName.length()>50){
                    Toast.makeText(BLDZAddOrEditSupplierGroupActivity.this, "客户组名称长度不能超过25", Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(groupInfo)){
                    ToastUtil.showToast(BLDZAddOrEditSupplierGroupActivity.this,
                            getString(R.string.bldz_mine_supplier_groupintro_hint));
                }
                else if(BLDZRegularCheckUtil.containsEmoji(groupInfo)){
                    Toast.makeText(BLDZAddOrEditSupplierGroupActivity.this, "客户组简介中不能输入表情", Toast.LENGTH_SHORT).show();
                }
                else if(groupInfo.length()>100){
                    Toast.makeText(BLDZAddOrEditSupplierGroupActivity.this, "客户组简介不能超过100个字", Toast.LENGTH_SHORT).show();
                }
                else{
                    DialogUtil.getInstance().showProgressDialog(BLDZAddOrEditSupplierGroupActivity.this);
                    // The request type comes from the name the screen was opened with, not the
                    // edited text. Renaming a group therefore still sends an edit.
                    if(TextUtils.isEmpty(mGroupName)){
                        NetWork.getInstance().sendRequest(new BLDZAddSupplierGroupRequest(groupName, groupInfo),
                                BLDZAddOrEditSupplierGroupActivity.this);
                    }
                    else{
                        // groupName and groupInfo are passed as trailing arguments. success()
                        // reads them back as args[0] and args[1] for the edit reply, so their
                        // order must stay name then intro.
                        NetWork.getInstance().sendRequest(new BLDZEditSupplierGroupRequest(groupName, groupInfo, mGroupId),
                                BLDZAddOrEditSupplierGroupActivity.this, groupName, groupInfo);
                    }
                }
            }
        });
    }
    
    @Override
    public void success(final String responseString, final Response response, final Object... args) {
        // 更新UI
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 判断返回的数据
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // 处理请求异常
                        ToastUtil.onHandResponseInfo(BLDZAddOrEditSupplierGroupActivity.this, responseString);
                        // The dialog is closed before the reply is parsed, so a parsing exception
                        // cannot leave it open.
                        DialogUtil.getInstance().cancelProgressDialog();
                        // 获取对应的Request
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // The tag on the okhttp Request identifies which of the two requests
                            // this reply belongs to.
                            switch (request.tag().toString()) {
                                case "BLDZAddSupplierGroupRequest":
                                    BLDZSimpleResponse simpleResponse = new Gson().
                                                                                    fromJson(responseString,
                                                                                    BLDZSimpleResponse.class);
                                    boolean success = simpleResponse.success;
                                    if (success) {
                                        Intent intent = new Intent();
                                        // An add returns an empty Intent; the caller only learns
                                        // that something was created.
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                    break;
                                case "BLDZEditSupplierGroupRequest":
                                    BLDZSimpleResponse modifyresponse = new Gson().
                                                                                    fromJson(responseString,
                                                                                    BLDZSimpleResponse.class);
                                    if (modifyresponse.success) {
                                        // Edit results are delivered only when the extra arguments
                                        // came back. Without them, a successful edit leaves the
                                        // screen open.
                                        if(args != null && args.length > 0){
                                            Intent intent = new Intent();
                                            intent.putExtra("groupName", args[0].toString());
                                            intent.putExtra("groupInfo", args[1].toString());
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Parse or dispatch errors are only printed; the screen stays open with
                        // its fields intact so the user can retry.
                        e.printStackTrace();
                    }
                }
                // 请求失败
                else {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }

    @Override
    public void fail(int code, final String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the success path, the failure message is shown without checking it for
                // emptiness.
                DialogUtil.getInstance().cancelProgressDialog();
                Toast.makeText(BLDZAddOrEditSupplierGroupActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
        
    }
}
