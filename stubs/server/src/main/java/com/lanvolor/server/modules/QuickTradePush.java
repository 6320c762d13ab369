// Replacement backend, quick-trade live prices: the STOMP 1.2 endpoint over WebSocket (RFC 6455) that the quote
// screen (OfferPriceDetailsActivity) connects to at {push-host}/ipublish/websocket and subscribes on
// /ipublish/quicktrade/app/{standardId}. The JDK HttpServer can't hand a connection over for the upgrade, so this is a
// small socket server of its own on another free port of 127.0.0.1, over the same Store as the module.
package com.lanvolor.server.modules;

import com.google.gson.JsonObject;
import com.lanvolor.server.Store;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class QuickTradePush {

    static final String PATH = "/ipublish/websocket";
    static final String TOPIC = "/ipublish/quicktrade/app/";
    /** How often the books of the subscribed standards are looked at; a changed book is sent at once. */
    private static final long FEED_MILLIS = 200;
    private static final int BOOK_ROWS = 8;
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private static QuickTradePush running;

    private final ServerSocket listener;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final AtomicLong messageIds = new AtomicLong();
    private volatile Store store;

    private QuickTradePush(Store store) throws IOException {
        this.store = store;
        this.listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon("quicktrade-push", this::accept);
        daemon("quicktrade-feed", this::feed);
    }

    /** The one endpoint of this JVM, now over the given data when given (the server's data is replaced on each reset). */
    static synchronized QuickTradePush start(Store store) {
        if (running == null) {
            try {
                running = new QuickTradePush(store);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        if (store != null && store != running.store) {
            running.store = store;
            for (Session session : running.sessions) {
                session.closeQuietly(); // a fresh backend: the connections of the app before are gone
            }
        }
        return running;
    }

    /** The push-host setting that points the app here. */
    String host() {
        return "ws://127.0.0.1:" + listener.getLocalPort();
    }

    private static void daemon(String name, Runnable body) {
        Thread thread = new Thread(body, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = listener.accept();
                daemon("quicktrade-push-session", () -> new Session(socket).run());
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Sends every subscription its standard's book whenever the book differs from what it was last sent. */
    private void feed() {
        while (true) {
            for (Session session : sessions) {
                session.sendChangedBooks();
            }
            try {
                Thread.sleep(FEED_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Both sides of a standard's book as the screen's SellOrBuyOrderEntity.DataBean reads it. */
    String book(String standardId, String memberId) {
        JsonObject query = new JsonObject();
        query.addProperty("standardId", standardId);
        JsonObject data = new JsonObject();
        data.add("sellOrder", QuickTradeModule.book(store, query, QuickTradeModule.SELL, memberId, BOOK_ROWS));
        data.add("buyOrder", QuickTradeModule.book(store, query, QuickTradeModule.BUY, memberId, BOOK_ROWS));
        return data.toString();
    }

    /** One WebSocket connection speaking STOMP. */
    private final class Session {
        private final Socket socket;
        private OutputStream out;
        private String memberId;
        /** subscription id -> destination, and the book each was last sent. */
        private final Map<String, String> subscriptions = new LinkedHashMap<>();
        private final Map<String, String> sent = new LinkedHashMap<>();

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try (Socket s = socket) {
                InputStream in = new BufferedInputStream(s.getInputStream());
                out = s.getOutputStream();
                if (!handshake(in)) {
                    return;
                }
                sessions.add(this);
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                while (true) {
                    int first = in.read();
                    if (first < 0) {
                        return;
                    }
                    int opcode = first & 0x0F;
                    byte[] payload = readPayload(in);
                    if (opcode == 0x8) {
                        sendFrame(0x8, payload);
                        return;
                    } else if (opcode == 0x9) {
                        sendFrame(0xA, payload);
                    } else if (opcode == 0x1 || opcode == 0x0) {
                        message.write(payload);
                        if ((first & 0x80) != 0) {
                            String text = new String(message.toByteArray(), StandardCharsets.UTF_8);
                            message.reset();
                            if (!stomp(text)) {
                                return;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // the app went away
            } finally {
                sessions.remove(this);
            }
        }

        /** The HTTP upgrade: only the STOMP path, only as a WebSocket. */
        private boolean handshake(InputStream in) throws IOException {
            String requestLine = line(in);
            String key = null;
            boolean upgrade = false;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String name = header.substring(0, colon).trim().toLowerCase();
                String value = header.substring(colon + 1).trim();
                if (name.equals("sec-websocket-key")) {
                    key = value;
                } else if (name.equals("upgrade")) {
                    upgrade = value.equalsIgnoreCase("websocket");
                }
            }
            String[] parts = requestLine.split(" ");
            String path = parts.length > 1 ? parts[1].split("\\?")[0] : "";
            if (!PATH.equals(path) || key == null || !upgrade) {
                write("HTTP/1.1 " + (PATH.equals(path) ? "400 Bad Request" : "404 Not Found")
                        + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n");
                return false;
            }
            write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept(key) + "\r\n\r\n");
            return true;
        }

        /** Handles one STOMP frame; false when the connection is to end. */
        private boolean stomp(String text) throws IOException {
            int nul = text.indexOf('\u0000');
            String frame = (nul >= 0 ? text.substring(0, nul) : text).replaceFirst("^[\r\n]+", "");
            if (frame.isEmpty()) {
                return true; // a heart-beat
            }
            String[] lines = frame.split("\r?\n", -1);
            String command = lines[0].trim();
            boolean connect = command.equals("CONNECT") || command.equals("STOMP");
            Map<String, String> headers = new LinkedHashMap<>();
            for (int i = 1; i < lines.length && !lines[i].isEmpty(); i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    String name = connect ? lines[i].substring(0, colon) : unescape(lines[i].substring(0, colon));
                    String value = connect ? lines[i].substring(colon + 1) : unescape(lines[i].substring(colon + 1));
                    headers.putIfAbsent(name, value);
                }
            }
            if (connect) {
                JsonObject user = store.sessionUser(headers.get("Authorization"));
                if (user == null) {
                    error("未登录");
                    return false;
                }
                memberId = Store.str(user, "memberId");
                send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\u0000");
                return true;
            }
            if (memberId == null) {
                error("not connected");
                return false;
            }
            switch (command) {
                case "SUBSCRIBE": {
                    String id = headers.get("id");
                    String destination = headers.get("destination");
                    if (id == null || destination == null || !destination.startsWith(TOPIC)
                            || destination.length() == TOPIC.length()) {
                        error("no such destination: " + destination);
                        return false;
                    }
                    synchronized (this) {
                        subscriptions.put(id, destination);
                        sent.remove(id);
                    }
                    sendChangedBooks();
                    return true;
                }
                case "UNSUBSCRIBE":
                    synchronized (this) {
                        subscriptions.remove(headers.get("id"));
                        sent.remove(headers.get("id"));
                    }
                    return true;
                case "DISCONNECT":
                    if (headers.containsKey("receipt")) {
                        send("RECEIPT\nreceipt-id:" + escape(headers.get("receipt")) + "\n\n\u0000");
                    }
                    return false;
                default:
                    error("not served: " + command);
                    return false;
            }
        }

        /** A MESSAGE for each subscription whose book changed since it was last sent (the first time: always). */
        synchronized void sendChangedBooks() {
            for (Map.Entry<String, String> subscription : subscriptions.entrySet()) {
                String destination = subscription.getValue();
                String book = book(destination.substring(TOPIC.length()), memberId);
                if (book.equals(sent.get(subscription.getKey()))) {
                    continue;
                }
                try {
                    send("MESSAGE\ndestination:" + escape(destination) + "\nsubscription:" + escape(subscription.getKey())
                            + "\nmessage-id:" + messageIds.incrementAndGet()
                            + "\ncontent-type:application/json;charset=UTF-8\n\n" + book + "\u0000");
                    sent.put(subscription.getKey(), book);
                } catch (IOException e) {
                    closeQuietly();
                    return;
                }
            }
        }

        private void error(String message) throws IOException {
            send("ERROR\nmessage:" + escape(message) + "\n\n\u0000");
        }

        private void send(String text) throws IOException {
            sendFrame(0x1, text.getBytes(StandardCharsets.UTF_8));
        }

        /** One unmasked, unfragmented frame, as a server sends. */
        private synchronized void sendFrame(int opcode, byte[] payload) throws IOException {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(0x80 | opcode);
            if (payload.length < 126) {
                frame.write(payload.length);
            } else if (payload.length < 65536) {
                frame.write(126);
                frame.write(payload.length >>> 8);
                frame.write(payload.length & 0xFF);
            } else {
                frame.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    frame.write((int) (((long) payload.length >>> shift) & 0xFF));
                }
            }
            frame.write(payload);
            out.write(frame.toByteArray());
            out.flush();
        }

        private void write(String text) throws IOException {
            out.write(text.getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }

        private void closeQuietly() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already gone
            }
        }
    }

    /** The payload of a client frame (clients mask theirs). */
    static byte[] readPayload(InputStream in) throws IOException {
        int second = read(in);
        long length = second & 0x7F;
        if (length == 126) {
            length = (read(in) << 8) | read(in);
        } else if (length == 127) {
            length = 0;
            for (int i = 0; i < 8; i++) {
                length = (length << 8) | read(in);
            }
        }
        if (length > (1 << 24)) {
            throw new IOException("frame too large: " + length);
        }
        byte[] mask = new byte[4];
        boolean masked = (second & 0x80) != 0;
        if (masked) {
            readFully(in, mask);
        }
        byte[] payload = new byte[(int) length];
        readFully(in, payload);
        if (masked) {
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
        }
        return payload;
    }

    private static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }

    private static void readFully(InputStream in, byte[] into) throws IOException {
        int done = 0;
        while (done < into.length) {
            int n = in.read(into, done, into.length - done);
            if (n < 0) {
                throw new EOFException();
            }
            done += n;
        }
    }

    /** One header line of the HTTP upgrade request, without its line end. */
    private static String line(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int b = read(in); b != '\n'; b = read(in)) {
            if (b != '\r') {
                text.append((char) b);
            }
        }
        return text.toString();
    }

    static String accept(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    static String unescape(String text) {
        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                plain.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next == 'c' ? ':' : next);
            } else {
                plain.append(c);
            }
        }
        return plain.toString();
    }
}
