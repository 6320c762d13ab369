/*
 * Sends a caller-built JSONObject as a JSON POST to the configured save-commodity URL with only
 * the Authorization header. No api-ver header is set here, though addHeader can add one before
 * getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZSaveCommodityRequest implements NetWorkRequest {
	private Request.Builder rqtBuilder;

	public BLDZSaveCommodityRequest(JSONObject param) {
		try {
			MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getSaveCommodityUrl()).post(body).tag(getClass().getSimpleName());
			addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Request getRequest() {
		// build() copies the builder's current URL, body, tag and headers into a new Request.
		return rqtBuilder.build();
	}

	@Override
	public void addHeader(String name, String value) {
		rqtBuilder.addHeader(name, value);
	}

}
