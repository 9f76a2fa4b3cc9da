/*
 * Stores sort settings as OrderEntity rows in the SQLite order_param table, each keyed by idOrder
 * and holding typeOrder and way. BlocNoteDAOImpl asks the order service for row 1 to decide how a
 * subject's notes are sorted. The public methods with bodies each open a connection through
 * DBConnexion and close it before returning. A lookup returns null when no row has the requested
 * id. Inserts carry idOrder explicitly, so rows are written under the entity's own id.
 */
package com.selbevex.akonta.util.components.database.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selbevex.akonta.util.components.database.DBConnexion;
import com.selbevex.akonta.util.components.database.dao.OrderDAO;
import com.selbevex.akonta.util.components.database.entity.OrderEntity;

import java.util.List;
import java.util.Objects;

public class OrderDAOImpl implements OrderDAO {
    private Context context;
    private Cursor cursor;
    private SQLiteDatabase db;
    private final String table = "order_param";

    public OrderDAOImpl(Context context) {
        this.context = context;
        db = null;
        cursor = null;
    }


    @Override
    public void deleteAll() {
    }

    @Override
    public List<OrderEntity> getAllData() {
        return null;
    }

    /**
     * The argument is compared with idOrder; the caller owns the connection and closes it.
     */
    private OrderEntity getDataById(int idSubject, SQLiteDatabase db) {
        Cursor cursor;
        OrderEntity returnValue = null;
        String sql;
        sql = "SELECT * FROM " + table + " WHERE idOrder=? ;";

        cursor = db.rawQuery(sql, new String[]{idSubject + ""});

        if (cursor == null)
            return null;
        try {
            // When no row matches, the getInt calls throw CursorIndexOutOfBoundsException, which
            // is caught, so null is returned; BlocNoteDAOImpl then keeps its default sort.
            cursor.moveToFirst();
            // Columns are read by position in the constructor's argument order.
            returnValue = new OrderEntity(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2));
            Log.i("entity getDataById", "entity way=" + returnValue.getWay());
        } catch (CursorIndexOutOfBoundsException e) {
            e.getLocalizedMessage();
        }
        // Only the cursor is closed here; getOrderEntityById closes the connection.
        cursor.close();
        return returnValue;
    }

    @Override
    public OrderEntity getOrderEntityById(int idSubject) {
        this.db = DBConnexion.Companion.getNewTransactionInstance(this.context).getReadableDatabase();
        OrderEntity dataById = getDataById(idSubject, this.db);
        this.db.close();
        return dataById;
    }

    /**
     * idOrder is put too, so an inserted row keeps the entity's own idOrder, the key it is read
     * back by; updates match on that same id and leave the key as it is.
     */
    public ContentValues getValues(OrderEntity data) {
        ContentValues values = new ContentValues();
        values.put("idOrder", data.getIdOrder());
        values.put("typeOrder", data.getTypeOrder() + "");
        values.put("way", data.getWay() + "");
        return values;
    }

    @Override
    public void insertAll(List<OrderEntity> list) {
        db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        try {
            Objects.toString(list);
            for (OrderEntity activiteItem : list) {
                // SQLiteDatabase.insert returns -1 for a row it cannot store instead of throwing,
                // so one failed row does not stop the loop.
                db.insert(table, null, getValues(activiteItem));
            }
        } catch (IllegalStateException e) {
            Log.i("erreur d'ouverture", "");
        }
        db.close();
    }

    @Override
    public void insertData(OrderEntity data) {
        db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        try {
            db.insert(table, null, getValues(data));
        } catch (IllegalStateException e) {
            Log.i("erreur d'ouverture", "");
        }
        db.close();
    }

    @Override
    public void updateData(List<OrderEntity> list) {

    }

    @Override
    public void updateData(OrderEntity paramItem) {
        db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        try {
            // Only a row whose idOrder already exists is changed; when none matches, nothing is
            // written and no row is inserted.
            db.update(table, getValues(paramItem), "idOrder = ?", new String[]{paramItem.getIdOrder() + ""});
        } catch (IllegalStateException e) {
            Log.i("erreur d'ouverture", "");
        }
        db.close();
    }
}
