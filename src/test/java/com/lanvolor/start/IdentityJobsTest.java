package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvolor.R;
import com.lanvolor.bulk.covering.dialog.RegisterDialog;
import com.lanvolor.server.Store;
import com.lanvolor.server.modules.AccountModule;
import com.lanvolor.server.modules.IdentityModule;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velnevik.bean.BLDZThirdAccountBean;
import com.velnevik.runyi.enterprise.view.BLDZUploadPictureProgressDialog;
import com.velnevik.util.BLDZCacheUtil;
import com.zhihu.matisse.ui.MatisseActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Account and identity: phone sign-in, third-party sign-in (cancelled) and the 账户绑定 screen, quick
 * registration, personal registration, enterprise registration, forgotten password, real-name authentication
 * and personal verification, profile, login and payment passwords, phone and e-mail, third-party bindings,
 * interests.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityJobsTest {

    static final String SET_PASSWORD = "com.lanvolor.bulk.workbench.ui.activity.SetPasswordActivity";
    static final String QUICK_REGISTER = "com.lanvolor.bulk.workbench.ui.activity.QuickRegisterActivity";
    static final String PREFERENCES = "com.lanvolor.bulk.workbench.ui.activity.PreferenceSettingChildActivity";
    static final String FORGOT = "com.velnevik.runyi.enterprise.activity.forgotpassword.BLDZForgotPasswordActivity";
    static final String FORGOT_NEW = "com.velnevik.runyi.enterprise.activity.forgotpassword.BLDZForgotPasswordNewPasswordActivity";
    static final String USER_SAFE = "com.velnevik.runyi.personal.accountsafe.BLDZPersonalMyAccountUserSafeActivity";
    static final String PERSONAL_REGISTER = "com.velnevik.runyi.personal.register.PersonalRegisterActivity";
    static final String ENTERPRISE_REGISTER = "com.velnevik.runyi.enterprise.activity.register.BLDZEnterpriseRegistrationActivity";
    static final String AUTHENTICATION = "com.lanvolor.bulk.workbench.ui.activity.RealNameAuthenticationActivity";
    static final String PERSONAL_VERIFIED = "com.velnevik.runyi.personal.certification.BLDZPersonalVerifiedActivity";
    static final String REGISTER_SUCCESS = "com.velnevik.runyi.enterprise.activity.register.BLDZRegisterSuccess";
    static final String PERSONAL_INFO = "com.velnevik.runyi.personal.accountinfo.BLDZPersonalInfoActivity";
    static final String MODIFY = "com.velnevik.runyi.personal.accountinfo.BLDZModifyActivity";
    static final String SOCIAL_BINDING = "com.velnevik.runyi.enterprise.activity.account.BLDZEnterpriseSocialBindingActivity";
    static final String BINDING = "com.velnevik.runyi.personal.accountsafe.BLDZBindingActivity";
    static final String BINDING_SURE = "com.velnevik.runyi.personal.accountsafe.BLDZBindingSureActivity";
    static final String MODIFY_PASSWORD = "com.velnevik.runyi.personal.accountsafe.BLDZModifyLoginPasswordActivity";
    static final String PAY_PASSWORD = "com.lanvolor.bulk.workbench.ui.activity.BLDZModifyBankPasswordActivity";
    static final String ENTERPRISE_CERTIFICATION = "com.velnevik.runyi.enterprise.activity.cerfitication.BLDZEnterpriseCertificationActivity";
    static final String SELECT = "com.velnevik.runyi.enterprise.activity.intention.BLDZSelectActivity";

    /**
     * The sign-in and registration screens ignore a second press within 0.8 s / 3 s of the last one (a static
     * clock shared by every screen of the class); the presses of these tests come from different people.
     */
    @Before
    public void forgetEarlierPresses() {
        try {
            for (String name : new String[] {SignInTest.LOGIN, QUICK_REGISTER}) {
                Field last = Class.forName(name).getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, 0L);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in and opens the workbench tab's account page, as the signed-in jobs start. */
    private static FragmentActivity accountPage(String account, String password) {
        SignInTest.signIn(account, password);
        FragmentActivity main = MainTabsTest.openMain();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_view)).selectTab(3);
        AppDriver.runFor(300);
        while (AppDriver.nextStartedActivity(0) != null) {
            // screens opened on start are not followed
        }
        return main;
    }

    /** Presses an item of the account page and opens the screen it leads to. */
    private static Activity fromAccountPage(FragmentActivity main, int item, String className) {
        main.findViewById(item).performClick();
        return AppDriver.open(next(className));
    }

    private static Store store() {
        return ServerApplication.server().store();
    }

    private static Activity login() {
        return AppDriver.open(new Intent().setClassName(AppDriver.app(), SignInTest.LOGIN));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Presses a "get code" button and returns the code the server sent to the number (as read in the SMS). */
    private static String requestCode(Activity screen, int button, String mobile) {
        String before = IdentityModule.latestCode(store(), mobile);
        screen.findViewById(button).performClick();
        String[] code = new String[1];
        assertTrue("no SMS code was sent", AppDriver.waitUntil(() -> (code[0] = IdentityModule.latestCode(store(), mobile)) != null
                && !code[0].equals(before), 8000));
        AppDriver.runFor(300);
        return code[0];
    }

    /** How many times the server has answered this path. */
    private static int served(String path) {
        int n = 0;
        for (String request : ServerApplication.server().requests()) {
            if (request.endsWith(" " + path)) {
                n++;
            }
        }
        return n;
    }

    private static Intent next(String className) {
        Intent intent = AppDriver.nextStartedActivity(8000);
        assertNotNull("no screen opened, expected " + className, intent);
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }

    private static boolean toastSays(String text) {
        return AppDriver.waitUntil(() -> text.equals(AppDriver.latestToast()), 8000);
    }

    /** Signs in through the sign-in screen; true when the server opened a session. */
    private static boolean signsIn(String account, String password) {
        BLDZCacheUtil.setToken("", "icry_token");
        new IdentityJobsTest().forgetEarlierPresses();
        Activity login = login();
        SignInTest.submit(login, account, password);
        boolean in = AppDriver.waitUntil(() -> !TextUtils.isEmpty(SignInTest.token()), 5000);
        login.finish();
        while (AppDriver.nextStartedActivity(0) != null) {
            // not followed
        }
        return in;
    }

    // A number without an account signs in with its SMS code, sets a password, and can then sign in with it.
    @Test
    public void aNewPhoneSignsInWithItsCodeAndSetsAPassword() {
        String phone = "13900000013";
        Activity login = login();
        login.findViewById(R.id.phone_login).performClick();
        type(login, R.id.editText_phone, phone);
        String code = requestCode(login, R.id.phone_code_btn, phone);
        type(login, R.id.editText_password_phone, code);
        login.findViewById(R.id.btn_login_phone).performClick();

        Activity setPassword = AppDriver.open(next(SET_PASSWORD));
        type(setPassword, R.id.edt_set_pwd, "Phone1234");
        ((CheckBox) setPassword.findViewById(R.id.bldz_personal_register_agree_cb)).setChecked(true);
        setPassword.findViewById(R.id.set_pwd_register).performClick();

        assertTrue(toastSays("注册成功"));
        assertFalse(TextUtils.isEmpty(SignInTest.token()));
        assertTrue(next(PREFERENCES).getBooleanExtra("isRegister", false));
        assertTrue("the new password does not open the account", signsIn(phone, "Phone1234"));
    }

    // On 设置密码 of a new number's first SMS sign-in, the 《服务协议》 link shows the service agreement's text.
    @Test
    public void theSetPasswordAgreementLinkShowsTheAgreement() throws Exception {
        String phone = "13900000025";
        int asked = served("/basic/market/queryAgreement");
        Activity login = login();
        assertTrue(AppDriver.touch(login.findViewById(R.id.phone_login)));
        type(login, R.id.editText_phone, phone);
        type(login, R.id.editText_password_phone, requestCode(login, R.id.phone_code_btn, phone));
        assertTrue(AppDriver.touch(login.findViewById(R.id.btn_login_phone)));

        Activity setPassword = AppDriver.open(next(SET_PASSWORD));
        assertTrue(AppDriver.waitUntil(() -> served("/basic/market/queryAgreement") > asked, 8000));
        AppDriver.runFor(500);
        assertTrue(AppDriver.touch(setPassword.findViewById(R.id.bldz_personal_register_agree_tv)));
        Activity agreement = AppDriver.follow(3000);
        String page = WebPages.page(shadowOf((WebView) agreement.findViewById(R.id.icry_agreement_webview)).getLastLoadedUrl());
        assertTrue(page, page.contains("<h3>平台服务协议</h3>") && page.contains("用户注册即表示同意本协议"));
    }

    @Test
    public void aWrongSmsCodeDoesNotSignIn() {
        Activity login = login();
        login.findViewById(R.id.phone_login).performClick();
        type(login, R.id.editText_phone, "13800000001");
        String code = requestCode(login, R.id.phone_code_btn, "13800000001");
        type(login, R.id.editText_password_phone, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login_phone).performClick();

        assertTrue(toastSays("你输入的验证码无效"));
        assertTrue(TextUtils.isEmpty(SignInTest.token()));
        assertFalse(login.isFinishing());
    }

    // Quick registration from the sign-in screen, signed in at once, then on to the interests.
    @Test
    public void quickRegistrationSignsTheNewAccountIn() {
        String phone = "13900000014";
        Activity login = login();
        login.findViewById(R.id.quick_register).performClick();
        Activity register = AppDriver.open(next(QUICK_REGISTER));
        type(register, R.id.bldz_personal_register_mobile_edit, phone);
        String code = requestCode(register, R.id.bldz_personal_register_getauthcode_btn, phone);
        type(register, R.id.bldz_personal_register_authcode_edit, code);
        type(register, R.id.icry_persoanl_register_password_edit, "Quick1234");
        ((CheckBox) register.findViewById(R.id.bldz_personal_register_agree_cb)).setChecked(true);
        register.findViewById(R.id.bldz_personal_register_register_btn).performClick();

        assertTrue(toastSays("注册成功"));
        assertFalse(TextUtils.isEmpty(SignInTest.token()));
        assertEquals(phone, store().findOne("users", u -> phone.equals(Store.str(u, "mobile"))).get("loginName").getAsString());
        assertTrue(next(PREFERENCES).getBooleanExtra("isRegister", false));
        assertTrue(signsIn(phone, "Quick1234"));
    }

    @Test
    public void aRegisteredNumberIsOfferedSignInInstead() {
        String before = IdentityModule.latestCode(store(), "13800000001");
        Activity register = AppDriver.open(new Intent().setClassName(AppDriver.app(), QUICK_REGISTER));
        type(register, R.id.bldz_personal_register_mobile_edit, "13800000001");
        register.findViewById(R.id.bldz_personal_register_getauthcode_btn).performClick();

        assertTrue(AppDriver.waitUntil(() -> AppDriver.latestDialog() instanceof RegisterDialog, 8000));
        assertEquals("a code was sent to a registered number", before, IdentityModule.latestCode(store(), "13800000001"));
        assertTrue(TextUtils.isEmpty(SignInTest.token()));
    }

    // Forgotten password reset with an SMS code; the old password no longer opens the account.
    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        String phone = "13900000012";
        Activity login = login();
        login.findViewById(R.id.btn_wjmm).performClick();
        Activity forgot = AppDriver.open(next(FORGOT));
        type(forgot, R.id.bldz_forgotpassword_account_edit, phone);
        String code = requestCode(forgot, R.id.bldz_personal_register_getauthcode_btn, phone);
        type(forgot, R.id.bldz_forgotpassword_authcode_edit, code);
        forgot.findViewById(R.id.bldz_forgotpassword_next_btn).performClick();

        Intent toNew = next(FORGOT_NEW);
        assertEquals("E1902", toNew.getStringExtra("empId"));
        Activity newPassword = AppDriver.open(toNew);
        type(newPassword, R.id.bldz_forgotpassword_newpassword_edit, "Reset5678");
        type(newPassword, R.id.bldz_forgotpassword_surepassword_sure_edit, "Reset5678");
        newPassword.findViewById(R.id.bldz_forgotpassword_suremodify_btn).performClick();

        assertTrue(AppDriver.waitUntil(newPassword::isFinishing, 8000));
        assertFalse("the old password still opens the account", signsIn(phone, "Forgot123"));
        assertTrue(signsIn(phone, "Reset5678"));
    }

    @Test
    public void aWrongCodeDoesNotLeadToANewPassword() {
        Activity forgot = AppDriver.open(new Intent().setClassName(AppDriver.app(), FORGOT));
        type(forgot, R.id.bldz_forgotpassword_account_edit, "13900000012");
        String code = requestCode(forgot, R.id.bldz_personal_register_getauthcode_btn, "13900000012");
        type(forgot, R.id.bldz_forgotpassword_authcode_edit, code.equals("000000") ? "111111" : "000000");
        forgot.findViewById(R.id.bldz_forgotpassword_next_btn).performClick();

        assertTrue(toastSays(IdentityModule.WRONG_CODE));
        assertNull(AppDriver.nextStartedActivity(500));
    }

    // Change the login password from account security.
    @Test
    public void theLoginPasswordIsChangedFromAccountSecurity() {
        Activity safe = fromAccountPage(accountPage("safe03", "Oldpass123"), R.id.icry_recomment_enterprise_userandsafe_layout, USER_SAFE);
        assertTrue(AppDriver.touch(safe.findViewById(R.id.bldz_personal_myAccount_userandsafe_updatepass_layout)));
        Activity modify = AppDriver.open(next(MODIFY_PASSWORD));
        type(modify, R.id.bldz_modify_password_oldpassword_edit, "Oldpass123");
        type(modify, R.id.bldz_modify_password_newpassword_edit, "Newpass456");
        type(modify, R.id.bldz_modify_password_surepassword_edit, "Newpass456");
        modify.findViewById(R.id.bldz_modify_password_suremodify_btn).performClick();

        assertTrue(toastSays("修改成功!"));
        assertTrue(modify.isFinishing());
        assertFalse("the old password still opens the account", signsIn("safe03", "Oldpass123"));
        assertTrue(signsIn("safe03", "Newpass456"));
    }

    @Test
    public void aNewPhoneIsBoundAfterThePasswordAndItsCode() {
        Activity safe = fromAccountPage(accountPage("social08", "Social123"), R.id.icry_recomment_enterprise_userandsafe_layout, USER_SAFE);
        assertTrue(AppDriver.touch(safe.findViewById(R.id.bldz_personal_myAccount_userandsafe_bandtel_layout)));
        Activity check = AppDriver.open(next(BINDING));
        type(check, R.id.icry_phonebinding_loginpassword_edit, "Social123");
        check.findViewById(R.id.icry_phonebinding_next_btn).performClick();
        Activity sure = AppDriver.open(next(BINDING_SURE));
        type(sure, R.id.icry_phonebinding_phone_edit, "13900000021");
        String code = requestCode(sure, R.id.bldz_binding_down_getauthcode_btn, "13900000021");
        type(sure, R.id.icry_phonebinding_authcode_edit, code);
        sure.findViewById(R.id.icry_phonebinding_down_btn).performClick();

        assertTrue(AppDriver.waitUntil(sure::isFinishing, 8000));
        assertEquals("13900000021", Store.str(store().findOne("users", u -> "E1905".equals(Store.str(u, "empId"))), "mobile"));
    }

    @Test
    public void anEmailIsBoundWithTheCodeSentToIt() {
        Activity safe = fromAccountPage(accountPage("pref06", "Prefer123"), R.id.icry_recomment_enterprise_userandsafe_layout, USER_SAFE);
        assertTrue(AppDriver.touch(safe.findViewById(R.id.bldz_personal_myAccount_userandsafe_bandemail_layout)));
        Activity check = AppDriver.open(next(BINDING));
        type(check, R.id.icry_phonebinding_loginpassword_edit, "Prefer123");
        check.findViewById(R.id.icry_phonebinding_next_btn).performClick();
        Activity sure = AppDriver.open(next(BINDING_SURE));
        type(sure, R.id.icry_phonebinding_phone_edit, "zhoumin@example.com");
        String code = requestCode(sure, R.id.bldz_binding_down_getauthcode_btn, "zhoumin@example.com");
        type(sure, R.id.icry_phonebinding_authcode_edit, code);
        sure.findViewById(R.id.icry_phonebinding_down_btn).performClick();

        assertTrue(AppDriver.waitUntil(sure::isFinishing, 8000));
        assertEquals("zhoumin@example.com", Store.str(store().findOne("users", u -> "E1904".equals(Store.str(u, "empId"))), "email"));
    }

    @Test
    public void bindingAskedWithAWrongPasswordGoesNoFurther() {
        SignInTest.signIn("buyer02", "buy456");
        Activity check = AppDriver.open(new Intent().setClassName(AppDriver.app(), BINDING).putExtra("isMobile", true));
        type(check, R.id.icry_phonebinding_loginpassword_edit, "wrong-pass1");
        check.findViewById(R.id.icry_phonebinding_next_btn).performClick();

        assertTrue(toastSays("登录密码错误"));
        assertNull(AppDriver.nextStartedActivity(300));
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        SignInTest.signIn("trader01", "trade123");
        Activity modify = AppDriver.open(new Intent().setClassName(AppDriver.app(), MODIFY_PASSWORD));
        type(modify, R.id.bldz_modify_password_oldpassword_edit, "notmine999");
        type(modify, R.id.bldz_modify_password_newpassword_edit, "Newpass456");
        type(modify, R.id.bldz_modify_password_surepassword_edit, "Newpass456");
        modify.findViewById(R.id.bldz_modify_password_suremodify_btn).performClick();

        assertTrue(toastSays("原密码错误"));
        assertFalse(modify.isFinishing());
    }

    // The fund account's payment password is changed from account security, once the old one is given right.
    @Test
    public void thePaymentPasswordIsChangedWithTheOldOne() {
        Activity safe = fromAccountPage(accountPage("trader01", "trade123"), R.id.icryun_yi_home_woketable_safe_setting, USER_SAFE);
        int asked = served("/pay/fund/createFundAccountPwd");
        assertTrue(AppDriver.touch(safe.findViewById(R.id.bldz_personal_myAccount_modify_payment_password_layout)));
        Activity pay = AppDriver.open(next(PAY_PASSWORD));
        assertTrue(AppDriver.waitUntil(() -> served("/pay/fund/createFundAccountPwd") > asked, 8000));
        AppDriver.runFor(300);
        assertEquals(View.GONE, pay.findViewById(R.id.bldz_modify_password_setpwd_btn).getVisibility());
        type(pay, R.id.bldz_modify_password_oldpassword_edit, "123456");
        type(pay, R.id.bldz_modify_password_newpassword_edit, "135790");
        type(pay, R.id.bldz_modify_password_surepassword_edit, "135790");
        pay.findViewById(R.id.bldz_modify_password_suremodify_btn).performClick();
        assertTrue(toastSays("原支付密码错误"));
        assertFalse(pay.isFinishing());

        type(pay, R.id.bldz_modify_password_oldpassword_edit, "666888");
        pay.findViewById(R.id.bldz_modify_password_suremodify_btn).performClick();
        assertTrue(toastSays("修改密码成功"));
        assertTrue(pay.isFinishing());
        JsonObject account = store().findOne("fundsAccounts", a -> "M2001".equals(Store.str(a, "memberId")));
        assertEquals(md5("135790"), IdentityModule.payPasswordMd5(account));
    }

    @Test
    public void aFirstPaymentPasswordIsSetWithoutAnOldOne() {
        SignInTest.signIn("buyer02", "buy456");
        int asked = served("/pay/fund/createFundAccountPwd");
        Activity pay = AppDriver.open(new Intent().setClassName(AppDriver.app(), PAY_PASSWORD));
        assertTrue(AppDriver.waitUntil(() -> served("/pay/fund/createFundAccountPwd") > asked, 8000));
        AppDriver.runFor(300);
        assertEquals(View.GONE, pay.findViewById(R.id.bldz_modify_password_oldpassword_edit).getVisibility());
        type(pay, R.id.bldz_modify_password_newpassword_edit, "246810");
        type(pay, R.id.bldz_modify_password_surepassword_edit, "246811");
        pay.findViewById(R.id.bldz_modify_password_setpwd_btn).performClick();
        assertTrue(toastSays("密码与确认密码输入不一样"));
        type(pay, R.id.bldz_modify_password_surepassword_edit, "246810");
        pay.findViewById(R.id.bldz_modify_password_setpwd_btn).performClick();

        assertTrue(toastSays("设置密码成功"));
        JsonObject account = store().findOne("fundsAccounts", a -> "M2002".equals(Store.str(a, "memberId")));
        assertEquals(md5("246810"), IdentityModule.payPasswordMd5(account));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // Choose interests; the choice is kept for the account.
    @Test
    public void chosenInterestsAreSavedForTheAccount() {
        Activity prefs = fromAccountPage(accountPage("pref05", "Prefer123"), R.id.icry_recomment_enterprise_pianhaosetting_layout, PREFERENCES);
        RecyclerView tabs = prefs.findViewById(R.id.rv_tab);
        assertTrue("no interest tabs", AppDriver.waitUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() == 3, 8000));
        clickRow(tabs, 1); // 能源
        RecyclerView items = prefs.findViewById(R.id.rv_content);
        clickRow(items, 1); // 动力煤
        prefs.findViewById(R.id.tv_right).performClick(); // 确定: closes the panel
        AppDriver.runFor(100);
        prefs.findViewById(R.id.tv_right).performClick(); // 完成: saves

        assertTrue(toastSays("设置成功"));
        JsonObject saved = store().findOne("preferences", p -> "E1903".equals(Store.str(p, "owner")));
        assertNotNull(saved);
        assertEquals("[\"energy\",\"energy-coal\",\"coal\"]", saved.get("keys").toString());
    }

    @Test
    public void nothingChosenIsNotSaved() {
        store().delete("preferences", p -> "E1904".equals(Store.str(p, "owner")));
        SignInTest.signIn("pref06", "Prefer123");
        Activity prefs = AppDriver.open(new Intent().setClassName(AppDriver.app(), PREFERENCES));
        RecyclerView tabs = prefs.findViewById(R.id.rv_tab);
        AppDriver.waitUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getItemCount() > 0, 8000);
        prefs.findViewById(R.id.tv_right).performClick();

        assertTrue(toastSays("请至少选择一个关注类型"));
        assertNull(store().findOne("preferences", p -> "E1904".equals(Store.str(p, "owner"))));
    }

    // The server's only interests are the business-consumption ones, which the screen leaves out: it shows it has none.
    @Test
    public void onlyTheLeftOutInterestsShowNone() {
        store().delete("preferenceTree", t -> true);
        JsonObject business = new JsonObject();
        business.addProperty("prefId", "business");
        business.addProperty("prefName", "商务消费");
        business.add("preferences", new JsonArray());
        store().insert("preferenceTree", business);
        SignInTest.signIn("pref06", "Prefer123");
        Activity prefs = AppDriver.open(new Intent().setClassName(AppDriver.app(), PREFERENCES));
        assertTrue("no empty view", AppDriver.waitUntil(() -> prefs.findViewById(R.id.rl_empty_layout).getVisibility() == View.VISIBLE, 8000));
    }

    // A third-party sign-in goes to the share service, which answers cancelled: the screen says so, nobody signs in.
    @Test
    public void aCancelledWeChatSignInLeavesTheUserSignedOut() {
        int authorized = served("/openapi/open/mobileTokenHandler");
        Activity login = login();
        assertTrue(AppDriver.touch(login.findViewById(R.id.homepage_layout_wxlogin)));

        assertTrue(AppDriver.waitUntil(() -> String.valueOf(AppDriver.latestToast()).startsWith("取消了"), 5000));
        assertEquals(authorized, served("/openapi/open/mobileTokenHandler"));
        assertTrue(TextUtils.isEmpty(SignInTest.token()));
        assertFalse(login.isFinishing());
    }

    // Personal registration with phone, SMS code and password; the account is signed in and can sign in later.
    @Test
    public void aPersonalAccountIsRegistered() {
        String phone = "13900000018";
        Activity register = AppDriver.open(new Intent().setClassName(AppDriver.app(), PERSONAL_REGISTER));
        type(register, R.id.bldz_personal_register_mobile_edit, phone);
        String code = requestCode(register, R.id.bldz_personal_register_getauthcode_btn, phone);
        fillPersonalRegistration(register, code, "Person123");
        register.findViewById(R.id.bldz_personal_register_register_btn).performClick();

        assertTrue(toastSays("注册成功"));
        assertFalse(TextUtils.isEmpty(SignInTest.token()));
        Intent toSuccess = next(REGISTER_SUCCESS);
        assertEquals("person", toSuccess.getStringExtra("type"));
        String empCode = Store.str(store().findOne("users", u -> phone.equals(Store.str(u, "mobile"))), "empCode");
        assertFalse(empCode.isEmpty());
        Activity success = AppDriver.open(toSuccess);
        assertTrue(((TextView) success.findViewById(R.id.tv_activity_register_success_number)).getText().toString()
                .contains("手机号" + phone + "，或员工编号" + empCode + "登录"));
        assertTrue(signsIn(phone, "Person123"));
        assertTrue("the employee number does not open the account", signsIn(empCode, "Person123"));
    }

    // The new account's profile is its own: a new nickname goes to it, not to a seeded person.
    @Test
    public void aNewAccountChangesItsOwnNickname() {
        String phone = "13900000023";
        Activity register = AppDriver.open(new Intent().setClassName(AppDriver.app(), PERSONAL_REGISTER));
        type(register, R.id.bldz_personal_register_mobile_edit, phone);
        fillPersonalRegistration(register, requestCode(register, R.id.bldz_personal_register_getauthcode_btn, phone), "Person456");
        register.findViewById(R.id.bldz_personal_register_register_btn).performClick();
        assertTrue(toastSays("注册成功"));
        String empId = Store.str(store().findOne("users", u -> phone.equals(Store.str(u, "mobile"))), "empId");

        Activity info = AppDriver.open(new Intent().setClassName(AppDriver.app(), PERSONAL_INFO));
        TextView nickname = info.findViewById(R.id.icry_info_nickname_tv);
        assertTrue(AppDriver.waitUntil(() -> phone.equals(nickname.getText().toString()), 8000));
        assertTrue(AppDriver.touch(info.findViewById(R.id.bldz_personal_info_nickname_layout)));
        Activity modify = AppDriver.open(next(MODIFY));
        type(modify, R.id.icry_modify_info_edit, "新会员_23");
        modify.findViewById(R.id.header_bar_tv_more).performClick();

        assertTrue(AppDriver.waitUntil(modify::isFinishing, 8000));
        assertEquals(1, store().find("users", u -> "新会员_23".equals(Store.str(u, "nickName"))).size());
        assertEquals("新会员_23", Store.str(store().findOne("users", u -> empId.equals(Store.str(u, "empId"))), "nickName"));
    }

    // The 账户绑定 screen a new WeChat user reaches registers a new number, bound to the WeChat account.
    @Test
    public void theBindingScreenOpensANewAccountBoundToTheWeChatAccount() {
        String phone = "13900000024";
        Activity bind = AppDriver.open(new Intent().setClassName(AppDriver.app(), PERSONAL_REGISTER)
                .putExtra("thirdUid", "wx-open-9024").putExtra("thirdType", "weixin")
                .putExtra("thirdLoginRegister", true).putExtra("thirdToken", "wx-token-9024"));
        assertEquals("账户绑定", ((TextView) bind.findViewById(R.id.header_bar_tv_title)).getText().toString());
        type(bind, R.id.bldz_personal_register_mobile_edit, phone);
        assertTrue("a new number is not offered a new account", AppDriver.waitUntil(
                () -> bind.findViewById(R.id.bldz_personal_register_register_btn).getVisibility() == View.VISIBLE, 8000));
        fillPersonalRegistration(bind, requestCode(bind, R.id.bldz_personal_register_getauthcode_btn, phone), "Wechat123");
        bind.findViewById(R.id.bldz_personal_register_register_btn).performClick();

        assertTrue(toastSays("注册成功"));
        assertEquals(LaunchTest.MAIN, next(LaunchTest.MAIN).getComponent().getClassName());
        String empId = Store.str(store().findOne("users", u -> phone.equals(Store.str(u, "mobile"))), "empId");
        JsonObject binding = store().findOne("thirdAccounts", t -> "wx-open-9024".equals(Store.str(t, "uuid")));
        assertEquals(empId, Store.str(binding, "empId"));
        assertEquals("weixin", Store.str(binding, "accountType"));
    }

    // A registered user's first QQ sign-in reaches 账户绑定; his number with its SMS code and his password (a wrong
    // code or password is refused) binds the QQ account to his account and signs him in, and his next QQ sign-in signs
    // straight in.
    @Test
    public void aRegisteredNumberIsLinkedToTheQqAccount() throws Exception {
        String phone = "13900000011";
        qqSignInAnswered(login(), "qq-token-1", "qq-open-1901");
        Activity bind = AppDriver.open(next(PERSONAL_REGISTER));
        type(bind, R.id.bldz_personal_register_mobile_edit, phone);
        assertTrue("a registered number is not offered the link", AppDriver.waitUntil(
                () -> bind.findViewById(R.id.bldz_thred_access_account_btn).getVisibility() == View.VISIBLE, 8000));
        String code = requestCode(bind, R.id.bldz_personal_register_getauthcode_btn, phone);
        fillPersonalRegistration(bind, code.equals("000000") ? "111111" : "000000", "Oldpass123");
        bind.findViewById(R.id.bldz_thred_access_account_btn).performClick();
        assertTrue(toastSays(IdentityModule.WRONG_CODE));
        assertTrue(TextUtils.isEmpty(SignInTest.token()));
        fillPersonalRegistration(bind, code, "Wrongpass9");
        assertTrue(AppDriver.touch(bind.findViewById(R.id.bldz_thred_access_account_btn)));
        assertTrue(toastSays(AccountModule.WRONG_PASSWORD));
        assertTrue(TextUtils.isEmpty(SignInTest.token()));
        fillPersonalRegistration(bind, code, "Oldpass123");
        assertTrue(AppDriver.touch(bind.findViewById(R.id.bldz_thred_access_account_btn)));

        assertTrue(toastSays("绑定成功"));
        assertEquals(LaunchTest.MAIN, next(LaunchTest.MAIN).getComponent().getClassName());
        JsonObject binding = store().findOne("thirdAccounts", t -> "qq-open-1901".equals(Store.str(t, "uuid")));
        assertEquals("E1901", Store.str(binding, "empId"));
        assertEquals("qq", Store.str(binding, "accountType"));
        BLDZCacheUtil.setToken("", "icry_token");
        qqSignInAnswered(login(), "qq-token-2", "qq-open-1901");
        assertTrue(AppDriver.waitUntil(() -> !TextUtils.isEmpty(SignInTest.token()), 8000));
        assertEquals("E1901", Store.str(store().sessionUser(SignInTest.token()), "empId"));
    }

    /** The share service's answer to a QQ sign-in, handed to the sign-in screen as its listener does (the stand-in cancels). */
    private static void qqSignInAnswered(Activity login, String accessToken, String openId) throws Exception {
        Method answered = login.getClass().getDeclaredMethod("onThirdLoginResult", SHARE_MEDIA.class, Map.class);
        answered.setAccessible(true);
        Map<String, String> profile = new HashMap<>();
        profile.put("access_token", accessToken);
        profile.put("openid", openId);
        answered.invoke(login, SHARE_MEDIA.QQ, profile);
    }

    @Test
    public void aRegisteredNumberIsNotRegisteredTwice() {
        Activity register = AppDriver.open(new Intent().setClassName(AppDriver.app(), PERSONAL_REGISTER));
        type(register, R.id.bldz_personal_register_mobile_edit, "13800000002");
        String code = requestCode(register, R.id.bldz_personal_register_getauthcode_btn, "13800000002");
        fillPersonalRegistration(register, code, "Person123");
        register.findViewById(R.id.bldz_personal_register_register_btn).performClick();

        assertTrue(toastSays("该手机号已注册"));
        assertTrue(TextUtils.isEmpty(SignInTest.token()));
        assertTrue(signsIn("buyer02", "buy456"));
    }

    // From personal registration on to enterprise registration: the company and its administrator are created.
    @Test
    public void anEnterpriseIsRegisteredWithItsAdministrator() {
        Activity personal = AppDriver.open(new Intent().setClassName(AppDriver.app(), PERSONAL_REGISTER));
        personal.findViewById(R.id.header_bar_tv_more).performClick();
        Activity register = AppDriver.open(next(ENTERPRISE_REGISTER));
        String code = fillEnterpriseRegistration(register, "tianjinsteel", "13900000019");
        type(register, R.id.bldz_enterprise_register_authcode_edit, code);
        register.findViewById(R.id.bldz_enterprise_register_register_btn).performClick();

        assertTrue(toastSays("注册成功"));
        assertFalse(TextUtils.isEmpty(SignInTest.token()));
        assertEquals("enterprise", next(REGISTER_SUCCESS).getStringExtra("type"));
        JsonObject admin = store().findOne("users", u -> "tianjinsteel".equals(Store.str(u, "loginName")));
        assertEquals("0", Store.str(admin, "isPersonal"));
        assertEquals("the administrator took another's id", 1,
                store().find("users", u -> Store.str(admin, "empId").equals(Store.str(u, "empId"))).size());
        assertEquals(1, store().find("members", m -> Store.str(admin, "memberId").equals(Store.str(m, "memberId"))).size());
        assertTrue(signsIn("tianjinsteel", "Steel2026"));
    }

    @Test
    public void aTakenLoginNameIsRefused() {
        Activity register = AppDriver.open(new Intent().setClassName(AppDriver.app(), ENTERPRISE_REGISTER));
        String code = fillEnterpriseRegistration(register, "trader01", "13900000020");
        type(register, R.id.bldz_enterprise_register_authcode_edit, code);
        register.findViewById(R.id.bldz_enterprise_register_register_btn).performClick();

        assertTrue(toastSays("登录名已存在"));
        assertTrue(TextUtils.isEmpty(SignInTest.token()));
        assertEquals(1, store().find("users", u -> "trader01".equals(Store.str(u, "loginName"))).size());
    }

    /** Fills the enterprise form (the company name follows the login name) and asks for the SMS code; returns it. */
    private static String fillEnterpriseRegistration(Activity register, String loginName, String mobile) {
        type(register, R.id.bldz_enterprise_register_companynallname_edit, "天津钢铁贸易有限公司" + mobile.substring(9));
        type(register, R.id.bldz_enterprise_register_companyname_edit, "天津钢贸");
        type(register, R.id.bldz_enterprise_register_enterpriseaccount_edit, loginName);
        type(register, R.id.bldz_enterprise_register_adminname_edit, "刘海");
        type(register, R.id.bldz_enterprise_register_adminmobile_edit, mobile);
        type(register, R.id.bldz_enterprise_register_loginpassword_edit, "Steel2026");
        type(register, R.id.bldz_enterprise_register_surepassword_edit, "Steel2026");
        ((CheckBox) register.findViewById(R.id.bldz_enterprise_register_agree_cb)).setChecked(true);
        return requestCode(register, R.id.bldz_enterprise_register_getauthcode_btn, mobile);
    }

    /** pref05 opens 实名认证 from the account page; returns it once the account's roles came. */
    private static Activity realNameAuthentication() {
        int asked = served("/basic/mem/getEmployeeRole");
        Activity auth = fromAccountPage(accountPage("pref05", "Prefer123"), R.id.icry_recomment_enterprise_fuwushenqing_layout, AUTHENTICATION);
        assertTrue(AppDriver.waitUntil(() -> served("/basic/mem/getEmployeeRole") > asked, 8000));
        AppDriver.runFor(300);
        return auth;
    }

    /** Chooses purchaser on 实名认证 and opens personal verification; returns it once its saved data came. */
    private static Activity purchaserVerification(Activity auth) {
        assertTrue(AppDriver.touch(auth.findViewById(R.id.chech_one)));
        AppDriver.runFor(100);
        assertTrue(AppDriver.touch(auth.findViewById(R.id.next_text)));
        int queried = served("/basic/employee/getEmpAuthInfo");
        Activity verified = AppDriver.open(next(PERSONAL_VERIFIED));
        assertTrue(AppDriver.waitUntil(() -> served("/basic/employee/getEmpAuthInfo") > queried, 8000));
        AppDriver.runFor(300);
        return verified;
    }

    /** Fills personal verification's ID number, industry (煤炭) and region; returns the industry it showed once chosen. */
    private static String fillVerification(Activity verified) {
        type(verified, R.id.bldz_verified_card_edit, "110101199003071234");
        verified.findViewById(R.id.icry_industry_layout).performClick();
        choose(verified, "煤炭");
        String industry = ((TextView) verified.findViewById(R.id.icry_industry_tv)).getText().toString();
        CompanyJobsTest.pickRegion(verified, R.id.icry_address_layout, "江苏省", "南京市", "江宁区");
        return industry;
    }

    /** Whether an upload of pref05 (an ID photo) reaches the server within 8 s. */
    private static boolean idPhotoUploaded() {
        return AppDriver.waitUntil(() -> store().findOne("uploads", u -> "E1903".equals(Store.str(u, "empId"))) != null, 8000);
    }

    /** Chooses 媒体库 in the dialog the last press opened and hands a photo of this name back, as the gallery picker would. */
    private static void pickFromGallery(Activity screen, String name, String content) throws Exception {
        CompanyJobsTest.pressDialogButton("媒体库");
        Intent toPicker = next(MatisseActivity.class.getName());
        File photo = new File(System.getProperty("java.io.tmpdir"), name);
        Files.write(photo.toPath(), content.getBytes("UTF-8"));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(screen).receiveResult(toPicker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, picked));
    }

    /** Picks the photo in the gallery, as pickFromGallery, on a screen that uploads it at once. */
    private static void uploadFromGallery(Activity screen, String name, String content) throws Exception {
        pickFromGallery(screen, name, content);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the upload starts 200 ms after its progress dialog
    }

    /** With the network gone, the press and a photo picked in the gallery start an upload: its dialog must close. */
    private static void uploadFailsWithoutNetwork(Activity screen, Runnable press, String name) throws Exception {
        AppDriver.withoutNetwork(() -> {
            press.run();
            uploadFromGallery(screen, name, "a photo");
            Dialog upload = ShadowDialog.getLatestDialog();
            assertTrue(upload instanceof BLDZUploadPictureProgressDialog);
            assertTrue("the upload dialog stays after the upload failed", AppDriver.waitUntil(() -> !upload.isShowing(), 8000));
        });
    }

    // Real-name authentication: the account's roles are shown; choosing purchaser leads to personal verification,
    // whose form (industry, region, ID photo) goes to review.
    @Test
    public void aPurchaserSendsPersonalVerificationWithAnIdPhoto() throws Exception {
        Activity auth = realNameAuthentication();
        assertTrue(((CheckBox) auth.findViewById(R.id.user_check)).isChecked());
        assertTrue(AppDriver.visibleTexts(auth).containsAll(Arrays.asList("个人认证", "个人商户", "个人分析师")));
        Activity verified = purchaserVerification(auth);
        assertEquals("R11", verified.getIntent().getStringExtra("role"));
        assertEquals("孙强", ((EditText) verified.findViewById(R.id.bldz_verified_actualname_edit)).getText().toString());
        verified.findViewById(R.id.bldz_verified_commit_btn).performClick();
        assertTrue(toastSays("请输入身份证号！"));

        assertEquals("煤炭", fillVerification(verified));
        verified.findViewById(R.id.bldz_verified_card_positive_layout).performClick();
        uploadFromGallery(verified, "idcard-front.jpg", "ID card, front side");
        assertTrue("the ID photo was not uploaded", idPhotoUploaded());
        AppDriver.runFor(300);
        verified.findViewById(R.id.bldz_verified_commit_btn).performClick();

        assertTrue(toastSays("申请提交成功，我们将在1-2个工作日之内完成你的申请审核"));
        JsonObject sent = store().findOne("empAuths", a -> "E1903".equals(Store.str(a, "empId")));
        assertEquals("05", Store.str(sent, "modifyStatus"));
        assertEquals("R11", Store.str(sent, "role"));
        assertEquals("MT", Store.str(sent, "industry"));
        assertEquals("江宁区", Store.str(sent, "locationArea"));
        assertTrue(Store.str(sent.getAsJsonArray("files").get(0).getAsJsonObject(), "fileName").endsWith("idcard-front.jpg"));
    }

    // An ID photo sent with the network gone: its upload dialog closes, and the photo is sent once the network is back.
    @Test
    public void anIdPhotoThatFailedToUploadLeavesTheFormUsable() throws Exception {
        Activity verified = purchaserVerification(realNameAuthentication());
        View front = verified.findViewById(R.id.bldz_verified_card_positive_layout);
        uploadFailsWithoutNetwork(verified, front::performClick, "idcard-front-offline.jpg");
        front.performClick();
        uploadFromGallery(verified, "idcard-front.jpg", "ID card, front side");
        assertTrue("the ID photo was not uploaded", idPhotoUploaded());
    }

    // With an industry without a name in the server's list, the industry chosen is the one shown and sent.
    @Test
    public void theChosenIndustryIsSentWhenTheListHoldsOneWithoutAName() {
        JsonObject unnamed = new JsonObject();
        unnamed.addProperty("industryId", "IND00");
        unnamed.addProperty("industryName", "");
        unnamed.addProperty("industryCode", "XX");
        unnamed.addProperty("sort", 0);
        store().insert("industries", unnamed);
        Activity verified = purchaserVerification(realNameAuthentication());
        assertEquals("煤炭", fillVerification(verified));
        verified.findViewById(R.id.bldz_verified_commit_btn).performClick();

        assertTrue(toastSays("申请提交成功，我们将在1-2个工作日之内完成你的申请审核"));
        assertEquals("MT", Store.str(store().findOne("empAuths", a -> "E1903".equals(Store.str(a, "empId"))), "industry"));
    }

    // A company's administrator asked to choose a role chooses trader, and the company's certification (region,
    // industry, kind of company, the unified licence with its number and picture) goes to review; turned down, it is
    // opened again to be changed, and the licence picture sent shows back from the server (downloadFiles?img=its path).
    @Test
    public void aCompanySendsItsCertificationWithTheUnifiedLicence() throws Exception {
        Intent toCertification = tradingCompanyCertification("ent07", "Entpass123", "/basic/mem/getMemberRole");
        int queried = served("/basic/member/getMemAuthInfo");
        Activity certification = AppDriver.open(toCertification);
        assertTrue(AppDriver.waitUntil(() -> served("/basic/member/getMemAuthInfo") > queried, 8000));
        AppDriver.runFor(300);
        assertEquals("江海物产有限公司", ((EditText) certification.findViewById(R.id.icry_verified_enterprisename_edit)).getText().toString());
        certification.findViewById(R.id.icry_centerprise_certification_commit).performClick();
        assertTrue(toastSays("请选择注册地区！"));

        fillCertification(certification, "91320115MA1W00017X");
        assertTrue(AppDriver.touch(certification.findViewById(R.id.icry_add_threecardone_layout))); // the picked licence again
        assertTrue(AppDriver.latestDialog().isShowing());
        assertTrue(AppDriver.touch(AppDriver.latestDialog().findViewById(R.id.icry_add_picture_cancel_btn)));
        certification.findViewById(R.id.icry_centerprise_certification_commit).performClick();

        assertTrue(toastSays("申请提交成功，我们将在1-2个工作日之内完成你的申请审核"));
        JsonObject sent = store().findOne("memberAuths", a -> "M2907".equals(Store.str(a, "memberId")));
        assertEquals("05", Store.str(sent, "modifyStatus"));
        assertEquals("E01", Store.str(sent, "entType"));
        assertEquals("GT", Store.str(sent, "extend2"));
        assertEquals("江宁区", Store.str(sent, "regArea"));
        assertEquals("91320115MA1W00017X", Store.str(sent.getAsJsonArray("certificates").get(0).getAsJsonObject(), "certNum"));

        // the platform's review (no screen of the app) turns it down
        store().update("memberAuths", a -> "M2907".equals(Store.str(a, "memberId")), a -> a.addProperty("modifyStatus", "15"));
        int requeried = served("/basic/member/getMemAuthInfo");
        Activity again = AppDriver.open(toCertification);
        assertTrue(AppDriver.waitUntil(() -> served("/basic/member/getMemAuthInfo") > requeried, 8000));
        AppDriver.runFor(300);
        assertTrue(AppDriver.touch(again.findViewById(R.id.header_bar_tv_more))); // 修改
        assertTrue(AppDriver.touch(again.findViewById(R.id.icry_add_threecardone_layout)));
        ImageView picture = AppDriver.latestDialog().findViewById(R.id.icry_picture_iv);
        assertTrue("the licence sent does not show back", AppDriver.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso hands its pictures over in 200 ms batches
            return picture.getDrawable() instanceof BitmapDrawable;
        }, 8000));
    }

    // A person without a company asks to be certified as a trading company: the company is registered, its
    // certification in review, with the account it asked for.
    @Test
    public void aPersonAppliesForACompanyAccount() throws Exception {
        Intent toCertification = tradingCompanyCertification("safe03", "Oldpass123", "/basic/mem/getEmployeeRole");
        assertTrue(toCertification.getBooleanExtra("isUser", false));
        Activity certification = AppDriver.open(toCertification);
        assertEquals("赵立", ((EditText) certification.findViewById(R.id.icry_verified_adminname_edit)).getText().toString());
        type(certification, R.id.icry_verified_enterprisename_edit, "金陵钢材贸易有限公司");
        type(certification, R.id.icry_verified_username_edit, "jinling_steel");
        fillCertification(certification, "91320115MA1W00029K");
        certification.findViewById(R.id.icry_centerprise_certification_commit).performClick();

        assertTrue(toastSays("申请提交成功，我们将在1-2个工作日之内完成你的申请审核"));
        JsonObject sent = store().findOne("memberAuths", a -> "jinling_steel".equals(Store.str(a, "account")));
        assertEquals("05", Store.str(sent, "modifyStatus"));
        assertEquals("E1901", Store.str(sent, "applicantEmpId"));
        assertEquals("钢铁", Store.str(sent, "industryName"));
        assertEquals("91320115MA1W00029K", Store.str(sent.getAsJsonArray("certificates").get(0).getAsJsonObject(), "certNum"));
        assertEquals("金陵钢材贸易有限公司", Store.str(store().findOne("members",
                m -> Store.str(sent, "memberId").equals(Store.str(m, "memberId"))), "memberName"));
    }

    // The certified 华东大宗 opens its certification (审核通过, with the unified licence it was certified with); 变更
    // opens the form with the licence's number and the picture the server keeps, to be changed.
    @Test
    public void theCertifiedCompanyOpensItsCertificationToChangeIt() {
        Activity account = OrderJobsTest.fromWorkbench(R.id.icryun_yi_home_woketable_zhjump);
        AppDriver.runFor(500);
        assertTrue(AppDriver.touch(account.findViewById(R.id.icry_recomment_enterprise_enterpriseinfo_layout)));
        Activity company = AppDriver.open(next(CompanyJobsTest.MY_COMPANY));
        AppDriver.runFor(300);
        int asked = served("/basic/mem/getMemberRole");
        assertTrue(AppDriver.touch(company.findViewById(R.id.bldz_enterprise_myaccount_userandsafe_zizhiinfo_layout))); // 资质信息
        Activity auth = AppDriver.open(next(AUTHENTICATION));
        assertTrue(AppDriver.waitUntil(() -> served("/basic/mem/getMemberRole") > asked, 8000));
        AppDriver.runFor(300);
        assertTrue(((CheckBox) auth.findViewById(R.id.chech_three)).isChecked());
        assertTrue(AppDriver.touch(auth.findViewById(R.id.company_check)));
        assertTrue(AppDriver.touch(auth.findViewById(R.id.next_text)));
        int queried = served("/basic/member/getMemAuthInfo");
        Activity certification = AppDriver.open(next(ENTERPRISE_CERTIFICATION));
        assertTrue(AppDriver.waitUntil(() -> served("/basic/member/getMemAuthInfo") > queried, 8000));
        AppDriver.runFor(300);
        assertEquals(View.GONE, certification.findViewById(R.id.icry_centerprise_certification_commit).getVisibility());
        assertTrue(AppDriver.touch(certification.findViewById(R.id.header_bar_tv_more))); // 变更
        AppDriver.runFor(300);
        assertEquals(View.VISIBLE, certification.findViewById(R.id.icry_centerprise_certification_commit).getVisibility());
        assertTrue(AppDriver.visibleTexts(certification).stream().anyMatch(t -> t.endsWith(" 91310000MA1K300001")));
        assertTrue(AppDriver.touch(certification.findViewById(R.id.icry_add_threecardone_layout)));
        ImageView picture = AppDriver.latestDialog().findViewById(R.id.icry_picture_iv);
        assertTrue("the licence does not show", AppDriver.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso hands its pictures over in 200 ms batches
            return picture.getDrawable() instanceof BitmapDrawable;
        }, 8000));
    }

    /**
     * Opens real-name authentication from the account page and, once the roles asked on the path came, chooses by touch
     * to be certified as a trading company (R20), not before a role is chosen; returns the intent to the certification form.
     */
    private static Intent tradingCompanyCertification(String account, String password, String rolesPath) {
        FragmentActivity main = accountPage(account, password);
        int asked = served(rolesPath);
        Activity auth = fromAccountPage(main, R.id.icry_recomment_enterprise_fuwushenqing_layout, AUTHENTICATION);
        assertTrue(AppDriver.waitUntil(() -> served(rolesPath) > asked, 8000));
        AppDriver.runFor(300);
        assertTrue(AppDriver.visibleTexts(auth).containsAll(Arrays.asList("企业认证", "交易企业", "交易撮合公司", "资讯企业")));
        assertTrue(AppDriver.touch(auth.findViewById(R.id.next_text)));
        assertTrue(toastSays("请选择认证类型"));
        assertTrue(AppDriver.touch(auth.findViewById(R.id.company_check)));
        assertTrue(AppDriver.touch(auth.findViewById(R.id.chech_three)));
        AppDriver.runFor(100);
        assertTrue(AppDriver.touch(auth.findViewById(R.id.next_text)));
        Intent toCertification = next(ENTERPRISE_CERTIFICATION);
        assertEquals("R20", toCertification.getStringExtra("role"));
        return toCertification;
    }

    /** Fills the certification form's region, address, industry (钢铁), kind (贸易商) and the unified licence with its picture. */
    private static void fillCertification(Activity certification, String licenceNumber) throws Exception {
        CompanyJobsTest.pickRegion(certification, R.id.icry_address_layout, "江苏省", "南京市", "江宁区");
        type(certification, R.id.icry_verified_detailaddress_edit, "秣陵街道88号");
        certification.findViewById(R.id.icry_industry_layout).performClick();
        choose(certification, "钢铁");
        certification.findViewById(R.id.icry_property_layout).performClick();
        choose(certification, "贸易商");

        certification.findViewById(R.id.icry_add_threecardone_layout).performClick();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing(), 3000));
        Dialog licence = AppDriver.latestDialog();
        AppDriver.runFor(100);
        ((EditText) licence.findViewById(R.id.icry_enterprise_certification_certificationnumber_edit)).setText(licenceNumber);
        licence.findViewById(R.id.icry_add_picrure_layout).performClick();
        pickFromGallery(certification, "licence.jpg", "unified licence");
        licence.findViewById(R.id.icry_add_picture_sure_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the upload starts 200 ms after its progress dialog
        assertTrue("the licence picture was not uploaded", AppDriver.waitUntil(() -> !licence.isShowing(), 8000));
    }

    /** Picks a row of the list screen (BLDZSelectActivity) the last press opened; the choice goes back to the screen. */
    private static void choose(Activity screen, String row) {
        Activity select = AppDriver.open(next(SELECT));
        ListView list = select.findViewById(R.id.icry_select_lv);
        CompanyJobsTest.tapRow(list, CompanyJobsTest.rowOf(list, row));
        CompanyJobsTest.returnResult(screen, select);
    }

    private static void fillPersonalRegistration(Activity register, String code, String password) {
        type(register, R.id.bldz_personal_register_authcode_edit, code);
        type(register, R.id.icry_persoanl_register_password_edit, password);
        type(register, R.id.bldz_personal_register_surepassword_edit, password);
        ((CheckBox) register.findViewById(R.id.bldz_personal_register_agree_cb)).setChecked(true);
    }

    // The profile shows the account's data; a new nickname is saved and shows on the 我的 page gone back to.
    @Test
    public void theNicknameIsChangedInTheProfile() {
        FragmentActivity main = accountPage("buyer02", "buy456");
        Activity info = fromAccountPage(main, R.id.icry_recomment_enterprise_userinfo_layout, PERSONAL_INFO);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        TextView nickname = info.findViewById(R.id.icry_info_nickname_tv);
        assertTrue(AppDriver.waitUntil(() -> "李女士".equals(nickname.getText().toString()), 8000));
        // each value stands in its row
        int[][] rows = {{R.id.personal_info_sex_layout, R.id.sex_tv}, {R.id.personal_info_birthday_layout, R.id.birthday_tv},
                {R.id.wechat_layout, R.id.wechat_tv}, {R.id.personal_info_company_layout, R.id.company_tv},
                {R.id.bldz_personal_info_head_layout, R.id.icry_info_head_iv}, {R.id.bldz_personal_info_nickname_layout, R.id.icry_info_nickname_tv},
                {R.id.bldz_personal_info_area_layout, R.id.icry_info_area_tv}, {R.id.bldz_personal_info_selfintroduction_layout, R.id.icry_info_selfintroduction_tv},
                {R.id.bldz_personal_info_occupation_layout, R.id.icry_info_occupation_tv}, {R.id.bldz_personal_info_industry_layout, R.id.icry_info_industry_tv},
                {R.id.bldz_personal_info_workingage_layout, R.id.icry_info_workingage_tv}, {R.id.bldz_personal_info_mobile_layout, R.id.icry_info_mobile_tv},
                {R.id.bldz_personal_info_email_layout, R.id.icry_info_email_tv}, {R.id.icry_personal_info_position_layout, R.id.icry_info_position_tv}};
        for (int[] row : rows) {
            assertSame(info.findViewById(row[0]), info.findViewById(row[1]).getParent());
        }
        assertTrue(AppDriver.seen(info.findViewById(R.id.bldz_personal_info_nickname_layout)).contains(AppDriver.seen(nickname)));
        assertTrue(AppDriver.touch(info.findViewById(R.id.bldz_personal_info_nickname_layout)));
        Intent toModify = next(MODIFY);
        Activity modify = AppDriver.open(toModify);
        type(modify, R.id.icry_modify_info_edit, "李秀英_采购");
        modify.findViewById(R.id.header_bar_tv_more).performClick();

        assertTrue(AppDriver.waitUntil(modify::isFinishing, 8000));
        assertEquals("李秀英_采购", Store.str(store().findOne("users", u -> "E1002".equals(Store.str(u, "empId"))), "nickName"));
        shadowOf(info).receiveResult(toModify, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        assertEquals("李秀英_采购", nickname.getText().toString());
        // back on the 我的 page the name line shows it, and the account name is still the sign-in name
        // (going back asks for the profile again; its answer is handled before the page, resumed, is rebuilt from the cache)
        int asked = served("/basic/employee/empAndGrade");
        assertTrue(AppDriver.touch(info.findViewById(R.id.header_bar_tv_back)));
        assertTrue(AppDriver.waitUntil(() -> served("/basic/employee/empAndGrade") > asked, 8000));
        AppDriver.runFor(300);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertTrue(AppDriver.waitUntil(() -> "李秀英_采购".equals(((TextView) main.findViewById(R.id.bldz_enterprise_myaccount_username)).getText().toString()), 8000));
        assertEquals("buyer02", BLDZCacheUtil.getLoginName(main, "userInfo"));
    }

    /** pref06 (周女士) opens her profile from the account page; returns it once her nickname shows. */
    private static Activity pref06Profile() {
        Activity info = fromAccountPage(accountPage("pref06", "Prefer123"), R.id.icry_recomment_enterprise_userinfo_layout, PERSONAL_INFO);
        assertTrue(AppDriver.waitUntil(() -> "周女士".equals(((TextView) info.findViewById(R.id.icry_info_nickname_tv)).getText().toString()), 8000));
        return info;
    }

    @Test
    public void anAvatarIsUploadedFromTheGallery() throws Exception {
        Activity info = pref06Profile();
        assertTrue(AppDriver.touch(info.findViewById(R.id.bldz_personal_info_head_layout)));
        uploadFromGallery(info, "zhoumin.png", "a face");

        assertTrue("the avatar was not saved", AppDriver.waitUntil(() -> Store.str(store().findOne("users",
                u -> "E1904".equals(Store.str(u, "empId"))), "imgurl").endsWith("zhoumin.png"), 8000));
        assertTrue(Store.str(store().findOne("users", u -> "E1904".equals(Store.str(u, "empId"))), "imgurl").startsWith("head/"));
    }

    // An avatar sent with the network gone: its upload dialog closes, and no head picture is saved.
    @Test
    public void anAvatarThatFailedToUploadLeavesTheProfileUsable() throws Exception {
        Activity info = pref06Profile();
        uploadFailsWithoutNetwork(info, () -> assertTrue(AppDriver.touch(info.findViewById(R.id.bldz_personal_info_head_layout))), "zhoumin.png");
        assertEquals("", Store.str(store().findOne("users", u -> "E1904".equals(Store.str(u, "empId"))), "imgurl"));
    }

    @Test
    public void aNicknameWithSpacesIsRefused() {
        SignInTest.signIn("trader01", "trade123");
        Activity info = AppDriver.open(new Intent().setClassName(AppDriver.app(), PERSONAL_INFO));
        TextView nickname = info.findViewById(R.id.icry_info_nickname_tv);
        assertTrue(AppDriver.waitUntil(() -> "王经理".equals(nickname.getText().toString()), 8000));
        assertTrue(AppDriver.touch(info.findViewById(R.id.bldz_personal_info_nickname_layout)));
        Activity modify = AppDriver.open(next(MODIFY));
        type(modify, R.id.icry_modify_info_edit, "王 经理");
        modify.findViewById(R.id.header_bar_tv_more).performClick();

        assertTrue(toastSays("昵称只能输入2-25位字母、数字、下划线或其组合"));
        assertFalse(modify.isFinishing());
        assertEquals("王经理", Store.str(store().findOne("users", u -> "E1001".equals(Store.str(u, "empId"))), "nickName"));
    }

    // The bound WeChat account is listed and unbound; binding QQ goes to the share service (cancelled there; its
    // sign-in answered by the test): QQ is bound, listed, and its next sign-in enters this account.
    @Test
    public void aBoundWeChatAccountIsUnboundAndQqIsBound() throws Exception {
        Activity binding = fromAccountPage(accountPage("social08", "Social123"), R.id.icry_recomment_enterprise_bandshejiao_layout, SOCIAL_BINDING);
        ListView list = binding.findViewById(R.id.icry_enterprise_socialbinding_mlv);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3
                && "T8001".equals(((BLDZThirdAccountBean) list.getAdapter().getItem(1)).id), 8000));
        String bound = rowButton(list, 1).getText().toString();
        rowButton(list, 1).performClick();

        assertTrue(AppDriver.waitUntil(() -> store().find("thirdAccounts", t -> "E1905".equals(Store.str(t, "empId"))).isEmpty(), 8000));
        AppDriver.runFor(200);
        assertFalse(bound.equals(rowButton(list, 1).getText().toString()));

        String unbound = rowButton(list, 0).getText().toString();
        int authorized = served("/openapi/open/mobileTokenHandler");
        rowButton(list, 0).performClick();
        AppDriver.runFor(500);
        assertEquals(authorized, served("/openapi/open/mobileTokenHandler"));
        assertEquals(unbound, rowButton(list, 0).getText().toString());
        assertTrue(store().find("thirdAccounts", t -> "E1905".equals(Store.str(t, "empId"))).isEmpty());

        qqSignInAnswered(binding, "qq-token-8002", "qq-open-8002");
        assertTrue(AppDriver.waitUntil(() -> ((BLDZThirdAccountBean) list.getAdapter().getItem(0)).Orconcern, 8000));
        assertEquals(bound, rowButton(list, 0).getText().toString());
        assertEquals("qq-open-8002", ((BLDZThirdAccountBean) list.getAdapter().getItem(0)).uuid);
        BLDZCacheUtil.setToken("", "icry_token");
        qqSignInAnswered(login(), "qq-token-8003", "qq-open-8002");
        assertTrue(AppDriver.waitUntil(() -> !TextUtils.isEmpty(SignInTest.token()), 8000));
        assertEquals("E1905", Store.str(store().sessionUser(SignInTest.token()), "empId"));
    }

    private static Button rowButton(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return row.findViewById(R.id.icry_enterprise_socialbinding_item_btn);
    }

    private static void clickRow(RecyclerView list, int position) {
        assertTrue(AppDriver.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        }, 3000));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppDriver.runFor(100);
    }
}
