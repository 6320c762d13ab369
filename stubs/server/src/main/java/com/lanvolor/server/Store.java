// Replacement backend: the data in memory. Named collections of JSON records seeded from a data file
// (server/seed.json: each top-level array is a collection), plus the sign-in sessions. Thread-safe by one lock.
package com.lanvolor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public final class Store {
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>(); // token -> user id
    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();
    private volatile String baseUrl = "";
    private static final java.util.regex.Pattern SEEDED_ID = java.util.regex.Pattern.compile("[A-Za-z]*(\\d{1,12})");

    public static Store fromResource(String resource) {
        Store store = new Store();
        store.seed(resource);
        return store;
    }

    /** Adds the records of a data file (each top-level array is a collection); a module seeds its own this way. */
    public synchronized void seed(String resource) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("missing seed " + resource);
            }
            seed(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Store fromJson(JsonObject seed) {
        Store store = new Store();
        store.seed(seed);
        return store;
    }

    private void seed(JsonObject seed) {
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (!entry.getValue().isJsonArray()) {
                continue;
            }
            List<JsonObject> records = collection(entry.getKey());
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                records.add(element.getAsJsonObject().deepCopy());
                raiseIds(element.getAsJsonObject());
            }
        }
    }

    /** Keeps new ids past the number of every seeded id ("E1003", "1001"), so that none equals one the data holds. */
    private void raiseIds(JsonObject record) {
        for (Map.Entry<String, JsonElement> member : record.entrySet()) {
            JsonElement value = member.getValue();
            java.util.regex.Matcher id = SEEDED_ID.matcher(value.isJsonPrimitive() ? value.getAsString() : "");
            if (member.getKey().toLowerCase(java.util.Locale.ROOT).endsWith("id") && id.matches()) {
                ids.accumulateAndGet(Long.parseLong(id.group(1)), Math::max);
            }
        }
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** http://127.0.0.1:port of the running server (for links in answers). */
    public String baseUrl() {
        return baseUrl;
    }

    private List<JsonObject> collection(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Copies of the records of a collection that match. */
    public synchronized List<JsonObject> find(String name, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : collection(name)) {
            if (filter.test(record)) {
                found.add(record.deepCopy());
            }
        }
        return found;
    }

    public synchronized JsonObject findOne(String name, Predicate<JsonObject> filter) {
        for (JsonObject record : collection(name)) {
            if (filter.test(record)) {
                return record.deepCopy();
            }
        }
        return null;
    }

    /** Adds a record; gives it an "id" when it has none. Returns a copy. */
    public synchronized JsonObject insert(String name, JsonObject record) {
        JsonObject copy = record.deepCopy();
        if (!copy.has("id")) {
            copy.addProperty("id", newId());
        }
        collection(name).add(copy);
        return copy.deepCopy();
    }

    /** Applies a change to every matching record; returns how many changed. */
    public synchronized int update(String name, Predicate<JsonObject> filter, java.util.function.Consumer<JsonObject> change) {
        int n = 0;
        for (JsonObject record : collection(name)) {
            if (filter.test(record)) {
                change.accept(record);
                n++;
            }
        }
        return n;
    }

    public synchronized int delete(String name, Predicate<JsonObject> filter) {
        List<JsonObject> records = collection(name);
        int before = records.size();
        records.removeIf(filter);
        return before - records.size();
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Opens a session for a user record (by its "empId"); returns the token. */
    public synchronized String openSession(JsonObject user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        sessions.put(token.toString(), user.get("empId").getAsString());
        return token.toString();
    }

    public synchronized boolean closeSession(String token) {
        return sessions.remove(token) != null;
    }

    public synchronized JsonObject sessionUser(String token) {
        String empId = token == null ? null : sessions.get(token);
        if (empId == null) {
            return null;
        }
        return findOne("users", u -> empId.equals(str(u, "empId")));
    }

    /** A string member, or "" when absent or null. */
    public static String str(JsonObject record, String name) {
        return record.has(name) && !record.get(name).isJsonNull() ? record.get(name).getAsString() : "";
    }

    public static JsonArray array(List<JsonObject> records) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(record);
        }
        return array;
    }
}
