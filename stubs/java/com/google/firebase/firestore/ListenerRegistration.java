// Stand-in for Cloud Firestore: a snapshot listener's handle; remove() stops its events.
package com.google.firebase.firestore;

public interface ListenerRegistration {

    void remove();
}
