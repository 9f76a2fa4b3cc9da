package com.selbevex.akonta.util.components.database.service.impl;

import android.content.Context;

import com.selbevex.akonta.util.components.database.dao.NoteDAO;
import com.selbevex.akonta.util.components.database.dao.impl.NoteDAOImpl;
import com.selbevex.akonta.util.components.database.dao.impl.backup_restore.NoteBR;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.service.NoteService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NoteServiceImpl implements NoteService {

    private Context context;
    private NoteDAO dao;

    public NoteServiceImpl(Context context) {
        this.context = context;
        dao = new NoteDAOImpl(context);
    }

    /**
     * Sets neither context nor dao, so the other methods here need an instance built with a
     * Context.
     */
    public NoteServiceImpl() {}

    @Override
    public void deleteAll() {
        ((NoteDAOImpl) dao).deleteAll();
    }

    @Override
    public List<NoteEntity> getAllData() {
        return ((NoteDAOImpl) dao).getAllData();
    }

    @Override
    public void updateData(NoteEntity entity) {
        ((NoteDAOImpl) dao).updateData(entity);
    }

    @Override
    public List<NoteEntity> getAllData(int orderNoteId) {
        return ((NoteDAOImpl) dao).getAllData(orderNoteId);
    }

    @Override
    public void updateData(List<NoteEntity> entities) {
        ((NoteDAOImpl) dao).updateData(entities);
    }

    @Override
    public void deleteData(NoteEntity entity) {
        ((NoteDAOImpl) dao).deleteData(entity);
    }

    @Override
    public List<NoteEntity> findNote(String note) {

        // Title matches are added before content matches. When the dedup below sees a note twice,
        // the title match wins. A null search gives an empty list.
        List<NoteEntity> temp = new ArrayList<>();
        if (note != null) {
            temp.addAll(((NoteDAOImpl) dao).findNoteByTitle(note));
            temp.addAll(((NoteDAOImpl) dao).findNoteByContent(note));
        }
        // Keep each note once, by its id
        Set<Integer> seenIds = new HashSet<>();
        // For example, title matches [A, B] and content matches [B, C] give [A, B, C].
        List<NoteEntity> filteredList = new ArrayList<>();

        for (NoteEntity entity : temp) {
            if (seenIds.add(entity.getIdF())) {
                filteredList.add(entity);
            }
        }
        return filteredList;
    }

    /**
     * Counts after the dedup, so it runs both searches and a note found by both counts once.
     */
    @Override
    public int findNoteCount(String title) {
        return findNote(title).size();
    }

    @Override
    public NoteEntity getNote(int noteId) {
        return ((NoteDAOImpl) dao).getNote(noteId);
    }

    @Override
    public void insertAll(List<NoteEntity> fragments) {
        new NoteBR(context).insertAll(fragments);
    }

    @Override
    public void insertData(NoteEntity entity) {
        ((NoteDAOImpl) dao).insertData(entity);
    }

}
