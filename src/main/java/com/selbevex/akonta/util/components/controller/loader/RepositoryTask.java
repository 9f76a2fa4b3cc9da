package com.selbevex.akonta.util.components.controller.loader;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import android.view.View;

import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderFragment;
import com.selbevex.akonta.ui.activity.settings.RestorationProcessingActivity;
import com.selbevex.akonta.util.components.database.CloudCopy;
import com.selbevex.akonta.util.components.database.service.cloud.CloudDbLoaderServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.BlocNoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.CheckingListServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.SubjectServiceImpl;

import com.selbevex.notepad.je.notes.R;
import java.util.ArrayList;

/**
 * The main list load when built without arguments: execute(fragment) reads the fragment's
 * folders and notebooks in the background and hands them to the fragment on the main thread.
 * With classId 2 it is the restore task of RestorationProcessingActivity: execute() replaces
 * every local table by its cloud copy, then tells the screen it is done and shows its close
 * button.
 */
public final class RepositoryTask extends AsyncTask<Object, Void, ArrayList<?>> {

    /* 2 restores the cloud copy, any other value loads the main list */
    private final int classId;

    private final Activity activity;

    // The fragment being loaded; set in the background, read on the main thread afterwards.
    private BlocnoteAndFolderFragment fragment;

    public RepositoryTask() {
        this(null, 0);
    }

    public RepositoryTask(Activity activity, int classId) {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    protected void onPreExecute() {
        if (classId == 2) {
            // Reads the cloud copy again, since a backup clears the lists loaded earlier.
            new CloudDbLoaderServiceImpl(activity).getAll();
        }
    }

    @Override
    protected ArrayList<?> doInBackground(Object... params) {
        switch (classId) {
            case 2: {
                // The *BR classes behind insertAll keep each row's own id, so the links
                // between rows (folder, notebook, note, list item) stay as they were saved.
                Context context = activity.getApplicationContext();
                if (CloudCopy.subjectEntityList != null) {
                    SubjectServiceImpl subjectService = new SubjectServiceImpl(context);
                    subjectService.deleteAll();
                    subjectService.insertAll(CloudCopy.subjectEntityList);
                }
                if (CloudCopy.blocNoteList != null) {
                    BlocNoteServiceImpl blocNoteService = new BlocNoteServiceImpl(context);
                    blocNoteService.deleteAll();
                    blocNoteService.insertAll(CloudCopy.blocNoteList);
                }
                if (CloudCopy.noteList != null) {
                    NoteServiceImpl noteService = new NoteServiceImpl(context);
                    noteService.deleteAll();
                    noteService.insertAll(CloudCopy.noteList);
                }
                if (CloudCopy.checkListItemList != null) {
                    CheckingListServiceImpl checkingListService = new CheckingListServiceImpl(context);
                    checkingListService.deleteAll();
                    checkingListService.insertAll(CloudCopy.checkListItemList);
                }
                return null;
            }
            default: {
                fragment = (BlocnoteAndFolderFragment) params[0];
                return fragment.loadDataFromRepository();
            }
        }
    }

    @Override
    protected void onPostExecute(ArrayList<?> result) {
        switch (classId) {
            case 2: {
                RestorationProcessingActivity restorationActivity = (RestorationProcessingActivity) activity;
                restorationActivity.mProgressBar.setVisibility(View.GONE);
                restorationActivity.text.setText(R.string.restore_end);
                restorationActivity.close.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                // A null load result is shown as an empty list.
                fragment.onLoadDataFromRepositoryFinished(result != null ? result : new ArrayList<>());
            }
        }
    }
}
