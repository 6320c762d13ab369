/*
 * Prepares an authenticated JSON POST of a caller-built parameter object to a caller-given URL.
 * Only the Authorization header is set, and getRequest builds the request on demand.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZSaveIntentionRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	public BLDZSaveIntentionRequest(JSONObject param, String url) {
		try {
			MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
			// url, post and tag are set before addHeader, which relies on rqtBuilder already
			// existing.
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
	public void addHeader(String name, String value) {
		rqtBuilder.addHeader(name, value);
	}

}
