/*
 * Contract for NoteEntity storage, including lookups by int id or by subject and text searches
 * that match a string against title or content.
 */
package com.selbevex.akonta.util.components.database.dao;

import com.selbevex.akonta.util.components.database.entity.NoteEntity;

import java.util.List;

public interface NoteDAO {
    void deleteAll();

    void deleteData(NoteEntity noteEntity);

    List<NoteEntity> findNoteByContent(String str);

    List<NoteEntity> findNoteByTitle(String str);

    List<NoteEntity> getAllData();

    List<NoteEntity> getAllData(int i);

    NoteEntity getNote(int i);

    void insertAll(List<NoteEntity> list);

    void insertData(NoteEntity noteEntity);

    void updateData(NoteEntity noteEntity);

    void updateData(List<NoteEntity> list);
}
