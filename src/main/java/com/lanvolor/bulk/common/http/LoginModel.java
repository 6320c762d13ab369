/*
 * Opens the login screen when no token is cached, and logs in by posting the account together with
 * an MD5 digest of the password. On success the token is read from the Authorization response
 * header and cached under the same key that RequestUtils reads for later requests. On failure a
 * short toast is shown.
 */
package com.lanvolor.bulk.common.http;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import com.lanvolor.bulk.common.Constants;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.Response;

import org.json.JSONObject;

public class LoginModel {



    public static void checkStatus(Activity activity) {
        // An empty or missing cached token is treated as logged out.
        if (TextUtils.isEmpty(BLDZCacheUtil.getToken("icry_token"))) {
            Intent intent = new Intent(activity, LoginActivity.class);
            ContextCompat.startActivity(activity, intent, null);
        }
    }

    public static void login(final Activity activity, String account, String pwd) {
        String loginAccount = account;
        // The request body carries the password only as its MD5 digest.
        String encryptedPwd = MD5Util.encryptMD5Str(pwd);
        String loginUrl = BLDZConfigUtil.getInst().getLoginUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account", loginAccount);
            jsonObject.put("password", encryptedPwd);
            jsonObject.put("platform", "MOBILE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent through the token variant, so whatever token is cached at that moment goes along as
        // a header.
        RequestUtils.createPostRequesterWithToken(loginUrl, jsonObject)
                .getAsOkHttpResponseAndObject(UserEntity.class,
                        new OkHttpResponseAndParsedRequestListener<UserEntity>() {

                            @Override
                            public void onResponse(Response okHttpResponse, UserEntity data) {
                                // The body is parsed into UserEntity, but only the header token is
                                // kept.
                                BLDZCacheUtil.setToken(okHttpResponse.header(Constants.AUTH), "icry_token");
                            }

                            @Override
                            public void onError(ANError anError) {
                                Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                            }
                        });
    }
}
