/*
 * Keeps subjects in the Subject table as rows of idS, parent, name, date and priority, with the
 * parent column linking them into a tree. Reads by parent come back sorted by the cached note
 * ordering filter. Inserts give each new row its sibling count as priority, and a delete walks
 * down the tree removing notes, their fragments and every descendant subject. Both inserts and
 * updates build their rows through the public getValues(entity, priority), so a subclass that
 * overrides it changes what every write stores.
 */
package com.selbevex.akonta.util.components.database.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selbevex.akonta.util.components.controller.SusuFilter;
import com.selbevex.akonta.util.components.database.DBConnexion;
import com.selbevex.akonta.util.components.database.dao.SubjectDAO;
import com.selbevex.akonta.util.components.database.entity.OrderEntity;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;
import com.selbevex.akonta.util.components.database.service.impl.OrderServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method opens a connection into the db field (a search reuses an open one) and closes
 * it before returning. The private helpers take an already open db and never close it.
 */
public class SubjectDAOImpl implements SubjectDAO {
    /**
     * Opens each connection, and builds the OrderServiceImpl used when no ordering filter is
     * cached.
     */
    private final Context context;
    /**
     * Fixed by the constructor and concatenated into raw SQL, never bound as a parameter.
     */
    private final String table;
    private SQLiteDatabase db;

    public SubjectDAOImpl(@NonNull Context context) {
        this.context = context;
        table = "Subject";
    }

    @Override
    public long insertData(@NonNull SubjectEntity entity) {
        // The connection must be open before getValues runs, because getValues counts siblings
        // through this same field.
        db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        try {
            long l = db.insert(table, null, getValues(entity));
            db.close();
            // Row id from SQLiteDatabase.insert, which itself gives -1 when the insert fails.
            return l;
        } catch (IllegalStateException e) {
            Log.i("erreur d'ouverture", "");
            db.close();
            return -1;
        }
    }

    @Override
    public void updateData(@NonNull SubjectEntity entity) {
        db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        // Rows are matched on idS, and parent, name, date and priority are all overwritten from
        // the entity.
        db.update(table, getUpdatedValues(entity), "idS" + "=?", new String[]{entity.getIds() + ""});
        db.close();
    }

    @Override
    public void updateData(@NonNull List<SubjectEntity> entities) {
        db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        // One connection serves the whole list; an IllegalStateException skips the remaining
        // entities, but the connection is still closed.
        try {
            for (SubjectEntity e : entities) {
                db.update(table, getUpdatedValues(e), "idS" + "=?", new String[]{e.getIds() + ""});
            }
        } catch (IllegalStateException e) {
            Log.i("erreur d'ouverture", "");
        }
        db.close();
    }

    @Override
    public void deleteData(@NonNull SubjectEntity entity) {
        db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        deleteDataProcess(entity, db);
        db.close();
    }

    @Override
    public void deleteAll() {
        db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        // The null where clause removes every Subject row; notes and fragments are left alone,
        // unlike in deleteData.
        db.delete(table, null, null);
        db.close();
    }

    @Override
    public void insertAll(@NonNull List<SubjectEntity> subjects) {
        db = DBConnexion.Companion.getNewTransactionInstance(context).getWritableDatabase();
        try {
            // Each insert counts siblings after the previous insert, so rows in one list that
            // share a parent get rising priorities: with 2 existing children and 3 new ones, they
            // get 2, 3 and 4.
            for (SubjectEntity e : subjects) {
                db.insert(table, null, getValues(e));
            }
        } catch (IllegalStateException e) {
            Log.i("erreur d'ouverture", "");
        }
        db.close();
    }

    @Override
    public List<SubjectEntity> getAllData() {
        List<SubjectEntity> subjectEntities = new ArrayList<>();
        db = DBConnexion.Companion.getNewTransactionInstance(context).getReadableDatabase();
        // Rows come in the table's own order, without the filter that getAllData(parentId)
        // applies.
        Cursor cursor = db.rawQuery("SELECT * FROM " + table, null);
        if (cursor == null) return null;
        try {
            // On an empty result moveToFirst fails and the first getInt throws
            // CursorIndexOutOfBoundsException, which is caught so an empty list is returned.
            cursor.moveToFirst();
            do {
                // Columns are read by position, so this relies on the table's column order
                // matching the SubjectEntity constructor's arguments.
                subjectEntities.add(new SubjectEntity(cursor.getInt(0), cursor.getInt(1),
                        cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
            } while (cursor.moveToNext());
        } catch (CursorIndexOutOfBoundsException e) {
        }
        cursor.close();
        db.close();
        return subjectEntities;
    }

    @Override
    public List<SubjectEntity> getAllData(int parentId) {
        db = DBConnexion.Companion.getNewTransactionInstance(context).getReadableDatabase();
        List<SubjectEntity> subjectEntityList = getAllDataProcess(parentId, db);
        db.close();
        return subjectEntityList;
    }

    private List<SubjectEntity> getAllDataProcess(int parentId, SQLiteDatabase db) {
        // Without a usable filter, children come by priority, highest first.
        String attr = "priority";
        String way = "DESC";
        try {
            // The filter lives in the SusuFilter singleton; when it is null it is loaded as order
            // 1 and stored there, so later calls skip that lookup.
            OrderEntity orderEntity = SusuFilter.getInstance().subjectNoteFilter;
            if (orderEntity == null) {
                orderEntity = new OrderServiceImpl(context).getOrderEntityById(1);
                SusuFilter.getInstance().subjectNoteFilter = orderEntity;
            }
            if (orderEntity != null) {
                // typeOrder 0 sorts by name ignoring case and any other value sorts by priority;
                // way 0 gives ASC and any other value DESC. For example, typeOrder 0 with way 1
                // gives ORDER BY name COLLATE NOCASE DESC.
                if (orderEntity.getTypeOrder() == 0) attr = "name COLLATE NOCASE";
                if (orderEntity.getWay() == 0) way = "ASC";
            }
        } catch (NullPointerException e) {
            // The attr and way already set are kept, which is priority DESC if the exception comes
            // before either is changed.
            Log.i(" paramètre dordre ", " null sujet ");
        }
        return getAllDataOrderByAttr(parentId, attr, way, db);
    }

    /**
     * attribut and way are pasted into the SQL, so they must be fixed fragments like those chosen
     * in getAllDataProcess; only parentId is bound.
     */
    private List<SubjectEntity> getAllDataOrderByAttr(int parentId, @NonNull String attribut, @NonNull String way, SQLiteDatabase db) {
        List<SubjectEntity> subjectEntities = new ArrayList<>();
        Cursor cursor =
                db.rawQuery("SELECT * FROM " + table + " WHERE parent=? ORDER BY " + attribut + " " + way + " ;"
                        , new String[]{parentId + ""});
        if (cursor == null) return null;
        try {
            cursor.moveToFirst();
            do {
                subjectEntities.add(new SubjectEntity(cursor.getInt(0), cursor.getInt(1),
                        cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
            } while (cursor.moveToNext());
        } catch (CursorIndexOutOfBoundsException e) {
        }
        cursor.close();
        // The connection stays open for the caller, which deleteDataProcess's recursion and the
        // insert priority count rely on.
        return subjectEntities;
    }

    @Override
    public List<SubjectEntity> searchInSubject(@NonNull String keyword) {
        // The % on both sides makes a substring match; SQLite's LIKE ignores case for ASCII
        // letters by default.
        String[] where = {"%" + keyword + "%"};
        List<SubjectEntity> subjectEntities = new ArrayList<>();
        try {
            // Reuses the field connection while it is open, and closes it once the search is read.
            if (db == null || !db.isOpen())
                db = DBConnexion.Companion.getNewTransactionInstance(context).getReadableDatabase();
            // all columns are needed to build the entities below
            Cursor cursor = db.query(table, null, "name LIKE ?", where, null, null, null);
            try {
                cursor.moveToFirst();
                do {
                    subjectEntities.add(new SubjectEntity(cursor.getInt(0), cursor.getInt(1),
                            cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
                } while (cursor.moveToNext());
            } catch (CursorIndexOutOfBoundsException ignored) {
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.toString();
        }
        // On any exception, the rows read so far are returned, possibly none; the result is never
        // null.
        return subjectEntities;
    }

    /**
     * idS is left out, so an update never changes a row's id and an insert leaves it to the table.
     * parent and priority are stored as strings.
     */
    public ContentValues getValues(@NonNull SubjectEntity entity, int priority) {
        ContentValues values = new ContentValues();
        values.put("parent", entity.getParent() + "");
        values.put("name", entity.getName());
        values.put("date", entity.getDate());
        values.put("priority", priority + "");
        return values;
    }

    private void deleteDataProcess(@NonNull SubjectEntity entity, SQLiteDatabase db) {
        // Notes and children are removed before the subject row. Children are listed with the same
        // open db, and each recursive call clears that child's own notes and descendants.
        // The notes of the folder's notebooks go with them, as in a notebook delete.
        db.delete("fragment", "idNote IN (SELECT idN FROM note WHERE idSubject=?)", new String[]{entity.getIds() + ""});
        // This runs after the fragment delete, whose subquery finds the subject's notes only while
        // these rows still exist.
        db.delete("note", "idSubject=" + entity.getIds(), null);
        List<SubjectEntity> list = getAllDataProcess(entity.getIds(), db);
        for (SubjectEntity e : list) {
            deleteDataProcess(e, db);
            db.delete(table, "parent=" + e.getIds(), null);
            db.delete(table, "idS="+e.getIds(), null);
        }
        db.delete(table, "idS=" + entity.getIds(), null);
    }

    // A new subject gets the number of its existing siblings as priority
    private ContentValues getValues(@NonNull SubjectEntity entity) {
        // Reads through the db field, so that connection must already be open, as insertData and
        // insertAll ensure; with 3 existing siblings the new subject gets priority 3.
        List<SubjectEntity> list = getAllDataProcess(entity.getParent(), db);
        return getValues(entity, list.size());
    }

    private ContentValues getUpdatedValues(@NonNull SubjectEntity entity) {
        // Updates keep the priority the entity carries rather than recounting siblings.
        return getValues(entity, entity.getPriority());
    }
}
