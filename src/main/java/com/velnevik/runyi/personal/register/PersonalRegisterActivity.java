/*
 * Drives a personal phone-registration screen that also serves as an account-binding screen when
 * it is opened from a third-party login. init attaches the presenter, reads the intent flags, sets
 * up views and listeners, and then requests agreement details; the presenter answers through view
 * callbacks such as returnAgreement, returnBandCode, returnData and returnBinging. Requesting an
 * SMS code stores a validation key in mKey and starts a one-second Handler countdown. Submitting
 * validates the form, builds a JSON body holding the MD5 of the password and that key, and sends
 * it through getBinding. On success returnBinging caches the user data, token and password hash,
 * reports the device, and moves on to the next screen.
 */
package com.velnevik.runyi.personal.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.covering.entity.DeviceMessageEntity;
import com.lanvolor.bulk.covering.entity.PhoneLoginCodeEntity;
import com.lanvolor.bulk.covering.ui.activity.MainActivity;
import com.lanvolor.bulk.push.RomUtils;
import com.lanvolor.bulk.workbench.contract.PersonalRegisterContract;
import com.lanvolor.bulk.workbench.contract.impl.PersonalRegisterPresenterImpl;
import com.lanvolor.bulk.workbench.entity.AuthcodeEntity;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.ralvato.frameutils.AppSysMgr;
import com.ralvato.framework.base.CommEntity;
import com.ralvato.framework.mvp.BaseActivity;
import com.google.gson.Gson;
import com.velnevik.ICApplication;
import com.velnevik.bean.BLDZAgreementBean;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.view.CustomDialog;
import com.velnevik.response.BLDZRegisterResponse;
import com.velnevik.runyi.enterprise.activity.agreement.BLDZAgreementActivity;
import com.velnevik.runyi.enterprise.activity.register.BLDZEnterpriseRegistrationActivity;
import com.velnevik.runyi.enterprise.activity.register.BLDZRegisterSuccess;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.umeng.analytics.MobclickAgent;
import com.white.easysp.EasySP;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route instead
 * of by class.
 */
@Route(path = "/cover/personal_registered")
public class PersonalRegisterActivity extends BaseActivity<PersonalRegisterContract.BLDZPersonalRegisterPresenter> implements
        PersonalRegisterContract.BLDZPersonalRegisterView {
    private TextView mTitleTv; //标题
    private TextView mBackTv; //返回
    private TextView mEnterpriseRegisterTv; //企业注册

    private TextView mMobileTv; //手机号前标识
    private TextView mAuthcodeTv; //验证码前标识
    private TextView mPasswordTv; //密码
    private TextView mSurePasswordTv; //再次输入密码
    private EditText mMobileEdit; //手机号输入框
    private EditText mAuthcodeEdit; //验证码输入框
    private EditText mPasswordEdit; //密码输入框
    private EditText mSurePasswordEdit; //再次输入密码
    private EditText mRecommendMobileEdit; //推荐人输入框
    private Button mAuthcodeBtn; //获取验证码按钮

    private CheckBox mLookIv;//密码小眼睛
    private CheckBox mReLookIv;//密码小眼睛

    private RelativeLayout mRegistrationProtocol;//注册协议布局
    //第三方账号无绑定信息

    private TextView mThredAccountHint;//第三方账号提示信息
    private RelativeLayout mConfirmPassword;//确认密码布局
    private LinearLayout mRecommondLayout;//推荐人布局

    private CheckBox mAgreementCb;//协议勾选
    private TextView mAgreementTv;//协议内容以协议布局
    private Button mSureRegisterBtn;//确认注册
    private Button mAccessAccountBtn;//接入已有账号

    /**
     * Address opened by the agreement screen; initData seeds it from BLDZConfigUtil, and
     * returnAgreement replaces it only when the server sends a file URL without an agreement id.
     */
    private String mAgreementUrl;
    /**
     * Sent as agreementId by both submit paths; initData seeds a fixed value, and returnAgreement
     * overrides it when the reply carries a non-empty id.
     */
    private String agreementId;

    /**
     * Suffix appended to the remaining seconds on the code button, so the button reads 59 followed
     * by this text while counting down.
     */
    public static final String CODE = "s后重新获取";
    public static final String GET_CODE = "获取短信验证码";
    /**
     * Seconds left before the code button is enabled again; onGetAuthCode resets it to 60 on each
     * request, and each COUNTDOWN_KEY message lowers it by one.
     */
    public int countdown = 60;
    /**
     * Message what used by mHandler for the countdown tick; onDestroy removes pending messages
     * with this key.
     */
    public static final int COUNTDOWN_KEY = 100;

    /**
     * Expected phone length; in third-party mode, reaching exactly this many characters triggers
     * the phone lookup.
     */
    public static final int LENTH = 11;
    /**
     * Required SMS code length, checked by both submit paths before any request is sent.
     */
    public static final int CODE_LENTH = 6;

    /**
     * Third-party identity, read from the launching intent only when thirdLoginRegister is true;
     * otherwise these stay null.
     */
    private String mThirdUid;
    private String mThirdToken;
    private String mThirdType;
    /**
     * Chooses between plain registration and third-party binding; read once in initView, then
     * consulted by initData, onSureRegister and returnBinging.
     */
    private boolean isThirdLoginRegister;
    /**
     * Request code for the agreement screen; any result that arrives for it ticks the agreement
     * box.
     */
    public static final int CHECKAGREEMENT_REQUESTCODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so Umeng can measure page sessions.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void returnAgreement(BLDZAgreementBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.agreementId)) {
                agreementId = data.agreementId;
            } else {
                if (!TextUtils.isEmpty(data.fileUrl)) {
                    mAgreementUrl = data.fileUrl;
                }
            }
        }
    }

    /**
     * Reads the third-party flags before looking up views, so initData, which runs next, can
     * branch on them. Button backgrounds follow BLDZStyleUtil.isTrade, and the countdown handler
     * restores the same drawables when it ends.
     */
    private void initView() {
        isThirdLoginRegister = getIntent().getBooleanExtra("thirdLoginRegister", false);
        if (isThirdLoginRegister) {
            mThirdUid = getIntent().getStringExtra("thirdUid");
            mThirdType = getIntent().getStringExtra("thirdType");
            mThirdToken = getIntent().getStringExtra("thirdToken");
        }

        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);
        mEnterpriseRegisterTv = (TextView) findViewById(R.id.header_bar_tv_more);

        mMobileEdit = (EditText) findViewById(R.id.bldz_personal_register_mobile_edit);
        mAuthcodeEdit = (EditText) findViewById(R.id.bldz_personal_register_authcode_edit);
        mPasswordEdit = (EditText) findViewById(R.id.icry_persoanl_register_password_edit);
        mSurePasswordEdit = (EditText) findViewById(R.id.bldz_personal_register_surepassword_edit);
        mRecommendMobileEdit = (EditText) findViewById(R.id.bldz_personal_register_recommendmobile_edit);

        mMobileTv = (TextView) findViewById(R.id.bldz_personal_register_mobile_tv);
        mAuthcodeTv = (TextView) findViewById(R.id.bldz_personal_register_authcode_tv);
        mPasswordTv = (TextView) findViewById(R.id.bldz_personal_register_paaword_tv);
        mSurePasswordTv = (TextView) findViewById(R.id.icry_persoanl_register_surepassword_tv);

        mAuthcodeBtn = (Button) findViewById(R.id.bldz_personal_register_getauthcode_btn);

        mLookIv = (CheckBox) findViewById(R.id.bldz_personal_register_lookover_cb);
        mReLookIv = (CheckBox) findViewById(R.id.bldz_personal_register_relookover_cb);

        mAgreementCb = (CheckBox) findViewById(R.id.bldz_personal_register_agree_cb);
        mAgreementTv = (TextView) findViewById(R.id.bldz_personal_register_agree_tv);
        mSureRegisterBtn = (Button) findViewById(R.id.bldz_personal_register_register_btn);

        mThredAccountHint = (TextView) findViewById(R.id.thred_account_hint);
        mConfirmPassword = (RelativeLayout) findViewById(R.id.bldz_confirm_password);
        mRegistrationProtocol = (RelativeLayout) findViewById(R.id.registration_protocol);
        mAccessAccountBtn = (Button) findViewById(R.id.bldz_thred_access_account_btn);
        mRecommondLayout = (LinearLayout) findViewById(R.id.bldz_personal_register_recommendmobile_layout);

        if (BLDZStyleUtil.isTrade) {
            mAuthcodeBtn.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
            mSureRegisterBtn.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
        } else {
            mAuthcodeBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
            mSureRegisterBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        }
    }

    @Override
    protected void init() {
        if (mPresenter == null) {
            mPresenter = new PersonalRegisterPresenterImpl();
            mPresenter.attachView(this);
        }
        initView();
        initData();
        initListener();
        onSetRequiredInput();
        onRequestAgreement();
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_bldz_personal_register;
    }

    @Override
    public void toastShow(@NonNull String msg) {

    }

    @Override
    public void returnCode(PhoneLoginCodeEntity.DataBean dataBean) {

    }

    @Override
    public void returnRegister(Response response, JSONObject object) {
    }

    @Override
    public void returnData(CommEntity data) {
        mThredAccountHint.setVisibility(View.VISIBLE);
        mConfirmPassword.setVisibility(View.VISIBLE);
        mRegistrationProtocol.setVisibility(View.VISIBLE);
        mSureRegisterBtn.setVisibility(View.VISIBLE);
        mAccessAccountBtn.setVisibility(View.GONE);
    }

    @Override
    public void returnBandCode(AuthcodeEntity data) {
        Toast.makeText(this, "请注意查收短信，输入六位数字验证码！", Toast.LENGTH_SHORT).show();
        AuthcodeEntity.DataBean dataBean = data.getData();
        if (dataBean != null) {
            mKey = dataBean.getKey();
        }
    }

    @Override
    public void returnDataFail() {
        mThredAccountHint.setVisibility(View.GONE);
        mConfirmPassword.setVisibility(View.GONE);
        mRegistrationProtocol.setVisibility(View.GONE);
        mSureRegisterBtn.setVisibility(View.GONE);
        mAccessAccountBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the title and chooses which controls show for each mode. In third-party mode, only the
     * phone, code and password inputs and the access-account button remain. A watcher also queries
     * the presenter whenever the phone text becomes exactly LENTH characters long, so deleting and
     * retyping the last digit repeats the request.
     */
    private void initData() {
        if (isThirdLoginRegister) {
            mTitleTv.setText("账户绑定");
        } else {
            mTitleTv.setText(getResources().getString(R.string.bldz_personal_register_title));
        }
        mBackTv.setVisibility(View.VISIBLE);
        // Asks for confirmation only when some field has content, matching the hardware back
        // handling in onKeyDown.
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHasEditContent()) {
                    onNoticeDialog();
                } else {
                    finish();
                }
            }
        });

        mEnterpriseRegisterTv.setText(getResources().getString(R.string.bldz_enterprise_register));

        if (isThirdLoginRegister) {
            mEnterpriseRegisterTv.setVisibility(View.GONE);
            mRecommondLayout.setVisibility(View.GONE);
            mConfirmPassword.setVisibility(View.GONE);
            mRegistrationProtocol.setVisibility(View.GONE);
            mAccessAccountBtn.setVisibility(View.VISIBLE);
            mSureRegisterBtn.setVisibility(View.GONE);
            mMobileEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String phone = s.toString();
                    if (phone.length() == LENTH) {
                        mPresenter.getPhone(PersonalRegisterActivity.this, phone, "mobile", "0");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            mEnterpriseRegisterTv.setVisibility(View.VISIBLE);
            mAccessAccountBtn.setVisibility(View.GONE);
            mSureRegisterBtn.setVisibility(View.VISIBLE);
            mRegistrationProtocol.setVisibility(View.VISIBLE);
            mConfirmPassword.setVisibility(View.VISIBLE);
        }

        // Defaults used until the agreement reply arrives. They must be set here, before init
        // calls onRequestAgreement, or they would overwrite that reply.
        agreementId = "4d67dgb8fdg2132";
        mAgreementUrl = BLDZConfigUtil.getInst().getServiceAgreementUrl();
    }

    /**
     * Routes each control to its handler; the two eye checkboxes share isPasswordExpressly, each
     * with its own field. The agreement link and a divider view take the theme color from
     * BLDZStyleUtil.
     */
    private void initListener() {
        mEnterpriseRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEnterpriseRegister();
            }
        });
        mAuthcodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetAuthCode();
            }
        });
        mLookIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPasswordExpressly(isChecked, mPasswordEdit, mLookIv);
            }
        });

        mReLookIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPasswordExpressly(isChecked, mSurePasswordEdit, mReLookIv);
            }
        });

        mAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckAgreement();
            }
        });
        mSureRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSureRegister();
            }
        });

        mAccessAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAccessAccount();
            }
        });
        mAgreementTv.setTextColor(BLDZStyleUtil.getColor());
        findViewById(R.id.bldz_view).setBackgroundColor(BLDZStyleUtil.getColor());
    }

    private void onCheckAgreement() {
        // Opens the agreement page for a result and passes the current mAgreementUrl, which is
        // whichever value initData or returnAgreement set last.
        Intent intent = new Intent(this, BLDZAgreementActivity.class);
        intent.putExtra("title", "平台协议");
        intent.putExtra("url", mAgreementUrl);
        startActivityForResult(intent, CHECKAGREEMENT_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHECKAGREEMENT_REQUESTCODE:
                mAgreementCb.setChecked(true);
                break;
        }
    }

    /**
     * Shows the field as plain text when checked and masked otherwise, and swaps the eye drawable
     * to match. After the input type changes, the cursor is placed after the last character; an
     * empty field is left without a selection.
     */
    private void isPasswordExpressly(boolean isExpressly, EditText edit, CheckBox cb) {
        if (isExpressly) {
            cb.setBackgroundResource(R.drawable.bldz_personal_look_password_pre);
            edit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            cb.setBackgroundResource(R.drawable.bldz_personal_look_password_nor);
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (edit.getText().toString().length() > 0) {
            edit.setSelection(edit.getText().toString().length());
        }
    }

    /**
     * Prefixes each required label with a red asterisk through Html.fromHtml. The recommender
     * field gets no label here, which matches its optional check in onSureRegister.
     */
    private void onSetRequiredInput() {
        mMobileTv.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> " +
                getResources().getString(R.string.bldz_personal_register_mobile) + "</font>"));
        mAuthcodeTv.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> " +
                getResources().getString(R.string.bldz_personal_register_authcode) + "</font>"));
        mPasswordTv.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> " +
                getResources().getString(R.string.bldz_personal_register_password) + "</font>"));
        mSurePasswordTv.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> " +
                getResources().getString(R.string.bldz_enterprise_register_surepassword) + "</font>"));
    }

    /**
     * Logs an Umeng event, then finishes this screen, so pressing back in enterprise registration
     * does not return here.
     */
    private void onEnterpriseRegister() {
        MobclickAgent.onEvent(PersonalRegisterActivity.this, "zhucedakai");
        Intent intent = new Intent(this, BLDZEnterpriseRegistrationActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Checks that the phone is present and valid before asking the presenter for a code. The
     * button is disabled and the countdown starts as soon as the request is sent, without waiting
     * for a reply: countdown 60 shows 60 plus CODE, and the first tick a second later shows 59.
     */
    private void onGetAuthCode() {
        String mobile = mMobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入常用手机号", Toast.LENGTH_SHORT).show();
        } else {
            if (!BLDZRegularCheckUtil.isMobile(mobile)) {
                Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            } else {
                mPresenter.getBindCode(this, mobile);
                countdown = 60;
                mAuthcodeBtn.setText(countdown + CODE);
                mAuthcodeBtn.setBackgroundResource(R.drawable.bldz_getauthcode_countdown_shape);
                // Each tick reschedules the next one inside mHandler until countdown reaches zero.
                mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);
                mAuthcodeBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void returnBinging(Response response, JSONObject object) {
        String responseString = object.toString();
        Gson gson = new Gson();
        BLDZRegisterResponse registerResponse = gson.fromJson(responseString, BLDZRegisterResponse.class);
        boolean registersuccess = registerResponse.success;
        String registermessage = registerResponse.message;
        if (!registersuccess) {
            DialogUtil.getInstance().cancelProgressDialog();
            if (mSureRegisterBtn.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(registermessage)) {
                    registermessage = "注册失败";
                }
                Toast.makeText(this, registermessage, Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(registermessage)) {
                    registermessage = "绑定失败";
                }
                Toast.makeText(this, registermessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (mSureRegisterBtn.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(registermessage)) {
                    registermessage = "注册成功";
                }
                Toast.makeText(this, registermessage, Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(registermessage)) {
                    registermessage = "绑定成功";
                }
                Toast.makeText(this, registermessage, Toast.LENGTH_SHORT).show();
            }
            // User data is cached only when present; otherwise loginIc below receives a null name.
            QuickRegisterEntity registerdata = registerResponse.data;
            if (registerdata != null) {
                onSaveData(registerdata);
            }
            // The session token comes from the Authorization response header, not from the JSON
            // body, and is stored both through BLDZCacheUtil and in the bldz EasySP file.
            String token = response.header("Authorization");
            BLDZCacheUtil.setToken(token, "icry_token");
            EasySP.init(getApplicationContext(), "bldz").put("Authorization", token);
            String pass = mPasswordEdit.getText().toString();
            // Stores the MD5 of the password field, the same form that was sent as loginPwd; the
            // field is read again at reply time.
            BLDZCacheUtil.setPassword(MD5Util.encryptMD5Str(pass), "Password");
            DialogUtil.getInstance().cancelProgressDialog();
            MobclickAgent.onEvent(PersonalRegisterActivity.this, "zhucechenggonggr");
            //上传设备信息
            pushDeviceMessage();
            // Third-party binding goes to the home screen on a cleared task, while plain
            // registration opens the success page with type person.
            if (isThirdLoginRegister) { //第三方登陆注册成功跳转至首页

                onGoHome();
            } else {

                onEnterRegisterSuccess();
            }
            loginIc(registerdata != null ? registerdata.loginName : null, "111111");
        }
    }

    /**
     * Validates and submits much like onSureRegister, but the agreement and confirm-password
     * checks run only while their layouts are visible, which initData, returnData and
     * returnDataFail control. Each check returns right after its toast, so only the first problem
     * found is shown.
     */
    private void onAccessAccount() {
        String mobile = mMobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入常用手机号！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!BLDZRegularCheckUtil.isMobile(mobile)) {
                Toast.makeText(this, "手机号码格式有误，请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String authCode = mAuthcodeEdit.getText().toString();
        if (TextUtils.isEmpty(authCode)) {
            Toast.makeText(this, "请输入短信验证码！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (authCode.length() != CODE_LENTH) {
                Toast.makeText(this, "短信验证码请输入六位整数！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String loginPassword = mPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(loginPassword)) {
            Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!BLDZRegularCheckUtil.isPassword(loginPassword)) {
                Toast.makeText(this, "登录密码请输入8~16位字符，字母、数字、符号须包含至少两种！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (mRegistrationProtocol.getVisibility() == View.VISIBLE && !mAgreementCb.isChecked()) {
            Toast.makeText(this, "请勾选协议！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mConfirmPassword.getVisibility() == View.VISIBLE) {
            String surePassword = mSurePasswordEdit.getText().toString();
            if (TextUtils.isEmpty(surePassword)) {
                Toast.makeText(this, "请再次输入密码！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (!TextUtils.equals(loginPassword, surePassword)) {
                    Toast.makeText(this, "两次密码输入不一致！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // This body always uses mobile as accountType and sends an empty refereePhone.
            // onSureRegister instead sends the third-party type and leaves out an empty
            // recommender.
            jsonObject.put("accountType", "mobile");
            jsonObject.put("uuid", mThirdUid);
            jsonObject.put("tkey", mThirdToken);
            jsonObject.put("agreementId", agreementId);
            jsonObject.put("loginPwd", MD5Util.encryptMD5Str(loginPassword));
            jsonObject.put("refereePhone", "");
            jsonObject.put("identifyingCode", authCode);
            jsonObject.put("account", mobile);
            jsonObject.put("regSource", "mobile");
            // If no code reply has arrived, mKey is null, and org.json's put then removes the name
            // instead of storing a null; a null mThirdUid or mThirdToken is handled the same way.
            jsonObject.put("validateKey", mKey);

            // The progress dialog stays up until returnBinging closes it on either outcome.
            DialogUtil.getInstance().showProgressDialog(this);
            mPresenter.getBinding(this, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validation key from the latest returnBandCode reply; null until a reply with data arrives.
     */
    private String mKey;

    /**
     * Checks, in this order: phone format, a code of exactly CODE_LENTH characters, the password
     * rule from BLDZRegularCheckUtil, a matching confirmation, the optional recommender format,
     * and the agreement box. The first failure shows a toast and returns. Only in third-party mode
     * does the body carry the third-party type, uid and token.
     */
    private void onSureRegister() {
        String mobile = mMobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入常用手机号！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!BLDZRegularCheckUtil.isMobile(mobile)) {
                Toast.makeText(this, "手机号码格式有误，请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String authCode = mAuthcodeEdit.getText().toString();
        if (TextUtils.isEmpty(authCode)) {
            Toast.makeText(this, "请输入短信验证码！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (authCode.length() != CODE_LENTH) {
                Toast.makeText(this, "短信验证码请输入六位整数！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String loginPassword = mPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(loginPassword)) {
            Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!BLDZRegularCheckUtil.isPassword(loginPassword)) {
                Toast.makeText(this, "登录密码请输入8~16位字符，字母、数字、符号须包含至少两种！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String surePassword = mSurePasswordEdit.getText().toString();
        if (TextUtils.isEmpty(surePassword)) {
            Toast.makeText(this, "请再次输入密码！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (!TextUtils.equals(loginPassword, surePassword)) {
                Toast.makeText(this, "两次密码输入不一致！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String refereePhone = mRecommendMobileEdit.getText().toString();
        // An empty recommender is allowed; a non-empty one must pass the same mobile check as the
        // account number.
        if (!TextUtils.isEmpty(refereePhone)) {
            if (!BLDZRegularCheckUtil.isMobile(refereePhone)) {
                Toast.makeText(this, "推荐人手机号错误，请核对后重新填写！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (!mAgreementCb.isChecked()) {
            Toast.makeText(this, "请勾选协议！", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            if (isThirdLoginRegister) {
                jsonObject.put("accountType", mThirdType);
                jsonObject.put("uuid", mThirdUid);
                jsonObject.put("tkey", mThirdToken);
            } else {
                jsonObject.put("accountType", "mobile");
            }
            jsonObject.put("agreementId", agreementId);
            jsonObject.put("loginPwd", MD5Util.encryptMD5Str(loginPassword));
            jsonObject.put("identifyingCode", authCode);
            jsonObject.put("account", mobile);
            jsonObject.put("regSource", "mobile");
            jsonObject.put("validateKey", mKey);
            if (!TextUtils.isEmpty(refereePhone)) {
                jsonObject.put("refereePhone", refereePhone);
            }
            DialogUtil.getInstance().showProgressDialog(this);
            mPresenter.getBinding(this, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the presenter for agreement details; the reply arrives in returnAgreement.
     */
    private void onRequestAgreement() {
        mPresenter.getRequestAgreement(this);
    }

    /**
     * Reports the app name, version, device model, push token, a token-type code chosen by the ROM
     * checks, and the OS version. The request runs on the io scheduler and every observer callback
     * is empty, so its outcome, errors included, does not change the registration flow.
     */
    private void pushDeviceMessage() {
        JSONObject jsono = new JSONObject();
        try {
            if ("transaction".equals("bldz")) {

                jsono.put("appName", "business");

            } else {
                jsono.put("appName", "trade");
            }
            jsono.put("appVersion", "1.5.1802081");
            jsono.put("deviceName", AppSysMgr.getSysModel());
            jsono.put("deviceToken", ICApplication.pushDeviceToken);

            String deviceTokenType;
            // Codes 2 and 3 go to the two ROMs that RomUtils is asked about here, and 1 goes to
            // every other device.
            if (RomUtils.isMiuiRom()) {
                deviceTokenType = "2";
            } else if (RomUtils.isHuaweiRom()) {
                deviceTokenType = "3";
            } else {
                deviceTokenType = "1";
            }
            jsono.put("deviceTokenType", deviceTokenType);

            jsono.put("os", "Android");
            jsono.put("osVersion", AppSysMgr.getSysRelease());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CoverApiHelper.getInstance().pushDeviceMessage(this, jsono)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DeviceMessageEntity>() {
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

    /**
     * Opens the success page without finishing this screen.
     */
    private void onEnterRegisterSuccess() {
        Intent intent = new Intent(this, BLDZRegisterSuccess.class);
        intent.putExtra("type", "person");
        startActivity(intent);
    }

    /**
     * NEW_TASK together with CLEAR_TASK drops this screen and the rest of the back stack, so
     * pressing back from home does not return to the form.
     */
    private void onGoHome() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void loginIc(String userName, String password) {
        // Asks the messaging controller to log in, but only when ICContext has one.
        if (ICContext.getInstance().getMessageController() != null) {
            ICContext.getInstance().getMessageController().loginIC(null);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so ticks run on that looper
     * and can update the button. Each COUNTDOWN_KEY tick decrements first: starting from 60, the
     * sixtieth tick reaches 0, shows the retry text, restores the themed background and re-enables
     * the button without scheduling another tick.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN_KEY:
                    countdown--;
                    if (countdown <= 0) {
                        mAuthcodeBtn.setText("重新获取");
                        if (BLDZStyleUtil.isTrade) {
                            mAuthcodeBtn.setBackgroundResource(R.drawable.bldz_enterprise_register_registerbtn_shape);
                        } else {
                            mAuthcodeBtn.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
                        }
                        mAuthcodeBtn.setEnabled(true);
                    } else {
                        mAuthcodeBtn.setText(countdown + CODE);
                        mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the handler does not update the button after the activity is
        // gone.
        mHandler.removeMessages(COUNTDOWN_KEY);
    }


    /**
     * Caches the registration data under the userInfo key through BLDZCacheUtil.
     */
    private void onSaveData(QuickRegisterEntity registerdata) {
        BLDZCacheUtil.saveObject(this, "userInfo", registerdata);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result;
        if (KeyEvent.KEYCODE_BACK == keyCode && isHasEditContent()) {
            onNoticeDialog();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Confirm dismisses the dialog and finishes the screen; cancel only dismisses it and keeps the
     * form.
     */
    private void onNoticeDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您编辑的数据还未提交确认退出？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * True when any of the five inputs has text, including the confirm and recommender fields
     * while their layouts are hidden.
     */
    private boolean isHasEditContent() {
        if (TextUtils.isEmpty(mMobileEdit.getText().toString())
                && TextUtils.isEmpty(mAuthcodeEdit.getText().toString())
                && TextUtils.isEmpty(mPasswordEdit.getText().toString())
                && TextUtils.isEmpty(mSurePasswordEdit.getText().toString())
                && TextUtils.isEmpty(mRecommendMobileEdit.getText().toString())) {
            return false;
        } else {
            return true;
        }
    }
}
