/*
 * Builds a forward-post POST to a caller URL with an Authorization header. Its JSON body wraps the
 * forwarding text and the parent post id together with fixed type and isForward markers.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 转发请求
 */

public class BLDZForwardPostRequest implements NetWorkRequest{

	private Request.Builder rqtBuilder;

	/**
	 * A null content or postParentId removes that key from the body, because JSONObject.put drops
	 * null values.
	 */
	public BLDZForwardPostRequest(String content, String postParentId, String url) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("content", content);
			jsonObject.put("postParentId", postParentId);
			// The two markers use different JSON types: type is the number 2, while isForward is
			// the string "1".
			jsonObject.put("type",2);
			jsonObject.put("isForward","1");

			Log.i("转发动态请求：", jsonObject.toString());
			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(JSON, jsonObject.toString());

			rqtBuilder = new Request.Builder().url(url).post(body).tag(getClass().getSimpleName());
			addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
