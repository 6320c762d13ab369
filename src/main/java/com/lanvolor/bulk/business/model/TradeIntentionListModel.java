/*
 * Loads the intention trade list from one fixed endpoint as IntentionEntity objects.
 */
package com.lanvolor.bulk.business.model;

import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.IntentionEntity;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

public class TradeIntentionListModel {
    /**
     * The caller's body is posted as given with the token. The request runs on the IO scheduler
     * and the mapped list is delivered on the main thread.
     */
    public Observable<List<IntentionEntity>> getList(JSONObject jsonObject) {
        return RequestUtils.createPostRequesterWithToken(Url.TradeList.LIST_INTENTION, jsonObject)
                .getJSONObjectObservable()
                .compose(ResponseUtils.jsonAsListByCompose(IntentionEntity[].class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
