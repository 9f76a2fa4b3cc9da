/*
 * Works as the app's entry point for building feature components. The fragment and module methods
 * each wrap their argument in a new component object, so two calls with the same fragment give two
 * separate components. The share target is handled differently: it gets a builder rather than a
 * ready component, so it can be finished later.
 */
package com.selbevex.akonta.app;

import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderFragment;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentFragment;
import com.selbevex.akonta.modules.reminder.ReminderModule;

public final class DaggerAppComponent {
    /**
     * Points back at this same instance, so code given this field reaches the component itself.
     */
    public final DaggerAppComponent appComponent = this;

    public DaggerAppComponent$BlocnoteAndFolderComponentImpl blocnoteAndFolderComponent(BlocnoteAndFolderFragment fragment) {
        return new DaggerAppComponent$BlocnoteAndFolderComponentImpl(fragment);
    }

    public DaggerAppComponent$BlocnoteContentComponentImpl blocnoteContentComponent(BlocNoteContentFragment fragment) {
        return new DaggerAppComponent$BlocnoteContentComponentImpl(fragment);
    }

    public DaggerAppComponent$ReminderComponentImpl reminderComponent(ReminderModule reminderModule) {
        return new DaggerAppComponent$ReminderComponentImpl(reminderModule);
    }

    /**
     * The share target's component is built from its activity, once the activity holds its fragment.
     */
    public DaggerAppComponent$BlocnoteAndFolderIRComponentBuilder ircomponentbuilder() {
        return new DaggerAppComponent$BlocnoteAndFolderIRComponentBuilder();
    }
}
