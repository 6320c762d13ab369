/*
 * Collects app-wide helpers for resolving the API host and per-module base URLs, reading the
 * stored auth token, sending the user to login, formatting timestamps and gating article
 * publishing. getICRYDomain builds every module URL on top of getApiHost, which caches the host in
 * a static field on first use. The server config must therefore be loaded before the first call,
 * or the fallback host stays for the life of the process. The publish path in addArticleClick
 * checks the cached token first, then uses isAddArticle to check the role tags of the cached user
 * entity, and only then opens the publish screen.
 */
package com.lanvolor.bulk.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.androidnetworking.error.ANError;
import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.initdata.ServerConfig;
import com.velnevik.runyi.enterprise.activity.information.BLDZInformationPublishActivity;
import com.velnevik.runyi.enterprise.activity.login.LoginActivity;
import com.velnevik.util.BLDZCacheUtil;
import com.white.easysp.EasySP;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Commutils {
    /**
     * 根据模块地址获取域名相关信息
     */
    public static final String MAINURL = "mainurl";
    public static final String BASIC = "basic";
    public static final String WORKBENCH = "workbench";
    public static final String ORDER = "order";
    public static final String PROMOTION = "promotion";
    public static final String INFORMATION = "information";
    public static final String TRANSACTION = "transaction";

    public static final String INTENTION = "intention";
    public static final String WEBPAGEPREFIX = "web";
    public static final String IMAGEHEAD = "imageHead";
    public static final String OPEN = "open";
    /**
     * The key "0" selects the bidding path in getICRYDomain.
     */
    public static final String BIDDING = "0";
    public static final String SHARE = "share";
    public static final String SHOP = "shop";
    public static final String PRODUCT = "product";
    public static final String PAY = "pay";
    public static final String SOCIALITY = "sociality";


    @NonNull
    public static String netWorkingError(Throwable error, Context context) {
        String msg = null;
        if (error instanceof ANError) {
            ANError anError = (ANError) error;
            if (anError.getErrorCode() != 0) {
                switch (anError.getErrorCode()) {
                    case 404:
                        msg = "404";
                        break;
                    default:
                        break;
                }
            }
        }
        return msg;
    }


    /**
     * Shared process-wide and filled lazily by getApiHost; once it is non-empty it is never
     * re-read from the server config.
     */
    private static String API_HOST;

    public static String getApiHost() {
        if (TextUtils.isEmpty(API_HOST)) {
            // When the config has no host, the built-in fallback is stored; because it is
            // non-empty, a host configured later is not picked up.
            API_HOST = TextUtils.isEmpty(ServerConfig.getInstance().appApiHost) ? "https://www.app-host.example" : ServerConfig.getInstance().appApiHost;
        }
        return API_HOST;
    }

    /**
     * 模块的token获取
     */
    public static String getToken(Context context) {
        // The preference store "bldz" is read first, then the cache's "icry_token" overrides it
        // when present; the result is null when neither holds a value.
        String tokenstr = null;
        if (!TextUtils.isEmpty(EasySP.init(context.getApplicationContext(), "bldz").getString("Authorization"))) {
            tokenstr = EasySP.init(context.getApplicationContext(), "bldz").getString("Authorization");
        }
        if (!TextUtils.isEmpty(CacheUtil.getInstance().getValueByKey("icry_token"))) {
            tokenstr = CacheUtil.getInstance().getValueByKey("icry_token");
        }
        return tokenstr;
    }


    //跳转到登录页
    public static void goToLogin(Context context) {
        // Routes by path through the router; greenChannel skips the router's interceptors for this
        // navigation.
        ARouter.getInstance().build("/cover/login").greenChannel().navigation();
    }

    /**
     * 判断是否登录成功
     */
    public static boolean wasLogin(Context context) {
        // Reads the "Token" key from the default preference store, a different source from
        // getToken; as a side effect it opens login when the key is empty.
        boolean token = true;
        EasySP easySP = EasySP.init(context);
        String sp = easySP.getString("Token");
        if (TextUtils.isEmpty(sp)) {
            goToLogin(context);
            token = false;
        }
        return token;
    }


    /**
     * 将时间戳按指定格式转为字符串
     *
     * @param timeStamp 时间戳
     * @param dateMode  日期格式
     * @return 格式化后的字符串
     */
    public static String getDateFormate(long timeStamp, String dateMode) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; it
        // uses the default locale and time zone, and an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(dateMode);
        Date dt = new Date(timeStamp);
        return sdf.format(dt);
    }

    //判断是否有发布权限
    public static Boolean isAddArticle(Context context) {//code equals R20、R21或者R10
        // Any single tag of R20, R21 or R10 sets the flag; a missing user entity or tag list
        // leaves it false.
        Boolean flag = false;
        QuickRegisterEntity quickRegisterEntity = (QuickRegisterEntity) BLDZCacheUtil.readObject(context, "userInfo");
        if (quickRegisterEntity != null) {
            List<QuickRegisterEntity.RoleTagsBean> roleTagsList = quickRegisterEntity.roleTags;
            if (null != roleTagsList) {
                for (QuickRegisterEntity.RoleTagsBean roleTagsBean : roleTagsList) {
                    String code = roleTagsBean.tagType;
                    if ("R20".equals(code) || "R21".equals(code) || "R10".equals(code)) {
                        flag = true;
                    }
                }
            }
        }
        return flag;
    }

    //点击发布文章
    public static void addArticleClick(Context context) {
        Intent intent;
        // The token comes from BLDZCacheUtil's "icry_token", so a user with only the
        // "Authorization" preference is still sent to login.
        String token = BLDZCacheUtil.getToken("icry_token");
        if (TextUtils.isEmpty(token)) {
            intent = new Intent(context, LoginActivity.class);
        } else {
            boolean isAddArticle = isAddArticle(context);
            if (!isAddArticle) {
                // A user without a publishing role sees the notice dialog, and the method returns
                // without starting any activity.
                Utils.onNoticeDialog(context, "认证分析师，即可发布文章");
                return;
            }
            intent = new Intent(context, BLDZInformationPublishActivity.class);
            // Tells the publish screen that it was opened from here, using the "worktableflush"
            // flag.
            intent.putExtra("worktableflush", true);
        }
        context.startActivity(intent);
    }

    /**
     * 例如：getICRYDomain("web")+"/finance/icearm/introduce/appintroduce.html"
     */
    public static String getICRYDomain(String projectmodulekey) {
        // Unknown keys fall through to the bare host. A null key throws NullPointerException at
        // the String switch. For example, "information" gives host + "/sociality" and "0" gives
        // host + "/bidding/"; note that only some cases end with a slash.
        String result = Commutils.getApiHost();
        switch (projectmodulekey) {
            case Commutils.BASIC:
                result = Commutils.getApiHost() + "/" + Commutils.BASIC;
                break;
            case Commutils.PROMOTION:
                result = Commutils.getApiHost() + "/" + Commutils.PROMOTION;
                break;
            case Commutils.WORKBENCH:
                result = Commutils.getApiHost() + "/" + Commutils.WORKBENCH;
                break;
            case Commutils.INFORMATION:
                result = Commutils.getApiHost() + "/" + SOCIALITY;
                break;
            case Commutils.TRANSACTION:
                result = Commutils.getApiHost() + "/" + "listing";
                break;
            case Commutils.ORDER:
                result = Commutils.getApiHost() + "/" + "platform";
                break;
            case Commutils.INTENTION:
                result = Commutils.getApiHost() + "/" + "intention";
                break;
            case Commutils.WEBPAGEPREFIX:
                result = Commutils.getApiHost() + "/app/web";
                break;
            case Commutils.IMAGEHEAD:
                result = Commutils.getApiHost();
                break;
            case Commutils.OPEN:
                result = Commutils.getApiHost() + "/openapi";
                break;
            case Commutils.BIDDING:
                result = Commutils.getApiHost() + "/bidding/";
                break;
            case Commutils.SHARE:
                result = Commutils.getApiHost();
                break;
            case Commutils.SHOP:
                result = Commutils.getApiHost() + "/platform/";
                break;
            case Commutils.MAINURL:
                result = Commutils.getApiHost();
                break;
            case Commutils.PRODUCT:
                result = Commutils.getApiHost() + "/listing/";
                break;
            case Commutils.PAY:
                result = Commutils.getApiHost() + "/pay/";
                break;
        }
        return result;
    }

}
