/*
 * Full-screen inquiry form that collects a price or quantity text, a phone number and, when no
 * "icry_token" is cached, an SMS code, then posts them as a new inquiry. Each text change
 * recomputes the styling of the code button and the submit button. Requesting a code stores the
 * returned validateKey, which is later sent with the inquiry, and starts a 60-second countdown
 * driven by mHandler. The underlined "发布采购" link checks the cached role tags and either opens
 * buyer creation or shows purchasingDialog. Network subscriptions are collected in disposables and
 * cleared when the view is destroyed.
 */
package com.lanvolor.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.api.CoverApiHelper;
import com.lanvolor.bulk.covering.dialog.DialogListener;
import com.lanvolor.bulk.covering.dialog.PurchasingDialog;
import com.lanvolor.bulk.home.entity.CodeEntity;
import com.lanvolor.bulk.home.entity.InquiryEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.transaction.BLDZCreateBuyerActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZRegularCheckUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InquiryDialog extends AppCompatDialogFragment {
    private ImageView ivClose;
    private EditText et_price;
    private EditText et_phone, et_code;
    private LinearLayout ll_phone_warm, ll_code, ll_code_warm;
    private Button phone_code_btn, btn_commit;
    private TextView tv_question;
    Unbinder unbinder;
    private Context context;
    /**
     * Key from the latest successful code reply. It stays null until such a reply arrives, for
     * example for logged-in users, who never request a code.
     */
    private String validateKey;
    /**
     * Seconds left before a new code may be requested. It is reset to 60 on each request and
     * lowered by one on each handler message.
     */
    public int COUNTDOWN = 60;
    //对应Handler的msg.what
    public static final int COUNTDOWN_KEY = 100;
    /**
     * Built in initCallDialog, which runs before any tap can reach the "发布采购" listener that shows
     * it.
     */
    private PurchasingDialog purchasingDialog;
    /**
     * Replaced from the cached user info on each tap of the "发布采购" link.
     */
    private List<QuickRegisterEntity.RoleTagsBean> roleTags = new ArrayList<>();
    /**
     * Set to true when any role tag has the type "R20".
     */
    private boolean isJiaoyi = false;
    // The code and submit requests under way, let go of when the view is destroyed.
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar; a theme of 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE,0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_inquiry, container, false);
        unbinder = ButterKnife.bind(this, v);
        //不能cancel
        setCancelable(false);
        // initView must run first, because initData and initListener use the views it looks up.
        // initCallDialog creates the dialog that the link listener shows.
        initView(v);
        initData();
        initListener();
        initCallDialog();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        // The dialog is created after onCreateView, so cancel rules set on the dialog itself are
        // applied again here, and outside taps are blocked as well.
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);

        Window w = getDialog().getWindow();
        if (w != null) {
            WindowManager.LayoutParams layoutParams = w.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

            //#AARRGGBB
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#E0FFFFFF"));
            w.setBackgroundDrawable(dw);
            w.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // A reply that comes after the dialog closed has no screen to show on.
        disposables.clear();
    }

    /**
     * A cached token marks a logged-in user. For such a user the SMS row is hidden and the phone
     * is locked to the cached mobile number. Otherwise all fields are cleared and the SMS row is
     * shown for entry.
     */
    private void initData() {
        //获取手机号
        if (!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            et_price.setText("");
            et_code.setText("");
            //隐藏短信验证码
            ll_code.setVisibility(View.GONE);
            //设置为不能点击状态
            et_phone.setEnabled(false);
            QuickRegisterEntity userBean = (QuickRegisterEntity) BLDZCacheUtil.readObject(getContext(), "userInfo");
            if (userBean != null) {
                String mobile = userBean.mobile;
                if (mobile != null && !TextUtils.isEmpty(mobile)) {
                    et_phone.setText(mobile);
                    // For an 11-digit number this places the cursor at index 10, just before the
                    // last digit.
                    et_phone.setSelection(mobile.length() - 1);
                    phone_code_btn.setBackgroundResource(R.drawable.bg_blue);
                }
            }
        } else {
            et_phone.setText("");
            et_price.setText("");
            et_code.setText("");
            //显示短信验证码
            ll_code.setVisibility(View.VISIBLE);
            et_phone.setEnabled(true);
        }
    }

    private void initView(View view) {

        ivClose = view.findViewById(R.id.iv_close);
        et_price = view.findViewById(R.id.et_price);
        et_phone = view.findViewById(R.id.et_phone);
        ll_phone_warm = view.findViewById(R.id.ll_phone_warm);
        et_code = view.findViewById(R.id.et_code);
        phone_code_btn = view.findViewById(R.id.phone_code_btn);
        ll_code_warm = view.findViewById(R.id.ll_code_warm);
        btn_commit = view.findViewById(R.id.btn_commit);
        tv_question = view.findViewById(R.id.tv_question);
        ll_code = view.findViewById(R.id.ll_code);
        /**
         * 设置中间的间隙
         */
        LinearLayout llContent = view.findViewById(R.id.ll_content);
        // Posting defers the change until the view is attached, when its layout params exist. Each
        // run pulls the content up by 8 pixels, not dp.
        llContent.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) llContent.getLayoutParams();
                mlp.topMargin -= 8;
                llContent.setLayoutParams(mlp);
            }
        });
        String str = "发布采购";
        SpannableString content = new SpannableString(str);
        // The underline spans all four characters of the link text.
        content.setSpan(new UnderlineSpan(), 0, str.length(), 0);
        tv_question.setText(content);
    }


    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the fields also fires their text watchers, which restyle the buttons
                // just before the dialog is dismissed.
                et_phone.setText(null);
                et_code.setText(null);
                et_price.setText(null);
                dismiss();
            }
        });

        tv_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a token this starts the login screen, and the role-tag check below still
                // runs on whatever user info is cached.
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                QuickRegisterEntity userbean = (QuickRegisterEntity) BLDZCacheUtil.readObject(getActivity(), "userInfo");
                if (userbean != null) {
                    roleTags = userbean.roleTags;
                }
                // With no role tags, the purchasing prompt is shown. With an "R20" tag, the
                // buyer-creation page opens if the account token exists, and the login route opens
                // if it does not. With tags but no "R20", the prompt is shown. An empty tag list
                // does nothing.
                if (roleTags == null) {
                    purchasingDialog.show();
                } else {
                    if (roleTags.size() > 0) {
                        for (int i = 0; i < roleTags.size(); i++) {
                            if ("R20".equals(roleTags.get(i).tagType)) {
                                isJiaoyi = true;
                            }
                        }
                        if (isJiaoyi) {
                            if (TextUtils.isEmpty(Commutils.getToken(getContext()))) {
                                ARouter.getInstance().build("/cover/login").navigation();
                            } else {
                                Intent it = new Intent(getContext(), BLDZCreateBuyerActivity.class);
                                startActivity(it);
                                dismiss();
                            }
                        } else {
                            purchasingDialog.show();
                        }
                    }
                }

            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitMessage();
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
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

        phone_code_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetAuthCode();
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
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
        et_price.addTextChangedListener(new TextWatcher() {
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
    }


    /**
     * Called after every edit of the phone, code or price field. The code button turns blue only
     * for an 11-character number while no countdown label is shown. The phone warning is only
     * hidden here, never shown.
     */
    private void setLoginButtonShape() {
        String phoneAccount = et_phone.getText().toString().trim();
        String phoneCode = et_code.getText().toString().trim();
        String price = et_price.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneAccount)) {
            if (BLDZRegularCheckUtil.isMobile(phoneAccount)) {
                ll_phone_warm.setVisibility(View.GONE);
            }
            // While the label reads, for example, "45s后重新获取", the grey countdown background is
            // kept whatever is typed.
            if (!phone_code_btn.getText().toString().contains("s后重新获取")) {
                if (phoneAccount.length() == 11) {
                    phone_code_btn.setBackgroundResource(R.drawable.bg_blue);
                } else {
                    phone_code_btn.setBackgroundResource(R.drawable.bldz_getauthcode_countdown_shape);
                }
            }
        } else {
            phone_code_btn.setBackgroundResource(R.drawable.bldz_getauthcode_countdown_shape);
        }


        // Logged-in users need only a phone and a price to enable submit. Everyone else also needs
        // the SMS code.
        if (!TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            if (!TextUtils.isEmpty(phoneAccount) && !TextUtils.isEmpty(price)) {
                btn_commit.setBackgroundResource(R.drawable.bg_blue);
                btn_commit.setEnabled(true);
            } else {
                btn_commit.setBackgroundResource(R.drawable.normal_button_bg_disable);
                btn_commit.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(phoneAccount) && !TextUtils.isEmpty(phoneCode) && !TextUtils.isEmpty(price)) {
                btn_commit.setBackgroundResource(R.drawable.bg_blue);
                btn_commit.setEnabled(true);
            } else {
                btn_commit.setBackgroundResource(R.drawable.normal_button_bg_disable);
                btn_commit.setEnabled(false);
            }
        }

    }

    //获取验证码
    private void onGetAuthCode() {
        // The number is checked before anything is sent. Only a valid mobile number starts the
        // request and the countdown, and the button stays disabled until mHandler's countdown
        // reaches zero.
        String mobile = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(getContext(), "请输入常用手机号", Toast.LENGTH_SHORT).show();
        } else if (!BLDZRegularCheckUtil.isMobile(mobile)) {
            Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            ll_phone_warm.setVisibility(View.VISIBLE);
            et_phone.requestFocus();
        } else {
            getVerificationCode();
            COUNTDOWN = 60;
            phone_code_btn.setText(COUNTDOWN + "s后重新获取");
            phone_code_btn.setBackgroundResource(R.drawable.bldz_getauthcode_countdown_shape);
            // The first tick comes one second later and shows 59. The 60th tick reaches 0 and
            // restores "重新获取".
            mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);//延迟Handler发消息
            phone_code_btn.setEnabled(false);
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        String phone = et_phone.getText().toString();
        // The request runs on the IO scheduler and its reply is handled on the main thread.
        // Registering in disposables lets onDestroyView drop a reply that arrives after the dialog
        // is gone.
        CoverApiHelper.getInstance().getVerificationCode(getContext(),phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CodeEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(CodeEntity data) {
                        if (data != null) {
                            if (data.isSuccess()) {
                                ll_code_warm.setVisibility(View.GONE);
                                CodeEntity.DataBean dataBean = data.getData();
                                if (dataBean != null) {
                                    // This key must reach submitNewInquiry, because the server
                                    // pairs it with the typed code.
                                    validateKey = dataBean.getKey();

                                }
                            } else {
                                // On a failed reply the warning row is shown and the server's
                                // message is toasted.
                                ll_code_warm.setVisibility(View.VISIBLE);
                                String message = data.getMessage();
                                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        }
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
     * Checks run in this order: price, empty phone, phone format, then (only without a token) the
     * SMS code. The first failing check toasts and stops. Logged-in users submit an empty code.
     */
    private void commitMessage() {
        String price = et_price.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            Toast.makeText(getContext(), "请输入你要的价格/数量", Toast.LENGTH_SHORT).show();
        } else {
            String phone = et_phone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(getContext(), "请输入常用手机号", Toast.LENGTH_SHORT).show();
            } else if (!BLDZRegularCheckUtil.isMobile(phone)) {
                Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                ll_phone_warm.setVisibility(View.VISIBLE);
                et_phone.requestFocus();
            } else {
                String code = "";
                if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
                    code = et_code.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(getContext(), "请输入短信验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                submitNewInquiry(price, phone, code);
            }
        }
    }

    /**
     * 发布新询价
     */
    private void submitNewInquiry(String price, String phone, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The price or quantity text is sent as "desc". With Android's org.json, putting a
            // null validateKey removes that key, so it is left out of the body.
            jsonObject.put("desc", price);
            jsonObject.put("identifyingCode", code);
            jsonObject.put("mobile", phone);
            jsonObject.put("validateKey", validateKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CoverApiHelper.getInstance().submitNewInquiry(getContext(), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InquiryEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(InquiryEntity data) {
                        if (data != null) {
                            // A success reply toasts and closes the dialog. Any other reply is
                            // reported as a wrong SMS code and shows the code warning.
                            if (data.isSuccess()) {
                                Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                                dismiss();
                            } else {
                                ll_code_warm.setVisibility(View.VISIBLE);
                                Toast.makeText(getContext(), "短信验证码错误", Toast.LENGTH_SHORT).show();
                            }

                        }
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
     * 初始化弹窗
     */

    private void initCallDialog() {
        //采购弹窗
        purchasingDialog = new PurchasingDialog(getContext());
        // Confirming opens the authentication route and closes the prompt; declining only closes
        // it.
        purchasingDialog.setDialogListener(new DialogListener() {
            @Override
            public void yes() {
                ARouter.getInstance().build("/work/authentication").navigation();
                purchasingDialog.dismiss();
            }

            @Override
            public void no() {
                purchasingDialog.dismiss();
            }
        });
    }
    /**
     * The handler is created with the fragment on the main thread, so ticks touch views safely.
     * Each COUNTDOWN_KEY message lowers COUNTDOWN and either schedules the next tick one second
     * later or, at zero, restores an enabled "重新获取" button.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN_KEY:
                    COUNTDOWN--;
                    if (COUNTDOWN <= 0){
                        phone_code_btn.setText("重新获取");
                        phone_code_btn.setEnabled(true);
                        phone_code_btn.setBackgroundResource(R.drawable.phone_login_btn_shape);
                    }
                    else{
                        phone_code_btn.setText(COUNTDOWN +"s后重新获取");
                        mHandler.sendEmptyMessageDelayed(COUNTDOWN_KEY, 1000);
                    }
                    break;
            }
        }
    };
}
