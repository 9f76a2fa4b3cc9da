/*
 * Runs the screen for creating, saving or deleting a reminder, handing each user action to a
 * ReminderPresenter. The date and time buttons open the presenter's pickers; their results come
 * back through updateDateField and updateTimeField, which write into one shared calendar. Save
 * passes that calendar to the presenter, then closes the screen. Picking a date chains straight
 * into the time picker.
 */
package com.selbevex.akonta.modules.reminder

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selbevex.akonta.app.App
import com.selbevex.notepad.je.notes.R
import java.text.DateFormat
import java.util.Calendar

class ReminderActivity : AppCompatActivity(), ReminderContract.View {
    lateinit var presenter: ReminderPresenter

    val dateField : Button by lazy { findViewById<Button>(R.id.date) }
    val timeField : Button by lazy { findViewById<Button>(R.id.time) }
    val eventField : Spinner by lazy { findViewById<Spinner>(R.id.event)
        
    }
    val cancelBt : Button by lazy { findViewById<Button>(R.id.cancel) }
    val saveBt : Button by lazy { findViewById<Button>(R.id.save) }
    val deleteBt : Button by lazy { findViewById<Button>(R.id.delete) }
    /**
     * Created lazily on its first access (a picker click or update call), so its seconds and
     * milliseconds are those of that moment, because only the date, hour and minute are ever
     * overwritten.
     */
    val calendar: Calendar by lazy { Calendar.getInstance() }

    // The custom form's delegates are fields of their own, read by the event spinner listener
    @JvmField val `customEventForm$delegate` = lazy { findViewById<View>(R.id.custom_event_panel)
    }
    val customEventForm: View get() = `customEventForm$delegate`.value
    @JvmField val `customEventField$delegate` = lazy { findViewById<Spinner>(R.id.custom_events)
    }
    val customEventField: Spinner get() = `customEventField$delegate`.value

    val customEventFrequency: EditText by lazy { findViewById<EditText>(R.id.frequency)
    }

    val eventAdapter : ArrayAdapter<CharSequence> by lazy {
        ArrayAdapter.createFromResource(this, R.array.events_array, android.R.layout.simple_spinner_dropdown_item)
    }
    @JvmField val `customEventAdapter$delegate` = lazy {
        ArrayAdapter.createFromResource(this, R.array.custom_events_array, android.R.layout.simple_spinner_dropdown_item)
    }
    val customEventAdapter : ArrayAdapter<CharSequence> get() = `customEventAdapter$delegate`.value

    /**
     * Casting application to App throws if the manifest registers another Application class; the
     * subcomponent is built once, on first access.
     */
    val component: ReminderComponent by lazy {
        (application as App)
                .component
                .reminderComponent(ReminderModule(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any lazy view field is read; otherwise findViewById returns null and
        // the non-null properties throw.
        setContentView(R.layout.activity_reminder)
        presenter = ReminderPresenter(component.reminderModule.view)

        //Setup date variable initial date in the field
        dateField.setText(DateFormat.getDateInstance().format(Calendar.getInstance().time), TextView.BufferType.EDITABLE)
        //set action listener
        dateField.setOnClickListener {
            presenter.showDateOptions(this, calendar)
        }

        //Setup time variable initial time in the button
        timeField.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(Calendar.getInstance().time), TextView.BufferType.EDITABLE)
        timeField.setOnClickListener {
            presenter.showTimePopupOptions(this, calendar)
        }

        eventField.adapter = eventAdapter
        // EventSpinnerListener is an inner class of the presenter, so each instance is bound to
        // this presenter.
        eventField.onItemSelectedListener = presenter.EventSpinnerListener()

        //hide custom form
        if (customEventForm.visibility == View.VISIBLE)
            customEventForm.visibility = View.GONE

        //Action cancel
        cancelBt.setOnClickListener { finish() }

        // The screen closes right after the presenter call, with no confirmation.
        deleteBt.setOnClickListener {
            presenter.deleteReminder(this)
            finish()
        }

        saveBt.setOnClickListener {
            //Save new Reminder
            presenter.saveReminder(calendar, this)
            //close this activity
            finish()
        }
    }

    /**
     * month is zero-based as Calendar expects: picking 5 March gives month 2.
     */
    fun updateDateField(year: Int, month: Int, day: Int){
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        dateField.setText(DateFormat.getDateInstance().format(
                calendar.time),
                TextView.BufferType.EDITABLE)
        //Display Time adjustment options
        presenter.showTimePopupOptions(this, calendar)
    }

    /**
     * Leaves the date fields untouched, so the calendar combines the last picked date with this
     * time.
     */
    fun updateTimeField(hourOfDay: Int, minute: Int){
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        timeField.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(calendar.time), TextView.BufferType.EDITABLE)
    }
}
