/*
 * Holds the reminder module given at construction in a public field, and does nothing else.
 */
package com.selbevex.akonta.app;

import com.selbevex.akonta.modules.reminder.ReminderModule;

public final class DaggerAppComponent$ReminderComponentImpl {
    public final ReminderModule reminderModule;

    public DaggerAppComponent$ReminderComponentImpl(ReminderModule reminderModuleParam) {
        this.reminderModule = reminderModuleParam;
    }
}
