/*
 * Builds an authenticated POST that asks for the full details of one intention. The id string is
 * the whole request body. The request goes to the URL from BLDZConfigUtil's single instance, with
 * the token and api-ver headers, and getRequest builds it from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZIntentionAllInfoRequest implements NetWorkRequest{

	private Request.Builder rqtBuilder;

	public BLDZIntentionAllInfoRequest(String id) {
		RequestBody formBody;
		try {
			// The id is not wrapped in JSON. Its text is sent as the entire body under a JSON
			// media type, so the caller must pass exactly what the server expects as the body.
			formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), id);
			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getIntentionAllItemRequest()).post(formBody).tag(getClass().getSimpleName());
			addHeader("Authorization", BLDZCacheUtil.getToken( "icry_token"));
			addHeader("api-ver", "5.26");
		}
		catch (Exception e)
		{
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
