/*
 * Builds a POST to the shop-lite resource URL with a JSON filter body of customer id and
 * bigTypeArr. The two constructors differ only in paging. Each one fills a single builder,
 * getRequest builds from it, and only an Authorization header is attached.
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

public class BLDZEnterpriseShopLiteResourceRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	/**
	 * This form always asks for the first page of ten: the body carries pageNum 1 and pageSize 10
	 * alongside customerId and bigTypeArr.
	 */
	public BLDZEnterpriseShopLiteResourceRequest(String customerId, String tradeName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("customerId", customerId);
			jsonObject.put("pageNum", 1);
			jsonObject.put("pageSize", 10);
			jsonObject.put("bigTypeArr", tradeName);

			Log.i("请求类：", jsonObject.toString());
			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(JSON, jsonObject.toString());

			rqtBuilder = new Request.Builder().url(
					BLDZConfigUtil.getInst().getEnterpriseShopLiteResourceUrl()).post(
					body).tag(getClass().getSimpleName());
			addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The caller picks pageSize, and no pageNum key is sent at all.
	 */
	public BLDZEnterpriseShopLiteResourceRequest(String customerId, String tradeName, int pagesize) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("customerId", customerId);
			jsonObject.put("pageSize", pagesize);
			jsonObject.put("bigTypeArr", tradeName);

			Log.i("请求类：", jsonObject.toString());
			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			RequestBody body = RequestBody.create(JSON, jsonObject.toString());

			rqtBuilder = new Request.Builder().url(
					BLDZConfigUtil.getInst().getEnterpriseShopLiteResourceUrl()).post(
					body).tag(getClass().getSimpleName());
			// Unlike most enterprise requests here, neither constructor adds an api-ver header.
			addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Request getRequest() {
		// build() takes a fresh snapshot on each call, so a header added through addHeader after
		// one call appears only in later Request objects.
		return rqtBuilder.build();
	}

	@Override
	public void addHeader(String key, String value) {
		rqtBuilder.addHeader(key, value);
	}
}
