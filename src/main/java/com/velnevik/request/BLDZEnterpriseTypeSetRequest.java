/*
 * Posts a caller-built JSON object to the URL from getEnterpriseCertifiedUrl, with Authorization
 * and api-ver headers, using the same builder pattern as the other requests.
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
 * 机构类目设置
 */

public class BLDZEnterpriseTypeSetRequest implements NetWorkRequest{

	private Request.Builder rqtBuilder;

	/**
	 * The object is turned into text once, here. Any exception during setup is printed and not
	 * rethrown, so a failure shows only in the log.
	 */
	public BLDZEnterpriseTypeSetRequest(JSONObject jsonObject) {
		try {
			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(JSON, jsonObject.toString());

			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getEnterpriseCertifiedUrl()).post(body)
					.tag(getClass().getSimpleName());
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
