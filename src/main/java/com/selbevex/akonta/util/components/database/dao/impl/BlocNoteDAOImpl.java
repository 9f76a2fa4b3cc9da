/*
 * Reads and writes BlocNoteEntity rows in the SQLite note table, where each row belongs to a
 * subject through idSubject. Every public method opens a fresh connection through
 * DBConnexion.getNewTransactionInstance, keeps it in the db field while it works and closes it
 * before returning. The private helpers use whichever connection is open at the time. A note's
 * priority is derived as the count of notes already in its subject, which places new notes at the
 * end. Per-subject listings are sorted by the OrderEntity cached in SusuFilter, or by order_param
 * row 1 when nothing is cached.
 */
package com.selbevex.akonta.util.components.database.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selbevex.akonta.util.components.controller.SusuFilter;
import com.selbevex.akonta.util.components.database.DBConnexion;
import com.selbevex.akonta.util.components.database.dao.BlocNoteDAO;
import com.selbevex.akonta.util.components.database.entity.OrderEntity;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.akonta.util.components.database.service.impl.OrderServiceImpl;

import java.util.ArrayList;
import java.util.List;

public class BlocNoteDAOImpl implements BlocNoteDAO {
    private Context context;
    /**
     * Holds the connection opened by the running public method; getValues reads through it, so it
     * must be open before getValues is called.
     */
    private SQLiteDatabase db;
    private final String table = "note";

    public BlocNoteDAOImpl(Context context) {
        this.context = context;
        db = null;
    }

    @Override
    public long insertData(BlocNoteEntity note) {
        // Returned unchanged if the insert throws IllegalStateException; SQLiteDatabase.insert
        // also returns -1 itself when the row cannot be inserted.
        long id = -1;

        db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        try {
            id = db.insert(table, null, getValues(note));
        } catch (IllegalStateException e) {
            Log.i("erreur d'ouverture", "");
        }

        db.close();
        return id;
    }

    @Override
    public void deleteData(BlocNoteEntity note) {
        db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        deleteDataProcess(note, db);
        db.close();
    }

    @Override
    public void insertAll(List<BlocNoteEntity> list) {
        db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        try {
            // Each row's priority is counted afresh on the open connection, so a subject with 2
            // notes that receives 3 new ones gives them priorities 2, 3 and 4.
            for (BlocNoteEntity blocNoteEntity : list) {
                db.insert(table, null, getValues(blocNoteEntity));
            }
        } catch (IllegalStateException e) {
            Log.i("erreur d'ouverture", "");
        }
        db.close();
    }

    @Override
    public List<BlocNoteEntity> getAllData() {
        Cursor cursor;
        List<BlocNoteEntity> list = new ArrayList<>();
        SQLiteDatabase readableDatabase = DBConnexion.Companion.getNewTransactionInstance(this.context).getReadableDatabase();
        this.db = readableDatabase;
        cursor = readableDatabase.rawQuery("SELECT * FROM note", (String[]) null);
        if (cursor == null) {
            return null;
        }
        try {
            // On an empty table moveToFirst returns false, and the first getInt throws
            // CursorIndexOutOfBoundsException; that exception is caught, so an empty list is
            // returned.
            cursor.moveToFirst();
            do {
                // Columns are read by position, so the table's column order must match this
                // constructor's argument order.
                list.add(new BlocNoteEntity(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
            } while (cursor.moveToNext());
        } catch (CursorIndexOutOfBoundsException e) {
            e.getLocalizedMessage();
        }
        cursor.close();
        this.db.close();
        return list;
    }

    @Override
    public void updateData(List<BlocNoteEntity> list) {
        this.db = DBConnexion.Companion.getNewTransactionInstance(this.context).getWritableDatabase();
        try {
            for (BlocNoteEntity blocNoteEntity : list) {
                // Each entity keeps its own priority here, so an order the caller has rearranged
                // is written back as it is.
                this.db.update(this.table, getUpdatedValues(blocNoteEntity), "idN=?", new String[]{blocNoteEntity.getIdN() + ""});
            }
        } catch (IllegalStateException e) {
            Log.i("erreur d'ouverture", "");
        }
        this.db.close();
    }

    @Override
    public void updateData(BlocNoteEntity blocNoteEntity) {
        this.db = DBConnexion.Companion.getNewTransactionInstance(this.context).getWritableDatabase();
        SQLiteDatabase sQLiteDatabase = this.db;
        String str = this.table;
        // getValues recomputes the priority as the subject's current note count; in a subject of 5
        // notes, the entity gets priority 5 whatever it held before.
        sQLiteDatabase.update(str, getValues(blocNoteEntity), "idN=?", new String[]{blocNoteEntity.getIdN() + ""});
        this.db.close();
    }

    @Override
    public List<BlocNoteEntity> getAllData(int idSubject) {
        this.db = DBConnexion.Companion.getNewTransactionInstance(this.context).getReadableDatabase();
        List<BlocNoteEntity> allDataProcess = getAllDataProcess(idSubject, this.db);
        this.db.close();
        return allDataProcess;
    }

    @Override
    public void deleteAll() {
        this.db = DBConnexion.Companion.getNewTransactionInstance(this.context).getWritableDatabase();
        this.db.delete(this.table, null, null);
        this.db.close();
    }

    private ContentValues getValues(BlocNoteEntity data) {
        // The count runs over the note's parent subject on the connection already in db, so the
        // first note of an empty subject gets priority 0.
        return getValues(data, getAllDataProcess(data.getParentSubjectId(), this.db).size());
    }

    private void deleteDataProcess(BlocNoteEntity data, SQLiteDatabase db) {
        // Fragment rows pointing at the note through idNote are deleted first, then the note
        // itself, both on the caller's connection.
        db.delete(
                "fragment",
                "idNote=" + data.getIdN(),
                null
        );

        db.delete(table, "idN=" + data.getIdN(), null);
    }

    private List<BlocNoteEntity> getAllDataProcess(int idSubject, SQLiteDatabase db) {
        // Defaults used when no sort setting is available: highest priority first.
        String attributeOrder = "priority";
        String way = "DESC";

        try {
            // The cached filter is read first; on a miss, order_param row 1 is loaded and stored
            // back in SusuFilter, so later calls skip the query.
            OrderEntity filter = SusuFilter.getInstance().getSubjectNoteFilter();
            if (filter == null) {
                OrderServiceImpl serviceOrderParam = new OrderServiceImpl(context);
                filter = serviceOrderParam.getOrderEntityById(1);
                SusuFilter.getInstance().subjectNoteFilter = filter;
            }
            if (filter != null) {
                // typeOrder 0 sorts by title without regard to case, and any other value sorts by
                // priority; way 0 gives ASC and any other value DESC. For example, typeOrder 0
                // with way 1 gives ORDER BY title COLLATE NOCASE DESC.
                if (filter.getTypeOrder() == 0) {
                    attributeOrder = "title COLLATE NOCASE";
                }
                if (filter.getWay() == 0) {
                    way = "ASC";
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException while reading the settings leaves the priority DESC defaults
            // in force.
            Log.i(" paramètre dordre ", " null note ");
        }
        return getAllDataOrderByAttr(idSubject, attributeOrder, way, db);
    }

    private List<BlocNoteEntity> getAllDataOrderByAttr(int idSubject, String attributeOrder, String way, SQLiteDatabase db) {
        Cursor cursor;
        List<BlocNoteEntity> list = new ArrayList<>();

        // Placeholders cannot bind ORDER BY terms, so the sort column and direction are
        // concatenated in; they only ever hold the fixed literals chosen above. The subject id is
        // bound as an argument.
        String sql = "SELECT * FROM " + table +
                " WHERE idSubject=? ORDER BY " + attributeOrder + " " + way + " ;";

        cursor = db.rawQuery(sql, new String[]{idSubject + ""});
        if (cursor == null) {
            return null;
        }
        try {
            cursor.moveToFirst();
            do {
                list.add(new BlocNoteEntity(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
            } while (cursor.moveToNext());
        } catch (CursorIndexOutOfBoundsException e) {
            e.getLocalizedMessage();
        }
        // Only the cursor is closed; the connection belongs to the caller.
        cursor.close();
        return list;
    }

    /**
     * idN is not put, so an insert gets a key assigned by the database and an update leaves the
     * key unchanged; the numbers are stored as strings.
     */
    public ContentValues getValues(BlocNoteEntity data, int pos) {
        ContentValues values = new ContentValues();
        values.put("idSubject", data.getParentSubjectId() + "");
        values.put("title", data.getTitle());
        values.put("date", data.getDate());
        values.put("priority", pos + "");

        return values;
    }

    private ContentValues getUpdatedValues(BlocNoteEntity data) {
        return getValues(data, data.getPriority());
    }

}
