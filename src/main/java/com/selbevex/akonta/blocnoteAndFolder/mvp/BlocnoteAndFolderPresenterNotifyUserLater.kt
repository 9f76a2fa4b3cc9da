/*
 * Schedules one wake-up alarm that later broadcasts to RetentionNotificationReceiver, set for the
 * current wall-clock time plus DeviceSystem.TIMING_RETENTION.
 */
package com.selbevex.akonta.blocnoteAndFolder.mvp

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderActivity
import com.selbevex.akonta.blocnoteAndFolder.retention_notification.RetentionNotificationReceiver
import com.selbevex.akonta.util.components.controller.system.DeviceSystem

internal fun notifyUserLater(activity: BlocnoteAndFolderActivity) {
    val intent = Intent(activity, RetentionNotificationReceiver::class.java)
    val am = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    var mPendingIntent: PendingIntent
    val currentMillis = System.currentTimeMillis()
    val secondsToWait = DeviceSystem.TIMING_RETENTION//notification will show after
    val next = currentMillis + secondsToWait

    // Request code 0 with the same intent makes getBroadcast return a matching PendingIntent, and
    // set with an equal PendingIntent replaces the pending alarm, so each call moves the alarm
    // rather than adding another.
    val numberOne = 0
    // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        //Marshmallow
        mPendingIntent = PendingIntent.getBroadcast(activity.applicationContext, numberOne, intent, PendingIntent.FLAG_IMMUTABLE)
        am.set(AlarmManager.RTC_WAKEUP, next, mPendingIntent)
    } else {
        mPendingIntent = PendingIntent.getBroadcast(activity.applicationContext, numberOne, intent, 0)
        am.set(AlarmManager.RTC_WAKEUP, next, mPendingIntent)
    }
}
