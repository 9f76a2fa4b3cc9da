package com.selbevex.akonta.app;

import com.iab.omid.library.mopub.c.d;

/**
 * Stores the module given at construction in a final field, unchanged afterwards.
 */
public final class DaggerAppComponent$ReminderComponentImpl {
    public final d reminderModule;

    public DaggerAppComponent$ReminderComponentImpl(d reminderModuleParam) {
        this.reminderModule = reminderModuleParam;
    }
}
