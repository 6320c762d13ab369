/*
 * Chooses a push provider from the device ROM and registers with it. MIUI devices register Xiaomi
 * push, but only from the app's main process. Huawei devices connect an HMS client, but only when
 * the caller passes isActivty as true, and request a token once connected. All other devices use
 * Umeng, whose device token lands in ICApplication.pushDeviceToken. The Huawei client lives in
 * mClient until disconnectHuaweiClient closes it.
 */
package com.lanvolor.bulk.push;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import com.lanvolor.R;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.velnevik.ICApplication;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushFactory {
    private HuaweiApiClient mClient;
    private NotificationManager manager;

    public void initPush(Context context, boolean isActivty) {
        getCurrentProcessName(context);
        // MIUI is tested first, so a device that matches both checks takes the Xiaomi route.
        if (RomUtils.isMiuiRom()) {
            if (shouldInit(context))
                registerXiaomi(context);
        } else if (RomUtils.isHuaweiRom()) {
            // On Huawei ROMs a false flag leaves the device with no push registration at all.
            if (isActivty) {
                initHuaWeiPush(context);
            }
        } else {
            initUmengPush(context);
        }
    }

    public void registerXiaomi(Context context) {
        // App id and key come from the mi_push_app_id and mi_push_app_key string resources.
        MiPushClient.registerPush(context, context.getResources().getString(R.string.mi_push_app_id),
                context.getResources().getString(R.string.mi_push_app_key));
    }

    //友盟推送注册
    private void initUmengPush(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //初始化推送统计
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDebugMode(true);
        mPushAgent.setNotificationPlaySound(1);

        // The handler shares the NotificationManager kept in the manager field.
        UmengMessageHandlerImpl messageHandler = new UmengMessageHandlerImpl(context, manager);
        mPushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Custom click actions are only logged with their custom payload.
                Log.e(" = ", msg.custom);
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The token is kept in a static field on ICApplication; a failed registration is
                // only logged.
                ICApplication.pushDeviceToken = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.d("fadfa", "s= " + s + "sl = " + s1);
            }
        });
    }

    /**
     * Scans the running processes for this process's pid and returns its name, or null when no
     * entry matches.
     */
    public String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                return processName;
            }
        }
        return processName;
    }

    /**
     * 判断主进程的辅助方法
     */
    private boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    //华为推送注册
    public void initHuaWeiPush(Context context) {
        // Once connected, the client requests a token; suspension and connection failures are
        // ignored.
        HuaweiApiClient.ConnectionCallbacks connectionCallbacks = new HuaweiApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected() {
                getTokenAsyn();
            }

            @Override
            public void onConnectionSuspended(int error) {
            }
        };

        // Each call builds and stores a new client, and connect() is asynchronous, so the token
        // request waits for onConnected.
        mClient = new HuaweiApiClient.Builder(context).addApi(HuaweiPush.PUSH_API).addConnectionCallbacks(connectionCallbacks).addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult result) {
            }
        }).build();
        mClient.connect();
    }

    private void getTokenAsyn() {
        // A disconnected client is reconnected instead, and onConnected then calls this method
        // again to request the token.
        if (!mClient.isConnected()) {
            mClient.connect();
        } else {
            PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(mClient);
            tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
                @Override
                public void onResult(TokenResult result) {
                }
            });
        }
    }

    public void disconnectHuaweiClient() {
        // mClient is set only after initHuaWeiPush has run, so on non-Huawei devices this does
        // nothing.
        if (mClient != null) {
            mClient.disconnect();
        }
    }
}
