// Stand-in for Firebase Realtime Database: a path into the in-memory JSON tree held by StubStore.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {

    private static long pushCount;

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = Collections.unmodifiableList(path);
    }

    /** A reference to the child under one key. */
    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DatabaseReference(childPath);
    }

    /** A child under a new unique key that sorts after all keys pushed before it. */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    /** Stores value (converted to JSON with Gson) at this path; null removes the node. */
    public Task<Void> setValue(Object value) {
        try {
            StubStore.writeDatabase(path, StubStore.toTree(value));
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** Delivers the current value at this path once, on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            final JsonElement node = StubStore.readDatabase(path);
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(new DataSnapshot(node));
                }
            });
        } catch (final IOException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError(e.getMessage()));
                }
            });
        }
    }

    // Keys are a zero-padded count, so they are unique in this process and sort in push order.
    private static synchronized String nextPushKey() {
        return String.format("push%012d", ++pushCount);
    }
}
