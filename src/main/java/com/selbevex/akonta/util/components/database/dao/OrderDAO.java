/*
 * Contract for reading and writing OrderEntity sort settings, fetched one row at a time by an int
 * id.
 */
package com.selbevex.akonta.util.components.database.dao;

import com.selbevex.akonta.util.components.database.entity.OrderEntity;

import java.util.List;

public interface OrderDAO {
    void deleteAll();

    List<OrderEntity> getAllData();

    OrderEntity getOrderEntityById(int i);

    void insertAll(List<OrderEntity> list);

    void insertData(OrderEntity orderEntity);

    void updateData(OrderEntity orderEntity);

    void updateData(List<OrderEntity> list);
}
