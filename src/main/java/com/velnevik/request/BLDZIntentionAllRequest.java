/*
 * Builds an authenticated JSON POST that lists intentions by category, place, status, type, tag
 * and search mode for one page. The constructor builds the JSON filter, posts it to the fixed
 * LIST_INTENTION URL, and adds the token and api-ver headers. getRequest builds from the stored
 * builder, and the SEARCH_TYPE constants are values a caller can pass as searchType.
 */
package com.velnevik.request;

import android.text.TextUtils;
import android.util.Log;

import com.lanvolor.Url;
import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

@SuppressWarnings("all")
public class BLDZIntentionAllRequest implements NetWorkRequest
{
	/**
	 * These string values are sent unchanged in the searchType field.
	 */
	public static final String SEARCH_TYPE_HALL = "2";
	public static final String SEARCH_TYPE_HOME = "1";
	public static final String SEARCH_TYPE_HOMESEARCH = "3";

	private Request.Builder rqtBuilder;

	public BLDZIntentionAllRequest(String categoryName, String searchName,
			String categoryId,String deliveryPlace,String intentionSource,
			String intentionStatus, String intentionType, int pageNum , String tagType, String searchType) {
		JSONObject object = new JSONObject();
		try {
			object.put("searchName", searchName);
			object.put("categoryName", categoryName);
			object.put("categoryId", categoryId);
			object.put("deliveryPlace", deliveryPlace);
			// Only intentionSource is checked for emptiness, so null or "" leaves it out. The
			// other string fields are put directly, so null removes the key and "" is sent as is.
			if(!TextUtils.isEmpty(intentionSource))
				object.put("intentionSource", intentionSource);
			object.put("intentionStatus", intentionStatus);
			object.put("intentionType", intentionType);
			object.put("tagType",tagType);
			// The page number goes out as a JSON number, and no pageSize is sent.
			object.put("pageNum", pageNum);
			object.put("searchType",searchType);


			Log.i("大厅请求数据：",object.toString());

			RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
			// The URL comes from the static Url.TradeList constant, not from BLDZConfigUtil.
			rqtBuilder = new Request.Builder().url(Url.TradeList.LIST_INTENTION).post(formBody).tag(getClass().getSimpleName());
			addHeader("Authorization", BLDZCacheUtil.getToken( "icry_token"));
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
