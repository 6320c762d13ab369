/*
 * Builds an authenticated JSON POST that asks for one page of the recommended information list.
 * The constructor serialises the paging values and posts them to the recommend URL from
 * BLDZInformationApi. It adds the token and an api-ver header, and getRequest builds the result
 * from the stored builder.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZInformationApi;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZInformationRecommendListRequest implements NetWorkRequest {

	
	private Request.Builder rqtBuilder;
	
	public BLDZInformationRecommendListRequest(int pageNum , int pageSize) {
		JSONObject object = new JSONObject();
		try {
			// Both values are sent as JSON numbers, exactly as passed, with no range check. For
			// example, (1, 20) sends {"pageSize":20,"pageNum":1}.
			object.put("pageSize",pageSize);
			object.put("pageNum",pageNum);

			Log.i("获取推荐列表请求数据：",object.toString());

			RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
			rqtBuilder = new Request.Builder().url(BLDZInformationApi.getInformationRecommendUrl()).post(formBody).tag(getClass().getSimpleName());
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
