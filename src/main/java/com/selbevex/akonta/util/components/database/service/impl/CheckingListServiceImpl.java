/*
 * Forwards every checking-list item operation, including bulk inserts, to a CheckingListDAOImpl
 * built in the constructor, so no backup-restore helper is involved here. The two constructors
 * differ only in whether a mode value is handed to the DAO.
 */
package com.selbevex.akonta.util.components.database.service.impl;

import android.content.Context;

import com.selbevex.akonta.util.components.database.dao.CheckingListDAO;
import com.selbevex.akonta.util.components.database.dao.impl.CheckingListDAOImpl;
import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity;
import com.selbevex.akonta.util.components.database.service.CheckingListService;

import java.util.List;

public final class CheckingListServiceImpl implements CheckingListService {

    /**
     * Each method casts this to CheckingListDAOImpl, and both constructors assign that class, so
     * the casts hold as long as no other CheckingListDAO is stored here.
     */
    private CheckingListDAO dao;
    private Context context;

    public CheckingListServiceImpl(Context context) {
        this.context = context;
        dao = new CheckingListDAOImpl(context);
    }

    /**
     * The mode is passed unchanged to the DAO constructor, and this class never reads it itself.
     */
    public CheckingListServiceImpl(Context context , int mode) {
        this.context = context;
        dao = new CheckingListDAOImpl(context , mode);
    }

    @Override
    public void deleteAll() {
        ((CheckingListDAOImpl) dao).deleteAll();
    }

    @Override
    public void deleteItem(CheckingListItemEntity entity) {
        ((CheckingListDAOImpl) dao).deleteItem(entity);
    }

    @Override
    public List<CheckingListItemEntity> getAllItem() {
        return ((CheckingListDAOImpl) dao).getAllItem();
    }

    @Override
    public void insertAll(List<CheckingListItemEntity> items) {
        ((CheckingListDAOImpl) dao).insertAll(items);
    }

    /**
     * The service method insertItem maps to the DAO's insertData, and updateData below maps to the
     * DAO's updateItem, so the names differ between the two layers when tracing a call.
     */
    @Override
    public void insertItem(CheckingListItemEntity entity) {
        ((CheckingListDAOImpl) dao).insertData(entity);
    }

    @Override
    public void updateData(CheckingListItemEntity entity) {
        ((CheckingListDAOImpl) dao).updateItem(entity);
    }

    @Override
    public void updateItems(List<CheckingListItemEntity> items) {
        ((CheckingListDAOImpl) dao).updateItems(items);
    }

}
