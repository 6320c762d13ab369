/*
 * A screen where a new user sets a password to finish registering, and then reports the device and
 * opens the enterprise settings screen. init reads the account, code and key from the launching
 * Intent and starts an agreement request whose answer, delivered to success(), replaces the
 * agreement id and URL. Tapping register checks the password and the agreement checkbox, then
 * hands an MD5 hash to the presenter. The presenter's returnRegister result stores the user info,
 * token and password hash. The cancel button skips enterprise setup and routes home according to
 * the extras read in init.
 */
package com.lanvolor.bulk.workbench.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.covering.entity.DeviceMessageEntity;
import com.lanvolor.bulk.covering.entity.PhoneLoginCodeEntity;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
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
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.request.BLDZGetAgreementRequest;
import com.velnevik.response.BLDZGetAgreementResponse;
import com.velnevik.runyi.enterprise.activity.agreement.BLDZAgreementActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.umeng.analytics.MobclickAgent;
import com.white.easysp.EasySP;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ARouter path lets other modules open this screen by "/work/setpwd". The class gets
 * registration results through the presenter's view interface and the agreement response through
 * NetWorkCallback.
 */
@Route(path = "/work/setpwd")
public class SetPasswordActivity extends BaseActivity<PersonalRegisterContract.BLDZPersonalRegisterPresenter> implements PersonalRegisterContract.BLDZPersonalRegisterView,
        NetWorkCallback {
    @BindView(R.id.header_bar_tv_back)
    ImageView ivBack;
    @BindView(R.id.edt_set_pwd)
    EditText edtSetPwd;
    @BindView(R.id.image_fork)
    ImageView ivFork;
    @BindView(R.id.set_pwd_register)
    Button setPwdRegister;
    @BindView(R.id.cancel)
    TextView tvCancel;
    @BindView(R.id.bldz_personal_register_agree_cb)
    CheckBox mAgreementCb;
    @BindView(R.id.bldz_personal_register_agree_tv)
    TextView mAgreementTv;
    /**
     * These are copied from Intent extras in init and passed unchanged to registerUser; each is
     * null when its extra is absent.
     */
    private String code;
    private String account;
    private String key;
    /**
     * This is the extra name init reads to choose the branch onLoginSuccessBack takes.
     */
    public static final String LOGINFROM_CODE_KEY = "loginfrom_code_key";
    /**
     * It is 0 when the extra is missing, which matches neither constant below and so takes the
     * default branch in onLoginSuccessBack.
     */
    private int mLoginFromCode;
    public static final int LOGINFROM_MAINFRAGMENT_CODE = 101;  //主页面登录
    public static final int LOGINFROM_WORKBENCHFRAGMENT_CODE = 106;  //工作台页面登录，托付页面
    private static final int FORGOT_PASSWORD_REQUESTCODE = 100;
    /**
     * It starts as the configured service agreement URL and is replaced by the server's fileUrl
     * once the agreement request returns data.
     */
    private String mAgreementUrl;
    public static final int CHECKAGREEMENT_REQUESTCODE = 100;
    /**
     * When true, going home posts a menu event and opens the main route; otherwise this screen and
     * the login screen are finished.
     */
    private boolean isMain;

    /**
     * This is sent with the registration request and can be overwritten by the agreement response.
     */
    private String agreementId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init() {
        // The presenter is only created if the base class has not already supplied one. attachView
        // must run so that returnRegister and toastShow reach this activity.
        if (mPresenter == null) {
            mPresenter = new PersonalRegisterPresenterImpl();
            mPresenter.attachView(this);
        }
        mLoginFromCode = getIntent().getIntExtra(LOGINFROM_CODE_KEY, 0);
        isMain = getIntent().getBooleanExtra("isMain", false);
        code = getIntent().getStringExtra("code");
        account = getIntent().getStringExtra("account");
        key = getIntent().getStringExtra("key");
        // This fixed id is what registerUser sends if the user registers before the agreement
        // response arrives or if that response has no data.
        agreementId = "4d67dgb8fdg2132";

        mAgreementUrl = BLDZConfigUtil.getInst().getServiceAgreementUrl();

        // The request is asynchronous. Its result comes back through success(), which matches it
        // by request tag, so the fields above may change after init returns.
        onRequestAgreement();
        edtSetPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed here, so whitespace-only input hides the clear icon. The
                // register handler, however, reads the field untrimmed.
                String pwd = s.toString().trim();
                if (!TextUtils.isEmpty(pwd)) {
                    ivFork.setVisibility(View.VISIBLE);
                    // A fresh listener is set on every non-empty edit. Its setText("") fires
                    // afterTextChanged again with empty text, which hides the icon.
                    ivFork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            edtSetPwd.setText("");
                        }
                    });
                } else {
                    ivFork.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_set_password;
    }

    @Override
    public void toastShow(@NonNull String msg) {
        // A failed request ends the registration's progress dialog.
        DialogUtil.getInstance().cancelProgressDialog();
    }

    @Override
    public void returnData(CommEntity data) {

    }

    @Override
    public void returnDataFail() {

    }

    @Override
    public void returnCode(PhoneLoginCodeEntity.DataBean dataBean) {

    }

    @Override
    public void returnBandCode(AuthcodeEntity data) {

    }

    @Override
    public void returnBinging(Response response, JSONObject object) {

    }

    @Override
    public void returnRegister(Response response, JSONObject object) {
        // The JSONObject is serialized back to a string so Gson can map it onto
        // QuickRegisterResponse.
        String responseString = object.toString();
        QuickRegisterResponse registerResponse = new Gson().fromJson(responseString, QuickRegisterResponse.class);
        boolean registersuccess = registerResponse.success;
        String registermessage = registerResponse.message;
        // On failure the dialog is closed and the server message, or a default failure text when
        // it is empty, is shown. The method then returns before anything is stored or any screen
        // is opened.
        if (registersuccess == false) {
            DialogUtil.getInstance().cancelProgressDialog();
            if (TextUtils.isEmpty(registermessage)) {
                registermessage = "注册失败";
            }
            Toast.makeText(SetPasswordActivity.this, registermessage, Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (TextUtils.isEmpty(registermessage)) {
                registermessage = "注册成功";
            }
            Toast.makeText(SetPasswordActivity.this, registermessage, Toast.LENGTH_SHORT).show();
        }

        // When data is null, no user info is cached and loginIc receives a null user name.
        QuickRegisterEntity registerdata = registerResponse.data;
        if (registerdata != null) {
            onSaveData(registerdata);
        }
        //保存token
        String token = response.header("Authorization");
        BLDZCacheUtil.setToken(token, "icry_token");
        EasySP.init(getApplicationContext(), "bldz").put("Authorization", token);
        //保存用户密码
        String pass = edtSetPwd.getText().toString();
        BLDZCacheUtil.setPassword(MD5Util.encryptMD5Str(pass), "Password");

        // The dialog is closed only after the token and password are stored; the steps after this
        // are all on success.
        DialogUtil.getInstance().cancelProgressDialog();
        MobclickAgent.onEvent(this, "zhucechenggonggr");
        //调用推送接口
        pushDeviceMessage();
        //企业设置
        onEnterpriseSet();  //进入企业设置界面
        //注册成功之后，连接IC
        loginIc(registerdata != null ? registerdata.loginName : null, "111111");
    }

    /**
     * edt_set_pwd is bound here but falls through to default, so tapping the field does nothing
     * extra.
     */
    @OnClick({R.id.header_bar_tv_back, R.id.bldz_personal_register_agree_tv, R.id.cancel, R.id.set_pwd_register, R.id.edt_set_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_bar_tv_back:
                finish();
                break;
            case R.id.bldz_personal_register_agree_tv:
                //同意服务协议
                onCheckAgreement();
                break;
            case R.id.cancel:
                //跳过设置企业
                onLoginSuccessBack();
                break;
            case R.id.set_pwd_register:
                //注册
                String loginPassword = edtSetPwd.getText().toString();
                if (TextUtils.isEmpty(loginPassword)) {
                    Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!BLDZRegularCheckUtil.isPassword(loginPassword)) {
                    Toast.makeText(this, "登录密码请输入8~16位字符，字母、数字、符号须包含至少两种！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!mAgreementCb.isChecked()) {
                    Toast.makeText(this, "请勾选协议！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog opened here is closed by returnRegister, toastShow, fail, or an
                // exception in success.
                DialogUtil.getInstance().showProgressDialog(this);
                // The password goes out only as an MD5 hash. The other values are passed as
                // stored, alongside the literal "mobile" and an empty last argument.
                mPresenter.registerUser(this,
                        account,
                        agreementId,
                        code,
                        MD5Util.encryptMD5Str(loginPassword),
                        "mobile",
                        key,
                        "");
                break;
            default:
                break;
        }
    }

    private void loginIc(String userName, String password) {
        //消息连接
        if (ICContext.getInstance().getMessageController() != null) {
            ICContext.getInstance().getMessageController().loginIC(null);
        }
    }

    //企业身份设置
    private void onEnterpriseSet() {
        // The isRegister extra tells the settings screen it was opened right after registration.
        Intent intent = new Intent(this, PreferenceSettingChildActivity.class);
        intent.putExtra("isRegister", true);
        startActivity(intent);
    }

    //调用推送接口，上报设备信息
    private void pushDeviceMessage() {
        // The device report is a flat JSON object. A JSONException stops filling it, but the
        // partly filled object is still sent below.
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

            //pushDeviceTokenType 1为默认  2 为 小米推送 3为华为推送
            String deviceTokenType = "";
            // MIUI is tested before Huawei, so a ROM matching both reports type 2.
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
        // The call runs on the io scheduler and every observer callback is empty, so both the
        // result and any error are dropped.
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

    private void onSaveData(QuickRegisterEntity registerdata) {
        // The registration data is cached as an object under the key "userInfo".
        BLDZCacheUtil.saveObject(this, "userInfo", registerdata);
    }

    private void onRequestAgreement() {
        // Passing this as the callback routes the reply to success() or fail() below.
        NetWork.getInstance().sendRequest(new BLDZGetAgreementRequest(), this);
    }

    private void onCheckAgreement() {
        Intent intent = new Intent(this, BLDZAgreementActivity.class);
        // The URL is whatever mAgreementUrl holds at tap time: the configured default, or the
        // server's fileUrl if the agreement response has arrived.
        intent.putExtra("title", "百联协议");
        intent.putExtra("url", mAgreementUrl);
        startActivityForResult(intent, CHECKAGREEMENT_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any return from the agreement screen ticks the checkbox, whatever resultCode or data
            // it comes back with.
            case CHECKAGREEMENT_REQUESTCODE:   //同意服务协议
                mAgreementCb.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void returnAgreement(BLDZAgreementBean data) {
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // The work is posted to the UI thread because it may show toasts and close the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // Every non-empty response goes through ToastUtil first, before it is
                        // matched by tag.
                        ToastUtil.onHandResponseInfo(SetPasswordActivity.this, responseString);
                        if (response != null) {
                            if (response.request() != null) {
                                Request request = response.request();
                                // Requests are matched by the string form of their OkHttp tag, and
                                // only the agreement request is handled here. A null tag would
                                // throw, which is caught below and closes the dialog.
                                switch (request.tag().toString()) {
                                    case "BLDZGetAgreementRequest":   //协议
                                        BLDZGetAgreementResponse agreementresponse = new Gson().fromJson(responseString, BLDZGetAgreementResponse.class);
                                        boolean agreementsuccess = agreementresponse.success;
                                        String message = agreementresponse.message;
                                        BLDZAgreementBean data = agreementresponse.data;
                                        // When data is null, the default agreement id and
                                        // configured URL stay in use.
                                        if (data != null) {
                                            agreementId = data.agreementId;
                                            mAgreementUrl = data.fileUrl;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parsing or handling error closes the progress dialog so the screen
                        // does not stay blocked.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every failure closes the progress dialog, the agreement request's included, even
                // if no dialog is showing.
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }

    private void onLoginSuccessBack() {
        // Every branch sends the same "reflushUser" broadcast before going home. The workbench
        // branch passes a fragment name chosen by BLDZStyleUtil.isTrade, while the other branches
        // pass an empty string.
        switch (mLoginFromCode) {
            case LOGINFROM_MAINFRAGMENT_CODE:  //从主页面登录
                //注册通知登录成功，更新用户信息
                ListenerManager.getInstance().sendBroadCast("reflushUser");
                onGoHome("");
                break;
            case LOGINFROM_WORKBENCHFRAGMENT_CODE:  //从托付页面登录
                //注册通知登录成功，更新用户信息
                ListenerManager.getInstance().sendBroadCast("reflushUser");
                if (BLDZStyleUtil.isTrade) {
                    onGoHome("BLDZOpportunityHomeFragment");
                } else {
                    onGoHome("BLDZTradeHomeFragment");
                }
                break;
            default:
                //注册通知登录成功，更新用户信息
                ListenerManager.getInstance().sendBroadCast("reflushUser");
                onGoHome("");
                break;
        }
    }

    private void onGoHome(String from) {
        // With isMain set, a SelectMenuEvent with level_one 0 is posted and the main route opens
        // with greenChannel, which skips ARouter interceptors. Otherwise the static
        // LoginActivity.start is finished if it is set, and then this screen is finished.
        if (isMain) {
            SelectMenuEvent enent = new SelectMenuEvent();
            enent.level_one = 0;
            EventBus.getDefault().post(enent);
            ARouter.getInstance().build("/common/main").greenChannel().navigation();
        } else {
            if (LoginActivity.start != null) {
                LoginActivity.start.finish();
            }
            finish();
        }
    }
}
