/*
 * Completes password recovery using the empId and key passed in by the previous screen. The new
 * password is validated and confirmed locally. Its MD5 hash is then sent together with empId and
 * key. When the server reports both success and true data, the screen returns RESULT_OK with
 * isFinish set, which makes the previous screen finish too. Any other outcome leaves the user on
 * this screen.
 */
package com.velnevik.runyi.enterprise.activity.forgotpassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZForgotPasswordSetPasswordRequest;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.util.BLDZRegularCheckUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BLDZForgotPasswordNewPasswordActivity extends BaseActivity implements NetWorkCallback
{
    private String   empId;
    private String   key;
    private TextView mTitleTv;
    private TextView mBackTv;
    private EditText mPasswordEdit;
    private EditText mPasswordSureEdit;
    private Button   mCommitBtn;
    /**
     * These two limits only appear in the error text. The actual rule is applied by
     * BLDZRegularCheckUtil.isPassword.
     */
    public static final int PASSWORD_MAXLENGTH = 16;
    public static final int PASSWORD_MINLENGTH = 8;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_forgot_password_new_password);
        initView();
        initData();
        initListener();
    }
    
    private void initView()
    {
        // Extras are set by BLDZForgotPasswordActivity.onNextSure. If the screen is started
        // without them, both are null.
        empId = getIntent().getStringExtra("empId");
        key = getIntent().getStringExtra("key");
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mPasswordEdit = (EditText) findViewById(R.id.bldz_forgotpassword_newpassword_edit);
        mPasswordSureEdit = (EditText) findViewById(R.id.bldz_forgotpassword_surepassword_sure_edit);
        mCommitBtn = (Button) findViewById(R.id.bldz_forgotpassword_suremodify_btn);
    }
    
    private void initData()
    {
        mTitleTv.setText(getResources().getString(R.string.bldz_forgotpassword_title));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
    
    private void initListener()
    {
        mCommitBtn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                onCommit();
            }
        });
    }
    
    /**
     * Checks run in order: password not empty, password format, confirmation not empty, then
     * equality. The first failure shows a toast and stops, so nothing is sent.
     */
    private void onCommit()
    {
        String loginPassword = mPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(loginPassword))
        {
            Toast.makeText(this, getResources().getString(R.string.bldz_enterprise_register_loginpasswordhint),
                           Toast.LENGTH_SHORT).show();
            return;
        }
  
        if (!BLDZRegularCheckUtil.isPassword(loginPassword))
        {
            Toast.makeText(this, "密码请输入"+PASSWORD_MINLENGTH+"~"+PASSWORD_MAXLENGTH+"位字符，字母、数字、符号须包含至少两种！", Toast.LENGTH_SHORT).show();
            return;
        }
        
        String surePassword = mPasswordSureEdit.getText().toString();
        if (TextUtils.isEmpty(surePassword))
        {
            Toast.makeText(this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Compares the raw text exactly, so a difference such as trailing spaces counts as a
        // mismatch.
        if (!TextUtils.equals(loginPassword, surePassword))
        {
            Toast.makeText(this, "输入的两次密码不一致！", Toast.LENGTH_SHORT).show();
            return;
        }
        
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("empId", empId);
            jsonObject.put("validateKey", key);
            // Only the MD5 hash of the password is put in the request body.
            jsonObject.put("newPassword", MD5Util.encryptMD5Str(loginPassword));
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZForgotPasswordSetPasswordRequest(jsonObject), this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    public void success(final String responseString, final Response response, final Object... object)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // An empty body only closes the dialog, and the user stays on this screen.
                if (!TextUtils.isEmpty(responseString))
                {
                    try
                    {
                        ToastUtil.onHandResponseInfo(BLDZForgotPasswordNewPasswordActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null)
                        {
                            Request request = response.request();
                            switch (request.tag().toString())
                            {
                                case "BLDZForgotPasswordSetPasswordRequest":
                                    BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString,
                                                                                            BLDZSimpleResponse.class);
                                    boolean success = simpleResponse.success;
                                    String message = simpleResponse.message;
                                    // Both the success flag and a true data value are required to
                                    // leave the screen. Otherwise the user remains here to try
                                    // again.
                                    if (success && simpleResponse.data)
                                    {
                                        onSetResult();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            }
        });
    }
    
    /**
     * A failure only closes the dialog. No result is set, so the previous screen stays open.
     */
    @Override
    public void fail(int code, String msg, Object... object)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }
    
    private void onSetResult()
    {
        Intent intent = new Intent();
        // BLDZForgotPasswordActivity.onActivityResult reads this flag under RESULT_OK and finishes
        // itself too.
        intent.putExtra("isFinish", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
