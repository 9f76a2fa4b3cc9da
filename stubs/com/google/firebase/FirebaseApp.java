// Stand-in for Firebase (app registry, not served here): one default app per process, with the
// options and the component runtime that DatabaseRef reads directly.
package com.google.firebase;

import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.database.FirebaseDatabaseComponent;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    public final FirebaseOptions options;
    public final ComponentRuntime componentRuntime;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
        this.componentRuntime = new ComponentRuntime();
        this.componentRuntime.register(FirebaseDatabaseComponent.class, new FirebaseDatabaseComponent(this));
    }

    // The default app has only a project id; the database URL is derived from it.
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(new FirebaseOptions(null, "local"));
        }
        return defaultApp;
    }

    // No app is deleted here, so the check always passes.
    public void checkNotDeleted() {
    }
}
