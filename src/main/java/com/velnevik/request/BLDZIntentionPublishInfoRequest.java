/*
 * Builds an authenticated JSON POST carrying one intention id to a URL the caller supplies. The
 * same class can therefore target any endpoint that takes this body. It adds only the
 * Authorization header, and getRequest builds from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZIntentionPublishInfoRequest implements NetWorkRequest
{
	private Request.Builder rqtBuilder;

	public BLDZIntentionPublishInfoRequest(String response, String intentionId, String url) {
		RequestBody formBody;
		try {
			JSONObject obj = new JSONObject();
			// Only intentionId goes into the body, giving {"intentionId":"..."}.
			obj.put("intentionId", intentionId);

			formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
			// The URL argument is used as is, and no api-ver header is added.
			rqtBuilder = new Request.Builder().url(url).post(formBody).tag(getClass().getSimpleName());
			addHeader("Authorization", BLDZCacheUtil.getToken( "icry_token"));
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
