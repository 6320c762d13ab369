// Stand-in for StompProtocolAndroid 1.x (ua.naiksoftware.stomp, RxJava 1 flavour), not served by any Maven registry: STOMP 1.2 over OkHttp WebSocket.
package ua.naiksoftware.stomp;

/**
 * State change of a STOMP connection.
 */
public class LifecycleEvent {

    public enum Type {
        OPENED, CLOSED, ERROR
    }

    private final Type type;
    private final Throwable exception;

    public LifecycleEvent(Type type) {
        this(type, null);
    }

    public LifecycleEvent(Type type, Throwable exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() {
        return type;
    }

    public Throwable getException() {
        return exception;
    }
}
