/*
 * Screen for writing a new text note. The content field is enabled and the banner is hidden at
 * creation. Each start applies edit mode and attaches one title watcher to the content field. The
 * done action adds the note under the selected notebook, hides the keyboard and closes the screen.
 * The shared note selection is cleared each time the screen resumes.
 */
package com.selbevex.akonta.notesDetails.content.text.create;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.work.Operation;

import com.google.android.gms.ads.AdView;
import com.selbevex.akonta.blocnoteAndFolder.dialog.SearchDialog$onCreate$1;
import com.selbevex.akonta.notesDetails.content.text.TextContent;
import com.selbevex.akonta.util.components.controller.BlocNoteSelection;
import com.selbevex.akonta.util.components.database.entity.container.BlocNoteEntity;
import com.selbevex.notepad.je.notes.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CreateTextContentActivity extends TextContent {
    /**
     * Views found by id, filled on first lookup so that later lookups skip findViewById.
     */
    public final LinkedHashMap _$_findViewCache;
    // The title watcher added by the latest start
    private SearchDialog$onCreate$1 titleWatcher;

    public CreateTextContentActivity() {
        _$_findViewCache = new LinkedHashMap();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The field is enabled at once, while the read screen enables it only in edit mode.
        getContent().setEnabled(true);
        ((AdView) _$_findCachedViewById(R.id.banner)).setVisibility(View.GONE);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        // Other menu items reach the superclass without anything being saved.
        if(item.getItemId() == R.id.action_done) {
            final BlocNoteEntity selectedNote = BlocNoteSelection.selectedNote;

            // With no selected notebook nothing is added, but the keyboard is still hidden and the
            // screen still closes.
            if(selectedNote != null)
                Operation.State.addNote(getTitleView().getText().toString(), getContent().getText().toString(), "TEXT", selectedNote, 0, this);

            // The keyboard is hidden through the content field's window token before the screen
            // finishes.
            getInputMethodManager().hideSoftInputFromWindow(getContent().getWindowToken(), 0);

            finish();
        }

        // The superclass sees every item, including done.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Clears the shared note selection every time this screen comes back to the foreground.
        Operation.State.selectedNote = null;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Edit mode is applied on every start, before the title is read for the watcher.
        applyEditionMode();

        final String title = getTitleView().getText().toString();
        // The listener captures the title as it was at start, so later title edits are not passed
        // to it.
        // The watcher of an earlier start is replaced, so each edit is handled once.
        if (titleWatcher != null) getContent().removeTextChangedListener(titleWatcher);
        // The watcher is kept in a field so the next start can remove it.
        titleWatcher = new SearchDialog$onCreate$1(this, title);
        getContent().addTextChangedListener(titleWatcher);
    }

    @Override
    public final View _$_findCachedViewById(final int i) {
        final LinkedHashMap linkedHashMap = this._$_findViewCache;
        // Looks up the banner id. A view that is not found is not stored, so the next call
        // searches again.
        View view = (View) linkedHashMap.get(R.id.banner);
        if(view == null) {
            view = findViewById(R.id.banner);
            if(view != null) linkedHashMap.put(R.id.banner, view);
            else view = null;
        }
        return view;
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");


        getMenuInflater().inflate(R.menu.menu_create_note, menu);

        final MenuItem item = menu.findItem(R.id.action_done);
        final Drawable icon = item != null ? item.getIcon() : null;
        // If the done item is missing, a null icon is passed to the shared icon styling.
        setupIconAppearanceUsingDrawable(icon);


        // Returning true lets the inflated menu be shown.
        return true;
    }
}
