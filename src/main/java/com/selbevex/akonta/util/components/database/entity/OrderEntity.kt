package com.selbevex.akonta.util.components.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * idOrder is never generated, so each row must be given its own idOrder.
 */
@Entity(primaryKeys = ["idOrder"])
data class OrderEntity(
    var idOrder: Int = 0, @ColumnInfo
    var typeOrder: Int = 0, @ColumnInfo
    var way: Int = 0
) {

    companion object {
        // Order types
        const val ALPHABETICAL_TYPE = 0
        const val ENTRY_TYPE = 1

        // Order ways
        const val ASCENDING_WAY = 0
        const val DESCENDING_WAY = 1
    }
}

// Setter and getter forms that Kotlin callers use on the order row
fun OrderEntity.setTypeOrder(typeOrder: Int) {
    this.typeOrder = typeOrder
}

fun OrderEntity.getWay(): Int = way

fun OrderEntity.setWay(way: Int) {
    this.way = way
}
