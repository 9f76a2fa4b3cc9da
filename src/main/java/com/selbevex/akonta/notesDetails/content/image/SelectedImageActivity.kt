/*
 * Shows the image file of the selected note, with the note's title in an editable field, and saves
 * an edited title back to the note store. The note is held in the shared State.selectedNote. When
 * that is null or has a negative idNote, it is reloaded from the saved bundle in
 * onRestoreInstanceState, or from file content in onResume. onStop and onSaveInstanceState both
 * write the note as Gson JSON under the key "NOTE".
 */
package com.selbevex.akonta.notesDetails.content.image

import android.os.Bundle
import android.os.PersistableBundle
import android.widget.EditText
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.work.Operation.State
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.selbevex.akonta.MyCustomActivity
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver
import com.selbevex.akonta.util.components.controller.system.DeviceSystem
import com.selbevex.akonta.util.components.database.entity.NoteEntity
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl
import com.selbevex.notepad.je.notes.R
import java.io.File

class SelectedImageActivity : MyCustomActivity() {

    /**
     * Lazy lookups only work after setContentView in onCreate; reading them earlier would give
     * null views.
     */
    private val image: ImageView by lazy {
        findViewById<ImageView>(R.id.header_image)
    }

    private val description: EditText by lazy {
        findViewById<EditText>(R.id.texte)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val currentNote= State.selectedNote
        try{
            // The store is written and observers are notified only when the field text differs
            // from the stored title, so leaving the screen without an edit causes no update.
            if(currentNote!= null  && !currentNote.title.equals(description.text.toString())) {
                currentNote.title = description.text.toString()
                NoteServiceImpl(this).updateData(currentNote)
                NoteFragmentObserver.pushContentUpdate()
            }
        }catch (ex:java.lang.NullPointerException){
            ex.localizedMessage
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val currentNote = State.selectedNote
        // A negative idNote counts as a note that was never loaded, the same as null.
        val hasToResetData= currentNote== null ||currentNote.idNote<0
        if(hasToResetData){
            State.loadBundleContentIntoNoteEntity(savedInstanceState)
        }
    }

    override fun onResume() {
        super.onResume()

        val currentNote = State.selectedNote
        if( currentNote== null ||currentNote.idNote<0){
            State.loadFileContentIntoNoteEntity(this)
        }
        // With no content path, nothing is rendered and the title field stays as it was.
        val fileAddress= State.selectedNote?.content ?:""
        if(fileAddress.isNotBlank()) {
            val file = File(fileAddress)
            // A missing file falls back to the placeholder image instead of failing in Glide.
            if (file.exists()) {
                Glide.with(this).load(file.absoluteFile).into(image)
                description.setText(State.selectedNote?.title ?: "")

                // Clicking the image passes the file to NoteFunction.HANDLE_IMAGE_NOTE_FILE, with
                // handlers that show an error or a success snackbar.
                image.setOnClickListener {
                    NoteFunction.HANDLE_IMAGE_NOTE_FILE(this, file,
                    errorHandler={
                        it.view.snackError("#message#").linkButton("#ok#"){}.show()
                    },successfulHandler = {
                        it.view.snackSuccess("#text2#").linkButton("#ok#"){}.show()
                    })
                }
            } else {
                Glide.with(this).load(R.drawable.placeholder).into(image)
                // The title is shown here too, so going back does not store an empty one
                description.setText(State.selectedNote?.title ?: "")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        try {
            outState.putString("NOTE", Gson().toJson(State.selectedNote, NoteEntity::class.java))
        }catch (ex:java.lang.NullPointerException){
            ex.localizedMessage
        }

    }

    override fun onStop() {
        super.onStop()
        // When no note is selected, Gson writes the text "null", which overwrites the stored
        // preference.
        val json= Gson().toJson(State.selectedNote, NoteEntity::class.java)
        DeviceSystem.setSharePreference(this, "NOTE", json)

    }

    override fun applyColorToApp(color: Int) {
        super.applyColorToApp(color)
        // Any non-zero color is replaced with transparent2 for the toolbar; zero leaves the
        // toolbar as the base class set it.
        if(color!= 0) toolbar?.setBackgroundColor(ActivityCompat.getColor(this, R.color.transparent2))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selected_image)
    }

}
