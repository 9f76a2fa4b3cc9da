/*
 * Shows a mixed list of folders and blocnotes in a RecyclerView and picks each row's view type
 * from the entry's type string. Folder rows open that folder through FolderController and the
 * presenter. Blocnote rows store the note in BlocNoteSelection and start BlocNoteContentActivity.
 * Long presses on either kind go to BlocnoteAndFolderAdapterOnLongClicked, which shows the
 * cut/modify/delete menu. Each bind of a folder row queries both database services to build its
 * element count.
 */
package com.selbevex.akonta.blocnoteAndFolder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Operation
import com.bumptech.glide.Glide
import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.akonta.blocnoteAndFolder.mvp.BlocnoteAndFolderContract
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivity
import com.selbevex.akonta.blocnoteContent.BlocNoteContentActivityType
import com.selbevex.akonta.util.components.controller.BlocNoteSelection
import com.selbevex.akonta.util.components.controller.loader.ContentController
import com.selbevex.akonta.util.components.controller.loader.FolderController
import com.selbevex.akonta.util.components.controller.system.ViewManager
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity
import com.selbevex.akonta.util.components.database.entity.container.FoldersAndNotes
import com.selbevex.akonta.util.components.database.entity.container.SubjectEntity
import com.selbevex.akonta.util.components.database.service.impl.BlocNoteServiceImpl
import com.selbevex.akonta.util.components.database.service.impl.SubjectServiceImpl
import com.selbevex.notepad.je.notes.R
import java.util.ArrayList

/**
 * mainList is held by reference, so changes made elsewhere show up on the next bind. presenter may
 * be null, but a folder click dereferences it with !!, so lists that contain folders need a real
 * presenter.
 */
open class BlocnoteAndFolderAdapter(

    val mainList:ArrayList<FoldersAndNotes>,
    val activity: ScopedCoroutineActivity,
    val presenter: BlocnoteAndFolderContract.Presenter?,
    val uiState:BlocnoteAndFolderUIState

    )  : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int = mainList.size

    /**
     * The same holder class serves the spacer type as well. Binding reads the lateinit views only
     * for types 0 and 1, so the spacer layout does not need to contain them.
     */
    class ViewHolder(adapter: BlocnoteAndFolderAdapter, val view: View) : RecyclerView.ViewHolder(view) {

        lateinit var nameView: TextView
        lateinit var dateView: TextView
        lateinit var elementView: TextView
        lateinit var icon: ImageView

        init {

            // The fade-in animation is attached once, when the holder is created, not on each
            // bind.
            view.animation = AnimationUtils.loadAnimation(adapter.activity, com.mopub.mobileads.R.anim.abc_fade_in)

            try {
                nameView = view.findViewById(R.id.name)
                dateView = view.findViewById(R.id.date)
                elementView = view.findViewById(R.id.element)
                icon = view.findViewById(com.mopub.mobileads.R.id.icon)
            } catch (e: Exception) {
                e.message
            }
        }
    }

    /**
     * For example, "FOLDER" gives 0 and "BLOCNOTE" gives 1. Any other value, including null, gives
     * 2, which is shown as an empty spacer row.
     */
    override fun getItemViewType(position: Int): Int {

        val type = mainList[position].type

        return when(type) {
            "FOLDER" -> 0
            "BLOCNOTE" -> 1
            else -> 2
        }
    }


    /**
     * Only the spacer is inflated against parent. Types 0 and 1 share one item layout inflated
     * with no parent, so the layout params on its XML root are not applied.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == 2) {

            ViewHolder(this, LayoutInflater.from(parent.context).inflate(
                R.layout.empty_space_view, parent, false))

        }else {

            val view = View.inflate(activity, R.layout.folder_and_note_item, null)

            ViewHolder(this, view)
        }

    override fun onBindViewHolder(H: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder returns only ViewHolder instances.
        val holder = H as ViewHolder
        val itemViewType = getItemViewType(position)

        val uiState = uiState
        val data = mainList
        val activity = activity

        if (itemViewType == 0) {

            val layoutItem = holder.view
            // Entries typed "FOLDER" must be SubjectEntity instances, or this cast throws.
            val folderItem = data[position] as SubjectEntity
            layoutItem.tag = folderItem
            layoutItem.setOnClickListener {

                // The selection is stored before replacePath runs, and the search view is flagged
                // for update in between.
                FolderController.setSelectedFolder(folderItem, this)
                presenter!!.setStateUpdateSearchView(true)
                presenter.replacePath(folderItem.ids) }

            layoutItem.setOnLongClickListener {

                // A type of 1 selects the folder menu; any value other than 0 would do the same.
                BlocnoteAndFolderAdapterOnLongClicked(
                    this, folderItem, holder, 1
                    )
                    .showDialog()
                return@setOnLongClickListener true
            }


           holder.nameView.text =  folderItem.name
           holder.dateView.text = folderItem.date

            // element count = sub-folders + blocnotes of this folder
            val folderService = SubjectServiceImpl(activity)
            // Every folder bind replaces the shared FolderController.folderService as a side
            // effect.
            FolderController.folderService = folderService
            // A null folder result counts as 0. For example, 2 sub-folders plus 3 blocnotes shows
            // "5 element(s)".
            val folderCount = folderService.getAllData(folderItem.ids)?.size ?: 0
            val elementCount = (BlocNoteServiceImpl(activity).getAllData(folderItem.ids).size + folderCount).toString() +" element(s)"
            holder.elementView.text = elementCount


            val darkColor = uiState.darkColor

            // A darkColor of 0 means no tint is applied.
            if (darkColor != 0)
                holder.icon.setColorFilter(darkColor)

        }else if (getItemViewType(position) == 1) {

            val layoutItem = holder.view

            // Glide loads the blocnote drawable into the icon on each bind of a blocnote row.
            Glide.with(activity)
                .load(ContextCompat.getDrawable(activity, R.drawable.blocnote)!!)
                .into(holder.icon)

            val notesItem = data[position] as BlocNoteEntity
            layoutItem.tag = notesItem

            // Click wiring goes through an open method, so subclasses can replace what a blocnote
            // tap does.
            onHolderBlocnoteViewClicked(holder, notesItem, position)

            layoutItem.setOnLongClickListener {

                BlocnoteAndFolderAdapterOnLongClicked(
                    this, notesItem, holder, 0
                    )
                    .showDialog()

                return@setOnLongClickListener true
            }


            holder.nameView.text = notesItem.title
            holder.dateView.text = notesItem.date
            val elementCountnote = Operation.State.getAllData(notesItem.idN, activity).size.toString() +" element(s)"
            holder.elementView.text = elementCountnote

            val darkColor = uiState.darkColor

            if (darkColor != 0)
                holder.icon.setColorFilter(darkColor)

        }
    }

    /**
     * The tap stores a copy of the note, not the list item itself. It sets currentPosition to the
     * position captured at bind time, while the long-press menu reads bindingAdapterPosition at
     * click time. It then plays the circular reveal and starts the content activity with the
     * STANDARD type.
     */
    open fun onHolderBlocnoteViewClicked(holder: ViewHolder, blocnote: BlocNoteEntity, _position: Int) {

        holder.view.setOnClickListener {

            BlocNoteSelection.selectedNote = blocnote.copy()
            ContentController.getInstance().selectedFragmentType = "BNOTE"
            currentPosition = _position
            ViewManager.circularReveal(holder.view, activity)

            val intentBlocnote = Intent(activity, BlocNoteContentActivity::class.java)
            intentBlocnote.putExtra("TYPE", BlocNoteContentActivityType.STANDARD)
            activity.startActivity(intentBlocnote)
        }
    }
}
