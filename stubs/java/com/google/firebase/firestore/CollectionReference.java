// Stand-in for Cloud Firestore: names one top-level collection of the seeded data.
package com.google.firebase.firestore;

public class CollectionReference {

    private final String id;

    CollectionReference(String id) {
        this.id = id;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(id, documentPath);
    }
}
