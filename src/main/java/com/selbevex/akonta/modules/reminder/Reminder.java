/*
 * Holds month and year repeat intervals in milliseconds for alarm scheduling.
 */
package com.selbevex.akonta.modules.reminder;

import android.app.AlarmManager;

import java.util.Calendar;

public abstract class Reminder {

    /**
     * Fixed once at class load from the current month's length: a 30-day month gives 30 ×
     * 86,400,000 = 2,592,000,000 ms.
     */
    public static final long INTERVAL_MONTH = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH) * AlarmManager.INTERVAL_DAY;
    public static final long INTERVAL_YEAR = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR) * AlarmManager.INTERVAL_DAY;

}
