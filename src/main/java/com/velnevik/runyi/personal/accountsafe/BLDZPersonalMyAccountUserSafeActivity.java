/*
 * Shows the account and security screen. The user name comes from the cached "userInfo" entry,
 * while the bound phone and email labels are filled by a personal-info request sent as soon as the
 * screen is created. The rows open the phone or email binding screen, the login password screen
 * and the bank password screen; only binding is started for a result. A binding result updates
 * both its label and the cached entity, so screen and cache agree without refetching.
 */
package com.velnevik.runyi.personal.accountsafe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.ui.activity.BLDZModifyBankPasswordActivity;
import com.google.gson.Gson;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZGetPersonalInfoRequest;
import com.velnevik.response.BLDZGetPersonalInfoResponse;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:账户与安全
 */
public class BLDZPersonalMyAccountUserSafeActivity extends BaseActivity implements NetWorkCallback {

    /**
     * Request code passed to the binding screen and matched in onActivityResult; results with any
     * other code are ignored.
     */
    public static final int BINDING_MOBILE_EMAIL_REQUESTCODE = 100;
    private RelativeLayout heardLayout;
    private TextView title;
    private TextView left;
    private TextView right;
    private RelativeLayout bandTelLayout;
    private RelativeLayout bandEmailLayout;
    private RelativeLayout updatePassLayout;
    private TextView userInfo;
    private TextView bandTel;
    private TextView bandEmail;
    private RelativeLayout bankpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_persional_myaccount_usersafe);
        // InitListener and InitData need the views found by InitView. The network fetch runs last,
        // so the cached user name is already on screen while the dialog is up.
        InitView();
        InitListener();
        InitData();
        onGetPersonalInfo();
    }

    private void InitView() {

        heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        right = (TextView) findViewById(R.id.header_bar_tv_more);
        bandTelLayout = (RelativeLayout) findViewById(R.id.bldz_personal_myAccount_userandsafe_bandtel_layout);
        bandEmailLayout = (RelativeLayout) findViewById(R.id.bldz_personal_myAccount_userandsafe_bandemail_layout);
        updatePassLayout = (RelativeLayout) findViewById(R.id.bldz_personal_myAccount_userandsafe_updatepass_layout);
        userInfo = (TextView) findViewById(R.id.bldz_personal_myAccount_userandsafe_username);
        bandTel = (TextView) findViewById(R.id.bldz_personal_myAccount_userandsafe_bandtel);
        bandEmail = (TextView) findViewById(R.id.bldz_personal_myAccount_userandsafe_bandemail);
        bankpwd = (RelativeLayout) findViewById(R.id.bldz_personal_myAccount_modify_payment_password_layout);
    }

    private void InitListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right header item is given text but made invisible in InitData; its listener, like
        // the back one, just closes the screen.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //绑定手机
        bandTelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //绑定手机号
                onBinding(true);
            }
        });
        //绑定邮箱
        bandEmailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //绑定邮箱
                onBinding(false);
            }
        });
        //修改登录密码
        updatePassLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onModifyPassword();
            }
        });
        //修改银行密码
        bankpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onModifyBankPwd();
            }
        });
    }

    private void InitData() {
        title.setText("账户与安全");
        heardLayout.setBackgroundColor(getResources().getColor(R.color.white));
        left.setVisibility(View.VISIBLE);
        right.setText(getResources().getString(R.string.bldz_enterprise_setting_jump));
        right.setVisibility(View.INVISIBLE);
        String isPersonal;
        // A missing isPersonal value is treated as "0", which shows the login name; any other
        // value, for example "1", shows empCode instead.
        if (TextUtils.isEmpty(BLDZCacheUtil.getIsPersonal(BLDZPersonalMyAccountUserSafeActivity.this, "userInfo"))) {
            isPersonal = "0";
        } else {
            isPersonal = BLDZCacheUtil.getIsPersonal(BLDZPersonalMyAccountUserSafeActivity.this, "userInfo");
        }
        QuickRegisterEntity quickRegisterEntity = (QuickRegisterEntity) BLDZCacheUtil.readObject(BLDZPersonalMyAccountUserSafeActivity.this, "userInfo");
        // With no cached entity the user name label keeps whatever text the layout gives it.
        if (quickRegisterEntity != null) {
            if ("0".equals(isPersonal)) {
                userInfo.setText(quickRegisterEntity.loginName);
            } else {
                userInfo.setText(quickRegisterEntity.empCode);
            }
        }
    }

    /**
     * 跳转至 修改登录密码界面
     */
    private void onModifyPassword() {
        Intent intent = new Intent(BLDZPersonalMyAccountUserSafeActivity.this, BLDZModifyLoginPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转至 修改银行密码界面
     */
    private void onModifyBankPwd() {
        Intent intent = new Intent(BLDZPersonalMyAccountUserSafeActivity.this, BLDZModifyBankPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * 绑定邮箱或手机
     * @param isMobile true 绑定手机，false 绑定邮箱
     */
    private void onBinding(boolean isMobile) {
        // Phone and email share one binding screen, and the isMobile extra selects which.
        // onSetResult reads an isMobile extra from the result to pick the field to update.
        Intent intent = new Intent(BLDZPersonalMyAccountUserSafeActivity.this, BLDZBindingActivity.class);
        intent.putExtra("isMobile", isMobile);
        startActivityForResult(intent, BINDING_MOBILE_EMAIL_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results with no Intent return early, so backing out of binding
        // leaves both the labels and the cache unchanged.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case BINDING_MOBILE_EMAIL_REQUESTCODE:
                try {
                    // Exceptions from onSetResult are printed and swallowed rather than ending the
                    // activity.
                    onSetResult(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void onSetResult(Intent data) {
        // isMobile defaults to false, so a result without that extra is applied to the email
        // field.
        boolean isMobile = data.getBooleanExtra("isMobile", false);
        String result = data.getStringExtra("result");
        // The cached entity is read, changed in one field and saved back under the same "userInfo"
        // key, so the next read of that key, such as the one in InitData, sees the new phone or
        // email.
        QuickRegisterEntity bldzQuickRegisterEntity = (QuickRegisterEntity) BLDZCacheUtil.readObject(this, "userInfo");
        if (isMobile) {
            bldzQuickRegisterEntity.mobile = result;
            bandTel.setText(result);
        } else {
            bldzQuickRegisterEntity.email = result;
            bandEmail.setText(result);
        }
        BLDZCacheUtil.saveObject(this, "userInfo", bldzQuickRegisterEntity);
    }

    /**
     * 获取个人信息
     */
    private void onGetPersonalInfo() {
        // Sends the personal-info request with this activity as the callback; the dialog shown
        // first is dismissed in either success or fail.
        DialogUtil.getInstance().showProgressDialog(this);
        NetWork.getInstance().sendRequest(new BLDZGetPersonalInfoRequest(this), this);
    }

    @Override
    public void success(final String s, final Response response, Object... objects) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
                // An empty body is ignored: the dialog is gone but the labels keep their current
                // text.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        ToastUtil.onHandResponseInfo(BLDZPersonalMyAccountUserSafeActivity.this, s);
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                // Only the tag BLDZGetPersonalInfoRequest is handled; the body is
                                // parsed with Gson, and its data is passed on only when success is
                                // true.
                                case "BLDZGetPersonalInfoRequest":
                                    BLDZGetPersonalInfoResponse response = new Gson().fromJson(s, BLDZGetPersonalInfoResponse.class);
                                    boolean issuccess = response.success;
                                    String message = response.message;
                                    if (issuccess) {
                                        setPersonalInfoData(response.data);
                                    }
                                    break;
                                default:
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

    @Override
    public void fail(int i, String s, Object... objects) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Failure only dismisses the dialog; the phone and email labels keep the text they
                // already had.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    private void setPersonalInfoData(QuickRegisterEntity data) {
        // Null data leaves both labels alone, while a null or empty mobile or email clears its
        // label to "". The values are only shown, not written to the cache.
        if (data != null) {
            try {
                bandTel.setText(TextUtils.isEmpty(data.mobile) ? "" : data.mobile);
                bandEmail.setText(TextUtils.isEmpty(data.email) ? "" : data.email);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
