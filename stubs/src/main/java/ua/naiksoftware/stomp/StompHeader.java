// Stand-in for StompProtocolAndroid 1.x (ua.naiksoftware.stomp, RxJava 1 flavour), not served by any Maven registry: STOMP 1.2 over OkHttp WebSocket.
package ua.naiksoftware.stomp;

/**
 * One header line of a STOMP frame.
 */
public class StompHeader {

    private final String key;
    private final String value;

    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + ':' + value;
    }
}
