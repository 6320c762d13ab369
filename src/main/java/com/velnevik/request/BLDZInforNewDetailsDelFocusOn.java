/*
 * Builds an authenticated POST that sends a release id to the detail-page unfollow URL from
 * BLDZConfigUtil, and adds a fixed api-ver header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/***********************************
 * 描述:详情页面取消关注接口
 */
public class BLDZInforNewDetailsDelFocusOn implements NetWorkRequest {
	/**
	 * Holds the URL, body, tag and headers; every getRequest call builds its Request from this
	 * builder.
	 */
	private Request.Builder rqtBuilder;

	public BLDZInforNewDetailsDelFocusOn(String releaseId) {
		// The body is the releaseId text itself, not wrapped in a JSON object, even though it is
		// sent with a JSON content type.
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
				releaseId);
		rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getInforNewDetailsDelFocusOn()).post(requestBody)
				.tag(getClass().getSimpleName());
		addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
		addHeader("api-ver", "5.26");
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
