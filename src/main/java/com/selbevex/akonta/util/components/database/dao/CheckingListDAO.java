/*
 * Contract for storing, reading, updating and deleting CheckingListItemEntity items, one at a time
 * or in bulk lists, including deleting every item at once.
 */
package com.selbevex.akonta.util.components.database.dao;

import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity;

import java.util.List;

public interface CheckingListDAO {
    void deleteAll();

    void deleteItem(CheckingListItemEntity checkingListItemEntity);

    List<CheckingListItemEntity> getAllItem();

    void insertAll(List<CheckingListItemEntity> list);

    void insertData(CheckingListItemEntity checkingListItemEntity);

    void updateItem(CheckingListItemEntity checkingListItemEntity);

    void updateItems(List<CheckingListItemEntity> list);
}
