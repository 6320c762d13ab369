/*
 * Loads group trade lists in three states from the shared sell-or-group endpoint. Each public
 * method writes its status code into the caller's JSON object, and then getList adds the publish
 * type and sends the request. Because the caller's object is changed in place, reusing it for
 * another state overwrites publishStat with the new value.
 */
package com.lanvolor.bulk.business.model;

import com.lanvolor.Url;
import com.lanvolor.bulk.business.entity.GroupEntity;
import com.lanvolor.bulk.common.http.RequestUtils;
import com.lanvolor.bulk.common.http.ResponseUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeGroupListModel {
    /**
     * Sets publishStat to "23" for this list.
     */
    public Observable<List<GroupEntity>> getGroupingList(JSONObject jsonObject) {
        try {
            jsonObject.put("publishStat", "23");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getList(jsonObject);
    }

    /**
     * Sets publishStat to "21" for this list.
     */
    public Observable<List<GroupEntity>> getToGroupList(JSONObject jsonObject) {
        try {
            jsonObject.put("publishStat", "21");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getList(jsonObject);
    }

    /**
     * Sets publishStat to "22" for this list.
     */
    public Observable<List<GroupEntity>> getGroupedList(JSONObject jsonObject) {
        try {
            jsonObject.put("publishStat", "22");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getList(jsonObject);
    }

    /**
     * Adds publishType "50" to the object after the status is set, and maps the reply to
     * GroupEntity items. jsonObject must not be null, because put is called on it.
     */
    private Observable<List<GroupEntity>> getList(JSONObject jsonObject) {
        try {
            jsonObject.put("publishType", "50");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestUtils.createPostRequesterWithToken(Url.TradeList.LIST_SELL_OR_GROUP, jsonObject)
                .getJSONObjectObservable()
                .compose(ResponseUtils.jsonAsListByCompose(GroupEntity[].class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
