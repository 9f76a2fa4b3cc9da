/*
 * Base class tagging subclasses with a type string, copied once into containerType at
 * construction.
 */
package com.selbevex.akonta.util.components.database.entity.container

open class FoldersAndNotes(
    var type: String
) {
    var containerType:String
    = type

    companion object {
        const val SUBJECT_TYPE = "FOLDER"
        const val BLOCNOTE_TYPE = "BLOCNOTE"
    }
}
