// Stand-in for Cloud Firestore: names one document and delivers its current contents.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.StubStore;

import java.io.IOException;
import java.util.Map;

public class DocumentReference {

    private final String collection;
    private final String id;

    DocumentReference(String collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    /**
     * Delivers the document once on the main thread, unless the registration is removed first. A
     * missing document gives a snapshot whose exists() is false; an unreadable seed file gives a
     * null snapshot and an exception.
     */
    public ListenerRegistration addSnapshotListener(final EventListener<DocumentSnapshot> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        try {
            final Map<String, Object> data = StubStore.readDocument(collection, id);
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(new DocumentSnapshot(data), null);
                }
            });
        } catch (final IOException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onEvent(null, new FirebaseFirestoreException(e.getMessage(), e));
                }
            });
        }
        return new ListenerRegistration() {
            @Override
            public void remove() {
                // This handler carries only this listener's delivery.
                main.removeCallbacksAndMessages(null);
            }
        };
    }
}
