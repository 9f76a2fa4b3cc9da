package com.selbevex.akonta.modules.reminder

import com.selbevex.akonta.app.`DaggerAppComponent$ReminderComponentImpl`

/**
 * The reminder screen's component, made by DaggerAppComponent.reminderComponent; it holds the
 * screen's module.
 */
typealias ReminderComponent = `DaggerAppComponent$ReminderComponentImpl`
