package com.selbevex.akonta.notesDetails.content.image

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.selbevex.akonta.util.components.controller.system.MediaFiles
import java.io.File

object NoteFunction {

    /**
     * Opens the picture of an image note in the viewer app the user picks. The error handler runs
     * when the file cannot be given to another app or no app can show it, the successful handler
     * once the viewer is started.
     */
    fun HANDLE_IMAGE_NOTE_FILE(
        activity: Activity,
        file: File,
        errorHandler: (Activity) -> Unit,
        successfulHandler: (Activity) -> Unit
    ) {
        val uri = MediaFiles.getImageContentUri(activity, file)
        if (uri == null) {
            errorHandler(activity)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activity.startActivity(intent)
            successfulHandler(activity)
        } catch (e: ActivityNotFoundException) {
            errorHandler(activity)
        }
    }
}

/**
 * The content view of the screen, where its messages are shown.
 */
val Activity.view: View
    get() = findViewById(android.R.id.content)

fun View.snackError(message: String): Snackbar =
    Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        .setBackgroundTint(ContextCompat.getColor(context, android.R.color.holo_red_dark))

fun View.snackSuccess(message: String): Snackbar =
    Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        .setBackgroundTint(ContextCompat.getColor(context, android.R.color.holo_green_dark))

/**
 * Adds a button to the message; it runs the action, and the message then closes.
 */
fun Snackbar.linkButton(text: String, action: () -> Unit): Snackbar =
    setAction(text) { action() }
