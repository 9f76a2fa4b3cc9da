/*
 * Registers Firebase value listeners on four child nodes of the DatabaseRef reference and copies
 * each node's children into a per-call ArrayList, which is then published to a static CloudCopy
 * field. getAll first initialises the reference when getRef returns null and then calls the four
 * getters, and each getter does nothing if the reference is still null. The node names match those
 * written by BackupDatabaseImpl: "note" holds BlocNoteEntity and "fragment" holds NoteEntity.
 * Listeners stay registered after their first callback, so later remote changes rewrite the same
 * lists.
 */
package com.selbevex.akonta.util.components.database.service.cloud;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.selbevex.akonta.util.components.database.CloudCopy;
import com.selbevex.akonta.util.components.database.DatabaseRef;
import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

/**
 * Reads cloud nodes into static CloudCopy lists from listener callbacks, so the data arrives
 * asynchronously after each getter returns.
 */
public final class CloudDbLoaderServiceImpl extends DatabaseRef implements CloudDbLoaderService {

    public CloudDbLoaderServiceImpl(Context context) {
        super(context);
    }

    /**
     * Each call adds four more listeners because nothing here removes earlier ones; after two
     * calls, every change to a node fills two separate lists, and whichever callback runs last
     * decides which list CloudCopy keeps.
     */
    public void getAll() {
        if (this.getRef() == null) {
            // If initCloudDB still leaves getRef null, the four getters below return without
            // registering anything.
            this.initCloudDB(this.getContext());
        }

        this.getSubject();
        this.getNote();
        this.getFragment();
        this.getCheckingList();
    }

    public void getCheckingList() {
        if (this.getRef() != null) {
            DatabaseReference ref = this.getRef();
            Objects.requireNonNull(ref);
            Query query = ref.child("checking_list");
            // The anonymous listener captures this list and reuses it on every later change
            // instead of creating a new one.
            final ArrayList<CheckingListItemEntity> checkingListItemEntities = new ArrayList<>();
            query.addValueEventListener(new ValueEventListener() {
                // From the second callback on, CloudCopy.checkListItemList already points at this
                // same list, so the clear and refill below change it in place for any reader
                // holding it, including a partial refill if a null child aborts the loop.
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each run reads the whole node again, so the list starts empty.
                    checkingListItemEntities.clear();
                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();

                    while(iterator.hasNext()) {
                        DataSnapshot data = iterator.next();
                        ArrayList<CheckingListItemEntity> list = checkingListItemEntities;
                        // A child that maps to null makes requireNonNull throw inside the
                        // callback. In that case the CloudCopy list is not assigned.
                        CheckingListItemEntity value = data.getValue(CheckingListItemEntity.class);
                        Objects.requireNonNull(value);
                        list.add(value);
                    }

                    // Assigned even when the node has no children, leaving an empty list in CloudCopy.
                    CloudCopy.checkListItemList = checkingListItemEntities;
                }

                // Errors are ignored, and the CloudCopy list keeps its previous value.
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }

    }

    /**
     * Same flow as getCheckingList for the NoteEntity children of "fragment": an empty node
     * publishes an empty list, and a child that maps to null throws before CloudCopy.noteList is
     * assigned.
     */
    public void getFragment() {
        if (this.getRef() != null) {
            DatabaseReference ref = this.getRef();
            Objects.requireNonNull(ref);
            Query query = ref.child("fragment");
            final ArrayList<NoteEntity> noteEntities = new ArrayList<>();
            query.addValueEventListener(new ValueEventListener() {
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each run reads the whole node again, so the list starts empty.
                    noteEntities.clear();
                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();

                    while(iterator.hasNext()) {
                        DataSnapshot data = iterator.next();
                        ArrayList<NoteEntity> list = noteEntities;
                        NoteEntity value = data.getValue(NoteEntity.class);
                        Objects.requireNonNull(value);
                        list.add(value);
                    }

                    CloudCopy.noteList = noteEntities;
                }

                // A cancelled read leaves CloudCopy.noteList at whatever it held before, which is
                // null if BackupDatabaseImpl.backupAll ran since the last successful callback.
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }


    }

    public void getNote() {
        if (this.getRef() != null) {
            DatabaseReference ref = this.getRef();
            Objects.requireNonNull(ref);
            Query query = ref.child("note");
            final ArrayList<BlocNoteEntity> blocNoteEntities = new ArrayList<>();
            query.addValueEventListener(new ValueEventListener() {
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Unlike getCheckingList and getFragment, an empty node leaves
                    // CloudCopy.blocNoteList unchanged instead of emptying it.
                    if (CollectionsKt.count(dataSnapshot.getChildren()) > 0) {
                        // Clearing only inside the check keeps the previously published contents
                        // when the node is empty, since this list may already be the object
                        // CloudCopy.blocNoteList refers to.
                        blocNoteEntities.clear();
                        Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();

                        while(iterator.hasNext()) {
                            DataSnapshot data = iterator.next();
                            ArrayList<BlocNoteEntity> list = blocNoteEntities;
                            BlocNoteEntity value = data.getValue(BlocNoteEntity.class);
                            Objects.requireNonNull(value);
                            list.add(value);
                        }

                        CloudCopy.blocNoteList = blocNoteEntities;
                    }

                }

                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }

    }

    /**
     * Same flow as getNote, reading SubjectEntity children into CloudCopy.subjectEntityList and
     * skipping the update when the node is empty.
     */
    public void getSubject() {
        if (this.getRef() != null) {
            DatabaseReference ref = this.getRef();
            Objects.requireNonNull(ref);
            Query query = ref.child("/subject");
            final ArrayList<SubjectEntity> subjectEntityList = new ArrayList<>();
            query.addValueEventListener(new ValueEventListener() {
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // An empty node leaves CloudCopy.subjectEntityList as it was, the same as in
                    // getNote.
                    if (CollectionsKt.count(dataSnapshot.getChildren()) > 0) {
                        subjectEntityList.clear();
                        Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();

                        while(iterator.hasNext()) {
                            DataSnapshot data = iterator.next();
                            ArrayList<SubjectEntity> list = subjectEntityList;
                            SubjectEntity value = data.getValue(SubjectEntity.class);
                            Objects.requireNonNull(value);
                            list.add(value);
                        }

                        // Example: a node with three subjects publishes a three-element list; if
                        // the node later drops to zero children, this line is not reached and the
                        // three subjects stay published.
                        CloudCopy.subjectEntityList = subjectEntityList;
                    }

                }

                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }

    }
}
