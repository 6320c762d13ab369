/*
 * Reads JSON string fields with a fallback, singly or wrapped in a one-entry map.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONFormat {

	public static String getString(JSONObject updateJson,String key,String defValue)
			throws JSONException {
		String mObj;
		// isNull is true for a missing key or JSON null, and the && then skips getString;
		// {"k":"null"} also gives defValue.
		if(!updateJson.isNull(key)
				&& !"null".equals((mObj = updateJson.getString(key)))) {
			return mObj;
		} else {
			return defValue; 
		}
	}
	
	public static Map getMap(JSONObject updateJson,String key,String defValue)
			throws JSONException {
		Map map = new HashMap();
		map.put(key, getString(updateJson, key, defValue));
		return map;
	}
}
