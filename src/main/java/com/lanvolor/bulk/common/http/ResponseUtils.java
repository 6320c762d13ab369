/*
 * Helpers that turn server JSON replies into model objects for RxJava streams and move stream work
 * between threads. A reply must carry a boolean "success". On success, a payload string (by
 * default under "data") is parsed with one shared Gson. On failure, the "code" and "message" go to
 * the account-status handler. The list variant reuses the single-object mapper with an array
 * class, then copies the array into a list.
 */
package com.lanvolor.bulk.common.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvolor.BuildConfig;
import com.lanvolor.bulk.common.LogUtils;
import com.lanvolor.bulk.exception.AccountStatus;
import com.lanvolor.bulk.exception.NoResultException;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ResponseUtils {

    private ResponseUtils() {

    }

    /**
     * Created lazily on the first getGson call and reused by every mapper here.
     */
    private static Gson mGson;

    public static Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    /**
     * Work upstream of the result runs on the IO pool, while subscribers receive items on the
     * Android main thread.
     */
    public static <T> ObservableTransformer<T, T> ioTransform() {
        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same as the two-argument form with no custom key, so the payload is read from "data".
     */
    public static <E> Function<JSONObject, E> jsonAsObjectByMap(final Class<E> clz) {
        return jsonAsObjectByMap(clz, null);
    }

    /**
     * 把JSONObject转为实体类
     *
     * @param clz 实体的class
     */
    public static <E> Function<JSONObject, E> jsonAsObjectByMap(final Class<E> clz, @Nullable final String resultLocation) {
        return new Function<JSONObject, E>() {
            @Override
            public E apply(JSONObject jsonObject) throws Exception {
                // A null reply is reported as a NoResultException rather than failing with a
                // null-pointer error.
                if (jsonObject == null) {
                    throw new NoResultException("无返回内容");
                }
                if (BuildConfig.DEBUG) {
                    LogUtils.json("dana", jsonObject.toString());
                }
                // getBoolean throws a JSONException when "success" is missing or not readable as a
                // boolean, which fails the stream.
                boolean isSuccess = jsonObject.getBoolean("success");
                if (!isSuccess) {
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.optString("message", "");
                    // Unless this call throws, execution falls through to the NoResultException
                    // below, so a failed reply never yields a value.
                    AccountStatus.Helper.handleLogin(code, msg);
                } else {
                    String result;
                    // A null or empty resultLocation selects the "data" key; getString throws if
                    // the chosen key is absent.
                    if (TextUtils.isEmpty(resultLocation)) {
                        result = jsonObject.getString("data");
                    } else {
                        result = jsonObject.getString(resultLocation);
                        if (TextUtils.isEmpty(result)) {
                            result = "";
                        }
                    }
                    // Only non-empty payloads are parsed: a reply whose "data" is the text
                    // {"id":1} becomes an instance of clz, while an empty "data" ends in
                    // NoResultException.
                    if (!TextUtils.isEmpty(result)) {
                        return ResponseUtils.getGson().fromJson(result, clz);
                    }
                }
                throw new NoResultException("无返回内容");
            }
        };
    }

    public static <D> ObservableTransformer<JSONObject, List<D>> jsonAsListByCompose(final Class<D[]> clz) {
        return new ObservableTransformer<JSONObject, List<D>>() {

            @Override
            public ObservableSource<List<D>> apply(Observable<JSONObject> observable) {
                return observable.map(jsonAsObjectByMap(clz))
                        .map(new Function<D[], List<D>>() {
                            @Override
                            public List<D> apply(D[] ds) throws Exception {
                                // Arrays.asList returns a fixed-size view of the array, so it is
                                // copied into an ArrayList that callers can grow or shrink.
                                List<D> l = Arrays.asList(ds);
                                return new ArrayList<>(l);
                            }
                        });
            }
        };
    }

}
