// Replacement backend: one incoming request (method, path, headers, body as text, JSON or form) and its signed-in user.
package com.lanvolor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {
    private final String method;
    private final String path;
    private final String authorization;
    private final String body;
    private final byte[] raw;
    private final String query;
    private final Store store;

    Call(String method, String path, String authorization, byte[] raw, String query, Store store) {
        this.method = method;
        this.path = path;
        this.authorization = authorization;
        this.raw = raw;
        this.body = new String(raw, StandardCharsets.UTF_8);
        this.query = query == null ? "" : query;
        this.store = store;
    }

    static Call read(HttpExchange exchange, Store store) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null) {
            auth = exchange.getRequestHeaders().getFirst("access_token");
        }
        return new Call(exchange.getRequestMethod(), normalize(exchange.getRequestURI().getPath()), auth,
                bytes.toByteArray(), exchange.getRequestURI().getRawQuery(), store);
    }

    /** A doubled slash in a path ("basic//employee") reads as one; no trailing one. */
    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    /** The body as sent (the app posts some ids as a bare string). */
    public String text() {
        return body.trim();
    }

    /** The body's bytes as sent (a file part of a multipart upload, which text() garbles). */
    public byte[] bytes() {
        return raw.clone();
    }

    /** The body as a JSON object; empty when it is not one. */
    public JsonObject json() {
        try {
            JsonElement element = JsonParser.parseString(body);
            if (element != null && element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (RuntimeException notJson) {
            // a bare string or a form
        }
        return new JsonObject();
    }

    /** A form-encoded body (application/x-www-form-urlencoded). */
    public Map<String, String> form() {
        return pairs(body);
    }

    /** A parameter of the URL's query string, or "" when absent. */
    public String query(String name) {
        String value = pairs(query).get(name);
        return value == null ? "" : value;
    }

    private static Map<String, String> pairs(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                form.put(key, value);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }

    /** A string member of the JSON body, or "" when absent. */
    public String field(String name) {
        JsonObject json = json();
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    public String token() {
        return authorization == null ? "" : authorization;
    }

    /** The user whose session token came with the request, or null. */
    public JsonObject user() {
        return store.sessionUser(token());
    }
}
