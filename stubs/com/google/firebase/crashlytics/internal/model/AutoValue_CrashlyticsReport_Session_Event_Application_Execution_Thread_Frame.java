// Stand-in for Firebase Crashlytics (crash reports, not served here): one stack frame of a crash,
// its program counter, symbol, optional file, offset and importance.
package com.google.firebase.crashlytics.internal.model;

public final class AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread_Frame
        extends CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame {
    private final long pc;
    private final String symbol;
    private final String file;
    private final long offset;
    private final int importance;

    public AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread_Frame(
            long pc, String symbol, String file, long offset, int importance) {
        this.pc = pc;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }
}
