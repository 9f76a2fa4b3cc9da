/*
 * Keeps, in one lazily created shared instance, the folder, bloc-note or note last marked as cut,
 * plus a static reference to the folder screen's presenter. Cutting a note goes through
 * setFragmentCutted, which stores the note and then notifies NoteFragmentObserver.
 */
package com.selbevex.akonta.util.components.controller;

import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderContract;
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;

import org.jetbrains.annotations.NotNull;

public final class CopyPaste {
  public SubjectEntity subjectCutted = null;
  public BlocNoteEntity noteCutted = null;
  public NoteEntity fragmentEntity = null;

  public final void setFragmentCutted(NoteEntity object) {
    // The note is stored before pushOnCut runs, so anything reacting to the cut can already read
    // fragmentEntity.
    this.fragmentEntity = object;
    NoteFragmentObserver.pushOnCut();
  }

  /**
   * The folder screen's presenter, set by the newest BlocnoteAndFolderPresenter.
   */
  public static BlocnoteAndFolderContract.Presenter pListener;

  public static CopyPaste me;
  @NotNull
  public static CopyPaste getInstance() {
    // The instance is made on the first call, and every later call returns that same object.
    if (me == null) {
      me = new CopyPaste();
    }

    return me;
  }

}
