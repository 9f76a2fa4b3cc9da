/*
 * Shows the long-press menu for one row of BlocnoteAndFolderAdapter, with cut, modify and delete
 * entries. Type 0 builds the blocnote menu and any other type builds the folder menu. The choices
 * do not change data themselves. They write the chosen item into shared singletons (CopyPaste,
 * BlocNoteSelection, ContentController, FolderController) and currentPosition. Then they either
 * reveal the paste view or start a dialog activity that works from that state.
 */
package com.selbevex.akonta.blocnoteAndFolder

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.selbevex.akonta.blocnoteAndFolder.dialog.DeleteFolderOrBlocnoteDialog
import com.selbevex.akonta.blocnoteAndFolder.dialog.UpdateBlocnoteTitleDialog
import com.selbevex.akonta.blocnoteAndFolder.dialog.UpdateFolderTitleDialog
import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderPresenter
import com.selbevex.akonta.util.components.controller.BlocNoteSelection
import com.selbevex.akonta.util.components.controller.CopyPaste
import com.selbevex.akonta.util.components.controller.loader.ContentController
import com.selbevex.akonta.util.components.controller.loader.FolderController
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity
import com.selbevex.akonta.util.components.database.entity.container.FoldersAndNotes
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity
import com.selbevex.notepad.je.notes.R

/**
 * Implementing () -> Unit lets an instance be passed as a callback; invoking it shows the same
 * menu as showDialog.
 */
class BlocnoteAndFolderAdapterOnLongClicked : () -> Unit {


    // 0: blocnote menu, any other value: folder menu
    private val type:Int
    private val adapter:BlocnoteAndFolderAdapter
    private val notes:FoldersAndNotes
    private val holder: BlocnoteAndFolderAdapter.ViewHolder

    /**
     * Notes must match type: a BlocNoteEntity for 0 and a SubjectEntity otherwise, or the casts in
     * showDialog throw ClassCastException.
     */
    constructor(Adapter:BlocnoteAndFolderAdapter, Notes: FoldersAndNotes, Holder:BlocnoteAndFolderAdapter.ViewHolder, type:Int) {

        this.type = type
        adapter = Adapter
        notes = Notes
        holder = Holder

    }

    fun showDialog() {

        when(type) {

            0 -> {

                val adapter = adapter

                val blocnoteEntity = notes as BlocNoteEntity
                val activity:AppCompatActivity = adapter.activity

                // The handler's which index follows the order of the three strings: 0 is cut, 1 is
                // modify, 2 is delete.
                AlertDialog.Builder(activity)
                    .setItems(arrayOf<CharSequence>(activity.resources.getString(R.string.cut),
                        activity.resources.getString(R.string.modify),
                        activity.resources.getString(R.string.delete))) { dialog, which ->

                        if (which == 0) {

                            val copy = CopyPaste.getInstance()
                            // The cut folder is cleared so CopyPaste holds only one cut item, this
                            // note.
                            copy.subjectCutted = null
                            copy.noteCutted = blocnoteEntity
                            Toast.makeText(activity, activity.resources.getString(R.string.file_deleted), Toast.LENGTH_SHORT).show()

                            // INVISIBLE hides the row but keeps its space, and the entry stays in
                            // mainList.
                            holder.view.visibility = View.INVISIBLE

                            // The presenter must be a BlocnoteAndFolderPresenter; a null presenter
                            // or any other type makes this cast throw.
                            val presenter1 = adapter.presenter as BlocnoteAndFolderPresenter

                            presenter1.blocnoteAndFolderActivity.setPasteViewVisibility(View.VISIBLE)
                        }

                        if (which == 1) {

                            // The selection is stored before the rename dialog is started.
                            BlocNoteSelection.selectedNote = blocnoteEntity
                            ContentController.getInstance().selectedFragmentType = "BNOTE"

                            val intent = Intent(activity, UpdateBlocnoteTitleDialog::class.java)
                            activity.startActivity(intent)
                        }

                        // Delete reads the holder's current adapter position at click time, starts
                        // the dialog, and then stores the note selection.
                        if (which == 2) {

                            // The delete dialog removes the shown row at currentPosition.
                            currentPosition = holder.bindingAdapterPosition
                            val intent = Intent(activity, DeleteFolderOrBlocnoteDialog::class.java)
                            activity.startActivity(intent)

                            BlocNoteSelection.selectedNote = blocnoteEntity
                            ContentController.getInstance().selectedFragmentType = "BNOTE"
                        }
                    }.show()
            }

            else -> {

                val builder = AlertDialog.Builder(adapter.activity)
                val activity = adapter.activity
                val itemSubjectEntity = notes as SubjectEntity

                builder.setItems(arrayOf<CharSequence>(
                    activity.getString(R.string.cut),
                    activity.getString(R.string.modify),
                    activity.getString(R.string.delete))) { dialog, which ->

                        if (which == 0) {

                            val copy = CopyPaste.getInstance()
                            // Clearing noteCutted keeps CopyPaste limited to this one folder.
                            copy.noteCutted = null
                            copy.subjectCutted = itemSubjectEntity
                            Toast.makeText(activity, activity.getString(R.string.file_deleted), Toast.LENGTH_SHORT).show()

                            holder.view.visibility = View.INVISIBLE

                            val presenter1 = adapter.presenter as BlocnoteAndFolderPresenter

                            presenter1.blocnoteAndFolderActivity.setPasteViewVisibility(View.VISIBLE)
                        }

                        if (which == 1) {

                            // Modify and delete on a folder use setSelectedFolderByLongClick, not
                            // setSelectedFolder, which a plain tap in the adapter uses.
                            FolderController.setSelectedFolderByLongClick(itemSubjectEntity)

                            val intent = Intent(activity, UpdateFolderTitleDialog::class.java)
                            activity.startActivity(intent)
                        }

                        if (which == 2) {

                            FolderController.setSelectedFolderByLongClick(itemSubjectEntity)
                            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) if the
                            // holder is not bound when the item is chosen.
                            currentPosition = holder.bindingAdapterPosition

                            val intent = Intent(activity, DeleteFolderOrBlocnoteDialog::class.java)
                            activity.startActivity(intent)
                        }
                }.show()
            }
        }


    }

    /**
     * Both branches call showDialog, so type only matters inside showDialog.
     */
    override fun invoke() {
        when(type) {
            0 -> showDialog()
            else -> showDialog()
        }

    }
}
