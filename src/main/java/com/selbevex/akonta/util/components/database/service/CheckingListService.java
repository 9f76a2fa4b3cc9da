/*
 * Declares storage operations for CheckingListItemEntity items: insert one or many, update one or
 * many, delete one or all, and read all, the list BackupDatabaseImpl uploads whole.
 */
package com.selbevex.akonta.util.components.database.service;

import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity;

import java.util.List;

public interface CheckingListService {
    void insertItem(CheckingListItemEntity checkListItemEntity);

    void insertAll(List<CheckingListItemEntity> checkListItemEntities);

    void updateData(CheckingListItemEntity checkListItemEntity);

    void updateItems(List<CheckingListItemEntity> checkListItemEntities);

    void deleteItem(CheckingListItemEntity checkListItemEntity);

    void deleteAll();

    List<CheckingListItemEntity> getAllItem();

}
