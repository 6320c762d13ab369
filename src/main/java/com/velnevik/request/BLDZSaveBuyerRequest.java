/*
 * Wraps a caller-built JSONObject as a JSON POST to the configured save-buyer URL and adds the
 * token and api-ver headers. param is turned into text once in the constructor, so changes to it
 * afterwards do not reach the body.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * <p>
 * dese:买卖双方登记
 * <p>
 */
public class BLDZSaveBuyerRequest implements NetWorkRequest{

	private Request.Builder rqtBuilder;

	public BLDZSaveBuyerRequest(JSONObject param) {
		try {
			MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
			// A null param throws here and the catch prints it, so rqtBuilder stays unset.
			RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getSaveBuyerUrl()).post(body).tag(getClass().getSimpleName());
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
