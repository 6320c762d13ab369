// Stand-in for StompProtocolAndroid 1.x (ua.naiksoftware.stomp, RxJava 1 flavour), not served by any Maven registry: STOMP 1.2 over OkHttp WebSocket.
package ua.naiksoftware.stomp.client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import ua.naiksoftware.stomp.LifecycleEvent;
import ua.naiksoftware.stomp.StompHeader;

/**
 * STOMP 1.2 client over an OkHttp WebSocket. connect() opens the socket and sends CONNECT; the
 * server's CONNECTED frame is reported as LifecycleEvent OPENED (and to a later subscriber of lifecycle() as
 * the latest event). topic() listens, then sends SUBSCRIBE when it is subscribed (UNSUBSCRIBE when
 * unsubscribed) and emits the MESSAGE frames of that subscription.
 */
public class StompClient {

    private final String uri;
    private final OkHttpClient okHttpClient;
    /** Tells a subscriber the latest event first: one that listens after connect() may come after CONNECTED. */
    private final Subject<LifecycleEvent, LifecycleEvent> lifecycleSubject =
            BehaviorSubject.<LifecycleEvent>create().toSerialized();
    private final Subject<StompMessage, StompMessage> messageSubject =
            PublishSubject.<StompMessage>create().toSerialized();
    private final AtomicInteger subscriptionIds = new AtomicInteger();
    private volatile WebSocket webSocket;
    private volatile boolean connected;

    public StompClient(String uri) {
        this.uri = uri;
        // a socket waits for messages without limit
        this.okHttpClient = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
    }

    public void connect(final List<StompHeader> headers) {
        if (webSocket != null) {
            if (connected) {
                return;
            }
            webSocket.cancel();
        }
        connected = false;
        Request request = new Request.Builder().url(uri).build();
        webSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                if (socket != webSocket) {
                    return;
                }
                List<StompHeader> connectHeaders = new ArrayList<>();
                connectHeaders.add(new StompHeader("accept-version", "1.1,1.2"));
                connectHeaders.add(new StompHeader("heart-beat", "0,0"));
                if (headers != null) {
                    connectHeaders.addAll(headers);
                }
                socket.send(new StompMessage("CONNECT", connectHeaders, null).compile());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                if (socket != webSocket) {
                    return;
                }
                StompMessage message = StompMessage.from(text);
                if (message == null) {
                    return;
                }
                switch (message.getCommand()) {
                    case "CONNECTED":
                        connected = true;
                        lifecycleSubject.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
                        break;
                    case "MESSAGE":
                        messageSubject.onNext(message);
                        break;
                    case "ERROR":
                        lifecycleSubject.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                                new Exception(message.findHeader("message") + " " + message.getPayload())));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(code, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                if (socket != webSocket) {
                    return;
                }
                webSocket = null;
                connected = false;
                lifecycleSubject.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                if (socket != webSocket) {
                    return;
                }
                webSocket = null;
                connected = false;
                lifecycleSubject.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, t));
            }
        });
    }

    public void disconnect() {
        WebSocket socket = webSocket;
        webSocket = null;
        connected = false;
        if (socket != null) {
            socket.send(new StompMessage("DISCONNECT", new ArrayList<StompHeader>(), null).compile());
            socket.close(1000, null);
        }
        lifecycleSubject.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
    }

    public boolean isConnected() {
        return connected;
    }

    public Observable<LifecycleEvent> lifecycle() {
        return lifecycleSubject;
    }

    public Observable<StompMessage> topic(final String destinationPath) {
        return Observable.defer(new Func0<Observable<StompMessage>>() {
            @Override
            public Observable<StompMessage> call() {
                final String id = String.valueOf(subscriptionIds.incrementAndGet());
                final Observable<StompMessage> messages = messageSubject
                        .filter(new Func1<StompMessage, Boolean>() {
                            @Override
                            public Boolean call(StompMessage message) {
                                String subscription = message.findHeader("subscription");
                                return subscription != null ? id.equals(subscription)
                                        : destinationPath.equals(message.findHeader("destination"));
                            }
                        });
                return Observable.create(new Observable.OnSubscribe<StompMessage>() {
                            @Override
                            public void call(Subscriber<? super StompMessage> subscriber) {
                                // listening before asking: the server may answer SUBSCRIBE at once
                                messages.unsafeSubscribe(subscriber);
                                List<StompHeader> headers = new ArrayList<>();
                                headers.add(new StompHeader("id", id));
                                headers.add(new StompHeader("destination", destinationPath));
                                headers.add(new StompHeader("ack", "auto"));
                                send(new StompMessage("SUBSCRIBE", headers, null));
                            }
                        })
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                List<StompHeader> headers = new ArrayList<>();
                                headers.add(new StompHeader("id", id));
                                send(new StompMessage("UNSUBSCRIBE", headers, null));
                            }
                        });
            }
        });
    }

    private void send(StompMessage message) {
        WebSocket socket = webSocket;
        if (socket != null) {
            socket.send(message.compile());
        }
    }
}
