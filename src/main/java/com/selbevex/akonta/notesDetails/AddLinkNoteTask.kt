package com.selbevex.akonta.notesDetails

import android.content.Context
import android.os.AsyncTask
import android.widget.Toast
import androidx.work.Operation
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver
import com.selbevex.akonta.util.components.controller.BlocNoteSelection
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl
import com.selbevex.notepad.je.notes.R
import java.io.IOException
import java.net.URL

/**
 * Adds a web page as a LINK_NEW note of the open bloc note. The page is read in the background
 * for its title and its preview image (og:image); the note takes the title (or the address when
 * the page has none), the image address as content (empty when there is none) and the page
 * address as link.
 */
@Suppress("DEPRECATION")
class AddLinkNoteTask(context: Context, private val url: String) : AsyncTask<Void, Void, String>() {
    private val context: Context = context.applicationContext
    private var pageTitle = ""

    override fun doInBackground(vararg params: Void?): String {
        return try {
            val connection = URL(url).openConnection()
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            val page = connection.getInputStream().bufferedReader().use { it.readText() }
            pageTitle = TITLE.find(page)?.groupValues?.get(1)?.trim() ?: ""
            PREVIEW_IMAGE.find(page)?.groupValues?.get(1) ?: ""
        } catch (e: IOException) {
            // An unreachable page is still added, with its address as title and no preview
            ""
        }
    }

    override fun onPostExecute(previewImage: String) {
        val blocNote = BlocNoteSelection.selectedNote
        if (blocNote == null) {
            Toast.makeText(context, "Ajout de note échoué", Toast.LENGTH_SHORT).show()
            return
        }
        val noteService = NoteServiceImpl(context)
        val note = Operation.State.getEntityNote(
            pageTitle.ifEmpty { url }, previewImage, "LINK_NEW", blocNote, 0, noteService
        )
        note.link = url
        noteService.insertData(note)
        NoteFragmentObserver.pushCompleteUpdate()
        Toast.makeText(context, "${note.title} : ${context.getString(R.string.intent_added)}", Toast.LENGTH_SHORT).show()
    }

    private companion object {
        val TITLE = Regex("<title[^>]*>(.*?)</title>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL))
        val PREVIEW_IMAGE = Regex(
            "<meta[^>]+property=[\"']og:image[\"'][^>]+content=[\"']([^\"']+)[\"']",
            RegexOption.IGNORE_CASE
        )
    }
}
