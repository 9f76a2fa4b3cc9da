/*
 * Holds the intent that ReminderReceiver addresses to the app's main screen, and fails at once on
 * null.
 */
package com.selbevex.akonta.modules.reminder.notification.scope;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderReceiverModule {
    public final Intent intent;

    public ReminderReceiverModule(final Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.intent = intent;
    }
}
