/*
 * Builds a JSON POST to the configured home-search URL whose body holds only empId, and attaches
 * the cached token as Authorization. getRequest then builds the OkHttp Request from that builder.
 */
package com.velnevik.request;

import android.content.Context;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * <p>
 * describe:查询首页
 * <p>
 */
public class BLDZSearchHomeRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	public BLDZSearchHomeRequest(String empId, Context context) {
		try {
			MultipartBody.Builder builder = new MultipartBody.Builder();
			JSONObject param = new JSONObject();
			// A null empId is sent as an empty string, so the empId key is always present. Without
			// this, org.json's put would drop a null value.
			if (empId != null) {
				param.put("empId", empId);
			} else {
				param.put("empId", "");
			}
			MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
			// The JSON is serialized once here, so the body does not change after construction.
			RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getQuerySearchHomeUrl()).post(body).tag(getClass().getSimpleName());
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
