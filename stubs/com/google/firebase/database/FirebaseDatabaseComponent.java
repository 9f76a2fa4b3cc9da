// Stand-in for Firebase Realtime Database (not served here): the app's database component, handing
// out one FirebaseDatabase (one in-memory tree) per database URL for the life of the process.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.RepoInfo;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabaseComponent {
    private final Map<RepoInfo, FirebaseDatabase> instances = new HashMap<>();
    private final FirebaseApp app;

    public FirebaseDatabaseComponent(FirebaseApp app) {
        this.app = app;
    }

    public synchronized FirebaseDatabase get(RepoInfo repoInfo) {
        FirebaseDatabase database = instances.get(repoInfo);
        if (database == null) {
            app.checkNotDeleted();
            database = new FirebaseDatabase(new Repo());
            instances.put(repoInfo, database);
        }
        return database;
    }
}
