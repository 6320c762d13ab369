/*
 * Builds a JSON POST to the configured reward-user-info URL for one infoId, with status fixed at
 * "30", then adds the token and api-ver headers. getRequest builds the OkHttp Request from that
 * builder.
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
 * dese:悬赏直接成交-选择用户
 * <p>
 */
public class BLDZRewardUserInfoRequest implements NetWorkRequest{
	private Request.Builder rqtBuilder;

	public BLDZRewardUserInfoRequest(String infoId) {
		JSONObject param = new JSONObject();
		try {
			param.put("infoId",infoId);
			// Status is put as the string "30", not a number, so the JSON holds a quoted value.
			param.put("status","30");
			MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getRewardUserInfoUrl()).post(body).tag(getClass().getSimpleName());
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
