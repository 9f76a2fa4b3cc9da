/*
 * Forwards bloc-note reads, updates, deletes and single inserts to a BlocNoteDAOImpl built in the
 * constructor, while bulk inserts go through a new BlocNoteBR created from the stored context on
 * each call. The context is kept so that insertAll can create that helper, and no helper instance
 * is reused between calls.
 */
package com.selbevex.akonta.util.components.database.service.impl;

import android.content.Context;

import com.selbevex.akonta.util.components.database.dao.BlocNoteDAO;
import com.selbevex.akonta.util.components.database.dao.impl.BlocNoteDAOImpl;
import com.selbevex.akonta.util.components.database.dao.impl.backup_restore.BlocNoteBR;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.service.BlocNoteService;

import java.util.List;

public final class BlocNoteServiceImpl implements BlocNoteService {

    private Context context;
    /**
     * Declared as the interface, but every method casts it to BlocNoteDAOImpl, so assigning any
     * other BlocNoteDAO implementation here would make those casts throw ClassCastException.
     */
    private BlocNoteDAO dao;

    @Override
    public List<BlocNoteEntity> getAllData() {
        return ((BlocNoteDAOImpl) dao).getAllData();
    }

    @Override
    public void updateData(BlocNoteEntity entity) {
        ((BlocNoteDAOImpl) dao).updateData(entity);
    }

    @Override
    public List<BlocNoteEntity> getAllData(int orderNoteId) {
        return ((BlocNoteDAOImpl) dao).getAllData(orderNoteId);
    }

    @Override
    public void updateData(List<BlocNoteEntity> entities) {
        ((BlocNoteDAOImpl) dao).updateData(entities);
    }

    public BlocNoteServiceImpl(Context context) {
        this.context = context;
        dao = new BlocNoteDAOImpl(context);
    }

    @Override
    public void deleteAll() {
        ((BlocNoteDAOImpl) dao).deleteAll();
    }

    @Override
    public void deleteData(BlocNoteEntity entity) {
        ((BlocNoteDAOImpl) dao).deleteData(entity);
    }

    @Override
    public void insertAll(List<BlocNoteEntity> blocNotes) {
        new BlocNoteBR(context).insertAll(blocNotes);
    }

    @Override
    public long insertData(BlocNoteEntity entity) {
        // Returns the long from the DAO's insertData unchanged, with no check or conversion in
        // this class.
        return ((BlocNoteDAOImpl) dao).insertData(entity);
    }

}
