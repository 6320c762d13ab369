package com.velnevik.icolleague2.utils.net;

import okhttp3.Response;

/**
 * 单点登录请求的回调，由 NetWork.sendSSORequest 在 OkHttp 的工作线程上调用。
 */
public interface SsoCallback {

	/**
	 * 服务器有返回
	 */
	void success(String responseString, Response response, Object... args);

	/**
	 * 网络请求失败
	 */
	void fail();
}
