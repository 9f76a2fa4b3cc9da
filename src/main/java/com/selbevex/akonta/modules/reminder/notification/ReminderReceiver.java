package com.selbevex.akonta.modules.reminder.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.TaskStackBuilder;

import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderActivity;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity;
import com.selbevex.akonta.modules.notification.NotificationMessage;
import com.selbevex.akonta.modules.notification.NotificationService;
import com.selbevex.akonta.modules.reminder.notification.scope.ReminderReceiverModule;
import com.selbevex.notepad.je.notes.R;

public final class ReminderReceiver extends BroadcastReceiver {
    public ReminderNotificationService reminderNotificationService;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The framework may pass nulls here; returning early means nothing is built or sent.
        if(context == null || intent == null) return;

        // The module gets a copy of the delivered intent addressed to the app's main screen, so
        // the notification's tap opens the app.
        final ReminderReceiverModule reminderReceiverModule = new ReminderReceiverModule(new Intent(intent).setClass(context, BlocnoteAndFolderActivity.class));

        // The service takes its intent from the module, so the notification opens the intent this
        // broadcast delivered.
        reminderNotificationService = new ReminderNotificationService(new NotificationService(), reminderReceiverModule.intent);

        // Falls back to 0 when the sender set no request code.
        final int reminderRequestCode = intent.getIntExtra("reminder request code", 0);

        final NotificationMessage message = new NotificationMessage(reminderRequestCode, context.getString(R.string.app_name), intent.getStringExtra("reminder title"));
        final TaskStackBuilder builder = TaskStackBuilder.create(context);
        // The parent stack goes in first, so the received intent sits on top and back navigation
        // leads to BlocNoteContentActivity's parents.
        builder.addParentStack(BlocNoteContentActivity.class);
        builder.addNextIntent(reminderNotificationService.intent);

        // create and configure the notification channel
        // only from API 26 (O); older devices get the notification without a channel
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets a reminder show as a heads-up notification.
            channel = new NotificationChannel("reminder", "Rappels", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            // Setting a pattern also turns vibration on.
            channel.setVibrationPattern(new long[]{0, 250, 250, 250});
        }

        // Sending comes last, after the channel is configured; recent Android versions require a
        // channel before a notification is posted.
        reminderNotificationService.notificationService.sendNotification(context, message, builder, channel);
        Log.i("Notification", "user notification sended");
    }
}
