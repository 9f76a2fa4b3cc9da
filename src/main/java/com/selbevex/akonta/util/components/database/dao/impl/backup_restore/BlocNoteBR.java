/*
 * Extends BlocNoteDAOImpl so that the values it builds from a BlocNoteEntity, besides the parent's
 * columns and priority, also carry the entity's idN, keeping that id on any row written from them.
 */
package com.selbevex.akonta.util.components.database.dao.impl.backup_restore;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;

import com.selbevex.akonta.util.components.database.dao.impl.BlocNoteDAOImpl;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;

public final class BlocNoteBR extends BlocNoteDAOImpl {
    public BlocNoteBR(@NonNull Context context) {
        super(context);
    }

    @Override
    public ContentValues getValues(@NonNull BlocNoteEntity entity,int priority) {
        ContentValues values = super.getValues(entity,priority);
        values.put("idN", entity.getIdN());
        return values;
    }
}
