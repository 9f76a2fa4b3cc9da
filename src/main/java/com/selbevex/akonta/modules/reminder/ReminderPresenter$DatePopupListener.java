/*
 * One click handler serves both single-choice option popups built by ReminderPresenter, with
 * classId choosing the date or time branch. The clicked position is mapped to an option value
 * through OptionValues and stored in the presenter, which uses it to pre-check that item when the
 * popup is reopened. A preset option fills the screen's field at once. The custom option opens a
 * date or time picker whose listener writes the field later. The options popup is dismissed only
 * when one of the handled options was chosen, so other values leave it open.
 */
package com.selbevex.akonta.modules.reminder;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selbevex.akonta.util.components.controller.OptionValues;
import java.util.Calendar;

public final class ReminderPresenter$DatePopupListener implements DialogInterface.OnClickListener {

    /* 0 handles the date options popup, any other value the time options popup */
    public final int classId;

    /**
     * Shared with the presenter that built the popup; option choices are written straight into its
     * fields.
     */
    public final ReminderPresenter presenter;

    /**
     * Needed to build the picker dialogs shown for the custom option.
     */
    public final Context context;

    /**
     * Only read here, to preset the picker dialogs; the caller's calendar is not changed by this
     * class.
     */
    public final Calendar calendar;

    public void onClick(DialogInterface dialog, int which) {
        switch(this.classId) {
            default: {
                // which is the clicked row's position and indexes the values(7) array, so that
                // array needs an entry for every row of the time popup.
                int timeOption = OptionValues.values(7)[which];
                // Saved so showTimePopupOptions can check this row the next time it opens.
                presenter.checkedTimeOption = timeOption;
                ReminderActivity reminderView = (ReminderActivity) presenter.reminderView;
                boolean hasSelectedAnyField = false;
                // A value of 0 skips every branch, so hasSelectedAnyField stays false and the
                // popup stays open.
                if (timeOption != 0) {
                    switch (OptionValues.ordinal(timeOption)) {
                        case 0: {
                            hasSelectedAnyField = true;
                            // Each preset passes an hour and a minute of 0 to the screen's time
                            // field; this one gives 5:00.
                            reminderView.updateTimeField(5, 0);
                            break;
                        }
                        case 1: {
                            hasSelectedAnyField = true;
                            reminderView.updateTimeField(8, 0);
                            break;
                        }
                        case 2: {
                            hasSelectedAnyField = true;
                            reminderView.updateTimeField(12, 0);
                            break;
                        }
                        case 3: {
                            hasSelectedAnyField = true;
                            reminderView.updateTimeField(13, 0);
                            break;
                        }
                        case 4: {
                            hasSelectedAnyField = true;
                            reminderView.updateTimeField(18, 0);
                            break;
                        }
                        case 5: {
                            hasSelectedAnyField = true;
                            reminderView.updateTimeField(20, 0);
                            break;
                        }
                        case 6: {
                            // The custom time option opens a picker preset to the calendar's hour
                            // and minute in 12-hour display (is24HourView false);
                            // TimePickerListener writes the result.
                            TimePickerDialog.OnTimeSetListener onSetListener = new ReminderPresenter$TimePickerListener(this.presenter);
                            TimePickerDialog timePickerPopup = new TimePickerDialog(
                                    this.context,
                                    onSetListener,
                                    calendar.get(Calendar.HOUR_OF_DAY),
                                    calendar.get(Calendar.MINUTE),
                                    false
                            );
                            // Counts as handled so the options popup closes behind the picker.
                            hasSelectedAnyField = true;
                            timePickerPopup.show();
                            break;
                        }
                        // Any other ordinal leaves hasSelectedAnyField false and the popup open.
                        default:
                            break;
                    }
                }
                // dialog may be null, so it is dismissed only when it exists and a handled option
                // was chosen.
                if (hasSelectedAnyField && dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 0: {
                Calendar calendar1 = calendar;
                // Same mapping as the time branch, but through values(4) for the date popup's
                // rows.
                int dateOption = OptionValues.values(4)[which];
                // Saved so showDateOptions pre-checks this row next time.
                presenter.checkedDateOption = dateOption;
                boolean hasSelectedAnyField = false;
                if (dateOption != 0) {
                    switch (OptionValues.ordinal(dateOption)) {
                        case 0: {
                            // Preset dates start from a fresh Calendar for now, not from the
                            // passed calendar.
                            Calendar calendar2 = Calendar.getInstance();
                            hasSelectedAnyField = true;
                            ReminderPresenter._access$updateDateFieldByCalendar(presenter, calendar2);
                            break;
                        }
                        case 1: {
                            Calendar calendar2 = Calendar.getInstance();
                            // Calendar.add carries over month and year ends, so one day past the
                            // last day of December lands on the first day of January of the next
                            // year.
                            calendar2.add(Calendar.DAY_OF_YEAR, 1);
                            hasSelectedAnyField = true;
                            ReminderPresenter._access$updateDateFieldByCalendar(presenter, calendar2);
                            break;
                        }
                        case 2: {
                            Calendar calendar2 = Calendar.getInstance();
                            calendar2.add(Calendar.DAY_OF_YEAR, 2);
                            hasSelectedAnyField = true;
                            ReminderPresenter._access$updateDateFieldByCalendar(presenter, calendar2);
                            break;
                        }
                        case 3: {
                            // The custom date option opens a picker preset to the passed
                            // calendar's date; Calendar.MONTH is zero-based, as the picker
                            // expects.
                            DatePickerDialog.OnDateSetListener onSetListener = new ReminderPresenter$DatePickerListener(this.presenter);
                            DatePickerDialog datePickerPopup = new DatePickerDialog(
                                    this.context,
                                    onSetListener,
                                    calendar1.get(Calendar.YEAR),
                                    calendar1.get(Calendar.MONTH),
                                    calendar1.get(Calendar.DATE)
                            );
                            hasSelectedAnyField = true;
                            datePickerPopup.show();
                            break;
                        }
                        default:
                            break;
                    }
                }
                if (hasSelectedAnyField && dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }

    /**
     * The context is typed as ReminderActivity but stored as a plain Context. presenter and
     * calendar are kept as the caller's own objects.
     */
    public ReminderPresenter$DatePopupListener(ReminderPresenter presenter, ReminderActivity context, Calendar calendar, int classId) {
        this.classId = classId;
        this.presenter = presenter;
        this.context = context;
        this.calendar = calendar;
    }
}
