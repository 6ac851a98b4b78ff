// Stand-in for Firebase Realtime Database: an immutable copy of one node of the in-memory JSON tree.
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class DataSnapshot {

    private final JsonElement node; // null when nothing is stored at this path

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /** Direct children in stored order; an array's children are keyed "0", "1", ... */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node != null && node.isJsonObject()) {
            for (String childKey : node.getAsJsonObject().keySet()) {
                JsonElement child = StubStore.childOf(node, childKey);
                if (child != null) {
                    children.add(new DataSnapshot(child));
                }
            }
        } else if (node != null && node.isJsonArray()) {
            JsonArray array = node.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement child = StubStore.childOf(node, String.valueOf(i));
                if (child != null) {
                    children.add(new DataSnapshot(child));
                }
            }
        }
        return children;
    }

    /** Number of direct children; 0 for a leaf or a missing node. */
    public long getChildrenCount() {
        long count = 0;
        for (DataSnapshot ignored : getChildren()) {
            count++;
        }
        return count;
    }

    /**
     * The value as plain Java objects (Map, List, String, Boolean, Long for whole numbers, Double
     * otherwise) when valueType is Object.class, or mapped onto valueType by Gson; null if missing.
     */
    public <T> T getValue(Class<T> valueType) {
        if (node == null) {
            return null;
        }
        return StubStore.GSON.fromJson(node, valueType);
    }

}
