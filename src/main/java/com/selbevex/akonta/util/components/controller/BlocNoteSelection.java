package com.selbevex.akonta.util.components.controller;

import android.os.Bundle;

import com.google.gson.Gson;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;

/**
 * Holds the bloc note that is open, shared by the folder screen, the note list and the note
 * screens.
 */
public final class BlocNoteSelection {
    /**
     * The open bloc note, or null when none is selected.
     */
    public static BlocNoteEntity selectedNote;

    /**
     * Restores the bloc note saved under "SELECTED_NOTE" in the instance state. A null bundle
     * leaves the selection as it is; a bundle without the key clears it.
     */
    public static void loadInstanceIntoBlocNote(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            selectedNote = new Gson().fromJson(savedInstanceState.getString("SELECTED_NOTE"), BlocNoteEntity.class);
        }
    }
}
