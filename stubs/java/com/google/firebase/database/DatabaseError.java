// Stand-in for Firebase Realtime Database: the reason a read failed (e.g. the seed file is unreadable).
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
