/*
 * Posts an information id with paging values, as a JSON object, to the detail related-items URL,
 * and carries the cached token in an Authorization header.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/****
 * 描述:资讯详情相关线索
 */
public class BLDZInforNewDetailsItemRequest implements NetWorkRequest {

	private Request.Builder rqtBuilder;

	public BLDZInforNewDetailsItemRequest(String informationId, String pageNum, String pageSize) {
		JSONObject jsonObject = new JSONObject();
		try {
			// A null informationId removes the key rather than writing null, since JSONObject.put
			// drops the mapping for a null value.
			jsonObject.put("informationId", informationId);
			// The paging values are passed as strings, so they go into the JSON as strings (for
			// example "1" and "20"), not as numbers.
			jsonObject.put("pageNum", pageNum);
			jsonObject.put("pageSize", pageSize);
			RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
					jsonObject.toString());
			rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getInforNewDetailsItemUrl()).post(requestBody)
					.tag(getClass().getSimpleName());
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
	public void addHeader(String key, String value) {
		rqtBuilder.addHeader(key, value);
	}

}
