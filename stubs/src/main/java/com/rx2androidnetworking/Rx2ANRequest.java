// Stand-in for Fast Android Networking 1.0.x (com.amitshekhar.android:android-networking / rx2-android-networking), not served by any Maven registry.
package com.rx2androidnetworking;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request whose answer comes as an RxJava 2 Observable. The call runs when the observable is
 * subscribed, on the subscribing thread (callers choose it with subscribeOn), and is cancelled on
 * dispose. A status outside 2xx or a network/parse failure ends it with an ANError.
 */
public class Rx2ANRequest extends ANRequest {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain; charset=utf-8");

    private Rx2ANRequest(String method, String url, Map<String, String> headers,
                         Map<String, String> queryParameters, RequestBody body) {
        super(method, url, headers, queryParameters, body);
    }

    public Observable<JSONObject> getJSONObjectObservable() {
        return Observable.create(new ObservableOnSubscribe<JSONObject>() {
            @Override
            public void subscribe(ObservableEmitter<JSONObject> emitter) {
                try {
                    Call call = start(emitter);
                    JSONObject jsonObject = parseJSONObject(execute(call).body);
                    emitter.onNext(jsonObject);
                    emitter.onComplete();
                } catch (ANError error) {
                    emitter.tryOnError(error);
                }
            }
        });
    }

    public <T> Observable<T> getObjectObservable(final Class<T> objectClass) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    Call call = start(emitter);
                    T object = parseObject(execute(call).body, objectClass);
                    emitter.onNext(object);
                    emitter.onComplete();
                } catch (ANError error) {
                    emitter.tryOnError(error);
                }
            }
        });
    }

    private Call start(ObservableEmitter<?> emitter) throws ANError {
        final Call call = newCall();
        emitter.setCancellable(new Cancellable() {
            @Override
            public void cancel() {
                call.cancel();
            }
        });
        return call;
    }

    public static class GetRequestBuilder {
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> queryParameters = new LinkedHashMap<>();

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public GetRequestBuilder addQueryParameter(Map<String, String> queryParameterMap) {
            if (queryParameterMap != null) {
                queryParameters.putAll(queryParameterMap);
            }
            return this;
        }

        public Rx2ANRequest build() {
            return new Rx2ANRequest("GET", url, headers, queryParameters, null);
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private RequestBody body;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            if (jsonObject != null) {
                body = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());
            }
            return this;
        }

        public PostRequestBuilder addJSONArrayBody(JSONArray jsonArray) {
            if (jsonArray != null) {
                body = RequestBody.create(MEDIA_TYPE_JSON, jsonArray.toString());
            }
            return this;
        }

        public PostRequestBuilder addStringBody(String stringBody) {
            if (stringBody != null) {
                body = RequestBody.create(MEDIA_TYPE_TEXT, stringBody);
            }
            return this;
        }

        public Rx2ANRequest build() {
            // without a body an empty form is posted
            RequestBody requestBody = body != null ? body : new FormBody.Builder().build();
            return new Rx2ANRequest("POST", url, headers, new LinkedHashMap<String, String>(), requestBody);
        }
    }
}
