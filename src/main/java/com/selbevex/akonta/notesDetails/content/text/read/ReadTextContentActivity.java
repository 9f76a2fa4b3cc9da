/*
 * Shows the selected note's text and title and switches between read and edit modes. The starting
 * mode comes from the "editable" extra, the edit menu item flips it, and
 * checkAndApplyAppropriateMode makes the views follow it. In read mode the views are reloaded from
 * Operation.State.selectedNote. Content is saved when edit mode is left, and on pause and back
 * only if it changed and is not empty. Share and rename act on the same shared selection.
 */
package com.selbevex.akonta.notesDetails.content.text.read;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.work.Operation;

import com.google.android.gms.ads.AdView;
import com.selbevex.akonta.blocnoteContent.listener.NoteFragmentObserver;
import com.selbevex.akonta.notesDetails.TextFormat;
import com.selbevex.akonta.notesDetails.content.text.TextContent;
import com.selbevex.akonta.ui.activity.dialog.ModifyNoteTitle;
import com.selbevex.akonta.util.components.database.entity.NoteEntity;
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl;
import com.selbevex.notepad.je.notes.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ReadTextContentActivity extends TextContent {
    public final LinkedHashMap _$_findViewCache;
    /**
     * True while the content can be edited; flips on each tap of the edit item.
     */
    public boolean itIsInEditMode;

    /**
     * Edit mode enables the field and applies the editing look. Read mode reloads the note into
     * the views, hides the keyboard and shows the banner.
     */
    public final void checkAndApplyAppropriateMode() {
        getContent().setEnabled(itIsInEditMode);

        if(itIsInEditMode) applyEditionMode();
        else {
            update();
            getInputMethodManager().hideSoftInputFromWindow(getContent().getWindowToken(), 0);
            ((AdView) _$_findCachedViewById(R.id.banner)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extra the screen opens in read mode.
        itIsInEditMode = getIntent().getBooleanExtra("editable", false);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        final int itemId = item.getItemId();

        if(itemId == R.id.menu_edit) {
            if(itIsInEditMode) {
                // The note is saved before the flag flips, so the reload that follows in read mode
                // shows the text that was just saved.
                saveNote();

                final Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_action_edit);
                Intrinsics.checkNotNull(drawable);
                item.setIcon(drawable);

            } else {
                // When entering edit mode, the done icon is shown and styled.
                final Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_action_action_done);
                Intrinsics.checkNotNull(drawable);
                item.setIcon(drawable);

                setupIconAppearanceUsingDrawable(item.getIcon());
            }

            // The views follow the new mode only after the icon has changed.
            itIsInEditMode = !itIsInEditMode;
            checkAndApplyAppropriateMode();
        }

        // Share and rename do nothing when no note is selected.
        if(itemId == R.id.menu_share) {
            final NoteEntity selectedNote = Operation.State.selectedNote;

            if(selectedNote != null) Operation.State.share(this, selectedNote);
        }

        if(itemId == R.id.menu_rename) {
            final NoteEntity selectedNote = Operation.State.selectedNote;

            if(selectedNote != null) {
                Operation.State.selectedNote = selectedNote;
                // The note to rename stays in Operation.State.selectedNote; the screen is started
                // with no extras.
                startActivity(new Intent(this, ModifyNoteTitle.class));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");

        // The menu resource depends on the mode at the time the menu is built.
        if(itIsInEditMode) getMenuInflater().inflate(R.menu.menu_selected_fragment_note_content_edit_mode, menu);
        else getMenuInflater().inflate(R.menu.menu_selected_fragment_note_content, menu);

        final MenuItem item = menu.findItem(R.id.menu_edit);
        final Drawable icon = item != null ? item.getIcon() : null;
        setupIconAppearanceUsingDrawable(icon);

        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saving on pause keeps edits when the screen leaves the foreground, under the same
        // changed-and-not-empty rule.
        saveNoteWhenNoteExist();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each start reapplies the mode, so a return in read mode reloads the note from the
        // selection.
        checkAndApplyAppropriateMode();
    }

    public final void saveNote() {
        final NoteEntity selectedNote = Operation.State.selectedNote;

        // With no selected note nothing is stored, but the content update is still pushed and the
        // toast still shows.
        if(selectedNote != null) selectedNote.setContent(getContent().getText().toString());
        if(selectedNote != null) new NoteServiceImpl(this).updateData(selectedNote);

        NoteFragmentObserver.pushContentUpdate();
        Toast.makeText(this, "Save", Toast.LENGTH_SHORT).show();
    }

    public final void saveNoteWhenNoteExist() {
        final NoteEntity selectedNote = Operation.State.selectedNote;

        // The field is compared with the stored content as text, and a missing note compares as
        // "null". For example, stored "abc" against field "abcd" counts as changed.
        final boolean isContentChanged = !Intrinsics.areEqual(getContent().getText().toString(), String.valueOf(selectedNote != null ? selectedNote.getContent() : null));
        boolean contentIsNotEmpty;

        final CharSequence text = getContent().getText();
        // Empty text never counts, so clearing the whole field leaves the stored content as it
        // was.
        if(text != null) contentIsNotEmpty = text.length() <= 0 ? false : true;
        else contentIsNotEmpty = false;

        // Both conditions must hold: stored "abc" with field "abcd" saves, but a field of "" does
        // not.
        if(isContentChanged && contentIsNotEmpty) saveNote();
    }

    public final void update() {
        final TextView titleView = getTitleView();

        final NoteEntity selectedNote = Operation.State.selectedNote;
        // A missing note clears the field and gives an empty title.
        String string = selectedNote != null ? selectedNote.getContent() : null;
        getContent().setText(string);

        String title = selectedNote != null ? selectedNote.getTitle() : null;
        if(title == null) title = "";

        titleView.setText(TextFormat.getTitleFormat(title));
    }

    public ReadTextContentActivity() {
        _$_findViewCache = new LinkedHashMap();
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
    public void onBackPressed() {
        // Saves after the superclass has handled back. The later pause check then finds the field
        // equal to the stored content and skips a second save.
        super.onBackPressed();
        saveNoteWhenNoteExist();
    }

    @Override
    public final void onUpdate() {
        // Reloads the views from the shared selection, which replaces any unsaved text in the
        // field.
        update();
    }
}
