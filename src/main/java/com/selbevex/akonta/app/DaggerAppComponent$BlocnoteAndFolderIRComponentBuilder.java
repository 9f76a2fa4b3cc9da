/*
 * activity() stores the activity and returns the builder for chaining, and build() passes it on
 * with the argument 1. Call activity() first, or build() passes null.
 */
package com.selbevex.akonta.app;

import com.selbevex.akonta.BlocnoteAndFolderIntentReceiver.BlocnoteAndFolderIRActivity;
import com.selbevex.akonta.modules.adsmanager.AdsManagerBuilderComponent2;

/**
 * Keeps the activity given to activity(); build() finds the receiver fragment in it.
 */
public final class DaggerAppComponent$BlocnoteAndFolderIRComponentBuilder {
    public BlocnoteAndFolderIRActivity activity;

    public DaggerAppComponent$BlocnoteAndFolderIRComponentBuilder activity(BlocnoteAndFolderIRActivity activityParam) {
        this.activity = activityParam;
        return this;
    }

    public DaggerAppComponent$BlocnoteAndFolderIRComponentImpl build() {
        // The cast throws ClassCastException if invoke() returns any other type.
        return (DaggerAppComponent$BlocnoteAndFolderIRComponentImpl) new AdsManagerBuilderComponent2(activity, 1).invoke();
    }
}
