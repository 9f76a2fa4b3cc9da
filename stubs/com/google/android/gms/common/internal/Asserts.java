// Stand-in for Play services base (not served here): internal state checks.
package com.google.android.gms.common.internal;

public final class Asserts {
    private Asserts() {
    }

    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new IllegalArgumentException("null reference");
        }
    }
}
