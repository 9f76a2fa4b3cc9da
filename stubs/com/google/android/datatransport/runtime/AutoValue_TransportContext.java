// Stand-in for Google datatransport (event upload, not served here): where events go, the backend
// by name with its extras. Nothing is sent here, so it has no members.
package com.google.android.datatransport.runtime;

public final class AutoValue_TransportContext {
    private AutoValue_TransportContext() {
    }
}
