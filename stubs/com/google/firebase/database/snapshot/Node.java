// Stand-in for Firebase Realtime Database (not served here): an immutable node of the in-memory
// database tree, either a leaf value (String, Long, Double or Boolean) or named children. Children
// are ordered as the database orders keys: integer keys first, by number, then the others by name.
// Updates return a new node and leave this one as it was, so a snapshot never changes.
package com.google.firebase.database.snapshot;

import com.google.firebase.database.core.Path;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public final class Node {
    private static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asIndex(a);
        Integer ib = asIndex(b);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        }
        if (ia != null) {
            return -1;
        }
        if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    };

    public static final Node EMPTY = new Node(null, new TreeMap<>(KEY_ORDER));

    private final Object value;
    private final SortedMap<String, Node> children;

    private Node(Object value, SortedMap<String, Node> children) {
        this.value = value;
        this.children = Collections.unmodifiableSortedMap(children);
    }

    public static Node leaf(Object value) {
        return new Node(value, new TreeMap<>(KEY_ORDER));
    }

    // Empty children are left out, as the database keeps no empty nodes.
    public static Node branch(Map<String, Node> children) {
        SortedMap<String, Node> kept = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Node> entry : children.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                kept.put(entry.getKey(), entry.getValue());
            }
        }
        return new Node(null, kept);
    }

    private boolean isEmpty() {
        return value == null && children.isEmpty();
    }

    public SortedMap<String, Node> getChildren() {
        return children;
    }

    public Node getChild(Path path) {
        if (path.isEmpty()) {
            return this;
        }
        Node child = children.get(path.getFront());
        return child == null ? EMPTY : child.getChild(path.popFront());
    }

    // Replaces what is at the path; an EMPTY node removes it. A leaf on the way becomes a branch.
    public Node updateChild(Path path, Node node) {
        if (path.isEmpty()) {
            return node;
        }
        String key = path.getFront();
        Map<String, Node> updated = new LinkedHashMap<>(children);
        Node child = children.get(key);
        updated.put(key, (child == null ? EMPTY : child).updateChild(path.popFront(), node));
        return branch(updated);
    }

    // The plain Java value: the leaf value, a List for children keyed 0, 1, 2, ... (gaps as null),
    // otherwise a Map by key; null for an empty node.
    public Object getValue() {
        if (value != null || children.isEmpty()) {
            return value;
        }
        int maxIndex = -1;
        for (String key : children.keySet()) {
            Integer index = asIndex(key);
            if (index == null) {
                maxIndex = Integer.MAX_VALUE;
                break;
            }
            maxIndex = Math.max(maxIndex, index);
        }
        if (maxIndex < 2 * children.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(maxIndex + 1, null));
            for (Map.Entry<String, Node> entry : children.entrySet()) {
                list.set(Integer.parseInt(entry.getKey()), entry.getValue().getValue());
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Node> entry : children.entrySet()) {
            map.put(entry.getKey(), entry.getValue().getValue());
        }
        return map;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Node)) {
            return false;
        }
        Node node = (Node) other;
        return (value == null ? node.value == null : value.equals(node.value)) && children.equals(node.children);
    }

    @Override
    public int hashCode() {
        return 31 * (value == null ? 0 : value.hashCode()) + children.hashCode();
    }

    private static Integer asIndex(String key) {
        if (key.isEmpty() || key.length() > 10 || (key.length() > 1 && key.charAt(0) == '0')) {
            return null;
        }
        for (int i = 0; i < key.length(); i++) {
            if (key.charAt(i) < '0' || key.charAt(i) > '9') {
                return null;
            }
        }
        long index = Long.parseLong(key);
        return index > Integer.MAX_VALUE ? null : (int) index;
    }
}
