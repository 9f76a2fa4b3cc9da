/*
 * Base screen for text notes. It sets the selected-note layout and screen title, gives subclasses
 * lazy access to the title and body fields, and offers an editing mode that shows the keyboard,
 * hides the banner and puts the caret at the end of the body.
 */
package com.selbevex.akonta.notesDetails.content.text

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.gms.ads.AdView
import com.selbevex.akonta.ui.activity.toolbar.NoteContentBar
import com.selbevex.notepad.je.notes.R

abstract class TextContent : NoteContentBar() {
    /**
     * Each view is looked up on first access and the result is cached. Read these only after
     * onCreate has set the layout, or the lookup finds no view and that empty result is kept.
     */
    val titleView by lazy {
        findViewById<EditText>(R.id.title)
    }

    val content by lazy {
        findViewById<EditText>(R.id.content)
    }

    val inputMethodManager by lazy {
        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }

    fun applyEditionMode() {
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        findViewById<AdView>(R.id.banner).visibility = View.GONE
        content.isFocusableInTouchMode = true
        content.requestFocus()
        // Placing the selection at the text length puts the caret after the last character. For a
        // 12-character body it sits at index 12.
        content.setSelection(content.text.length)
    }

    /**
     * Tints the wrapped drawable with the font colour. A null drawable makes !! throw inside the
     * try, and the catch absorbs it, so nothing is tinted and no error reaches the caller.
     */
    fun setupIconAppearanceUsingDrawable(drawable: Drawable?) {
        try {
            DrawableCompat.setTint(
                DrawableCompat.wrap(drawable!!), ActivityCompat.getColor(this, R.color.font_color)
            )
        } catch (e: Exception) {
            e.message
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selected_note_fragment_content)
        title = getString(R.string.title_selected_note)
    }
}
