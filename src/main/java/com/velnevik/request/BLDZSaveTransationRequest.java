/*
 * Wraps a caller-built JSONObject in a JSON POST to the configured save-transaction URL and
 * attaches the cached token as Authorization. getRequest and addHeader both act on the builder
 * made here, so they need a constructor that completed without an exception.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZSaveTransationRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	public BLDZSaveTransationRequest(JSONObject param) {
		try {
			MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
			// The tag is the simple class name, shared by every request from this class.
			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getSaveTransactionUrl()).post(body).tag(getClass().getSimpleName());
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
