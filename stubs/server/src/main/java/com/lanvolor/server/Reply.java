// Replacement backend: an answer (status, headers, JSON body) in the envelope the app's entities parse
// (CommEntity / BaseEntity: code, message, success, data, paging fields).
package com.lanvolor.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    private static final Gson GSON = new Gson();

    private int status = 200;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final JsonElement body;
    private byte[] file;

    private Reply(JsonElement body) {
        this.body = body;
    }

    public static Reply of(JsonElement body) {
        return new Reply(body);
    }

    /** success:true with data (any object, tree or null). */
    public static Reply ok(Object data) {
        JsonObject body = envelope(true, "0", "success");
        body.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return new Reply(body);
    }

    public static Reply ok(Object data, int pageNum, int pageSize, int total) {
        Reply reply = ok(data);
        JsonObject body = reply.body.getAsJsonObject();
        body.addProperty("pageNum", pageNum);
        body.addProperty("pageSize", pageSize);
        body.addProperty("total", total);
        body.addProperty("pageCount", pageSize <= 0 ? 0 : (total + pageSize - 1) / pageSize);
        return reply;
    }

    /** The page of all that the request's pageNum and pageSize (10 when absent) ask for, with the paging fields. */
    public static Reply page(List<JsonObject> all, Call call) {
        int pageNum = Math.max(1, number(call.field("pageNum"), 1));
        int pageSize = Math.max(1, number(call.field("pageSize"), 10));
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        return ok(Store.array(all.subList(from, to)), pageNum, pageSize, all.size());
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A file (a picture, a chat attachment) as the body, with its content type. */
    public static Reply file(String contentType, byte[] data) {
        Reply reply = new Reply(null);
        reply.file = data.clone();
        reply.headers.put("Content-Type", contentType);
        return reply;
    }

    /** success:false with the message the app shows. */
    public static Reply fail(String code, String message) {
        return new Reply(envelope(false, code, message));
    }

    public static Reply status(int status, Reply reply) {
        reply.status = status;
        return reply;
    }

    private static JsonObject envelope(boolean success, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", success);
        body.addProperty("code", code);
        body.addProperty("message", message);
        return body;
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public Reply message(String message) {
        body.getAsJsonObject().addProperty("message", message);
        return this;
    }

    int status() {
        return status;
    }

    Map<String, String> headers() {
        return headers;
    }

    JsonElement body() {
        return body;
    }

    byte[] file() {
        return file;
    }
}
