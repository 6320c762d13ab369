/*
 * Builds POST requests for a caller-chosen URL from either a JSON object or a raw JSON string,
 * always with Authorization and api-ver headers. The tag is the class name plus a caller suffix,
 * so separate requests of this class can be told apart.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 发现界面的请求定制类
 */

public class BLDZFindRequest implements NetWorkRequest{

	private Request.Builder rqtBuilder;

	public BLDZFindRequest(String tag, String url, JSONObject jsonObject) {
		try {

			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(JSON, jsonObject.toString());

			// Tag example: the tag "List" gives "BLDZFindRequestList", and a null tag gives
			// "BLDZFindRequestnull" through string concatenation.
			rqtBuilder = new Request.Builder().url(url).post(body).tag(getClass().getSimpleName()+ tag);
			addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
			addHeader("api-ver","5.26");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works like the JSONObject form, except that value is used as the body text unchanged.
	 */
	public BLDZFindRequest(String tag, String url, String value) {
		try {

			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(JSON, value);

			rqtBuilder = new Request.Builder().url(url).post(body).tag(getClass().getSimpleName()+ tag);
			addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
			addHeader("api-ver","5.26");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Request getRequest() {
		return rqtBuilder.build();
	}

	@Override
	public void addHeader(String key, String value) {
		rqtBuilder.addHeader(key, value);
	}
}
