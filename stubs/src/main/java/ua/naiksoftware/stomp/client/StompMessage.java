// Stand-in for StompProtocolAndroid 1.x (ua.naiksoftware.stomp, RxJava 1 flavour), not served by any Maven registry: STOMP 1.2 over OkHttp WebSocket.
package ua.naiksoftware.stomp.client;

import java.util.ArrayList;
import java.util.List;

import ua.naiksoftware.stomp.StompHeader;

/**
 * One STOMP frame: command, headers and body (payload).
 */
public class StompMessage {

    private final String command;
    private final List<StompHeader> headers;
    private final String payload;

    public StompMessage(String command, List<StompHeader> headers, String payload) {
        this.command = command;
        this.headers = headers != null ? headers : new ArrayList<StompHeader>();
        this.payload = payload;
    }

    public String getCommand() {
        return command;
    }

    public List<StompHeader> getStompHeaders() {
        return headers;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * Value of the first header with that name, or null.
     */
    public String findHeader(String key) {
        for (StompHeader header : headers) {
            if (header.getKey().equals(key)) {
                return header.getValue();
            }
        }
        return null;
    }

    /**
     * The frame as sent on the wire: COMMAND, header lines, blank line, body, NUL.
     */
    public String compile() {
        StringBuilder builder = new StringBuilder();
        builder.append(command).append('\n');
        boolean connectFrame = "CONNECT".equals(command) || "CONNECTED".equals(command);
        for (StompHeader header : headers) {
            builder.append(connectFrame ? header.getKey() : escape(header.getKey()))
                    .append(':')
                    .append(connectFrame ? header.getValue() : escape(header.getValue()))
                    .append('\n');
        }
        builder.append('\n');
        if (payload != null) {
            builder.append(payload);
        }
        builder.append('\u0000');
        return builder.toString();
    }

    /**
     * Parses one frame received from the server; null for a heart-beat (only line ends).
     */
    public static StompMessage from(String data) {
        if (data == null) {
            return null;
        }
        String frame = data;
        int nul = frame.indexOf('\u0000');
        if (nul >= 0) {
            frame = frame.substring(0, nul);
        }
        // leading line ends are heart-beats
        int start = 0;
        while (start < frame.length() && (frame.charAt(start) == '\n' || frame.charAt(start) == '\r')) {
            start++;
        }
        frame = frame.substring(start);
        if (frame.isEmpty()) {
            return null;
        }
        int headerEnd = frame.indexOf("\n\n");
        int bodyStart = headerEnd + 2;
        if (headerEnd < 0) {
            headerEnd = frame.indexOf("\r\n\r\n");
            bodyStart = headerEnd + 4;
        }
        String head = headerEnd < 0 ? frame : frame.substring(0, headerEnd);
        String body = headerEnd < 0 ? "" : frame.substring(bodyStart);
        String[] lines = head.split("\r?\n");
        String command = lines[0].trim();
        boolean connectFrame = "CONNECTED".equals(command);
        List<StompHeader> headers = new ArrayList<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String key = lines[i].substring(0, colon);
            String value = lines[i].substring(colon + 1);
            headers.add(connectFrame ? new StompHeader(key, value) : new StompHeader(unescape(key), unescape(value)));
        }
        return new StompMessage(command, headers, body);
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String unescape(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                switch (next) {
                    case 'n':
                        builder.append('\n');
                        break;
                    case 'r':
                        builder.append('\r');
                        break;
                    case 'c':
                        builder.append(':');
                        break;
                    default:
                        builder.append(next);
                        break;
                }
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
