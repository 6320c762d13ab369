/*
 * Posts a JSON string to a caller-given URL with Authorization and api-ver headers. The argument
 * order is url, then body.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZFindConertRequest implements NetWorkRequest{
	private Request.Builder rqtBuilder;

	public BLDZFindConertRequest(String url, String value) {
		try {
			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			// The value must already be serialized JSON. A null value throws on toString inside
			// the try and is only printed.
			RequestBody body = RequestBody.create(JSON, value.toString());

			// Tagged with the bare class name, unlike BLDZFindRequest, which appends a caller
			// suffix.
			rqtBuilder = new Request.Builder().url(url).post(body).tag(getClass().getSimpleName());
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
