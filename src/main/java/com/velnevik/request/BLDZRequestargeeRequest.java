/*
 * Builds an authenticated JSON POST to a URL the caller passes in. The constructor serializes
 * param once, then adds the token and api-ver headers. addHeader can append more headers before
 * getRequest builds the result.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZRequestargeeRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	public BLDZRequestargeeRequest(JSONObject param, String url) {
		try {
			MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
			rqtBuilder = new Request.Builder().url(url).post(body).tag(getClass().getSimpleName());
			addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
			addHeader("api-ver","5.26");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Request getRequest() {
		// Builds a fresh Request on each call, so headers added after an earlier build show only
		// in later builds.
		return rqtBuilder.build();
	}

	@Override
	public void addHeader(String name, String value) {
		rqtBuilder.addHeader(name, value);
	}

}
