/*
 * Builds an authenticated POST that lists bidding items for one member from the going-list URL.
 * Two constructors give the same request with different paging: the first sends memberId and an
 * int pageSize, and the second also sends pageNum and takes both paging values as strings. Both
 * use the class name as the tag, so the two forms cannot be told apart by tag.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZEnterpriseHotBiddingRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZEnterpriseHotBiddingRequest(String memberId, int pageSize) {
        String tag = this.getClass().getSimpleName();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
            // An int pageSize is serialized as a JSON number, so 10 becomes "pageSize":10, and no
            // pageNum is sent.
            jsonObject.put("pageSize", pageSize);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getGoingListListUrl()).
                    post(body).
                    tag(tag);
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    public BLDZEnterpriseHotBiddingRequest(String memberId,String pageNum,String pageSize) {
        String tag = this.getClass().getSimpleName();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId", memberId);
            // String paging values go out as JSON strings, such as "1" and "10", and a null one
            // drops its key.
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getGoingListListUrl()).
                    post(body).
                    tag(tag);
            // Neither constructor adds an api-ver header.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public Request getRequest() {
        return rqtBuilder.build();
    }

    // 添加Header方法供扩展统一参数
    @Override
    public void addHeader(String key, String value) {
        rqtBuilder.addHeader(key, value);
    }

}
