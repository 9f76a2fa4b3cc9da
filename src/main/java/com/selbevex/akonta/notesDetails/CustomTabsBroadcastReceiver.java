/*
 * Receives a broadcast whose data string is a link, and starts a task that adds a note from that
 * link. A toast tells the user whether the note is being added or has failed.
 */
package com.selbevex.akonta.notesDetails;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class CustomTabsBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // With no data string there is no link to save, so only the failure toast is shown.
        if(intent.getDataString() != null) {
            Toast.makeText(context, "En cours", Toast.LENGTH_LONG).show();


            // The data string is read a second time and checked for null before it goes to the
            // task.
            final String text = intent.getDataString();
            Intrinsics.checkNotNull(text);
            new AddLinkNoteTask(context, text).execute(new Void[0]);
        } else {
            Toast.makeText(context, "Ajout de note échoué", Toast.LENGTH_SHORT).show();
        }
    }
}
