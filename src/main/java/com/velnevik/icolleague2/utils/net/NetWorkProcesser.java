/*
 * Lazily created singleton that NetWork.sendRequest hands every request and its response body to,
 * ahead of the observers and the direct callback.
 */
package com.velnevik.icolleague2.utils.net;

/**
 * 此类是网络数据处理类，所有的请求返回数据都将传到此类
 * 
 */
public class NetWorkProcesser {

	private static NetWorkProcesser instance;

	private NetWorkProcesser() {
	}

	/**
	 * 创建一个单例
	 * @return
     */
	public synchronized static NetWorkProcesser getInstance() {
		if (instance == null) {
			instance = new NetWorkProcesser();
		}
		return instance;
	}

	/**
	 * 此处将请求对象和返回的数据传过来，可以通过统一的逻辑处理数据
	 * @param request
	 * @param resultData
     */
	public void process(NetWorkRequest request, String resultData) {
	}

}
