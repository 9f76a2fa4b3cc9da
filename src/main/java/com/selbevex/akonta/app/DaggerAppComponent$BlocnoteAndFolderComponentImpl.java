package com.selbevex.akonta.app;

import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderFragment;

/**
 * Keeps the fragment passed at construction; the field never changes afterwards.
 */
public final class DaggerAppComponent$BlocnoteAndFolderComponentImpl {
    public final BlocnoteAndFolderFragment fragment;

    public DaggerAppComponent$BlocnoteAndFolderComponentImpl(BlocnoteAndFolderFragment fragmentParam) {
        this.fragment = fragmentParam;
    }
}
