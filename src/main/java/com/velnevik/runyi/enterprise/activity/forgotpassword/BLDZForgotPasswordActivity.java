/*
 * Runs the first step of password recovery: the user picks the personal or enterprise tab, enters
 * a mobile account, requests a verification code, then submits the code for checking. A successful
 * code response stores authKey, which is sent with the check and later forwarded. A successful
 * check opens the new-password screen with the returned empId. COUNTDOWN is shared by the code
 * button, the handler ticks, tab switches and failed checks. Responses are routed by the OkHttp
 * request tag, not by the request field.
 */
package com.velnevik.runyi.enterprise.activity.forgotpassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomViewPager;
import com.velnevik.request.BLDZAuthcodeCheckRequest;
import com.velnevik.request.BLDZGetForgetPassAuthcodeRequest;
import com.velnevik.response.BLDZAuthcodeCheckResponse;
import com.velnevik.response.BLDZAuthcodeResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZForgotPassWordAdapter;
import com.velnevik.util.BLDZRegularCheckUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

@Route(path = "/cover/forgot_password")
public class BLDZForgotPasswordActivity extends BaseActivity implements NetWorkCallback
{
    /**
     * Request code for the new-password screen, matched in onActivityResult. Its value also equals
     * GETIMGAUTHCODE_REQUEST and COUNTDOWN_KEY, but each is used in a separate channel: activity
     * results, the request field and handler messages.
     */
    private static final int FORGOT_PASSWORD_REQUESTCODE   = 100;
    /**
     * Stored in request before each send. Response handling never reads them and dispatches on the
     * request tag instead.
     */
    public static final int  GETIMGAUTHCODE_REQUEST        = 100;
    public static final int  CHECKIMGAUTHCODE_REQUEST      = 101;
    private int              request;
    private TextView         mTitleTv;
    private TextView         mBackTv;
    /**
     * Seconds left before the code button is re-enabled. It is reset to 60 on each code request.
     * Setting it to 0 ends a running countdown on the next tick, because that tick takes it to -1
     * and hits the <= 0 branch.
     */
    public int               COUNTDOWN                     = 60;
    /**
     * The message 'what' used for every countdown tick.
     */
    public static final int  COUNTDOWN_KEY                 = 100;
    private SlidingTabLayout slidingTabLayout;
    private CustomViewPager  viewPager;
    private BLDZForgotPassWordAdapter adapter;
    private EditText         mAccountEdit;
    private EditText         mAuthcodeEdit;
    /**
     * The user type sent with the code request: "1" for the personal tab and "0" for the
     * enterprise tab. The default matches tab 0.
     */
    private String isPerson = "1";
    private Button           mNext;
    private Button           mAuthBtn;
    /**
     * Key returned by a successful code request. It stays null until one arrives, and is sent with
     * the check and to the next screen.
     */
    private String authKey;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_forgot_password);
        // Views must be looked up first, because initData and initListener dereference them.
        initView();
        initData();
        initListener();
    }
    
    private void initView()
    {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.bldz_forgot_password_tab_layout);
        viewPager = (CustomViewPager) findViewById(R.id.bldz_forget_password_pager);
        mAccountEdit = (EditText) findViewById(R.id.bldz_forgotpassword_account_edit);
        mAuthcodeEdit = (EditText) findViewById(R.id.bldz_forgotpassword_authcode_edit);
        mNext = (Button) findViewById(R.id.bldz_forgotpassword_next_btn);
        mAuthBtn = (Button) findViewById(R.id.bldz_personal_register_getauthcode_btn);
        // Picks the idle background of the code button by style. The handler repeats the same
        // choice when a countdown ends.
        if (BLDZStyleUtil.isTrade)
        {
            mAuthBtn.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        }
        else
        {
            mAuthBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        }
        
    }
    
    private void initData()
    {
        mTitleTv.setText(getResources().getString(R.string.bldz_forgotpassword_title));
        mBackTv.setVisibility(View.VISIBLE);
        // Tab order matters: onSetData maps index 0 to personal and index 1 to enterprise.
        String[] titles = { "个人用户", "企业用户" };
        adapter = new BLDZForgotPassWordAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so both pages stay alive while switching.
        viewPager.setOffscreenPageLimit(titles.length);
        slidingTabLayout.setViewPager(viewPager);
        slidingTabLayout.setIndicatorColor(BLDZStyleUtil.getColor());
        slidingTabLayout.setTextSelectColor(BLDZStyleUtil.getColor());
        slidingTabLayout.setDividerColor(BLDZStyleUtil.getColor());
        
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
        mNext.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                onNext();
            }
        });
        
        mAuthBtn.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                onGetAuthCode();
            }
        });
        
        // Swiping pages routes through onSetData, which also keeps the tab strip in sync.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }
            
            @Override
            public void onPageSelected(int position)
            {
                onSetData(position);
            }
            
            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }
    
    /**
     * On a tab change, the entered code is cleared and COUNTDOWN is zeroed, so a running countdown
     * re-enables the button within about one second. Positions other than 0 or 1 leave isPerson
     * unchanged.
     */
    private void onSetData(int position)
    {
        slidingTabLayout.setCurrentTab(position);
        COUNTDOWN = 0;
        mAuthcodeEdit.setText("");
        // "1" 个人用户，"0" 企业用户
        switch (position)
        {
            case 0:
                isPerson = "1";
                break;
            case 1:
                isPerson = "0";
                break;
        }
    }
    
    /**
     * Only checks that both fields are non-empty, with no mobile-format check. It then sends
     * account, code and authKey for verification.
     */
    private void onNext()
    {
        String account = mAccountEdit.getText().toString();
        if (TextUtils.isEmpty(account))
        {
            Toast.makeText(this, "登录账号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        
        String authcode = mAuthcodeEdit.getText().toString();
        if (TextUtils.isEmpty(authcode))
        {
            Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // If building the JSON throws, nothing is sent and the progress dialog is never shown,
        // because each put runs before the dialog appears.
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", account);
            jsonObject.put("validateCode", authcode);
            jsonObject.put("validateKey", authKey);
            request = CHECKIMGAUTHCODE_REQUEST;
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZAuthcodeCheckRequest(jsonObject), this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Requires a valid mobile number. The countdown starts right after the request is sent,
     * whatever the server answers, so the button stays disabled for the full period even if the
     * request fails.
     */
    private void onGetAuthCode()
    {
        String mobile = mAccountEdit.getText().toString();
        if (TextUtils.isEmpty(mobile))
        {
            Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (!BLDZRegularCheckUtil.isMobile(mobile))
        {
            Toast.makeText(this, "请输入合法手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        
        request = GETIMGAUTHCODE_REQUEST;
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZGetForgetPassAuthcodeRequest(isPerson, mobile), this);
        // Trace: the button shows 60, the first tick after 1 s shows 59, and the 60th tick reaches
        // 0 and re-enables it, about 60 s in all.
        COUNTDOWN = 60;
        mAuthBtn.setText(COUNTDOWN + "s后重新获取");
        mAuthBtn.setBackgroundResource(R.drawable.bldz_getauthcode_countdown_shape);
        mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);
        mAuthBtn.setEnabled(false);
    }
    
    // 每秒刷新一次获取验证码按钮的倒计时
    public Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case COUNTDOWN_KEY:
                    COUNTDOWN--;
                    if (COUNTDOWN <= 0)
                    {
                        mAuthBtn.setText("重新获取");
                        if (BLDZStyleUtil.isTrade)
                        {
                            mAuthBtn.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
                        }
                        else
                        {
                            mAuthBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
                        }
                        mAuthBtn.setEnabled(true);
                    }
                    else
                    {
                        mAuthBtn.setText(COUNTDOWN + "s后重新获取");
                        mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);
                    }
                    break;
                
                default:
                    break;
            }
        }
    };
    
    /**
     * 处理获取验证码和校验验证码的响应
     */
    @Override
    public void success(final String responseString, final Response response, final Object... object)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!TextUtils.isEmpty(responseString))
                {
                    try
                    {
                        ToastUtil.onHandResponseInfo(BLDZForgotPasswordActivity.this, responseString);
                        DialogUtil.getInstance().cancelProgressDialog();
                        if (response != null && response.request() != null)
                        {
                            Request request = response.request();
                            // Tags are compared as strings equal to the request class simple
                            // names. Any other tag is ignored.
                            switch (request.tag().toString())
                            {
                                case "BLDZGetForgetPassAuthcodeRequest":
                                    BLDZAuthcodeResponse authresponse = new Gson().fromJson(responseString,
                                                                                            BLDZAuthcodeResponse.class);
                                    boolean authsuccess = authresponse.success;
                                    String message = authresponse.message;
                                    if (authsuccess)
                                    {
                                        // Saved for the following check and for onNextSure.
                                        authKey = authresponse.data.key;
                                    }
                                    break;
                                case "BLDZAuthcodeCheckRequest":
                                    BLDZAuthcodeCheckResponse checkResponse = new Gson().fromJson(responseString,
                                                                                                   BLDZAuthcodeCheckResponse.class);
                                    boolean checksuccess = checkResponse.success;
                                    String checkmessage = checkResponse.message;
                                    if (checksuccess)
                                    {
                                        String empId = checkResponse.data;
                                        onNextSure(empId);
                                    }
                                    else
                                    {
                                        // Zeroing ends a countdown that is still running on its
                                        // next tick, letting the user request a new code. If no
                                        // countdown is running, this has no effect.
                                        COUNTDOWN = 0;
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
                        DialogUtil.getInstance().cancelProgressDialog();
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
     * A failure only closes the dialog. Any running countdown continues.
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
    
    /**
     * Passes the checked empId and the same authKey. The new-password screen reads them as "empId"
     * and "key".
     */
    private void onNextSure(String empId)
    {
        Intent intent = new Intent(this, BLDZForgotPasswordNewPasswordActivity.class);
        intent.putExtra("empId", empId);
        intent.putExtra("key", authKey);
        startActivityForResult(intent, FORGOT_PASSWORD_REQUESTCODE);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Returning from the child without data or without RESULT_OK, for example via back, keeps
        // this screen open.
        if (data == null || resultCode != Activity.RESULT_OK)
        {
            return;
        }
        switch (requestCode)
        {
            case FORGOT_PASSWORD_REQUESTCODE:
                // Only a true "isFinish" extra closes this screen as well, ending the whole flow.
                boolean isFinish = data.getBooleanExtra("isFinish", false);
                if (isFinish)
                {
                    finish();
                }
                break;
            
            default:
                break;
        }
    }
    
    @Override
    protected void onDestroy()
    {
        // Drops pending ticks so the handler does not update the button after destruction.
        mHandler.removeMessages(COUNTDOWN_KEY);
        super.onDestroy();
    }
    
}
