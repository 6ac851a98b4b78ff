// Stand-in for Cloud Firestore: receives a snapshot, or an error when the data could not be read.
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
