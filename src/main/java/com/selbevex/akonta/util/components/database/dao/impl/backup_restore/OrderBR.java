/*
 * Extends OrderDAOImpl so that the values built for an OrderEntity also carry its idOrder, keeping
 * that id on any row written from them.
 */
package com.selbevex.akonta.util.components.database.dao.impl.backup_restore;

import android.content.ContentValues;
import android.content.Context;

import com.selbevex.akonta.util.components.database.dao.impl.OrderDAOImpl;
import com.selbevex.akonta.util.components.database.entity.OrderEntity;

public final class OrderBR extends OrderDAOImpl {
    public OrderBR(Context context) {
        super(context);
    }

    @Override
    public ContentValues getValues(OrderEntity entity) {
        ContentValues values = super.getValues(entity);
        values.put("idOrder", entity.getIdOrder());
        return values;
    }
}
