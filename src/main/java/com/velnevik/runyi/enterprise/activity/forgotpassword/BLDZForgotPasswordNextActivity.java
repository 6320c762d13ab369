/*
 * Shows the account value passed in from the previous screen, requests a verification code for it,
 * and lets the user type the code and submit it for checking. A code request disables the button
 * and starts a 60-second countdown driven by delayed messages on mHandler. It also stores the key
 * returned by a successful request in authKey, and the later check sends that key with the typed
 * code. Both requests report back through success and fail, which switch on the request tag. A
 * successful check opens BLDZForgotPasswordNewPasswordActivity with the returned key and the
 * bean's empId.
 */
package com.velnevik.runyi.enterprise.activity.forgotpassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZImgAuthcodeCheckBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZAuthcodeCheckRequest;
import com.velnevik.request.BLDZGetAuthcodeRequest;
import com.velnevik.response.BLDZAuthcodeCheckResponse;
import com.velnevik.response.BLDZAuthcodeResponse;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 验证码页面
 */
public class BLDZForgotPasswordNextActivity extends BaseActivity implements NetWorkCallback {
    /**
     * Read from the "forgot" intent extra in initView. It supplies the displayed account value and
     * the empId passed on after a successful check.
     */
    private BLDZImgAuthcodeCheckBean bean;

    private TextView mTitleTv;//标题
    private TextView mBackTv;//返回按钮
    private EditText mAuthcodeEdit;//验证码
    private TextView mMobileTv;//手机号
    private Button mAuthBtn;//获取验证码按钮
    private Button mNextBtn;//下一步按钮
    /**
     * Null until a code request succeeds; onNext sends whatever value it holds at that moment as
     * validateKey.
     */
    private String authKey;
    /**
     * The message what-value that mHandler handles; each message ticks the countdown down once.
     */
    public static final int COUNTDOWN_KEY = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_forgot_password_next);
        //获取组件
        initView();
        //初始化数据
        initData();
        //添加监听
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so the handler never updates mAuthBtn after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView(){
        // The bean must be present in the intent: initData reads bean.accountTypes and onNextSure
        // reads bean.empId without a null check.
        bean  = (BLDZImgAuthcodeCheckBean) getIntent().getSerializableExtra("forgot");

        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mMobileTv = (TextView) findViewById(R.id.bldz_forgotpassword_account_tv);
        mAuthBtn = (Button) findViewById(R.id.bldz_personal_register_getauthcode_btn);
        mNextBtn = (Button) findViewById(R.id.bldz_forgotpassword_next_btn);
        mAuthcodeEdit = (EditText) findViewById(R.id.bldz_personal_register_authcode_edit);
        // Picks the button background for the current style. The handler repeats the same choice
        // when the countdown ends, so the button looks as it did before.
        if (BLDZStyleUtil.isTrade) {
            mAuthBtn.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        }else{
            mAuthBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        }
    }

    private void initData() {
        mTitleTv.setText(getResources().getString(R.string.bldz_forgotpassword_title));

        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the first entry of accountTypes is shown. When the list is null or empty, the text
        // view keeps its layout text, and onGetAuthCode sends that text.
        if (bean.accountTypes != null && bean.accountTypes.size()>0){
            BLDZImgAuthcodeCheckBean.ICRYImgAuthcodeCheckEntity entity = bean.accountTypes.get(0);
            mMobileTv.setText(entity.val);
        }
    }

    private void initListener() {
        //获取验证码按钮点击事件
        mAuthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetAuthCode();
            }
        });

        //下一步按钮点击事件
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
    }

    private void onGetAuthCode() {
        // The code is requested for the displayed account text, not for a value held in a field.
        String mobile = mMobileTv.getText().toString();

        DialogUtil.getInstance().showProgressDialog(BLDZForgotPasswordNextActivity.this);
        NetWork.getInstance().sendRequest(new BLDZGetAuthcodeRequest(mobile), this);
        //设置倒计时
        COUNTDOWN = 60;
        mAuthBtn.setText(COUNTDOWN + "s" + "后重新获取");
        mAuthBtn.setBackgroundResource(R.drawable.bldz_getauthcode_countdown_shape);
        // The first tick arrives one second later. It drops the count to 59, so the label reads
        // 60s, 59s, and so on down to 1s.
        mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);//1秒后更新倒计时
        // Disabled at once, before any response, and re-enabled only when the countdown reaches
        // zero, whether or not the request succeeded.
        mAuthBtn.setEnabled(false);

    }

    /*
    * 倒计时
    * */
    public int COUNTDOWN = 60;
    /**
     * Each COUNTDOWN_KEY message lowers COUNTDOWN by one and either schedules the next tick or
     * ends the countdown. This chain of self-posted messages is the only thing that advances the
     * timer.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case COUNTDOWN_KEY:
                    COUNTDOWN--;
                    // For example, starting at 60, the 60th tick makes COUNTDOWN 0: the label
                    // becomes "重新获取", the background is restored, the button is enabled, and no
                    // further tick is posted.
                    if (COUNTDOWN <= 0) {
                        mAuthBtn.setText("重新获取");
                        if (BLDZStyleUtil.isTrade) {
                            mAuthBtn.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
                        }else{
                            mAuthBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
                        }
                        mAuthBtn.setEnabled(true);
                        break;
                    }
                // Reached only while COUNTDOWN is still above zero; it shows the remaining seconds
                // and posts the next one-second tick.
                mAuthBtn.setText(COUNTDOWN + "s" + "后重新获取");
                mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);//1秒后更新倒计时
                break;
            }

        }
    };


    private void onNext() {
        String authcode = mAuthcodeEdit.getText().toString();

        // An empty code stops here with a toast; no dialog is shown and no request is sent.
        if (TextUtils.isEmpty(authcode)) {
            Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            DialogUtil.getInstance().showProgressDialog(BLDZForgotPasswordNextActivity.this);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("validateCode", authcode);
                // Pairs the typed code with the key from the earlier code request; the server is
                // expected to match the two.
                jsonObject.put("validateKey", authKey);

                NetWork.getInstance().sendRequest(new BLDZAuthcodeCheckRequest(jsonObject), BLDZForgotPasswordNextActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void success(final String responseString, final Response response, Object... args) {
        if (this != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            //对提示信息和msgcode进行处理
                            ToastUtil.onHandResponseInfo(BLDZForgotPasswordNextActivity.this, responseString);
                            //请求成功后关闭等待Dialog
                            DialogUtil.getInstance().cancelProgressDialog();

                            // Both request types arrive through this callback, so the request tag
                            // is what decides how the body is parsed.
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // The tag's string form is compared against the literal request
                                // class names below; any other tag is ignored after the dialog
                                // closes.
                                String tag = request.tag().toString();
                                switch (tag) {
                                    case "BLDZGetAuthcodeRequest":
                                        BLDZAuthcodeResponse authresponse = new Gson().fromJson(responseString, BLDZAuthcodeResponse.class);
                                        boolean success = authresponse.success;
                                        String message = authresponse.message;
                                        if (success){
                                            // Only a successful response replaces authKey; a
                                            // failed one leaves any earlier key in place.
                                            authKey = authresponse.data.key;
                                        }
                                        break;
                                    case "BLDZAuthcodeCheckRequest":
                                        BLDZAuthcodeCheckResponse checkResponse = new Gson().fromJson(responseString, BLDZAuthcodeCheckResponse.class);
                                        boolean checksuccess = checkResponse.success;
                                        String checkmessage = checkResponse.message;
                                        // Only a successful check moves on. A failed check stays
                                        // on this screen, with the response already passed to
                                        // ToastUtil above.
                                        if (checksuccess){// 验证码验证成功，返回key字段给下一个页面
                                            onNextSure(checkResponse.data);
                                        }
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
    }

    /**
     * 验证成功，带上key字段进去下一个页面
     */
    private void onNextSure(String key){
        // The next screen receives the key returned by the check, not authKey, together with the
        // account's empId.
        Intent intent = new Intent(this,BLDZForgotPasswordNewPasswordActivity.class);
        intent.putExtra("key",key);
        intent.putExtra("empId",bean.empId);
        startActivity(intent);
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (this != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //请求失败后关闭等待Dialog
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }
}
