// Stand-in for Firebase Realtime Database (not served here): a tree holding a value per path, and
// the visitor interface that walks such a tree. Nothing here builds one, so only the lookup the app
// calls is declared.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.core.Path;

public abstract class ImmutableTree<T> {
    public interface TreeVisitor<T, R> {
        R onNodeValue(Path relativePath, T value, R accum);
    }

    // The value stored exactly at the path, or null when the tree holds none there.
    public abstract T get(Path relativePath);
}
