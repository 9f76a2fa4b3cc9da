/*
 * Keeps the reminder screen's choices (date option, time option, repeat event, custom repeat unit)
 * and acts on them. It shows the option popups, arms or cancels the AlarmManager alarm for the
 * selected note, and mirrors that alarm in the "alarm" SQLite table. The popup, picker and spinner
 * listeners write their results back into its public fields. saveReminder reads the repeat fields
 * through getRepeatInterval. Both the alarm and the table row are keyed by
 * Operation.State.selectedNote, so saveReminder and deleteReminder act on whichever note is
 * selected when they run.
 */
package com.selbevex.akonta.modules.reminder;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.work.Operation;

import com.selbevex.akonta.modules.reminder.notification.ReminderReceiver;
import com.selbevex.akonta.util.components.controller.OptionValues;
import com.selbevex.akonta.util.components.database.DBConnexion;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.notepad.je.notes.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class ReminderPresenter {

    /**
     * Always a ReminderActivity, since the constructor only accepts one; the listeners rely on
     * this when they cast it.
     */
    public final ReminderContract.View reminderView;

    /**
     * Stays 0 until a date option is clicked; showDateOptions then checks the first row.
     */
    public int checkedDateOption;

    /**
     * Stays 0 until a time option is clicked; showTimePopupOptions then checks the first row.
     */
    public int checkedTimeOption;

    /**
     * Starts at 1, and onNothingSelected resets it to 1; getRepeatInterval maps it through
     * OptionValues.ordinal.
     */
    public int selectedReminderEvent;

    /**
     * Custom repeat unit; it also starts at 1, and getRepeatInterval only reads it when the custom
     * event is chosen.
     */
    public int selectedCustomEventOption;

    /**
     * Static helper used by DatePopupListener to fill the date field from a Calendar, passing the
     * zero-based month as Calendar stores it.
     */
    public static final void _access$updateDateFieldByCalendar(ReminderPresenter presenter, Calendar calendar) {
        ((ReminderActivity) presenter.reminderView).updateDateField(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
    }

    /**
     * The request code is the selected note's id, or -1 when no note is selected, so each note has
     * its own alarm broadcast. FLAG_UPDATE_CURRENT replaces the extras of an existing intent with
     * the same code. It is not one-shot, so a repeating alarm can send it again.
     */
    public static PendingIntent getReminderPendingIntent(ReminderActivity context) {
        // -1 stands for no selected note, so such alarms all share one request code.
        int reminderRequestCode = -1;
        NoteEntity selectedNote = Operation.State.selectedNote;
        if (selectedNote != null) {
            reminderRequestCode = selectedNote.getIdF();
        }

        // Explicit intent aimed at ReminderReceiver, which handles the broadcast when the alarm
        // fires.
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putExtra("reminder request code", reminderRequestCode);
        if (selectedNote != null) {
            // The notification shows the note's title.
            intent.putExtra("reminder title", selectedNote.getTitle());
        }
        // FLAG_IMMUTABLE is required from API 31.
        int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent reminderPendingIntent = PendingIntent.getBroadcast(
                context,
                reminderRequestCode,
                intent,
                flags
        );

        return reminderPendingIntent;
    }

    /**
     * Both repeat selections start at 1, the same value onNothingSelected restores.
     */
    public ReminderPresenter(ReminderActivity reminderView) {
        this.reminderView = reminderView;
        selectedReminderEvent = 1;
        selectedCustomEventOption = 1;
    }

    public final void showTimePopupOptions(ReminderActivity context, Calendar calendar) {
        String[] timeOptions = context.getResources().getStringArray(R.array.time_array);
        String timePopupTitle = context.getResources().getString(R.string.reminder_time_title);

        // The stored option value is turned back into a row index with OptionValues.ordinal.
        int checkedItem = checkedTimeOption != 0 ? OptionValues.ordinal(checkedTimeOption) : 0;

        // classId 1 sends clicks to the listener's time branch.
        ReminderPresenter$DatePopupListener listener = new ReminderPresenter$DatePopupListener(this, context, calendar, 1);

        AlertDialog.Builder timeOptionsPopupBuilder = new AlertDialog.Builder(context);
        timeOptionsPopupBuilder.setTitle(timePopupTitle);
        timeOptionsPopupBuilder.setSingleChoiceItems(timeOptions, checkedItem, listener)
                .show();
    }

    public final void showDateOptions(ReminderActivity context, Calendar calendar) {
        String[] dateOptions = context.getResources().getStringArray(R.array.date_array);
        String datePopupTitle = context.getResources().getString(R.string.reminder_date_title);

        // 0 means no date was chosen yet, so the first item starts checked.
        int checkedItem = checkedDateOption != 0 ? OptionValues.ordinal(checkedDateOption) : 0;

        // classId 0 makes the shared listener handle date options.
        ReminderPresenter$DatePopupListener listener = new ReminderPresenter$DatePopupListener(this, context, calendar, 0);

        // Clicks on the date rows go to DatePopupListener, which fills the date field or opens a
        // date picker.
        AlertDialog.Builder dateOptionsPopupBuilder = new AlertDialog.Builder(context);
        dateOptionsPopupBuilder.setTitle(datePopupTitle);
        dateOptionsPopupBuilder.setSingleChoiceItems(dateOptions, checkedItem, listener)
                .show();
    }

    /**
     * Arms the selected note's alarm at the calendar's date and time, repeating as the chosen
     * event says, and records it in the alarm table. A later save for the same note replaces both.
     */
    public final void saveReminder(Calendar calendar, ReminderActivity context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntents match by request code and intent, not by extras, so this one identifies
        // any alarm armed earlier for the same note, and AlarmManager replaces that alarm instead
        // of adding a second one.
        PendingIntent reminderPendingIntent = getReminderPendingIntent(context);
        long repeatInterval = getRepeatInterval(context);
        // A zero or negative interval, including one from a custom frequency of 0 or less, arms a
        // single alarm.
        if (repeatInterval > 0) {
            // RTC_WAKEUP uses wall-clock time from the calendar and wakes the device when the
            // alarm fires.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), repeatInterval, reminderPendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), reminderPendingIntent);
        }

        SQLiteDatabase db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        int idNote = getSelectedNoteId();
        // Deleting before inserting keeps at most one row per note, so a second save overwrites
        // the first.
        db.delete("alarm", "idNote=?", new String[]{idNote + ""});
        ContentValues values = new ContentValues();
        values.put("idNote", idNote);
        // Locale.US keeps the stored digits in ASCII whatever the device locale; 9:05 PM is stored
        // as 21:05.
        values.put("time", new SimpleDateFormat("HH:mm", Locale.US).format(calendar.getTime()));
        values.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
        // Only whether the alarm repeats is stored, not the length of the interval.
        values.put("repeat", repeatInterval > 0);
        db.insert("alarm", null, values);
        db.close();
    }

    /**
     * Cancels the selected note's alarm and removes its row from the alarm table.
     */
    public final void deleteReminder(ReminderActivity context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent reminderPendingIntent = getReminderPendingIntent(context);
        // Removes the alarm that matches this PendingIntent, then cancels the PendingIntent itself
        // so it cannot be sent again.
        alarmManager.cancel(reminderPendingIntent);
        reminderPendingIntent.cancel();

        SQLiteDatabase db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        // Uses the same note id as the PendingIntent, so the alarm and its row are removed
        // together.
        db.delete("alarm", "idNote=?", new String[]{getSelectedNoteId() + ""});
        db.close();
    }

    /**
     * The selected note's id, or -1 when no note is selected, as in getReminderPendingIntent.
     */
    private static int getSelectedNoteId() {
        NoteEntity selectedNote = Operation.State.selectedNote;
        return selectedNote != null ? selectedNote.getIdF() : -1;
    }

    /**
     * 0 for a single alarm. Event values 2 to 5 repeat every day, week, month or year; value 6
     * repeats every "frequency" custom units, where a frequency that is not a number counts as 1.
     */
    private long getRepeatInterval(ReminderActivity context) {
        // Ordinals 1 to 5 are handled below; every other ordinal falls to the default and gives 0.
        switch (OptionValues.ordinal(selectedReminderEvent)) {
            case 1:
                return AlarmManager.INTERVAL_DAY;
            case 2:
                return 7 * AlarmManager.INTERVAL_DAY;
            case 3:
                return Reminder.INTERVAL_MONTH;
            case 4:
                return Reminder.INTERVAL_YEAR;
            case 5: {
                long unit;
                switch (OptionValues.ordinal(selectedCustomEventOption)) {
                    case 0:
                        unit = AlarmManager.INTERVAL_HOUR;
                        break;
                    case 1:
                        unit = AlarmManager.INTERVAL_DAY;
                        break;
                    case 2:
                        unit = 7 * AlarmManager.INTERVAL_DAY;
                        break;
                    case 3:
                        unit = Reminder.INTERVAL_MONTH;
                        break;
                    default:
                        unit = Reminder.INTERVAL_YEAR;
                        break;
                }
                int frequency;
                try {
                    // Surrounding spaces are trimmed, so " 3 " parses as 3; an empty field throws
                    // and falls back to 1.
                    frequency = Integer.parseInt(context.getCustomEventFrequency().getText().toString().trim());
                } catch (NumberFormatException e) {
                    frequency = 1;
                }
                // frequency is widened to long before the multiply. For example, 3 with the day
                // unit gives 3 × 86,400,000 = 259,200,000 ms.
                return frequency * unit;
            }
            default:
                return 0;
        }
    }

    /**
     * One listener type serves both spinners, with classId choosing the reminder event spinner or
     * the custom event spinner; both write their choice into the presenter's fields.
     */
    public final class EventSpinnerListener implements AdapterView.OnItemSelectedListener {

        /* 0 listens to the reminder event spinner, any other value to the custom event spinner */
        public final int classId;

        public final ReminderPresenter presenter;

        public void onItemSelected(AdapterView parent, View view, int position, long id) {
            switch (this.classId) {
                default: {
                    // position indexes values(5), so that array needs an entry for every row of
                    // the custom spinner.
                    this.presenter.selectedCustomEventOption = OptionValues.values(5)[position];
                    return;
                }
                case 0: {
                    presenter.selectedReminderEvent = OptionValues.values(6)[position];
                    ReminderActivity reminderView = (ReminderActivity) presenter.reminderView;
                    // Value 6 shows the custom form and attaches the adapter and a classId 1
                    // listener to its spinner each time this value is chosen.
                    if (presenter.selectedReminderEvent == 6) {
                        View customEventForm = (View) reminderView.customEventForm$delegate.getValue();
                        customEventForm.setVisibility(View.VISIBLE);
                        Spinner customEventField = (Spinner) reminderView.customEventField$delegate.getValue();
                        SpinnerAdapter customEventAdapter = (SpinnerAdapter) reminderView.customEventAdapter$delegate.getValue();
                        customEventField.setAdapter(customEventAdapter);
                        Spinner customEventField2 = (Spinner) reminderView.customEventField$delegate.getValue();
                        // The custom spinner's listener is built on the presenter returned by the
                        // view's getPresenter, not on this.presenter.
                        customEventField2.setOnItemSelectedListener(new EventSpinnerListener(reminderView.getPresenter(), 1));
                    } else {
                        View customEventForm = (View) reminderView.customEventForm$delegate.getValue();
                        // Any other event hides the custom form with GONE, so it takes no layout
                        // space; the stored custom unit is left unchanged.
                        if (customEventForm.getVisibility() == View.VISIBLE) {
                            View customEventForm2 = (View) reminderView.customEventForm$delegate.getValue();
                            customEventForm2.setVisibility(View.GONE);
                        }
                    }
                    return;
                }
            }
        }

        public void onNothingSelected(AdapterView parent) {
            switch (this.classId) {
                default: {
                    // With nothing selected, each spinner falls back to 1, the same default the
                    // presenter's constructor sets.
                    this.presenter.selectedCustomEventOption = 1;
                    return;
                }
                case 0: {
                    presenter.selectedReminderEvent = 1;
                    return;
                }
            }
        }

        public EventSpinnerListener(ReminderPresenter presenter, int classId) {
            this.classId = classId;
            this.presenter = presenter;
        }

        /**
         * The reminder event spinner's listener, for this presenter.
         */
        public EventSpinnerListener() {
            this(ReminderPresenter.this, 0);
        }
    }
}
