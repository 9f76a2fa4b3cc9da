/*
 * Contract for storing and reading BlocNoteEntity records, either all of them or only those
 * belonging to one subject selected by an int.
 */
package com.selbevex.akonta.util.components.database.dao;

import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;

import java.util.List;

public interface BlocNoteDAO {
    void deleteAll();

    void deleteData(BlocNoteEntity blocNoteEntity);

    List<BlocNoteEntity> getAllData();

    List<BlocNoteEntity> getAllData(int i);

    void insertAll(List<BlocNoteEntity> list);

    long insertData(BlocNoteEntity blocNoteEntity);

    void updateData(BlocNoteEntity blocNoteEntity);

    void updateData(List<BlocNoteEntity> list);
}
