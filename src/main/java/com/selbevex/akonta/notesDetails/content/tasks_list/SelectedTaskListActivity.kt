/*
 * Shows the checklist of the note held in Operation.State.selectedNote, with a floating button
 * that opens AddItemActivity and a progress bar for the share of checked items. List events arrive
 * through TasksFragment.OnListFragmentInteractionListener and CheckListListener, and the insert,
 * delete and check events go to percentCheckingProcess. That method reloads the note's items,
 * stores a formatted percentage on the note, animates the bar and saves the note. onResume
 * refreshes the shared check-list listener, the title and the percentage, and may open the
 * add-item screen once. A missing selected note is handled by catching NullPointerException rather
 * than by returning early.
 */
package com.selbevex.akonta.notesDetails.content.tasks_list

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.InflateException
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import androidx.work.Operation

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.selbevex.akonta.notesDetails.TextFormat
import com.selbevex.akonta.ui.activity.dialog.AddItemActivity
import com.selbevex.akonta.ui.activity.dialog.ModifyNoteTitle
import com.selbevex.akonta.ui.activity.toolbar.NoteContentBar
import com.selbevex.akonta.ui.recyclerlistview.TasksFragment
import com.selbevex.akonta.util.components.controller.SharingObserver
import com.selbevex.akonta.util.components.database.entity.CheckingListItemEntity
import com.selbevex.akonta.util.components.database.service.impl.CheckingListServiceImpl
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl
import com.selbevex.akonta.util.components.notification.note.fragment.items_list.CheckListListener
import com.selbevex.notepad.je.notes.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch


class SelectedTaskListActivity : NoteContentBar(), TasksFragment.OnListFragmentInteractionListener,
    CheckListListener {

    /**
     * The lazy lookups find their views only after setContentView in onCreate, so touching them
     * earlier gives null.
     */
    private val progressBar by lazy { findViewById<ProgressBar>(R.id.progressBar) }
    private val addListItemBt by lazy { findViewById<FloatingActionButton>(R.id.fab) }
    /**
     * Milliseconds to wait after the add button is made visible.
     */
    private val TIMING = 500
    // Whether this screen has already asked for a new item
    private var itemAsked = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        try {
            setContentView(R.layout.activity_selected_fragment_list)
            val title = Operation.State.selectedNote?.title
            if (title != null)
                setTitle(TextFormat.getTitleFormat(title))
            addListItemBt.setOnClickListener {
                startActivity(Intent(this, AddItemActivity::class.java))
            }

            val animation = AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.abc_grow_fade_in_from_bottom
            )
            // The button gets the grow-and-fade animation as it becomes visible.
            launch {
                addListItemBt?.animation = animation
                addListItemBt?.visibility = View.VISIBLE
                delay(TIMING.toLong())
            }
        } catch (e: InflateException) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_rename -> {
                try {
                    // The self-assignment with !! throws when no note is selected. The catch then
                    // swallows it, so the rename screen opens only when a note exists.
                    Operation.State.selectedNote = Operation.State.selectedNote!!
                    val intent = Intent(this, ModifyNoteTitle::class.java)
                    startActivity(intent)
                } catch (nl: NullPointerException) {
                    nl.localizedMessage
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onInsert() = percentCheckingProcess()

    override fun onResume() {
        super.onResume()
        // The shared listener is refreshed first, then this screen's own title and percentage. The
        // launch below computes the percentage once more.
        SharingObserver.checkListListener.onUpdate()
        onUpdate()
        launch {
            percentCheckingProcess()
            delay(200)
        }
        val taskRecycler = SharingObserver.taskListRecyclerView
        // A missing recycler or adapter counts as 0 items. For example, a list with 1 item still
        // triggers the prompt.
        val itemCount = taskRecycler?.adapter?.itemCount ?: 0
        // Prompt for a new item while the list is nearly empty
        // (once: backing out of the prompt comes back to the list)
        if (itemCount < 2 && !itemAsked) {
            itemAsked = true
            launch {
                startActivity(
                    Intent(this@SelectedTaskListActivity, AddItemActivity::class.java)
                )
                delay(200)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_selected_fragment_note_content, menu)
        // The last and the first menu items are hidden, leaving only the ones in between.
        menu.getItem(menu.size() - 1).setVisible(false)
        menu.getItem(0).setVisible(false)
        return true
    }

    override fun onUpdate() {
        val selectedNote = Operation.State.selectedNote
        selectedNote.toString()
        if (null != selectedNote) {
            this.setTitle(TextFormat.getTitleFormat(selectedNote.title))
            percentCheckingProcess()
        }
    }

    fun percentCheckingProcess() {
        try {
            val checkingtaskList = Operation.State.selectedNote?.let {
                // Loads every item stored for the note's idF. A null note makes the !! throw,
                // which the catch below ends.
                CheckingListServiceImpl(this@SelectedTaskListActivity.applicationContext, it.idF).allItem
            }!!
            val numChecked = checkingtaskList.count { it.state == CheckingListItemEntity.CHECKED }
            val selectedNote = Operation.State.selectedNote!!
            // Percentage of checked items with two decimals. For example, 3 of 4 checked gives
            // "75.00". An empty list counts as 0 checked of 1, which gives "0.00". The format
            // follows the default locale, so the decimal separator can be a comma.
            selectedNote.percentage = String.format("%.2f", ((numChecked.toFloat() / checkingtaskList.count().coerceAtLeast(1)) * 100))
            // The maximum and the progress are both scaled by 100, so the bar's ratio equals
            // checked over total. For example, 3 of 4 checked gives a progress of 300 out of 400.
            // An empty list gives 0 of 0.
            this.progressBar?.max = 100 * (checkingtaskList.count())
            launch {
                val animator = ObjectAnimator.ofInt(progressBar, "progress", numChecked * 100)
                animator.duration = 500
                animator.interpolator = DecelerateInterpolator()
                animator.start()
            }
            val noteServiceImpl =
                NoteServiceImpl(this@SelectedTaskListActivity)
            // Saves the note with its new percentage, so the stored value follows each insert,
            // delete or check.
            noteServiceImpl.updateData(selectedNote)
        } catch (nl: NullPointerException) {
            nl.localizedMessage;
        }
    }

    override fun onDelete() = percentCheckingProcess()

    override fun onChecked() = percentCheckingProcess()

    override fun onCut() {

    }

    /**
     * Looks the view up with findViewById on each call.
     */
    override fun `_$_findCachedViewById`(viewId: Int): View? = findViewById(viewId)
}
