/*
 * Posts an information id and a share platform as UTF-8 JSON to BLDZConfigUtil's share-info URL,
 * authorised by the cached token.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Description: 设置分享后action的request
 */

public class BLDZShareInfoRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * 信息分享的request
     *
     * @param informationId
     * @param sharePlatform
     */
    public BLDZShareInfoRequest(String informationId, String sharePlatform) {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("informationId", informationId);
            // Both values are strings, and either one is left out of the body if null. With "42"
            // and "p1" the body is {"informationId":"42","sharePlatform":"p1"}.
            paramObj.put("sharePlatform", sharePlatform);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramObj.toString());
            rqtBuilder = new Request.Builder().url(BLDZConfigUtil.getInst().getShareInfoUrl()).post(body).tag(getClass().getSimpleName());
            // The token header is added after the builder exists, since addHeader writes into
            // rqtBuilder directly.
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
