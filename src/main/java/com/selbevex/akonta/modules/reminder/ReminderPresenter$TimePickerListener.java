/*
 * Receives the hour and minute chosen in the custom time picker and writes them into the reminder
 * screen's time field through the presenter's view.
 */
package com.selbevex.akonta.modules.reminder;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

public final class ReminderPresenter$TimePickerListener implements TimePickerDialog.OnTimeSetListener {

    public final ReminderPresenter presenter;

    /**
     * hourOfDay is 0 to 23, whatever display mode the picker used.
     */
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        ReminderContract.View reminderView = this.presenter.reminderView;
        ((ReminderActivity) reminderView).updateTimeField(hourOfDay, minute);
    }

    public ReminderPresenter$TimePickerListener(ReminderPresenter presenter) {
        this.presenter = presenter;
    }
}
