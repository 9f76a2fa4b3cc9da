// Stand-in for Firebase Realtime Database (not served here): a location that can be listened to.
// Listeners are called at once with the current value, on the caller's thread.
package com.google.firebase.database;

import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;

public class Query {
    protected final Repo repo;
    protected final Path path;

    Query(Repo repo, Path path) {
        this.repo = repo;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.addEventListener(path, listener);
        return listener;
    }
}
