/*
 * Does the same work as the folder component, but for the fragment of the share target. The
 * presenter it returns is the same BlocnoteAndFolderPresenter type, built around this other
 * fragment, and each call creates a new one.
 */
package com.selbevex.akonta.app;

import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderPresenter;
import com.selbevex.akonta.BlocnoteAndFolderIntentReceiver.BlocnoteAndFolderIRFragment;

public final class DaggerAppComponent$BlocnoteAndFolderIRComponentImpl {
    public final BlocnoteAndFolderIRFragment fragment;

    public DaggerAppComponent$BlocnoteAndFolderIRComponentImpl(BlocnoteAndFolderIRFragment fragmentParam) {
        this.fragment = fragmentParam;
    }

    /**
     * Each call makes a presenter, which takes over the fragment.
     */
    public BlocnoteAndFolderPresenter getPresenter() {
        return new BlocnoteAndFolderPresenter(fragment);
    }
}
