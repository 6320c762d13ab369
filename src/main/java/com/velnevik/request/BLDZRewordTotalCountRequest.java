/*
 * Builds a JSON POST that takes no caller input. Its body always holds status "30" and goes to the
 * URL from BLDZInformationApi with the token and api-ver headers, so every instance sends the same
 * body.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZRewordTotalCountRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	public BLDZRewordTotalCountRequest() {
		JSONObject param = new JSONObject();
		try {
			param.put("status","30");
			MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
			// The tag is the simple class name, so every call made from this class carries the
			// same OkHttp tag.
			rqtBuilder = new Request.Builder().url(BLDZInformationApi.getRewordAmountUrl()).post(body).tag(getClass().getSimpleName());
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
	public void addHeader(String name, String value) {
		rqtBuilder.addHeader(name, value);
	}


}
