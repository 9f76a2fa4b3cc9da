/*
 * Extends SubjectDAOImpl so that every row it builds, for inserts and updates alike, also carries
 * the entity's idS. An insert then keeps the given id while still taking its priority from the
 * sibling count, and an update rewrites idS with the value it matches on.
 */
package com.selbevex.akonta.util.components.database.dao.impl.backup_restore;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;

import com.selbevex.akonta.util.components.database.dao.impl.SubjectDAOImpl;
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity;

public final class SubjectsBR extends SubjectDAOImpl {
    public SubjectsBR(@NonNull Context context) {
        super(context);
    }

    @Override
    public ContentValues getValues(@NonNull SubjectEntity entity,int priority) {
        ContentValues values = super.getValues(entity,priority);
        values.put("idS", entity.getIds());
        return values;
    }
}
