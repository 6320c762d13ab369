/*
 * Builds an authenticated POST that sends a release id to the detail-page follow URL; unlike the
 * unfollow request, it adds no api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/***********************************
 * 描述:详情页面关注接口
 */
public class BLDZInforNewDetailsFocusOn implements NetWorkRequest {
	private Request.Builder rqtBuilder;

	public BLDZInforNewDetailsFocusOn(String releaseId) {
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
				releaseId);
		// The tag is the simple class name, so calls built from this request can be picked out by
		// that tag through OkHttp.
		rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getInforNewDetailsFocusOn()).post(requestBody)
				.tag(getClass().getSimpleName());
		// This must run after the builder is assigned, because addHeader writes straight into
		// rqtBuilder.
		addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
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
