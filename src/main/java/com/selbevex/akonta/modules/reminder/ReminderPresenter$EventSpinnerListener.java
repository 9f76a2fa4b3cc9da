package com.selbevex.akonta.modules.reminder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import androidx.constraintlayout.solver.ArrayRow$$ExternalSyntheticOutline0;

/**
 * Tracks the reminder event spinner when classId is 0 and the custom event spinner otherwise,
 * storing the mapped option value.
 */
public final class ReminderPresenter$EventSpinnerListener implements AdapterView.OnItemSelectedListener {

    /* 0 listens to the reminder event spinner, any other value to the custom event spinner */
    public final int classId;

    public final ReminderPresenter presenter;

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (this.classId) {
            default: {
                this.presenter.selectedCustomEventOption = ArrayRow$$ExternalSyntheticOutline0.values(5)[position];
                return;
            }
            case 0: {
                presenter.selectedReminderEvent = ArrayRow$$ExternalSyntheticOutline0.values(6)[position];
                ReminderActivity reminderView = (ReminderActivity) presenter.reminderView;
                // Event value 6 shows the custom form and wires its spinner. Each time it is
                // selected, a fresh adapter and listener are attached.
                if (presenter.selectedReminderEvent == 6) {
                    View customEventForm = (View) reminderView.customEventForm$delegate.getValue();
                    customEventForm.setVisibility(View.VISIBLE);
                    Spinner customEventField = (Spinner) reminderView.customEventField$delegate.getValue();
                    SpinnerAdapter customEventAdapter = (SpinnerAdapter) reminderView.customEventAdapter$delegate.getValue();
                    customEventField.setAdapter(customEventAdapter);
                    Spinner customEventField2 = (Spinner) reminderView.customEventField$delegate.getValue();
                    // classId 1 makes this listener write selectedCustomEventOption instead of
                    // selectedReminderEvent.
                    customEventField2.setOnItemSelectedListener(new ReminderPresenter$EventSpinnerListener(reminderView.getPresenter(), 1));
                } else {
                    View customEventForm = (View) reminderView.customEventForm$delegate.getValue();
                    // Any other event hides the custom form; selectedCustomEventOption keeps its
                    // last value.
                    if (customEventForm.getVisibility() == View.VISIBLE) {
                        View customEventForm2 = (View) reminderView.customEventForm$delegate.getValue();
                        customEventForm2.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
    }

    /**
     * With nothing selected, both fields fall back to 1, their starting values from the presenter
     * constructor.
     */
    public void onNothingSelected(AdapterView parent) {
        switch (this.classId) {
            default: {
                this.presenter.selectedCustomEventOption = 1;
                return;
            }
            case 0: {
                presenter.selectedReminderEvent = 1;
                return;
            }
        }
    }

    public ReminderPresenter$EventSpinnerListener(ReminderPresenter presenter, int classId) {
        this.classId = classId;
        this.presenter = presenter;
    }
}
