/*
 * Pairs a notification service with the intent that a reminder notification opens.
 * ReminderReceiver builds one of these on each broadcast and reads both fields to send the
 * notification.
 */
package com.selbevex.akonta.modules.reminder.notification;

import android.content.Intent;

import com.selbevex.akonta.modules.notification.INotificationService;
import com.selbevex.akonta.modules.notification.NotificationService;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderNotificationService { // Dependencies
    public final INotificationService notificationService;
    public final Intent intent;

    public ReminderNotificationService(final NotificationService notificationService, final Intent intent) {
        // A null intent fails at once, but the notification service is stored without a check.
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.notificationService = notificationService;
        this.intent = intent;
    }
}
