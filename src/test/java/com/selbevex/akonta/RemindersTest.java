/*
 * Robolectric tests for reminders set from a note's menu, the main screen's retention alarm and
 * launch counter, and the rating prompt. Each test seeds data through the note and notebook
 * services or the shared settings, builds activities, and calls Screens.settle after each action
 * so background work has posted its results before anything is asserted. The checks read what the
 * app left behind: alarms on the shadow AlarmManager, notifications posted when those alarms are
 * fired by hand, and intents for the activities it started. reset runs before each test and clears
 * the static selection fields the screens read, so one test's selection cannot carry into the
 * next.
 */
package com.selbevex.akonta;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Operation;

import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderActivity;
import com.selbevex.akonta.blocnoteAndFolder.retention_notification.RetentionNotificationReceiver;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity;
import com.selbevex.akonta.modules.reminder.ReminderActivity;
import com.selbevex.akonta.ui.activity.dialog.RatingBarActivity;
import com.selbevex.akonta.util.components.controller.BlocNoteSelection;
import com.selbevex.akonta.util.components.controller.loader.FolderController;
import com.selbevex.akonta.util.components.controller.system.DeviceSystem;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.service.impl.BlocNoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl;
import com.selbevex.notepad.je.notes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Note reminders, the retention notification and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private Application app;
    private AlarmManager alarms;
    private NotificationManager notifications;

    /**
     * Runs before every test, so the system services are fetched fresh and the static selections
     * start out empty.
     */
    @Before
    public void reset() {
        app = ApplicationProvider.getApplicationContext();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The folder path is static, so a fresh empty stack puts the main screen back at its top
        // level.
        FolderController.path = new Stack<>();
        Operation.State.selectedNote = null;
        BlocNoteSelection.selectedNote = null;
    }

    /** The screen on top of what the notification's tap starts; every started intent must be a screen of the app. */
    private Class<?> tapTarget(Notification notification) throws Exception {
        // Sends the PendingIntent as a tap would; the app then starts one or more activities.
        notification.contentIntent.send();
        Screens.settle();
        Intent last = null;
        // Drains every recorded start, so the intent kept at the end is the last one started,
        // which ends up on top.
        for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity()) {
            // Each intent must resolve in the package manager, which means it targets an activity
            // the app declares; the message names the intent that failed.
            assertNotNull(started.toString(), app.getPackageManager().resolveActivity(started, 0));
            last = started;
        }
        assertNotNull(last);
        return Class.forName(last.getComponent().getClassName());
    }

    private static View firstRow(Activity activity) {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // Called for its side effect: Screens.rows measures and lays out the list, so its rows
        // exist as children; the returned texts are not used.
        Screens.rows(activity);
        // Gives null when the list has no rows.
        return list.getChildAt(0);
    }

    /**
     * Depth-first search that returns the first view of the given type that is shown, or null if
     * none is.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void reminderFromTheNoteMenuIsArmedFiresAndIsDeleted() throws Exception {
        BlocNoteEntity notebook = new BlocNoteEntity(-1, -1, "Courses", "", -1);
        // The notebook is built with -1 placeholders, and the id from the insert is written back
        // so the note below points to it.
        notebook.setIdN((int) new BlocNoteServiceImpl(app).insertData(notebook));
        NoteEntity note = new NoteEntity(-1, notebook.getIdN(), -1, NoteEntity.TEXT_TYPE, "acheter du pain", "Pain", -1, null, 0, "");
        new NoteServiceImpl(app).insertData(note);
        // This static selection tells BlocNoteContentActivity which notebook to show.
        BlocNoteSelection.selectedNote = notebook;
        BlocNoteContentActivity screen = Robolectric.buildActivity(BlocNoteContentActivity.class).setup().get();
        Screens.settle();

        firstRow(screen).performLongClick();
        Screens.settle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Menu item 4 is the reminder entry; the next assertion checks that it starts
        // ReminderActivity.
        shadowOf(menu).clickOnItem(4);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReminderActivity.class.getName(), started.getComponent().getClassName());

        // The screen is built from the intent the menu started, so it gets the same extras the app
        // passed.
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class, started).setup().get();
        reminder.findViewById(R.id.date).performClick();
        // Each pick opens the next list dialog, so the second click acts on the time list and not
        // the date list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // tomorrow
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 8:00
        ((Spinner) reminder.findViewById(R.id.event)).setSelection(1); // every day
        Screens.settle();
        reminder.findViewById(R.id.save).performClick();
        assertTrue(reminder.isFinishing());

        // Tomorrow at 8:00 is checked by day of year, hour and minute; on the last day of a year,
        // add rolls over to day 1, and the alarm's date must match that.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_YEAR, 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        // Firing the alarm runs whatever its PendingIntent targets, and that posts the
        // notification.
        shadowOf(alarms).fireAlarm(alarm);
        Screens.settle();
        // The notification is looked up under the note's id field, so each note gets its own
        // notification slot.
        Notification posted = shadowOf(notifications).getNotification(note.getIdF());
        assertNotNull(posted);
        assertEquals("Pain", shadowOf(posted).getContentText());
        assertNotNull(notifications.getNotificationChannel("reminder"));
        assertEquals(BlocnoteAndFolderActivity.class, tapTarget(posted));

        // Reopening with the same intent shows the saved reminder again, and delete must cancel
        // its alarm, the only one scheduled in this test.
        ReminderActivity again = Robolectric.buildActivity(ReminderActivity.class, started).setup().get();
        again.findViewById(R.id.delete).performClick();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void pickedDateAndTimeWithCustomRepeat() throws Exception {
        NoteEntity note = new NoteEntity(-1, 1, -1, NoteEntity.TEXT_TYPE, "rdv", "Dentiste", -1, null, 0, "");
        new NoteServiceImpl(app).insertData(note);
        // ReminderActivity is built without an intent below, so the note is given through this
        // static selection.
        Operation.State.selectedNote = note;
        ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        reminder.findViewById(R.id.date).performClick();
        // Item 3 opens a DatePickerDialog; the cast on the next line fails if some other dialog
        // appears.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(2031, Calendar.MARCH, 14);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // Item 6 of the time list opens a TimePickerDialog for an exact time.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(21, 45);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        ((Spinner) reminder.findViewById(R.id.event)).setSelection(5);
        Screens.settle();
        // Event choice 5 is the custom repeat, which shows the panel holding the unit spinner and
        // the frequency field.
        assertEquals(View.VISIBLE, reminder.findViewById(R.id.custom_event_panel).getVisibility());
        ((Spinner) reminder.findViewById(R.id.custom_events)).setSelection(2);
        ((EditText) reminder.findViewById(R.id.frequency)).setText("2");
        Screens.settle();
        reminder.findViewById(R.id.save).performClick();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(2031, at.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, at.get(Calendar.MONTH));
        assertEquals(14, at.get(Calendar.DAY_OF_MONTH));
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        // Frequency 2 with unit choice 2 means every two weeks: 2 × 7 × 86,400,000 ms =
        // 1,209,600,000 ms.
        assertEquals(2 * 7 * AlarmManager.INTERVAL_DAY, alarm.interval);
    }

    @Test
    public void mainScreenArmsTheRetentionNotificationThreeDaysAhead() throws Exception {
        // Taken before the launch, so the trigger time must be at least this moment plus the
        // retention delay.
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(BlocnoteAndFolderActivity.class).setup();
        Screens.settle();

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime >= before + DeviceSystem.Companion.getTIMING_RETENTION());
        assertEquals(RetentionNotificationReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        shadowOf(alarms).fireAlarm(alarm);
        Screens.settle();
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals(app.getString(R.string.retention_msg), shadowOf(posted).getContentText());
        // After the alarm fires, exactly one alarm is still scheduled.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // Firing also sets this flag in the app's settings.
        assertTrue(DeviceSystem.Companion.getSettings(app).getBoolean("IS BACKUP TIME", false));
        assertEquals(BlocnoteAndFolderActivity.class, tapTarget(posted));
    }

    @Test
    public void twentyNinthLaunchAsksForARating() throws Exception {
        // The stored count is 28, so this launch is the 29th, the one that brings up the rating
        // prompt.
        DeviceSystem.Companion.getSettings(app).edit().putInt("numberOfLaunch", 28).commit();
        BlocnoteAndFolderActivity main = Robolectric.buildActivity(BlocnoteAndFolderActivity.class).setup().get();
        Screens.settle();
        // The prompt is the first activity the main screen starts.
        Intent prompt = shadowOf(main).getNextStartedActivity();
        assertEquals(RatingBarActivity.class.getName(), prompt.getComponent().getClassName());

        RatingBarActivity low = Robolectric.buildActivity(RatingBarActivity.class, prompt).setup().get();
        ((RatingBar) low.findViewById(R.id.ratingBar)).setRating(2f);
        low.findViewById(R.id.okbt).performClick();
        Intent chooser = shadowOf(low).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a mail intent whose first recipient is the app's R.string.email
        // address.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(low.isFinishing());

        // Built again from the same prompt intent, so the high rating starts from the same state.
        RatingBarActivity high = Robolectric.buildActivity(RatingBarActivity.class, prompt).setup().get();
        ((RatingBar) high.findViewById(R.id.ratingBar)).setRating(4f);
        high.findViewById(R.id.okbt).performClick();
        Intent store = shadowOf(high).getNextStartedActivity();
        // A high rating opens the store page for this package through a market: URI.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void ratingWithoutStoreAppShowsNoMarket() {
        // With activity checking on, starting an intent that nothing resolves throws, as on a
        // device with no store app, and the app must show the no_market toast.
        shadowOf(app).checkActivities(true);
        RatingBarActivity high = Robolectric.buildActivity(RatingBarActivity.class).setup().get();
        ((RatingBar) high.findViewById(R.id.ratingBar)).setRating(5f);
        high.findViewById(R.id.okbt).performClick();
        assertEquals(app.getString(R.string.no_market), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchCounterWrapsPast45AndAsksForABackup() throws Exception {
        DeviceSystem.Companion.getSettings(app).edit().putInt("numberOfLaunch", 45).commit();
        BlocnoteAndFolderActivity main = Robolectric.buildActivity(BlocnoteAndFolderActivity.class).setup().get();
        Screens.settle();
        // From a stored count of 45, the count stored after this launch is 31.
        assertEquals(31, DeviceSystem.Companion.getSettings(app).getInt("numberOfLaunch", 0));
        assertTrue(DeviceSystem.Companion.getSettings(app).getBoolean("IS BACKUP TIME", false));
        // No activity is started on this launch, so no rating prompt appears.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
