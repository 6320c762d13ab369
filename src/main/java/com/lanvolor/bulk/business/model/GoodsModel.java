/*
 * Wraps the goods and pre-sell quoting requests. Each method builds a JSON body, posts it with the
 * token, maps the reply to an entity, a list, a message string or raw JSON, runs the work on the
 * IO scheduler and delivers results on the main thread. A typical pre-sell quote goes through
 * getQuotedInitialInfo or getQuotedInfo, then savePreSellQuotedInfo, preSellQuote and
 * preSellQuoteConfirm. Any JSONException while the body is built is only printed, so the request
 * is still sent with whatever fields were added before the failure.
 */
package com.lanvolor.bulk.business.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvolor.bulk.business.entity.CheckStandEntity;
import com.lanvolor.bulk.business.entity.GoodsEntity;
import com.lanvolor.bulk.business.entity.PublishInfoEntity;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;
import com.velnevik.icolleague2.utils.MD5Util;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.DateUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsModel {
    /**
     * Sends productType "2" when common is true and "1" otherwise, along with the page number, and
     * maps the reply to a list of GoodsEntity.
     */
    public Observable<List<GoodsEntity>> getGoods(boolean common, int mPageNum) {
        String url = BLDZConfigUtil.getInst().getIntentionGoodsUrl();
        String productName = " ";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productType", common ? "2" : "1");
            jsonObject.put("pageNum", mPageNum);
            // productName is a single space, which TextUtils.isEmpty does not treat as empty, so
            // the field is always sent.
            if (!TextUtils.isEmpty(productName))
                jsonObject.put("productName", productName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createPostRequesterWithToken(url, jsonObject)
                .getJSONObjectObservable()
                .compose(ResponseUtils.jsonAsListByCompose(GoodsEntity[].class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the product id and maps the reply to the initial publish form data.
     */
    public Observable<PublishInfoEntity> getQuotedInitialInfo(String productId) {
        String url = BLDZConfigUtil.getInst().getICRYDomain("transaction") + "fuAddPublish";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productId", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createPostRequesterWithToken(url, jsonObject)
                .getJSONObjectObservable()
                .map(ResponseUtils.jsonAsObjectByMap(PublishInfoEntity.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every id goes into the publishIds array. An empty call sends an empty array, because the
     * length check only skips the loop.
     */
    public Observable<CheckStandEntity> preSellQuote(@NonNull String... publishIds) {
        String url = BLDZConfigUtil.getInst().getICRYDomain("transaction") + "fuMarginConfirm";
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            if (publishIds.length > 0) {
                for (String publishId : publishIds) {
                    array.put(publishId);
                }
            }
            jsonObject.put("publishIds", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createPostRequesterWithToken(url, jsonObject)
                .getJSONObjectObservable()
                .map(ResponseUtils.jsonAsObjectByMap(CheckStandEntity.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Hashes the password with MD5Util before it goes into the body, sends it along with the bank
     * code and the ids, and returns only the reply's "message" field.
     */
    public Observable<String> preSellQuoteConfirm(String pwd, String bankCode, @NonNull String... publishIds) {
        String s = MD5Util.encryptMD5Str(pwd);
        String url = BLDZConfigUtil.getInst().getICRYDomain("transaction") + "fuMarginPayment";
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            if (publishIds.length > 0) {
                for (String id : publishIds) {
                    array.put(id);
                }
            }
            jsonObject.put("publishIds", array);
            jsonObject.put("bankCode", bankCode);
            jsonObject.put("encryptStr", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createPostRequesterWithToken(url, jsonObject)
                .getJSONObjectObservable()
                .map(ResponseUtils.jsonAsObjectByMap(String.class, "message"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller builds the whole body, and only the reply's "message" field is returned.
     */
    public Observable<String> savePreSellQuotedInfo(JSONObject jsonObject) {
        String url = BLDZConfigUtil.getInst().getICRYDomain("transaction") + "fuSavePublish";
        return RequestUtils.createPostRequesterWithToken(url, jsonObject)
                .getJSONObjectObservable()
                .map(ResponseUtils.jsonAsObjectByMap(String.class, "message"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds two keys by putting "cu" in front of a date string: one for the current time, and one
     * from DateUtil.nextMonthFirstDate. The keys go into the URL, the POST has a null body, and
     * the reply is returned as raw JSON without mapping.
     */
    public Observable<JSONObject> getStandardPrice() {
        String date1 = "cu" + DateUtil.convertToDate(System.currentTimeMillis(), null);
        String date2 = "cu" + DateUtil.convertToDate(0L, DateUtil.nextMonthFirstDate());
        String url = BLDZConfigUtil.getInst().getCreateTranstionSelectUrl(date1, date2);
        return RequestUtils.createPostRequesterWithToken(url, null)
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * An empty or null publishId is left out, and in that case the body is an empty object.
     */
    public Observable<PublishInfoEntity> getQuotedInfo(String publishId) {
        String url = BLDZConfigUtil.getInst().getICRYDomain("transaction") + "fuEditPublish";
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(publishId))
                jsonObject.put("publishId", publishId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createPostRequesterWithToken(url, jsonObject)
                .getJSONObjectObservable()
                .map(ResponseUtils.jsonAsObjectByMap(PublishInfoEntity.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }
}
