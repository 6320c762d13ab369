/*
 * Wraps three token-authenticated POST requests for trade lists. Each takes the caller's JSON
 * parameters and returns an RxJava Observable. Only the intention list is parsed into entities and
 * bound to threads.
 */
package com.lanvolor.bulk.business.trade;

import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

public class TradeModel {

    /**
     * 获取备货卖货列表
     */
    public Observable<JSONObject> getSellList(JSONObject paramJson) {
        // Emits the raw response JSON with no scheduler set, so the caller picks its threads.
        return RequestUtils.createPostRequesterWithToken(Url.TradeList.LIST_SELL_OR_GROUP, paramJson).getJSONObjectObservable();
    }

    /**
     * 获取求购列表
     */
    public Observable<JSONObject> getBuyList(JSONObject paramJson) {
        return RequestUtils.createPostRequesterWithToken(Url.TradeList.LIST_BUY, paramJson).getJSONObjectObservable();
    }

    /**
     * 获取意向列表
     */
    public Observable<List<TradeEntity>> getIntentionList(JSONObject paramJson) {
        // The response is first mapped to a TradeEntity list. subscribeOn then runs the request on
        // the IO scheduler, and observeOn delivers results on the Android main thread.
        return RequestUtils.createPostRequesterWithToken(Url.TradeList.LIST_INTENTION, paramJson).getJSONObjectObservable()
                .compose(ResponseUtils.jsonAsListByCompose(TradeEntity[].class))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
