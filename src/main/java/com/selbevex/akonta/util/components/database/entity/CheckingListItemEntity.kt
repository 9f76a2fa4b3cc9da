package com.selbevex.akonta.util.components.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @PrimaryKey(autoGenerate = true) treats the default idCheck of 0 as unset and assigns a new key on insert.
 */
@Entity
data class CheckingListItemEntity(
    @PrimaryKey(autoGenerate = true)
    var idCheck: Int = 0, @ColumnInfo
    var idF: Int = 0, @ColumnInfo
    var content: String? = null, //CheckedListItem text
    @ColumnInfo
    var state: Int = 0, @ColumnInfo
    var priority: Int = 0

) : Comparable<CheckingListItemEntity> {

    override fun compareTo(checkL: CheckingListItemEntity): Int {
        return compareValues(this.content, checkL.content)
    }

    /**
     * Values stored in state.
     */
    companion object {
        val UNCHECKED = 0
        val CHECKED = 1
    }


}
