// Stand-in for Firebase Realtime Database (not served here): why a listener was cancelled. The
// in-memory database never cancels a listener, so none is made.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
