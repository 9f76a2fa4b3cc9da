package com.selbevex.akonta.modules.notification;

import android.app.NotificationChannel;
import android.content.Context;

import androidx.core.app.TaskStackBuilder;

/**
 * Posts a notification message; the receivers reach it through NotificationService.
 */
public interface INotificationService {
    void sendNotification(Context context, NotificationMessage message, TaskStackBuilder stackBuilder, NotificationChannel channel);
}
