/*
 * Keeps the note-content fragment given at construction. Each getPresenter call builds a separate
 * BlocnoteContentPresenter around that same fragment, so presenters are not cached.
 */
package com.selbevex.akonta.app;

import com.selbevex.akonta.blocnoteContent.mvp.BlocnoteContentPresenter;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentFragment;

public final class DaggerAppComponent$BlocnoteContentComponentImpl {
    public final BlocNoteContentFragment fragment;

    public DaggerAppComponent$BlocnoteContentComponentImpl(BlocNoteContentFragment fragmentParam) {
        this.fragment = fragmentParam;
    }

    /**
     * Each call makes a presenter for the fragment.
     */
    public BlocnoteContentPresenter getPresenter() {
        return new BlocnoteContentPresenter(fragment);
    }
}
