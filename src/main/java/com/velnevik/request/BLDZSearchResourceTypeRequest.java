/*
 * Builds a JSON POST with one customerId key to the URL from BLDZConfigUtil.getAllGoodsType and
 * attaches the cached token as Authorization. getRequest builds from this builder, so it needs the
 * constructor to have finished without an exception.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * <p>
 * label：查询联动资源、品类、类目
 * <p>
 */
public class BLDZSearchResourceTypeRequest implements NetWorkRequest {
	private Request.Builder rqtBuilder;

	public BLDZSearchResourceTypeRequest(String customerId) {
		try {
			JSONObject param = new JSONObject();
			// A null customerId drops the key, since org.json's put removes a name given a null
			// value.
			param.put("customerId",customerId);
			MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, param.toString());
			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getAllGoodsType()).post(body).tag(getClass().getSimpleName());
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
		rqtBuilder.addHeader(name, value);
	}

}
