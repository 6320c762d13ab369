/*
 * Posts a caller-built JSON object to the forgot-password set-new-password URL from
 * BLDZConfigUtil.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 找回密码 设置新密码请求
 */

public class BLDZForgotPasswordSetPasswordRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	/**
	 * Unlike most requests in this package, no Authorization or api-ver header is attached here,
	 * so any needed header must come through addHeader. Setup exceptions are printed and
	 * swallowed.
	 */
	public BLDZForgotPasswordSetPasswordRequest(JSONObject jsonObject) {
		try {

			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(JSON, jsonObject.toString());

			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getForgetPasswordSetNewPasswordUrl()).post(body)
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
