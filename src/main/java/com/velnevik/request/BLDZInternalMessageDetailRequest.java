/*
 * Builds an authenticated POST for the details of an internal message. The empId string is the
 * entire body. The request goes to the URL from BLDZConfigUtil's single instance with only the
 * Authorization header, and getRequest builds from the stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZInternalMessageDetailRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;
	
	public BLDZInternalMessageDetailRequest(String empId) {
		 JSONObject object = new JSONObject();
			try {
				// The empId text is sent unchanged as the whole body under a JSON media type. It
				// is not wrapped in a JSON object.
				RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), empId);
				rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getInternalMessageDetail()).post(formBody).tag(getClass().getSimpleName());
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
