/*
 * Builds an authenticated POST that adds an invoice. The caller builds the complete JSON body,
 * which is posted to the add-invoice URL from BLDZConfigUtil's single instance with the token and
 * api-ver headers. getRequest builds from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZInvoiceAddRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	public BLDZInvoiceAddRequest(JSONObject obj) {
		RequestBody formBody;
		try {
			// This class adds no fields and checks none. Whatever obj.toString() produces is sent
			// verbatim, so the caller decides every field.
			formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getAddInvoiceUrl()).post(formBody).tag(getClass().getSimpleName());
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
	public void addHeader(String key, String value) {
		rqtBuilder.addHeader(key, value);
	}
}
