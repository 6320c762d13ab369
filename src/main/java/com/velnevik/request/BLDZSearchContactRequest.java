/*
 * Sends keyword as a URL-encoded form POST to the contacts search URL with the cached token as
 * Authorization. The request is handed out through getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZContactsApi;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZSearchContactRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	public BLDZSearchContactRequest(String keyword) {
		try {
			FormBody.Builder builder = new FormBody.Builder();
			// FormBody percent-encodes the name and value, so keyword may hold spaces or non-ASCII
			// text.
			builder.add("keyword", keyword);
			RequestBody body = builder.build();
			rqtBuilder = new Request.Builder().url(BLDZContactsApi.getSearchContactsUrl()).post(body).tag(getClass().getSimpleName());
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
		rqtBuilder.addHeader(name,value);
	}

}
