/*
 * Posts a caller-built registration JSON object to the enterprise register URL from
 * BLDZConfigUtil.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZEnterpriseRegisterRequest implements NetWorkRequest{

	private Request.Builder rqtBuilder;

	/**
	 * registerJson is serialized with toString at construction, so later edits to the object do
	 * not change the body. A null argument throws inside the try and is only printed.
	 */
	public BLDZEnterpriseRegisterRequest(JSONObject registerJson) {
		try {
			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(JSON, registerJson.toString());

			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getEnterpriseRegisterUrl()).post(body)
					.tag(getClass().getSimpleName());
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
