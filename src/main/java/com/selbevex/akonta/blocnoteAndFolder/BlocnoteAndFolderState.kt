package com.selbevex.akonta.blocnoteAndFolder

import com.selbevex.akonta.util.components.database.entity.container.FoldersAndNotes

/**
 * The rows the folder screen shows, shared with the dialogs that add or remove one of them.
 */
@JvmField
var contentList: ArrayList<FoldersAndNotes>? = null

/**
 * Position of the row last opened or long pressed; the delete dialog removes the row at it.
 */
@JvmField
var currentPosition = 0
