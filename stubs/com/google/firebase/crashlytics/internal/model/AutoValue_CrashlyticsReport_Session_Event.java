// Stand-in for Firebase Crashlytics (crash reports, not served here): a session event, its
// timestamp, type, app, device and optional log.
package com.google.firebase.crashlytics.internal.model;

public final class AutoValue_CrashlyticsReport_Session_Event extends CrashlyticsReport.Session.Event {
    private final long timestamp;
    private final String type;
    private final Application app;
    private final Device device;
    private final Log log;

    public AutoValue_CrashlyticsReport_Session_Event(long timestamp, String type, Application app, Device device, Log log) {
        this.timestamp = timestamp;
        this.type = type;
        this.app = app;
        this.device = device;
        this.log = log;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public Application getApp() {
        return app;
    }

    public Device getDevice() {
        return device;
    }

    public Log getLog() {
        return log;
    }
}
