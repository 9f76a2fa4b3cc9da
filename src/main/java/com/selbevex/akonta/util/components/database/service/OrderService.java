/*
 * Declares storage operations for OrderEntity records: insert and update one or many, look up by
 * int id, delete all and read all; there is no single-record delete.
 */
package com.selbevex.akonta.util.components.database.service;

import com.selbevex.akonta.util.components.database.entity.OrderEntity;

import java.util.List;

public interface OrderService {

    void insertData(OrderEntity orderEntity);

    void insertAll(List<OrderEntity> orderEntities);

    void updateData(OrderEntity orderEntity);

    void updateData(List<OrderEntity> orderEntities);

    OrderEntity getOrderEntityById(int id);

    void deleteAll();

    List<OrderEntity> getAllData();
}
