// Stand-in for Firebase Realtime Database (not served here): a location in the in-memory tree.
// Writes take effect at once and return a task that is already complete and successful.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.utilities.encoding.CustomClassMapper;
import com.google.firebase.database.snapshot.Node;

public class DatabaseReference extends Query {

    public DatabaseReference(Repo repo, Path path) {
        super(repo, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(repo, path.child(new Path(pathString)));
    }

    public Task<Void> setValue(Object value) {
        return write(CustomClassMapper.convertToNode(value));
    }

    private Task<Void> write(Node node) {
        repo.setValue(path, node);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
