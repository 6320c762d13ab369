/*
 * Builds an authenticated JSON POST for one page of internal messages for a receiver. The
 * constructor puts the receiver id and paging into JSON and posts them to the internal-message URL
 * from BLDZConfigUtil's single instance with the Authorization header. getRequest builds from the
 * stored builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZInternalMessageRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;
	
	public BLDZInternalMessageRequest(String receiverId ,int pageNum) {
		 JSONObject object = new JSONObject();
			try {
				object.put("receiverId", receiverId);
				object.put("pageNum", pageNum);
				// The page size is always 10, and callers cannot change it. For example, ("u1", 3)
				// sends {"receiverId":"u1","pageNum":3,"pageSize":10}.
				object.put("pageSize", 10);
				
				RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
				rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getInternalMessage()).post(formBody).tag(getClass().getSimpleName());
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
