package com.iab.omid.library.mopub.c;

import com.selbevex.akonta.modules.reminder.ReminderActivity;
import com.selbevex.akonta.util.components.notification.note.fragment.items_list.CheckListListener;

/**
 * The reminder module, holding the reminder screen as its view. The shared instance also holds
 * the checklist screen that receives item changes.
 */
public final class d {
    private static final d instance = new d(null);

    /**
     * The checklist listener of the checklist on screen; set when its fragment is created.
     */
    public CheckListListener a;

    public final ReminderActivity view;

    public d(ReminderActivity view) {
        this.view = view;
    }

    public static d getInstance() {
        return instance;
    }
}
