/*
 * Implements the app-store controller as a singleton. It starts the store's network refresh,
 * builds Intents for the web screen, and reads cached app, module and message data from the SQLite
 * helpers. initAppStoreDisplay sends two requests. The followed-app list goes through the
 * app-store NetWork, with no callback. A notice request goes through the shared utils NetWork, and
 * its body is cached. closeDB closes the four table helpers and then clears the download manager's
 * store.
 */
package com.velnevik.icolleague2.cmp.appstore.impl;

import android.app.Activity;
import android.content.Intent;

import com.velnevik.icolleague2.browser.activity.WebActivity;
import com.velnevik.icolleague2.cmp.appstore.controller.IAppStoreController;
import com.velnevik.icolleague2.cmp.appstore.model.AppDownInfoVo;
import com.velnevik.icolleague2.cmp.appstore.model.AppInfoVo;
import com.velnevik.icolleague2.cmp.appstore.model.AppMsgVo;
import com.velnevik.icolleague2.cmp.appstore.model.ModuleVo;
import com.velnevik.icolleague2.cmp.appstore.service.request.AttentionAppListRequest;
import com.velnevik.icolleague2.cmp.appstore.service.request.GetPmdRequst;
import com.velnevik.icolleague2.cmp.appstore.service.sqlite.AppInfoDBUtil;
import com.velnevik.icolleague2.cmp.appstore.service.sqlite.AppMsgDBUtil;
import com.velnevik.icolleague2.cmp.appstore.service.sqlite.AppTypeDBUtil;
import com.velnevik.icolleague2.cmp.appstore.service.sqlite.ModuleDBUtil;
import com.velnevik.icolleague2.cmp.appstore.util.AppStoreDownloadManager;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.DeviceUtils;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;

import java.util.List;

import okhttp3.Response;

public class ICAppStoreController implements IAppStoreController {

    /**
     * 应用商店单例
     */
    private static volatile ICAppStoreController instance;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private ICAppStoreController() {
    }

    // 获取实例的对外接口
    public synchronized static ICAppStoreController getInstance() {
        // getInstance is synchronized, so the null check and creation cannot interleave between
        // threads.
        if (instance == null)
            instance = new ICAppStoreController();
        return instance;
    }

    @Override
    public void initAppStoreDisplay() {
        // Any exception while building the device id or sending the requests is swallowed. Once
        // one is thrown, the steps after it are skipped without notice.
        try {
            String andriodIMEI = DeviceUtils.getIMEI();
            // With an Android context the device id becomes '#' plus the package name plus '#'
            // plus the IMEI; for package p and IMEI 123 it is #p#123. Without a context it is the
            // bare IMEI.
            if (ICContext.getInstance().getAndroidContext() != null)
                andriodIMEI = "#" + ICContext.getInstance().getAndroidContext().getPackageName() + "#" + DeviceUtils.getIMEI();
            // 获取用户关注的应用信息、应用推送信息
            requestAttentionAppList(CacheUtil.getInstance().getUserName(), "android_phone", andriodIMEI);
            // 获取公告信息
            NetWork.getInstance().sendRequest(new GetPmdRequst(), new NetWorkCallback() {

                @Override
                public void success(String result, Response response, Object... t) {
                    // The body is cached only when the HTTP status is 2xx and the text contains no
                    // 'err' substring anywhere. Otherwise, and on failure, the cached value is
                    // left unchanged.
                    if (response.isSuccessful() && !result.contains("err")) {
                        CacheUtil.getInstance().setPmdMd5Data(result);

                    }
                }

                @Override
                public void fail(int code, String errorMsg, Object... t) {
                }

            });
        } catch (Exception e) {
        }
    }

    @Override
    public void startDownload(AppDownInfoVo appDownInfoVo) {
    }

    @Override
    public void stopDownload(AppDownInfoVo appDownInfoVo) {
    }

    @Override
    public Intent openWebActivity(Activity activity, String url,
                                  String title) {
        // The Intent is only built, not started; the caller must launch it. The title travels
        // under OA_NAME and the URL under OA_URL.
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("OA_NAME", title);
        intent.putExtra("OA_URL", url);
        return intent;
    }

    @Override
    public Intent openWebActivity(Activity context, String url, String title,
                                  String flag) {
        // Same as the three-argument form, with the flag added under OA_SCREEN.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("OA_NAME", title);
        intent.putExtra("OA_URL", url);
        intent.putExtra("OA_SCREEN", flag);
        return intent;
    }

    @Override
    public Intent openAirStationSetActivity(Activity context) {
        return null;
    }

    @Override
    public List<AppInfoVo> getAllConcernedApps() {
        // Reads come from the local database only; no network request is made here.
        return AppInfoDBUtil.getInstance().queryAllConcernedApps();
    }

    @Override
    public List<ModuleVo> getAllConcernedModules() {
        return AppInfoDBUtil.getInstance().queryAllConcernedModules();
    }

    @Override
    public List<AppInfoVo> getPushEnableAndGotMsgApps() {
        return AppInfoDBUtil.getInstance().queryPushEnableAndGotMsgApps();
    }

    @Override
    public AppMsgVo getAppMsg(String msgId) {
        return AppMsgDBUtil.getInstance().queryMessage(msgId);
    }

    @Override
    public AppInfoVo getApp(String appcode) {
        return AppInfoDBUtil.getInstance().queryAppInfo(appcode);
    }

    @Override
    public void requestAttentionAppList(String username, String deviceType,
                                        String deviceId) {
        // Uses the app-store NetWork, not the utils NetWork used for the notice request. With no
        // callback, results reach only NetWorkProcesser and the observers.
        com.velnevik.icolleague2.cmp.appstore.service.core.NetWork.getInstance()
                .sendRequest(new AttentionAppListRequest(username, deviceType, deviceId));
    }

    @Override
    public void closeDB() {
        // The four helpers are closed here. Then the download store is cleared using the
        // application-wide Android context from ICContext.
        AppMsgDBUtil.getInstance().destory();
        AppInfoDBUtil.getInstance().destory();
        ModuleDBUtil.getInstance().destory();
        AppTypeDBUtil.getInstance().destory();
        // 清除下载列表
        AppStoreDownloadManager.getInstance(
                ICContext.getInstance().getAndroidContext()).clearDb();
    }
}
