/*
 * Builds a multipart form POST that carries one keyword field to the common-list search URL from
 * BLDZContactsApi. No headers are added here, so a caller that needs the token must call addHeader
 * before getRequest.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZContactsApi;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZSearchCommonListRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	public BLDZSearchCommonListRequest(String keyword) {
		try {
			// The builder is set to yield multipart/form-data. build() needs at least one
			// part, and keyword supplies it.
			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
			builder.addFormDataPart("keyword", keyword);
			RequestBody body = builder.build();
			// The multipart body supplies its own content type and boundary, so no Content-Type
			// header is set.
			rqtBuilder = new Request.Builder().url(BLDZContactsApi.getSearchCommonListUrl()).post(body).tag(getClass().getSimpleName());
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
