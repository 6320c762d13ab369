/*
 * Builds a paged resource-list POST and sends it to the shop-lite resource URL from
 * BLDZConfigUtil, with Authorization and api-ver headers. Its JSON body is assembled from the
 * constructor arguments.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZEnterprisePinTuanShopLiteResourceRequest implements NetWorkRequest{

	private Request.Builder rqtBuilder;

	/**
	 * Unlike BLDZEnterpriseShopLiteResourceRequest, this body has no pageNum and adds publishType.
	 * A null String argument is left out of the JSON because JSONObject.put removes a key whose
	 * value is null.
	 */
	public BLDZEnterprisePinTuanShopLiteResourceRequest(String customerId, String tradeName, int pagesize,String publishType) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("customerId", customerId);
			jsonObject.put("pageSize", pagesize);
			jsonObject.put("bigTypeArr", tradeName);
			jsonObject.put("publishType", publishType);

			Log.i("请求类：", jsonObject.toString());
			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(JSON, jsonObject.toString());

			// This uses the same endpoint as BLDZEnterpriseShopLiteResourceRequest; the
			// simple-class-name tag tells the two apart.
			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getEnterpriseShopLiteResourceUrl()).post(body)
					.tag(getClass().getSimpleName());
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
