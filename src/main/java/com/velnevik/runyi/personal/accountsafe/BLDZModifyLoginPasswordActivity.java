/*
 * Lets a signed-in user change the login password. The button runs onModify, which checks the
 * three fields in order and stops with a toast at the first one that fails. It then sends the
 * employee id and MD5 hashes of the old and new password through NetWork, with this activity as
 * the callback. A progress dialog is shown before the request and dismissed on the UI thread by
 * whichever of success or fail is called. On success the body is routed by the request tag and
 * parsed as BLDZSimpleResponse, and the screen closes only when both success and data are true.
 */
package com.velnevik.runyi.personal.accountsafe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZModifyLoginPasswordRequest;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 修改登录密码
 */
public class BLDZModifyLoginPasswordActivity extends BaseActivity implements NetWorkCallback {
    /**
     * The bounds 8 and 16 match the range named in the new-password format toast; the check itself
     * is done by BLDZRegularCheckUtil.isPassword.
     */
    public static final int PASSWORD_MINLENGTH = 8;
    public static final int PASSWORD_MAXLENGTH = 16;
    private TextView mTitleTv;
    private TextView mBackTv;
    private EditText mOldPasswordEdit;
    private EditText mNewdPasswordEdit;
    private EditText mSurePasswordEdit;
    private Button mModifyBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_modify_login_password);
        // initData and initListener both dereference fields that initView fills, so initView must
        // run first.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mOldPasswordEdit = (EditText) findViewById(R.id.bldz_modify_password_oldpassword_edit);
        mNewdPasswordEdit = (EditText) findViewById(R.id.bldz_modify_password_newpassword_edit);
        mSurePasswordEdit = (EditText) findViewById(R.id.bldz_modify_password_surepassword_edit);
        mModifyBtn = (Button) findViewById(R.id.bldz_modify_password_suremodify_btn);
        // The button background follows BLDZStyleUtil.isTrade: the ok drawable when it is set, the
        // yellow one otherwise.
        if(BLDZStyleUtil.isTrade) {
            mModifyBtn.setBackgroundResource(R.drawable.button_bg_selector_ok);
        } else {
            mModifyBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        }
    }

    private void initData() {
        mTitleTv.setText(getResources().getString(R.string.bldz_modify_password_title));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initListener() {
        mModifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onModify();
            }
        });
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns before any
     * request is sent. For example, new "abc12345" with confirm "abc1234" gets past the empty
     * checks and, if isPassword accepts it, the format check, then stops at the mismatch toast.
     */
    private void onModify() {
        String oldPassword = mOldPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(BLDZModifyLoginPasswordActivity.this, "原密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        String newPassword = mNewdPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(BLDZModifyLoginPasswordActivity.this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Format is checked before the confirm field is read, so a badly formed new password is
        // reported even when the confirm field is empty.
        if(!BLDZRegularCheckUtil.isPassword(newPassword)) {
            Toast.makeText(BLDZModifyLoginPasswordActivity.this, "新密码请输入8~16位字符，字母、数字、符号须包含至少两种！", Toast.LENGTH_SHORT).show();
            return;
        }
        String surePassword = mSurePasswordEdit.getText().toString();
        if (TextUtils.isEmpty(surePassword)) {
            Toast.makeText(BLDZModifyLoginPasswordActivity.this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }

        // TextUtils.equals compares the exact text, so a trailing space or a difference in letter
        // case counts as a mismatch.
        if(!TextUtils.equals(newPassword, surePassword)) {
            Toast.makeText(BLDZModifyLoginPasswordActivity.this, "新密码与确认密码输入不一样" , Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The JSON is built before the progress dialog is shown, so if put throws, the catch
            // prints the error and no dialog is left on screen.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("empId", BLDZCacheUtil.getEmpId(this, "userInfo"));
            // The JSON carries only the MD5Util.encryptMD5Str output of each password, not the
            // typed text.
            jsonObject.put("newPassword", MD5Util.encryptMD5Str(newPassword));
            jsonObject.put("oldPassword", MD5Util.encryptMD5Str(oldPassword));
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZModifyLoginPasswordRequest(jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(final String s, Response response, Object... objects) {

        if(this == null) {
            return;
        }

        // The work is posted with runOnUiThread so the dialog and toasts are handled on the UI
        // thread, whatever thread NetWork calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                // An empty or null body skips parsing and shows the failure toast in the else
                // branch.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZModifyLoginPasswordActivity.this, s);
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // Replies are routed by the request's tag string; only the tag
                            // BLDZModifyLoginPasswordRequest is handled, and any other tag falls
                            // through with no action.
                            switch (request.tag().toString()) {
                                case "BLDZModifyLoginPasswordRequest":
                                    BLDZSimpleResponse response = new Gson().fromJson(s, BLDZSimpleResponse.class);
                                    boolean issuccess = response.success;
                                    String message = response.message;
                                    // When success is false nothing more happens in this branch
                                    // and the screen stays open.
                                    if (issuccess) {
                                        Toast.makeText(BLDZModifyLoginPasswordActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
                                        // A successful reply whose data is false still shows the
                                        // success toast but keeps the screen open; only success
                                        // and data both true call finish.
                                        boolean isSetNewPass = response.data;
                                        if (isSetNewPass) {
                                            finish();
                                        }
                                    }
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(BLDZModifyLoginPasswordActivity.this, "修改登录密码失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void onSureDelete() {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setMessage("修改密码成功,请重新登录");
        customBuilder.setTitle(getResources().getString(R.string.bldz_mine_customer_delete_notice));
        customBuilder.setPositiveButton(getResources().getString(R.string.bldz_sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onLogout();
            }
        });
        Dialog dialog = customBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void onLogout() {
        // Ends the session: the token stored under "icry_token" is replaced with an empty string,
        // and the "userInfo" entry is overwritten with a new QuickRegisterEntity before going to
        // the home screen.
        BLDZCacheUtil.setToken("", "icry_token");
        QuickRegisterEntity bldzQuickRegisterEntity = new QuickRegisterEntity();
        BLDZCacheUtil.saveObject(this, "userInfo", bldzQuickRegisterEntity);
        onGoHome();
    }

    private void onGoHome() {
        Intent intent = getHomeActivityIntent();
        intent.putExtra("isNeedGetUpdate", false);
        // CLEAR_TASK only takes effect together with NEW_TASK, and the pair drops every activity
        // in the task, so pressing back on the home screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void fail(int i, String s, Object... objects) {

        if(this == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed request only removes the progress dialog; the error code and text are
                // not shown and the form keeps its input.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }
}
