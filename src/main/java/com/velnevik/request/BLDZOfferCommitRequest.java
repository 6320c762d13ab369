/*
 * Builds an authorized POST that submits an offer confirmation to a caller-supplied URL. The
 * constructor copies its body fields one to one into a JSON object, serializes it once and
 * attaches the token header. getRequest then builds from that fixed body.
 */
package com.velnevik.request;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZOfferCommitRequest implements NetWorkRequest {

    private Request.Builder rqtBuilder;

    /**
     * The url parameter is only the target and is not part of the body.
     */
    public BLDZOfferCommitRequest(String confirmPrice, String confirmQuantity, String deliveryId, boolean distrFlag, String minQuantity, String priceLimitation, String priceLimitationUnit, String publishId, int version, String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("confirmPrice", confirmPrice);
            jsonObject.put("confirmQuantity", confirmQuantity);
            jsonObject.put("deliveryId", deliveryId);
            // distrFlag and version keep their types and are serialized as a JSON boolean and a
            // JSON number. Every other field is a string, and under org.json a null string
            // argument drops its key.
            jsonObject.put("distrFlag", distrFlag);
            jsonObject.put("minQuantity", minQuantity);
            jsonObject.put("priceLimitation", priceLimitation);
            jsonObject.put("priceLimitationUnit", priceLimitationUnit);
            jsonObject.put("publishId", publishId);
            jsonObject.put("version", version);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder().url(url).post(requestBody).tag(this.getClass().getSimpleName());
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
