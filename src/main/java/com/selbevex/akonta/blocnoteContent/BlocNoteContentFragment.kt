/*
 * Shows the notes of the selected note block in a staggered grid, with a delete-confirmation panel
 * inside the same layout. The complete-update, update and insert callbacks each build a
 * LoadListAsync. It loads the block's notes on a coroutine, replaces NoteList.noteDataSet and the
 * adapter, lays out the grid, and switches between the list and the empty image. The selected
 * block and the search-mode flag are kept both in the saved-instance bundle and in shared
 * preferences. onStop writes them, and onResume reads them back when no valid block is selected
 * and then resets the stored values.
 */
package com.selbevex.akonta.blocnoteContent

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.work.Operation.State
import com.google.gson.Gson
import com.selbevex.akonta.app.coroutine.ScopedCoroutineFragment
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentListener
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver
import com.selbevex.akonta.util.components.controller.BlocNoteSelection
import com.selbevex.akonta.util.components.controller.NoteList
import com.selbevex.akonta.util.components.controller.system.DeviceSystem
import com.selbevex.akonta.util.components.database.entity.NoteEntity
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl
import com.selbevex.notepad.je.notes.R
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The fragment adds itself to NoteFragmentObserver.pListener so that others can call its
 * NoteFragmentListener methods, and it removes itself again on detach.
 */
class BlocNoteContentFragment : ScopedCoroutineFragment(), NoteFragmentListener {
    lateinit var mView: View
    /**
     * Set once the search flag has been taken from a bundle or from preferences, so that onResume
     * reads and clears the preference only once.
     */
    var isSearchModeDataInstanciate = false
    var isInSearchMode = false
    var searchTerm = ""
    /**
     * These lookups read mView, so they may only be touched after onCreateView has assigned
     * it.
     * Each read looks in the current mView, so a view made again is the one that changes.
     */
    val list: RecyclerView? get() = mView.findViewById<View>(R.id.list) as RecyclerView
    val deletionView: View? get() = mView.findViewById<View>(R.id.delete_confirm) as View

    private val emptyView: ImageView? get() =
        mView.findViewById<View>(R.id.empty) as ImageView

    private val progressBar: ProgressBar get() =
        mView.findViewById<View>(R.id.progressBar) as ProgressBar

    /**
     * Assigned on every load by displayData; until the first load finishes, the delete and notify
     * callbacks have no adapter to use.
     */
    lateinit var mAdapter: RecyclerView.Adapter<*>
    private var mLayoutManager: RecyclerView.LayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep at most three registered listeners, dropping the oldest
        val listener = NoteFragmentObserver.pListener
        listener.add(this)
        if (listener.size > 3) {
            listener.removeAt(0)
        }
        // On re-creation the block is taken from the bundle only when none is selected or its idN
        // is negative, so a valid block already held in BlocNoteSelection wins over saved state.
        savedInstanceState?.let {
            if (BlocNoteSelection.selectedNote == null || BlocNoteSelection.selectedNote!!.idN < 0) {
                BlocNoteSelection.loadInstanceIntoBlocNote(savedInstanceState)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.fragment_note_content, container, false)

        list?.setHasFixedSize(true)

        emptyView?.setVisibility(View.GONE)
        deletionView?.setVisibility(View.GONE)

        // Confirming deletes the selected note through NoteServiceImpl, removes its row from the
        // shared data set and tells the adapter. The panel is hidden whether or not a note was
        // selected.
        deletionView?.findViewById<Button>(R.id.yes)?.setOnClickListener {
            context?.let {
                val caller = NoteServiceImpl(it)
                State.selectedNote?.let { note ->
                    caller.deleteData(note)
                    // The row removed is whatever sits at NoteList.currentPosition, so that index
                    // has to match the note being deleted.
                    val pos = NoteList.currentPosition
                    NoteList.noteDataSet?.let {
                        it.removeAt(pos)
                        mAdapter.notifyItemRemoved(pos)
                        // Rebinds every row from the removed position onward, whose indexes have
                        // shifted. For example, removing row 2 of 6 rebinds rows 2 to the end.
                        mAdapter.notifyItemRangeChanged(pos, mAdapter.itemCount)
                        State.selectedNote = null
                    }
                }
            }
            deletionView?.setVisibility(View.GONE)
        }

        // Cancelling clears the selection and hides the panel without touching any data.
        deletionView?.findViewById<Button>(R.id.no)?.setOnClickListener {
            State.selectedNote = null
            deletionView?.visibility = View.GONE
        }
        return mView
    }

    override fun onDetach() {
        super.onDetach()
        NoteFragmentObserver.pListener.remove(this)
    }

    override fun onResume() {
        super.onResume()
        // The stored flag is consumed: it is read once and written back as false, so a later
        // resume starts in normal mode unless onStop stores true again.
        if (!isInSearchMode && !isSearchModeDataInstanciate) {
            val preferences = DeviceSystem.getSettings(context)
            isInSearchMode = preferences?.getBoolean("is search mode", false) ?: false
            DeviceSystem.setSharePreference(context, "is search mode", false)
            isSearchModeDataInstanciate = true
        }
        val currentContext = context
        // With no valid block, the block saved as JSON under SELECTED_NOTE is restored, or an
        // empty BlocNoteEntity when the key is missing. The key is then overwritten with an empty
        // entity so the saved block is used only once.
        if (BlocNoteSelection.selectedNote == null || BlocNoteSelection.selectedNote!!.idN < 0) {
            DeviceSystem.getSettings(currentContext)?.apply {
                BlocNoteSelection.selectedNote = Gson().fromJson<BlocNoteEntity?>(
                    getString(
                        "SELECTED_NOTE",
                        Gson().toJson(BlocNoteEntity())
                    ), BlocNoteEntity::class.java
                )
                DeviceSystem.setSharePreference(currentContext, "SELECTED_NOTE", Gson().toJson(BlocNoteEntity()))
            }
        }
        // Every resume reloads the list from storage.
        onCompleteUpdate()
    }

    /**
     * Uses the same two keys as the preferences written in onStop, with the selected block stored
     * as JSON.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("is search mode", isInSearchMode)
        outState.putString("SELECTED_NOTE", Gson().toJson(BlocNoteSelection.selectedNote))
    }

    override fun onStop() {
        super.onStop()
        // These preferences are what onResume reads back, which covers a return with no bundle.
        DeviceSystem.setSharePreference(context, "is search mode", isInSearchMode)
        DeviceSystem.setSharePreference(context, "SELECTED_NOTE", Gson().toJson(BlocNoteSelection.selectedNote))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The flag is replaced from the bundle only while it is false, and the bundle's key is
        // then set back to false.
        if (!isInSearchMode) {
            isInSearchMode = savedInstanceState?.getBoolean("is search mode") ?: false
            savedInstanceState?.putBoolean("is search mode", false)
            // Without a bundle, onResume still reads the flag stored in the preferences.
            isSearchModeDataInstanciate = savedInstanceState != null
        }
        if (BlocNoteSelection.selectedNote == null || BlocNoteSelection.selectedNote!!.idN < 0) {
            BlocNoteSelection.loadInstanceIntoBlocNote(savedInstanceState)
        }
    }

    /**
     * Only reveals the confirmation panel with a grow-and-fade animation; the actual deletion
     * waits for the yes button.
     */
    override fun onDelete() {
        deletionView?.setVisibility(View.VISIBLE)
        deletionView?.startAnimation(
            AnimationUtils.loadAnimation(
                activity,
                com.mopub.mobileads.R.anim.abc_grow_fade_in_from_bottom
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reloads with no callback. onUpdate and onInsert instead pass a callback that runs after the
     * new adapter is created but before it is attached to the list.
     */
    override fun onCompleteUpdate() {
        BlocNoteContentFragment.LoadListAsync(this@BlocNoteContentFragment, this, null).execute()
    }

    override fun onUpdate() {
        BlocNoteContentFragment.LoadListAsync(this@BlocNoteContentFragment, this) {
            mAdapter.notifyItemChanged(NoteList.currentPosition)
        }.execute()
    }

    override fun onInsert() {
        // Notifies from the inserted row to the end. For example, inserting at 3 in a list of 8
        // rebinds rows 3 onward.
        LoadListAsync(this@BlocNoteContentFragment, this) {
            val position = NoteList.currentPosition
            mAdapter.notifyItemInserted(position)
            mAdapter.notifyItemRangeChanged(position, mAdapter.itemCount)
        }.execute()
    }

    /**
     * The call is passed on only when the host activity implements NoteFragmentListener; otherwise
     * nothing happens.
     */
    override fun onCut() {
        // The screen shows its paste button
        (activity as? NoteFragmentListener)?.onCut()

    }

    /**
     * Returns an empty list when no block is selected; otherwise it returns every note stored
     * under the block's idN.
     */
    fun loadingData(): ArrayList<NoteEntity> {
        return BlocNoteSelection.selectedNote?.let { State.getAllData(it.idN, requireActivity()) as ArrayList } ?: arrayListOf()
    }

    /**
     * Every caller passes the same fragment as both fragment and activity. A null activity makes
     * execute and displayData do nothing.
     */
    class LoadListAsync(
        private val fragment: BlocNoteContentFragment,
        private val activity: BlocNoteContentFragment?,
        private val listener: (() -> Unit)?
    ) {
        /**
         * Swaps the data set and adapter and runs the listener on the calling coroutine, then
         * launches the view work in the fragment's scope. The grid setup is skipped when the list
         * or the empty image is not found, but the progress bar is hidden in either case.
         */
        private fun displayData(noteDataSet: ArrayList<NoteEntity>) {
            activity?.let {
                NoteList.noteDataSet = noteDataSet
                val mAdapter = BlocNoteContentAdapter(it.requireActivity(), noteDataSet)
                fragment.mAdapter = mAdapter
                listener?.invoke()
                fragment.launch {
                    fragment.list?.let {
                        fragment.emptyView?.let {
                            val ctx = fragment.context
                            // A negative column count means automatic. Example: columnNumber -1 on
                            // a screen wider than tall gives 3 columns, or 4 when screenLayout is
                            // of size SCREENLAYOUT_SIZE_XLARGE. Otherwise it gives 2.
                            var columnsCount = NoteList.columnNumber
                            if (columnsCount < 0) {
                                ctx?.let {
                                    columnsCount = if (DeviceSystem.isWidthLonger(it)) {
                                        if ((it.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) 4 else 3
                                    } else 2
                                }
                            }
                            // A new layout manager is made on each load, so a change to
                            // NoteList.columnNumber takes effect on the next reload.
                            fragment.mLayoutManager =
                                StaggeredGridLayoutManager(columnsCount, StaggeredGridLayoutManager.VERTICAL)
                            fragment.list?.layoutManager = fragment.mLayoutManager
                            fragment.list?.adapter = fragment.mAdapter
                            fragment.list?.scrollToPosition(NoteList.currentPosition)

                            // With no notes the list becomes INVISIBLE, keeping its space in the
                            // layout, and the empty image is shown.
                            if (fragment.mAdapter.itemCount < 1) {
                                fragment.list?.visibility = View.INVISIBLE
                                fragment.emptyView?.visibility = View.VISIBLE
                            } else {
                                fragment.list?.visibility = View.VISIBLE
                                fragment.emptyView?.visibility = View.GONE
                            }
                        }
                    }
                    if (fragment.progressBar.visibility != View.GONE)
                        fragment.progressBar.visibility = View.GONE
                }
            }
        }

        /**
         * Runs loadingData in an async block within the fragment's scope and waits for it before
         * displaying. If that scope is cancelled first, await throws and displayData is never
         * reached.
         */
        fun execute() {
            activity?.launch {
                val data = async {
                    fragment.loadingData()
                }.await()
                displayData(data)
            }
        }
    }
}
