/*
 * Builds an authenticated POST that deletes an invoice. The id string is the entire body. The
 * request goes to the delete-invoice URL from BLDZConfigUtil's single instance with only the
 * Authorization header, and getRequest builds from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZInvoiceDeleteRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	public BLDZInvoiceDeleteRequest(String id) {
		RequestBody formBody;
		try {
			// The id is sent as raw body text, not wrapped in a JSON object, even though the media
			// type says JSON.
			formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), id);
			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getDeleteInvoiceUrl()).post(formBody).tag(getClass().getSimpleName());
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
	public void addHeader(String key, String value) {
		rqtBuilder.addHeader(key, value);
	}
}
