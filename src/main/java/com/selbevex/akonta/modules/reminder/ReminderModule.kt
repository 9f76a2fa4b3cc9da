package com.selbevex.akonta.modules.reminder

/**
 * The reminder screen's module: built from the screen, it gives it back as view.
 */
class ReminderModule(@JvmField val view: ReminderActivity)
