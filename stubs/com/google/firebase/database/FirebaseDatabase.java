// Stand-in for Firebase Realtime Database (not served here): one database, whose references read
// and write its in-memory tree.
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;

public class FirebaseDatabase {
    private final Repo repo;

    FirebaseDatabase(Repo repo) {
        this.repo = repo;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(repo, new Path(path));
    }
}
