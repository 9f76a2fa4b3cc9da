/*
 * Forwards order reads, updates, deletes and single inserts to an OrderDAOImpl made in the
 * constructor, while bulk inserts build a new OrderBR from the stored context on each call. The
 * context field is kept for that insertAll path.
 */
package com.selbevex.akonta.util.components.database.service.impl;

import android.content.Context;

import com.selbevex.akonta.util.components.database.dao.OrderDAO;
import com.selbevex.akonta.util.components.database.dao.impl.OrderDAOImpl;
import com.selbevex.akonta.util.components.database.dao.impl.backup_restore.OrderBR;
import com.selbevex.akonta.util.components.database.entity.OrderEntity;
import com.selbevex.akonta.util.components.database.service.OrderService;

import java.util.List;

public final class OrderServiceImpl implements OrderService {

    private Context context;
    /**
     * Typed as the interface, yet every method casts it to OrderDAOImpl, which holds because the
     * constructor assigns that class.
     */
    private OrderDAO dao;

    @Override
    public void updateData(OrderEntity entity) {
        ((OrderDAOImpl) dao).updateData(entity);
    }

    @Override
    public void updateData(List<OrderEntity> entities) {
        ((OrderDAOImpl) dao).updateData(entities);
    }

    public OrderServiceImpl(Context context) {
        this.context = context;
        dao = new OrderDAOImpl(context);
    }

    @Override
    public void deleteAll() {
        ((OrderDAOImpl) dao).deleteAll();
    }

    @Override
    public List<OrderEntity> getAllData() {
        return ((OrderDAOImpl) dao).getAllData();
    }

    @Override
    public OrderEntity getOrderEntityById(int id) {
        // The id goes straight to the DAO, so what comes back for an id with no row is decided
        // there.
        return ((OrderDAOImpl) dao).getOrderEntityById(id);
    }

    @Override
    public void insertAll(List<OrderEntity> orders) {
        new OrderBR(context).insertAll(orders);
    }

    @Override
    public void insertData(OrderEntity entity) {
        ((OrderDAOImpl) dao).insertData(entity);
    }

}
