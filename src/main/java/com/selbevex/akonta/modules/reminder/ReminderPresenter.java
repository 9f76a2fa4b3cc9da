package com.selbevex.akonta.modules.reminder;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.constraintlayout.solver.ArrayRow$$ExternalSyntheticOutline0;
import androidx.work.Operation$State;

import com.selbevex.akonta.modules.reminder.notification.ReminderReceiver;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.notepad.je.notes.R;

import java.util.Calendar;

/**
 * Holds the reminder screen's choices and opens the option popups. Checked options start at 0,
 * meaning nothing chosen yet.
 */
public final class ReminderPresenter {

    public final ReminderContract$View reminderView;

    public int checkedDateOption;

    public int checkedTimeOption;

    public int selectedReminderEvent;

    public int selectedCustomEventOption;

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
     * the same code. FLAG_ONE_SHOT lets it be used once.
     */
    public static PendingIntent getReminderPendingIntent(ReminderActivity context) {
        int reminderRequestCode = -1;
        NoteEntity selectedNote = Operation$State.selectedNote;
        if (selectedNote != null) {
            reminderRequestCode = selectedNote.getIdNote();
        }

        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putExtra("reminder request code", reminderRequestCode);
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent reminderPendingIntent = PendingIntent.getBroadcast(
                context,
                reminderRequestCode,
                intent,
                flags
        );

        return reminderPendingIntent;
    }

    public ReminderPresenter(ReminderActivity reminderView) {
        this.reminderView = reminderView;
        // Event selections start at 1, the same value the spinner listeners restore when nothing
        // is selected.
        selectedReminderEvent = 1;
        selectedCustomEventOption = 1;
    }

    public final void showTimePopupOptions(ReminderActivity context, Calendar calendar) {
        String[] timeOptions = context.getResources().getStringArray(R.array.time_array);
        String timePopupTitle = context.getResources().getString(R.string.reminder_time_title);

        // 0 means no time was chosen yet, so the first item starts checked. Otherwise the stored
        // option is turned back into a list position.
        int checkedItem = checkedTimeOption != 0 ? ArrayRow$$ExternalSyntheticOutline0.ordinal(checkedTimeOption) : 0;

        // Any classId other than 0 makes the shared listener handle time options rather than date
        // options.
        ReminderPresenter$DatePopupListener listener = new ReminderPresenter$DatePopupListener(this, context, calendar, 1);

        AlertDialog.Builder timeOptionsPopupBuilder = new AlertDialog.Builder(context);
        timeOptionsPopupBuilder.setTitle(timePopupTitle);
        timeOptionsPopupBuilder.setSingleChoiceItems(timeOptions, checkedItem, listener)
                .show();
    }

}
