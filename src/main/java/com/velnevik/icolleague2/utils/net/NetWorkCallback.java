package com.velnevik.icolleague2.utils.net;

import okhttp3.Response;

/**
 * 网络请求回调：NetWork 与 NetWorkObserver 在 OkHttp 的工作线程上调用，界面更新需自行切回主线程。
 */
public interface NetWorkCallback {

	/**
	 * 请求成功（服务器有返回）
	 * @param responseString 返回的字符串
	 * @param response OkHttp 的返回，可通过 response.request().tag() 区分请求
	 * @param args 发送请求时传入的附加参数
	 */
	void success(String responseString, Response response, Object... args);

	/**
	 * 请求失败
	 * @param errorCode 错误码，见 NetWork 中的 ERROR_CODE_*
	 * @param message 错误信息
	 * @param args 附加参数
	 */
	void fail(int errorCode, String message, Object... args);
}
