/*
 * Holds two things: the result states of an enqueue operation (in progress, success, or failure
 * carrying a Throwable), and a companion object of static note helpers. The helpers derive note
 * titles from text, build NoteEntity objects, insert notes, restore a selected note from a Bundle
 * or shared preferences through Gson, renumber a folder's note order, share a note through a
 * chooser intent, clamp a Long to Int, and cache a debug-logging metadata flag. addNote and both
 * extractNoteEntity overloads build through getEntityNote, which falls back to
 * extractTitleFromText when the given title is null or empty. The helpers share the mutable
 * companion fields selectedNote, intentSharingEntity, parent and isDebugLoggingEnabled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package androidx.work

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatDelegateImpl.ActionModeCallbackWrapperV9
import androidx.appcompat.view.ActionMode
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.fragment.app.FragmentActivity
import androidx.transition.ViewUtilsBase
import com.google.android.material.shape.ShapePath
import com.google.firebase.perf.logging.AndroidLogger
import com.google.gson.Gson
import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver
import com.selbevex.akonta.notesDetails.TextFormat
import com.selbevex.akonta.util.components.controller.NoteList
import com.selbevex.akonta.util.components.controller.SusuFilter
import com.selbevex.akonta.util.components.controller.system.DeviceSystem
import com.selbevex.akonta.util.components.controller.system.MediaFiles
import com.selbevex.akonta.util.components.database.entity.NoteEntity
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl
import com.selbevex.notepad.je.notes.R
import java.io.File
import java.util.Locale
import kotlinx.coroutines.internal.Symbol

abstract class Operation {

    /**
     * The three constructors have no bodies, so the argument chosen only selects an overload; the
     * nested state classes all go through State(null).
     */
    abstract class State {

        constructor()

        constructor(i: Int)

        /**
         * A bare null cannot match the non-null Int overload, so State(null) in the nested classes
         * resolves to this constructor.
         */
        constructor(o: Any?)

        /**
         * Class that represents an enqueue operation still in progress.
         */
        class IN_PROGRESS : State(null) {
            override fun toString(): String {
                return "IN_PROGRESS"
            }
        }

        /**
         * Class that represents the successful completion of an enqueue operation.
         */
        class SUCCESS : State(null) {
            override fun toString(): String {
                return "SUCCESS"
            }
        }

        /**
         * Class that represents the unsuccessful completion of an enqueue operation.
         */
        class FAILURE(@JvmField val mThrowable: Throwable) : State(null) {
            override fun toString(): String {
                // The throwable's message fills the %s of FAILURE_STRING; a Throwable with no
                // message prints as "FAILURE (null)".
                return String.format(FAILURE_STRING, mThrowable.message)
            }
        }

        /**
         * The members below that return false, null, 0 or do nothing give a harmless default, so
         * only subclasses needing real behaviour override them.
         */
        open fun applyOptions() {}

        // The members that throw AbstractMethodError have no body of their own;
        // the subclasses that use them override them.
        open fun casListeners(
            future: AbstractResolvableFuture<*>,
            expect: AbstractResolvableFuture.Listener,
            update: AbstractResolvableFuture.Listener
        ): Boolean = throw AbstractMethodError()

        open fun casValue(future: AbstractResolvableFuture<*>, expect: Any?, update: Any?): Boolean =
            throw AbstractMethodError()

        open fun casWaiters(
            future: AbstractResolvableFuture<*>,
            expect: AbstractResolvableFuture.Waiter,
            update: AbstractResolvableFuture.Waiter
        ): Boolean = throw AbstractMethodError()

        open fun clampViewPositionHorizontal(child: View, left: Int): Int = throw AbstractMethodError()

        open fun clampViewPositionVertical(child: View, top: Int): Int = throw AbstractMethodError()

        open fun closeOptionsMenu(): Boolean {
            return false
        }

        open fun collapseActionView(): Boolean = throw AbstractMethodError()

        open fun dispatchMenuVisibilityChanged(isVisible: Boolean): Unit = throw AbstractMethodError()

        open fun getCornerPath(angle: Float, interpolation: Float, shapePath: ShapePath): Unit =
            throw AbstractMethodError()

        open fun getDeviceCacheFlag(): String? {
            return null
        }

        open fun getDisplayOptions(): Int = throw AbstractMethodError()

        open fun getMetadataFlag(): String? {
            return null
        }

        open fun getRemoteConfigFlag(): String? {
            return null
        }

        open fun getThemedContext(): Context = throw AbstractMethodError()

        open fun getViewHorizontalDragRange(child: View?): Int {
            return 0
        }

        open fun getViewVerticalDragRange(): Int {
            return 0
        }

        open fun hide(): Unit = throw AbstractMethodError()

        open fun invalidateOptionsMenu(): Boolean {
            return false
        }

        open fun isManifestParsingEnabled() {}

        open fun onConfigurationChanged() {}

        open fun onDestroy() {}

        open fun onKeyShortcut(keyCode: Int, event: KeyEvent): Boolean = throw AbstractMethodError()

        open fun onMenuKeyEvent(event: KeyEvent?): Boolean {
            return false
        }

        open fun onViewCaptured(capturedChild: View?, activePointerId: Int) {}

        open fun onViewDragStateChanged(state: Int): Unit = throw AbstractMethodError()

        open fun onViewPositionChanged(changedView: View, left: Int, top: Int): Unit =
            throw AbstractMethodError()

        open fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float): Unit =
            throw AbstractMethodError()

        open fun openOptionsMenu(): Boolean {
            return false
        }

        open fun putNext(waiter: AbstractResolvableFuture.Waiter, next: AbstractResolvableFuture.Waiter): Unit =
            throw AbstractMethodError()

        open fun putThread(waiter: AbstractResolvableFuture.Waiter, thread: Thread): Unit =
            throw AbstractMethodError()

        open fun registerComponents() {}

        open fun setDefaultDisplayHomeAsUpEnabled(enabled: Boolean): Unit = throw AbstractMethodError()

        open fun setDisplayShowTitleEnabled(): Unit = throw AbstractMethodError()

        open fun setShowHideAnimationEnabled(enabled: Boolean): Unit = throw AbstractMethodError()

        open fun setWindowTitle(title: CharSequence): Unit = throw AbstractMethodError()

        open fun show(): Unit = throw AbstractMethodError()

        /**
         * The default starts no action mode and returns null.
         */
        open fun startActionMode(callback: ActionModeCallbackWrapperV9?): ActionMode? {
            return null
        }

        open fun tryCaptureView(child: View, pointerId: Int): Boolean = throw AbstractMethodError()

        open fun visitEntry(key: Any?, value: Any?): Unit = throw AbstractMethodError()

        companion object {

            private const val FAILURE_STRING = "FAILURE (%s)"

            // Set by both extractNoteEntity overloads to the entity prepared from shared content;
            // it is only held here and is not written to the database.
            @JvmField
            var intentSharingEntity: NoteEntity? = null

            // Cache for isDebugLoggingEnabled(context): it stays null until a metadata read
            // succeeds, and after that the stored value is returned without reading the manifest
            // again.
            @JvmField
            var isDebugLoggingEnabled: Boolean? = null

            // Written by addNote, loadBundleContentIntoNoteEntity and
            // loadFileContentIntoNoteEntity; a failed Gson read can leave it null.
            @JvmField
            var selectedNote: NoteEntity? = null

            // Folder id last passed to getAllData; it is -1 until the first call.
            @JvmField
            var parent = -1

            // Refers to this companion object itself, giving the fields and helpers a single
            // reachable instance.
            @JvmField
            val INSTANCE = this

            @JvmField
            val NO_DECISION: Symbol = Symbol("NO_DECISION")

            // Derives a title from the first line when that line has at most nine space-separated
            // words, and otherwise from the first nine tokens of the whole text. Example: "buy
            // milk\nand eggs" gives "buy milk", while a first line of ten words a..j gives "a b c
            // d e f g h i". Empty text gives one empty word, so the title is blank and falls back
            // to default.
            @JvmStatic
            public fun extractTitleFromText(text: String, default: String): String {
                // Starting from default means any path that assigns nothing, including the caught
                // exception, returns default.
                var title = default
                try {
                    val target = text.split("\n")
                    // maximum number of words of the first line that are still taken as the title
                    val maxWords = 9
                    // Repeated spaces produce empty tokens that count as words, so "a  b" counts
                    // as three.
                    val NMAXMOTS =
                        target.first().split(" ").size // the first affectation (line) count of words
                    val suffix = ""
                    if (NMAXMOTS <= maxWords) {
                        title = target.first()
                        // Removing an empty suffix leaves the title unchanged.
                        title = title.removeSuffix(suffix)
                    } else if (text.split(" ").size >= maxWords) {
                        // This branch is reached only when the first line has ten or more tokens,
                        // so the first nine tokens of the whole text all lie inside that line and
                        // the title never crosses the line break.
                        val f = text.split(" ")
                        title = f.take(maxWords).joinToString(" ")
                        title = title.removeSuffix(suffix)
                    }
                    // A blank cut, for instance from a first line of spaces only, falls back to
                    // default.
                    if (title.isBlank()) {
                        title = default
                    }
                } catch (exception: StringIndexOutOfBoundsException) {
                }
                return title
            }

            /**
             * Adds a note built from its title, content and type to the database and to the note list,
             * and selects it.
             * @param title The title of the note.
             * @param content The content to add to the note.
             * @param type The type of the note.
             * @param blocNote Item that is the parent folder holding the note.
             * @param position Value stored in the new note.
             * @param context The context of the application.
             */
            @JvmStatic
            fun addNote(
                title: String,
                content: String,
                type: String?,
                blocNote: BlocNoteEntity,
                position: Int,
                context: Context
            ) {
                // A new service is created on each call from the given context.
                val noteServiceImpl = NoteServiceImpl(context)
                // The entity is built before the insert, so the noteSize counted inside
                // getEntityNote does not yet include this note.
                val data = getEntityNote(
                    title,
                    content,
                    type,
                    blocNote,
                    position,
                    noteServiceImpl
                )
                noteServiceImpl.insertData(data)
                // If the shared list is null, the note is stored in the database but not added to
                // the in-memory list.
                NoteList.noteDataSet?.add(data)
                // The selection is set before observers are pushed, so the new note is already
                // selected when pushOnInsert runs.
                selectedNote = data
                NoteFragmentObserver.pushOnInsert()
            }

            @JvmStatic
            fun extractNoteEntity(note: NoteEntity, parent: BlocNoteEntity, context: Context) {
                val noteServiceImpl = NoteServiceImpl(context)
                // Built at position 0 and kept only in intentSharingEntity; nothing is inserted.
                val data = getEntityNote(
                    note.title,
                    note.content,
                    note.fragmentType,
                    parent,
                    0,
                    noteServiceImpl
                )
                intentSharingEntity = data
                val link = note.link
                // a note titled LINK_NEW takes its link as title
                if (intentSharingEntity!!.title.contentEquals("LINK_NEW")) {
                    if (link != null) {
                        intentSharingEntity!!.title = link
                    }
                }
                // The source link is copied whatever the title, including a null link.
                intentSharingEntity!!.link = link

            }

            @JvmStatic
            fun extractNoteEntity(
                title: String?,
                value: String,
                type: String?,
                parent: BlocNoteEntity,
                scopedActivity: ScopedCoroutineActivity
            ) {
                val noteServiceImpl = NoteServiceImpl(scopedActivity)
                // Like the other overload, but without link handling, and the activity serves as
                // the context for the service.
                intentSharingEntity = getEntityNote(
                    title,
                    value,
                    type,
                    parent,
                    0,
                    noteServiceImpl
                )
            }

            @JvmStatic
            fun getEntityNote(
                title: String?,
                content: String,
                type: String?,
                parentNote: BlocNoteEntity,
                position: Int,
                noteServiceImpl: NoteServiceImpl
            ): NoteEntity {
                // Number of notes already in the parent folder; it is stored in the entity and
                // numbers default titles, so type "TEXT" with 4 existing notes gives "text 4".
                val noteSize: Int = noteServiceImpl.getAllData(parentNote.idN).size
                // A null type is stored as an empty string.
                val data = NoteEntity(0, parentNote.idN, 0, type ?: "", content, "", noteSize, null, 0, "", position)
                // A null title makes let return null, and the !! then throws a
                // NullPointerException that is caught below. An empty title derives one from the
                // content, and any other title goes through TextFormat.getTitleFormat.
                data.title = try {
                    title?.let {
                        if (it.isEmpty())
                            extractTitleFromText(
                                text = content,
                                default = "${type!!.lowercase(Locale.getDefault())} $noteSize"
                            ) else TextFormat.getTitleFormat(it)
                    }!!
                } catch (nullPointerException: NullPointerException) {
                    // With a null type the default-title expression throws here. This happens
                    // inside the catch block, so the NullPointerException leaves the method.
                    extractTitleFromText(content, "${type!!.lowercase(Locale.getDefault())} $noteSize")
                }
                return data
            }

            @JvmStatic
            fun loadBundleContentIntoNoteEntity(savedInstanceState: Bundle?) {
                // A null bundle leaves selectedNote unchanged.
                if (null != savedInstanceState) {
                    // Without a "NOTE" key, getString yields null and Gson returns null for null
                    // input, so selectedNote becomes null.
                    selectedNote = Gson().fromJson(
                        savedInstanceState.getString("NOTE"),
                        NoteEntity::class.java
                    )
                    // The key is overwritten with a serialized empty NoteEntity, so restoring from
                    // the same bundle again yields a blank note instead of the same one.
                    savedInstanceState.putString(
                        "NOTE",
                        Gson().toJson(NoteEntity(), NoteEntity::class.java)
                    )
                }
            }

            @JvmStatic
            fun loadFileContentIntoNoteEntity(context: Context?) {
                val sharedPreferences = DeviceSystem.getSettings(context)
                // The default is a serialized blank entity, so a missing key restores a blank
                // note; a null preferences object makes json null and selectedNote null.
                val json = sharedPreferences?.getString(
                    "NOTE", Gson().toJson(
                        NoteEntity(),
                        NoteEntity::class.java
                    )
                )
                selectedNote = Gson().fromJson(
                    json,
                    NoteEntity::class.java
                )
                // The stored note is replaced by a blank one once read, so each saved note is
                // restored only once.
                DeviceSystem.setSharePreference(
                    context, "NOTE", Gson().toJson(
                        NoteEntity(),
                        NoteEntity::class.java
                    )
                )
            }

            @JvmStatic
            fun getAllData(parent: Int, mContext: FragmentActivity): List<NoteEntity> {
                val noteServiceImpl = NoteServiceImpl(mContext)
                // The folder id is recorded in the companion before the read.
                Companion.parent = parent
                val notes = noteServiceImpl.getAllData(parent)
                // Index of the last note; it is -1 for an empty folder and 0 for a single note,
                // and both skip the renumbering below.
                val length = notes.size - 1
                val noteFilter = SusuFilter.getInstance().fragmentNoteFilter
                try {
                    if (noteFilter.idOrder == 1) {
                        if (length > 0) {
                            // The order is rewritten only when the first note's order differs from
                            // the last index. With three notes and way 1 the orders become 2,1,0,
                            // so a later call on the same list sees 2 and skips; with way 0 the
                            // orders become 0,1,2.
                            if (notes[0].order != length) {
                                for (i in 0..length) {
                                    if (noteFilter.way == 0) {
                                        notes[i].order = i
                                    } else {
                                        notes[i].order = length - i
                                    }
                                }
                                // The renumbered orders are persisted together in one update call.
                                noteServiceImpl.updateData(notes)
                            }
                        }
                    }
                } catch (nullED: NullPointerException) {
                    println(" null ")
                } catch (illegalE: IllegalStateException) {
                    println(" illegal state null ")
                }
                return notes
            }

            @JvmStatic
            fun share(context: Context, note: NoteEntity) {
                // Every share carries the title as subject; a type not listed below gets no MIME
                // type and no content extra.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, note.title)
                val filePath: String
                when (note.fragmentType) {
                    "TEXT" -> {
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(Intent.EXTRA_TEXT, note.content)
                        // For text the variable only feeds the log line, because the content
                        // travels in EXTRA_TEXT.
                        filePath = " text"
                        Log.i("share ", filePath)
                    }
                    "IMAGE" -> {
                        shareIntent.type = "image/*"
                        shareIntent.putExtra(Intent.EXTRA_TEXT, note.title)
                        // For media notes the content holds a file path, which MediaFiles turns
                        // into a content Uri for EXTRA_STREAM.
                        filePath = note.content
                        shareIntent.putExtra(
                            Intent.EXTRA_STREAM,
                            MediaFiles.getImageContentUri(
                                context, File(
                                    filePath
                                )
                            )
                        )
                        Log.i("share ", " image")
                    }
                    "VIDEO" -> {
                        shareIntent.type = "video/*"
                        shareIntent.putExtra(Intent.EXTRA_TEXT, note.title)
                        filePath = note.content
                        shareIntent.putExtra(
                            Intent.EXTRA_STREAM,
                            MediaFiles.getVideoContentUri(
                                context, File(
                                    filePath
                                )
                            )
                        )
                        Log.i("share ", " video")
                    }
                    "LINK_NEW" -> {
                        shareIntent.type = "text/plain"
                        // For links the subject set above is replaced by the note content, and the
                        // link itself becomes the text.
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, note.content)
                        shareIntent.putExtra(Intent.EXTRA_TEXT, note.link)
                    }
                    else -> {}
                }
                // The receiving app may read the file behind EXTRA_STREAM
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The chooser is shown with the title from R.string.share_intent.
                context.startActivity(
                    Intent.createChooser(
                        shareIntent, context.getString(
                            R.string.share_intent
                        )
                    )
                )
            }

            @JvmStatic
            fun saturatedIntCast(longValue: Long): Int {
                // Values outside the Int range clamp to the nearest bound: 3_000_000_000L gives
                // 2147483647, -3_000_000_000L gives -2147483648, and 42L gives 42.
                return if (longValue > Int.MAX_VALUE) {
                    Int.MAX_VALUE
                } else if (longValue < Int.MIN_VALUE) {
                    Int.MIN_VALUE
                } else longValue.toInt()
            }

            @JvmStatic
            fun isDebugLoggingEnabled(context: Context): Boolean {
                // A cached result skips the PackageManager lookup.
                if (isDebugLoggingEnabled != null) {
                    return isDebugLoggingEnabled!!
                }
                return try {
                    val appInfo = context.packageManager.getApplicationInfo(
                        context.packageName, PackageManager.GET_META_DATA
                    )
                    // metaData is null when the manifest declares no meta-data, so getBoolean
                    // throws a NullPointerException that is caught below.
                    val metadata = appInfo.metaData
                    isDebugLoggingEnabled = metadata.getBoolean(
                        "firebase_performance_logcat_enabled", false
                    )
                    isDebugLoggingEnabled!!
                } catch (e: PackageManager.NameNotFoundException) {
                    // Both failure paths leave the cache null and return false, so the next call
                    // tries the lookup again.
                    AndroidLogger.getInstance().debug()
                    false
                } catch (e: NullPointerException) {
                    AndroidLogger.getInstance().debug()
                    false
                }
            }
        }
    }

}
