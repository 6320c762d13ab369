/*
 * Posts a caller-built JSONObject to the save-intention-response URL from BLDZConfigUtil, with the
 * cached token as Authorization. The URL is read from the config singleton at construction, so
 * later config changes do not reach an existing instance.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZSaveIntentionResponseRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	public BLDZSaveIntentionResponseRequest(JSONObject param) {
		try {
			MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getSaveIntentionResponseUrl()).post(body).tag(getClass().getSimpleName());
			// Must follow the builder assignment above, because addHeader writes to rqtBuilder.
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
