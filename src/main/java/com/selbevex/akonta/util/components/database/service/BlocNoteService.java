/*
 * Declares storage operations for BlocNoteEntity records: insert and update one or many, delete
 * one or all, and read all or with a limit; insertData returns a long whose meaning the
 * implementation defines.
 */
package com.selbevex.akonta.util.components.database.service;

import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;

import java.util.List;

public interface BlocNoteService {
    long insertData(BlocNoteEntity blocNoteEntity);

    void insertAll(List<BlocNoteEntity> blocNoteEntities);

    void updateData(BlocNoteEntity blocNoteEntity);

    void updateData(List<BlocNoteEntity> blocNoteEntities);

    void deleteData(BlocNoteEntity blocNoteEntity);

    void deleteAll();

    List<BlocNoteEntity> getAllData();

    List<BlocNoteEntity> getAllData(int limit);
}
