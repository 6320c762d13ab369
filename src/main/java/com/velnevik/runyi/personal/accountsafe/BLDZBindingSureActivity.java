/*
 * Second binding step: the user types a phone number or email, requests a verification code, then
 * submits that code to bind the account. Requesting a code locks the code button and starts a
 * 60-second countdown that mHandler ticks once a second until it unlocks the button again. The
 * code response carries a key that is kept in mKey and sent as validateKey with the bind request.
 * A successful bind sets the entered account and the mode as the result and finishes. onDestroy
 * drops any pending countdown tick.
 */
package com.velnevik.runyi.personal.accountsafe;

import android.app.Activity;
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
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZBindMobileEmailRequest;
import com.velnevik.request.BLDZGetAuthcodeRequest;
import com.velnevik.request.BLDZGetEmailAuthCodeRequest;
import com.velnevik.response.BLDZAuthcodeResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BLDZBindingSureActivity extends BaseActivity implements NetWorkCallback{
	/**
	 * Seconds left before a new code may be requested; onGetAuthCode resets it to 60 and each
	 * handler tick takes one off.
	 */
	public int COUNTDOWN = 60;
	public static final int COUNTDOWN_KEY = 100;
	private boolean isMobile;
	/**
	 * Each COUNTDOWN_KEY message takes one second off and posts the next one 1000 ms later, so
	 * from 60 the button shows 59s after one second and, after about 60 seconds, the tick that
	 * reaches 0 restores the button.
	 */
	public Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COUNTDOWN_KEY:
				COUNTDOWN--;
				// At zero no further message is posted, which ends the chain; the button gets its
				// themed background back and is enabled again.
				if(COUNTDOWN<=0){
					mAuthCodeBtn.setText("重新获取");
					if(BLDZStyleUtil.isTrade){
						mAuthCodeBtn.setBackgroundResource(R.drawable.button_bg_selector_ok);
					}else{
						mAuthCodeBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
					}
					mAuthCodeBtn.setEnabled(true);
				}else{
					mAuthCodeBtn.setText(COUNTDOWN+"s"+"后重新获取");
					mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);
				}
				break;
			}
		}
	};
	
	private TextView mTitleTv;
	private TextView mBackTv;
	//提示
    private TextView mNoticeTv;
    //手机号或邮箱
    private EditText mMobileEdit;
    //验证码
    private EditText mAuthCodeEdit;
    //获取验证码
    private Button mAuthCodeBtn;
    //确定
    private Button mDownBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_binding_sure);
        initView();
        initData();
        initListener();
	}
	//初始化加载
	private void initView(){
		// isMobile decides the hints, which validator runs, which code request is sent and which
		// bind URL is used.
		isMobile=getIntent().getBooleanExtra("isMobile", false);
		mTitleTv=(TextView)findViewById(R.id.header_bar_tv_title);
		mBackTv=(TextView)findViewById(R.id.header_bar_tv_back);
		mNoticeTv=(TextView)findViewById(R.id.bldz_binding_down_notice);
		mMobileEdit=(EditText)findViewById(R.id.icry_phonebinding_phone_edit);
		mAuthCodeEdit=(EditText)findViewById(R.id.icry_phonebinding_authcode_edit);
		mAuthCodeBtn=(Button)findViewById(R.id.bldz_binding_down_getauthcode_btn);
		mDownBtn=(Button)findViewById(R.id.icry_phonebinding_down_btn);
		if(BLDZStyleUtil.isTrade){
			mAuthCodeBtn.setBackgroundResource(R.drawable.button_bg_selector_ok);
			mDownBtn.setBackgroundResource(R.drawable.button_bg_selector_ok);
		}else{
			mAuthCodeBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
			mDownBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
		}
	}
	//数据填充
	private void initData(){
		mBackTv.setVisibility(View.VISIBLE);
		mBackTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if(isMobile){
			mTitleTv.setText(getResources().getString(R.string.bldz_phone_binding_title));
			mMobileEdit.setHint(getResources().getString(R.string.bldz_binding_down_mobile_hint));
			mAuthCodeEdit.setHint(getResources().getString(R.string.bldz_binding_down_authcode_hint));
			mNoticeTv.setText(getResources().getString(R.string.bldz_phone_binding_safenotice));
		}else{
			mTitleTv.setText(getResources().getString(R.string.bldz_email_binding_title));
			mMobileEdit.setHint(getResources().getString(R.string.bldz_binding_down_email_hint));
			mAuthCodeEdit.setHint(getResources().getString(R.string.bldz_binding_down_emailauthcode_hint));
			mNoticeTv.setText(getResources().getString(R.string.bldz_phone_binding_email_safenotice));
		}
	}
	//点击事件
	private void initListener(){
		mAuthCodeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onGetAuthCode();
			}
		});
		mDownBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSure();
			}
		});
	}
	//获取验证码
	private void onGetAuthCode(){
		// The same field holds a phone number or an email, depending on isMobile.
		String mobile=mMobileEdit.getText().toString();
		if(TextUtils.isEmpty(mobile)){
			if(isMobile){
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
			}
		}else{
			if(isMobile){
				if(!BLDZRegularCheckUtil.isMobile(mobile)){
					Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
					return;
				}
			}else{
				if(!BLDZRegularCheckUtil.isEmail(mobile)){
					Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Phone and email codes use different request classes; both come back through success
			// under their own tags.
			if(isMobile){
				
				NetWork.getInstance().sendRequest(new BLDZGetAuthcodeRequest(mobile), this);
			}else{
				NetWork.getInstance().sendRequest(new BLDZGetEmailAuthCodeRequest(mobile), this);
			}
			// The countdown starts right after sending, without waiting for the response, and
			// disabling the button keeps a second tick chain from starting while one is running.
			COUNTDOWN=60;
			mAuthCodeBtn.setText(COUNTDOWN+"s"+"后重新获取");
			mAuthCodeBtn.setBackgroundResource(R.drawable.bldz_getauthcode_countdown_shape);
			mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);
			mAuthCodeBtn.setEnabled(false);
		}
	}
	//确定
	private void onSure(){
		// The same input checks as onGetAuthCode run again, since the field may have changed after
		// the code was requested.
		String mobile=mMobileEdit.getText().toString();
		if(TextUtils.isEmpty(mobile)){
			if(isMobile){
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
			}
		}else{
			if(isMobile){
				if(!BLDZRegularCheckUtil.isMobile(mobile)){
					Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
					return;
				}
			}else{
				if(!BLDZRegularCheckUtil.isEmail(mobile)){
					Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			String authcode=mAuthCodeEdit.getText().toString();
			if(TextUtils.isEmpty(authcode)){
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			}else{
				try {
					JSONObject jsonObject=new JSONObject();
					jsonObject.put("account", mobile);
					jsonObject.put("empId", BLDZCacheUtil.getEmpId(BLDZBindingSureActivity.this, "userInfo"));
					jsonObject.put("validateCode", authcode);
					// mKey holds the key from the latest successful code response; if none arrived
					// it is null, and org.json's put then leaves validateKey out of the body.
					jsonObject.put("validateKey", mKey);
					DialogUtil.getInstance().showProgressDialog(BLDZBindingSureActivity.this);
					if(isMobile){
						// Both branches build the same request class and differ only in the URL
						// from BLDZConfigUtil; the trailing mobile argument is passed along
						// because success reads obj[0] as the bound account.
						NetWork.getInstance().sendRequest(new BLDZBindMobileEmailRequest(BLDZConfigUtil.getInst().getBindingMobileUrl(),jsonObject), this,mobile);
					}else{
						NetWork.getInstance().sendRequest(new BLDZBindMobileEmailRequest(BLDZConfigUtil.getInst().getBindingEmailUrl(),jsonObject), this,mobile);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void success(final String responseString, final Response response, final Object... obj) {
		if(BLDZBindingSureActivity.this!=null){
            BLDZBindingSureActivity.this.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                	DialogUtil.getInstance().cancelProgressDialog();
					if(!TextUtils.isEmpty(responseString)){
						try {
							ToastUtil.onHandResponseInfo(BLDZBindingSureActivity.this, responseString);
							if(response!=null&&response.request()!=null){
								Request request=response.request();
								// Unknown tags leave responseKind at -1, which matches no case
								// below.
								int responseKind=-1;
								String tagName = request.tag().toString();
								switch (tagName) {
								case "BLDZGetAuthcodeRequest":
									responseKind = 0;
									break;
								case "BLDZGetEmailAuthCodeRequest":
									responseKind = 1;
									break;
								case "BLDZBindMobileEmailRequest":
									responseKind = 2;
									break;
								default:
									break;
								}
								switch (responseKind) {
								// Phone and email code answers share one parser; every successful
								// one overwrites mKey, so the newest code's key is the one used at
								// binding.
								case 0:
								case 1:
									BLDZAuthcodeResponse authresponse = new Gson().fromJson(responseString, BLDZAuthcodeResponse.class);
									boolean success = authresponse.success;
									@SuppressWarnings("unused")
									String message = authresponse.message;
									if(success){
										mKey = authresponse.data.key;
									}
									break;
								case 2:
									BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
									boolean simplesuccess = simpleResponse.success;
									@SuppressWarnings("unused")
									String simplemessage = simpleResponse.message;
									if(simplesuccess){
										if(simpleResponse.data){
											// Without the extra argument there is no account to
											// return, so the screen stays open even after a
											// successful bind.
											if(obj!=null&&obj.length>0){
												String mobile=obj[0].toString();
												onSetResult(mobile);
											}
										}
									}
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
                }
            });
        }
	}
	/**
	 * BLDZBindingActivity receives this result and copies both extras into its own result.
	 */
	private void onSetResult(String sucessAccount){
		Intent intent=new Intent();
		intent.putExtra("result", sucessAccount);
		intent.putExtra("isMobile", isMobile);
		setResult(Activity.RESULT_OK, intent);
    	finish();
	}
	
	@Override
	public void fail(int errorCode, String errorMsg, Object... obj) {
		if(BLDZBindingSureActivity.this!=null){
            BLDZBindingSureActivity.this.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                	// A failed request only cancels the dialog; the countdown keeps running.
                	DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
	}
	/**
	 * Written only in success for code responses and read only in onSure.
	 */
	private String mKey;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending ticks stops the countdown from touching the button after the activity
		// is destroyed.
		mHandler.removeMessages(COUNTDOWN_KEY);
	}
}
