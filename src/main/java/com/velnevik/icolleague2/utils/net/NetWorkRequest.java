package com.velnevik.icolleague2.utils.net;

import okhttp3.Request;

/**
 * 网络请求代理对象：每个请求类持有一个 Request.Builder，NetWork 通过 getRequest() 取出 OkHttp 请求发送，
 * 发送前可用 addHeader 追加请求头（如 access_token）。
 */
public interface NetWorkRequest {

	/**
	 * 由请求类的 Builder 生成要发送的 OkHttp 请求
	 */
	Request getRequest();

	/**
	 * 追加一个请求头
	 */
	void addHeader(String key, String value);
}
