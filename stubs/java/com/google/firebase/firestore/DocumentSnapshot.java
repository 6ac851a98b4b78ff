// Stand-in for Cloud Firestore: the fields of one document as read from the in-memory data.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> data; // null when the document does not exist

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** The fields (whole numbers as Long); null if the document is missing. */
    public Map<String, Object> getData() {
        return data;
    }
}
