package com.velnevik.util;

import com.google.gson.Gson;
import com.velnevik.bean.BldzOrderDetail;
import com.velnevik.bean.BldzPlatformListBean;
import com.velnevik.bean.BldzTopSpecialBean;
import com.velnevik.bean.BldzTransationBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers that unwrap the "data" field of server responses into beans.
 */
public class JsonFormatUtils {
	// 处理置顶消息
	public static List<BldzTopSpecialBean> getTopSpecialBean(String jsonCode) {
		List<BldzTopSpecialBean> mData = new ArrayList<BldzTopSpecialBean>();
		Gson gson = new Gson();
		try {
			// "data" must hold a JSON array; on a JSONException the items parsed so far are
			// returned, so the list may be partial or empty but never null.
			JSONObject jso = new JSONObject(jsonCode);
			String data = jso.getString("data");
			JSONArray jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject mjso = jsonArray.getJSONObject(i);
				BldzTopSpecialBean bldzTopSpecialBean = gson.fromJson(mjso.toString(), BldzTopSpecialBean.class);
				mData.add(bldzTopSpecialBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mData;
	}

	// 获得平台数据
	public static List<BldzPlatformListBean> getPlatformList(String responseString) {
		// Same shape as getTopSpecialBean: a partial or empty list on a parse error.
		List<BldzPlatformListBean> mData = new ArrayList<BldzPlatformListBean>();
		Gson gson = new Gson();
		try {
			JSONObject jso = new JSONObject(responseString);
			String data = jso.getString("data");
			JSONArray jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject mjso = jsonArray.getJSONObject(i);
				BldzPlatformListBean bean = gson.fromJson(mjso.toString(), BldzPlatformListBean.class);
				mData.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mData;
	}

	// 获得页码
	public static int getPageCount(String responseString) {
		// Stays 1 when the body is not JSON or has no integer pageCount.
		int pageCount = 1;
		try {
			JSONObject jso = new JSONObject(responseString);
			pageCount = jso.getInt("pageCount");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pageCount;
	}

	// 转换交易数据
	public static BldzTransationBean transformTransation(String data) {
		Gson gson = new Gson();

		// Stays null when the body or its "data" field cannot be read.
		BldzTransationBean bean = null;

		try {
			JSONObject jso = new JSONObject(data);
			String beanString = jso.getString("data");
			bean = gson.fromJson(beanString, BldzTransationBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 拆解用户反馈内容
	 */
	public static List<String> getFreedBack(String response) {
		List<String> list = new ArrayList<String>();
		// Every exception is caught, so an entry without "reportTypeName" ends the loop with the
		// names collected so far.
		try {
			JSONObject jso = new JSONObject(response);
			String data = jso.getString("data");
			JSONArray jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(jsonArray.getJSONObject(i).getString("reportTypeName"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static BldzOrderDetail getOrderDetail(String data) {
		// Parses the whole body, not its "data" field.
		return new Gson().fromJson(data, BldzOrderDetail.class);
	}
}
