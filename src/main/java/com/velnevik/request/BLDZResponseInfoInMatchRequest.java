/*
 * Builds a JSON POST that asks the configured response-info endpoint for one page of results for
 * an intention. Parameters go into a JSONObject first, then into the body, and the token and
 * api-ver headers follow.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BLDZResponseInfoInMatchRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	public BLDZResponseInfoInMatchRequest(String intentionId, String responseStatus, int pageNum) {
		JSONObject param = new JSONObject();
		try {
			param.put("intentionId", intentionId);
			param.put("pageNum", pageNum);
		} catch (JSONException e1) {
			// A JSONException here is printed and the second block still runs, sending whatever
			// keys were already added.
			e1.printStackTrace();
		}
		// A separate try, so a failure while filling param does not stop the request from being
		// built.
		try {
			MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getResponseInfoRequest()).post(body).tag(getClass().getSimpleName());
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
