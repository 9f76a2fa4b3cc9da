/*
 * Receives the date chosen in the custom date picker and writes it into the reminder screen's date
 * field through the presenter's view.
 */
package com.selbevex.akonta.modules.reminder;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class ReminderPresenter$DatePickerListener implements DatePickerDialog.OnDateSetListener {

    public final ReminderPresenter presenter;

    /**
     * The picker's month is zero-based and is passed on unchanged.
     */
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        ((ReminderActivity) this.presenter.reminderView).updateDateField(year, month, dayOfMonth);
    }

    public ReminderPresenter$DatePickerListener(ReminderPresenter presenter) {
        this.presenter = presenter;
    }
}
