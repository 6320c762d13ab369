/*
 * Fetches bid counts for the buy side and the sell side as a single entity, using one of two
 * endpoint URLs built from the shared bid base.
 */
package com.lanvolor.bulk.business.model;

import com.lanvolor.Const;
import com.lanvolor.bulk.business.entity.RedPoint;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BenchBidNumModel {
    public static String bidBuy = Const.BASE_BID + "au/countsForMobile";
    public static String bidSell = Const.BASE_BID + "auc/countsForMobile";
    /**
     * Sends a token-authenticated GET to the given URL, maps the JSON reply to BidNumEntity, runs
     * the request on the IO scheduler and delivers the result on the main thread.
     */
    public static Observable<RedPoint.BidNumEntity> getNum(String url) {
        return RequestUtils.createGetRequesterWithToken(url)
                .build()
                .getJSONObjectObservable()
                .map(ResponseUtils.jsonAsObjectByMap(RedPoint.BidNumEntity.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
