// Stand-in for Fast Android Networking 1.0.x (com.amitshekhar.android:android-networking / rx2-android-networking), not served by any Maven registry.
package com.androidnetworking.gsonparserfactory;

import com.androidnetworking.interfaces.Parser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Parses response bodies with Gson.
 */
public class GsonParserFactory extends Parser.Factory {

    private final Gson gson;

    public GsonParserFactory() {
        this(new Gson());
    }

    public GsonParserFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Parser<String, ?> responseBodyParser(final Type type) {
        return new Parser<String, Object>() {
            @Override
            public Object convert(String value) throws IOException {
                try {
                    return gson.fromJson(value, type);
                } catch (JsonParseException e) {
                    throw new IOException(e);
                }
            }
        };
    }
}
