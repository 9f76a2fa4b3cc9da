package com.selbevex.akonta.app;

import com.selbevex.akonta.BlocnoteAndFolderIntentReceiver.BlocnoteAndFolderIRFragment;

/**
 * Keeps the receiver fragment passed at construction; the final field never changes afterwards.
 */
public final class DaggerAppComponent$BlocnoteAndFolderIRComponentImpl {
    public final BlocnoteAndFolderIRFragment fragment;

    public DaggerAppComponent$BlocnoteAndFolderIRComponentImpl(BlocnoteAndFolderIRFragment fragmentParam) {
        this.fragment = fragmentParam;
    }
}
