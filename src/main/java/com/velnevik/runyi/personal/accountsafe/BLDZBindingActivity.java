/*
 * Asks the user to confirm their login password before binding a phone number or an email, the
 * mode being set by the "isMobile" intent extra. Tapping next sends the employee id from cache and
 * an MD5 digest of the password as a check request, with this activity as the callback. A positive
 * answer opens BLDZBindingSureActivity for a result and passes the same mode along. When that
 * screen returns RESULT_OK, its "result" and "isMobile" extras are copied into this activity's own
 * result and it finishes.
 */
package com.velnevik.runyi.personal.accountsafe;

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
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZBindingCheckRequest;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 描述：验证登录密码的Activity
 */
public class BLDZBindingActivity extends BaseActivity implements
        NetWorkCallback {
    /**
     * 绑定手机或邮箱的requestcode
     */
    public final static int BINDING_MOBILE_EMAIL_REQUESTCODE = 100;
    /**
     * 密码的最大长度
     */
    public static final int PASSWORD_MAXLENGTH = 16;
    /**
     * 密码的最小长度
     */
    public static final int PASSWORD_MINLENGTH = 8;
    private TextView mTitleTv;
    private TextView mBackTv;
    //提示
    private TextView mNoticeTv;
    //用户账号
    private TextView mAccountTv;
    //登录密码
    private EditText mLoginPasswordEdit;
    //下一步按钮
    private Button mNextBtn;

    /**
     * The order matters: intiView sets isMobile and the view fields, initData reads both, and
     * initListener attaches to mNextBtn, which intiView has already looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_phone_binding);
        intiView();
        initData();
        initListener();
    }

    private void intiView() {
        // The extra defaults to false, so a caller that leaves it out gets the email version of
        // the screen.
        isMobile = getIntent().getBooleanExtra("isMobile", false);
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mNoticeTv = (TextView) findViewById(R.id.icry_bindind_notice_tv);
        mAccountTv = (TextView) findViewById(R.id.bldz_phone_binding_useraccount_tv);
        mLoginPasswordEdit = (EditText) findViewById(R.id.icry_phonebinding_loginpassword_edit);
        mNextBtn = (Button) findViewById(R.id.icry_phonebinding_next_btn);

        // The static isTrade flag is read once, here, to pick the button background, so a later
        // change to it does not restyle this screen.
        if (BLDZStyleUtil.isTrade) {
            mNextBtn.setBackgroundResource(R.drawable.button_bg_selector_ok);
        } else {
            mNextBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        }
    }

    private void initData() {
        if (isMobile) {
            mTitleTv.setText(getResources().getString(R.string.bldz_phone_binding_title));
            mNoticeTv.setText(getResources().getString(R.string.bldz_phone_binding_safenotice));
        } else {
            mTitleTv.setText(getResources().getString(R.string.bldz_email_binding_title));
            mNoticeTv.setText(getResources().getString(R.string.bldz_phone_binding_email_safenotice));
        }
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This needs a QuickRegisterEntity cached under "userInfo"; a null result would throw at
        // the empCode read below.
        QuickRegisterEntity userbean = (QuickRegisterEntity) BLDZCacheUtil
                .readObject(this, "userInfo");
        mAccountTv.setText(getResources().getString(
                R.string.bldz_phone_binding_useraccount)
                + " " + userbean.empCode);
    }

    private void initListener() {
        mNextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNext();
            }
        });
    }

    //点击下一步的按钮
    private void onNext() {
        // Only an empty field is rejected here; any other text, including spaces, goes on to
        // onCheck.
        String loginPassword = mLoginPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(loginPassword)) {
            Toast.makeText(BLDZBindingActivity.this, "登录密不能为空！",
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            onCheck(loginPassword);
        }
    }

    private void onCheck(String loginPassword) {
        try {
            // The body carries empId from the same "userInfo" cache and, under the key
            // oldPassword, MD5Util's digest of the typed password instead of the plain text.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("empId", BLDZCacheUtil.getEmpId(this, "userInfo"));
            jsonObject.put("oldPassword", MD5Util.encryptMD5Str(loginPassword));
            // The dialog is shown before sending so it stays up for the whole request; success and
            // fail both cancel it.
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZBindingCheckRequest(jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //验证登录密码的结果返回
    @Override
    public void success(final String responseString, final Response response, Object... obj) {
        if(BLDZBindingActivity.this!=null){
            // The UI work is posted through runOnUiThread so it runs on the main thread, whichever
            // thread delivers this callback.
            BLDZBindingActivity.this.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    DialogUtil.getInstance().cancelProgressDialog();
                    if (!TextUtils.isEmpty(responseString)) {
                        // ToastUtil gets every non-empty response before the tag dispatch, so any
                        // message it shows comes first.
                        ToastUtil.onHandResponseInfo(BLDZBindingActivity.this, responseString);
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            // The handler is picked by matching the request's tag string; any
                            // other tag falls through and nothing more is done.
                            switch (request.tag().toString()) {
                                case "BLDZBindingCheckRequest":
                                    BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                    boolean simplesuccess = simpleResponse.success;
                                    @SuppressWarnings("unused")
                                    String message = simpleResponse.message;
                                    // The flow moves on only when both success and data are true;
                                    // otherwise the user stays here with just what ToastUtil
                                    // showed.
                                    if (simplesuccess) {
                                        if (simpleResponse.data) {
                                            onNextBind();
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
            });
        }
    }
    //下一步，跳转到绑定手机界面
    private void onNextBind() {
        Intent intent = new Intent(BLDZBindingActivity.this, BLDZBindingSureActivity.class);
        intent.putExtra("isMobile", isMobile);
        // The request code lets onActivityResult tell this child's answer apart from any other
        // result.
        startActivityForResult(intent, BINDING_MOBILE_EMAIL_REQUESTCODE);
    }
    //验证登录密码失败
    @Override
    public void fail(int errorCode, String errorMsg, Object... obj) {
        if(BLDZBindingActivity.this!=null){
            BLDZBindingActivity.this.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    // A failed check only cancels the dialog; no message is shown from here.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }
    //结果返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both a non-null intent and RESULT_OK are required, so leaving the next screen through
        // its back button, which finishes without setting a result, does nothing here.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case BINDING_MOBILE_EMAIL_REQUESTCODE:
                    try {
                        onSetResult(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The values are taken from the child's intent, not from this activity's field, so isMobile
     * falls back to false if the child left it out.
     */
    private void onSetResult(Intent data) {
        Intent intent = new Intent();
        intent.putExtra("result", data.getStringExtra("result"));
        intent.putExtra("isMobile", data.getBooleanExtra("isMobile", false));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Set once in intiView and read by initData and onNextBind.
     */
    private boolean isMobile;
    private String nickname;
    private String account;
}
