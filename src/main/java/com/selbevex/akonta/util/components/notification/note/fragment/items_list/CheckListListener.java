/*
 * Callback contract with three no-argument hooks for insert, update and check events.
 */
package com.selbevex.akonta.util.components.notification.note.fragment.items_list;

public interface CheckListListener {
    void onInsert();

    void onUpdate();

    void onChecked();
}
