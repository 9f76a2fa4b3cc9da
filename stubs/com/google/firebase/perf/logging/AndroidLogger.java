// Stand-in for Firebase Performance Monitoring (not served here): its debug logger, writing to the
// Android log.
package com.google.firebase.perf.logging;

import android.util.Log;

public class AndroidLogger {
    private static AndroidLogger instance;

    private AndroidLogger() {
    }

    public static synchronized AndroidLogger getInstance() {
        if (instance == null) {
            instance = new AndroidLogger();
        }
        return instance;
    }

    public void debug(String... messages) {
        Log.d("FirebasePerformance", String.join(" ", messages));
    }
}
