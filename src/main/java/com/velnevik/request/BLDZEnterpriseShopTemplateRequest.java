/*
 * Builds a POST for the enterprise shop template URL. Its JSON body names a content code and a
 * store, and can also carry a banner type in ext1. Both constructors attach Authorization and
 * api-ver headers, and getRequest builds from the stored builder.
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

public class BLDZEnterpriseShopTemplateRequest implements NetWorkRequest{

	private Request.Builder rqtBuilder;

	/**
	 * Its field set matches the keys the constructors put into the body; its toString prints
	 * contentCode and storeId.
	 */
	class ShopStoreTemplateContentVO{
		public String contentCode;
		public String storeId;
		public String ext1;

		@Override
		public String toString() {
			return "ShopStoreTemplateContentVO{" +
					"contentCode='" + contentCode + '\'' +
					", storeId='" + storeId + '\'' +
					'}';
		}
	}

	/**
	 * Builds a two-key body: contentCode "A" and storeId "7" give
	 * {"contentCode":"A","storeId":"7"}. The body is logged before it is sent.
	 */
	public BLDZEnterpriseShopTemplateRequest(String contentCode,String storeId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("contentCode", contentCode);
			jsonObject.put("storeId", storeId);

			Log.i("请求类：", jsonObject.toString());
			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(JSON, jsonObject.toString());

			rqtBuilder = new Request.Builder().url(
					BLDZConfigUtil.getInst().getEnterpriseShopTemplate()).post(
					body).tag(getClass().getSimpleName());
			addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
			addHeader("api-ver","5.26");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds bannerType under ext1 and, unlike the two-argument form, does not log the body. A null
	 * bannerType leaves ext1 out, because put with null removes the key.
	 */
	public BLDZEnterpriseShopTemplateRequest(String contentCode,String storeId,String bannerType) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("contentCode", contentCode);
			jsonObject.put("storeId", storeId);
			jsonObject.put("ext1", bannerType);

			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(JSON, jsonObject.toString());

			rqtBuilder = new Request.Builder().url(
					BLDZConfigUtil.getInst().getEnterpriseShopTemplate()).post(
					body).tag(getClass().getSimpleName());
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
