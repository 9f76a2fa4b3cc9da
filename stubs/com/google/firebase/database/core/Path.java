// Stand-in for Firebase Realtime Database (not served here): a location in the database tree, kept
// as its segments; "a/b", "/a/b" and "a/b/" name the same path.
package com.google.firebase.database.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Path {
    private final List<String> segments;

    public Path(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        this.segments = Collections.unmodifiableList(parts);
    }

    private Path(List<String> segments) {
        this.segments = Collections.unmodifiableList(segments);
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    public String getFront() {
        return segments.isEmpty() ? null : segments.get(0);
    }

    public Path popFront() {
        return segments.isEmpty() ? this : new Path(segments.subList(1, segments.size()));
    }

    public Path child(Path other) {
        List<String> joined = new ArrayList<>(segments);
        joined.addAll(other.segments);
        return new Path(joined);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", segments);
    }
}
