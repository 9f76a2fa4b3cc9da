/*
 * Dialog activity that adds an entry to the checklist of the currently selected note. On submit it
 * ignores blank input, loads that note's items through CheckingListServiceImpl, and inserts a new
 * unchecked entity only if no item has exactly the same content. A new entity is also put at the
 * front of SharingObserver.dataSet. After that it notifies the checklist listener and
 * NoteFragmentObserver, adds the entry to a running history shown in the description field, shows
 * a toast and clears the field for the next entry.
 */
package com.selbevex.akonta.ui.activity.dialog

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.work.Operation
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver
import com.selbevex.akonta.util.components.controller.SharingObserver
import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity
import com.selbevex.akonta.util.components.database.service.impl.CheckingListServiceImpl
import com.selbevex.notepad.je.notes.R

class AddItemActivity : SusuDialog() {
    /**
     * Refers to the same subject_content view as the base class's editText, because textField
     * looks up that same id.
     */
    lateinit var itemEditText: EditText
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        itemEditText = textField()
        descriptionField().setText(getString(R.string.item_desc))
        textHint(getString(R.string.add_item))
        submitBt().apply {
            text = getString(R.string.add)
            // Created once per onCreate and captured by the click listener, so it keeps growing
            // across clicks: entering "a" then "b" shows " a | b |".
            val history = StringBuffer()
            setOnClickListener {
                val newItem = itemEditText.text.toString()
                if (newItem.isNotBlank()) {
                    Operation.State.selectedNote?.let { selection ->
                        val listService = CheckingListServiceImpl(applicationContext, selection.idF)
                        val list = listService.getAllItem()
                        var exist = false
                        for (item in list) {
                            // The match is exact and case-sensitive, and items with null content
                            // never match.
                            if (item.content != null) {
                                if (item.content == newItem) {
                                    exist = true
                                    break
                                }
                            }
                        }
                        if (!exist) {
                            // The size comes from a fresh getAllItem call. With 3 existing items,
                            // the new entity gets 3 in both its first and last arguments.
                            val size: Int = listService.getAllItem().size
                            val item = CheckingListItemEntity(size, selection.idF, newItem, CheckingListItemEntity.UNCHECKED, size)
                            listService.insertItem(item)
                            SharingObserver.dataSet?.addFirst(item)
                        }
                        // Both notifications run even when a duplicate was found and nothing was
                        // inserted.
                        SharingObserver.checkListListener.onInsert()
                        NoteFragmentObserver.pushContentUpdate()
                    }
                    // The history, toast and clearing run whether or not a note was selected or
                    // the item was inserted.
                    history.append(" $newItem |")
                    descriptionField().setText(history)
                    Toast.makeText(this@AddItemActivity, "$newItem : ${getString(R.string.intent_added)}", Toast.LENGTH_SHORT).show()
                    itemEditText.text?.clear()
                }
            }
        }
    }
}
