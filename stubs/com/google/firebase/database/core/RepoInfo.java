// Stand-in for Firebase Realtime Database (not served here): which database a URL names (its host).
package com.google.firebase.database.core;

public final class RepoInfo {
    private final String host;
    private final boolean secure;

    public RepoInfo(String host, boolean secure) {
        this.host = host;
        this.secure = secure;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RepoInfo && host.equals(((RepoInfo) other).host)
                && secure == ((RepoInfo) other).secure;
    }

    @Override
    public int hashCode() {
        return 31 * host.hashCode() + (secure ? 1 : 0);
    }
}
