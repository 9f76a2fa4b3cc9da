/*
 * Room entity for table "Bloc", tagged BLOCNOTE_TYPE through its FoldersAndNotes superclass.
 */
package com.selbevex.akonta.util.components.database.entity.container

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Properties map to same-named columns; parentSubjectId declares no foreign key.
 */
@Entity(tableName = "Bloc")
data class BlocNoteEntity (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(index = true, defaultValue = "-1")
    var idN : Int = -1,
    var parentSubjectId : Int = 0,
    var title : String? = "",
    var date : String? = "",
    var priority: Int = -1,
): FoldersAndNotes(BLOCNOTE_TYPE)
