/*
 * Declares storage operations for SubjectEntity records: insert and update one or many, delete one
 * or all, a title search, and reads of all rows or with an int limit; insertData returns a long.
 */
package com.selbevex.akonta.util.components.database.service;

import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;

import java.util.List;

public interface SubjectService {
    long insertData(SubjectEntity subjectEntity);

    void insertAll(List<SubjectEntity> subjectEntities);

    void updateData(SubjectEntity subjectEntity);

    void updateData(List<SubjectEntity> subjectEntities);

    void deleteData(SubjectEntity subjectEntity);

    void deleteAll();

    List<SubjectEntity> searchInSubject(String title);

    List<SubjectEntity> getAllData();

    List<SubjectEntity> getAllData(int limit);


}
