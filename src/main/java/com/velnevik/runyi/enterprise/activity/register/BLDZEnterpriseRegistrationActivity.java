/*
 * Runs the enterprise sign-up screen. It checks a company form, requests an SMS code, submits the
 * registration and, on success, caches the returned session data and moves on. Startup looks up
 * the views, sets defaults and listeners, then fetches the current agreement, whose id and URL
 * replace the defaults. The three NetWork requests all report back to this activity's success and
 * fail methods, which tell the replies apart by request tag. The code request must return its key
 * before registration for validateKey to be sent, and a Handler-driven 60-second countdown keeps
 * the code button disabled in the meantime.
 */
package com.velnevik.runyi.enterprise.activity.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.covering.entity.DeviceMessageEntity;
import com.lanvolor.bulk.push.RomUtils;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.ui.activity.PreferenceSettingChildActivity;
import com.ralvato.frameutils.AppSysMgr;
import com.google.gson.Gson;
import com.velnevik.ICApplication;
import com.velnevik.bean.BLDZAgreementBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.request.BLDZEnterpriseRegisterRequest;
import com.velnevik.request.BLDZGetAgreementRequest;
import com.velnevik.request.BLDZGetAuthcodeRequest;
import com.velnevik.response.BLDZAuthcodeResponse;
import com.velnevik.response.BLDZGetAgreementResponse;
import com.velnevik.response.BLDZRegisterResponse;
import com.velnevik.runyi.enterprise.activity.agreement.BLDZAgreementActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业注册
 */
@Route(path = "/cover/company_registered")
public class BLDZEnterpriseRegistrationActivity extends BaseActivity implements NetWorkCallback {
    private TextView mTitleTv;
    private TextView mBackTv;
    private TextView mPersonalRegisterTv;
    private EditText mCompanyAllNameEdit;
    private EditText mCompanyNameEdit;
    private EditText mCompanyAccountEdit;
    private EditText mCompanyAdminNameEdit;
    private EditText mCompanyAdminMobileEdit;
    /**
     * Referrer phone field. It is the only text input besides the short name that registration
     * treats as optional, and it is checked for format only when filled.
     */
    private EditText mRecommenMobileEdit;
    private EditText mCompanyLoginPasswordEdit;
    private EditText mCompanySurePasswordEdit;
    private TextView mAuthcodeTv;//短信验证
    private Button mAuthcodeBtn;//获取短信验证码
    private EditText mAuthCodeEdit;

    /**
     * Eye toggles for the two password fields. Checked shows the matching field as plain text, and
     * unchecked masks it again.
     */
    private CheckBox mLookIv;
    private CheckBox mReLookIv;

    private TextView mCompanyAllNameTv;
    private TextView mCompanyAccountTv;
    private TextView mCompanyAdminNameTv;
    private TextView mCompanyAdminMobileTv;
    private TextView mCompanyLoginPasswordTv;
    private TextView mCompanySurePasswordTv;

    private CheckBox mCompanyAgreeCb;
    private TextView mCompanyAgreementTv;
    private Button mSureRegisterBtn;
    /**
     * Agreement id sent with the registration body. It starts as a fixed default from initData and
     * is replaced when the agreement request returns data.
     */
    private String agreementId;
    /**
     * URL opened by onCheckAgreement. The default comes from BLDZConfigUtil and is replaced by the
     * server's fileUrl once the agreement reply arrives.
     */
    private String mAgreementUrl;

    /**
     * Request code for the agreement screen. It has the same value, 100, as COUNTDOWN_KEY, but one
     * is matched in onActivityResult and the other as a Handler message what, so they never
     * collide.
     */
    public static final int CHECKAGREEMENT_REQUESTCODE = 100;

    //倒计时
    public static final int COUNTDOWN_KEY = 100;
    /**
     * Seconds left on the SMS button countdown. onGetAuthCode resets it to 60, and each Handler
     * tick lowers it by one.
     */
    public int COUNTDOWN = 60;
    public static final int PASSWORD_MAXLENGTH = 16;
    public static final int PASSWORD_MINLENGTH = 8;
    //短信验证码key
    private String mKey;

    /**
     * Order matters here. initView must fill the view fields before initData, initListener and
     * onSetRequiredInput use them. The agreement request goes last, so its reply overwrites the
     * defaults set in initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_enterprise_registration);
        initView();
        initData();
        initListener();
        onSetRequiredInput();

        onRequestAgreement();//获取默认协议
    }

    @Override
    protected void onPause() {
        // Pairs with onResume so the analytics agent records when this screen is visible.
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown ticks so the Handler does not touch the button after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Looks up every view from the layout and applies the style colour. The code button's
     * background depends on BLDZStyleUtil.isTrade, and the countdown restores the same choice when
     * it ends.
     */
    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mPersonalRegisterTv = (TextView) findViewById(R.id.header_bar_tv_more);
        mCompanyAllNameEdit = (EditText) findViewById(R.id.bldz_enterprise_register_companynallname_edit);
        mCompanyNameEdit = (EditText) findViewById(R.id.bldz_enterprise_register_companyname_edit);
        mCompanyAccountEdit = (EditText) findViewById(R.id.bldz_enterprise_register_enterpriseaccount_edit);
        mCompanyAdminNameEdit = (EditText) findViewById(R.id.bldz_enterprise_register_adminname_edit);
        mCompanyAdminMobileEdit = (EditText) findViewById(R.id.bldz_enterprise_register_adminmobile_edit);
        mCompanyLoginPasswordEdit = (EditText) findViewById(R.id.bldz_enterprise_register_loginpassword_edit);
        mCompanySurePasswordEdit = (EditText) findViewById(R.id.bldz_enterprise_register_surepassword_edit);
        mRecommenMobileEdit = (EditText) findViewById(R.id.bldz_enterprise_register_recommenmobile_edit);

        mCompanyAllNameTv = (TextView) findViewById(R.id.bldz_enterprise_register_companynallname_tv);
        mCompanyAccountTv = (TextView) findViewById(R.id.bldz_enterprise_register_enterpriseaccount_tv);
        mCompanyAdminNameTv = (TextView) findViewById(R.id.bldz_enterprise_register_adminname_tv);
        mCompanyAdminMobileTv = (TextView) findViewById(R.id.bldz_enterprise_register_adminmobile_tv);
        mCompanyLoginPasswordTv = (TextView) findViewById(R.id.bldz_enterprise_register_loginpassword_tv);
        mCompanySurePasswordTv = (TextView) findViewById(R.id.bldz_enterprise_register_surepassword_tv);

        mLookIv = (CheckBox) findViewById(R.id.bldz_enterprise_register_lookover_cb);
        mReLookIv = (CheckBox) findViewById(R.id.bldz_enterprise_register_relookover_cb);

        mCompanyAgreeCb = (CheckBox) findViewById(R.id.bldz_enterprise_register_agree_cb);
        mCompanyAgreementTv = (TextView) findViewById(R.id.bldz_enterprise_register_agree_tv);

        mSureRegisterBtn = (Button) findViewById(R.id.bldz_enterprise_register_register_btn);

        mAuthcodeTv = (TextView) findViewById(R.id.bldz_enterprise_register_authcode_tv);//短信验证码

        mAuthcodeBtn = (Button) findViewById(R.id.bldz_enterprise_register_getauthcode_btn);//获取短信验证码
        if (BLDZStyleUtil.isTrade) {
            mAuthcodeBtn.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        } else {
            mAuthcodeBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        }

        mAuthCodeEdit = (EditText) findViewById(R.id.bldz_enterprise_register_authcode_edit);//验证码

        mCompanyAgreementTv.setTextColor(BLDZStyleUtil.getColor());
        findViewById(R.id.bldz_company_view).setBackgroundColor(BLDZStyleUtil.getColor());

    }

    private void initData() {
        mTitleTv.setText(getResources().getString(R.string.bldz_enterprise_register_title));
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any tracked field has text, a confirm dialog decides whether to leave;
                // otherwise the screen closes straight away.
                if (isHasEditContent()) {
                    //弹框
                    onNoticeDialog();
                } else {
                    finish();
                }

            }
        });
        mPersonalRegisterTv.setText(getResources().getString(R.string.bldz_personal_register));
        mPersonalRegisterTv.setVisibility(View.VISIBLE);

        // Defaults used until the agreement reply arrives. They stay in use if that reply carries
        // no data.
        agreementId = "4d67dgb8fdg2132";
        mAgreementUrl = BLDZConfigUtil.getInst().getServiceAgreementUrl();

    }

    private void initListener() {
        mPersonalRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Every press runs the full validation in onSureRegister. Only a press that passes it
        // shows the progress dialog and sends the request.
        mSureRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSureRegister();
            }
        });
        // Both toggles share isPasswordExpressly, each passing its own field and checkbox.
        mLookIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                isPasswordExpressly(isChecked, mCompanyLoginPasswordEdit, mLookIv);

            }
        });
        mReLookIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                isPasswordExpressly(isChecked, mCompanySurePasswordEdit, mReLookIv);

            }
        });
        // Tapping the agreement text opens the agreement page. Coming back from it ticks the agree
        // box.
        mCompanyAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckAgreement();
            }
        });
        mAuthcodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onGetAuthCode();
            }
        });

    }

    /**
     * 获取短信验证码
     */
    private void onGetAuthCode() {
        // Only the admin mobile field is read, so the code goes to the number typed there at the
        // moment of the press.
        String mobile = mCompanyAdminMobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        } else if (!BLDZRegularCheckUtil.isMobile(mobile)) {
            Toast.makeText(this, "请输入合法手机号码", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The countdown starts as soon as the request is sent, without waiting for the reply.
            // A failed request still locks the button for the full 60 seconds. Example: 60 is
            // shown, each one-second tick lowers it, and the 60th tick reaches 0 and re-enables
            // the button.
            NetWork.getInstance().sendRequest(new BLDZGetAuthcodeRequest(mobile), this);
            COUNTDOWN = 60;
            mAuthcodeBtn.setText(COUNTDOWN + "s后重新获取");
            mAuthcodeBtn.setBackgroundResource(R.drawable.bldz_getauthcode_countdown_shape);
            mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);
            // Disabling the button blocks repeat requests while the countdown runs. Only the
            // Handler turns it back on.
            mAuthcodeBtn.setEnabled(false);
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "请注意查收短信，输入六位数字验证码！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 协议点击查看
     */
    private void onCheckAgreement() {
        // Opens the agreement page with the current URL. The result comes back through
        // onActivityResult under CHECKAGREEMENT_REQUESTCODE.
        Intent intent = new Intent(BLDZEnterpriseRegistrationActivity.this, BLDZAgreementActivity.class);
        intent.putExtra("title", "百联协议");
        intent.putExtra("url", mAgreementUrl);
        startActivityForResult(intent, CHECKAGREEMENT_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHECKAGREEMENT_REQUESTCODE:
                // resultCode is not checked, so leaving the agreement screen by any route, back
                // included, ticks the agree box.
                mCompanyAgreeCb.setChecked(true);//查看协议后勾选协议
                break;

            default:
                break;
        }
    }

    /**
     * Switches the field between plain text (TYPE_CLASS_TEXT) and masked text (adding
     * TYPE_TEXT_VARIATION_PASSWORD), and swaps the eye icon to match the state.
     */
    private void isPasswordExpressly(boolean isExpressly, EditText edit, CheckBox cb) {
        if (isExpressly) {
            cb.setBackgroundResource(R.drawable.bldz_personal_look_password_pre);
            edit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            cb.setBackgroundResource(R.drawable.bldz_personal_look_password_nor);
            edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // After the type change, the cursor is put after the last character so typing continues at
        // the end. This is skipped for an empty field, where position 0 is the only choice.
        if (edit.getText().toString().length() > 0) {
            edit.setSelection(edit.getText().toString().length());
        }
    }

    /**
     * 设置必填项
     */
    private void onSetRequiredInput() {
        // Each required label gets a red asterisk followed by its text in dark grey, built with
        // Html.fromHtml. The short name and referrer labels are left alone, matching their
        // optional handling in onSureRegister.
        mCompanyAllNameTv.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> " + (getResources().getString(R.string.bldz_enterprise_register_companyallname)) + "</font>"));
        mCompanyAccountTv.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> " + (getResources().getString(R.string.bldz_enterprise_register_loginname)) + "</font>"));
        mCompanyAdminNameTv.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> " + (getResources().getString(R.string.bldz_enterprise_register_adminname)) + "</font>"));
        mCompanyAdminMobileTv.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> " + (getResources().getString(R.string.bldz_enterprise_register_adminmobile)) + "</font>"));
        mAuthcodeTv.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> " + (getResources().getString(R.string.bldz_personal_register_authcode)) + "</font>"));
        mCompanyLoginPasswordTv.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> " + (getResources().getString(R.string.bldz_enterprise_register_loginpassword)) + "</font>"));
        mCompanySurePasswordTv.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> " + (getResources().getString(R.string.bldz_enterprise_register_surepassword)) + "</font>"));
    }

    /**
     * 获取协议
     */
    private void onRequestAgreement() {
        // The reply is handled in success under the BLDZGetAgreementRequest tag.
        NetWork.getInstance().sendRequest(new BLDZGetAgreementRequest(), this);
    }


    /**
     * 确定注册
     */
    private void onSureRegister() {
        // Checks the fields from top to bottom and stops at the first problem with a single toast,
        // so the user sees one error at a time. The format rules live in BLDZRegularCheckUtil; the
        // toast texts state the expected lengths.
        String companyAllName = mCompanyAllNameEdit.getText().toString();
        if (TextUtils.isEmpty(companyAllName)) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "请输入公司名称！", Toast.LENGTH_SHORT).show();
            return;
        } else if (!BLDZRegularCheckUtil.isBusinessName(companyAllName)) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "公司全称请输入4~120位中文字符、数字或括号 ！", Toast.LENGTH_SHORT).show();
            return;
        }

        String companyAccount = mCompanyAccountEdit.getText().toString();
        if (TextUtils.isEmpty(companyAccount)) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "请输入登录名！", Toast.LENGTH_SHORT).show();
            return;
        } else if (!BLDZRegularCheckUtil.isLoginName(companyAccount)) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "登录名请输入5~25位小写字母、数字、下划线的任一种或其组合！", Toast.LENGTH_SHORT).show();
            return;
        }

        String companyAdminName = mCompanyAdminNameEdit.getText().toString();
        if (TextUtils.isEmpty(companyAdminName)) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "请输入管理员姓名！", Toast.LENGTH_SHORT).show();
            return;
        } else if (!BLDZRegularCheckUtil.isChinaName(companyAdminName)) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "管理员姓名请输入2~20位中文字符！", Toast.LENGTH_SHORT).show();
            return;
        }

        String companyAdminMobile = mCompanyAdminMobileEdit.getText().toString();
        if (TextUtils.isEmpty(companyAdminMobile)) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "请输入管理员手机号！", Toast.LENGTH_SHORT).show();
            return;
        } else if (!BLDZRegularCheckUtil.isMobile(companyAdminMobile)) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "管理员手机号格式有误，请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        //验证码
        String authCode = mAuthCodeEdit.getText().toString();
        if (TextUtils.isEmpty(authCode)) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "请输入短信验证码！", Toast.LENGTH_SHORT).show();
            return;
        } else if (authCode.length() != 6) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "短信验证码请输入六位整数！", Toast.LENGTH_SHORT).show();
            return;
        }

        String companyLoginPassword = mCompanyLoginPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(companyLoginPassword)) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "请输入密码！", Toast.LENGTH_SHORT).show();
            return;
        } else if (!BLDZRegularCheckUtil.isPassword(companyLoginPassword)) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "登录密码请输入8~16位字符，字母、数字、符号须包含至少两种！", Toast.LENGTH_SHORT).show();
            return;
        }


        String companySurePassword = mCompanySurePasswordEdit.getText().toString();
        if (TextUtils.isEmpty(companySurePassword)) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "请再次输入密码！", Toast.LENGTH_SHORT).show();
            return;
        } else if (!TextUtils.equals(companyLoginPassword, companySurePassword)) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "请输入相同的密码！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Registration is refused until the agree box is ticked, either by hand or by returning
        // from the agreement page.
        if (!mCompanyAgreeCb.isChecked()) {
            Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "请勾选协议！", Toast.LENGTH_SHORT).show();
            return;
        }
        String refereePhone = mRecommenMobileEdit.getText().toString();
        // An empty referrer is allowed. A filled one must pass the same mobile check as the admin
        // number.
        if (!TextUtils.isEmpty(refereePhone)) {
            if (!BLDZRegularCheckUtil.isMobile(refereePhone)) {
                Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "推荐人手机号错误，请核对后重新填写！", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Builds the request body. The optional fields are added only when non-empty, so the
        // server never receives blank values for them.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", companyAccount);//登录名
            jsonObject.put("accountType", "NICK");
            jsonObject.put("agreementId", agreementId);//默认协议id
            jsonObject.put("conMobile", companyAdminMobile);//管理员手机号
            jsonObject.put("conName", companyAdminName);//管理员姓名
            // Only the MD5 digest of the password is sent. The same digest is cached again after a
            // successful registration.
            jsonObject.put("loginPwd", MD5Util.encryptMD5Str(companyLoginPassword));//登录密码MD5加密
            jsonObject.put("memberName", companyAllName);//公司全称
            String companyName = mCompanyNameEdit.getText().toString();
            if (!TextUtils.isEmpty(companyName)) {
                jsonObject.put("memberNameShort", companyName);//公司简称
            }
            if (!TextUtils.isEmpty(refereePhone)) {
                jsonObject.put("refereePhone", refereePhone);//推荐人手机号
            }
            jsonObject.put("regSource", "MOBILE");
            // If no code reply has set mKey yet, it is null, and JSONObject.put then leaves
            // validateKey out of the body.
            jsonObject.put("validateKey", mKey);//验证码key
            jsonObject.put("identifyingCode", authCode);//验证码

            // The progress dialog is shown only after the body is fully built, so an exception
            // above leaves no dialog open. success or fail closes it later.
            DialogUtil.getInstance().showProgressDialog(BLDZEnterpriseRegistrationActivity.this);
            NetWork.getInstance().sendRequest(new BLDZEnterpriseRegisterRequest(jsonObject), this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * NetWork callback. The work moves to the UI thread because it touches views, toasts and
     * dialogs. Replies are told apart by the string of the request's tag, matched against fixed
     * names such as BLDZGetAuthcodeRequest.
     */
    @Override
    public void success(String responseString, Response response, Object... args) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Runs for every non-empty reply, before the per-request handling below.
                        ToastUtil.onHandResponseInfo(BLDZEnterpriseRegistrationActivity.this, responseString);
                        if (response != null && response.request() != null) {
                            Request request = response.request();
                            switch (request.tag().toString()) {
                                case "BLDZGetAuthcodeRequest":
                                    BLDZAuthcodeResponse authresponse = new Gson().fromJson(responseString, BLDZAuthcodeResponse.class);
                                    boolean authsuccess = authresponse.success;
                                    String message = authresponse.message;
                                    if (authsuccess) {
                                        // The key is stored only when the code request succeeds.
                                        // onSureRegister sends it as validateKey. A successful
                                        // reply with null data throws here and is caught below.
                                        mKey = authresponse.data.key;
                                    }
                                    break;
                                case "BLDZGetAgreementRequest":
                                    BLDZGetAgreementResponse agreementResponse = new Gson().fromJson(responseString, BLDZGetAgreementResponse.class);
                                    boolean success = agreementResponse.success;
                                    String message1 = agreementResponse.message;
                                    BLDZAgreementBean data = agreementResponse.data;
                                    // Without data, the defaults from initData stay in place.
                                    if (data != null) {
                                        agreementId = data.agreementId;
                                        mAgreementUrl = data.fileUrl;
                                    }

                                    break;
                                case "BLDZEnterpriseRegisterRequest":
                                    BLDZRegisterResponse registerResponse = new Gson().fromJson(responseString, BLDZRegisterResponse.class);
                                    boolean registersuccess = registerResponse.success;
                                    String registermessage = registerResponse.message;

                                    // The success path runs in this order: show the message, save
                                    // the user info, cache the token from the Authorization header
                                    // and the password digest, close the dialog, log the analytics
                                    // event, report the device, open the success screen, then
                                    // start the messaging login.
                                    if (registersuccess) {
                                        Toast.makeText(BLDZEnterpriseRegistrationActivity.this, TextUtils.isEmpty(registermessage) ? "注册成功" : registermessage, Toast.LENGTH_SHORT).show();
                                        QuickRegisterEntity registerdata = registerResponse.data;
                                        if (registerdata != null) {
                                            onSaveData(registerdata);
                                        }
                                        BLDZCacheUtil.setToken(response.header("Authorization"), "icry_token");
                                        // Reads the password field again rather than reusing the
                                        // submitted value, then caches its MD5 digest.
                                        String pass = mCompanyLoginPasswordEdit.getText().toString();
                                        BLDZCacheUtil.setPassword(MD5Util.encryptMD5Str(pass), "Password");
                                        DialogUtil.getInstance().cancelProgressDialog();
                                        MobclickAgent.onEvent(BLDZEnterpriseRegistrationActivity.this, "zhucechenggongqy");
                                        pushDeviceMessage();
                                        onEnterRegisterSuccess();
                                        loginIc(registerdata != null ? registerdata.loginName : null,"111111");

                                    } else {
                                        // A rejected registration only closes the dialog and
                                        // leaves the form as filled, so the user can correct it
                                        // and press again.
                                        DialogUtil.getInstance().cancelProgressDialog();
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }

                    } catch (Exception e) {
                        // Parse errors and missing fields land here. Closing the dialog keeps the
                        // screen from staying blocked by a progress dialog that would never end.
                        DialogUtil.getInstance().cancelProgressDialog();
                        e.printStackTrace();
                    }
                } else {
                    // An empty body for any of the three requests, not only registration, closes
                    // the dialog and shows the registration-failed toast.
                    DialogUtil.getInstance().cancelProgressDialog();
                    Toast.makeText(BLDZEnterpriseRegistrationActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void onEnterpriseSet() {
        // Opens the preference settings screen with isFirst set to true.
        Intent intent = new Intent(BLDZEnterpriseRegistrationActivity.this, PreferenceSettingChildActivity.class);
        intent.putExtra("isFirst", true);
        startActivity(intent);
    }

    private void pushDeviceMessage() {
        // Collects the device model, OS release, push token and token type so they can be reported
        // after registration.
        JSONObject jsono = new JSONObject();
        try {
            if ("transaction".equals("chance")) {
                jsono.put("appName", "business");
            } else {
                jsono.put("appName", "trade");
            }
            jsono.put("appVersion", "1.5.1802081");
            jsono.put("deviceName", AppSysMgr.getSysModel());
            jsono.put("deviceToken", ICApplication.pushDeviceToken);
            // Token type is 2 on a MIUI ROM, 3 on a Huawei ROM and 1 otherwise. MIUI is tested
            // first, so a ROM that matched both would get 2.
            String type = "1";
            if(RomUtils.isMiuiRom()){
                type = "2";
            }else if(RomUtils.isHuaweiRom()){
                type = "3";
            }
            jsono.put("deviceTokenType", type);
            jsono.put("os", "Android");
            jsono.put("osVersion", AppSysMgr.getSysRelease());
        } catch (JSONException e) {
            // A JSON error is only printed. The request below still goes out with whatever fields
            // were put before the error.
            e.printStackTrace();
        }

        // Works on the io scheduler and delivers on the main thread. Every observer callback is
        // empty, so the result and any error are ignored and the registration flow never waits on
        // this call.
        CoverApiHelper.getInstance().pushDeviceMessage(this, jsono).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DeviceMessageEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DeviceMessageEntity data) {

            }


            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }


    private void onEnterRegisterSuccess() {
        // Opens the success screen with type enterprise. This activity is not finished here.
        Intent intent = new Intent(BLDZEnterpriseRegistrationActivity.this, BLDZRegisterSuccess.class);
        intent.putExtra("type", "enterprise");
        startActivity(intent);
    }

    @Override
    public void fail(int code, String message, Object... args) {
        // Any request failure, of any of the three kinds, only closes the progress dialog on the
        // UI thread; no toast is shown here.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                DialogUtil.getInstance().cancelProgressDialog();

            }
        });
    }

    private void loginIc(String userName,String password) {
        // Starts the message-controller login only when the shared context holds a controller;
        // otherwise nothing happens.
        if (ICContext.getInstance().getMessageController() != null) {
            ICContext.getInstance().getMessageController().loginIC(null);
        }
    }

    private void onSaveData(QuickRegisterEntity registerdata) {
        // Stores the registration reply under the key userInfo through BLDZCacheUtil.
        BLDZCacheUtil.saveObject(BLDZEnterpriseRegistrationActivity.this, "userInfo", registerdata);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with text in any tracked field opens the confirm dialog and skips super, so the
        // activity stays open until the user confirms. Otherwise default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && (isHasEditContent())) {
            //弹框
            onNoticeDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onNoticeDialog() {
        // Confirm closes the dialog and finishes the activity; cancel only closes the dialog and
        // keeps the form.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您编辑的数据还未提交确认退出？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * 判断当前页是否有内容
     *
     * @return true 是  false 否
     */
    private boolean isHasEditContent() {
        // Returns true if any of the seven listed fields has text. The short name and SMS code
        // fields are not consulted, so text in only those lets back leave without a prompt.
        if (TextUtils.isEmpty(mCompanyAllNameEdit.getText().toString())
                && TextUtils.isEmpty(mCompanyAccountEdit.getText().toString())
                && TextUtils.isEmpty(mCompanyAdminNameEdit.getText().toString())
                && TextUtils.isEmpty(mCompanyAdminMobileEdit.getText().toString())
                && TextUtils.isEmpty(mCompanyLoginPasswordEdit.getText().toString())
                && TextUtils.isEmpty(mCompanySurePasswordEdit.getText().toString())
                && TextUtils.isEmpty(mRecommenMobileEdit.getText().toString())) {
            return false;
        } else {
            return true;
        }
    }
    //验证码倒计时
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only COUNTDOWN_KEY messages are handled. Each one is a one-second tick posted by
            // onGetAuthCode or by the previous tick.
            switch (msg.what) {
                case COUNTDOWN_KEY:
                    // Example: after onGetAuthCode sets 60, the first tick makes it 59 and posts
                    // the next tick. The tick that brings it to 0 restores the label, the
                    // style-dependent background and the enabled state, and posts no further tick.
                    COUNTDOWN--;
                    if (COUNTDOWN > 0) {
                        mAuthcodeBtn.setText(COUNTDOWN + "s后重新获取");
                        mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);
                    } else {
                        mAuthcodeBtn.setText("重新获取");
                        if (BLDZStyleUtil.isTrade) {
                            mAuthcodeBtn.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
                        } else {
                            mAuthcodeBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
                        }
                        mAuthcodeBtn.setEnabled(true);
                    }

                    break;

                default:
                    break;
            }
        }
    };
}
