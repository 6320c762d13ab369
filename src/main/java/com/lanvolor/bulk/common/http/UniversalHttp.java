/*
 * Static entry points for GET and POST calls built by RequestUtils, each turning the JSON reply
 * into a typed object or list. Every call goes through request, which maps the reply with
 * ResponseUtils.jsonAsObjectByMap, so success checks, the "data" payload key and errors behave the
 * same for all four. The list forms ask for an array class and wrap the parsed array as a list.
 * Network work is subscribed on the IO pool, and results arrive on the main thread.
 */
package com.lanvolor.bulk.common.http;

import com.rx2androidnetworking.Rx2ANRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public enum UniversalHttp {
    /**
     * The single constant holds no state; all methods are static.
     */
    SINGLETON;

    public static <T> Observable<T> postEntity(String url, JSONObject jsonObject, Class<T> clz, boolean withToken) {
        Rx2ANRequest postRequester = RequestUtils.createPostRequester(url, jsonObject, withToken);
        return request(postRequester, clz);
    }

    public static <T> Observable<List<T>> postList(String url, JSONObject jsonObject, Class<T[]> arrayClz, boolean withToken) {
        return postEntity(url, jsonObject, arrayClz, withToken)
                .map(arrayToList(arrayClz));
    }

    public static <T> Observable<T> getEntity(String url, Map<String, String> parameters, Class<T> clz, boolean withToken) {
        Rx2ANRequest.GetRequestBuilder getRequester = RequestUtils.createGetRequester(url, withToken);
        // A null map sends no extra query parameters.
        if (parameters != null) {
            getRequester.addQueryParameter(parameters);
        }
        return request(getRequester.build(), clz);
    }

    public static <T> Observable<List<T>> getList(String url, Map<String, String> parameters, Class<T[]> arrayClz, boolean withToken) {
        return getEntity(url, parameters, arrayClz, withToken)
                .map(arrayToList(arrayClz));
    }

    private static <T> Function<T[], List<T>> arrayToList(final Class<T[]> arrayClz) {
        return new Function<T[], List<T>>() {
            @Override
            public List<T> apply(T[] ts) throws Exception {
                // Arrays.asList gives a fixed-size list backed by the parsed array, so adding or
                // removing elements throws UnsupportedOperationException.
                return ts == null ? null : Arrays.asList(ts);
            }
        };
    }

    private static <T> Observable<T> request(Rx2ANRequest requester, Class<T> clz) {
        return requester.getJSONObjectObservable()
                .map(ResponseUtils.jsonAsObjectByMap(clz))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
