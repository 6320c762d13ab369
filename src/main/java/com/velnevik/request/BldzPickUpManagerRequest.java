/*
 * Builds an authenticated OkHttp POST for one page of pick-up or take-up management records. The
 * URL is chosen from a type string, and the page number is sent as JSON.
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
 * 提货申请管理
 */
public class BldzPickUpManagerRequest implements NetWorkRequest {
	private Request.Builder rqtBuilder;

	public BldzPickUpManagerRequest(int pageNum, String type) {
		// Only "1" (the pick-up manager URL) and "2" (the take-up manager URL) select a URL. Any
		// other type, including null, leaves the URL empty; OkHttp's url() rejects it, and the
		// catch leaves rqtBuilder null.
		String URL = "";
		if ("1".equals(type)) {
			URL = BLDZConfigUtil.pickUpManager();
		} else if ("2".equals(type)) {
			URL = BLDZConfigUtil.takeUpManager();
		}
		try {
			JSONObject jsonObject = new JSONObject();
			// pageNum is sent as a JSON number, e.g. 2 gives {"pageNum":2}.
			jsonObject.put("pageNum", pageNum);
			RequestBody rBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
					jsonObject.toString());
			rqtBuilder = new Request.Builder().url(URL).post(rBody).tag(this.getClass().getSimpleName());
			addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
		} catch (Exception r) {
			r.printStackTrace();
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
