package com.velnevik.util;

import com.google.gson.Gson;
import com.velnevik.bean.BldzDepositNumBean;
import com.velnevik.response.BldzBuisnessInformationHeaderResponse;
import com.velnevik.response.BldzBuisnessNumberResponse;
import com.velnevik.runyi.enterprise.fragment.response.BldzExtraBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPareseUtil331 {
	/**
	 * 解析关注企业数据
	 */
	public static List<BldzBuisnessNumberResponse> getFollowedNumber(String response) {
		Gson gson = new Gson();
		List<BldzBuisnessNumberResponse> mData = new ArrayList<BldzBuisnessNumberResponse>();
		// A null or empty response gives an empty list without parsing.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jso = new JSONObject(response);
				String data = jso.getString("data");
				// Records sit two levels down, under data.columnList; a parse error returns what
				// was read so far.
				String datas = new JSONObject(data).getString("columnList");
				JSONArray jsonArray = new JSONArray(datas);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject mjso = jsonArray.getJSONObject(i);
					mData.add(gson.fromJson(mjso.toString(), BldzBuisnessNumberResponse.class));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mData;

	}

	public static List<BldzExtraBean> getExtraData(String response) {
		Gson gson = new Gson();
		List<BldzExtraBean> mData = new ArrayList<BldzExtraBean>();
		// An empty response gives an empty list; otherwise "data" must itself be an array.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jso = new JSONObject(response);
				String data = jso.getString("data");
				JSONArray jsonArray = new JSONArray(data);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject mjso = jsonArray.getJSONObject(i);
					mData.add(gson.fromJson(mjso.toString(), BldzExtraBean.class));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mData;

	}

	/**
	 * 获取初始化数据
	 */
	public static BldzBuisnessInformationHeaderResponse getBuisnessInformationData(String responseString) {
		Gson gson = new Gson();
		// Stays null when the response or its "data" field cannot be parsed.
		BldzBuisnessInformationHeaderResponse bean = null;
		try {
			String data = new JSONObject(responseString).getString("data");
			bean = gson.fromJson(data, BldzBuisnessInformationHeaderResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 获取存续信息吊钩数量
	 */
	public static BldzDepositNumBean getDepositBean(String responseString) {

		// Stays null when the response or its "data" field cannot be parsed.
		BldzDepositNumBean bean = null;

		try {
			String data = new JSONObject(responseString).getString("data");
			bean = new Gson().fromJson(data, BldzDepositNumBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * 线处理商户介绍数据
	 */
	public static String getDesc(JSONObject jsonObject) {
		// Joins data.bizDescList with newlines and none after the last entry, e.g. ["a","b"] gives
		// "a\nb"; a null object gives "", and a parse error keeps the text built so far.
		String desc = "";
		if (jsonObject != null) {
			try {
				String data = jsonObject.getString("data");
				JSONArray jsonArray = new JSONObject(data).getJSONArray("bizDescList");
				for (int i = 0; i < jsonArray.length(); i++) {
					desc += jsonArray.getString(i);
					if (!(i == (jsonArray.length() - 1))) {
						desc += "\n";
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return desc;

	}

}
