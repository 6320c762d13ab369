/*
 * Opens the customer-service chat screen. A user with no cached token is sent to login instead. A
 * logged-in user's nickname is taken from the cached user entity, or left as an empty string. If
 * the chat client already has a session, the chat intent is started at once; otherwise the client
 * logs in with the employee id and starts the same intent from its success callback.
 */
package com.lanvolor.bulk.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.runyi.enterprise.activity.service.BLDZServiceChatActivity;
import com.velnevik.util.BLDZCacheUtil;

/**
 * 客服聊天工具类
 */
public class ServiceChatUtils {
    /**
     * Throwing here blocks instantiation, reflection included, because the class has only static
     * methods.
     */
    private ServiceChatUtils() {
        throw new UnsupportedOperationException("can not initializeWhenFirstShow a util class");
    }

    /***
     * 跳转到客服页面
     */
    public static void goServiceChat(Context context) {
        String token = BLDZCacheUtil.getToken("icry_token");
        //未登录
        if (TextUtils.isEmpty(token)) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            context.startActivity(loginIntent);
        } else {//已登录
            QuickRegisterEntity quickRegisterEntity = (QuickRegisterEntity) BLDZCacheUtil.readObject(context, "userInfo");
            String nickName = "";
            if (null != quickRegisterEntity && (!TextUtils.isEmpty(quickRegisterEntity.nickName))) {
                nickName = quickRegisterEntity.nickName;
            }
            // A chat session kept from before skips the login round-trip.
            if (ChatClient.getInstance().isLoggedInBefore()) {
                Intent intent = new IntentBuilder(context)
                        .setTargetClass(BLDZServiceChatActivity.class)//自定义聊天界面
                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")//客服的im号
                        .setShowUserNick(true)// 显示用户昵称
                        .setVisitorInfo(ContentFactory.createVisitorInfo(null).nickName(nickName))//自定义参数
                        .build();
                context.startActivity(intent);
            } else {
                if (null != context) {
                    // The employee id stored with the cached "userInfo" serves as the chat account
                    // name.
                    String empId = BLDZCacheUtil.getEmpId(context, "userInfo");
                    String passWord = "YOUR_CHAT_PASSWORD";
                    loginHuanXin(context, empId, passWord, nickName);

                }
            }
        }
    }

    private static void loginHuanXin(final Context context, String easeUserName, String easePwd, final String nickName) {
        // The login runs asynchronously. onError and onProgress take no action, so only onSuccess
        // opens the chat.
        ChatClient.getInstance().login(easeUserName, easePwd, new Callback() {
            @Override
            public void onSuccess() {
                // This builds the same intent as the already-logged-in branch, so any change to
                // the chat target or visitor info must be made in both places.
                Intent intent = new IntentBuilder(context)
                        .setTargetClass(BLDZServiceChatActivity.class)//自定义聊天界面
                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")//客服的im号
                        .setShowUserNick(true)// 显示用户昵称
                        .setVisitorInfo(ContentFactory.createVisitorInfo(null).nickName(nickName))
                        .build();
                context.startActivity(intent);
            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }
}
