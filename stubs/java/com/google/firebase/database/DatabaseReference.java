// Stand-in for Firebase Realtime Database: a path into the in-memory JSON tree held by StubStore.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {

    // Sorted in ASCII order, so keys built from it sort the same way as the times they encode.
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = Collections.unmodifiableList(path);
    }

    /** A reference to a child path, which may hold several segments separated by '/'. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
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
            final String key = path.isEmpty() ? null : path.get(path.size() - 1);
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(new DataSnapshot(key, node));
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

    // 8 characters of time in milliseconds, then 12 random characters; within the same
    // millisecond the random part is incremented instead so the order is kept.
    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        StringBuilder key = new StringBuilder(20);
        long time = now;
        char[] timeChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeChars[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        key.append(timeChars);
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastRandom[i] = RANDOM.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandom[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            key.append(PUSH_CHARS.charAt(lastRandom[i]));
        }
        return key.toString();
    }
}
