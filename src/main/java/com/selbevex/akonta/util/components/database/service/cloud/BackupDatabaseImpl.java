/*
 * Copies every row of four local tables to the cloud, replacing the content of child nodes of the
 * DatabaseRef reference with each table's full list. backupAll initialises the reference when it
 * is missing, runs the four private backups in turn, then sets the four static CloudCopy lists to
 * null. Each backup reads through a new service instance, writes only when its table has rows, and
 * discards any NullPointerException.
 */
package com.selbevex.akonta.util.components.database.service.cloud;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.selbevex.akonta.util.components.database.CloudCopy;
import com.selbevex.akonta.util.components.database.DatabaseRef;
import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;
import com.selbevex.akonta.util.components.database.service.impl.BlocNoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.CheckingListServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl;
import com.selbevex.akonta.util.components.database.service.impl.SubjectServiceImpl;

import java.util.List;
import java.util.Objects;

public final class BackupDatabaseImpl extends DatabaseRef implements BackupDatabaseService {

    public BackupDatabaseImpl(Context context) {
        super(context);
    }

    public void backupAll() {
        if (this.getRef() == null) {
            this.initCloudDB(this.getContext());
        }

        // setValue only starts an asynchronous write, so these calls return before the cloud holds
        // the data, and nothing here waits for completion or checks the result.
        this.backupSubject();
        this.backupNote();
        this.backupFragment();
        this.backupCheckingList();
        // Nulling these fields does not detach listeners registered by CloudDbLoaderServiceImpl,
        // which can assign them again on their next callback.
        CloudCopy.subjectEntityList = null;
        CloudCopy.checkListItemList = null;
        CloudCopy.blocNoteList = null;
        CloudCopy.noteList = null;
    }

    private void backupCheckingList() {
        List<CheckingListItemEntity> checkListItemEntityList = (new CheckingListServiceImpl(this.getContext())).getAllItem();

        try {
            // An empty local table skips the write, so the cloud node keeps its old rows instead
            // of being cleared; for example, deleting every item locally and then backing up
            // leaves those items in "checking_list".
            if (checkListItemEntityList.size() > 0) {
                DatabaseReference ref = this.getRef();
                // Throws when getRef is still null after initCloudDB; the catch below turns that
                // into a silent skip of this table, and it also absorbs a null list from the
                // service.
                Objects.requireNonNull(ref);
                ref.child("checking_list").setValue(checkListItemEntityList);
            }
        } catch (NullPointerException e) {
            ;
        }

    }

    private void backupFragment() {
        List<NoteEntity> noteList = (new NoteServiceImpl(this.getContext())).getAllData();

        try {
            if (noteList.size() > 0) {
                DatabaseReference ref = this.getRef();
                Objects.requireNonNull(ref);
                // The "fragment" node receives NoteEntity rows, which is the node
                // CloudDbLoaderServiceImpl.getFragment reads back into NoteEntity.
                ref.child("fragment").setValue(noteList);
            }
        } catch (NullPointerException e) {
            ;
        }

    }

    private void backupNote() {
        List<BlocNoteEntity> blocNoteList = (new BlocNoteServiceImpl(this.getContext())).getAllData();

        try {
            if (blocNoteList.size() > 0) {
                DatabaseReference ref = this.getRef();
                Objects.requireNonNull(ref);
                ref.child("note").setValue(blocNoteList);
            }
        } catch (NullPointerException e) {
            ;
        }

    }

    private void backupSubject() {
        List<SubjectEntity> subjectEntityList = (new SubjectServiceImpl(this.getContext())).getAllData();

        try {
            if (subjectEntityList.size() > 0) {
                DatabaseReference ref = this.getRef();
                Objects.requireNonNull(ref);
                ref.child("subject").setValue(subjectEntityList);
            }
        } catch (NullPointerException e) {
            ;
        }

    }
}
