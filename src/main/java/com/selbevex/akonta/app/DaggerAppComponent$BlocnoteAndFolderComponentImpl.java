/*
 * Scopes one folder-and-notes fragment and builds presenters for it. Because getPresenter creates
 * a new presenter on every call, callers must keep the one they want rather than calling again.
 */
package com.selbevex.akonta.app;

import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderPresenter;
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderFragment;

public final class DaggerAppComponent$BlocnoteAndFolderComponentImpl {
    public final BlocnoteAndFolderFragment fragment;

    public DaggerAppComponent$BlocnoteAndFolderComponentImpl(BlocnoteAndFolderFragment fragmentParam) {
        this.fragment = fragmentParam;
    }

    /**
     * Each call makes a presenter, which takes over the fragment.
     */
    public BlocnoteAndFolderPresenter getPresenter() {
        return new BlocnoteAndFolderPresenter(fragment);
    }
}
