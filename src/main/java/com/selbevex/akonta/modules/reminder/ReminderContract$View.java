package com.selbevex.akonta.modules.reminder;

/**
 * Empty contract. The presenter casts it to ReminderActivity before every call.
 */
public interface ReminderContract$View {
}
