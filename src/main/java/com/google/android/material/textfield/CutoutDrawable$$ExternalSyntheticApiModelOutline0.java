package com.google.android.material.textfield;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

/**
 * The notification channel calls of the app's receivers, kept apart from them because
 * NotificationChannel exists only from API 26 (O).
 */
public final class CutoutDrawable$$ExternalSyntheticApiModelOutline0 {

    /**
     * The channel of the retention notification.
     */
    public static NotificationChannel m() {
        return new NotificationChannel("retention", "Notes", NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * The channel of the note reminders; high importance lets a reminder show as a heads-up
     * notification.
     */
    public static NotificationChannel m$1() {
        return new NotificationChannel("reminder", "Rappels", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void m(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void m$1(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void m$2(NotificationChannel channel) {
        channel.setLightColor(Color.RED);
    }

    /**
     * Setting a pattern also turns vibration on.
     */
    public static void m$3(NotificationChannel channel) {
        channel.setVibrationPattern(new long[]{0, 250, 250, 250});
    }
}
