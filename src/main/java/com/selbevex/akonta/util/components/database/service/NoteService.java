/*
 * Declares storage operations for NoteEntity records, adding to the usual insert, update, delete
 * and list calls a lookup by fragment id and a title search that returns either the matches or
 * their count.
 */
package com.selbevex.akonta.util.components.database.service;

import com.selbevex.akonta.util.components.database.entity.NoteEntity;

import java.util.List;

public interface NoteService {
    void insertData(NoteEntity noteEntity);

    void insertAll(List<NoteEntity> noteEntities);

    void updateData(NoteEntity noteEntity);

    void updateData(List<NoteEntity> noteEntity);

    void deleteData(NoteEntity noteEntity);

    void deleteAll();

    NoteEntity getNote(int fragmentId);

    List<NoteEntity> getAllData();

    List<NoteEntity> getAllData(int limit);

    List<NoteEntity> findNote(String title);

    int findNoteCount(String title);

}
