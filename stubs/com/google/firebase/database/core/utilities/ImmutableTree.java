// Stand-in for Firebase Realtime Database (not served here): a tree holding a value per path, and
// the visitor interface that walks such a tree.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.core.Path;

import java.util.Collections;
import java.util.Map;

public class ImmutableTree<T> {
    public interface TreeVisitor<T, R> {
        R onNodeValue(Path relativePath, T value, R accum);
    }

    private final T value;
    private final Map<String, ImmutableTree<T>> children;

    public ImmutableTree(T value, Map<String, ImmutableTree<T>> children) {
        this.value = value;
        this.children = Collections.unmodifiableMap(children);
    }

    // The value stored exactly at the path, or null when the tree holds none there.
    public T get(Path relativePath) {
        if (relativePath.isEmpty()) {
            return value;
        }
        ImmutableTree<T> child = children.get(relativePath.getFront());
        return child == null ? null : child.get(relativePath.popFront());
    }
}
