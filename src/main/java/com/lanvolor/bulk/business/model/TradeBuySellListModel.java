/*
 * Loads trade lists for the sell side or the buy side, as TradeEntity lists delivered on the main
 * thread. The two public methods differ only in the endpoint they pass to the shared private
 * request.
 */
package com.lanvolor.bulk.business.model;

import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.TradeEntity;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

public class TradeBuySellListModel {
    /**
     * Uses the endpoint that TradeGroupListModel also posts to for group lists.
     */
    public Observable<List<TradeEntity>> getSellList(JSONObject jsonObject) {
        return getList(Url.TradeList.LIST_SELL_OR_GROUP, jsonObject);
    }
    public Observable<List<TradeEntity>> getBuyList(JSONObject jsonObject) {
        return getList(Url.TradeList.LIST_BUY, jsonObject);
    }

    /**
     * Posts the caller's body unchanged with the token, and converts the reply array into
     * TradeEntity objects.
     */
    private Observable<List<TradeEntity>> getList(String url, JSONObject jsonObject) {
        return RequestUtils.createPostRequesterWithToken(url, jsonObject)
                .getJSONObjectObservable()
                .compose(ResponseUtils.jsonAsListByCompose(TradeEntity[].class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
