// Stand-in for Firebase Realtime Database: callback for a read of the in-memory tree.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
