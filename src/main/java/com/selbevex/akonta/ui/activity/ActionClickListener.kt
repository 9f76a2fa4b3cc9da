/*
 * Handles clicks for many screens with one listener. The kind value picks a branch, and each
 * branch casts target to the screen or adapter it expects. Branches save edits through the
 * database services, update shared selection state in Operation.State, NoteList and
 * SharingObserver, push refresh signals to observers, and start or finish activities. The kind
 * must match target's real type, or the cast throws ClassCastException. Any kind outside 0 to 9
 * falls to the adapter branch.
 */
package com.selbevex.akonta.ui.activity

import android.content.Intent
import android.view.View
import androidx.work.Operation
import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.akonta.blocnoteAndFolder.dialog.SearchDialog
import com.selbevex.akonta.blocnoteAndFolder.dialog.UpdateFolderTitleDialog
import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderPresenter
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivityType
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver
import com.selbevex.akonta.notesDetails.content.tasks_list.SelectedTaskListActivity
import com.selbevex.akonta.notesDetails.content.voice_memo.AudioRecordActivity
import com.selbevex.akonta.notesDetails.content.voice_memo.AudioRecordActivityInitApp31
import com.selbevex.akonta.searchBlocnote.BlocnoteContentResultActivity
import com.selbevex.akonta.ui.activity.dialog.AddItemActivity
import com.selbevex.akonta.ui.activity.dialog.CreateListActivity
import com.selbevex.akonta.ui.activity.dialog.ModifyItemActivity
import com.selbevex.akonta.ui.activity.dialog.ModifyNoteTitle
import com.selbevex.akonta.ui.activity.settings.RestorationProcessingActivity
import com.selbevex.akonta.ui.recyclerlistview.adapter.TasksListForNoteAdapter
import com.selbevex.akonta.util.components.controller.BlocNoteSelection
import com.selbevex.akonta.util.components.controller.NoteList
import com.selbevex.akonta.util.components.controller.SharingObserver
import com.selbevex.akonta.util.components.controller.loader.FolderController
import com.selbevex.akonta.util.components.controller.system.DeviceSystem
import com.selbevex.akonta.util.components.controller.system.ViewManagerCircularReveal1
import com.selbevex.akonta.util.components.database.service.impl.CheckingListServiceImpl
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl
import com.selbevex.akonta.util.components.database.service.impl.SubjectServiceImpl
import java.text.DateFormat
import java.util.Calendar
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Multiple Click Listener
 */
class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                target as AboutActivity
                /* contact button logic */
                DeviceSystem.contactUs(target)
            }
            1 -> {
                // When the field or its text is null, nothing happens. An empty string still
                // starts a search.
                target as SearchDialog
                /* Search button logic */
                val searchText = target.titleField?.text?.toString()
                searchText?.let {
                    Operation.State.selectedNote = null // for new search
                    /* hiding the keyboard */
                    target.hideKeyBoard()

                    /* starting the activity */
                    val intent = Intent(target, BlocnoteContentResultActivity::class.java)
                    // The result screen reads "search" from its extras to build its toolbar title,
                    // such as ' milk ', and finishes at once when there are no extras.
                    intent.putExtra("TYPE", BlocNoteContentActivityType.SEARCH_RESULT)
                    intent.putExtra("search", searchText)
                    target.startActivity(intent)

                }
            }
            2 -> {
                target as UpdateFolderTitleDialog
                /* Ok button */
                if (target.title?.text.toString() != "") {
                    val subjectService = SubjectServiceImpl(target.applicationContext)
                    // Runs only when a folder was chosen by long click. The copy gets the typed
                    // name and today's date, formatted by the default locale's date instance. It
                    // is then saved, and the folder UI refreshes if a presenter instance exists.
                    FolderController.selectedFolderByLongClick?.let { subject ->
                        val copiedSubject = subject.copy()

                        copiedSubject.name = target.title?.text.toString()
                        copiedSubject.date =
                            DateFormat
                                .getDateInstance()
                                .format(Calendar.getInstance().time)

                        subjectService.updateData(copiedSubject)

                        BlocnoteAndFolderPresenter.instance?.updateUI()

                    }

                }
                target.hideKeyBoard()
                target.finish()
            }
            3 -> {
                target as ScopedCoroutineActivity
                // Starts the circular reveal on the clicked view inside the activity's coroutine
                // scope. The list creation screen opens without waiting for the reveal. The view
                // must be non-null, or !! throws.
                target.async(
                    block = ViewManagerCircularReveal1(view!!, target)
                )
                target.startActivity(Intent(target, CreateListActivity::class.java))
            }
            4 -> {
                target as SelectedTaskListActivity
                target.startActivity(Intent(target, AddItemActivity::class.java))
            }
            5 -> {
                target as AudioRecordActivity

                // Runs the recorder setup block in the activity's coroutine scope instead of on
                // the click itself.
                target.launch(
                    block = AudioRecordActivityInitApp31(target)
                )
            }
            6 -> {
                target as CreateListActivity

                // Creates a note of type LIST from the typed title with empty content, placed
                // under BlocNoteSelection.selectedNote. It then opens the task list screen and
                // closes this dialog.
                Operation.State.addNote(
                    target.title.text.toString(),
                    "",
                    "LIST",
                    BlocNoteSelection.selectedNote,
                    0,
                    target
                )
                target.startActivity(
                    Intent(
                        target,
                        SelectedTaskListActivity::class.java
                    )
                )
                target.hideKeyBoard()
                target.finish()
            }
            7 -> {
                target as ModifyItemActivity
                // The shared item takes the new text first. It is written to the checklist only
                // when a note is selected, but the onUpdate push below runs in both cases.
                SharingObserver.item.content = target.title.text.toString()

                Operation.State.selectedNote?.let { note ->
                    val checkListService = CheckingListServiceImpl(
                        target.applicationContext,
                        note.idF
                    )

                    // update row
                    checkListService.updateData(SharingObserver.item)

                    SharingObserver.checkListListener.onChecked()

                    NoteFragmentObserver.pushContentUpdate()
                }
                /* push to update the checklist fragment */
                SharingObserver.checkListListener.onUpdate()

                target.finish()
            }
            8 -> {
                target as ModifyNoteTitle
                val entity = target.entity

                // Without an entity nothing is saved, yet both observer pushes still run and the
                // screen closes.
                entity?.title = target.textField().text.toString()
                entity?.let {
                    NoteServiceImpl(target).updateData(it)
                }

                NoteFragmentObserver.pushContentUpdate()

                NoteFragmentObserver.pushOnUpdate()

                target.hideKeyBoard()

                target.finish()
            }
            9 -> {
                target as RestorationProcessingActivity
                // This branch only closes the restoration screen.
                target.finish()
            }
            else -> {

                // Marks the adapter's parent note as selected and reads its list position by idF.
                // checkListMap must hold an entry for that id, because the cast to Int fails on a
                // missing value.
                target as TasksListForNoteAdapter
                Operation.State.selectedNote = target.parent
                NoteList.currentPosition = NoteList.checkListMap[target.parent.idF] as Int

                /* starting check lists composing activity */
                target.activity.startActivity(Intent(target.activity, SelectedTaskListActivity::class.java))
            }
        }
    }
}
