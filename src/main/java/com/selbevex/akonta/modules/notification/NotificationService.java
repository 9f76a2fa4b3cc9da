package com.selbevex.akonta.modules.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.selbevex.notepad.je.notes.R;

/**
 * Posts a message under the message's id, so a later message with the same id replaces it.
 */
public final class NotificationService implements INotificationService {

    @Override
    public void sendNotification(Context context, NotificationMessage message, TaskStackBuilder stackBuilder, NotificationChannel channel) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 (O), where the receivers pass one; registering an existing
        // channel again changes nothing. Older devices pass none and ignore the channel id.
        String channelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(channel);
            channelId = channel.getId();
        }

        // A tap opens the stack builder's intents, and the notification goes away.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(message.id,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.blocnote)
                .setContentTitle(message.title)
                .setContentText(message.message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        notificationManager.notify(message.id, builder.build());
    }
}
