/*
 * Asks the user to confirm a delete and then removes either the long-pressed folder or the
 * selected note. The choice depends on ContentController's selectedFragmentType: "subject" means a
 * folder and "BNOTE" means a note. The dialog reads its target from shared static state. It
 * deletes the row through the matching service, removes the shown entry from the shared content
 * list at currentPosition, and has the live presenter refresh the screen. Both buttons clear the
 * selection state and close the dialog.
 */
package com.selbevex.akonta.blocnoteAndFolder.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderPresenter;
import com.selbevex.akonta.util.components.controller.loader.ContentController;
import com.selbevex.akonta.util.components.controller.loader.FolderController;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.FoldersAndNotes;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;
import com.selbevex.akonta.util.components.database.service.BlocNoteService;
import com.selbevex.akonta.util.components.database.service.SubjectService;
import com.selbevex.akonta.util.components.database.service.impl.BlocNoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.SubjectServiceImpl;
import com.selbevex.notepad.je.notes.R;

import java.util.ArrayList;

import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderStateKt;
import com.selbevex.akonta.util.components.controller.BlocNoteSelection;

/**
 * Runs as its own activity, so its only input is the static selection state set before it was
 * started.
 */
public class DeleteFolderOrBlocnoteDialog extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete);
        Button yes = (Button) findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedFragmentType must already be set, because equals is called on it. The
                // subject branch leaves it unchanged, so at most one of the two branches runs per
                // click.
                if (ContentController.getInstance().selectedFragmentType.equals("subject")) {
                    // Each click makes a new service, with this activity as its context.
                    SubjectService subjectService = new SubjectServiceImpl(DeleteFolderOrBlocnoteDialog.this);
                    SubjectEntity selectedFolder = FolderController.selectedFolderByLongClick;
                    // If no folder is selected, nothing is deleted, but the dialog still closes
                    // below.
                    if (selectedFolder != null) {
                        subjectService.deleteData(selectedFolder);
                        // The shared list is trimmed at BlocnoteAndFolderStateKt.currentPosition so the shown
                        // content follows the database; that position must be the deleted item.
                        ArrayList<FoldersAndNotes> contentList = BlocnoteAndFolderStateKt.contentList;
                        // With no loaded list, only the database row is removed, and the presenter
                        // refresh must make the screen match.
                        if (contentList != null)
                            contentList.remove(BlocnoteAndFolderStateKt.currentPosition);
                        // Clearing the selection stops a second open of the dialog from deleting
                        // the same folder again.
                        FolderController.setSelectedFolderByLongClick(null);
                        // The folder screen reloads, so the list matches the database again.
                        BlocnoteAndFolderPresenter presenter = BlocnoteAndFolderPresenter.instance;
                        // A null presenter means no folder screen is live, so the refresh is
                        // skipped.
                        if (presenter != null) presenter.updateUI();
                    }
                }
                if (ContentController.getInstance().selectedFragmentType.equals("BNOTE")) {
                    BlocNoteService blocNoteService = new BlocNoteServiceImpl(DeleteFolderOrBlocnoteDialog.this);
                    // The note target comes from BlocNoteSelection, not from FolderController.
                    BlocNoteEntity selectedNote = BlocNoteSelection.selectedNote;
                    if (selectedNote != null) {
                        blocNoteService.deleteData(selectedNote);
                        // Clearing the selected note works like clearing the folder above and
                        // keeps a later delete from reusing it.
                        BlocNoteSelection.selectedNote = null;
                        ContentController.getInstance().selectedFragmentType = "BNOTE";
                        // The same currentPosition rule applies here: it must point at the deleted
                        // note's entry.
                        ArrayList<FoldersAndNotes> contentList = BlocnoteAndFolderStateKt.contentList;
                        if (contentList != null)
                            contentList.remove(BlocnoteAndFolderStateKt.currentPosition);
                        BlocnoteAndFolderPresenter presenter = BlocnoteAndFolderPresenter.instance;
                        if (presenter != null) presenter.updateUI();
                    }
                }
                // Closes the dialog whether or not anything was deleted.
                DeleteFolderOrBlocnoteDialog.this.finish();
            }
        });
        Button no = (Button) findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling drops both selections and sets the type back to "BNOTE", so the next
                // open starts from a clean state.
                FolderController.setSelectedFolderByLongClick(null);
                BlocNoteSelection.selectedNote = null;
                ContentController.getInstance().selectedFragmentType = "BNOTE";
                DeleteFolderOrBlocnoteDialog.this.finish();
            }
        });
    }
}
