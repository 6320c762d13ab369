/*
 * Builds an authorized JSON POST to the configured add-circle URL from an optional image path and
 * three text fields. The constructor does all the work and fills the builder; getRequest then only
 * builds it.
 */
package com.velnevik.runyi.bldzbusinesscircle.utils;

import android.text.TextUtils;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZBitmapUtil;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import net.iharder.Base64;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BLDZAddcircleRequest implements NetWorkRequest {

    /**
     * Must be set by the constructor; getRequest and addHeader both use it.
     */
    private Request.Builder rqtBuilder;

    public BLDZAddcircleRequest(String imageurl,String instroduce,String isPublic,String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With an empty or null path the image key is left out of the JSON instead of being
            // sent empty.
            if (!TextUtils.isEmpty(imageurl)) {
                byte[] data = BLDZBitmapUtil.getSmallBitmap(imageurl);
                // The image bytes from BLDZBitmapUtil.getSmallBitmap are sent as Base64 text
                // inside the JSON.
                String imageStr = Base64.encodeBytes(data);
                jsonObject.put("image",imageStr);
            }
            jsonObject.put("instroduce", instroduce);
            jsonObject.put("isPublic", isPublic);
            jsonObject.put("name", name);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            rqtBuilder = new Request.Builder()
                    .tag(this.getClass().getSimpleName())
                    .url(BLDZConfigUtil.getInst().getaddcirclrUrl())
                    .post(body);
            // The token is read from the cache under icry_token at construction time.
            addHeader("Authorization", BLDZCacheUtil.getToken("icry_token"));
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while reading the image or building the request are rethrown, so no object
            // is returned without a builder.
            throw new IllegalStateException("Could not build add-circle request", e);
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
