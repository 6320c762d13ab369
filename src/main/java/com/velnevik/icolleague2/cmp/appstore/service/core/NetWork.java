/*
 * Sends app-store HTTP requests asynchronously on a shared OkHttp client and routes each outcome.
 * sendRequest adds the cached session and access tokens as headers, then enqueues the call. On a
 * response it reads the body, saves a new session when the tag is GetSsoRequst, passes the body to
 * NetWorkProcesser, notifies NetWorkObserver, and finally calls the optional callback. Network or
 * read failures go to the observer and the callback with code 404. sendSSORequest skips the extra
 * headers, the processor and the observers, scans every header for auth_token, and reports only to
 * its callback.
 */
package com.velnevik.icolleague2.cmp.appstore.service.core;

import android.text.TextUtils;

import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ICHttpClient;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.utils.net.NetWorkObserver;
import com.velnevik.icolleague2.utils.net.NetWorkProcesser;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.icolleague2.utils.net.SsoCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class NetWork {
    /**
     * Set once in init from ICHttpClient's client, so every request sent here shares that client's
     * connection pool.
     */
    public OkHttpClient okHttpClient;
    private static NetWork instance;
    /**
     * 登录成功
     */
    public static final int SUCCESS_CODE_SUCCESS = 1000;
    /**
     * 失败
     */
    public static final int ERROR_CODE_FAIL = 404;
    /**
     * 查询参数错误
     */
    public static final int ERROR_CODE_PARAM_ERROR = 1001;
    /**
     * 用户名或密码错误
     */
    public static final int ERROR_CODE_ACCOUNT_PWD_ERROR = 1010;
    /**
     * 会话不存在
     */
    public static final int ERROR_CODE_IC_SESSION_NOT_FOUND = 1011;
    /**
     * 未识别异常
     */
    public static final int ERROR_CODE_NUKNOWN_ERROR = 1005;
    /**
     * 请求的数据不存在
     */
    public static final int ERROR_CODE_DATA_NOT_FOUND = 1006;
    /**
     * 数据已经是最新的
     */
    public static final int ERROR_CODE_NEWDATA_NOT_FOUND = 1007;

    /**
     * 用户身份未通过验证
     */
    public static final int ERROR_CODE_VALIDATION_ERROR = 1101;
    /**
     * 创建验证码错误
     */
    public static final int ERROR_CODE_CREATE_VERIFI_CODE_ERROR = 1100;

    /**
     * 用户信息过期
     */
    public static final int ERROR_CODE_SESSION_NOT_FOUND = 4003;
    /**
     * 用户信息过期
     */
    public static final int ERROR_CODE_XMAS_TIMEOUT = 7001;

    /**
     * 账号错误
     */
    public static final int ERROR_CODE_ACCOUNT_ERROR = 7002;

    private NetWork() {
    }

    public synchronized static NetWork getInstance() {
        // init runs before the instance is returned, so okHttpClient is set before any caller can
        // use it.
        if (instance == null) {
            instance = new NetWork();
            instance.init();
        }
        return instance;
    }

    private void init() {
        okHttpClient = ICHttpClient.getInstance().getClient();
    }

    public void sendRequest(NetWorkRequest baseRequest) {
        sendRequest(baseRequest, null);
    }

    /**
     * @param baseRequest     base 请求
     * @param baseCallback    回调
     * @param t               可变参数，用于放置业务需要的参数对象，比如集合
     */
    public void sendRequest(final NetWorkRequest baseRequest, final NetWorkCallback baseCallback, final Object... t) {

        // Both tokens are read from CacheUtil at send time, so a session saved by an earlier
        // GetSsoRequst reply is used by later requests. An empty or null value adds no header.
        if (!TextUtils.isEmpty(CacheUtil.getInstance().getSession())) {
            baseRequest.addHeader("auth_token", CacheUtil.getInstance().getSession());
        }
        if (!TextUtils.isEmpty(CacheUtil.getInstance().getToken())) {
            baseRequest.addHeader("access_token", CacheUtil.getInstance().getToken());
        }

        // enqueue returns at once. The methods below run later on OkHttp's background threads, so
        // callbacks and observers are not on the UI thread.
        okHttpClient.newCall(baseRequest.getRequest()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures are reported as ERROR_CODE_FAIL (404) with the exception
                // message, first to observers keyed by the request class, then to the optional
                // callback.
                NetWorkObserver.getInstance().failNotifyObserver(baseRequest.getClass(), ERROR_CODE_FAIL, e.getMessage());
                // 返回错误
                if (baseCallback != null)
                    baseCallback.fail(ERROR_CODE_FAIL, e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Stays null if reading the body fails. The failure is then reported and
                // processing stops.
                String result = null;

                try {
                    // The whole body is read into one string before any processing.
                    result = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    NetWorkObserver.getInstance().failNotifyObserver(baseRequest.getClass(), ERROR_CODE_FAIL, e.getMessage());
                    if (baseCallback != null)
                        baseCallback.fail(ERROR_CODE_FAIL, e.getMessage());
                    return;
                }
                // Records whether success has already been called. That way, an exception thrown
                // inside success does not also trigger fail for the same request.
                boolean answered = false;
                try {
                    // 处理请求结果，由不同的请求处理类处理（续讨论）
                    if (response.request().tag().equals("GetSsoRequst")) {
                        // 保存sso
                        String xmas_sso = response.headers().get("auth_token");
                        CacheUtil.getInstance().setSession(xmas_sso);
                        // Stores the current wall-clock time in milliseconds alongside the new
                        // session.
                        CacheUtil.getInstance().setXmasLastLoginTime(System.currentTimeMillis());
                    }
                    LogUtil.getInstance().info(LogLevel.INFO, "http response:" + result);
                    // The processor runs before the observers and the callback, so whatever it
                    // stores is in place when they are notified.
                    NetWorkProcesser.getInstance().process(baseRequest, result);

                    // Observers are looked up by the request's class and receive the extra
                    // arguments t unchanged.
                    NetWorkObserver.getInstance().successNotifyObserver(baseRequest.getClass(), result, response, t);
                    // 返回成功结果
                    if (baseCallback != null) {
                        answered = true;
                        baseCallback.success(result, response, t);
                    }
                    response.body().close();// 这个地方一定要把这个链接关闭，否则会一直占用连接池
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception from processing, an observer or the callback becomes fail only
                    // if success was not yet called. Observers get no failure notice on this path.
                    if (baseCallback != null && !answered)
                        baseCallback.fail(ERROR_CODE_FAIL, e.getMessage());
                }
            }
        });
    }

    public void sendSSORequest(final NetWorkRequest baseRequest, final SsoCallback baseCallback) {

        // Unlike sendRequest, no token headers are added, and neither NetWorkProcesser nor the
        // observers are involved.
        okHttpClient.newCall(baseRequest.getRequest()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // 返回错误
                if (baseCallback != null)
                    baseCallback.fail();
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String result = null;

                try {
                    // A read failure leaves result null, which leads to baseCallback.fail() below;
                    // the SSO header is still saved first.
                    result = response.body().string();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {

                    if (response.request().tag().equals("GetSsoRequst")) {
                        Headers hs = response.headers();
                        // Every header is scanned, so when several auth_token headers arrive each
                        // is stored in turn and the last one stays.
                        for (int i = 0; i < hs.size(); i++) {
                            if (hs.name(i).equals("auth_token")) {
                                CacheUtil.getInstance().setSession(hs.value(i));
                                CacheUtil.getInstance().setXmasLastLoginTime(System.currentTimeMillis());
                                System.out.println(hs.name(i) + " received");
                            }
                        }
                    }

                    // 返回成功结果
                    if (result != null) {
                        // Only a readable body is required. The HTTP status code is not checked
                        // here, so any body that was read goes to success.
                        if (baseCallback != null)
                            baseCallback.success(result, response);
                    } else if (baseCallback != null) {
                        baseCallback.fail();
                    }
                } catch (Exception e) {
                    // An exception from the callback itself is only printed; fail is never called
                    // after success.
                    e.printStackTrace();
                }
            }
        });
    }
}
