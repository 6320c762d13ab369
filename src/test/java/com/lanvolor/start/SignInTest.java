package com.lanvolor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.lanvolor.R;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.util.BLDZCacheUtil;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign in with account and password; a user who isn't signed in is sent to sign-in and comes back. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    static final String LOGIN = "com.velnevik.runyi.enterprise.activity.login.LoginActivity";

    private static long lastSubmit;

    static String token() {
        return BLDZCacheUtil.getToken("icry_token");
    }

    /** Types the account and password into the sign-in screen and presses the button. */
    static void submit(Activity login, String account, String password) {
        fill(login, account, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    private static void fill(Activity login, String account, String password) {
        // the button takes one press a second
        AppDriver.runFor(Math.max(0, lastSubmit + 1100 - System.currentTimeMillis()));
        lastSubmit = System.currentTimeMillis();
        ((EditText) login.findViewById(R.id.editText_username)).setText(account);
        ((EditText) login.findViewById(R.id.editText_password)).setText(password);
    }

    /** Signs in through the sign-in screen, as the tests of signed-in screens start. */
    static void signIn(String account, String password) {
        Activity login = AppDriver.open(new Intent().setClassName(AppDriver.app(), LOGIN));
        submit(login, account, password);
        assertTrue("not signed in", AppDriver.waitUntil(() -> !TextUtils.isEmpty(token()), 8000));
        AppDriver.waitUntil(login::isFinishing, 2000);
        AppDriver.runFor(200);
        while (AppDriver.nextStartedActivity(0) != null) {
            // the screens the sign-in opened are not followed
        }
    }

    @Test
    public void theSeededAccountSignsInAndTheAppKeepsItsSession() {
        Activity login = AppDriver.open(new Intent().setClassName(AppDriver.app(), LOGIN));
        // a first run shows the account form alone
        assertEquals(1, Collections.frequency(AppDriver.visibleTexts(login), "登录"));
        fill(login, "trader01", "trade123");
        assertTrue(AppDriver.touch(login.findViewById(R.id.btn_login)));

        assertTrue("no session token", AppDriver.waitUntil(() -> !TextUtils.isEmpty(token()), 8000));
        assertEquals("登录成功", AppDriver.latestToast());
        assertEquals("E1001", BLDZCacheUtil.getEmpId(login, "userInfo"));
        assertTrue(login.isFinishing());
        assertTrue(ServerApplication.server().requests().contains("POST /basic/login/login"));
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysSignedOut() {
        Activity login = AppDriver.open(new Intent().setClassName(AppDriver.app(), LOGIN));
        submit(login, "trader01", "not-the-password");

        assertTrue(AppDriver.waitUntil(() -> "用户名与密码不匹配".equals(AppDriver.latestToast()), 8000));
        assertTrue(TextUtils.isEmpty(token()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void theMainTabsSendAGuestToSignInWhichBringsThemBack() {
        Activity main = AppDriver.open(new Intent().setClassName(AppDriver.app(), LaunchTest.MAIN));
        Intent toLogin = AppDriver.nextStartedActivity(3000);
        assertNotNull("a guest was not sent to sign in", toLogin);
        assertEquals(LOGIN, toLogin.getComponent().getClassName());
        assertTrue(toLogin.getBooleanExtra("isMain", false));

        Activity login = AppDriver.open(toLogin);
        submit(login, "trader01", "trade123");
        Intent back = AppDriver.nextStartedActivity(8000);
        assertNotNull("sign-in did not go back to the main tabs", back);
        assertEquals(LaunchTest.MAIN, back.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void anAnswerThatTheSessionEndedSendsTheUserBackToSignIn() {
        signIn("trader01", "trade123");
        Activity main = AppDriver.open(new Intent().setClassName(AppDriver.app(), LaunchTest.MAIN));
        AppDriver.runFor(300);
        while (AppDriver.nextStartedActivity(0) != null) {
            // screens opened on start are not followed
        }
        // the server's answer to a request whose session it no longer knows
        ServerApplication.server().store().closeSession(token());
        ToastUtil.onHandResponseInfo(main, "{\"success\":false,\"code\":\"TK05\",\"message\":\"未登录\"}");

        Intent toLogin = AppDriver.nextStartedActivity(3000);
        assertNotNull("the user was not sent back to sign in", toLogin);
        assertEquals(LOGIN, toLogin.getComponent().getClassName());
        assertTrue(toLogin.getBooleanExtra("logout", false));
        assertTrue(TextUtils.isEmpty(token()));
    }
}
