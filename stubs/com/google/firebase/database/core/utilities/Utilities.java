// Stand-in for Firebase Realtime Database (not served here): database URL parsing.
package com.google.firebase.database.core.utilities;

import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.RepoInfo;

import java.net.URI;
import java.net.URISyntaxException;

public final class Utilities {
    private Utilities() {
    }

    public static ParsedUrl parseUrl(String url) {
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (host == null || !("https".equals(scheme) || "http".equals(scheme))) {
                throw new DatabaseException("Invalid Firebase Database url specified: " + url);
            }
            if (uri.getPort() != -1) {
                host = host + ":" + uri.getPort();
            }
            String path = uri.getPath() == null ? "" : uri.getPath();
            // The query string is ignored here, unlike Firebase, which reads a ns= namespace from
            // it; only host and scheme name the database.
            return new ParsedUrl(new RepoInfo(host, "https".equals(scheme)), new Path(path));
        } catch (URISyntaxException e) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url);
        }
    }
}
