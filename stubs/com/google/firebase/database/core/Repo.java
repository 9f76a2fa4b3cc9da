// Stand-in for Firebase Realtime Database (not served here): the in-memory database behind one
// URL. It holds the whole tree and the persistent value listeners; a write replaces the node at its
// path, then every listener whose node changed gets the new snapshot, on the writer's thread.
package com.google.firebase.database.core;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.snapshot.Node;

import java.util.ArrayList;
import java.util.List;

public final class Repo {
    private static final class Registration {
        final Path path;
        final ValueEventListener listener;

        Registration(Path path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private final List<Registration> registrations = new ArrayList<>();
    private Node root = Node.EMPTY;

    public void setValue(Path path, Node node) {
        Node before;
        Node after;
        List<Registration> current;
        synchronized (this) {
            before = root;
            root = root.updateChild(path, node);
            after = root;
            current = new ArrayList<>(registrations);
        }
        for (Registration registration : current) {
            Node changed = after.getChild(registration.path);
            if (!changed.equals(before.getChild(registration.path))) {
                registration.listener.onDataChange(snapshot(registration.path, changed));
            }
        }
    }

    // A listener gets the current value at once, then each change of its node.
    public void addEventListener(Path path, ValueEventListener listener) {
        Node current;
        synchronized (this) {
            registrations.add(new Registration(path, listener));
            current = root.getChild(path);
        }
        listener.onDataChange(snapshot(path, current));
    }

    private DataSnapshot snapshot(Path path, Node node) {
        return new DataSnapshot(new DatabaseReference(this, path), node);
    }
}
