/*
 * Sends a caller-built JSON filter object as a POST to the fast-filter list URL from
 * BLDZConfigUtil, with an Authorization header only.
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
 * 快条件查询
 */

public class BLDZFastFilterSearchRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	/**
	 * The object's current contents are serialized at construction, so later changes to it do not
	 * reach the body.
	 */
	public BLDZFastFilterSearchRequest(JSONObject object) {
		try {

			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(JSON, object.toString());

			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getFastFilterListUrl()).post(body)
					.tag(getClass().getSimpleName());
			// No api-ver header is added; a caller that needs one calls addHeader before
			// getRequest.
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
	public void addHeader(String key, String value) {
		rqtBuilder.addHeader(key, value);
	}
}
