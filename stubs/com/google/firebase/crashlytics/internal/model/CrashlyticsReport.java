// Stand-in for Firebase Crashlytics (crash reports, not served here): the report model's types.
// The app's kept code only builds events from parts given to it, so the parts carry no data of
// their own here.
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
    public abstract static class Session {
        public abstract static class Event {
            public abstract static class Application {
                public abstract static class Execution {
                    public abstract static class Thread {
                        public abstract static class Frame {
                        }
                    }

                    public abstract static class Exception {
                    }
                }
            }

            public abstract static class Device {
            }

            public abstract static class Log {
            }
        }
    }
}
