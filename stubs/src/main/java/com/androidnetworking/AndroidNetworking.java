// Stand-in for Fast Android Networking 1.0.x (com.amitshekhar.android:android-networking / rx2-android-networking), not served by any Maven registry.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.gsonparserfactory.GsonParserFactory;
import com.androidnetworking.interfaces.Parser;

import okhttp3.OkHttpClient;

/**
 * Holds the OkHttpClient every request is sent through and the parser used for typed responses.
 */
public class AndroidNetworking {

    private static OkHttpClient sOkHttpClient;
    private static Parser.Factory sParserFactory;
    private static boolean sLogging;

    private AndroidNetworking() {
    }

    public static void initialize(Context context, OkHttpClient okHttpClient) {
        sOkHttpClient = okHttpClient;
    }

    public static synchronized OkHttpClient getClient() {
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient();
        }
        return sOkHttpClient;
    }

    public static void setParserFactory(Parser.Factory parserFactory) {
        sParserFactory = parserFactory;
    }

    public static synchronized Parser.Factory getParserFactory() {
        if (sParserFactory == null) {
            sParserFactory = new GsonParserFactory();
        }
        return sParserFactory;
    }

    public static void enableLogging() {
        sLogging = true;
    }

    public static boolean isLoggingEnabled() {
        return sLogging;
    }
}
