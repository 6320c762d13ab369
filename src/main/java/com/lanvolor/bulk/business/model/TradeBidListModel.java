/*
 * Posts a caller-built body to a caller-chosen bid list URL and returns the reply as a list of
 * BidEntity.
 */
package com.lanvolor.bulk.business.model;

import com.lanvolor.bulk.business.entity.BidEntity;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

public class TradeBidListModel {
    /**
     * The subscription runs on the IO scheduler and results arrive on the main thread, so
     * observers can update views directly.
     */
    public Observable<List<BidEntity>> getList(String url, JSONObject jsonObject) {
        return RequestUtils.createPostRequesterWithToken(url, jsonObject)
                .getJSONObjectObservable()
                .compose(ResponseUtils.jsonAsListByCompose(BidEntity[].class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
