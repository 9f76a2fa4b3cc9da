package com.selbevex.akonta.blocnoteContent

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.selbevex.akonta.notesDetails.CustomTabsBroadcastReceiver
import com.selbevex.notepad.je.notes.R

/**
 * Opens the page in a Custom Tab. Its menu item "add as note" sends the page shown at that moment
 * as the data of a broadcast to CustomTabsBroadcastReceiver, which adds it as a link note.
 * Browsers without Custom Tabs open the page as a plain view intent.
 */
fun launchWebSearch(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // The session extra, even empty, asks the browser for a Custom Tab
    val session = Bundle()
    session.putBinder("android.support.customtabs.extra.SESSION", null)
    intent.putExtras(session)
    // The browser fills in the page Uri as the data of this broadcast, so it must stay mutable
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
    val addAsNote = Bundle()
    addAsNote.putString("android.support.customtabs.customaction.MENU_ITEM_TITLE", context.getString(R.string.add_as_note))
    addAsNote.putParcelable(
        "android.support.customtabs.customaction.PENDING_INTENT",
        PendingIntent.getBroadcast(context, 0, Intent(context, CustomTabsBroadcastReceiver::class.java), flags)
    )
    intent.putParcelableArrayListExtra("android.support.customtabs.extra.MENU_ITEMS", arrayListOf(addAsNote))
    context.startActivity(intent)
}
