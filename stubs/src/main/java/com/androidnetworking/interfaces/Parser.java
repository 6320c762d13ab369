// Stand-in for Fast Android Networking 1.0.x (com.amitshekhar.android:android-networking / rx2-android-networking), not served by any Maven registry.
package com.androidnetworking.interfaces;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Converts a response body into a value.
 */
public interface Parser<F, T> {

    T convert(F value) throws IOException;

    abstract class Factory {
        /**
         * A parser turning the response body text into an object of the given type.
         */
        public abstract Parser<String, ?> responseBodyParser(Type type);
    }
}
