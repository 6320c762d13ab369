/*
 * Builds an authenticated POST to the internal-message Yd URL from BLDZConfigUtil's single
 * instance. The id string is the whole body. Only the Authorization header is added, and
 * getRequest builds from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BLDZInternalMessageYdRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;
	
	public BLDZInternalMessageYdRequest(String id) {
		 RequestBody formBody;
			try {
				// The id text becomes the complete body under a JSON media type, with no JSON
				// wrapping.
				formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), id);
				rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getInternalMessageYd()).post(formBody).tag(getClass().getSimpleName());
				addHeader("Authorization", BLDZCacheUtil.getToken( "icry_token"));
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
