/*
 * Loads one page of publish listings for a chosen list kind, with a keyword filter and an optional
 * status filter, as PublishEntity objects delivered on the main thread.
 */
package com.lanvolor.bulk.business.model;

import android.text.TextUtils;

import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.PublishEntity;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuotedModel {
    /**
     * activityType must equal one of the three listing names exactly. Any other value leaves url
     * null, and null is then passed to the requester. Each page holds 10 items, so page 2 asks for
     * items 11 to 20. For example, fragmentType 2 is sent as q=2, while 0 leaves q out of the
     * body.
     */
    public Observable<List<PublishEntity>> getQuotedData(String activityType, int fragmentType, int page, String searchKey) {
        String url = null;
        if (TextUtils.equals("销售挂牌", activityType)) {
            url = Url.Publish.LIST_SELL;
        } else if (TextUtils.equals("预售挂牌", activityType)) {
            url = Url.Publish.LIST_PRE_SELL;
        } else if (TextUtils.equals("采购挂牌", activityType)) {
            url = Url.Publish.LIST_BUY;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyWord", searchKey);
            jsonObject.put("pageNum", page);
            jsonObject.put("pageSize", 10);
            // only these list types are sent as a filter
            if (fragmentType == 1 || fragmentType == 3
                    || fragmentType == 2) {
                jsonObject.put("q", fragmentType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createPostRequesterWithToken(url, jsonObject)
                .getJSONObjectObservable()
                .compose(ResponseUtils.jsonAsListByCompose(PublishEntity[].class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
