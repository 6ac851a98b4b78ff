// Stand-in helper for the Firebase Realtime Database and Firestore stand-ins: loads
// /firebase-data.json (stubs/firebase-data.json) from the classpath once and keeps it in memory.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The seed file is {"database": {realtime tree}, "firestore": {collection: {document: {fields}}}}.
 * Loading is retried on every access until it succeeds; a missing file is reported as an IOException.
 */
public final class StubStore {

    static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private static JsonObject data;

    private StubStore() {
    }

    private static JsonObject data() throws IOException {
        if (data != null) {
            return data;
        }
        InputStream in = StubStore.class.getResourceAsStream("/firebase-data.json");
        if (in == null) {
            throw new IOException("Seed file /firebase-data.json was not found on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        return data;
    }

    /** Plain Java value of a firestore document, or null when it does not exist. */
    public static synchronized Map<String, Object> readDocument(String collection, String document)
            throws IOException {
        JsonElement fields = childOf(childOf(data().get("firestore"), collection), document);
        if (fields == null || !fields.isJsonObject()) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = GSON.fromJson(fields, Map.class);
        return map;
    }

    /** A copy of the realtime database node at path, or null when nothing is stored there. */
    static synchronized JsonElement readDatabase(List<String> path) throws IOException {
        JsonElement node = data().get("database");
        for (String key : path) {
            node = childOf(node, key);
            if (node == null) {
                return null;
            }
        }
        return node.deepCopy();
    }

    /** Stores value (null removes) at path in the realtime database. */
    static synchronized void writeDatabase(List<String> path, JsonElement value) throws IOException {
        JsonObject root = data();
        JsonElement updated = put(root.get("database"), path, 0, value);
        root.add("database", updated == null ? new JsonObject() : updated);
    }

    /** Turns any value the app passes to setValue into a JSON tree, or null for "nothing". */
    static JsonElement toTree(Object value) {
        return value == null ? null : GSON.toJsonTree(value);
    }

    static JsonElement childOf(JsonElement node, String key) {
        node = present(node);
        if (node == null) {
            return null;
        }
        if (node.isJsonObject()) {
            return present(node.getAsJsonObject().get(key));
        }
        if (node.isJsonArray()) {
            JsonArray array = node.getAsJsonArray();
            int i = arrayIndex(key);
            return i >= 0 && i < array.size() ? present(array.get(i)) : null;
        }
        return null;
    }

    static int arrayIndex(String key) {
        if (key.isEmpty() || key.length() > 9 || (key.length() > 1 && key.charAt(0) == '0')) {
            return -1;
        }
        for (int i = 0; i < key.length(); i++) {
            if (!Character.isDigit(key.charAt(i))) {
                return -1;
            }
        }
        return Integer.parseInt(key);
    }

    private static JsonElement present(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e;
    }

    // Returns the node after setting path[index..] to value; null means the node is now empty.
    private static JsonElement put(JsonElement node, List<String> path, int index, JsonElement value) {
        if (index == path.size()) {
            return value;
        }
        String key = path.get(index);
        JsonElement current = present(node);
        JsonElement newChild = put(childOf(current, key), path, index + 1, value);
        JsonObject object = current != null && current.isJsonObject() ? current.getAsJsonObject() : new JsonObject();
        if (newChild == null) {
            object.remove(key);
        } else {
            object.add(key, newChild);
        }
        return object.size() == 0 ? null : object;
    }

}
