/*
 * Base class for dialog-style activities built on one template layout with an input field,
 * description text, submit button, clean button and close button. onCreate sets that layout, gets
 * the input method manager and toggles the soft keyboard. Subclasses must call super.onCreate
 * before using editText, imm or the view accessors, which search under dialog_root on every call.
 * The keyboard is hidden again on close, in onStart and in onPause, and onPause is final so
 * subclasses cannot skip that step.
 */
package com.selbevex.akonta.ui.activity.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity
import com.selbevex.notepad.je.notes.R

abstract class SusuDialog : ScopedCoroutineActivity() {
    /**
     * Set in onCreate. Reading it before super.onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editText: EditText
    lateinit var imm: InputMethodManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog_template)
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        val dialogRoot = findViewById<View>(R.id.dialog_root)
        editText = dialogRoot.findViewById(R.id.subject_content)
        val closeBt: Button = dialogRoot.findViewById(R.id.close)
        val cleanBt: Button = dialogRoot.findViewById(R.id.clean)
        // Empties the field and toggles the keyboard again so the user can type at once.
        cleanBt.setOnClickListener {
            editText.setText("")
            imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
        closeBt.setOnClickListener {
            hideKeyBoard()
            finish()
        }
    }

    fun textHint(text: String) {
        editText.hint = text
    }

    /**
     * Returns the same view as editText but looks it up again each call, so it needs the template
     * layout to still be set.
     */
    fun textField(): EditText {
        return findViewById<View>(R.id.dialog_root).findViewById(R.id.subject_content)
    }

    fun descriptionField(): TextView {
        return findViewById<View>(R.id.dialog_root).findViewById(R.id.subject_desc)
    }

    fun submitBt(): Button {
        return findViewById<View>(R.id.dialog_root).findViewById(R.id.submit_topic)
    }

    fun hideKeyBoard() {
        // hideSoftInputFromWindow needs a window token from a focused view. If nothing has focus,
        // the keyboard is left as it is.
        val view = currentFocus
        // Check if no view has focus:
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    override fun onStart() {
        super.onStart()
        overridePendingTransition(R.transition.dialog_animation_in, R.transition.dialog_animation_out)
        hideKeyBoard()
    }

    final override fun onPause() {
        super.onPause()
        hideKeyBoard()
    }
}
