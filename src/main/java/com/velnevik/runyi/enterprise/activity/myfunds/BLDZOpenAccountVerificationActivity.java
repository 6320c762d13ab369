/*
 * Runs the contact and account verification step: it loads account details, then submits the
 * verification amount the user types. Two request types share this activity as callback, and
 * success tells them apart by the request tag. The info reply fills mVerificationBean and posts
 * message 1, so refreshView shows the company name, account number and bank and arms the button.
 * The button sends the serial number and the typed amount; that reply fills
 * mVerificationSmallAUBean and posts message 2, which opens the result screen in FROM_THIRD_PAGE
 * mode and closes this one.
 */
package com.velnevik.runyi.enterprise.activity.myfunds;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZAccountVerificationBean;
import com.velnevik.bean.BLDZAccountVerificationSmallAUBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZAccountVerificationRequest;
import com.velnevik.request.BLDZAccountVerificationSmallAURequest;
import com.velnevik.response.BLDZAccountVerificationResponse;
import com.velnevik.response.BLDZAccountVerificationSmallAUResponse;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 联系人信息
 * 
 */
public class BLDZOpenAccountVerificationActivity extends BaseActivity implements NetWorkCallback {
	private TextView tv_account_name;
	private TextView tv_account_no;
	private TextView tv_open_account_bank;
	private TextView tv_verification_money;
	private EditText et_verification_money;
	private Button btn_openaccount_info_verification;
	private TextView header_bar_tv_title;
	private TextView header_bar_tv_back;
	/**
	 * Holds the serialNo that the verification request needs; it stays null until the first reply
	 * succeeds.
	 */
	private BLDZAccountVerificationBean mVerificationBean;
	/**
	 * Set from the second reply and handed on to the result screen by message 2.
	 */
	private BLDZAccountVerificationSmallAUBean mVerificationSmallAUBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_openaccount_verification);
		initView();
		// The required-field label is built before any network work starts.
		onSetRequiredInput();
		initData();
	}

	private void initView() {
		header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
		header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
    	header_bar_tv_back.setVisibility(View.VISIBLE);
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		tv_account_no = (TextView) findViewById(R.id.tv_account_no);
		tv_open_account_bank = (TextView) findViewById(R.id.tv_open_account_bank);
		tv_verification_money = (TextView) findViewById(R.id.tv_verification_money);
		et_verification_money = (EditText) findViewById(R.id.et_verification_money);
		btn_openaccount_info_verification = (Button) findViewById(R.id.btn_openaccount_info_verification);
	}

	private void initData() {
		header_bar_tv_title.setText("联系人信息");
		header_bar_tv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});		
		// Progress-dialog handling relies on the callbacks below dismissing it.
		NetWork.getInstance().sendRequest(new BLDZAccountVerificationRequest(), this);
	}

	/**
	 * Code 1 shows the account details; code 2 moves to the result screen. Both run on the main
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				refreshView();				
			} else if (msg.what == 2) {
				Intent intent = new Intent(BLDZOpenAccountVerificationActivity.this, BLDZOpenAccountVerificationSuccessActivity.class);
				// FROM_THIRD_PAGE makes the result screen read its data from the
				// "verificationSmallAUBean" extra.
				intent.putExtra("fromPage", BLDZOpenAccountVerificationSuccessActivity.FROM_THIRD_PAGE);
				intent.putExtra("verificationSmallAUBean", mVerificationSmallAUBean);
				startActivity(intent);
				// Finished so that back from the result screen does not return here.
				finish();
			}
		};
	};
	
	private void refreshView() {
		// The button gets its listener only after account data arrives, so taps before that do
		// nothing.
		if (mVerificationBean != null) {
			tv_account_name.setText(mVerificationBean.companyName);
			tv_account_no.setText(mVerificationBean.bankAccount);
			tv_open_account_bank.setText(mVerificationBean.bankName);
			btn_openaccount_info_verification.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only emptiness is checked; the text is sent as typed, with no numeric
					// parsing or range check.
					if (TextUtils.isEmpty(et_verification_money.getText().toString())) {
						ToastUtil.showToast(BLDZOpenAccountVerificationActivity.this, getString(R.string.bldz_openaccount_verification_money_hint));
					} else {
						NetWork.getInstance().sendRequest(new BLDZAccountVerificationSmallAURequest(mVerificationBean.serialNo, et_verification_money.getText().toString()), BLDZOpenAccountVerificationActivity.this);
					}
				}
				
			});
		}
	}
	
	@Override
	public void fail(int code, String message, Object... args) {
		// Unlike the other selection screens, a failure here dismisses the dialog and asks the
		// user to retry.
		runOnUiThread(new Runnable() {
			public void run() {
				DialogUtil.getInstance().cancelProgressDialog();
				ToastUtil.showToast(BLDZOpenAccountVerificationActivity.this, "网络请求失败，请重试");
			}
		});
	}

	@Override
	public void success(final String responseString, final Response response, Object... args) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (!TextUtils.isEmpty(responseString)) {
					try {
						ToastUtil.onHandResponseInfo(BLDZOpenAccountVerificationActivity.this, responseString);

						DialogUtil.getInstance().cancelProgressDialog();
						if (response != null && response.request() != null) {
							Request request=response.request();
							// Routing depends on the tag's string form matching one of the two
							// case labels; any other tag reaches default and the reply is dropped.
							String tag = request.tag().toString();
							switch (tag) {
							case "BLDZAccountVerificationRequest":
								BLDZAccountVerificationResponse data = new Gson().fromJson(responseString, BLDZAccountVerificationResponse.class);
								// A false flag leaves the previous account data in place and sends
								// no message.
								if (data.success) {
									mVerificationBean = data.data;
									Message msg = new Message();
									msg.what = 1;
									mHandler.sendMessage(msg);
								}
								break;	
							case "BLDZAccountVerificationSmallAURequest":
								BLDZAccountVerificationSmallAUResponse dataSmallAU = new Gson().fromJson(responseString, BLDZAccountVerificationSmallAUResponse.class);
								// Only a successful reply moves on; otherwise the user stays on
								// this screen and can resubmit.
								if (dataSmallAU.success) {
									mVerificationSmallAUBean = dataSmallAU.data;
									Message msgSmallAU = new Message();
									msgSmallAU.what = 2;
									mHandler.sendMessage(msgSmallAU);
								}
								break;
							default:
								break;
							}
						}

					} catch (Exception e) {
						// A body that does not parse, or a missing tag, is only logged.
						e.printStackTrace();
					}
				} else {
					DialogUtil.getInstance().cancelProgressDialog();
				}									
			}				
		});
	}
	
	private void onSetRequiredInput() {      	
    	// The red asterisk marks the field as required, followed by the label text in dark grey.
    	tv_verification_money.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> " + getResources().getString(R.string.bldz_openaccount_verification_money) + "</font>"));     	
	}
}
