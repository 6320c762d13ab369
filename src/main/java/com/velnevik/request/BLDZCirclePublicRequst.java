/*
 * A generic authenticated JSON POST where the caller gives the URL, the body and the request tag.
 * The class also exposes endpoint strings that are read from BLDZConfigUtil when the class is
 * initialized.
 */
package com.velnevik.request;

import android.util.Log;

import com.velnevik.icolleague2.utils.net.NetWorkRequest;
import com.velnevik.util.BLDZCacheUtil;
import com.velnevik.util.BLDZConfigUtil;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 朋友圈通用请求
 */
public class BLDZCirclePublicRequst implements NetWorkRequest {

    /**
     * These static fields call BLDZConfigUtil.getInst() once, at class initialization, so they
     * keep that moment's values. The first two use the same getter, hold the same string and, not
     * being final, can be reassigned.
     */
    public static String cancelUserConcert_URL= BLDZConfigUtil.getInst().getUpdateRelation();
    public static String addUserConcert_URL= BLDZConfigUtil.getInst().getUpdateRelation();
    public static final String OTHERUSERPOST_URL= BLDZConfigUtil.getInst().getOtherUserPost();
    public static final String MYUSERPOST_URL= BLDZConfigUtil.getInst().getCircleMyAccount();

    private Request.Builder rqtBuilder;

    public BLDZCirclePublicRequst(String url,JSONObject jsonObject,String tag) {
        try {
            RequestBody rstBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Log.i("获取推荐列表请求数据：",url);
            // The tag comes from the caller rather than the class name, so requests made through
            // this shared class can be told apart.
            rqtBuilder = new Request.Builder().url(url).post(rstBody).tag(tag);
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
