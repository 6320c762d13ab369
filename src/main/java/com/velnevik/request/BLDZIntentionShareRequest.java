/*
 * Builds an authenticated JSON POST that fetches share information for one intention. The
 * constructor wraps the id as intentionId and posts it to the share URL from BLDZConfigUtil's
 * single instance. It adds the token and api-ver headers, and getRequest builds from the stored
 * builder.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZIntentionShareRequest implements NetWorkRequest
{

	private Request.Builder rqtBuilder;

	public BLDZIntentionShareRequest(String id) {
		RequestBody formBody;
		try {
			JSONObject obj = new JSONObject();
			// The id is wrapped in a JSON object here, unlike the all-info request, which sends
			// its id as the raw body. For example, "42" becomes {"intentionId":"42"}.
			obj.put("intentionId", id);

			formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getIntentionShareInfoUrl()).post(formBody).tag(getClass().getSimpleName());
			addHeader("Authorization", BLDZCacheUtil.getToken( "icry_token"));
			addHeader("api-ver", "5.26");
		}
		catch (Exception e)
		{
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
