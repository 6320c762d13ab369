// Stand-in for Fast Android Networking 1.0.x (com.amitshekhar.android:android-networking / rx2-android-networking), not served by any Maven registry.
package com.androidnetworking.error;

/**
 * Error of a request: an HTTP status outside 2xx (getErrorCode() = the status), or a failure
 * without a usable response (network, parse), then getErrorCode() is 0 and the message carries the
 * cause's toString().
 */
public class ANError extends Exception {

    private int errorCode = 0;
    private String errorBody;

    public ANError(Throwable throwable) {
        super(throwable);
    }

    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode + (errorBody == null ? "" : ": " + errorBody));
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
