/*
 * Builds POST requests to the home-page backend and returns each as an RxJava Observable that
 * parses the JSON reply into an entity class. Every request URL is the host from
 * Commutils.getApiHost() plus a path constant from HomeApiUrl. Every request carries an
 * Authorization header that BLDZCacheUtil supplies at call time, so a token stored after login is
 * picked up by the next call. Callers reach the methods through one shared instance.
 */
package com.lanvolor.bulk.home.api;

import android.content.Context;

import com.lanvolor.bulk.home.entity.AddStoreFollowsEntity;
import com.lanvolor.bulk.home.entity.HotShopResourceEntity;
import com.lanvolor.bulk.home.entity.StoreTempContentEntity;
import com.lanvolor.bulk.utils.Commutils;
import com.velnevik.util.BLDZCacheUtil;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observable;

import org.json.JSONObject;

public class HomeApiHelper {
    private static HomeApiHelper apiHelper;

    /**
     * Creates the instance on the first call and returns that same object afterwards. The
     * method-level lock covers the null check, so concurrent first calls do not each build one.
     */
    public synchronized static HomeApiHelper getInstance() {
        if (apiHelper == null) {
            synchronized (HomeApiHelper.class) {
                apiHelper = new HomeApiHelper();
            }
        }
        return apiHelper;
    }

    /**
     * 查找单个会员的基础信息
     */
    public Observable<AddStoreFollowsEntity> queryOneStoreAndMemberMsg(Context context, String customerId) {
        StringBuffer buffer = new StringBuffer(Commutils.getApiHost());
        buffer.append(HomeApiUrl.QUERY_ONE_STORE_MEMBER_MSG);
        String baseUrl = buffer.toString();
        // The customer id goes out as the raw string body, not wrapped in a JSON object.
        return Rx2AndroidNetworking.post(baseUrl)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addStringBody(customerId)
                .build()
                .getObjectObservable(AddStoreFollowsEntity.class);
    }

    //店铺查询临时内容列表
    public Observable<StoreTempContentEntity> queryStoreTempContentList(Context mContext, JSONObject jsonObject) {
        StringBuffer buffer = new StringBuffer(Commutils.getApiHost());
        buffer.append(HomeApiUrl.QUERY_STORE_TEMP_CONTENT_LIST);
        String loginUrl = buffer.toString();
        // Only this request also sends an "api" header, with the fixed value 5.26.
        return Rx2AndroidNetworking.post(loginUrl)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addHeaders("api", "5.26")
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(StoreTempContentEntity.class);
    }

    //热门店铺
    public Observable<HotShopResourceEntity> searchLiteResource(Context mContext, JSONObject jsonObject) {
        StringBuffer buffer = new StringBuffer(Commutils.getApiHost());
        buffer.append(HomeApiUrl.HOT_SHOP_SEARCHLIST_RESOURCE);
        String baseUrl = buffer.toString();
        return Rx2AndroidNetworking.post(baseUrl)
                .addHeaders("Authorization", BLDZCacheUtil.getToken("icry_token"))
                .addJSONObjectBody(jsonObject)
                .build()
                .getObjectObservable(HotShopResourceEntity.class);

    }
}
