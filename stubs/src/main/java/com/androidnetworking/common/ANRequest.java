// Stand-in for Fast Android Networking 1.0.x (com.amitshekhar.android:android-networking / rx2-android-networking), not served by any Maven registry.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One HTTP request (method, url, headers, query parameters, body) sent through the OkHttpClient
 * given to AndroidNetworking. The callback methods send it asynchronously and answer on the main
 * thread.
 */
public class ANRequest {

    private static final String TAG = "AndroidNetworking";
    private static Handler sMainHandler;

    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> queryParameters;
    private final RequestBody body;

    protected ANRequest(String method, String url, Map<String, String> headers,
                        Map<String, String> queryParameters, RequestBody body) {
        this.method = method;
        this.url = url;
        this.headers = new LinkedHashMap<>(headers);
        this.queryParameters = new LinkedHashMap<>(queryParameters);
        this.body = body;
    }

    /**
     * A new OkHttp call for this request; a url OkHttp cannot parse gives an ANError.
     */
    protected Call newCall() throws ANError {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new ANError(new IllegalArgumentException("unexpected url: " + url));
        }
        if (!queryParameters.isEmpty()) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : queryParameters.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            httpUrl = urlBuilder.build();
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // a header without a value (e.g. no token yet) is left out
            if (entry.getValue() != null) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        builder.method(method, body);
        Request request = builder.build();
        if (AndroidNetworking.isLoggingEnabled()) {
            Log.d(TAG, "--> " + method + " " + request.url());
        }
        return AndroidNetworking.getClient().newCall(request);
    }

    /**
     * Runs the call on the calling thread and returns the response with its body text.
     */
    protected static BodyResponse execute(Call call) throws ANError {
        try {
            Response response = call.execute();
            return read(response);
        } catch (IOException e) {
            throw new ANError(e);
        }
    }

    /**
     * Reads the body; a status outside 2xx becomes an ANError with that status and the body.
     */
    protected static BodyResponse read(Response response) throws ANError {
        String text;
        try {
            text = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new ANError(e);
        } finally {
            response.close();
        }
        if (AndroidNetworking.isLoggingEnabled()) {
            Log.d(TAG, "<-- " + response.code() + " " + response.request().url() + " " + text);
        }
        if (!response.isSuccessful()) {
            throw new ANError(response.code(), text);
        }
        return new BodyResponse(response, text);
    }

    protected static JSONObject parseJSONObject(String text) throws ANError {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new ANError(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T> T parseObject(String text, Class<T> clazz) throws ANError {
        try {
            T value = (T) AndroidNetworking.getParserFactory().responseBodyParser(clazz).convert(text);
            if (value == null) {
                throw new ANError(new IOException("empty response body for " + clazz.getName()));
            }
            return value;
        } catch (IOException e) {
            throw new ANError(e);
        }
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        enqueue(new Delivery() {
            @Override
            public Runnable onBody(BodyResponse bodyResponse) throws ANError {
                final JSONObject jsonObject = parseJSONObject(bodyResponse.body);
                return new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(jsonObject);
                    }
                };
            }

            @Override
            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public void getAsOkHttpResponseAndJSONObject(final OkHttpResponseAndJSONObjectRequestListener listener) {
        enqueue(new Delivery() {
            @Override
            public Runnable onBody(final BodyResponse bodyResponse) throws ANError {
                final JSONObject jsonObject = parseJSONObject(bodyResponse.body);
                return new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(bodyResponse.response, jsonObject);
                    }
                };
            }

            @Override
            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    public <T> void getAsOkHttpResponseAndObject(final Class<T> objectClass,
                                                 final OkHttpResponseAndParsedRequestListener<T> listener) {
        enqueue(new Delivery() {
            @Override
            public Runnable onBody(final BodyResponse bodyResponse) throws ANError {
                final T object = parseObject(bodyResponse.body, objectClass);
                return new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(bodyResponse.response, object);
                    }
                };
            }

            @Override
            public void onError(ANError error) {
                listener.onError(error);
            }
        });
    }

    private void enqueue(final Delivery delivery) {
        Call call;
        try {
            call = newCall();
        } catch (final ANError error) {
            postError(delivery, error);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(delivery, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    postToMain(delivery.onBody(read(response)));
                } catch (ANError error) {
                    postError(delivery, error);
                }
            }
        });
    }

    private static void postError(final Delivery delivery, final ANError error) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                delivery.onError(error);
            }
        });
    }

    private static synchronized void postToMain(Runnable runnable) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(runnable);
    }

    private interface Delivery {
        /**
         * Parses on the network thread; the returned runnable answers on the main thread.
         */
        Runnable onBody(BodyResponse bodyResponse) throws ANError;

        void onError(ANError error);
    }

    /**
     * A successful response together with its body text (the body itself is consumed).
     */
    protected static class BodyResponse {
        public final Response response;
        public final String body;

        BodyResponse(Response response, String body) {
            this.response = response;
            this.body = body;
        }
    }
}
