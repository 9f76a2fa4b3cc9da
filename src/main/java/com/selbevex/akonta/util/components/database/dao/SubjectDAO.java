/*
 * Contract for SubjectEntity storage, including a per-int filtered listing, a text search, and an
 * insert that returns the new row's id.
 */
package com.selbevex.akonta.util.components.database.dao;

import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;

import java.util.List;

public interface SubjectDAO {
    void deleteAll();

    void deleteData(SubjectEntity subjectEntity);

    List<SubjectEntity> getAllData();

    List<SubjectEntity> getAllData(int i);

    void insertAll(List<SubjectEntity> list);

    long insertData(SubjectEntity subjectEntity);

    List<SubjectEntity> searchInSubject(String str);

    void updateData(SubjectEntity subjectEntity);

    void updateData(List<SubjectEntity> list);
}
