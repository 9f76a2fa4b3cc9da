// Stand-in for Google datatransport (event upload, not served here): where events go, the backend
// by name with its extras.
package com.google.android.datatransport.runtime;

public final class AutoValue_TransportContext {
    private final String backendName;
    private final byte[] extras;

    public AutoValue_TransportContext(String backendName, byte[] extras) {
        this.backendName = backendName;
        this.extras = extras;
    }

    public String getBackendName() {
        return backendName;
    }

    public byte[] getExtras() {
        return extras;
    }
}
