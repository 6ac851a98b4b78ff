// Stand-in for Cloud Firestore: the error given to listeners when the seeded data cannot be read.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    private static final long serialVersionUID = 1L;

    public FirebaseFirestoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
