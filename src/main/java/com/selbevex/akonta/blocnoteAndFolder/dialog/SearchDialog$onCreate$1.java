/*
 * Provides one TextWatcher that serves two hosts, chosen by the constructor. Mode 0 watches the
 * search dialog's query: after each edit it counts matching notes, turns on submit only if there
 * is at least one match, and shows the count. Mode 1 watches the text of a new text note and
 * updates its title view on each change.
 */
package com.selbevex.akonta.blocnoteAndFolder.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.work.Operation;

import com.selbevex.akonta.app.coroutine.ScopedCoroutineActivity;
import com.selbevex.akonta.notesDetails.content.text.TextContent;
import com.selbevex.akonta.notesDetails.content.text.create.CreateTextContentActivity;
import com.selbevex.akonta.util.components.database.service.impl.NoteServiceImpl;
import com.selbevex.notepad.je.notes.R;

import kotlin.text.StringsKt;

public final class SearchDialog$onCreate$1 implements TextWatcher {
    // 0: search query watcher of SearchDialog, 1: title watcher of CreateTextContentActivity
    public final int mode;
    public final ScopedCoroutineActivity host;
    /**
     * Holds a Button in mode 0 and a String in mode 1, so getSubmit is only valid in mode 0.
     */
    public final Object submit;

    public SearchDialog$onCreate$1(SearchDialog host, Button submit) {
        this.mode = 0;
        this.host = host;
        this.submit = submit;
    }

    public SearchDialog$onCreate$1(CreateTextContentActivity host, String text) {
        this.mode = 1;
        this.host = host;
        this.submit = text;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Mode 1 does its work in onTextChanged instead.
        if (this.mode != 0) {
            return;
        }
        final SearchDialog dialog = (SearchDialog) this.host;
        final EditText titleField = dialog.titleField;
        Editable text;
        String content = null;
        if (titleField != null && (text = titleField.getText()) != null) {
            content = text.toString();
        }
        // A null field or text leaves both the button and the description as they were.
        if (content == null) {
            return;
        }
        // Runs a database count on every edit, using the whole current query.
        final int foundNoteCountWithText = new NoteServiceImpl(dialog).findNoteCount(content);
        // For example, 0 matches disable submit and 3 matches enable it.
        final boolean enabled = foundNoteCountWithText >= 1;
        this.getSubmit().setEnabled(enabled);
        // For example, 3 matches give "3 " followed by the found-notes string.
        final String description = foundNoteCountWithText + " " + dialog.getString(R.string.search_note_found);
        dialog.descriptionField().setText(description);
        // A blank query swaps the count text for the default description, but it keeps the button
        // state that the count already set.
        if (StringsKt.isBlank(content)) {
            dialog.descriptionField().setText(dialog.getString(R.string.search_description));
        }
    }

    public Button getSubmit() {
        return (Button) this.submit;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        if (this.mode != 1) {
            return;
        }
        TextContent content = (CreateTextContentActivity) this.host;
        // Sets the title to whatever extractTitleFromText returns for the note's current text and
        // the String passed at construction.
        content.getTitleView()
                .setText(Operation.State.extractTitleFromText(content.getContent().getText().toString(),
                        (String) this.submit));
    }
}
