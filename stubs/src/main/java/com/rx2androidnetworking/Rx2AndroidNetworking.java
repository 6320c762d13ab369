// Stand-in for Fast Android Networking 1.0.x (com.amitshekhar.android:android-networking / rx2-android-networking), not served by any Maven registry.
package com.rx2androidnetworking;

/**
 * Entry point for requests answered through RxJava 2 observables.
 */
public class Rx2AndroidNetworking {

    private Rx2AndroidNetworking() {
    }

    public static Rx2ANRequest.GetRequestBuilder get(String url) {
        return new Rx2ANRequest.GetRequestBuilder(url);
    }

    public static Rx2ANRequest.PostRequestBuilder post(String url) {
        return new Rx2ANRequest.PostRequestBuilder(url);
    }
}
