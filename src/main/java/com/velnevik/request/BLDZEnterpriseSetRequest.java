/*
 * Posts a ready-made JSON string to the enterprise set-all-list URL, with Authorization and
 * api-ver headers attached at construction.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 机构设置
 */

public class BLDZEnterpriseSetRequest implements NetWorkRequest{

	private Request.Builder rqtBuilder;

	/**
	 * The json text is used as the body unchanged, so the caller must pass serialized JSON.
	 */
	public BLDZEnterpriseSetRequest(String json) {
		try {
			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(JSON, json);

			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getEnterpriseSetAllListUrl()).post(body)
					.tag(getClass().getSimpleName());

			// Headers go through addHeader, which appends rather than replaces, so adding the same
			// key again sends both values.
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
