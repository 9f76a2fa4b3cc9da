/*
 * Reads and writes CheckingListItemEntity rows in the SQLite checking_list table, scoped by
 * idFragment. With -1, from the one-argument constructor, listings cover the whole table
 * unordered. Otherwise they cover only rows whose idF matches, highest priority first, and
 * insertData stamps items with that idF. Each public method opens its own connection through
 * DBConnexion and closes it before returning. updateItem and updateItems go through updateOneItem,
 * which updates by idCheck and inserts when no row matched, writing the new id back into the item.
 */
package com.selbevex.akonta.util.components.database.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selbevex.akonta.util.components.database.DBConnexion;
import com.selbevex.akonta.util.components.database.dao.CheckingListDAO;
import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity;

import java.util.ArrayList;
import java.util.List;

public final class CheckingListDAOImpl implements CheckingListDAO {
    private Context context;
    private SQLiteDatabase db;
    /**
     * -1 means no fragment scope; the two-argument constructor sets a real fragment id.
     */
    private int idFragment;
    private final String table;

    public CheckingListDAOImpl(Context context) {
        this.table = "checking_list";
        this.db = null;
        this.context = context;
        this.idFragment = -1;
    }

    public CheckingListDAOImpl(Context context, int idFragment) {
        this.table = "checking_list";
        this.db = null;
        this.context = context;
        this.idFragment = idFragment;
    }

    @Override
    public List<CheckingListItemEntity> getAllItem() {
        Cursor cursor;
        List<CheckingListItemEntity> itemList = new ArrayList<>();
        this.db = DBConnexion.Companion.getNewTransactionInstance(this.context).getReadableDatabase();
        if (idFragment == -1) {
            cursor = this.db.rawQuery("SELECT * FROM checking_list", null);
        } else {
            cursor = this.db.rawQuery("SELECT * FROM checking_list WHERE idF=? ORDER BY priority DESC;", new String[]{this.idFragment + ""});
        }
        if (cursor == null) {
            return null;
        }
        try {
            // An empty result makes the first getInt throw CursorIndexOutOfBoundsException, which
            // is caught, so callers get an empty list and never null.
            cursor.moveToFirst();
            do {
                // Columns are read by position in the constructor's argument order.
                itemList.add(new CheckingListItemEntity(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4)));
            } while (cursor.moveToNext());
        } catch (CursorIndexOutOfBoundsException unused2) {
        }
        cursor.close();
        this.db.close();
        return itemList;
    }

    /**
     * Runs on the caller's open connection and does not close it, so several items can share one
     * connection.
     */
    private void updateOneItem(SQLiteDatabase db, CheckingListItemEntity item) {

        // update returns the number of rows it changed; 0 means no row has this idCheck.
        int result = db.update(
                table,
                getContentValues(item),
                "idCheck=?",
                new String[]{item.getIdCheck() + ""}
        );
        // nothing was updated: the item does not exist yet, so insert it
        if (result < 1) {
            // getContentValues carries no idCheck, so the inserted row gets a new id, and the
            // item takes that id, so a later update finds its row.
            item.setIdCheck((int) db.insert(table, null, getContentValues(item)));
        } else {
            db.update(table, getContentValues(item), "idCheck=?", new String[]{item.getIdCheck() + ""});
        }
    }

    @Override
    public void deleteAll() {
        this.db = DBConnexion.Companion.getNewTransactionInstance(this.context).getWritableDatabase();
        this.db.delete(this.table, null, null);
        this.db.close();
    }

    @Override
    public void deleteItem(CheckingListItemEntity item) {
        this.db = DBConnexion.Companion.getNewTransactionInstance(this.context).getWritableDatabase();
        this.db.delete(this.table, "idCheck=?", new String[]{item.getIdCheck() + ""});
        this.db.close();
    }

    /**
     * idCheck is left out, so inserts get an id assigned by the database and updates never change
     * the key; numbers are stored as strings.
     */
    public ContentValues getContentValues(CheckingListItemEntity data) {
        ContentValues values = new ContentValues();
        values.put("idF", data.getIdF() + "");
        values.put("content", data.getContent());
        values.put("state", data.getState() + "");
        values.put("priority", data.getPriority() + "");
        return values;
    }

    @Override
    public void insertAll(List<CheckingListItemEntity> list) {

        db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        try {
            for (CheckingListItemEntity item : list) {
                // Unlike insertData, each item keeps its own idF, and the new ids are not written
                // back into the items.
                db.insert(table, null, getContentValues(item));
            }
        } catch (IllegalStateException e) {
            Log.i("erreur d'ouverture", "");
        }
        db.close();
    }

    @Override
    public void insertData(CheckingListItemEntity item) {
        this.db = DBConnexion.Companion.getNewTransactionInstance(this.context).getWritableDatabase();
        try {
            // The item's idF is overwritten with this instance's scope, which is -1 for the
            // one-argument constructor, and the long row id returned by insert is cast to int.
            item.setIdF(idFragment);
            item.setIdCheck((int) this.db.insert(this.table, null, getContentValues(item)));
        } catch (IllegalStateException unused) {
            Log.i("erreur d'ouverture", "");
        }
        this.db.close();
    }

    @Override
    public void updateItem(CheckingListItemEntity item) {
        this.db = DBConnexion.Companion.getNewTransactionInstance(this.context).getWritableDatabase();
        updateOneItem(this.db, item);
        this.db.close();
    }

    @Override
    public void updateItems(List<CheckingListItemEntity> list) {
        this.db = DBConnexion.Companion.getNewTransactionInstance(this.context).getWritableDatabase();
        // All items are written on one connection, which is closed once after the loop.
        for (CheckingListItemEntity item : list) {
            updateOneItem(this.db, item);
        }
        this.db.close();
    }
}
