/*
 * When the retention alarm fires, this receiver posts a notification inviting the user back into
 * the app, then schedules the next alarm. It builds a ScopeComponent that holds a
 * RetentionReceiverModule and a NotificationService. It places the module's intent behind the
 * activity's parent stack and passes the message, the stack and an optional channel to
 * sendNotification. It then re-arms AlarmManager with a broadcast aimed back at this same
 * receiver, TIMING_RETENTION milliseconds from now, so each delivery schedules the next one. Last,
 * it sets "IS BACKUP TIME" to true in shared preferences.
 */
package com.selbevex.akonta.blocnoteAndFolder.retention_notification

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.app.TaskStackBuilder

import com.selbevex.akonta.app.ScopeComponent
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderActivity
import com.selbevex.akonta.modules.notification.NotificationMessage
import com.selbevex.akonta.reminder.notification.scope.RetentionReceiverModule
import com.selbevex.akonta.util.components.controller.system.DeviceSystem
import com.selbevex.notepad.je.notes.R

import com.selbevex.akonta.modules.notification.NotificationService

class RetentionNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        // Both parameters are nullable here; if either is null, nothing is posted and the alarm is
        // not re-armed, so the repeating chain stops.
        if ((context != null) && (intent != null)) {

            // The module gets a copy of the delivered intent addressed to the main screen, so the
            // notification's tap opens the app.
            val tree = ScopeComponent(RetentionReceiverModule(Intent(intent).setClass(context, BlocnoteAndFolderActivity::class.java)), NotificationService())
            val module = tree.name as RetentionReceiverModule
            // The double bang turns a null notificationService into a NullPointerException before
            // anything is posted.
            val notificationBuilder = tree.notificationService!!

            // back stack: parents of BlocnoteAndFolderActivity, then the received intent
            val stackBuilder = TaskStackBuilder.create(context)
            stackBuilder.addParentStack(BlocnoteAndFolderActivity::class.java)
            stackBuilder.addNextIntent(module.intent)

            // The title is the app name and the body is the retention string, both read from the
            // resources of the given context.
            val notificationMessage = NotificationMessage(
                    0,
                    context.getString(R.string.app_name),
                    context.getString(R.string.retention_msg)
            )
            // Channels exist only from API 26; older devices get the notification without one.
            var channel: NotificationChannel? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channel = NotificationChannel("retention", "Notes", NotificationManager.IMPORTANCE_DEFAULT)
                channel.enableLights(true)
                // Lights and vibration are set only on this channel, so on older devices the
                // channel stays null and these settings are not applied.
                channel.enableVibration(true)
            }
            notificationBuilder.sendNotification(context, notificationMessage, stackBuilder, channel)
            Log.i("Notification", "system notification sended")
            //réinitialisation de l'alarme
            val triggerAt = System.currentTimeMillis() +
                    DeviceSystem.TIMING_RETENTION
            val alarmIntent = Intent(
                    context,
                    RetentionNotificationReceiver::class.java
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val applicationContext = context.applicationContext
            // The intent is explicit and the request code is always 0, so every run builds an
            // equal PendingIntent; set() then replaces the pending alarm instead of adding another
            // one. Since API 19, set() delivery is inexact.
            alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    triggerAt,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.getBroadcast(applicationContext, 0, alarmIntent,
                                PendingIntent.FLAG_IMMUTABLE)
                    else
                        PendingIntent.getBroadcast(applicationContext, 0, alarmIntent, 0)
            )
            // This write comes after the send and the alarm, so an exception thrown by either one
            // leaves the flag unwritten.
            DeviceSystem.setSharePreference(context, "IS BACKUP TIME", true)
        }
    }
}
