/*
 * Holds the intent it is built with, in a public final field.
 */
package com.selbevex.akonta.reminder.notification.scope;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class RetentionReceiverModule {
    public final Intent intent;

    public RetentionReceiverModule(final Intent intent) {
        // A null intent fails here at once.
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.intent = intent;
    }
}
