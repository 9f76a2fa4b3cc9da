/*
 * Forwards subject reads, updates, deletes, single inserts and phrase search to a SubjectDAOImpl
 * created in the constructor, while bulk inserts go through a new SubjectsBR built from the stored
 * context. Every call is a direct pass-through, so the ordering, filtering and matching rules all
 * live in the DAO and the helper.
 */
package com.selbevex.akonta.util.components.database.service.impl;

import android.content.Context;

import com.selbevex.akonta.util.components.database.dao.SubjectDAO;
import com.selbevex.akonta.util.components.database.dao.impl.SubjectDAOImpl;
import com.selbevex.akonta.util.components.database.dao.impl.backup_restore.SubjectsBR;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;
import com.selbevex.akonta.util.components.database.service.SubjectService;

import java.util.List;

public final class SubjectServiceImpl implements SubjectService {

    private Context context;
    /**
     * Each method casts this to SubjectDAOImpl, and the cast holds because the constructor is the
     * only place that assigns it, always with that class.
     */
    private SubjectDAO dao;

    @Override
    public List<SubjectEntity> getAllData() {
        return ((SubjectDAOImpl) dao).getAllData();
    }

    @Override
    public void updateData(SubjectEntity entity) {
        ((SubjectDAOImpl) dao).updateData(entity);
    }

    @Override
    public List<SubjectEntity> getAllData(int orderNoteId) {
        // The id is handed unchanged to the DAO, which decides which subjects are returned for it.
        return ((SubjectDAOImpl) dao).getAllData(orderNoteId);
    }

    @Override
    public void updateData(List<SubjectEntity> entities) {
        ((SubjectDAOImpl) dao).updateData(entities);
    }

    public SubjectServiceImpl(Context context) {
        this.context = context;
        dao = new SubjectDAOImpl(context);
    }

    @Override
    public void deleteAll() {
        ((SubjectDAOImpl) dao).deleteAll();
    }

    @Override
    public void deleteData(SubjectEntity entity) {
        ((SubjectDAOImpl) dao).deleteData(entity);
    }

    @Override
    public void insertAll(List<SubjectEntity> subjects) {
        // Uses SubjectsBR rather than the held dao, so bulk inserts follow that helper's path
        // instead of the single-row insertData below.
        new SubjectsBR(context).insertAll(subjects);
    }

    @Override
    public long insertData(SubjectEntity entity) {
        return ((SubjectDAOImpl) dao).insertData(entity);
    }

    @Override
    public List<SubjectEntity> searchInSubject(String phrase) {
        // The phrase goes to the DAO as given, and this class adds no trimming, null check or
        // dedup.
        return ((SubjectDAOImpl) dao).searchInSubject(phrase);
    }

}
