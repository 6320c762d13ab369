package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Description: 获取卖家中心的数据
 */

public class BLDZSellerResourceListRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * These are deal-type codes, and the three non-zero ones are also the literal values sent as
     * q.
     */
    public static final int ALL_LIST = 0;
    public static final int TODO_LIST = 1;
    public static final int HAS_DO_LIST = 2;

    public static final int CHECK_PENDING_LIST = 3;

    public BLDZSellerResourceListRequest(int dealType, int pageNum, int pageSize, String keyWords, String url) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("keyWord", keyWords);
            obj.put("pageNum", pageNum);
            obj.put("pageSize", pageSize);
            // Cases 1 to 3 copy dealType into q, while ALL_LIST and any unknown value send no q.
            // For example, dealType 2, page 1, size 20 and keyword "a" give
            // {"keyWord":"a","pageNum":1,"pageSize":20,"q":2}. dealType 7 gives the same body
            // without q.
            switch (dealType) {
                case TODO_LIST:
                case HAS_DO_LIST:
                case CHECK_PENDING_LIST:
                    obj.put("q", dealType);
                    break;
                case ALL_LIST:
                default:
                    break;
            }
            // The full body is logged at error level on every construction.
            Log.e("request", "请求: " + obj.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
            rqtBuilder = new Request.Builder().url(url).post(body).tag(getClass().getSimpleName());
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
