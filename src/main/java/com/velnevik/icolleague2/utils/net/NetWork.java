/*
 * Sends requests asynchronously through one shared OkHttp client and spreads each result to
 * several listeners. sendRequest adds the cached access token and enqueues the call. It shows a
 * toast on the foreground activity for unresolvable hosts or HTTP 404/502 and stores session and
 * Authorization values from the response headers in CacheUtil. It then passes the body to
 * NetWorkProcesser, NetWorkObserver and the caller's callback in that order. The sendSSORequest
 * overloads skip the token, toasts, processer and observers, and report only to an SsoCallback.
 * The singleton must come from getInstance so the client field is set before any send.
 */
package com.velnevik.icolleague2.utils.net;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;

import com.velnevik.icolleague2.utils.CacheUtil;
import com.velnevik.icolleague2.utils.ConfigUtil;
import com.velnevik.icolleague2.utils.ICHttpClient;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.log.LogLevel;
import com.velnevik.icolleague2.utils.log.LogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class NetWork {
	/**
	 * Set once in init from ICHttpClient; every send method uses it, so a NetWork built any other
	 * way would have it null.
	 */
	public OkHttpClient okHttpClient;
	private static NetWork instance;
	//1000：成功
	public static final int SUCCESS_CODE_SUCCESS = 1000;
	//1001：请求参数不合法
	public static final int ERROR_CODE_PARAM_ERROR = 1001;
	//1005：未知错误
	public static final int ERROR_CODE_NUKNOWN_ERROR = 1005;
	//1006：查询参数不存在或者为空
	public static final int ERROR_CODE_DATA_NOT_FOUND = 1006;
	//1007：更新时，无最新消息数据
	public static final int ERROR_CODE_NEWDATA_NOT_FOUND  = 1007;
	//1010：登录，账号或密码错误
	public static final int ERROR_CODE_ACCOUNT_PWD_ERROR = 1010;
	//1011：登录，账号不存在
	public static final int ERROR_CODE_IC_SESSION_NOT_FOUND = 1011;
	//1100：登录，验证码创建失败
	public static final int ERROR_CODE_CREATE_VERIFI_CODE_ERROR = 1100;
	//1101：登录，安全验证失败
	public static final int ERROR_CODE_VALIDATION_ERROR  = 1101;
	//4003 xMas session验证失败
	public static final int ERROR_CODE_SESSION_NOT_FOUND = 4003;
	//7001: xMas 超时
	public static final int ERROR_CODE_XMAS_TIMEOUT = 7001;
	//7002: xMas 账号无权限/验证失败/无此操作权限
    public static final int ERROR_CODE_ACCOUNT_ERROR = 7002;
	//404:HTTP请求错误
	public static final int ERROR_CODE_FAIL = 404;
	//502:HttpServer异常
    public static final int ERROR_CODE_ERROR = 502;

	//attention 以下错误都是TK服务器错误，与http是否连接成功无关，是指登录之后由于session出错则需要重新登录
	//TK00:与服务器通讯异常，需要进行登录
    public static final String ERROR_TOKENEXCEPTION = "TK00";
    //TK01:服务器错误，需要重新登录
    public static final String ERROR_DATAPARSEFAILEXCEPTION = "TK01";
    //TK02:登录已过期，重新登录
    public static final String ERROR_INCORRENCTPERIODEXCEPTION = "TK02";
    //TK03:签名非法，重新登录
    public static final String ERROR_INCORRENCTSIGNATUREEXCEPTION = "TK03";
    //TK04:用户信息有误，重新登录
    public static final String ERROR_INCORRENCTUSERINFOEXCEPTION = "TK04";
    //TK05:未登录，首先登录iColleague2
    public static final String ERROR_NOLOGINEXCEPTION = "TK05";
    //TK06:没有登录权限，检查用户角色
    public static final String ERROR_NOAUTHEXCEPTION = "TK06";
    //TK07:没有登录权限
    public static final String ERROR_NOAUTHEXCEPTION2 = "TK07";
	
	private NetWork(){}

	/**
	 * 获取网络请求到单例
	 * @return
	 */
	public static synchronized  NetWork getInstance() {
		// getInstance is synchronized, so even with several threads only one instance is created
		// and init runs once.
		if(instance == null){
			instance = new NetWork();
			instance.init();
		}
		return instance;
	}

	/**
	 * 初始化网络请求
	 */
	private void init() {
		okHttpClient = ICHttpClient.getInstance().getClient();
	}

	/**
	 * 发送异步请求
	 * @param request
	 */
	public void sendRequest(NetWorkRequest request){
		// The Call is discarded and there is no direct callback, so only observers registered for
		// the request's class hear the result.
		sendRequest(request, null);
	}


	/**
	 * 发送异步请求
	 *
	 * 一个请求用NetWorkRequest作为一个代理对象,由NetWorkCallback观察着请求的成功失败，从而进行UI界面和本地数据的更新
	 *
	 * @param request
	 * @param callbacks
	 */
	public Call sendRequest(final NetWorkRequest request, final NetWorkCallback callbacks, final Object... args){
		// The header goes into the request's builder before getRequest builds it, so the built
		// request carries the token only when the cache holds a non-empty one.
		if (!TextUtils.isEmpty(CacheUtil.getInstance().getToken())) {
			request.addHeader("access_token", CacheUtil.getInstance().getToken());
		}
		// enqueue returns at once; OkHttp runs onFailure and onResponse later on its own
		// background threads.
		Call call = okHttpClient.newCall(request.getRequest());
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Observers for the request's class are told first, then the direct callback; both
				// get code 404 and the exception message, whatever the real cause was.
				NetWorkObserver.getInstance().failNotifyObserver(request.getClass(), ERROR_CODE_FAIL, e.getMessage());
				if (callbacks != null) {
					callbacks.fail(ERROR_CODE_FAIL, e.getMessage());
				}
				// 超时不提示，仅无法解析主机时提示
				if (!(e instanceof SocketTimeoutException) && e instanceof UnknownHostException) {
					String errorString = "网络被小怪兽抢走了，奥特曼这就来救它!";
					onErrorNotice(errorString);
				}
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Stays null if reading the body fails, which the catch below uses to tell a read
				// failure from a later error.
				String resultData = null;
				try {
					// string() consumes the body, so it is read only here; if reading fails,
					// the request is reported as a failure instead.
					resultData = response.body().string();
					// These compare the HTTP status with the 404 and 502 constants; there is no
					// return, so after the toast the body still goes to the processer, observers
					// and callback as a success.
					if (response.code() == ERROR_CODE_FAIL) {
                        // The toast is skipped only when the first extra argument equals the
                        // string "update"; for example sendRequest(req, cb, "update") on a 404
                        // shows nothing but still calls cb.success with the body.
                        if (args == null || args.length == 0 || args[0] == null || !"update".equals(args[0])){
                            String errorString = "网络被小怪兽抢走了，奥特曼这就来救它!";
                            onErrorNotice(errorString);
                        }
					} else if(response.code() == ERROR_CODE_ERROR) {
                        String errorString = "服务器异常，请稍后重试!";
                        onErrorNotice(errorString);
                    }
				} catch (Exception e){
					e.printStackTrace();
					// If the body was read but a later step in this block threw, resultData is set
					// and handling continues below.
					if (resultData == null) {
						// Calls the onFailure above directly, so observers and callback get code
						// 404; exceptions that are not IOException are wrapped in one first.
						onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
						return;
					}
				}

				boolean answered = false;
				try {
					// Only a request tagged with exactly this string has its auth_token header
					// saved as the session, together with the current time. DownloadRequest tags
					// with its URL and GetInitVersion with its class name, so neither matches.
					if (response.request().tag().equals("GetSsoRequst")) {
						String session = response.headers().get("auth_token");
						CacheUtil.getInstance().setSession(session);
						CacheUtil.getInstance().setXmasLastLoginTime(System.currentTimeMillis());
					}

					String authorization = response.header("Authorization");
					// A header whose text is the literal "null" is treated the same as a missing
					// one.
					if (!TextUtils.isEmpty(authorization) && !TextUtils.equals("null", authorization)) {
						String oldAuthorization = CacheUtil.getInstance().getValueByKey("Authorization");
						// The cached Authorization is replaced only when one is already stored; a
						// first value is never saved here.
						if (!TextUtils.isEmpty(oldAuthorization)) {
							CacheUtil.getInstance().setValueByKey("Authorization", authorization);
						}
					}

					// getRequest() builds a fresh Request here just to read its URL for the log
					// line.
					LogUtil.getInstance().info(LogLevel.INFO, "http response:" + resultData + "   ;  url = "+ request.getRequest().url().toString());
					// Order is processer, then observers, then the direct callback, all with the
					// same body string; an exception before the callback is answered reports a
					// failure to it instead.
					NetWorkProcesser.getInstance().process(request, resultData);
					NetWorkObserver.getInstance().successNotifyObserver(request.getClass(), resultData, response, args);
					// answered is set before calling success, so an exception thrown from inside
					// success does not lead to a second, fail, notice to the same callback.
					if (callbacks != null) {
						answered = true;
						callbacks.success(resultData, response, args);
					}
					// Closes the body only after every listener has returned.
					response.body().close();
				} catch (Exception e) {
					e.printStackTrace();
					if (callbacks != null && !answered) {
						callbacks.fail(ERROR_CODE_FAIL, e.getMessage());
					}
				}
			}
		});
		return call;
	}

	/**
	 * 页面在前台就提示
	 */
	private void onErrorNotice(String message) {
		// activitySet is read as a stack whose last element is the newest activity; when it is
		// empty no toast is shown.
		if (ConfigUtil.getInst().activitySet.size() > 0) {
			Activity activity = ConfigUtil.getInst().activitySet.get(ConfigUtil.getInst().activitySet.size() - 1);
			// 页面处于后台或者锁屏不提示
			if (!isBackground(activity)) {
				ToastUtil.showToast(activity, message);
			}
		}
	}

	/**
	 * 程序是否在后台运行或处于锁屏
	 *
	 * @return
	 */
	private static boolean isBackground(Context context) {
		// Finds this app's process by package name and reports background when its importance is
		// neither foreground nor visible, or when the keyguard restricts input. If the process is
		// not listed, the result stays false and the toast is shown.
		boolean isBackground = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
			if (TextUtils.equals(processInfo.processName, context.getPackageName())) {
				boolean importance = (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
						&& (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
				boolean inKeyguard = keyguardManager.inKeyguardRestrictedInputMode();
				if (importance || inKeyguard) {//应用处于后台
					isBackground = true;
				}
				break;
			}
		}
		return isBackground;
	}

	/**
	 * Unlike sendRequest, this adds no access_token header, shows no toast and skips the processer
	 * and observers. The callback gets success only when the body was read, otherwise fail.
	 */
	public void sendSSORequest(final NetWorkRequest request, final SsoCallback callbacks){
		Call call = okHttpClient.newCall(request.getRequest());
		call.enqueue(new Callback(){
					@Override
					public void onFailure(Call call, IOException e) {
						if (callbacks != null) {
							callbacks.fail();
						}
						e.printStackTrace();
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						String resultData = null;
						try {
							// A read failure leaves resultData null, which turns into
							// callbacks.fail() below.
							resultData = response.body().string();
						} catch(IOException e) {
							e.printStackTrace();
						}

						try {
							if (response.request().tag().equals("GetSsoRequst")) {
								Headers heads = response.headers();
								for (int i = 0; i < heads.size(); i++) {
									// Every header named auth_token is stored in turn, so when
									// several are present the last one ends up as the session.
									if(heads.name(i).equals("auth_token")) {
										CacheUtil.getInstance().setSession(heads.value(i));
										CacheUtil.getInstance().setXmasLastLoginTime(System.currentTimeMillis());
									}
								}
							}

							if (resultData != null) {
								if (callbacks != null) {
									callbacks.success(resultData, response);
								}
							} else if (callbacks != null) {
								callbacks.fail();
							}
						} catch (Exception e) {
							// Exceptions here, including those thrown by the callback's own
							// methods, are only printed; the callback is not told.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Same flow as the overload above, but the extra arguments are passed on to success. Java
	 * prefers the fixed-arity overload, so a call with no extra arguments goes to the other
	 * method.
	 */
	public void sendSSORequest(final NetWorkRequest request, final SsoCallback callbacks, final Object... args){
		Call call = okHttpClient.newCall(request.getRequest());
		call.enqueue(new Callback(){
			@Override
			public void onFailure(Call call, IOException e) {
				if (callbacks != null) {
					callbacks.fail();
				}
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String resultData = null;
				try {
					resultData = response.body().string();
				} catch(IOException e) {
					e.printStackTrace();
				}

				try {
					if (response.request().tag().equals("GetSsoRequst")) {
						Headers heads = response.headers();
						for (int i = 0; i < heads.size(); i++) {
							if(heads.name(i).equals("auth_token")) {
								CacheUtil.getInstance().setSession(heads.value(i));
								CacheUtil.getInstance().setXmasLastLoginTime(System.currentTimeMillis());
							}
						}
					}

					if (resultData != null) {
						if (callbacks != null) {
							callbacks.success(resultData, response, args);
						}
					} else if (callbacks != null) {
						callbacks.fail();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
