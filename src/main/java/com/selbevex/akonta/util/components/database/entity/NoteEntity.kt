package com.selbevex.akonta.util.components.database.entity

import android.graphics.Bitmap
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class NoteEntity(
    @PrimaryKey(autoGenerate = true)
    var idF: Int = -1, @ColumnInfo
    var idNote: Int = -1, @ColumnInfo
    var idOption: Int = -1, @ColumnInfo
    var fragmentType: String = "", @ColumnInfo
    var content: String = "", //Note text
    var title: String = "", @ColumnInfo
    var order: Int = -1, @ColumnInfo
    var bitmap: Bitmap? = null, @ColumnInfo
    var orientation: Int = -1, @ColumnInfo
    var percentage: String = ""
) {
    /**
     * Not stored, so header and link are lost when a note is read back from the database.
     */
    @Ignore
    var header: String? = null

    /**
     * Declared outside the constructor, so androidx.room sets it after building the object.
     */
    @ColumnInfo
    var time: Int = 0

    @Ignore
    var link: String? = null

    /**
     * Ignored so androidx.room builds notes only with the primary constructor; this one also takes time.
     */
    @Ignore
    constructor(
        idF: Int,
        idNote: Int,
        idOption: Int,
        fragmentType: String,
        content: String,
        title: String,
        order: Int,
        bitmap: Bitmap?,
        orientation: Int,
        percentage: String,
        time: Int
    ) : this(idF, idNote, idOption, fragmentType, content, title, order, bitmap, orientation, percentage) {
        this.time = time
    }

    companion object {
        const val TEXT_TYPE = "TEXT"
        const val IMAGE_TYPE = "IMAGE"
        const val LIST_TYPE = "LIST"
        const val AUDIO_TYPE = "AUDIO"
        const val VIDEO_TYPE = "VIDEO"
        const val LINK_TYPE = "LINK_NEW"
        const val ID = 2
    }
}

// Setter form that Kotlin callers use to attach a note to its notebook
fun NoteEntity.setIdNote(idNote: Int) {
    this.idNote = idNote
}
