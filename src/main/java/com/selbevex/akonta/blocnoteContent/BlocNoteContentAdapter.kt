/*
 * Shows a note's fragments as rows in a RecyclerView, picking the layout and behaviour for each
 * row from the NoteEntity's fragmentType string. getItemViewType turns that string into a small
 * int code. onCreateViewHolder picks a layout for the code, and the inner ViewHolder looks up only
 * the views that layout needs. onBindViewHolder fills those views and attaches tap and long-press
 * handlers. Those handlers talk to other screens through shared singletons:
 * Operation.State.selectedNote, NoteList.currentPosition and NoteList.checkListMap are written
 * here before an activity starts, and cuts and deletes are announced through NoteFragmentObserver.
 */
package com.selbevex.akonta.blocnoteContent

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Operation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver
import com.selbevex.akonta.modules.reminder.ReminderActivity
import com.selbevex.akonta.notesDetails.TextFormat
import com.selbevex.akonta.notesDetails.content.image.SelectedImageActivity
import com.selbevex.akonta.notesDetails.content.tasks_list.SelectedTaskListActivity
import com.selbevex.akonta.notesDetails.content.text.read.ReadTextContentActivity
import com.selbevex.akonta.notesDetails.content.voice_memo.AudioRecordActivity
import com.selbevex.akonta.ui.activity.dialog.ModifyNoteTitle
import com.selbevex.akonta.ui.recyclerlistview.adapter.TasksListForNoteAdapter
import com.selbevex.akonta.util.components.controller.CopyPaste
import com.selbevex.akonta.util.components.controller.NoteList
import com.selbevex.akonta.util.components.controller.system.MediaFiles
import com.selbevex.akonta.util.components.controller.system.ViewManager
import com.selbevex.akonta.util.components.database.entity.NoteEntity
import com.selbevex.akonta.util.glide.GlideRequests
import com.selbevex.notepad.je.notes.R
import java.io.File

/**
 * Holds the caller's list by reference and does not copy it, so changes the caller makes to that
 * list show on the next bind.
 */
class BlocNoteContentAdapter(activity: FragmentActivity, noteDataSet: ArrayList<NoteEntity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kept as a plain Activity and used for starting screens, building dialogs, loading strings
     * and as the Glide context.
     */
    private val activity: Activity
    private val noteDataSet: ArrayList<NoteEntity>
    /**
     * The view-type codes are set in init as TEXT 1, VIDEO 2, LIST 3, AUDIO 4 and LINK 5; image
     * rows use the literal 0, so all six codes are distinct.
     */
    private val TEXT_TYPE: Int
    private val VIDEO_TYPE: Int
    private val LIST_TYPE: Int
    private val AUDIO_TYPE: Int
    private val LINK_TYPE: Int
    /**
     * Entries are compared against note.idF when a row is tapped, and a match shows a toast
     * instead of opening the note; nothing in this class adds to the list.
     */
    var failedPosition: ArrayList<Int>

    /**
     * Each if is tested in turn against the exact, case-sensitive string and the last match wins;
     * any other string, for example "TEXT", keeps the TEXT_TYPE default of 1, and "LINK_NEW" is
     * the only string that gives LINK_TYPE.
     */
    override fun getItemViewType(position: Int): Int {
        var type = TEXT_TYPE
        if (noteDataSet[position].fragmentType == "IMAGE")
            type = 0
        if (noteDataSet[position].fragmentType == "VIDEO")
            type = VIDEO_TYPE
        if (noteDataSet[position].fragmentType == "LIST") {
            val currentPosition = NoteList.currentPosition
            // Side effect: each time a list row's type is asked for, its idF is mapped to its
            // current adapter position, so the shared map follows the rows as RecyclerView queries
            // them; a repeated idF overwrites the earlier position.
            NoteList.checkListMap[noteDataSet[position].idF] = position
            type = LIST_TYPE
        }
        if (noteDataSet[position].fragmentType == "AUDIO") {
            type = AUDIO_TYPE
        }
        if (noteDataSet[position].fragmentType == "LINK_NEW") type = LINK_TYPE
        return type
    }

    override fun getItemCount(): Int {
        return noteDataSet.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns the inner ViewHolder.
        val myHolder = holder as ViewHolder
        val context: Activity = activity
        val note: NoteEntity = noteDataSet[position]
        // Written on every bind, so between taps it holds the position of whichever row was bound
        // last; the tap and menu handlers set it again for their own row.
        NoteList.currentPosition = position
        // Collects the title here and, for list rows, the percentage suffix added further down.
        val content = StringBuffer()
        var title: String? = note.title
        try {
            // "null", "" and "-1" all count as no title; a null title makes the !! throw, and the
            // catch below handles that. For example, "-1" becomes R.string.no_title and is then
            // passed through TextFormat.getTitleFormat.
            if (title!!.contentEquals("null") || title.contentEquals("") || title.contentEquals("-1"))
                title = activity.getString(R.string.no_title)
            title = TextFormat.getTitleFormat(title)
        } catch (e: Exception) {
            // Any exception, whether from a null title or from getTitleFormat, falls back to the
            // literal text rather than the localized string.
            title = "No title"
            val exceptionMessage = e.localizedMessage
        }
        content.append(title)
        if (myHolder.title != null) myHolder.title!!.text = content.toString()
        // The row view carries its NoteEntity as its tag.
        myHolder.view!!.tag = note
        // A cut hides its row; the holder shows again when it is bound to another note.
        myHolder.view!!.visibility = View.VISIBLE
        myHolder.view!!.setOnClickListener {
            // The selected note and the position are written before any activity starts, so they
            // point at this row when the next screen opens.
            Operation.State.selectedNote = note
            NoteList.currentPosition = position
            if (!failedPosition.contains(note.idF)) {
                // The File is built for every type but is only used in the video branch.
                val videoFile = note.content.let { it1 -> File(it1) }
                val intent: Intent
                // Each branch calls getItemViewType again, which also rewrites checkListMap for
                // list rows.
                if (getItemViewType(position) == 0) {
                    intent = Intent(context, SelectedImageActivity::class.java)
                    intent.putExtra("play", true)
                    context.startActivity(intent)
                } else if (getItemViewType(position) == VIDEO_TYPE) {
                    if (videoFile.exists()) {
                        // The video is opened through a content URI from MediaFiles with a read
                        // grant, so the receiving player can read it; the MIME type is always
                        // video/mp4.
                        val videoURI: Uri? = MediaFiles.getVideoContentUri(context, videoFile)
                        val mediaIntent = Intent(Intent.ACTION_VIEW, videoURI)
                        mediaIntent.setDataAndType(videoURI, "video/mp4")
                        mediaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        context.startActivity(mediaIntent)
                    } else {
                        Toast.makeText(context, "Impossible d'ouvrir la vidéo", Toast.LENGTH_SHORT).show()
                    }
                } else if (getItemViewType(position) == TEXT_TYPE) {
                    intent = Intent(context, ReadTextContentActivity::class.java)
                    context.startActivity(intent)
                } else if (getItemViewType(position) == LIST_TYPE) {
                    intent = Intent(activity, SelectedTaskListActivity::class.java)
                    context.startActivity(intent)
                } else if (getItemViewType(position) == AUDIO_TYPE) {
                    intent = Intent(activity, AudioRecordActivity::class.java)
                    intent.putExtra("play", true)
                    context.startActivity(intent)
                } else if (getItemViewType(position) == LINK_TYPE) {
                    // Expects link to be set on LINK_NEW rows; a null link throws here.
                    launchWebSearch(context, note.link!!)
                }
            } else {
                Toast.makeText(context, context.resources.getString(R.string.failed_to_display), Toast.LENGTH_SHORT).show()
            }
        }
        // Returning true consumes the long press, so lifting the finger does not also open the note.
        myHolder.view!!.setOnLongClickListener { view ->
            ViewManager.circularReveal(view, activity as ScopedCoroutineActivity) {
                // Captured so that a cut hides this holder's row view.
                val noteView = myHolder.view!!
                NoteList.currentPosition = position
                // Image/video and text/link rows share the order cut, modify, share, delete.
                // List/audio rows use see, modify, cut, delete. The `which` indexes below must
                // follow each array's own order.
                // All three end with reminder, which opens the reminder screen for the note.
                if (getItemViewType(position) == VIDEO_TYPE || getItemViewType(position) == 0) {
                    AlertDialog.Builder(activity)
                        .setItems(
                            arrayOf(
                                activity.resources.getString(R.string.cut),
                                activity.resources.getString(R.string.modify),
                                activity.resources.getString(R.string.share),
                                activity.resources.getString(R.string.delete),
                                activity.resources.getString(R.string.reminder)
                            )
                        ) { _, which ->
                            when (which) {
                                0 -> {
                                    // A cut stores the note in the CopyPaste singleton, shows a
                                    // toast, hides the row and then notifies the observer.
                                    CopyPaste.getInstance().setFragmentCutted(note)
                                    Toast.makeText(
                                        activity.baseContext,
                                        activity.resources.getString(R.string.file_deleted),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    noteView.visibility = View.INVISIBLE
                                    NoteFragmentObserver.pushOnCut()
                                }
                                1 -> {
                                    Operation.State.selectedNote = note
                                    activity.startActivity(Intent(activity, ModifyNoteTitle::class.java))
                                }
                                // Here share receives the note directly and selectedNote is left
                                // as it was, unlike in the text/link menu.
                                2 -> Operation.State.share(activity, note)
                                // selectedNote is set first so that it names this note when
                                // pushOnDelete fires.
                                3 -> {
                                    Operation.State.selectedNote = note
                                    NoteFragmentObserver.pushOnDelete()
                                }
                                4 -> {
                                    Operation.State.selectedNote = note
                                    activity.startActivity(Intent(activity, ReminderActivity::class.java))
                                }
                            }
                        }.show()
                }
                if (getItemViewType(position) == TEXT_TYPE || getItemViewType(position) == LINK_TYPE) {
                    AlertDialog.Builder(activity)
                        .setItems(
                            arrayOf(
                                activity.resources.getString(R.string.cut),
                                activity.resources.getString(R.string.modify),
                                activity.resources.getString(R.string.share),
                                activity.resources.getString(R.string.delete),
                                activity.resources.getString(R.string.reminder)
                            )
                        ) { _, which ->
                            when (which) {
                                0 -> {
                                    CopyPaste.getInstance().setFragmentCutted(note)
                                    Toast.makeText(
                                        activity.baseContext,
                                        activity.resources.getString(R.string.file_deleted),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    noteView.visibility = View.INVISIBLE
                                    NoteFragmentObserver.pushOnCut()
                                }
                                1 -> {
                                    Operation.State.selectedNote = note
                                    activity.startActivity(Intent(activity, ModifyNoteTitle::class.java))
                                }
                                2 -> {
                                    Operation.State.selectedNote = note
                                    Operation.State.share(activity, note)
                                }
                                3 -> {
                                    Operation.State.selectedNote = note
                                    NoteFragmentObserver.pushOnDelete()
                                }
                                4 -> {
                                    Operation.State.selectedNote = note
                                    activity.startActivity(Intent(activity, ReminderActivity::class.java))
                                }
                            }
                        }.show()
                }
                if (getItemViewType(position) == LIST_TYPE || getItemViewType(position) == AUDIO_TYPE) {
                    AlertDialog.Builder(activity)
                        .setItems(
                            arrayOf(
                                activity.resources.getString(R.string.see),
                                activity.resources.getString(R.string.modify),
                                activity.resources.getString(R.string.cut),
                                activity.resources.getString(R.string.delete),
                                activity.resources.getString(R.string.reminder)
                            )
                        ) { _, which ->
                            when (which) {
                                // "See" opens the same screen a tap would: the task list for list
                                // rows, or the audio screen in play mode for audio rows.
                                0 -> {
                                    Operation.State.selectedNote = note
                                    NoteList.currentPosition = position
                                    activity.startActivity(
                                        if (LIST_TYPE == getItemViewType(position))
                                            Intent(activity, SelectedTaskListActivity::class.java)
                                        else
                                            Intent(activity, AudioRecordActivity::class.java).putExtra("play", true)
                                    )
                                }
                                1 -> {
                                    Operation.State.selectedNote = note
                                    activity.startActivity(Intent(activity, ModifyNoteTitle::class.java))
                                }
                                2 -> {
                                    CopyPaste.getInstance().setFragmentCutted(note)
                                    Toast.makeText(
                                        activity.baseContext,
                                        activity.resources.getString(R.string.file_deleted),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    noteView.visibility = View.INVISIBLE
                                    NoteFragmentObserver.pushOnCut()
                                }
                                3 -> {
                                    Operation.State.selectedNote = note
                                    NoteFragmentObserver.pushOnDelete()
                                }
                                4 -> {
                                    Operation.State.selectedNote = note
                                    activity.startActivity(Intent(activity, ReminderActivity::class.java))
                                }
                            }
                        }.show()
                }
            }
            true
        }
        // Only text rows use value; every other branch returns before the final assignment.
        var value = ""
        if (getItemViewType(position) == TEXT_TYPE) {
            value = note.content
        } else if (getItemViewType(position) == VIDEO_TYPE || getItemViewType(position) == 0) {
            // A null content makes the !! below throw.
            val videoFile = note.content?.let {
                File(it)
            }
            val videoAbsolutePath: String = videoFile!!.absolutePath
            // An existing file is loaded by Glide from its path; a missing file shows a fixed icon
            // in its place.
            if (videoFile.exists()) {
                myHolder.imageView?.let {
                    Glide.with(activity).load(note.content).into(it)
                }
            } else {
                myHolder.imageView?.let {
                    Glide.with(activity)
                        .load(R.drawable.ic_do_not_disturb_black_24dp).into(it)
                }
            }
            return
        } else if (getItemViewType(position) == LIST_TYPE) {
            // With percentage "40", the title "Groceries" becomes "Groceries - 40%", and an empty
            // percentage leaves the title as it is.
            if (note.percentage != "") content.append(" - " + note.percentage + "%")
            if (myHolder.title != null) myHolder.title!!.text = content.toString()
            if (myHolder.list != null) {
                // A new layout manager and a new TasksListForNoteAdapter are set on every bind, so
                // a recycled holder always shows the current note's tasks.
                myHolder.list!!.layoutManager = LinearLayoutManager(activity.applicationContext)
            }
            if (myHolder.list == null) return
            myHolder.list!!.adapter = TasksListForNoteAdapter(activity, note)
            return
        } else if (getItemViewType(position) == AUDIO_TYPE) {
            // Leaves the time view untouched when the layout has no R.id.time view.
            if (myHolder.content == null) return
            var fixMinute = ""
            var fixSecond = ""
            // time is split by /60 and %60 and each part is zero-padded to two digits: 45 gives
            // "00:45" and 125 gives "02:05". Padding only sets a minimum width, so 6000 gives
            // "100:00".
            if (note.time < 60) holder.content!!.setText("00:" + "%02d".format(note.time)) else {
                val minute = note.time / 60
                val second = note.time % 60
                fixMinute = "%02d".format(minute)
                fixSecond = "%02d".format(second)
                holder.content!!.setText("$fixMinute:$fixSecond")
            }
            return
        } else if (getItemViewType(position) == LINK_TYPE) {
            //ce site n'a pas d'image
            val emptySite = note.content.isEmpty()
            // content holds the preview image source for links. DATA disk caching keeps the
            // fetched source data, so the preview loads again without another download.
            if (!emptySite && myHolder.imageView != null) {
                myHolder.imageView!!.scaleType = ImageView.ScaleType.CENTER_CROP
                (Glide.with(activity) as GlideRequests)
                        .load(note.content)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(myHolder.imageView!!)
            }
            return
        }
        // Only text rows reach this line.
        if (myHolder.content != null) myHolder.content!!.text = value
    }

    /**
     * Any code not in the list falls back to note_content_item with TEXT_TYPE, so a holder is
     * always created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var layout = R.layout.note_content_item
        val type: Int
        if (viewType == TEXT_TYPE) {
            layout = R.layout.note_content_item
            type = TEXT_TYPE
        } else if (viewType == 0) {
            layout = R.layout.note_image_item
            type = 0
        } else if (viewType == VIDEO_TYPE) {
            layout = R.layout.note_video_item
            type = VIDEO_TYPE
        } else if (viewType == LIST_TYPE) {
            layout = R.layout.note_checklist_item
            type = LIST_TYPE
        } else if (viewType == AUDIO_TYPE) {
            layout = R.layout.note_postcad_item
            type = AUDIO_TYPE
        } else if (viewType == LINK_TYPE) {
            layout = R.layout.note_link_item
            type = LINK_TYPE
        } else type = TEXT_TYPE
        return getViewHolder(type, layout)
    }

    /**
     * Inner class, so it can read the adapter's type codes and activity.
     */
    private inner class ViewHolder(val view: View, type: Int) : RecyclerView.ViewHolder(view) {
        var title: TextView? = null
        var imageView: ImageView? = null
        var content: TextView? = null
        var list: RecyclerView? = null

        init { findViews(type) }

        /**
         * title is looked up for every layout, and each branch fills only the field its layout
         * uses while the rest stay null, which is why binding checks them for null. The fade-in at
         * the end is reached only by the image and video branches when their view was found, or by
         * an unknown type whose imageView is null and so gets no animation.
         */
        private fun findViews(type: Int) {
            title = view.findViewById(R.id.text_title)
            if (type == 0) {
                imageView = view.findViewById(R.id.image_content)
                if (imageView == null) return
            } else if (type == VIDEO_TYPE) {
                imageView = view.findViewById(R.id.video_content)
                if (imageView == null) return
            } else if (type == TEXT_TYPE) {
                content = view.findViewById(R.id.text_content)
                return
            } else if (type == AUDIO_TYPE) {
                content = view.findViewById(R.id.time)
                return
            } else if (type == LIST_TYPE) {
                list = view.findViewById(R.id.review_list)
                return
            } else if (type == LINK_TYPE) {
                imageView = view.findViewById(R.id.preview)
                // Looks up the same R.id.text_title a second time, so link rows use that view as
                // their title.
                title = view.findViewById(R.id.text_title)
                return
            }
            imageView?.setAnimation(AnimationUtils.loadAnimation(activity.applicationContext, R.anim.abc_fade_in))
        }
    }

    private fun getViewHolder(type: Int, layout: Int): ViewHolder {
        // Inflated with no parent; RecyclerView attaches the view itself later.
        val itemView = View.inflate(activity.baseContext, layout, null)
        return ViewHolder(itemView, type)
    }

    /**
     * Runs after the property declarations and gives every val its only value, so the type codes
     * stay fixed for the adapter's lifetime.
     */
    init {
        this.activity = activity
        this.noteDataSet = noteDataSet
        TEXT_TYPE = 1
        VIDEO_TYPE = 2
        LIST_TYPE = 3
        AUDIO_TYPE = 4
        LINK_TYPE = 5
        failedPosition = ArrayList()
    }
}
