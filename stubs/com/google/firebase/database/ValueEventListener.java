// Stand-in for Firebase Realtime Database (not served here): the callback for the value at a
// location. The in-memory database never cancels a listener.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
