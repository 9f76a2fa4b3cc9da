// Stand-in for Firebase Crashlytics (crash reports, not served here): an exception of a crash, its
// type, optional reason, stack frames, optional cause and the number of frames left out.
package com.google.firebase.crashlytics.internal.model;

public final class AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Exception
        extends CrashlyticsReport.Session.Event.Application.Execution.Exception {
    private final String type;
    private final String reason;
    private final ImmutableList<CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame> frames;
    private final CrashlyticsReport.Session.Event.Application.Execution.Exception causedBy;
    private final int overflowCount;

    public AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Exception(
            String type, String reason,
            ImmutableList<CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame> frames,
            CrashlyticsReport.Session.Event.Application.Execution.Exception causedBy, int overflowCount) {
        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }
}
