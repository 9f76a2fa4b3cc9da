package com.selbevex.akonta.BlocnoteAndFolderIntentReceiver

import android.content.Intent

import androidx.work.Operation

import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderAdapter
import com.selbevex.akonta.blocnoteAndFolder.BlocnoteAndFolderUIState
import com.selbevex.akonta.blocnoteAndFolder.currentPosition
import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderContract
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivityType
import com.selbevex.akonta.blocnoteContent.sharing_mode.BlocnoteContentShareActivity
import com.selbevex.akonta.util.components.controller.BlocNoteSelection
import com.selbevex.akonta.util.components.controller.loader.ContentController
import com.selbevex.akonta.util.components.database.entity.NoteEntity
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity
import com.selbevex.akonta.util.components.database.entity.container.FoldersAndNotes

/**
 * The folder list of the share target: a notebook tap stages the shared content as a note of that
 * notebook and opens the share screen, which adds it.
 */
class BlocnoteAndFolderIRAdapter(
    mainList: ArrayList<FoldersAndNotes>,
    activity: ScopedCoroutineActivity,
    presenter: BlocnoteAndFolderContract.Presenter?,
    uiState: BlocnoteAndFolderUIState
) : BlocnoteAndFolderAdapter(mainList, activity, presenter, uiState) {

    /**
     * With nothing usable shared, a tap opens the notebook as on the main screen.
     */
    override fun onHolderBlocnoteViewClicked(holder: BlocnoteAndFolderAdapter.ViewHolder, blocnote: BlocNoteEntity, _position: Int) {
        val receiver = activity as BlocnoteAndFolderIRActivity
        if (receiver.sharedType == null) {
            super.onHolderBlocnoteViewClicked(holder, blocnote, _position)
            return
        }

        holder.view.setOnClickListener {

            BlocNoteSelection.selectedNote = blocnote.copy()
            ContentController.getInstance().selectedFragmentType = "BNOTE"
            currentPosition = _position

            // A link note is titled LINK_NEW until the staging gives it its address as title.
            if (receiver.sharedType == "LINK_NEW") {
                val link = NoteEntity(fragmentType = "LINK_NEW", title = "LINK_NEW")
                link.link = receiver.sharedLink
                Operation.State.extractNoteEntity(link, blocnote, activity)
            } else {
                Operation.State.extractNoteEntity("", receiver.sharedContent, receiver.sharedType, blocnote, activity)
            }

            val intentShare = Intent(activity, BlocnoteContentShareActivity::class.java)
            intentShare.putExtra("TYPE", BlocNoteContentActivityType.SHARING_INTENT)
            activity.startActivity(intentShare)
        }
    }
}
