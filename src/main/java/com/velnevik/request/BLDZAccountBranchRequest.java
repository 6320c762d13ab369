/*
 * Builds an authenticated OkHttp POST to the getPubCnapsbanks URL that sends the bank class code
 * and city code as a JSON object; getRequest turns the prepared builder into the request.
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
 * 根据银行类别和城市获取支行的原子服务
 */
public class BLDZAccountBranchRequest implements NetWorkRequest {
    private Request.Builder rqtBuilder;

    public BLDZAccountBranchRequest(String bankclscode, String citycode) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            // Android's JSONObject.put removes the key when the value is null, so a null code is
            // left out of the body; for example, codes "102" and "5810" give
            // {"bankclscode":"102","citycode":"5810"}.
            jsonObject.put("bankclscode", bankclscode);
            jsonObject.put("citycode", citycode);
            RequestBody body;
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            body = RequestBody.create(JSON, jsonObject.toString());

            rqtBuilder = new Request.Builder()
                    .url(BLDZConfigUtil.getInst().getPubCnapsbanks())
                    .post(body)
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
