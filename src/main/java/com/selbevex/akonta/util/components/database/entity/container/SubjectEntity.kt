/*
 * Room entity for table "Subject", tagged SUBJECT_TYPE through FoldersAndNotes.
 */
package com.selbevex.akonta.util.components.database.entity.container

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Subject")
data class SubjectEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(index = true)
    var ids: Int =-1,

    var parent: Int =-1,

    var name: String = "",

    @ColumnInfo(defaultValue ="")
    var date: String = "",

    var priority: Int = -1

): FoldersAndNotes(SUBJECT_TYPE)
{
    /**
     * Re-sets type after superclass construction; containerType was already copied from it and
     * does not change.
     */
    init {
        type = SUBJECT_TYPE
    }

    companion object {
        const val ID = 1
    }
}
