// Stand-in for Firebase Realtime Database (not served here): two values kept together.
package com.google.firebase.database.core.utilities;

public class Pair<T, U> {
    private final T first;
    private final U second;

    public Pair(T first, U second) {
        this.first = first;
        this.second = second;
    }
}
