/*
 * Extends NoteDAOImpl so that the content values it builds for a NoteEntity also carry the
 * entity's idF column, keeping that id on any row written from them.
 */
package com.selbevex.akonta.util.components.database.dao.impl.backup_restore;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;

import com.selbevex.akonta.util.components.database.dao.impl.NoteDAOImpl;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;

public final class NoteBR extends NoteDAOImpl {
    public NoteBR(@NonNull Context context) {
        super(context);
    }

    @Override
    public ContentValues getContentValues(@NonNull NoteEntity entity) {
        ContentValues values = super.getContentValues(entity);
        values.put("idF", entity.getIdF());
        return values;
    }
}
