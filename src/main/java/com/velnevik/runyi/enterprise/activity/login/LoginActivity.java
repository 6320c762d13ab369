/*
 * Runs the login screen, which offers account and password login, phone plus SMS code login, and
 * third-party login through UMShareAPI. Every server call goes through the LoginContract
 * presenter. User actions check the input and call the presenter, which answers through the
 * IloginView callbacks; the account, phone and third-party paths meet in onAnalysisLoginResult. On
 * success that method caches the user object and the Authorization token, registers the device for
 * push, starts the chat and IC logins on background threads and leaves through onLoginSuccessBack.
 * The countdown Handler, the static lastClickTime and the EasySP "isLogin" flag hold state across
 * calls; initView reads the flag again to choose the starting layout.
 */
package com.velnevik.runyi.enterprise.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.covering.contract.LoginContract;
import com.lanvolor.bulk.covering.contract.impl.LoginPresenterImpl;
import com.lanvolor.bulk.covering.dialog.DialogListener;
import com.lanvolor.bulk.covering.dialog.LoginFailureDialog;
import com.lanvolor.bulk.covering.entity.DeviceMessageEntity;
import com.lanvolor.bulk.covering.entity.PhoneLoginCodeEntity;
import com.lanvolor.bulk.covering.entity.ThirdAuthorizeEntity;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.lanvolor.bulk.push.PushFactory;
import com.lanvolor.bulk.push.RomUtils;
import com.lanvolor.bulk.widget.EventBusEvent.LoginSuccessEvent;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.ralvato.frameutils.AppSysMgr;
import com.ralvato.framework.mvp.BaseActivity;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.velnevik.ICApplication;
import com.velnevik.icolleague2.cmp.message.controller.ICLoginCallback;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.listen.Ilisten.ListenerManager;
import com.velnevik.response.BLDZRegisterResponse;
import com.velnevik.runyi.enterprise.activity.forgotpassword.BLDZForgotPasswordActivity;
import com.velnevik.runyi.personal.register.PersonalRegisterActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZRegularCheckUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.white.easysp.EasySP;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path so other modules can open the screen by path; init()
 * attaches a LoginPresenterImpl when no presenter is set yet.
 */
@Route(path = "/cover/login")
public class LoginActivity extends BaseActivity<LoginContract.IloginPresenter> implements LoginContract.IloginView {


    /**
     * Intent extra checked after a successful login; when it is true, a "specialColumn" broadcast
     * goes out.
     */
    public static final String IS_REFRESH = "isRefresh";
    /**
     * Used both as an intent extra and as a broadcast name: when the extra is true after login,
     * this same string is broadcast.
     */
    public static final String ATTENTION = "isAttentionSWH";
    /**
     * Response code that makes returnPhoneLogin open the /work/setpwd page instead of finishing
     * the login here.
     */
    public static final String ACC_CODE = "ACC-CODE-001";
    /**
     * Cache key for the saved user object. It is written with the login data, overwritten with an
     * empty object on logout, and read by createAccount for the employee id.
     */
    public static final String USERINFO = "userInfo";
    /**
     * Intent extra; when it is true, initData clears the cached token and the user object.
     */
    public static final String LOGOUT = "logout";
    /**
     * Handler message code for the SMS countdown. It has the value 100, like
     * FORGOT_PASSWORD_REQUESTCODE, but one is a message code and the other a request code, so they
     * never meet.
     */
    public static final int COUNTDOWN_KEY = 100;
    /**
     * PHONE and ACCOUNT are preference keys. The last phone number and account are saved under
     * them after login, and initView reads them back to prefill the fields.
     */
    public static final String PHONE = "phone";
    public static final String ACCOUNT = "account";
    /**
     * Values of the LOGINFROM_CODE_KEY extra that onLoginSuccessBack switches on; any other value,
     * including the default 0, takes the default branch.
     */
    public static final int LOGINFROM_MAINFRAGMENT_CODE = 101;
    public static final int LOGINFROM_WORKBENCHFRAGMENT_CODE = 106;
    /**
     * Set from the "isPhone" and "mobike" extras. Together they open the phone layout with the
     * number prefilled, unless the saved isLogin flag replaces the layout afterwards.
     */
    private boolean isPhone;
    private String mobile;
    /**
     * Failed logins counted by onAnalysisLoginResult; nothing in this class resets it, so it grows
     * for the life of the activity.
     */
    private int loginFailCount;
    /**
     * Captured by onLogin and saved by returnLogin, so returnLogin relies on onLogin having run
     * first.
     */
    private String account;
    /**
     * phone and code are captured by onPhoneLogin and reused in returnPhoneLogin, to save the
     * phone and to pass the code to the set-password page.
     */
    private String phone;
    private String code;
    /**
     * Phone number length at which setLoginButtonShape gives the SMS button its active background.
     */
    public static final int LENTH = 11;
    /**
     * Value stored under "isLogin" after a phone login; account login stores 1 instead.
     */
    public static final int PHONE_LOGIN = 2;
    /**
     * Number of failures that still get only a toast; the fourth failure and every later one show
     * loginFailureDialog instead.
     */
    public static final int ERROR = 3;

    /**
     * 获取短信验证码 key
     */
    private String mKey;

    /**
     * Request code for the forgot-password screen; onActivityResult only forwards results to
     * UMShareAPI, so this class reads nothing back from that screen.
     */
    private static final int FORGOT_PASSWORD_REQUESTCODE = 100;

    private EditText username;
    private EditText password;
    private CheckBox imageEay;
    private ImageView imageFork;
    private Button login;
    private TextView forgetPass;
    private RelativeLayout heardLayout;
    private PushFactory pushFactory;
    private LinearLayout loginLayout;
    private LinearLayout phoneLoginLyout;
    private TextView accountLogin;
    private TextView phoneLogin;
    private EditText edittextPhone;
    private ImageView imageForkPhone;
    private EditText edittextPasswordPhone;
    private Button btnLoginPhone;
    private TextView quickRegister;
    private Button phoneCodeBtn;
    private ImageView imageForkPwd;
    /**
     * Static, so the fast-click window is shared by every LoginActivity instance and by both login
     * buttons. A tap on one button within 800 ms of an accepted tap on the other is dropped.
     */
    private static long lastClickTime;
    public static final String LOGINFROM_CODE_KEY = "loginfrom_code_key";
    /**
     * Compared with the SMS button text in onPhoneLogin; while the button still shows this text,
     * phone login is refused.
     */
    public static final String GET_CODE = "获取短信验证码";
    /**
     * The countdown suffix. The same text is written as a literal in mHandler and onGetAuthCode
     * and searched for in setLoginButtonShape, so changing it here changes none of those places.
     */
    public static final String CODE = "s后重新获取";
    private LinearLayout layoutClick;

    private ImageView mCloseImage;
    /**
     * Seconds left on the SMS countdown; onGetAuthCode resets it to 60 and mHandler counts it
     * down.
     */
    public int countdown = 60;

    /**
     * Created during construction on the main thread, so it ticks the SMS countdown there once per
     * second. Example: onGetAuthCode sets 60 and posts the first message. One second later
     * countdown is 59 and the button shows 59 with the suffix. The message reposts itself until
     * the decrement reaches 0, about 60 seconds after the request; the button is then relabelled,
     * re-enabled and given the active background.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case COUNTDOWN_KEY:
                    countdown--;
                    // Using <= rather than == also stops the chain if countdown was already 0 or
                    // below when a message arrived.
                    if (countdown <= 0)
                    {
                        phoneCodeBtn.setText("重新获取");
                        phoneCodeBtn.setEnabled(true);
                        phoneCodeBtn.setBackgroundResource(R.drawable.phone_login_btn_shape);
                    }
                    else
                    {
                        phoneCodeBtn.setText(countdown + "s后重新获取");
                        // Only this branch reposts, so reaching zero ends the chain with no
                        // further messages.
                        mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * From the "isMain" extra. When it is true, onGoHome navigates back to the main route; it is
     * also forwarded to the set-password page.
     */
    private boolean isMain;

    private LinearLayout qqLogin;
    private LinearLayout sinaLogin;
    private LinearLayout wxLogin;

    /**
     * 登录来自哪个模块
     */
    private int mLoginFromCode;

    /**
     * Created in initCallDialog; onAnalysisLoginResult shows it once loginFailCount goes past
     * ERROR.
     */
    private LoginFailureDialog loginFailureDialog;


    /**
     * Third-party access token kept by onThirdLoginResult; if returnThirdLogin chooses
     * registration, onThirdLoginRegister passes it to the register screen.
     */
    private String mThirdToken;

    /**
     * Plays the slide animation pair on entry; the overridden finish() plays it again on exit.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    /**
     * Static handle to the live login screen. It is set in init() and cleared in onDestroy only if
     * it still points to the instance being destroyed, so a newer instance keeps its reference
     * when an older one is torn down.
     */
    public static Activity start;

    /**
     * Order matters here: initView must run before initlistener and initCallDialog, because both
     * use the views it looks up. initView fills saved text before the text watchers exist, so that
     * prefilled text does not trigger setLoginButtonShape.
     */
    @Override
    protected void init() {
        if (mPresenter == null) {
            mPresenter = new LoginPresenterImpl();
            mPresenter.attachView(this);
        }
        LoginActivity.start = this;
        initView();
        initlistener();
        initData();
        // Push setup runs only when RomUtils.isHuaweiRom returns true; onDestroy disconnects the
        // same client.
        if (RomUtils.isHuaweiRom()) {
            pushFactory = new PushFactory();
            pushFactory.initPush(this, true);
        }

        initCallDialog();

    }


    @Override
    protected int getLayout() {
        return R.layout.activity_bldz_login;
    }

    /**
     * Presenter error callback: closes the progress dialog opened by the login methods and shows
     * the fixed login-failure toast.
     */
    @Override
    public void toastShow(@NonNull String msg) {
        DialogUtil.getInstance().cancelProgressDialog();
        ToastUtil.showToast(LoginActivity.this, "登录失败");
    }

    /**
     * Stores the key returned with the SMS code; phoneLogin and the set-password route both send
     * it, and it stays null until this callback runs.
     */
    @Override
    public void returnCode(PhoneLoginCodeEntity.DataBean dataBean) {
        mKey = dataBean.getKey();
    }

    /**
     * Account-login response. The account and isLogin=1 are saved before the result is checked, so
     * even a failed attempt makes the next launch open the account layout with the account
     * prefilled.
     */
    @Override
    public void returnLogin(Response response, JSONObject object) {
        hideSoftInput();
        EasySP.init(this).put(ACCOUNT, account);
        EasySP.init(this).put("isLogin", 1);
        String str = object.toString();
        onAnalysisLoginResult(str, response);
    }

    /**
     * Gets the existing InputMethodManager through its hidden static peekInstance method by
     * reflection, then hides the keyboard for whichever account field is active. If that method is
     * missing or the call throws, the exception is caught and the keyboard stays as it was.
     */
    private void hideSoftInput() {
        try {
            Class clazz = Class.forName("android.view.inputmethod.InputMethodManager");
            Method get = clazz.getDeclaredMethod("peekInstance");
            clazz.getDeclaredMethods();
            get.setAccessible(true);
            Object imm = get.invoke(null);
            if (imm != null) {
                InputMethodManager mImm = (InputMethodManager) imm;
                if (mImm != null) {
                    if (mImm.isActive(username)) {
                        mImm.hideSoftInputFromWindow(username.getWindowToken(), 0);
                    }
                    if (mImm.isActive(password)) {
                        mImm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                    }

                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Second step of third-party login: the server's authorize answer supplies tkey, type and uuid
     * for thirdLogin. A progress dialog shows until a returnThirdLogin branch closes it.
     */
    @Override
    public void returnThirdAuthorize(ThirdAuthorizeEntity.DataBean bean) {
        DialogUtil.getInstance().showProgressDialog(LoginActivity.this);
        mPresenter.thirdLogin(bean.tkey, bean.type, bean.uuid);
    }

    /**
     * Chooses between three outcomes. If success is true and the message equals openId, the flow
     * registers a new account with that id. If success is true and the message differs, the body
     * is handled as a normal login. Otherwise a failure toast is shown. A JSON parse error leaves
     * success false, so it falls into the failure branch.
     */
    @Override
    public void returnThirdLogin(Response response, JSONObject object, String type, String openId) {
        String str = object.toString();
        boolean success = false;
        String pushResult = "";
        try {
            success = object.getBoolean("success");
            pushResult = object.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (success && TextUtils.equals(openId, pushResult)){
            onThirdLoginRegister(pushResult, type);
        } else if (success && !TextUtils.equals(openId, pushResult)){
            onAnalysisLoginResult(str, response);
        } else {
            DialogUtil.getInstance().cancelProgressDialog();
            ToastUtil.showToast(LoginActivity.this, "登录失败");
        }
    }

    //初始化弹窗
    private void initCallDialog() {
        // The dialog's yes action switches to the phone-code layout; no only dismisses it.
        loginFailureDialog = new LoginFailureDialog(this);
        loginFailureDialog.setDialogListener(new DialogListener() {
            @Override
            public void yes() {
                phoneLoginLyout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
                loginFailureDialog.dismiss();
            }

            @Override
            public void no() {
                loginFailureDialog.dismiss();
            }
        });

    }

    public static void start(Context context, String pushData) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops the countdown from touching views after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (LoginActivity.start == this) {
            LoginActivity.start = null;
        }
        if (pushFactory != null)
            pushFactory.disconnectHuaweiClient();
    }

    /**
     * Reads the launch extras, looks up the views, then chooses which layout is visible. The saved
     * isLogin flag is applied after the isPhone check, so it wins. For example, with isPhone true
     * and isLogin 1 the account layout shows, even though the phone field was filled.
     */
    private void initView() {
        if (getIntent() != null) {
            isPhone = getIntent().getBooleanExtra("isPhone", false);
            mobile = getIntent().getStringExtra("mobike");
            mLoginFromCode = getIntent().getIntExtra(LOGINFROM_CODE_KEY, 0);
            isMain = getIntent().getBooleanExtra("isMain", false);
        }
        layoutClick = findViewById(R.id.layout_click);
        imageForkPwd = findViewById(R.id.image_fork_pwd);
        phoneCodeBtn = findViewById(R.id.phone_code_btn);
        quickRegister = findViewById(R.id.quick_register);
        heardLayout = findViewById(R.id.header_bar_root);
        username = findViewById(R.id.editText_username);
        password = findViewById(R.id.editText_password);
        imageFork = findViewById(R.id.image_fork);
        phoneLogin = findViewById(R.id.phone_login);
        accountLogin = findViewById(R.id.account_login);
        loginLayout = findViewById(R.id.login_layout);
        phoneLoginLyout = findViewById(R.id.phone_login_layout);
        imageEay = findViewById(R.id.image_eay);
        edittextPhone = findViewById(R.id.editText_phone);
        imageForkPhone = findViewById(R.id.image_fork_phone);
        edittextPasswordPhone = findViewById(R.id.editText_password_phone);
        btnLoginPhone = findViewById(R.id.btn_login_phone);
        forgetPass = findViewById(R.id.btn_wjmm);
        login = findViewById(R.id.btn_login);
        sinaLogin = findViewById(R.id.homepage_layout_sinalogin);
        qqLogin = findViewById(R.id.homepage_layout_qqlogin);
        wxLogin = findViewById(R.id.homepage_layout_wxlogin);
        mCloseImage = findViewById(R.id.clean_image);
        if (isPhone && !TextUtils.isEmpty(mobile)) {
            phoneLoginLyout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            edittextPhone.setText(mobile);
        }
        // Any value other than 1 or 2 keeps the layout chosen above.
        int isLogin = EasySP.init(this).getInt("isLogin");
        //  1是账号登录
        if (isLogin == 1) {
            phoneLoginLyout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(EasySP.init(this).getString(ACCOUNT))) {
                username.setText(EasySP.init(this).getString(ACCOUNT));
                // The clear icon gets its listener here as well as in setLoginButtonShape, because
                // prefilled text is set before the watchers exist and so never reaches that
                // method.
                imageFork.setVisibility(View.VISIBLE);
                imageFork.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        username.setText("");
                    }
                });
            }
            //  2是手机号登录
        } else if (isLogin == PHONE_LOGIN) {
            phoneLoginLyout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(EasySP.init(this).getString(PHONE))) {
                edittextPhone.setText(EasySP.init(this).getString(PHONE));
                imageForkPhone.setVisibility(View.VISIBLE);
                phoneCodeBtn.setBackgroundResource(R.drawable.phone_login_btn_shape);
                imageForkPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        edittextPhone.setText("");
                    }
                });
            }
        }
    }

    /**
     * All four text watchers call setLoginButtonShape, so any edit in either layout recomputes
     * every clear icon and button state.
     */
    private void initlistener() {
        edittextPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginButtonShape();
            }
        });
        edittextPasswordPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginButtonShape();
            }
        });
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginButtonShape();
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginButtonShape();
            }
        });
        // Tapping the background hides the keyboard using the decor view's window token, which
        // covers whichever field has focus.
        layoutClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        });
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoginSuccessBack();
            }
        });
        forgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFotgotPassword();
            }
        });
        // Both login buttons pass through isFastClick first, so a second tap within 800 ms of the
        // last accepted one is ignored and sends no second request.
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFastClick())
                {
                    onLogin();
                }
            }
        });
        btnLoginPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFastClick())
                {
                    onPhoneLogin();
                }
            }
        });
        quickRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(LoginActivity.this, "zhucedakai");
                // greenChannel skips ARouter's interceptors for this navigation.
                ARouter.getInstance().build("/work/regist")
                        .greenChannel()
                        .navigation();
            }
        });
        phoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneLoginLyout.setVisibility(View.VISIBLE);
                loginLayout.setVisibility(View.GONE);
            }
        });
        accountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneLoginLyout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
            }
        });
        // Switches only the account password field between plain and masked display, and swaps the
        // icon to match.
        imageEay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean ischecked) {
                if (ischecked) {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imageEay.setBackgroundResource(R.mipmap.visiblepwd);
                } else {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imageEay.setBackgroundResource(R.mipmap.gone_pwd);
                }
            }
        });

        phoneCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGetAuthCode();
            }
        });
        // Every platform button starts the same chain: onThirdLogin, onThirdLoginResult, presenter
        // thirdAuthorize, returnThirdAuthorize, presenter thirdLogin, returnThirdLogin.
        sinaLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThirdLogin(SHARE_MEDIA.SINA);
            }
        });
        qqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThirdLogin(SHARE_MEDIA.QQ);
            }
        });
        wxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThirdLogin(SHARE_MEDIA.WEIXIN);
            }
        });
    }

    private boolean isFastClick() {

        return isFastClick(800);

    }


    /**
     * Returns true when the time since the last accepted click is strictly between 0 and
     * distanceTime, and only an accepted click updates lastClickTime. Example with 800: a click
     * accepted at 10000 ms, then a tap at 10500 gives 500 and is rejected. A tap at 10900 gives
     * 900 and is accepted, becoming the new reference. A difference of 0 or below, as after a
     * clock change, is treated as accepted.
     */
    private boolean isFastClick(int distanceTime) {

        boolean flag = false;

        long curClickTime = System.currentTimeMillis();

        long diffTime = curClickTime - lastClickTime;

        if (0 < diffTime && diffTime < distanceTime) {

            flag = true;

        } else

        {

            lastClickTime = curClickTime;

        }

        return flag;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics session pause here is paired with the resume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    //设置样式
    private void setLoginButtonShape() {
        // Recomputes the clear icons, the SMS button background and both login buttons from the
        // four fields. While the SMS button text holds the countdown suffix, its background is
        // left alone, so typing during a countdown does not make it look active. Otherwise an
        // 11-character number gets the active background and anything else the inactive one; for
        // example, 10 digits stays inactive. This method changes only the SMS button's background,
        // never whether it is enabled.
        String user = username.getText().toString();
        String pass = password.getText().toString();
        String phoneAccount = edittextPhone.getText().toString();
        String phoneCode = edittextPasswordPhone.getText().toString();
        if (!TextUtils.isEmpty(phoneAccount)) {
            imageForkPhone.setVisibility(View.VISIBLE);
            imageForkPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edittextPhone.setText("");
                }
            });
            if (!phoneCodeBtn.getText().toString().contains("s后重新获取")) {
                if (phoneAccount.length() == LENTH) {
                    phoneCodeBtn.setBackgroundResource(R.drawable.phone_login_btn_shape);
                } else {
                    phoneCodeBtn.setBackgroundResource(R.drawable.bldz_getauthcode_countdown_shape);
                }
            }

        } else {
            // An empty phone field resets the SMS background even during a countdown, because this
            // branch skips the suffix check.
            phoneCodeBtn.setBackgroundResource(R.drawable.bldz_getauthcode_countdown_shape);
            imageForkPhone.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pass)) {
            imageForkPwd.setVisibility(View.VISIBLE);
            imageForkPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    password.setText("");
                }
            });
        } else {
            imageForkPwd.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user)) {
            imageFork.setVisibility(View.VISIBLE);
            imageFork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    username.setText("");
                }
            });
        } else {
            imageFork.setVisibility(View.GONE);
        }
        // Each login button is enabled only when both fields of its own layout are non-empty;
        // whitespace counts as text.
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pass)) {
            login.setBackgroundResource(R.color.base_f0533b);
            login.setEnabled(true);
        } else {
            login.setBackgroundResource(R.drawable.normal_button_bg_disable);
            login.setEnabled(false);
        }
        if (!TextUtils.isEmpty(phoneAccount) && !TextUtils.isEmpty(phoneCode)) {
            btnLoginPhone.setBackgroundResource(R.color.base_f0533b);
            btnLoginPhone.setEnabled(true);
        } else {
            btnLoginPhone.setBackgroundResource(R.drawable.normal_button_bg_disable);
            btnLoginPhone.setEnabled(false);
        }
    }

    private void initData() {
        // Makes the header transparent and handles the logout extra. The cached token becomes an
        // empty string and an empty QuickRegisterEntity replaces the saved user, so later readers
        // of USERINFO find no user data.
        heardLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        Intent intent = getIntent();
        if (intent != null) {
            // 是否退出登录
            if (intent.hasExtra(LOGOUT)) {
                boolean isLogout = intent.getBooleanExtra(LOGOUT, false);
                if (isLogout) {
                    BLDZCacheUtil.setToken("", "icry_token");
                    QuickRegisterEntity bean = new QuickRegisterEntity();
                    //把用户信息保存
                    BLDZCacheUtil.saveObject(this, USERINFO, bean);

                    Toast.makeText(this, "请登录!", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    //登录
    private void onLogin() {
        // Checks the two fields in order and stops at the first empty one, then sends the MD5 hash
        // of the password rather than the typed text. Exceptions from hashing or the presenter
        // call are caught and printed.
        account = username.getText().toString();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, "登录账号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        String pass = password.getText().toString();
        if (TextUtils.isEmpty(pass)) {
            Toast.makeText(this, "登录密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        MobclickAgent.onEvent(this, "dengluclick");

        try {
            DialogUtil.getInstance().showProgressDialog(LoginActivity.this);
            String password = MD5Util.encryptMD5Str(pass);
            mPresenter.login(this, account, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取手机验证码登录
    private void onPhoneLogin() {
        // Checks the phone and the code, then refuses to send while the SMS button still shows
        // GET_CODE, meaning no code has been requested yet.
        phone = edittextPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        code = edittextPasswordPhone.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (GET_CODE.equals(phoneCodeBtn.getText())) {
            Toast.makeText(this, "请先获取验证码！", Toast.LENGTH_SHORT).show();
            return;
        }
        MobclickAgent.onEvent(this, "dengluclick");
        try {
            DialogUtil.getInstance().showProgressDialog(LoginActivity.this);
            mPresenter.phoneLogin(this, code, phone, mKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取手机验证码登录
    @Override
    public void returnPhoneLogin(Response response, JSONObject object) {
        // The phone and isLogin=2 are saved before the response is checked, so the next launch
        // opens the phone layout even after an invalid code.
        EasySP.init(this).put("isLogin", PHONE_LOGIN);
        EasySP.init(this).put(PHONE, phone);
        String str = object.toString();
        // Three outcomes. An ACC_CODE response opens the set-password page with phone, code, key,
        // isMain and mLoginFromCode. Otherwise a non-null data object is treated as a successful
        // login. Anything else is reported as an invalid code.
        BLDZRegisterResponse registerResponse = new Gson().fromJson(str, BLDZRegisterResponse.class);
        //用户还没设置过密码
        if (registerResponse.code != null && ACC_CODE.equals(registerResponse.code)) {
            DialogUtil.getInstance().cancelProgressDialog();
            ARouter.getInstance().build("/work/setpwd")
                    .withString(ACCOUNT, phone)
                    .withString("code", code)
                    .withString("key", mKey)
                    .withBoolean("isMain", isMain)
                    .withInt("mLoginFromCode", mLoginFromCode)
                    .greenChannel()
                    .navigation();
        } else if (registerResponse.data != null) {
            DialogUtil.getInstance().cancelProgressDialog();
            onAnalysisLoginResult(str, response);
        } else {
            //验证码无效
            DialogUtil.getInstance().cancelProgressDialog();
            Toast.makeText(LoginActivity.this, "你输入的验证码无效", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void returnPhoneLoginFail(String message) {

    }

    //忘记密码
    private void onFotgotPassword() {

        // Started for a result with FORGOT_PASSWORD_REQUESTCODE; the result itself reaches only
        // the UMShareAPI forwarding in onActivityResult.
        Intent intent = new Intent(this, BLDZForgotPasswordActivity.class);
        startActivityForResult(intent, FORGOT_PASSWORD_REQUESTCODE);

    }

    //第三方登录
    private void onThirdLogin(SHARE_MEDIA platform) {
        //初始化SDK
        UMShareAPI mShareAPI = UMShareAPI.get(LoginActivity.this);
        //获取的code码，转换成token，再请求授权登录
        if (platform == SHARE_MEDIA.SINA) {
            // For SHARE_MEDIA.SINA, the global Config redirect address and package descriptor are
            // set before the request; other platforms use whatever Config already holds.
            Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
            Config.Descriptor = this.getPackageName();
        }
        if (platform == SHARE_MEDIA.SINA) {
            Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
            Config.Descriptor = this.getPackageName();
        }
        // getPlatformInfo runs the platform's authorization and hands the user info map to
        // onComplete. The answer comes back through onActivityResult, which forwards it to
        // UMShareAPI.
        mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                onThirdLoginResult(share_media, map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // On error, shows the raw throwable text, then a hint to install the newest
                // version of the matching platform app.
                ToastUtil.showToast(LoginActivity.this, "失败了=" + throwable.toString());
                if (share_media == SHARE_MEDIA.SINA) {
                    ToastUtil.showToast(LoginActivity.this, "请下载新浪微博最新版！");
                }
                if (share_media == SHARE_MEDIA.QQ) {
                    ToastUtil.showToast(LoginActivity.this, "请下载QQ最新版！");
                }
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    ToastUtil.showToast(LoginActivity.this, "请下载微信最新版！");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtil.showToast(LoginActivity.this, "取消了=" + i);
            }
        });
    }

    private void onThirdLoginResult(SHARE_MEDIA share_media, Map<String, String> map) {
        // Each of the three platforms reads the access_token and openid entries and gets its own
        // type name for the server. Any other platform leaves all three strings empty. If the map
        // lacks a key, map.get returns null and that null is passed on.
        String token = "";
        String type = "";
        String openId = "";
        if (share_media == SHARE_MEDIA.QQ) {
            token = map.get("access_token");
            openId = map.get("openid");
            type = "qq";
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            token = map.get("access_token");
            openId = map.get("openid");
            type = "weixin";
        } else if (share_media == SHARE_MEDIA.SINA) {
            token = map.get("access_token");
            openId = map.get("openid");
            type = "weibo";

        }
        // 只记录返回的字段名，不记录令牌等取值
        StringBuffer sb = new StringBuffer();
        Set<String> keys = map.keySet();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(key);
        }
        Log.i("detailInfo", sb.toString());
        Log.i("token--type", "type:" + type);
        mThirdToken = token;
        // The token is stored in mThirdToken first, so it is already there if returnThirdLogin
        // later chooses registration.
        mPresenter.thirdAuthorize(token, type, openId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI is what delivers third-party authorization results to the
        // UMAuthListener registered in onThirdLogin.
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    //注册账户
    private void onThirdLoginRegister(String uid, String type) {
        // Closes the progress dialog and opens PersonalRegisterActivity in third-party mode with
        // the uid, platform type and saved token; the login screen stays open underneath.
        DialogUtil.getInstance().cancelProgressDialog();
        Intent intent = new Intent(LoginActivity.this, PersonalRegisterActivity.class);
        intent.putExtra("thirdUid", uid);
        intent.putExtra("thirdType", type);
        intent.putExtra("thirdLoginRegister", true);
        intent.putExtra("thirdToken", mThirdToken);
        startActivity(intent);
    }

    private void onAnalysisLoginResult(String str, Response response) {
        // Shared end point for account, phone and third-party login. Gson maps the body onto
        // BLDZRegisterResponse. A false success counts a failure: failures 1 to 3 get a toast, and
        // the fourth onward shows the dialog. On success with data, the user object, empId and
        // nickName are cached before createAccount reads them.
        BLDZRegisterResponse registerResponse = new Gson().fromJson(str, BLDZRegisterResponse.class);
        boolean registersuccess = registerResponse.success;
        if (!registersuccess) {
            DialogUtil.getInstance().cancelProgressDialog();
            loginFailCount++;
            if (loginFailCount <= ERROR) {
                Toast.makeText(LoginActivity.this, "用户名与密码不匹配", Toast.LENGTH_SHORT).show();
            } else {
                loginFailureDialog.show();
            }
        } else {
            DialogUtil.getInstance().cancelProgressDialog();
            QuickRegisterEntity registerdata = registerResponse.data;
            if (registerdata != null) {
                String empId = registerdata.empId;
                EasySP.init(this).putString("empId", empId);
                String loginName = registerdata.nickName;
                EasySP.init(this).putString("loginName", loginName);
                onSaveData(registerdata);
                // The token comes from the HTTP Authorization response header, not the body; it is
                // stored both through BLDZCacheUtil and in the "bldz" EasySP store.
                String token = response.header("Authorization");
                BLDZCacheUtil.setToken(token, "icry_token");
                //创建环信账号
                createAccount();
                EasySP.init(getApplicationContext(), "bldz").put("Authorization", token);
                // The account password field is read again here; when it is empty, as after a
                // phone-only session, no password hash is stored.
                String pass = password.getText().toString();
                if (!TextUtils.isEmpty(pass)) {
                    BLDZCacheUtil.setPassword(MD5Util.encryptMD5Str(pass), "Password");
                }
                DialogUtil.getInstance().cancelProgressDialog();
                MobclickAgent.onEvent(LoginActivity.this, "dengluchenggong");
                //登录成功推送设备信息
                pushDeviceMessage();

                // onLoginSuccessBack finishes the activity, but finish() only schedules the
                // teardown, so the steps below still run in this same call.
                onLoginSuccessBack();
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                // The IC login runs on a new thread so it does not block the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loginIc();
                    }
                }).start();
                // The extras of the launching intent decide which refresh broadcasts go out.
                if (getIntent().getBooleanExtra(IS_REFRESH, false)) {
                    ListenerManager.getInstance().sendBroadCast("specialColumn");
                }
                if (getIntent().getBooleanExtra(ATTENTION, false)) {
                    ListenerManager.getInstance().sendBroadCast(ATTENTION);
                }
                //登录成功
                EventBus.getDefault().post(new LoginSuccessEvent());
            } else {
                // A successful response without data gets only a toast: nothing is cached and the
                // screen stays open.
                Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void pushDeviceMessage() {
        // Chooses the push token by ROM: when RomUtils.isHuaweiRom or isMiuiRom is true it takes
        // ICApplication.pushDeviceToken, otherwise the PushAgent registration id. If the token is
        // empty, nothing is sent. The request runs on the io scheduler, and the result is not
        // used, since every Observer callback is empty.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        String deviceToken;
        if (RomUtils.isHuaweiRom() || RomUtils.isMiuiRom()) {
            deviceToken = ICApplication.pushDeviceToken;
        } else {
            deviceToken = mPushAgent.getRegistrationId();
        }
        if (!TextUtils.isEmpty(deviceToken)) {
            JSONObject jsono = new JSONObject();
            try {
                if ("chance".equals("transaction")) {
                    jsono.put("appName", "business");
                } else {
                    jsono.put("appName", "trade");
                }
                jsono.put("appVersion", "1.5.1802081");
                jsono.put("deviceName", AppSysMgr.getSysModel());
                jsono.put("deviceToken", deviceToken);
                // A null or empty device id is sent as an empty string.
                String deviceId = getDeviceId_2();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = "";
                }
                jsono.put("appId", deviceId);
                String deviceTokenType;
                // deviceTokenType is "2" when isMiuiRom is true, "3" when isHuaweiRom is true, and
                // "1" otherwise; isMiuiRom is tested first.
                if (RomUtils.isMiuiRom()) {
                    deviceTokenType = "2";
                } else if(RomUtils.isHuaweiRom()){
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
    }

    @SuppressLint("MissingPermission")
    public String getDeviceId_2() {
        // TelephonyManager.getDeviceId can return null; pushDeviceMessage turns that into an empty
        // string.
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String device_id = tm.getDeviceId();
        return device_id;
    }

    private void createAccount() {
        // Uses the employee id from the cached user object as the chat account name, so it must
        // run after onSaveData. On success, and on error code 203 only, loginHuanXin runs on a new
        // thread; any other error ends the attempt.
        String account = BLDZCacheUtil.getEmpId(this, USERINFO);
        String password = "111111";
        ChatClient.getInstance().createAccount(account, password, new Callback() {
            @Override
            public void onSuccess() {
                new Thread(new Runnable() {            //开启线程，调用登录方法
                    @Override
                    public void run() {
                        loginHuanXin(account, password);
                    }
                }).start();
            }

            @Override
            public void onError(int errorCode, String error) {
                new Thread(new Runnable() {            //开启线程，调用登录方法
                    @Override
                    public void run() {
                        if (errorCode == 203) {
                            loginHuanXin(account, password);
                        }
                    }
                }).start();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });

    }

    //登录环信
    public void loginHuanXin(String username, String password) {
        // All callbacks are empty, so the outcome of the chat login is not acted on here.
        ChatClient.getInstance().login(username, password, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(final int errorCode, final String error) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    private void loginIc() {
        // Does nothing when ICContext has no message controller; the result callbacks are empty.
        if (ICContext.getInstance().getMessageController() != null) {
            ICContext.getInstance().getMessageController().loginIC(new ICLoginCallback() {
                @Override
                public void loginSuccess() {

                }

                @Override
                public void loginFail() {

                }
            });
        }
    }

    //登录成功后来自哪个界面的跳转
    private void onLoginSuccessBack() {
        // Every branch broadcasts "reflushUser" and calls onGoHome; the branches differ only in
        // the argument passed, which is chosen from mLoginFromCode and, for the workbench code,
        // BLDZStyleUtil.isTrade. The close button also calls this method, so closing without
        // logging in sends the same broadcast.
        switch (mLoginFromCode) {
            case LOGINFROM_MAINFRAGMENT_CODE:
                ListenerManager.getInstance().sendBroadCast("reflushUser");
                onGoHome("");
                break;
            case LOGINFROM_WORKBENCHFRAGMENT_CODE:
                ListenerManager.getInstance().sendBroadCast("reflushUser");
                if (BLDZStyleUtil.isTrade) {
                    onGoHome("BLDZOpportunityHomeFragment");
                } else {
                    onGoHome("BLDZTradeHomeFragment");
                }
                break;
            default:
                ListenerManager.getInstance().sendBroadCast("reflushUser");
                onGoHome("");
                break;
        }
    }

    //返回到主界面
    private void onGoHome(String from) {
        // When launched from the main screen, posts a SelectMenuEvent with level_one 0 and
        // navigates to the main route; the activity finishes in every case.
        if (isMain) {
            SelectMenuEvent enent = new SelectMenuEvent();
            enent.level_one = 0;
            EventBus.getDefault().post(enent);
            ARouter.getInstance().build("/common/main").greenChannel().navigation();
        }
        LoginActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        // Back never calls super.onBackPressed; every path goes through onGoHome, which finishes
        // the activity.
        if (getIntent().getBooleanExtra(LOGOUT, false)) {
            onGoHome("BLDZOpportunityHomeFragment");
        } else {
            switch (mLoginFromCode) {
                case LOGINFROM_WORKBENCHFRAGMENT_CODE:
                    onGoHome("BLDZOpportunityHomeFragment");
                    finish();
                    break;
                default:
                    onGoHome("BLDZOpportunityHomeFragment");
                    finish();
                    break;
            }
        }
    }

    //保存用户数据
    private void onSaveData(QuickRegisterEntity registerdata) {
        //把用户信息保存
        BLDZCacheUtil.saveObject(this, USERINFO, registerdata);
    }

    /**
     * Checks that the number is non-empty and passes BLDZRegularCheckUtil.isMobile, then requests
     * the code and starts the countdown at once, before any response; returnCode later supplies
     * mKey. countdown is reset to 60 before the first message, so a new request after an earlier
     * countdown starts from 60. The button stays disabled until mHandler reaches zero, so it
     * cannot start a second message chain meanwhile.
     */
    private void onGetAuthCode() {
        //获取手机号
        String mobile = edittextPhone.getText().toString();
        //判断手机号码是否为空
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(LoginActivity.this, "请输入常用手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        //验证手机号是否为常用手机号
        if (!BLDZRegularCheckUtil.isMobile(mobile)) {
            Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            edittextPhone.requestFocus();

            return;
        }
        mPresenter.phoneLoginCode(LoginActivity.this, mobile, "");
        countdown = 60;
        phoneCodeBtn.setText(countdown + "s后重新获取");
        phoneCodeBtn.setBackgroundResource(R.drawable.bldz_getauthcode_countdown_shape);
        mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);
        phoneCodeBtn.setEnabled(false);
    }

    /**
     * Overridden so every exit, including onGoHome and back, plays the slide animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }
}
