/*
 * Sends share records to the server after a share on a social platform, and checks whether a
 * platform's app is installed. One lazily created instance handles both kinds of request and is
 * passed as their NetWorkCallback. Its success and fail handlers are empty, so server replies are
 * ignored. onShare also keeps the application context of its caller on that shared instance.
 */
package com.velnevik.util;

import android.app.Activity;
import android.content.Context;

import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZIntentionShareRequest;
import com.velnevik.request.BLDZShareInfoRequest;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import okhttp3.Response;

/**
 * 友盟分享，分享后通过分享接口进行记录
 */

public class BLDZUmShareUtil implements NetWorkCallback {
    private static BLDZUmShareUtil mBldzUmShareUtil;
    private Context mContext = null;
    private String shareType = "";

    private BLDZUmShareUtil() {
    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static BLDZUmShareUtil getInst() {
        if (mBldzUmShareUtil == null) {
            mBldzUmShareUtil = new BLDZUmShareUtil();
        }
        return mBldzUmShareUtil;
    }

    /**
     * 判断分享平台对应的应用是否已安装
     *
     * @param shareMedia
     * @return
     */
    public boolean isInstallApp(Activity activity, SHARE_MEDIA shareMedia) {
        // Asks the Umeng UMShareAPI bound to the activity whether the app for the given platform
        // is installed.
        return UMShareAPI.get(activity).isInstall(activity, shareMedia);
    }

    public void onShare(Context context, String informationId, String platform) {
        // The singleton keeps the application context after the call returns.
        mContext = context == null ? null : context.getApplicationContext();
        NetWork.getInstance().sendRequest(new BLDZShareInfoRequest(informationId, platform), this);
    }

    public void onIntentionShare(String id) {
        // Sends a separate request type carrying only the id; it is handled by the same empty
        // callbacks.
        NetWork.getInstance().sendRequest(new BLDZIntentionShareRequest(id), this);
    }


    @Override
    public void success(String responseString, Response response, Object... args) {

    }

    @Override
    public void fail(int statusCode, String errorMsg, Object... args) {

    }
}
