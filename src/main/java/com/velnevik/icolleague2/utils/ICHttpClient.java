/*
 * Builds the shared OkHttp client with TLS setup, 60-second timeouts, two interceptors and an
 * in-memory cookie jar. An SSL socket factory can be supplied before the client is built; without
 * one, a TLS context is made with the package's own trust manager and hostname verifier. getClient
 * rebuilds the client on every call, so a factory set later applies from the next call. Cookies
 * are kept across rebuilds because the store belongs to the singleton, not to each client.
 */
package com.velnevik.icolleague2.utils;

import com.velnevik.icolleague2.utils.net.MyHostnameVerifier;
import com.velnevik.icolleague2.utils.net.MyTrustManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class ICHttpClient {

    private static final long SOCKET_OPERATION_TIMEOUT = 60;
    /**
     * Keyed by the URL resolved to its root path, so all cookies for one scheme, host and port
     * share one list. Kept only in memory.
     */
    private HashMap<HttpUrl, List<Cookie>> cookieStore = new LinkedHashMap<>() ;
    /**
     * Static and replaced by each successful init; if init throws, it keeps its previous value,
     * which is null before the first success.
     */
    private static OkHttpClient okHttpClient;

    private static ICHttpClient instance;

    private SSLSocketFactory sslSocketFactory;


    public static synchronized ICHttpClient getInstance() {
        if (null == instance) {
            instance = new ICHttpClient();
        }
        return instance;
    }

    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory){
        this.sslSocketFactory = sslSocketFactory;
    }

    public void init() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (this.sslSocketFactory != null){
                builder.sslSocketFactory(sslSocketFactory);
            }else {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, new TrustManager[]{new MyTrustManager()}, new SecureRandom());
                builder.sslSocketFactory(sc.getSocketFactory());
                builder.hostnameVerifier(new MyHostnameVerifier());

            }
            builder.connectTimeout(SOCKET_OPERATION_TIMEOUT, TimeUnit.SECONDS);
            builder.writeTimeout(SOCKET_OPERATION_TIMEOUT, TimeUnit.SECONDS);
            builder.readTimeout(SOCKET_OPERATION_TIMEOUT, TimeUnit.SECONDS);
            // Application interceptors run in the order they are added, so the header interceptor
            // handles each request before the token interceptor.
            builder.addInterceptor(new HeadInterceptor());
            builder.addInterceptor(new TokenIntercepter());
            builder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
                    synchronized (cookieStore) {
                        // Edits a copy of the stored list and puts it back. Each incoming cookie
                        // first removes any stored cookie with the same name, domain and path, so
                        // a cookie sent again replaces the old one instead of being added twice.
                        HttpUrl key = httpUrl.resolve("/");
                        List<Cookie> existing = cookieStore.get(key);
                        List<Cookie> stored = existing != null ? new ArrayList<Cookie>(existing) : new ArrayList<Cookie>();
                        for (Cookie cookie : list) {
                            for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                                Cookie old = it.next();
                                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                                        && old.path().equals(cookie.path())) {
                                    it.remove();
                                }
                            }
                            stored.add(cookie);
                        }
                        cookieStore.put(key, stored);
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                    List<Cookie> result = new ArrayList<Cookie>();
                    synchronized (cookieStore) {
                        // Keeps only the cookies that Cookie.matches accepts for this URL, and
                        // returns a new list so the stored list is never handed out.
                        List<Cookie> cookies = cookieStore.get(httpUrl.resolve("/"));
                        if (cookies != null) {
                            for (Cookie cookie : cookies) {
                                if (cookie.matches(httpUrl)) {
                                    result.add(cookie);
                                }
                            }
                        }
                    }
                    return result;
                }
            });
            okHttpClient = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OkHttpClient getClient(){
        init();
        return okHttpClient;
    }
}
