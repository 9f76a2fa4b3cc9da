/*
 * Collects a title and either renames and moves the selected note, or creates a note or folder in
 * the folder given by FolderController.getCurrentFolderId(). onCreate reads
 * BlocNoteSelection.selectedNote; an empty prefilled title shows the two radio buttons, and
 * bnoteMode swaps the hint, description and submit listener between the note and folder flows.
 * Each submit writes through a database service and updates the shared contentList or selection.
 * 200 ms later it reloads the folder to find the stored row by its returned id, then opens the new
 * note or enters the new folder.
 */
package com.selbevex.akonta.blocnoteAndFolder.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderContract;
import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderPresenter;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity;
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivityType;
import com.selbevex.akonta.ui.activity.dialog.SusuDialog;
import com.selbevex.akonta.util.components.controller.loader.ContentController;
import com.selbevex.akonta.util.components.controller.loader.FolderController;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;
import com.selbevex.akonta.util.components.database.service.impl.BlocNoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.SubjectServiceImpl;
import com.selbevex.notepad.je.notes.R;

import android.content.Intent;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderStateKt;
import com.selbevex.akonta.util.components.controller.BlocNoteSelection;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import com.selbevex.akonta.util.components.controller.CopyPaste;

/**
 * Dialog that renames the note held in BlocNoteSelection.selectedNote. When there is no such note, or
 * its title is blank, it instead creates a note or a folder in the current folder, chosen with two
 * radio buttons.
 */
public final class UpdateBlocnoteTitleDialog
    extends SusuDialog {
  public EditText titleField;
  public BlocNoteEntity selectedNote;

  /**
   * Returns today's date only, with no time, in the default locale's default DateFormat style; it
   * becomes the date of every note or folder saved here.
   */
  public final String getCurrentDate() {
    Calendar c = Calendar.getInstance();
    DateFormat df = DateFormat.getDateInstance();
    String formattedDate = df.format(c.getTime());

    return formattedDate;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    titleField = textField();

    // The listeners test this copy rather than the shared selection; with no selection the field
    // gets null and shows empty.
    selectedNote = BlocNoteSelection.selectedNote;
    titleField.setText((selectedNote != null ? selectedNote.getTitle() : null));

    Editable editable = titleField != null ? titleField.getText() : null;
    // Without an Editable no mode is chosen, so the submit button gets no listener here.
    if (editable == null) return;

    // Only an empty or whitespace title offers the folder choice. A selected note whose title is
    // blank also lands here, and with the note radio its submit still renames that note because
    // selectedNote is non-null.
    if (StringsKt.isBlank(editable)) {
      RadioButton bnote = findViewById(R.id.bnote);
      RadioButton folder = findViewById(R.id.folder);
      bnote.setVisibility(View.VISIBLE);
      folder.setVisibility(View.VISIBLE);

      bnote.setChecked(true);
      bnoteMode(true);

      // Each radio unchecks the other by hand and re-runs bnoteMode, whose setOnClickListener
      // replaces the previous submit handler rather than adding a second one.
      bnote.setOnClickListener(
          view -> {
            folder.setChecked(false);
            bnoteMode(true);
          });

      folder.setOnClickListener(
          view -> {
            bnote.setChecked(false);
            bnoteMode(false);
          });
    } else bnoteMode(true);
  }

  /**
   * True wires the note flow, false the folder flow; both read titleField, so onCreate must have
   * run first.
   */
  public final void bnoteMode(boolean b) {
    View button;
    View.OnClickListener listener;
    if (b) {
      button = submitBt();
      textHint(getString(R.string.title_create_note));
      descriptionField().setText(getString(R.string.note_desc));

      listener =
          view -> {
            // String.valueOf turns a null field into the text "null", so only a truly empty title
            // is skipped; a title of spaces is saved.
            if (!"".equals(String.valueOf(titleField != null ? titleField.getText() : null))) {
              BlocNoteServiceImpl blocNoteService = new BlocNoteServiceImpl(getApplicationContext());

              // statement on existing note
              if (this.selectedNote != null) {
                // The note is moved into the currently open folder and its date reset to today,
                // not only renamed.
                int currentFolderId = FolderController.getCurrentFolderId();
                this.selectedNote.setTitle(String.valueOf(titleField != null ? titleField.getText() : null));
                this.selectedNote.setParentSubjectId(currentFolderId);
                this.selectedNote.setDate(getCurrentDate());

                blocNoteService.updateData(this.selectedNote);

                BlocnoteAndFolderPresenter presenter = BlocnoteAndFolderPresenter.instance;
                if (presenter != null) presenter.updateUI();
              } else { // statement on new note
                BlocNoteEntity note =
                    new BlocNoteEntity(
                        -1,
                        FolderController.getCurrentFolderId(),
                        String.valueOf(titleField != null ? titleField.getText() : null),
                        getCurrentDate(),
                       -1);

                // Added before insertion, so contentList holds the object built here, not the
                // stored row.
                if (BlocnoteAndFolderStateKt.contentList != null) BlocnoteAndFolderStateKt.contentList.add(note);

                long insertData = blocNoteService.insertData(note);

                BlocnoteAndFolderContract.Presenter pListener = CopyPaste.pListener;
                // Assumes CopyPaste.pListener is a BlocnoteAndFolderPresenter; any other Presenter
                // implementation would throw ClassCastException here.
                if (pListener != null) ((BlocnoteAndFolderPresenter) pListener).isPathUpdated = false;

                // open the newly created note once it has been stored
                new Handler()
                    .postDelayed(
                        new Runnable() {
                          @Override
                          public void run() {
                            // The folder id is read again when this runs, and each row's id is
                            // compared with the value insertData returned; if none matches,
                            // nothing opens.
                            List<BlocNoteEntity> list =
                                blocNoteService.getAllData(FolderController.getCurrentFolderId());

                            for (BlocNoteEntity n : list) {
                              if (n.getIdN() == insertData) {
                                // The shared selection becomes the reloaded row, which carries the
                                // stored id instead of the object added to contentList.
                                BlocNoteSelection.selectedNote = n;
                                ContentController.getInstance().selectedFragmentType = "BNOTE";

                                Intent intent =
                                    new Intent(
                                        UpdateBlocnoteTitleDialog.this, BlocNoteContentActivity.class);
                                intent.putExtra("TYPE", BlocNoteContentActivityType.STANDARD);
                                UpdateBlocnoteTitleDialog.this.startActivity(intent);
                              }
                            }
                          }
                        },
                        200);
              }
            }

            // Runs for empty titles too, so submitting nothing just closes the dialog; a posted
            // runnable still fires after finish.
            hideKeyBoard();
            finish();
          };
    } else {
      descriptionField().setText(getString(R.string.subject_desc));
      textHint(getString(R.string.title_create_subject));

      button = submitBt();

      listener =
          view -> {
            if (!"".equals(String.valueOf(titleField != null ? titleField.getText() : null))) {
              SubjectServiceImpl folderService = new SubjectServiceImpl(getApplicationContext());

              SubjectEntity subjectEntity =
                  new SubjectEntity(
                      -1,
                      FolderController.getCurrentFolderId(),
                      String.valueOf(titleField != null ? titleField.getText() : null),
                      getCurrentDate(),
                    -1);

              // Unlike the note flow, the folder is inserted before it joins contentList.
              long insertData = folderService.insertData(subjectEntity);

              if (BlocnoteAndFolderStateKt.contentList != null) BlocnoteAndFolderStateKt.contentList.add(subjectEntity);

              BlocnoteAndFolderPresenter pListener = BlocnoteAndFolderPresenter.instance;
              if (pListener != null) pListener.isPathUpdated = false;

              // navigate into the newly created folder once it has been stored
              new Handler()
                  .postDelayed(
                      new Runnable() {
                        @Override
                        public void run() {
                          List<SubjectEntity> list =
                              folderService.getAllData(FolderController.getCurrentFolderId());
                          for (SubjectEntity n : list) {
                            if (n.getIds() == insertData) {
                              // Pushes the reloaded folder, which has its stored id, onto
                              // FolderController.path; onChangePath runs only when the presenter
                              // exists, so without one the path grows with no reload.
                              FolderController.path.push(n);

                              BlocnoteAndFolderPresenter pListener =
                                  BlocnoteAndFolderPresenter.instance;
                              // The folder screen's scope runs the load: this dialog is already
                              // finished, and its own scope may be cancelled by then.
                              if (pListener != null)
                                pListener.onChangePath((CoroutineScope) pListener.getBlocnoteAndFolderActivity());
                            }
                          }
                        }
                      },
                      200);
            }

            hideKeyBoard();
            finish();
          };
    }
    button.setOnClickListener(listener);
  }
}
