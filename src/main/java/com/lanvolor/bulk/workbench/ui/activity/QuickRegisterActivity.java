/*
 * Registers a new account from a mobile number, an SMS code, a password and an optional referrer
 * number, then carries the new session forward. init() attaches the presenter, wires the views and
 * asks for agreement data; the presenter answers through the return* callbacks. Requesting a code
 * stores the key in mKey and starts a 60-second countdown that mHandler drives one tick per
 * second. A successful registration stores the token, the user data and the hashed password,
 * registers the device, opens the preference screen and starts the IC login. Back navigation asks
 * for confirmation while any input field holds text.
 */
package com.lanvolor.bulk.workbench.ui.activity;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.covering.dialog.DialogListener;
import com.lanvolor.bulk.covering.dialog.RegisterDialog;
import com.lanvolor.bulk.covering.entity.DeviceMessageEntity;
import com.lanvolor.bulk.covering.entity.PhoneLoginCodeEntity;
import com.lanvolor.bulk.push.RomUtils;
import com.lanvolor.bulk.workbench.contract.PersonalRegisterContract;
import com.lanvolor.bulk.workbench.contract.impl.PersonalRegisterPresenterImpl;
import com.lanvolor.bulk.workbench.entity.AuthcodeEntity;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.lanvolor.bulk.workbench.response.QuickRegisterResponse;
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
import com.velnevik.runyi.enterprise.activity.agreement.BLDZAgreementActivity;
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
 * 快捷注册（自动登录）
 */
@Route(path = "/work/regist")
public class QuickRegisterActivity extends BaseActivity<PersonalRegisterContract.BLDZPersonalRegisterPresenter> implements
        PersonalRegisterContract.BLDZPersonalRegisterView {
    private TextView mTitleTv;
    private ImageView mBackTv;
    private EditText mMobileEdit;
    private EditText mAuthcodeEdit;
    private EditText mPasswordEdit;
    private EditText mRecommendMobileEdit;
    private TextView mMobileTv;
    private TextView mAuthcodeTv;
    private TextView mPasswordTv;
    private Button mAuthcodeBtn;
    private CheckBox mLookIv;
    private CheckBox mAgreementCb;
    private TextView mAgreementTv;
    private Button mSureRegisterBtn;
    /**
     * Starts with the default set in initData and is replaced only by a non-empty agreementId from
     * returnAgreement; it is sent with the registration request.
     */
    private String agreementId;
    private String mAgreementUrl;

    public static final int CHECKAGREEMENT_REQUESTCODE = 100;
    public static final int PHONE_LENGTH = 11;//手机长度
    public static final int CODE_LENGTH = 6;//验证码长度
    /**
     * Key returned with a successful SMS-code request and passed to registerUser; it stays null if
     * the user submits without first requesting a code.
     */
    private String mKey;
    public static final String ISEXISTT = "ISEXISTT_YES";
    public static final String CODE = "s后重新获取";
    private TextView account;
    public static final int COUNTDOWN_KEY = 100;
    /**
     * Number captured when the code was last requested; the already-registered dialog passes it to
     * the login route, so it can differ from what is now typed.
     */
    private String mobile;
    /**
     * Created in initCallDialog and shown only by returnCode, so it must exist before any code
     * response arrives.
     */
    private RegisterDialog dialog;

    private RelativeLayout mRegistrationProtocol;//注册协议
    /**
     * Static, so the throttle window is shared by every instance of this activity in the process.
     */
    private static long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void toastShow(@NonNull String msg) {
        // A failed request ends the registration's progress dialog.
        DialogUtil.getInstance().cancelProgressDialog();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (ImageView) findViewById(R.id.header_bar_tv_back);
        mMobileEdit = (EditText) findViewById(R.id.bldz_personal_register_mobile_edit);
        mAuthcodeEdit = (EditText) findViewById(R.id.bldz_personal_register_authcode_edit);
        mPasswordEdit = (EditText) findViewById(R.id.icry_persoanl_register_password_edit);
        mRecommendMobileEdit = (EditText) findViewById(R.id.bldz_personal_register_recommendmobile_edit);
        mMobileTv = (TextView) findViewById(R.id.bldz_personal_register_mobile_tv);
        mAuthcodeTv = (TextView) findViewById(R.id.bldz_personal_register_authcode_tv);
        mPasswordTv = (TextView) findViewById(R.id.bldz_personal_register_paaword_tv);
        mAuthcodeBtn = (Button) findViewById(R.id.bldz_personal_register_getauthcode_btn);
        mLookIv = (CheckBox) findViewById(R.id.bldz_personal_register_lookover_cb);
        mAgreementCb = (CheckBox) findViewById(R.id.bldz_personal_register_agree_cb);
        mAgreementTv = (TextView) findViewById(R.id.bldz_personal_register_agree_tv);
        mSureRegisterBtn = (Button) findViewById(R.id.bldz_personal_register_register_btn);
        account = (TextView) findViewById(R.id.account);
        mRegistrationProtocol = findViewById(R.id.registration_protocol);
        mMobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button text contains CODE only while the countdown runs; skipping then keeps
                // the countdown background from being replaced as the user types.
                if (!mAuthcodeBtn.getText().toString().contains(CODE)) {
                    // Only the exact length counts: 11 digits gives the active background, while
                    // 10 or 12 gives the countdown background. Format is checked later, on click.
                    if (s.toString().length() == PHONE_LENGTH) {
                        mAuthcodeBtn.setBackgroundResource(R.drawable.phone_login_btn_shape);
                    } else {
                        mAuthcodeBtn.setBackgroundResource(R.drawable.bldz_getauthcode_countdown_shape);
                    }
                }

            }
        });
    }

    @Override
    protected void init() {
        // The presenter must be attached before onRequestAgreement and the click handlers use it.
        if (mPresenter == null) {
            mPresenter = new PersonalRegisterPresenterImpl();
            mPresenter.attachView(this);
        }
        // Order matters: views must be bound before data, listeners and labels touch them, and the
        // dialog must exist before a code response can show it.
        initView();
        initData();
        initListener();
        onSetRequiredInput();
        onRequestAgreement();
        initCallDialog();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_quick_register;
    }

    @Override
    public void returnData(CommEntity data) {
    }

    @Override
    public void returnDataFail() {

    }

    @Override
    public void returnRegister(Response response, JSONObject object) {
        /*
         * 注册返回结果
         */
        String responseString = object.toString();
        // The whole JSON body is parsed with Gson into QuickRegisterResponse, and only success,
        // message and data are read from it.
        QuickRegisterResponse registerResponse = new Gson().fromJson(responseString, QuickRegisterResponse.class);
        boolean registersuccess = registerResponse.success;
        String registermessage = registerResponse.message;
        // Only the failure branch ends here; the progress dialog stays open so the user can
        // correct the input and submit again.
        if (!registersuccess) {
            DialogUtil.getInstance().cancelProgressDialog();
            if (TextUtils.isEmpty(registermessage)) {
                registermessage = "注册失败";
            }
            Toast.makeText(this, registermessage, Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(registermessage)) {
                registermessage = "注册成功";
            }
            Toast.makeText(this, registermessage, Toast.LENGTH_SHORT).show();
            // data may be null even on success; then no user info is cached and loginIc gets a
            // null name.
            final QuickRegisterEntity registerdata = registerResponse.data;
            if (registerdata != null) {
                onSaveData(registerdata);
            }
            // The token comes from the HTTP header, not the JSON body, and is written both to the
            // cache and to the "bldz" preference store.
            String token = response.header("Authorization");
            BLDZCacheUtil.setToken(token, "icry_token");
            EasySP.init(this.getApplicationContext(), "bldz").put("Authorization", token);
            String pass = mPasswordEdit.getText().toString();
            // Only the MD5 hash is cached, the same form that was sent in the registration
            // request.
            BLDZCacheUtil.setPassword(MD5Util.encryptMD5Str(pass), "Password");
            DialogUtil.getInstance().cancelProgressDialog();
            MobclickAgent.onEvent(this, "zhucechenggonggr");
            // These three steps run in order: the device registration goes out first, the
            // preference screen is started on top of this activity, and then the IC login starts.
            pushDeviceMessage();
            onEnterpriseSet();
            loginIc(registerdata != null ? registerdata.loginName : null, "111111");
        }
    }

    @Override
    public void returnCode(PhoneLoginCodeEntity.DataBean dataBean) {
        // A non-null code means no SMS was sent: ISEXISTT shows the already-registered dialog, and
        // any other code is ignored with no message.
        if (dataBean.getCode() != null) {
            if (ISEXISTT.equals(dataBean.getCode())) {
                dialog.show();
            }
        } else {
            Toast.makeText(QuickRegisterActivity.this, "请注意查收短信，输入六位数字验证码！", Toast.LENGTH_SHORT).show();
            // A null code means the SMS was sent, so the key is kept for registerUser and the
            // countdown restarts at 60 even if a previous one was running.
            mKey = dataBean.getKey();
            countdown = 60;
            mAuthcodeBtn.setText(countdown + "s后重新获取");
            mAuthcodeBtn.setBackgroundResource(R.drawable.bldz_getauthcode_countdown_shape);
            // The first tick comes after 1000 ms; each tick in mHandler schedules the next until
            // countdown reaches 0.
            mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);
            mAuthcodeBtn.setEnabled(false);
            mSureRegisterBtn.setBackgroundResource(R.color.flyco_bar_storke);
        }
    }

    private void initCallDialog() {
        dialog = new RegisterDialog(this);
        dialog.setDialogListener(new DialogListener() {
            @Override
            public void yes() {
                // Opens the login route in phone mode with the captured number; greenChannel()
                // skips ARouter interceptors for this jump.
                ARouter.getInstance().build("/cover/login").
                        withBoolean("isPhone", true).
                        withString("mobike", mobile).greenChannel().navigation();
                dialog.dismiss();
            }

            @Override
            public void no() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void returnAgreement(BLDZAgreementBean data) {
        /*
         * 返回协议信息
         */
        if (data != null) {
            // Each field is replaced only when the server value is non-empty, so the defaults from
            // initData remain when a value is missing.
            if (!TextUtils.isEmpty(data.agreementId)) {
                agreementId = data.agreementId;
            }
            if (!TextUtils.isEmpty(data.fileUrl)) {
                mAgreementUrl = data.fileUrl;
            }
        }
    }

    @Override
    public void returnBandCode(AuthcodeEntity data) {


    }

    @Override
    public void returnBinging(Response response, JSONObject object) {


    }

    private void initData() {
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
        // Default agreement id used until returnAgreement supplies one.
        agreementId = "4d67dgb8fdg2132";
        mAgreementUrl = BLDZConfigUtil.getInst().getServiceAgreementUrl();
    }

    /**
     * Blocks a second click that comes within 3000 ms of the last accepted click.
     */
    private boolean isFastClick() {
        return isFastClick(3000);
    }

    private boolean isFastClick(int distanceTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: an accepted click at 10000 ms followed by one at 11500 gives timeD 1500, which
        // is blocked. A click at 13100 gives 3100, which is accepted. A timeD of 0 or less, from
        // the same millisecond or a clock set back, is also accepted.
        if (0 < timeD && timeD < distanceTime) {
            return true;
        }
        // Only accepted clicks move the window, so repeated blocked clicks do not extend the wait.
        lastClickTime = time;
        return false;
    }

    private void initListener() {
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAuthcodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取验证码
                if (!isFastClick()) {
                    onGetAuthCode();
                }
            }
        });
        mLookIv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPasswordExpressly(isChecked, mPasswordEdit, mLookIv);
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
        mAgreementTv.setTextColor(BLDZStyleUtil.getColor());
        findViewById(R.id.bldz_view).setBackgroundColor(BLDZStyleUtil.getColor());
    }


    /**
     * Remaining seconds of the code cooldown; returnCode sets it to 60 and each handler tick
     * lowers it by one.
     */
    public int countdown = 60;
    /**
     * The Handler is created on the main thread, so ticks run on the UI thread and may touch the
     * button directly.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN_KEY:
                    countdown--;
                    // Starting from 60, the tick that lowers it to 0 restores the button and
                    // schedules no next tick, ending the loop. Ticks down to 1 show the seconds
                    // left.
                    if (countdown <= 0) {
                        mAuthcodeBtn.setText("重新获取");
                        mAuthcodeBtn.setBackgroundResource(R.drawable.phone_login_btn_shape);
                        mAuthcodeBtn.setEnabled(true);
                        return;
                    }
                    mAuthcodeBtn.setText(countdown + "s后重新获取");
                    mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);
                    mAuthcodeBtn.setEnabled(false);
                    break;
            }
        }
    };

    private void onCheckAgreement() {
        /*
         * 检测协议
         */
        Intent intent = new Intent(this, BLDZAgreementActivity.class);
        intent.putExtra("title", "百联协议");
        intent.putExtra("url", mAgreementUrl);
        // The result comes back through onActivityResult under CHECKAGREEMENT_REQUESTCODE.
        startActivityForResult(intent, CHECKAGREEMENT_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHECKAGREEMENT_REQUESTCODE:
                // The box is checked on any return from the agreement screen, whatever the
                // resultCode, so viewing the agreement counts as agreeing.
                mAgreementCb.setChecked(true);
                break;
            default:
                break;
        }
    }

    private void isPasswordExpressly(boolean isExpressly, EditText edit, CheckBox cb) {
        /*
         * 密码是否明文显示
         */
        if (isExpressly) {
            cb.setBackgroundResource(R.drawable.bldz_personal_look_password_pre);
            edit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            cb.setBackgroundResource(R.drawable.bldz_personal_look_password_nor);
            // Adding TYPE_TEXT_VARIATION_PASSWORD masks the text again; plain TYPE_CLASS_TEXT
            // shows it.
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Puts the cursor back at the end of the text after the input type change; it is skipped
        // when the field is empty.
        if (edit.getText().toString().length() > 0)
            edit.setSelection(edit.getText().toString().length());
    }

    private void onSetRequiredInput() {
        // Each label is built as HTML: a red asterisk marking the field as required, followed by
        // the label text from resources.
        mMobileTv.setText(Html.fromHtml("<font color='#ff0000'>*</font>" +
                "<font color='#343434'> " + getResources().getString(R.string.bldz_personal_register_mobile) + "</font>"));
        mAuthcodeTv.setText(Html.fromHtml("<font color='#ff0000'>*</font>" +
                "<font color='#343434'> " + getResources().getString(R.string.bldz_personal_register_authcode) + "</font>"));
        mPasswordTv.setText(Html.fromHtml("<font color='#ff0000'>*</font>" +
                "<font color='#343434'> " + getResources().getString(R.string.bldz_personal_register_password) + "</font>"));
    }

    private void onGetAuthCode() {
        /*
         * 获取验证码
         */
        mobile = mMobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入常用手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!BLDZRegularCheckUtil.isMobile(mobile)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The presenter answers asynchronously through returnCode; the mobile field above is set
        // before the request is sent.
        mPresenter.phoneLoginCode(this, mobile, "1");

    }

    private void onSureRegister() {
        /*
         * 注册
         */
        String mobile = mMobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "请输入常用手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!BLDZRegularCheckUtil.isMobile(mobile)) {
            Toast.makeText(this, "手机号码格式有误，请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        String authCode = mAuthcodeEdit.getText().toString();
        if (TextUtils.isEmpty(authCode)) {
            Toast.makeText(this, "请输入短信验证码！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The length alone is checked: six characters of any kind pass here, despite the message
        // asking for digits.
        if (authCode.length() != CODE_LENGTH) {
            Toast.makeText(this, "短信验证码请输入六位整数！", Toast.LENGTH_SHORT).show();
            return;
        }

        String loginPassword = mPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(loginPassword)) {
            Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The password rule lives in BLDZRegularCheckUtil.isPassword; the toast describes it as 8
        // to 16 characters using at least two of letters, digits and symbols.
        boolean password = BLDZRegularCheckUtil.isPassword(loginPassword);
        if (!password) {
            Toast.makeText(this, "登录密码请输入8~16位字符，字母、数字、符号须包含至少两种！", Toast.LENGTH_SHORT).show();
            return;
        }

        String refereePhone = mRecommendMobileEdit.getText().toString();//推荐人手机号
        // The referrer number is optional: an empty value is sent as is, and only a non-empty
        // value must pass the mobile check.
        if (!TextUtils.isEmpty(refereePhone)) {
            if (!BLDZRegularCheckUtil.isMobile(refereePhone)) {
                Toast.makeText(this, "推荐人手机号错误，请核对后重新填写！", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Checked last, so the input errors above are reported before the agreement reminder.
        if (!mAgreementCb.isChecked()) {
            Toast.makeText(this, "请勾选协议！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog is closed either by a failed returnRegister, by the success path, or
        // by toastShow.
        DialogUtil.getInstance().showProgressDialog(this);
        // The password is hashed with MD5 before sending, and mKey links this request to the
        // earlier code request.
        mPresenter.registerUser(this, mobile, agreementId, authCode, MD5Util.encryptMD5Str(loginPassword), "mobile", mKey, refereePhone);
    }

    private void onRequestAgreement() {
        /*
         * 请求协议
         */
        mPresenter.getRequestAgreement(this);
    }

    private void onEnterpriseSet() {

        // The isRegister extra tells the preference screen it follows a registration; this
        // activity is not finished when it starts.
        Intent intent = new Intent(this, PreferenceSettingChildActivity.class);
        intent.putExtra("isRegister", true);
        startActivity(intent);
    }

    private void pushDeviceMessage() {
        JSONObject jsono = new JSONObject();
        try {
            if ("chance".equals("transaction")) {
                jsono.put("appName", "business");
            } else {
                jsono.put("appName", "trade");
            }
            jsono.put("appVersion", "1.5.1802081");
            jsono.put("deviceName", AppSysMgr.getSysModel());
            jsono.put("deviceToken", ICApplication.pushDeviceToken);

            String deviceTokenType;
            // The token type follows the ROM: MIUI sends 2, Huawei sends 3 and all others send 1.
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

        // Sent on the io scheduler with results on the main thread. The callbacks are empty, so
        // the outcome neither reaches the user nor changes the flow.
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

    private void loginIc(String userName, String password) {
        // The IC login is started only when a message controller exists; otherwise nothing
        // happens.
        if (ICContext.getInstance().getMessageController() != null) {
            ICContext.getInstance().getMessageController().loginIC(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 100 is COUNTDOWN_KEY, so this drops any pending tick that would otherwise touch the
        // button after the activity is gone.
        mHandler.removeMessages(100);
    }

    private void onSaveData(QuickRegisterEntity registerdata) {
        // Caches the registration data under "userInfo"; it is called only when data is non-null.
        BLDZCacheUtil.saveObject(this, "userInfo", registerdata);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false while a field has text stops the back press from closing the screen and
        // shows the confirm dialog instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && isHasEditContent()) {
            onNoticeDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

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

    private boolean isHasEditContent() {
        // Any non-empty field counts as unsaved work, the optional referrer number included.
        return !TextUtils.isEmpty(mMobileEdit.getText().toString())
                || !TextUtils.isEmpty(mAuthcodeEdit.getText().toString())
                || !TextUtils.isEmpty(mPasswordEdit.getText().toString())
                || !TextUtils.isEmpty(mRecommendMobileEdit.getText().toString());
    }
}
