/*
 * Gives the reminder screen a view role, an interface with no methods.
 */
package com.selbevex.akonta.modules.reminder;

public interface ReminderContract {

    interface View {
    }
}
