/*
 * Shows the outcome of account opening in one of two modes, chosen by the "fromPage" extra. In
 * FROM_FIRST_PAGE mode it reads a bank-info bean and always shows the awaiting-bank-confirmation
 * title and status. In FROM_THIRD_PAGE mode it reads the bean from the verification screen and
 * picks the title and status from that bean's status code. Both modes fill the name, account, bank
 * and a formatted notice with the mobile phone. The button opens BLDZMyFundsActivity.
 */
package com.velnevik.runyi.enterprise.activity.myfunds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZAccountSelectBankInfoBean;
import com.velnevik.bean.BLDZAccountVerificationSmallAUBean;
import com.velnevik.icolleague2.base.BaseActivity;

/**
 * 开户验证结果
 * 
 */
public class BLDZOpenAccountVerificationSuccessActivity extends BaseActivity {
	private TextView tv_account_status;
	private TextView tv_account_name;
	private TextView tv_account_no;
	private TextView tv_open_account_bank;
	private TextView tv_important_information;
	private Button btn_openaccount_info_verification;
	private TextView header_bar_tv_title;
	private TextView header_bar_tv_back;
	private BLDZAccountVerificationSmallAUBean mVerificationSmallAUBean;
	private BLDZAccountSelectBankInfoBean mBankInfoBean;
	/**
	 * Mode keys that callers put under "fromPage"; the verification screen sends FROM_THIRD_PAGE.
	 */
	public final static String FROM_FIRST_PAGE = "firstpage";
	public final static String FROM_THIRD_PAGE = "thirdpage";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bldz_openaccount_verification_success);
		initView();
		initData();
	}

	private void initView() {
		header_bar_tv_title = (TextView) findViewById(R.id.header_bar_tv_title);
		header_bar_tv_back = (TextView) findViewById(R.id.header_bar_tv_back);
		header_bar_tv_back.setVisibility(View.VISIBLE);
		tv_account_status = (TextView) findViewById(R.id.tv_account_status);
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		tv_account_no = (TextView) findViewById(R.id.tv_account_no);
		tv_open_account_bank = (TextView) findViewById(R.id.tv_open_account_bank);
		tv_important_information = (TextView) findViewById(R.id.tv_important_information);
		btn_openaccount_info_verification = (Button) findViewById(R.id.btn_openaccount_info_verification);
	}

	private void initData() {
		String fromPage = getIntent().getStringExtra("fromPage");
		// equals is called on the constant, so a missing fromPage matches neither mode and the
		// views keep their layout text.
		if (FROM_FIRST_PAGE.equals(fromPage)) {
			mBankInfoBean = (BLDZAccountSelectBankInfoBean) getIntent().getSerializableExtra("bankInfoBean");
			header_bar_tv_title.setText("待银行确认");
			tv_account_status.setText("已验证待银行确认");
			// If the bean extra is absent, only the title and status are set.
			if (mBankInfoBean != null) {
				tv_account_name.setText(mBankInfoBean.companyName);
				tv_account_no.setText(mBankInfoBean.bankAccount);
				tv_open_account_bank.setText(mBankInfoBean.bankName);
				// The mobile phone is passed as the format argument of the notice string resource.
				tv_important_information.setText(getString(R.string.bldz_openaccount_important_information, mBankInfoBean.mobilePhone));														
			}
		} else if (FROM_THIRD_PAGE.equals(fromPage)) {
			mVerificationSmallAUBean = (BLDZAccountVerificationSmallAUBean) getIntent().getSerializableExtra("verificationSmallAUBean");
			if (null != mVerificationSmallAUBean) {
				// Status "2" shows the success title and text, and "3" shows awaiting bank
				// confirmation. Any other value leaves title and status unchanged but still fills
				// the account fields.
				if ("2".equals(mVerificationSmallAUBean.status)) {
					header_bar_tv_title.setText("开通成功");
					tv_account_status.setText("您的平安易宝通已开通!");
				} else if ("3".equals(mVerificationSmallAUBean.status)) {
					header_bar_tv_title.setText("待银行确认");
					tv_account_status.setText("已验证待银行确认");
				}							
				tv_account_name.setText(mVerificationSmallAUBean.companyName);
				tv_account_no.setText(mVerificationSmallAUBean.bankAccount);
				tv_open_account_bank.setText(mVerificationSmallAUBean.bankName);
				tv_important_information.setText(getString(R.string.bldz_openaccount_important_information, 
						mVerificationSmallAUBean.mobilePhone));
			}
		}
		
		header_bar_tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_openaccount_info_verification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BLDZOpenAccountVerificationSuccessActivity.this, BLDZMyFundsActivity.class);
				// The new screen is started without finishing this one, so back returns here.
				startActivity(intent);
			}
		});
	}
}
