// Replacement backend, account module (covering / LoginActivity, BLDZAccountFragment): sign-in with account and
// password (not for a disabled employee), sign-out.
package com.lanvolor.server.modules;

import com.google.gson.JsonObject;
import com.lanvolor.server.ReplacementServer;
import com.lanvolor.server.Reply;
import com.lanvolor.server.Store;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AccountModule implements ReplacementServer.Module {

    /** The text the app shows when the account and password don't match. */
    public static final String WRONG_PASSWORD = "用户名与密码不匹配";
    /** The text for an employee account its company's administrator has disabled (CompanyModule's disableEmp). */
    public static final String DISABLED = "该账号已被禁用，请联系企业管理员";

    @Override
    public void register(ReplacementServer.Routes routes) {
        Store store = routes.store();

        // app:/basic/login/login {account (login name, phone or employee number), password: MD5 hex of the password,
        // platform} -> BLDZRegisterResponse, the session token in the Authorization header
        routes.post("/basic/login/login", call -> {
            String account = call.field("account");
            String passwordMd5 = call.field("password");
            JsonObject user = store.findOne("users", u -> account.equals(Store.str(u, "loginName"))
                    || account.equals(Store.str(u, "mobile")) || account.equals(Store.str(u, "empCode")));
            if (user == null || !IdentityModule.passwordMatches(user, passwordMd5)) {
                return Reply.fail("LOGIN_FAIL", WRONG_PASSWORD);
            }
            if ("1".equals(Store.str(user, "isDisable"))) {
                return Reply.fail("LOGIN_DISABLED", DISABLED);
            }
            String token = store.openSession(user);
            return Reply.ok(IdentityModule.profile(user)).message("登录成功").header("Authorization", token);
        });

        // mall:/basic/logout/logout, body the empId, Authorization the session -> BLDZSimpleResponse
        routes.post("/basic/logout/logout", call -> {
            if (!store.closeSession(call.token())) {
                return Reply.fail("TK05", "未登录");
            }
            return Reply.ok(null).message("退出成功");
        });
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
