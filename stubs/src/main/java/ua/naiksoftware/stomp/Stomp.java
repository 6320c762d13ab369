// Stand-in for StompProtocolAndroid 1.x (ua.naiksoftware.stomp, RxJava 1 flavour), not served by any Maven registry: STOMP 1.2 over OkHttp WebSocket.
package ua.naiksoftware.stomp;

import ua.naiksoftware.stomp.client.StompClient;

/**
 * Creates STOMP clients.
 */
public class Stomp {

    private Stomp() {
    }

    /**
     * @param webSocketClass the socket implementation the caller asks for; OkHttp's WebSocket is used in any case
     * @param uri            ws:// or wss:// address of the STOMP endpoint
     */
    public static StompClient over(Class<?> webSocketClass, String uri) {
        return new StompClient(uri);
    }
}
